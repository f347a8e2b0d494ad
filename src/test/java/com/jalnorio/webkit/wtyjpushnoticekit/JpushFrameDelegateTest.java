/*
 * Checks that JpushFrameDelegate's pause and resume hooks set Config.isForeground, and that an
 * in-app message reaches MessageReceiver only while it is true. The same message is sent twice,
 * once after pause and once after resume, so each state is observed through MessageReceiver's log.
 */
package com.jalnorio.webkit.wtyjpushnoticekit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.jalnorio.webkit.wtyjpushnoticekit.utils.Config;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.AppInfo;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class JpushFrameDelegateTest {

    @Test
    public void inAppMessageReachesMessageReceiverOnlyInTheForeground() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new ApiJpushUZModule(new UZWebView(activity))
                .jsmethod_openRegisterJPushKit(new UZModuleContext(new JSONObject("{\"appKey\":\"key1\"}")));
        JpushFrameDelegate delegate = new JpushFrameDelegate();
        delegate.onApplicationCreate(activity.getApplicationContext(), new AppInfo());
        Intent message = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .putExtra(JPushInterface.EXTRA_MESSAGE, "hello").putExtra(JPushInterface.EXTRA_EXTRA, "{\"a\":1}");

        // Pausing first means the first broadcast finds the app in the background, so
        // MessageReceiver logs nothing even after the looper idles.
        delegate.onActivityPause(activity, new AppInfo());
        assertFalse(Config.isForeground);
        activity.sendBroadcast(message);
        // Idling runs the receiver's handling and any delivery LocalBroadcastManager posted to the
        // main looper.
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag("MessageReceiver").isEmpty());

        delegate.onActivityResume(activity, new AppInfo());
        assertTrue(Config.isForeground);
        activity.sendBroadcast(message);
        shadowOf(activity.getMainLooper()).idle();
        // Index 0 works because the background send left no entry; the line has MessageReceiver's
        // own format.
        assertEquals("message: hello, extras: {\"a\":1}", ShadowLog.getLogsForTag("MessageReceiver").get(0).msg);
    }
}
