/*
 * Process-wide singleton that holds one UZModuleListener, which other classes can read through the
 * public listener field.
 */
package com.jalnorio.webkit.wtyjpushnoticekit.utils;

public class PushTools {
    public UZModuleListener listener;

    private PushTools() {

    }

    /**
     * 静态内部类单例模式中获取唯一的PushTools实例
     */
    public static final PushTools getInstance() {
        return PushTools.ToolsHolder.INSTANCE;
    }

    /**
     * 静态内部类中实例化对象
     *
     */
    private static class ToolsHolder {
        private static final PushTools INSTANCE = new PushTools();
    }

    public void setUZModuleListener(UZModuleListener uzModuleListener) {
        // Only the first non-null listener is kept, and later calls are ignored; passing null
        // leaves the field unset.
        if (listener == null) {
            listener = uzModuleListener;
        }
    }
}
