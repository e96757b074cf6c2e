package com.lanvania.framework.Presenter;

/**
 * A booked slot with its textbook; the same record as JiLuInfo under its older name.
 */
public class ClasSsubscribeInfo extends JiLuInfo {
}
