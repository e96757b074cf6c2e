package com.lanvania.one.model;

import com.lanvania.framework.Presenter.MyFavoriteBean;

/**
 * Answer of getColleatTeachList read through HttpRepository; the same shape as MyFavoriteBean.
 */
public class FavoriteTeacherBean extends MyFavoriteBean {
}
