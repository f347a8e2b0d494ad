/*
 * Hooks the app's lifecycle for the push module. It keeps the application Context in a static
 * field when the app is created. It sets Config.isForeground true on every activity resume and
 * false on every pause, so other code can tell whether one of the app's screens is showing. Finish
 * and multi-support handling defer to the base delegate.
 */
package com.jalnorio.webkit.wtyjpushnoticekit;

import android.app.Activity;
import android.content.Context;

import com.uzmap.pkg.uzcore.uzmodule.AppInfo;
import com.uzmap.pkg.uzcore.uzmodule.ApplicationDelegate;
import com.jalnorio.webkit.wtyjpushnoticekit.utils.Config;

public class JpushFrameDelegate extends ApplicationDelegate {
    /**
     * Null until onApplicationCreate runs, and then holds the context passed in.
     */
    public static Context mContext = null;

    @Override
    public void onApplicationCreate(Context context, AppInfo appInfo) {
        super.onApplicationCreate(context, appInfo);
        mContext = context;
    }

    @Override
    public void onActivityResume(Activity activity, AppInfo appInfo) {
        super.onActivityResume(activity, appInfo);
        Config.isForeground = true;
    }

    @Override
    public void onActivityPause(Activity activity, AppInfo appInfo) {
        super.onActivityPause(activity, appInfo);
        Config.isForeground = false;
    }

    @Override
    public void onActivityFinish(Activity activity, AppInfo appInfo) {
        super.onActivityFinish(activity, appInfo);
    }

    @Override
    public boolean supportMulti() {
        return super.supportMulti();
    }

}
