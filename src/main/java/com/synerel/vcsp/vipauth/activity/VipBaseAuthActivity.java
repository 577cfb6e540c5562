/*
 * Base activity that finishes an authorization flow and reports the outcome to subclasses through
 * two abstract callbacks. When a result arrives with request code 1 and RESULT_OK, it reads the
 * response from the intent's extras. If the response's errCode is 1, it exchanges the returned
 * access token through VCSPVipAuthService, and otherwise it reports failure.
 */
package com.synerel.vcsp.vipauth.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import bolts.Continuation;
import bolts.Task;

import com.synerel.vcsp.common.model.VCSPRestResult;
import com.synerel.vcsp.vipauth.model.oauth.VCSPOAuth;

import java.util.concurrent.Callable;

/**
 * 继承此Activity，承载授权
 * 
 * @packageName com.synerel.vcsp.vipauth.activity
 */

public abstract class VipBaseAuthActivity extends Activity {


    /**
     * 交换token
     */
    private void exchangeIssueToken(final String token) {
        final VCSPVipAuthService service = new VCSPVipAuthService();
        Task.b(new Callable<VCSPRestResult<VCSPVipExchangeTokenResult>>() {
            @Override
            public VCSPRestResult<VCSPVipExchangeTokenResult> call() throws Exception {
                // Exceptions from the request are not caught here; they propagate out of call().
                return service.authExchangeToken(token);
            }
        }).a(new Continuation<VCSPRestResult<VCSPVipExchangeTokenResult>, Object>() {

            @Override
            public Object then(Task<VCSPRestResult<VCSPVipExchangeTokenResult>> task) throws Exception {
                // The result is handed to onVipAuthSuccess unchecked, so subclasses must inspect
                // the returned result themselves.
                VCSPRestResult<VCSPVipExchangeTokenResult> result = task.e();
                onVipAuthSuccess(result);
                return null;
            }
        }, Task.c);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Other request or result codes get only the super call and trigger neither callback.
        if (Activity.RESULT_OK == resultCode && 1 == requestCode) {
            // A null intent ends handling silently, and neither callback is invoked.
            if (data == null)
                return;
            VCSPOAuth.Resp response = new VCSPOAuth.Resp();
            Bundle bundle = data.getExtras();
            response.fromBundle(bundle);

            // Only errCode 1 leads to the exchange; for example, errCode 0 sends the parsed
            // response to onVipAuthFail.
            if (1 == response.errCode) {
                exchangeIssueToken(response.getAccessToken());
            } else {
                onVipAuthFail(response);
            }
        }
    }

    public abstract void onVipAuthSuccess(VCSPRestResult<VCSPVipExchangeTokenResult> data); // 成功返回结果

    public abstract void onVipAuthFail(VCSPOAuth.Resp resp); // 返回错误结果
}
