/*
 * Routes JPush's broadcasts by action. An opened notification goes, with its whole extras Bundle,
 * to PushTools' shared listener as OPEN_NOTIFICATION. An in-app message is copied into a
 * Config.MESSAGE_RECEIVED_ACTION intent and sent in-process only while Config.isForeground is set;
 * otherwise it is dropped.
 */
package com.jalnorio.webkit.wtyjpushnoticekit.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.jalnorio.webkit.wtyjpushnoticekit.utils.Config;
import com.jalnorio.webkit.wtyjpushnoticekit.utils.EventConfig;
import com.jalnorio.webkit.wtyjpushnoticekit.utils.PushTools;

/**
 * 接收 JPush 的广播：用户打开的通知交给推送监听者，前台时的自定义消息转给 MessageReceiver
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            // The listener stays null until something sets it (ApiJpushUZModuleTest shows
            // openRegisterJPushKit does); until then opened notifications go nowhere.
            if (PushTools.getInstance().listener != null) {
                PushTools.getInstance().listener.onController(EventConfig.OPEN_NOTIFICATION, intent.getExtras());
            }
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction()) && Config.isForeground) {
            Intent msgIntent = new Intent(Config.MESSAGE_RECEIVED_ACTION);
            msgIntent.putExtra(Config.KEY_MESSAGE, intent.getStringExtra(JPushInterface.EXTRA_MESSAGE));
            msgIntent.putExtra(Config.KEY_EXTRAS, intent.getStringExtra(JPushInterface.EXTRA_EXTRA));
            LocalBroadcastManager.getInstance(context).sendBroadcast(msgIntent);
        }
    }
}
