/*
 * Stores the JPush app key under JPUSH_APPKEY in the meta-data of the app's ApplicationInfo
 * object. The change is not written back to the manifest, so it holds only in this process and
 * must come before JPushInterface.init.
 */
package com.jalnorio.webkit.wtyjpushnoticekit.jpush;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

public class ExampleUtil {
    private static final String KEY_APP_KEY = "JPUSH_APPKEY";

    /**
     * 设置极光 AppKey：放入应用的 meta-data，JPush 初始化时从那里读取
     */
    public static void setAppKey(Context context, String appKey) {
        ApplicationInfo appInfo = context.getApplicationInfo();
        if (appInfo.metaData == null) {
            appInfo.metaData = new Bundle();
        }
        appInfo.metaData.putString(KEY_APP_KEY, appKey);
    }
}
