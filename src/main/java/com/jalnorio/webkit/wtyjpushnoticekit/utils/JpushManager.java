/*
 * Wraps JPush setup, tag and alias calls behind one lazily created singleton. initJpush has to run
 * first, because it stores the Activity that every later JPushInterface call and the receiver
 * registration use as their context. During setup it checks the notification permission and opens
 * the system settings screen if it is off. It then registers a MessageReceiver on the local
 * broadcast manager for Config.MESSAGE_RECEIVED_ACTION. The tag and alias methods pick a JPush
 * call by an integer type code and always pass sequence number 0.
 */
package com.jalnorio.webkit.wtyjpushnoticekit.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;

import cn.jpush.android.api.JPushInterface;

import com.jalnorio.webkit.wtyjpushnoticekit.ApiJpushUZModule;
import com.jalnorio.webkit.wtyjpushnoticekit.jpush.LocalBroadcastManager;
import com.jalnorio.webkit.wtyjpushnoticekit.jpush.MessageReceiver;

import java.util.HashSet;
import java.util.Set;

public class JpushManager {
    private static final String TAG = JpushManager.class.getSimpleName();
    /**
     * Starts at 4 and is set to 1 only when initJpush finds notifications enabled; nothing here
     * sets it back.
     */
    public int TAG1 = 4;
    private Activity mContext;


    private JpushManager() {
    }

    /**
     * 单例模式中获取唯一的JpushManager实例
     */
    public static final JpushManager getInstance() {
        return JpushManagerHolder.INSTANCE;
    }


    /**
     * 静态内部类中实例化对象
     *
     */
    private static class JpushManagerHolder {
        /**
         * The holder class is initialised on the first getInstance call, and JVM class
         * initialisation creates the instance exactly once.
         */
        private static final JpushManager INSTANCE = new JpushManager();
    }

    public void initJpush(Activity context) {
        mContext = context;
        if (ApiJpushUZModule.isNotificationEnabled(context)) {
            LogUtil.e(TAG, "onCreate: 通知权限 已开启");
            TAG1 = 1;
        } else {
            LogUtil.e(TAG, "onCreate: 通知权限 未开启");
            // Opens the general settings screen without waiting for a result, so setup carries on
            // whether or not the user grants the permission.
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            mContext.startActivity(intent);
        }
        // The receiver is registered in both permission branches.
        registerMessageReceiver();

    }

    /**
     * @param type 1.设置 2.删除并清除 3.添加 4.查询   条件设置
     * @param tag  标签名
     */
    public void setBasicTag(int type, String tag) {
        // A type outside 1 to 4 does nothing. Type 2 removes the given tag and then clears every
        // tag.
        if (type == 1) {
            //设置标签
            JPushInterface.setTags(mContext, 0, setUserTags(tag));
        } else if (type == 2) {
            //删除标签
            JPushInterface.deleteTags(mContext, 0, setUserTags(tag));
            //清除标签
            JPushInterface.cleanTags(mContext, 0);
        } else if (type == 3) {
            //添加标签
            JPushInterface.addTags(mContext, 0, setUserTags(tag));
        } else if (type == 4) {
            //查询标签
            JPushInterface.getAllTags(mContext, 0);
            //获取别名
            JPushInterface.getAlias(mContext, 0);
            //查询指定tag的绑定状态
            JPushInterface.checkTagBindState(mContext, 0, tag);
            // 获取Registration Id
            JPushInterface.getRegistrationID(mContext);
        }
    }

    /**
     * @param type 1.设置 2.删除  别名设置
     */
    public void setBasicAlias(int type, String alias) {
        // Any other type is ignored, and type 2 does not use the alias argument.
        if (type == 1) {
            //设置别名
            JPushInterface.setAlias(mContext, 0, alias);
        } else if (type == 2) {
            //删除别名
            JPushInterface.deleteAlias(mContext, 0);
        }
    }

    /**
     * Wraps the single tag in a one-element set, the form the JPush tag calls take.
     */
    private static Set<String> setUserTags(String tag) {
        Set<String> set = new HashSet<String>();
        set.add(tag);
        return set;
    }

    public void registerMessageReceiver() {
        // Each call builds and registers a new receiver, so calling initJpush twice leaves two
        // receivers on the same action.
        MessageReceiver mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(Config.MESSAGE_RECEIVED_ACTION);
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mMessageReceiver, filter);
    }

}
