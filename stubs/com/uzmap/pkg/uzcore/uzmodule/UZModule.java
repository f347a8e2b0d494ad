/*
 * Stand-in for the APICloud engine (the host that loads this module): the base of a module that a
 * page calls, made for that page.
 */
package com.uzmap.pkg.uzcore.uzmodule;

import android.content.Context;
import android.content.Intent;

import com.uzmap.pkg.uzcore.UZWebView;

import org.json.JSONObject;

public class UZModule {
    private final UZWebView webView;

    public UZModule(UZWebView webView) {
        this.webView = webView;
    }

    public Context context() {
        return webView.getActivity();
    }

    public void startActivity(Intent intent) {
        context().startActivity(intent);
    }

    public void sendEventToHtml5(String name, JSONObject extra) {
        webView.sendEvent(name, extra);
    }
}
