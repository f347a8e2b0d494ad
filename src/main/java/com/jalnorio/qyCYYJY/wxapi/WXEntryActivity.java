/*
 * Receives callbacks from the WeChat SDK in a screen with no layout of its own. onCreate builds an
 * IWXAPI for the app id that Util reads and hands it the launching intent, and onNewIntent hands
 * it each later intent. The SDK then calls onReq for messages coming from WeChat, which open
 * EntranceActivity, or onResp for results of calls this app made. onResp sends those results on as
 * an in-app broadcast. Both the handled request paths and the response path end with finish(), so
 * the screen only stays up while a callback is handled.
 */
package com.jalnorio.qyCYYJY.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.uzmap.pkg.EntranceActivity;
import com.uzmap.pkg.uzmodules.uzWx.UzWx;
import com.uzmap.pkg.uzmodules.uzWx.utils.Util;

import org.json.JSONObject;

/**
 * 微信授权、分享回调、登录成功后回调
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = "WXEntryActivity";

    /**
     * Created in onCreate and reused by onNewIntent, which therefore depends on onCreate having
     * run first.
     */
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("Tim", "=========onCreate============");

        api = WXAPIFactory.createWXAPI(this, Util.getAppId(getApplicationContext()), false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Log.e("Tim", "=========onNewIntent============");
        // Replacing the stored intent makes later getIntent() calls, such as the extras copy in
        // goToGetMsg, see the newest message rather than the one that first created this screen.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        Log.e("Tim", "=========onReq============");
        // A null request does nothing, and the screen is not finished here.
        if (req != null) {
            try {
                if (req.getType() == ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX) { // 判断是否时获取消息事件  自动跳转到应用
                    goToGetMsg();
                } else {
                    Log.e("Tim", "=========req is not null ============");
                    // Every other request type is cast to ShowMessageFromWX.Req, and its media
                    // object to WXAppExtendObject. If a cast fails, the catch below closes this
                    // screen and nothing is launched.
                    ShowMessageFromWX.Req showReq = (ShowMessageFromWX.Req) req;
                    if (showReq != null) {
                        Log.e("Tim", "=========showReq is not null ============");
                        WXAppExtendObject obj = (WXAppExtendObject) showReq.message.mediaObject;
                        JSONObject jsonObject = new JSONObject();
                        // The extInfo string goes under "app_params". For example, extInfo
                        // "page=2" gives {"app_params":"page=2"}, which is passed to the miniToApp
                        // callback when one is set and to EntranceActivity.
                        jsonObject.put("app_params", obj.extInfo);
                        if (UzWx.miniToApp != null) {
                            UzWx.miniToApp.success(jsonObject, false);
                        }
                        startMyActivity(jsonObject);
                        finish();
                    }
                }

            } catch (Exception e) {
                finish();
            }
        }
    }

    /**
     * 调起应用的启动页面
     */
    private void goToGetMsg() {
        Intent intent = new Intent(this, EntranceActivity.class);
        // With SINGLE_TOP, an EntranceActivity already at the top of its task gets the intent in
        // onNewIntent instead of being created again.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Copies every extra of the intent that carried the WeChat message, so the entrance screen
        // gets the same payload.
        intent.putExtras(this.getIntent());
        startActivity(intent);
        finish();
    }

    private void startMyActivity(JSONObject js) {
        Intent intent = new Intent(this, EntranceActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The receiving screen gets the JSON as text under "wx_arguments" and must parse it again.
        intent.putExtra("wx_arguments", js.toString());
        startActivity(intent);
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.e("Tim", "=========onResp============");
        // Every response puts errCode, type and msg in the broadcast. The branches below add
        // fields only for auth, mini-program launch and subscribe-message results, and each cast
        // matches the type it was checked against.
        Intent intent = new Intent();
        intent.putExtra("errCode", resp.errCode);
        intent.putExtra("type", resp.getType());
        intent.putExtra("msg", resp.errStr);
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            intent.putExtra("code", ((SendAuth.Resp) resp).code);
        } else if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            intent.putExtra("extMsg", ((WXLaunchMiniProgram.Resp) resp).extMsg);
        } else if (resp.getType() == ConstantsAPI.COMMAND_SUBSCRIBE_MESSAGE) {

            SubscribeMessage.Resp subscribeResp = (SubscribeMessage.Resp) resp;
            intent.putExtra("templateId", subscribeResp.templateID);
            intent.putExtra("action", subscribeResp.action);
            intent.putExtra("openId", subscribeResp.openId);
            intent.putExtra("reserved", subscribeResp.reserved);
            intent.putExtra("scene", subscribeResp.scene);

        }
        // Receivers must register for the action "<package name>.weixinshare". setPackage limits
        // delivery to receivers in this same app.
        intent.setAction(getPackageName() + ".weixinshare");
        intent.setPackage(getPackageName());
        sendBroadcast(intent);

        // The code is only logged here. The broadcast has already gone out whatever its value, so
        // receivers decide success from errCode themselves.
        switch (resp.errCode) {
            case 0:
                Log.v(TAG, "发送成功");
                break;

            case -2:
                Log.v(TAG, "发送取消");
                break;

            case -4:
                Log.v(TAG, "发送被拒绝");
                break;

            default:
                Log.v(TAG, "发送返回");
                break;
        }

        finish();
    }
}
