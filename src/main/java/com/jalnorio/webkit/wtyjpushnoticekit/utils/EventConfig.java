/*
 * Holds one shared integer event code, named for opening a notification.
 */
package com.jalnorio.webkit.wtyjpushnoticekit.utils;

public class EventConfig {
    public static final int OPEN_NOTIFICATION = 100123;
}
