/*
 * Logs the message and extras of each broadcast with Config.MESSAGE_RECEIVED_ACTION, which
 * PushReceiver sends through LocalBroadcastManager; other actions are ignored.
 */
package com.jalnorio.webkit.wtyjpushnoticekit.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalnorio.webkit.wtyjpushnoticekit.utils.Config;
import com.jalnorio.webkit.wtyjpushnoticekit.utils.LogUtil;

/**
 * 接收应用在前台时的自定义消息
 */
public class MessageReceiver extends BroadcastReceiver {
    private static final String TAG = MessageReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Config.MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
            LogUtil.i(TAG, "message: " + intent.getStringExtra(Config.KEY_MESSAGE)
                    + ", extras: " + intent.getStringExtra(Config.KEY_EXTRAS));
        }
    }
}
