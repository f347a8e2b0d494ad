/*
 * Stand-in for the APICloud engine (the host that loads this module): one JS call, with its JSON
 * arguments and its callback, which prints each result it is handed.
 */
package com.uzmap.pkg.uzcore.uzmodule;

import android.util.Log;

import org.json.JSONObject;

public class UZModuleContext {
    public static final String TAG = "UZModuleContext";

    private final JSONObject arguments;

    public UZModuleContext(JSONObject arguments) {
        this.arguments = arguments;
    }

    public String optString(String name) {
        return arguments.optString(name);
    }

    /**
     * Only logs, unlike the engine, which calls back into JS.
     */
    public void success(JSONObject result, boolean delete) {
        Log.i(TAG, "success " + result + " delete=" + delete);
    }
}
