/*
 * Tests ApiJpushUZModule against the JPushInterface and UZWebView stubs. It checks what the page's
 * calls do to push registration and the push log, and what events reach the page, read back from
 * UZWebView's log lines of the form name plus space plus JSON. PushTools' listener is a
 * process-wide singleton, so setUp clears it before each test.
 */
package com.jalnorio.webkit.wtyjpushnoticekit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import cn.jpush.android.api.JPushInterface;

import com.jalnorio.webkit.wtyjpushnoticekit.utils.PushTools;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ApiJpushUZModuleTest {
    private Activity activity;
    private ApiJpushUZModule module;

    @Before
    public void setUp() {
        PushTools.getInstance().listener = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        module = new ApiJpushUZModule(new UZWebView(activity));
    }

    static UZModuleContext call(String json) throws Exception {
        return new UZModuleContext(new JSONObject(json));
    }

    /** Each message that the page's log shows for the given event, as the JSON it carried. */
    static List<JSONObject> events(String name) throws Exception {
        List<JSONObject> events = new ArrayList<JSONObject>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UZWebView.TAG)) {
            // The trailing space keeps a name that is a prefix of another from matching that other
            // event's lines.
            if (item.msg.startsWith(name + " ")) {
                // The rest of the line after the name and space is parsed back into JSON; a
                // non-JSON rest would throw.
                events.add(new JSONObject(item.msg.substring(name.length() + 1)));
            }
        }
        return events;
    }

    /**
     * Every message logged under JPushInterface's tag, in order.
     */
    static List<String> pushLog() {
        List<String> lines = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(JPushInterface.TAG)) {
            lines.add(item.msg);
        }
        return lines;
    }

    @Test
    public void openRegisterJPushKitRegistersAndKeepsTheFirstListener() throws Exception {
        module.jsmethod_openRegisterJPushKit(call("{\"appKey\":\"key1\"}"));
        String id = JPushInterface.getRegistrationID(activity);
        // The stub registers at once, so the id is already non-empty here.
        assertFalse(id.isEmpty());
        assertSame(module, PushTools.getInstance().listener);
        // With notifications allowed, nothing is started.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A second module registering keeps the first listener and gets the same registration id.
        new ApiJpushUZModule(new UZWebView(activity)).jsmethod_openRegisterJPushKit(call("{\"appKey\":\"key1\"}"));
        assertSame(module, PushTools.getInstance().listener);
        assertEquals(id, JPushInterface.getRegistrationID(activity));
    }

    @Test
    public void openRegisterJPushKitWithNotificationsBlockedOpensSettings() throws Exception {
        AppOpsManager appOps = (AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE);
        // Blocking the notification app-op makes openRegisterJPushKit open the system settings
        // screen.
        shadowOf(appOps).setMode(AppOpsManager.OP_POST_NOTIFICATION, activity.getApplicationInfo().uid,
                activity.getPackageName(), AppOpsManager.MODE_IGNORED);
        module.jsmethod_openRegisterJPushKit(call("{\"appKey\":\"key1\"}"));
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void openRegisterJPushKitWithoutAppKeyStaysUnregistered() throws Exception {
        module.jsmethod_openRegisterJPushKit(call("{}"));
        // Without appKey the stub's init logs an error and returns, so the id stays at
        // getRegistrationID's default, the empty string.
        assertEquals("", JPushInterface.getRegistrationID(activity));
    }

    @Test
    public void tagAndAliasCallsReachThePushService() throws Exception {
        module.jsmethod_openRegisterJPushKit(call("{\"appKey\":\"key1\"}"));
        module.jsmethod_setJPushKitTag(call("{\"pushTag\":\"vip\"}"));
        module.jsmethod_setJPushKitAlias(call("{\"pushAlias\":\"user7\"}"));
        module.jsmethod_deleteJPushKitAlias(call("{\"roleType\":\"user7\"}"));
        module.jsmethod_setJPushKitTag(call("{\"pushTag\":\"vip\"}"));
        List<String> log = pushLog();
        assertTrue(log.toString(), log.contains("setTags sequence 0: tags [vip]"));
        assertTrue(log.contains("checkTagBindState sequence 0: tag vip bound true"));
        assertTrue(log.contains("setAlias sequence 0: alias user7"));
        assertTrue(log.contains("deleteAlias sequence 0: alias deleted"));
        // Checked by position: the second-to-last push log line is a getAlias with an empty alias,
        // since deleteAlias removed it.
        assertEquals("getAlias sequence 0: alias ", log.get(log.size() - 2));
    }

    @Test
    public void openedNotificationReachesThePageAsAddEventPushBack() throws Exception {
        module.jsmethod_openRegisterJPushKit(call("{\"appKey\":\"key1\"}"));
        String params = "{\"url\":\"news/1\"}";
        Intent opened = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_EXTRA, new JSONObject().put("params", params).toString());
        activity.sendBroadcast(opened);
        // Idling the main looper runs the broadcast's delivery to PushReceiver, which hands it to
        // the module as listener.
        shadowOf(activity.getMainLooper()).idle();
        List<JSONObject> events = events("addEventPushBack");
        assertEquals(1, events.size());
        // url is read from inside the params string, while value carries the params string
        // verbatim.
        assertEquals("news/1", events.get(0).getString("url"));
        assertEquals(params, events.get(0).getString("value"));

        // Extras that are not JSON send no event, so the count stays at 1.
        activity.sendBroadcast(opened.putExtra(JPushInterface.EXTRA_EXTRA, "not json"));
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(1, events("addEventPushBack").size());
    }

    @Test
    public void setEventToMainSendsOpenNativeWebPageKit() throws Exception {
        Bundle extras = new Bundle();
        extras.putString(JPushInterface.EXTRA_EXTRA, "{\"params\":\"page=2\",\"id\":5}");
        // Called directly with a Bundle like the one PushReceiver passes; params arrives as param,
        // and other members such as id are kept.
        module.setEventToMain(extras);
        JSONObject event = events("openNativeWebPageKit").get(0);
        assertEquals("page=2", event.getString("param"));
        assertEquals(5, event.getInt("id"));
    }
}
