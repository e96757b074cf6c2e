package com.lanvania.one.net;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

/**
 * Runs JPush alias operations. The caller fills a TagAliasBean and passes a sequence number that
 * identifies the operation; the action picks set, delete or get.
 */
public class TagAliasOperatorHelper {
    private static final String TAG = "TagAliasOperatorHelper";
    public static final int ACTION_SET = 2;
    public static final int ACTION_DELETE = 3;
    public static final int ACTION_GET = 4;

    private static final TagAliasOperatorHelper INSTANCE = new TagAliasOperatorHelper();

    public static TagAliasOperatorHelper getInstance() {
        return INSTANCE;
    }

    /** Only alias operations are used (isAliasAction = true); tags are not. */
    public void handleAction(Context context, int sequence, TagAliasBean bean) {
        if (!bean.isAliasAction) {
            return;
        }
        switch (bean.action) {
            case ACTION_SET:
                JPushInterface.setAlias(context, sequence, bean.alias);
                break;
            case ACTION_DELETE:
                JPushInterface.deleteAlias(context, sequence);
                break;
            case ACTION_GET:
                Log.d(TAG, "alias: " + JPushInterface.getAlias(context, sequence));
                break;
        }
    }

    public static class TagAliasBean {
        public int action;
        public String alias;
        public boolean isAliasAction;
    }
}
