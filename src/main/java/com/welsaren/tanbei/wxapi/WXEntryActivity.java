/*
 * WeChat's SDK delivers its replies to this activity by intent, both when it starts the activity
 * and when the intent reaches a running instance; both paths go through handle. handle takes the
 * shared IWXAPI from WxApiManager and lets it dispatch the reply to onReq or onResp. Each of those
 * callbacks finishes the activity, and handle also finishes when the SDK rejects the intent. A
 * share reply reaches the listeners by two routes, a local broadcast and the ShareAgentController
 * singleton, in that order.
 */
package com.welsaren.tanbei.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.welsaren.tanbei.R;
import com.welsaren.tanbei.app.forms.session.OtherSessionManager;
import com.welsaren.tanbei.app.service.WxApiManager;

import share2.ShareAgentController;
import share2.ShareResultKeys;

/**
 * Where WeChat answers this app. A login (SendAuth) answer hands its code to OtherSessionManager
 * (or reports the failure); a share answer is broadcast in the process as the share result the
 * share screens listen for (ShareResultKeys) and handed to the share SDK's controller, which reports
 * it. The screen then closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent current, because onResp hands getIntent() to the share controller and
        // would otherwise pass the intent that first started the activity.
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        IWXAPI api = WxApiManager.getApi();
        // With no API yet, the code relies on constructing a WxApiManager with the application
        // context to make getApi non-null; the constructed object itself is not kept.
        if (api == null) {
            new WxApiManager(getApplicationContext());
            api = WxApiManager.getApi();
        }
        // false means the SDK did not take this intent as a WeChat message, so closing here keeps
        // the screen from staying open with nothing to show.
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests sent from WeChat are not acted on; the screen only closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                // The cast matches the SENDAUTH type checked above; only the reply's code is
                // passed on.
                OtherSessionManager.getInstance().notifyAuthSuccess(((SendAuth.Resp) resp).code);
            } else {
                OtherSessionManager.getInstance().notifyAuthFail(getString(R.string.session_weixin_login_fail_toast));
            }
        } else if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            String action;
            // Four outcomes: ERR_OK, user cancel and unsupported each get their own action, and
            // every other errCode (for example a refusal) falls to shareErrDefault.
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    action = ShareResultKeys.shareSuccess;
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    action = ShareResultKeys.shareUserCancel;
                    break;
                case BaseResp.ErrCode.ERR_UNSUPPORT:
                    action = ShareResultKeys.shareErrUnsupport;
                    break;
                default:
                    action = ShareResultKeys.shareErrDefault;
                    break;
            }
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent(action));
            ShareAgentController.getInstance().onWxResponse(resp.errCode, resp.getType(), getIntent());
        }
        // Replies of any other type reach no listener; the screen still closes.
        finish();
    }
}
