/*
 * Handles push broadcasts by matching the intent action against fixed action strings.
 * Registration, notification-received, rich-push and connection events are only logged, and custom
 * messages are logged and then handed to processCustomMessage. A tapped notification has its extra
 * JSON parsed and opens the screens chosen by its push_type. Any other action is logged as
 * unhandled.
 */
package com.lanvania.one.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lanvania.one.view.activity.AdWebViewAct;
import com.lanvania.one.view.activity.ClassDetailsAct;
import com.lanvania.one.view.activity.MainAct;
import com.orhanobut.logger.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class JPushReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();

        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            Logger.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            Logger.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
            processCustomMessage(context, bundle);

        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            Logger.d(TAG, "[MyReceiver] 接收到推送下来的通知");
            int notificationId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            Logger.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notificationId);

        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Logger.d(TAG, "[MyReceiver] 用户点击打开了通知");
            // An extra that is not JSON reads as an empty object and so takes the last branch.
            JSONObject json = new JSONObject();
            try {
                json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // optString returns an empty string for a missing key, so a payload without push_type
            // falls through to the final branch and attach_id becomes "".
            String push_type = json.optString("push_type");
            String attach_id = json.optString("attach_id");

            if ("1".equals(push_type)){ //跳转公告列表详情页
                // MainAct is started before the detail screen, so the detail screen opens on top
                // of it.
                MainAct.startAction(context);
                AdWebViewAct.startAction(context, attach_id, "", "4");
            }else if ("2".equals(push_type)){ //跳转课程详情页
                MainAct.startAction(context);
                ClassDetailsAct.startAction(context, attach_id);
            }else if ("3".equals(push_type)){// 跳转到首页
                MainAct.startAction(context);
            }else{
                //打开自定义的Activity
                Intent i = new Intent(context, MainAct.class);
                // All push extras, the raw JSON among them, are copied onto the intent so MainAct
                // can read them.
                i.putExtras(bundle);
                // FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context is not an
                // Activity. CLEAR_TOP reuses an existing MainAct and finishes the activities above
                // it.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(i);
            }

        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            Logger.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

        } else if("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            // If the extra is missing, the state reads as false, meaning disconnected.
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            Logger.w(TAG, "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
        } else {
            Logger.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    private void processCustomMessage(Context context, Bundle bundle) {
    }

}
