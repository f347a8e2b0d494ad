/*
 * Tests WXEntryActivity by feeding it WeChat requests and responses through
 * HostExample.startFromWeChat, then checking what it broadcasts, starts and logs. Responses become
 * package.weixinshare broadcasts that carry their fields. GetMessageFromWX requests and app-extend
 * ShowMessageFromWX requests relaunch EntranceActivity, while other requests start nothing.
 * UzWx.miniToApp is static and shared by every test, so setUp clears it each time.
 */
package com.jalnorio.qyCYYJY.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.jalnorio.example.HostExample;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.GetMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.LaunchFromWX;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.uzmap.pkg.EntranceActivity;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzmodules.uzWx.UzWx;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        UzWx.miniToApp = null;
    }

    /**
     * Serializes a response into a Bundle the way WeChat's SDK carries it in an intent's extras.
     */
    private static Bundle bundleOf(BaseResp resp) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        return bundle;
    }

    /**
     * The media type decides the outcome: an app-extend object relaunches EntranceActivity, while
     * a text object starts nothing.
     */
    private static Bundle showMessage(WXMediaMessage.IMediaObject media) {
        ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
        req.message = new WXMediaMessage(media);
        Bundle bundle = new Bundle();
        req.toBundle(bundle);
        return bundle;
    }

    @Test
    public void responsesAreBroadcastWithTheirFields() {
        SendAuth.Resp auth = new SendAuth.Resp();
        auth.code = "c0de";
        WXLaunchMiniProgram.Resp mini = new WXLaunchMiniProgram.Resp();
        mini.extMsg = "from mini";
        mini.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // Each launch creates a fresh activity, but broadcasts pile up on the application's
        // shadow, so sent lists them in launch order.
        HostExample.startFromWeChat(bundleOf(auth));
        WXEntryActivity activity = HostExample.startFromWeChat(bundleOf(mini));
        assertTrue(activity.isFinishing());
        // WeChat's SDK 6.8.34 hands no subscribe-message response to onResp from an intent.
        SubscribeMessage.Resp subscribe = new SubscribeMessage.Resp();
        subscribe.templateID = "t1";
        activity.onResp(subscribe);

        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(app.getPackageName() + ".weixinshare", sent.get(0).getAction());
        // The type extra is the response's command type, COMMAND_SENDAUTH for a sign-in; the 0 is
        // only getIntExtra's default.
        assertEquals(ConstantsAPI.COMMAND_SENDAUTH, sent.get(0).getIntExtra("type", 0));
        assertEquals("c0de", sent.get(0).getStringExtra("code"));
        assertEquals(BaseResp.ErrCode.ERR_USER_CANCEL, sent.get(1).getIntExtra("errCode", 0));
        assertEquals("from mini", sent.get(1).getStringExtra("extMsg"));
        // The response field is templateID, but its broadcast extra is named templateId.
        assertEquals("t1", sent.get(2).getStringExtra("templateId"));
    }

    @Test
    public void getMessageRequestRelaunchesEntranceWithTheIncomingExtras() {
        GetMessageFromWX.Req req = new GetMessageFromWX.Req();
        req.lang = "zh_CN";
        Bundle bundle = new Bundle();
        req.toBundle(bundle);
        WXEntryActivity activity = HostExample.startFromWeChat(bundle);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(EntranceActivity.class.getName(), started.getComponent().getClassName());
        // An exact match: any flag beyond NEW_TASK|SINGLE_TOP fails the test.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP, started.getFlags());
        // The request's bundle keys are copied onto the relaunch, so lang arrives as
        // _wxapi_getmessage_req_lang.
        assertEquals("zh_CN", started.getStringExtra("_wxapi_getmessage_req_lang"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void showMessageFromMiniProgramReachesThePageAndRelaunchesEntrance() throws Exception {
        UzWx.miniToApp = new UZModuleContext(new JSONObject());
        WXEntryActivity activity = HostExample.startFromWeChat(showMessage(new WXAppExtendObject("{\"id\":9}", (String) null)));

        // The extInfo string becomes the value of app_params, giving {"app_params":"{\"id\":9}"},
        // which is the same JSON for the page callback and the relaunch extra.
        String expected = new JSONObject().put("app_params", "{\"id\":9}").toString();
        assertEquals("success " + expected + " delete=false",
                ShadowLog.getLogsForTag(UZModuleContext.TAG).get(0).msg);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(EntranceActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(expected, started.getStringExtra("wx_arguments"));
        assertTrue(activity.isFinishing());

        // With no page context, no callback is made, but the relaunch still carries wx_arguments.
        UzWx.miniToApp = null;
        activity = HostExample.startFromWeChat(showMessage(new WXAppExtendObject("{\"id\":9}", (String) null)));
        assertEquals(expected, shadowOf(activity).getNextStartedActivity().getStringExtra("wx_arguments"));
    }

    @Test
    public void otherRequestsLaunchNothing() {
        Bundle launch = new Bundle();
        new LaunchFromWX.Req().toBundle(launch);
        // A LaunchFromWX request and a text ShowMessageFromWX each finish without starting
        // anything.
        assertNull(shadowOf(HostExample.startFromWeChat(launch)).getNextStartedActivity());
        assertNull(shadowOf(HostExample.startFromWeChat(showMessage(new WXTextObject("hi")))).getNextStartedActivity());
    }
}
