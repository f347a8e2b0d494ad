/*
 * Stand-in for the APICloud engine (the host that loads this module): what it tells a delegate of
 * the app. Nothing here reads it.
 */
package com.uzmap.pkg.uzcore.uzmodule;

public class AppInfo {
}
