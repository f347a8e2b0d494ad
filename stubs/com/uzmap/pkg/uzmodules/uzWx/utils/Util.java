/*
 * Stand-in for APICloud's WeChat module: reads the WeChat app id from the application's meta-data.
 */
package com.uzmap.pkg.uzmodules.uzWx.utils;

import android.content.Context;
import android.os.Bundle;

public class Util {

    public static String getAppId(Context context) {
        Bundle metaData = context.getApplicationInfo().metaData;
        return metaData == null ? null : metaData.getString("wx_appid");
    }
}
