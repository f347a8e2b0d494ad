package com.jalnorio.webkit.wtyjpushnoticekit.utils;

public class Config {

    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";
    /**
     * Mutable global flag with no synchronization; JpushFrameDelegate sets it on resume and pause,
     * and PushReceiver reads it to pass in-app messages on only in the foreground.
     */
    public static boolean isForeground = false;

}
