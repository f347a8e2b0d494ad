/*
 * Small working replacement for JPush's Android SDK and its push service, which no registry here
 * serves. It registers this install once the app key is set, and keeps this device's tags and
 * alias as the service would, logging the result of each call with its sequence number. Pushes
 * reach the app as the SDK's broadcasts, which whoever plays the SDK sends.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

public class JPushInterface {
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    public static final String TAG = "JPushInterface";
    private static final String APP_KEY = "JPUSH_APPKEY";
    private static final String REGISTRATION_ID = "registration_id";
    private static final String TAGS = "tags";
    private static final String ALIAS = "alias";

    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        SharedPreferences device = device(context, "init");
        if (device == null) {
            return;
        }
        Bundle metaData = context.getApplicationInfo().metaData;
        String appKey = metaData == null ? null : metaData.getString(APP_KEY);
        if (TextUtils.isEmpty(appKey)) {
            Log.e(TAG, "init: no " + APP_KEY + " in the application's meta-data, not registered");
            return;
        }
        if (!device.contains(REGISTRATION_ID)) {
            // Unlike JPush's SDK, where the registration id comes from the JPush server some time
            // after init returns, this stub makes one locally and at once, so getRegistrationID
            // has it straight after init.
            device.edit().putString(REGISTRATION_ID, UUID.randomUUID().toString().replace("-", "")).apply();
        }
        if (debugMode) {
            Log.d(TAG, "init: app key " + appKey + ", registration id " + device.getString(REGISTRATION_ID, ""));
        }
    }

    public static String getRegistrationID(Context context) {
        SharedPreferences device = device(context, "getRegistrationID");
        return device == null ? "" : device.getString(REGISTRATION_ID, "");
    }

    public static void setTags(Context context, int sequence, Set<String> tags) {
        changeTags(context, "setTags", sequence, false, tags, null);
    }

    public static void addTags(Context context, int sequence, Set<String> tags) {
        changeTags(context, "addTags", sequence, true, tags, null);
    }

    public static void deleteTags(Context context, int sequence, Set<String> tags) {
        changeTags(context, "deleteTags", sequence, true, null, tags);
    }

    public static void cleanTags(Context context, int sequence) {
        changeTags(context, "cleanTags", sequence, false, null, null);
    }

    public static void getAllTags(Context context, int sequence) {
        SharedPreferences device = device(context, "getAllTags");
        if (device != null) {
            Log.i(TAG, "getAllTags sequence " + sequence + ": tags " + tags(device));
        }
    }

    public static void checkTagBindState(Context context, int sequence, String tag) {
        SharedPreferences device = device(context, "checkTagBindState");
        if (device != null) {
            Log.i(TAG, "checkTagBindState sequence " + sequence + ": tag " + tag + " bound "
                    + tags(device).contains(tag));
        }
    }

    public static void setAlias(Context context, int sequence, String alias) {
        SharedPreferences device = device(context, "setAlias");
        if (device != null) {
            device.edit().putString(ALIAS, alias).apply();
            Log.i(TAG, "setAlias sequence " + sequence + ": alias " + alias);
        }
    }

    public static void deleteAlias(Context context, int sequence) {
        SharedPreferences device = device(context, "deleteAlias");
        if (device != null) {
            device.edit().remove(ALIAS).apply();
            Log.i(TAG, "deleteAlias sequence " + sequence + ": alias deleted");
        }
    }

    public static void getAlias(Context context, int sequence) {
        SharedPreferences device = device(context, "getAlias");
        if (device != null) {
            Log.i(TAG, "getAlias sequence " + sequence + ": alias " + device.getString(ALIAS, ""));
        }
    }

    /** This device's state as the service keeps it, or null (logged) without a context. */
    private static SharedPreferences device(Context context, String call) {
        if (context == null) {
            Log.e(TAG, call + ": context is null");
            return null;
        }
        return context.getSharedPreferences("jpush", Context.MODE_PRIVATE);
    }

    private static Set<String> tags(SharedPreferences device) {
        return new TreeSet<String>(device.getStringSet(TAGS, Collections.<String>emptySet()));
    }

    /** Replaces this device's tags, or changes those it has when keep is set, and logs the result. */
    private static void changeTags(Context context, String call, int sequence, boolean keep,
                                   Set<String> add, Set<String> remove) {
        SharedPreferences device = device(context, call);
        if (device != null) {
            Set<String> result = keep ? tags(device) : new TreeSet<String>();
            if (add != null) {
                result.addAll(add);
            }
            if (remove != null) {
                result.removeAll(remove);
            }
            device.edit().putStringSet(TAGS, result).apply();
            // JPush's SDK hands tag and alias results to the app's JPushMessageReceiver callbacks;
            // this stub only logs them, so no receiver in the app is called.
            Log.i(TAG, call + " sequence " + sequence + ": tags " + result);
        }
    }
}
