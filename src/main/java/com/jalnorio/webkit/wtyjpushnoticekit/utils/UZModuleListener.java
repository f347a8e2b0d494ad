/*
 * Callback for controller events, each with a type and Bundle, and back-key presses.
 */
package com.jalnorio.webkit.wtyjpushnoticekit.utils;

import android.os.Bundle;

import java.util.EventListener;

public interface UZModuleListener extends EventListener {
    void onController(int type, Bundle bundle);

    void onKeyback();
}
