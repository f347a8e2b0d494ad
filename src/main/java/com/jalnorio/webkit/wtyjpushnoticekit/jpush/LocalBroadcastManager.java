/*
 * Keeps an in-process registry of receivers with their filters. On send, it posts each matching
 * receiver's onReceive to a main-looper Handler, so delivery is always asynchronous, even from the
 * main thread. mReceivers and mFilters are parallel lists, where index i of one pairs with index i
 * of the other. Nothing removes entries, so a receiver registered twice is called twice.
 */
package com.jalnorio.webkit.wtyjpushnoticekit.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用内广播：只发给本进程中注册的接收者，在主线程上送达
 */
public class LocalBroadcastManager {
    private static final String TAG = "LocalBroadcastManager";
    private static LocalBroadcastManager mInstance;

    private final Context mAppContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BroadcastReceiver> mReceivers = new ArrayList<BroadcastReceiver>();
    private final List<IntentFilter> mFilters = new ArrayList<IntentFilter>();

    private LocalBroadcastManager(Context context) {
        mAppContext = context;
    }

    public static synchronized LocalBroadcastManager getInstance(Context context) {
        if (mInstance == null) {
            // Keeping the application context rather than the caller's keeps the singleton from
            // holding on to an Activity; later callers' contexts are ignored.
            mInstance = new LocalBroadcastManager(context.getApplicationContext());
        }
        return mInstance;
    }

    public synchronized void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        mReceivers.add(receiver);
        mFilters.add(filter);
    }

    public synchronized void sendBroadcast(final Intent intent) {
        for (int i = 0; i < mReceivers.size(); i++) {
            // IntentFilter.match returns a negative code on mismatch; the resolver resolves the
            // intent's type, and TAG only labels match's log output.
            if (mFilters.get(i).match(mAppContext.getContentResolver(), intent, false, TAG) >= 0) {
                final BroadcastReceiver receiver = mReceivers.get(i);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        receiver.onReceive(mAppContext, intent);
                    }
                });
            }
        }
    }
}
