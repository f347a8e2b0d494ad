/*
 * Stand-in for APICloud's WeChat module: the callback that a page registers for a mini program's
 * return to the app; null until then.
 */
package com.uzmap.pkg.uzmodules.uzWx;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

public class UzWx {
    public static UZModuleContext miniToApp;
}
