package com.mobile.auth.gatewayauth.manager.base;

/**
 * Base type of the managers that ManagerHolder and ManagerStateHolder keep.
 */
public abstract class BaseManager {
}
