/*
 * Runs the module end to end under Robolectric, playing each host in turn. The hosts are the
 * engine's app-create and resume hooks, the page's calls to the module's jsmethod_ entry points,
 * JPush broadcasts and WeChat intents into WXEntryActivity. After each step, report prints only
 * the new log lines under the tags in SHOWN and drains the activities the app started, so the
 * output reads step by step. logsShown is the one piece of state carried between report calls, so
 * the steps must run in order within the single test.
 */
package com.jalnorio.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.jalnorio.qyCYYJY.wxapi.WXEntryActivity;
import com.jalnorio.webkit.wtyjpushnoticekit.ApiJpushUZModule;
import com.jalnorio.webkit.wtyjpushnoticekit.JpushFrameDelegate;
import com.jalnorio.webkit.wtyjpushnoticekit.utils.Config;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.uzmap.pkg.EntranceActivity;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.AppInfo;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzmodules.uzWx.UzWx;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

/**
 * Does the hosts' part, as the APICloud engine, a page, the push SDK and WeChat would, and prints
 * what the page, the push service and the app did. It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    /**
     * The log tags that report prints; lines under any other tag are skipped. MessageReceiver's
     * tag is written out because its TAG field is private, and it equals the class's simple name.
     */
    private static final List<String> SHOWN = Arrays.asList(UZWebView.TAG, UZModuleContext.TAG,
            JPushInterface.TAG, "MessageReceiver");
    /**
     * The number of ShadowLog entries that earlier reports already went through; report starts
     * from this index, so each line prints once.
     */
    private int logsShown;

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("== 1. The engine starts the app, shows the page and resumes");
        // Order follows the engine: the app hook, then the launch Activity, then the resume hook,
        // which JpushFrameDelegateTest shows sets Config.isForeground.
        JpushFrameDelegate delegate = new JpushFrameDelegate();
        delegate.onApplicationCreate(app, new AppInfo());
        // setup() takes the Activity through create, start and resume, so it can start activities
        // and post to the main looper.
        Activity activity = Robolectric.buildActivity(EntranceActivity.class).setup().get();
        UZWebView page = new UZWebView(activity);
        delegate.onActivityResume(activity, new AppInfo());
        System.out.println("  foreground: " + Config.isForeground);

        System.out.println("== 2. The page calls the module");
        ApiJpushUZModule module = new ApiJpushUZModule(page);
        // call prints the page's call and wraps its JSON arguments in a UZModuleContext, as the
        // engine passes them.
        module.jsmethod_openRegisterJPushKit(call("openRegisterJPushKit", "{\"appKey\":\"a1b2c3d4e5\"}"));
        // The JPushInterface stub makes the id at once, so it is already set once an appKey was
        // given.
        System.out.println("  registration id: " + JPushInterface.getRegistrationID(activity));
        report(app);
        module.jsmethod_setJPushKitTag(call("setJPushKitTag", "{\"pushTag\":\"vip\"}"));
        report(app);
        module.jsmethod_setJPushKitAlias(call("setJPushKitAlias", "{\"pushAlias\":\"user42\"}"));
        report(app);
        // The alias to delete goes under the key roleType, the same key ApiJpushUZModuleTest uses.
        module.jsmethod_deleteJPushKitAlias(call("deleteJPushKitAlias", "{\"roleType\":\"user42\"}"));
        report(app);

        System.out.println("== 3. The push SDK delivers an in-app message, then a notification the user opens");
        // JPush's EXTRA_EXTRA payload is a JSON object whose params member is itself a JSON
        // string, here {"url":"news/7","title":"Hello"}.
        String extras = new JSONObject().put("params", "{\"url\":\"news/7\",\"title\":\"Hello\"}").toString();
        // This in-app message reaches MessageReceiver only because step 1 resumed the activity;
        // PushReceiver drops it while Config.isForeground is false.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .putExtra(JPushInterface.EXTRA_MESSAGE, "in-app hello").putExtra(JPushInterface.EXTRA_EXTRA, extras));
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_EXTRA, extras));
        // LocalBroadcastManager posts its delivery to the main looper, so MessageReceiver logs
        // nothing until the looper is idled here.
        shadowOf(app.getMainLooper()).idle();
        report(app);

        System.out.println("== 4. WeChat returns a sign-in, then a mini program shows a message");
        // The static context that WXEntryActivity reports a mini program's message to;
        // WXEntryActivityTest shows that with it null only the EntranceActivity relaunch happens.
        UzWx.miniToApp = call("UzWx.miniToApp", "{}");
        SendAuth.Resp auth = new SendAuth.Resp();
        auth.code = "081Kq4Ga1";
        Bundle bundle = new Bundle();
        auth.toBundle(bundle);
        startFromWeChat(bundle);
        ShowMessageFromWX.Req show = new ShowMessageFromWX.Req();
        // The extInfo string becomes the app_params value seen by the page; the second argument is
        // left null.
        show.message = new WXMediaMessage(new WXAppExtendObject("{\"orderId\":\"A17\"}", (String) null));
        bundle = new Bundle();
        show.toBundle(bundle);
        startFromWeChat(bundle);
        // Robolectric keeps every broadcast, including the push ones from step 3, so the filter
        // keeps only WXEntryActivity's package-plus-.weixinshare responses.
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if (sent.getAction().endsWith(".weixinshare")) {
                System.out.println("  app broadcast: " + sent.getAction() + " " + sent.getExtras());
            }
        }
        report(app);
    }

    /**
     * Throws JSONException if arguments is not a JSON object.
     */
    private static UZModuleContext call(String method, String arguments) throws Exception {
        System.out.println("  " + method + "(" + arguments + ")");
        return new UZModuleContext(new JSONObject(arguments));
    }

    /** Starts WXEntryActivity with the intent that WeChat sends for a request's or response's bundle. */
    public static WXEntryActivity startFromWeChat(Bundle bundle) {
        Application app = RuntimeEnvironment.getApplication();
        // MMessageActV2.send builds and starts the intent that WeChat's SDK sends to the target
        // class; Robolectric only records that start, so the intent is taken back and the activity
        // is built by hand.
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.content = "weixin://sendresp?appid=wx1";
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        // The intent gets WeChat's token extra before the activity sees it. The activity is then
        // only created, which the tests show is enough for it to handle the intent and finish.
        Intent intent = shadowOf(app).getNextStartedActivity()
                .putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        return Robolectric.buildActivity(WXEntryActivity.class, intent).create().get();
    }

    /** Prints what the page, the push service and MessageReceiver logged, and what the app started, since last time. */
    private void report(Application app) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        // Only entries past logsShown are new since the last report. The index then moves to the
        // end, also past lines under other tags.
        for (ShadowLog.LogItem item : logs.subList(logsShown, logs.size())) {
            if (SHOWN.contains(item.tag)) {
                System.out.println("  " + item.tag + ": " + item.msg);
            }
        }
        logsShown = logs.size();
        // getNextStartedActivity removes each intent it returns, so the loop empties the queue and
        // the next report sees only new starts.
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            System.out.println("  app started: " + started.getComponent().getClassName() + " " + started.getExtras());
        }
    }
}
