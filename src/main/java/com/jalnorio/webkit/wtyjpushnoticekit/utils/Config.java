package com.jalnorio.webkit.wtyjpushnoticekit.utils;

public class Config {

    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";
    /**
     * Mutable global flag with no synchronization; nothing in these files sets it to true.
     */
    public static boolean isForeground = false;

}
