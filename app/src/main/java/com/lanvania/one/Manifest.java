/*
 * Holds the app's custom push message permission name as a constant.
 */
package com.lanvania.one;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.lanvania.one.permission.JPUSH_MESSAGE";
    }
    }
