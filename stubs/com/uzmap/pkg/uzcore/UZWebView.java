/*
 * Stand-in for the APICloud engine (the host that loads this module): the page that a module
 * serves. It prints each event it is sent, so a run shows what the page received.
 */
package com.uzmap.pkg.uzcore;

import android.app.Activity;
import android.util.Log;

import org.json.JSONObject;

public class UZWebView {
    public static final String TAG = "UZWebView";

    private final Activity activity;

    public UZWebView(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public void sendEvent(String name, JSONObject extra) {
        Log.i(TAG, name + " " + extra);
    }
}
