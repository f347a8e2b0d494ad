/*
 * Lets web pages drive JPush push notifications through a UZModule. A page first calls
 * openRegisterJPushKit, which registers this module as the PushTools listener, stores the app key
 * and starts JPush and JpushManager. After that, the tag and alias methods hand strings and
 * numeric action codes to JpushManager. Notification events come back through onController, or
 * through setEventToMain, and are sent to the page as JSON events. isNotificationEnabled and
 * requestPermission check notification permission and open the system settings screen.
 */
package com.jalnorio.webkit.wtyjpushnoticekit;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import cn.jpush.android.api.JPushInterface;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.jalnorio.webkit.wtyjpushnoticekit.jpush.ExampleUtil;
import com.jalnorio.webkit.wtyjpushnoticekit.utils.EventConfig;
import com.jalnorio.webkit.wtyjpushnoticekit.utils.JpushManager;
import com.jalnorio.webkit.wtyjpushnoticekit.utils.PushTools;
import com.jalnorio.webkit.wtyjpushnoticekit.utils.UZModuleListener;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiJpushUZModule extends UZModule implements UZModuleListener {

    public ApiJpushUZModule(UZWebView webView) {
        super(webView);
    }

    /**
     * Only the first module to get here becomes the listener, and later instances leave it in
     * place. The app key is stored before JPush.init runs, and context() must be an Activity or
     * the cast in the last line throws.
     */
    public void jsmethod_openRegisterJPushKit(UZModuleContext moduleContext) {
        if (PushTools.getInstance().listener == null) {
            PushTools.getInstance().setUZModuleListener(this);
        }

        String appKey = moduleContext.optString("appKey");
        //极光初始化
        ExampleUtil.setAppKey(context(), appKey);
        JPushInterface.setDebugMode(false);
        JPushInterface.init(context());          // 初始化 JPush

        JpushManager.getInstance().initJpush((Activity) context());
    }

    /**
     * 引导用户开启通知权限
     */
    protected void requestPermission() {
        // Opens the general system settings screen, not a page specific to notifications.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.BASE) {
            Intent localIntent = new Intent(Settings.ACTION_SETTINGS);
            startActivity(localIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_SETTINGS);
            startActivity(intent);
        }
    }

    /**
     * Names of the AppOpsManager method and constant that isNotificationEnabled looks up by
     * reflection.
     */
    private static final String CHECK_OP_NO_THROW = "checkOpNoThrow";
    private static final String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";

    /**
     * 判断是否开启通知权限
     */
    public static boolean isNotificationEnabled(Context context) {
        // Reads the static OP_POST_NOTIFICATION value and calls checkOpNoThrow with it, the app
        // uid and the package name. The result is true only when the mode is MODE_ALLOWED. Each
        // caught reflection failure is printed and gives false.
        AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        Class appOpsClass = null;
        try {
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE,
                    String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION);
            int value = (int) opPostNotificationValue.get(Integer.class);
            return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 设置极光Tag
     */
    public void jsmethod_setJPushKitTag(UZModuleContext moduleContext) {
        // The same tag is passed to JpushManager twice, with action codes 1 and then 4.
        String tag = moduleContext.optString("pushTag");
        JpushManager.getInstance().setBasicTag(1, tag);
        JpushManager.getInstance().setBasicTag(4, tag);
    }

    /**
     * 设置极光设备别名
     */
    public void jsmethod_setJPushKitAlias(UZModuleContext moduleContext) {
        // Passes the alias with action code 1. A missing "pushAlias" gives an empty string.
        String alias = moduleContext.optString("pushAlias");
        JpushManager.getInstance().setBasicAlias(1, alias);
    }

    /**
     * 删除推送设备别名
     */
    public void jsmethod_deleteJPushKitAlias(UZModuleContext moduleContext) {
        // Takes the value from "roleType", not "pushAlias", and passes it with action code 2.
        String alias = moduleContext.optString("roleType");
        JpushManager.getInstance().setBasicAlias(2, alias);
    }

    /**
     * Back-key events do nothing in this module.
     */
    @Override
    public void onKeyback() {

    }

    /*******************************收到推送信息*************************************/
    @Override
    public void onController(int code, Bundle bundle) {
        // Only OPEN_NOTIFICATION is handled. The extra JSON must have a "params" entry that is
        // itself a JSON object string, and that raw string is also copied in under "value". On a
        // parse error no event is sent.
        if (code == EventConfig.OPEN_NOTIFICATION) {
            String str = bundle.getString(JPushInterface.EXTRA_EXTRA);
            try {
                JSONObject jsonObject = new JSONObject(str);
                // A missing "params" entry gives "", which the next line cannot parse, so the
                // JSONException is caught and no event goes out.
                String params = jsonObject.optString("params");
                JSONObject paramsObject = new JSONObject(params);
                // For example, params "{\"id\":5}" gives the event object
                // {"id":5,"value":"{\"id\":5}"}.
                paramsObject.put("value", params);
                sendEventToHtml5("addEventPushBack", paramsObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * 将推送的附加数据作为 openNativeWebPageKit 事件发给网页
     */
    public void setEventToMain(Bundle bundle) {
        // Unlike onController, the whole extras object is sent. Its "params" string is copied
        // under "param", so {"params":"abc"} becomes {"params":"abc","param":"abc"}. Extras that
        // are not valid JSON send nothing.
        String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
        try {
            JSONObject jsonObject = new JSONObject(extras);
            String pushStr = jsonObject.optString("params");
            jsonObject.put("param", pushStr);
            sendEventToHtml5("openNativeWebPageKit", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
