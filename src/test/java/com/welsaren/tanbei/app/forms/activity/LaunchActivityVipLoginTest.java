/*
 * Tests the share SDK's authorisation through the VIP app. installVipApp makes an intent to the
 * VIP app's sign-in activity resolvable and gives the app's package the CERT signature. signIn
 * clicks the dialog's authorise button, checks the for-result request, and delivers a made-up
 * answer to LaunchActivity with the given error code. The tests cover a successful sign-in that
 * obtains a new openId, the download dialog shown when the VIP app is missing, and a cancelled
 * sign-in that leaves the openId as it was and sends no authorise request.
 */
package com.welsaren.tanbei.app.forms.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Bundle;

import com.jalsalia.vswxk.main.ui.activity.ShareCreateActivity;
import com.synerel.wxk.sdk.adssdk.R;
import com.synerel.wxk.sdk.adssdk.SdkTest;
import com.synerel.wxk.sdk.adssdk.VipAdsSDK;
import com.synerel.wxk.sdk.adssdk.ui.AuthorizeDialog;
import com.synerel.wxk.sdk.adssdk.ui.DownloadDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import app.share.AdShareHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The share SDK's authorisation. The app hands the SDK its LaunchActivity for the sign-in
 * (VipAccountLoginCallback): the authorize dialog shows there, the VIP app is started for result
 * from it, and it forwards the VIP app's answer to VipAdsSDK.onActivityResult.
 */
public class LaunchActivityVipLoginTest extends SdkTest {

    /** The VIP app with its sign-in screen; the app itself is a signed package, as installed. */
    private static void installVipApp() {
        // Registering the component lets the for-result intent resolve to a real activity.
        install(VIP_APP);
        ShadowPackageManager pm = shadowOf(app().getPackageManager());
        pm.addActivityIfNotPresent(new ComponentName(VIP_APP, "com.achievo.jalsalia.opensdk.activity.VipEnterActivity"));
        // The app's own package is given the CERT signature.
        pm.getInternalMutablePackageInfo(app().getPackageName()).signatures = new Signature[]{new Signature(CERT)};
    }

    /** Goes to the VIP app's sign-in from the dialog and answers as the VIP app would. */
    private static void signIn(LaunchActivity launch, int errCode) {
        dialog().findViewById(R.id.tv_go_auth).performClick();
        // The sign-in is started for result from LaunchActivity, so its answer comes back to that
        // activity.
        ShadowActivity.IntentForResult request = shadowOf(launch).getNextStartedActivityForResult();
        assertEquals("com.achievo.jalsalia.opensdk.activity.VipEnterActivity", request.intent.getComponent().getClassName());
        assertEquals(1, request.requestCode);
        Bundle token = new Bundle();
        token.putString("_jalsalia_auth_resp_accessToken", "vip-token-1");
        // The answer carries the error code and a bundle holding the access token, in the extras
        // this test builds.
        Intent answer = new Intent().putExtra("_jalsalia_baseresp_errCode", errCode).putExtra("_jalsalia_baseresp_data", token);
        // Delivers the answer to LaunchActivity, which passes it on to VipAdsSDK.onActivityResult.
        shadowOf(launch).receiveResult(request.intent, Activity.RESULT_OK, answer);
    }

    @Test
    public void sharePageNeedingAuthorisationSignsInWithTheVipApp() {
        // Makes the stub server's config require authorisation before sharing.
        server.setSdkForceAuthorize(true);
        LaunchActivity launch = sdkPastKeyCheck(VipInitCallback::new);
        installVipApp();
        AdShareHelper.startShareCreate(hostActivity(), "6900000222", "", "hostPid", "", null, "", null, null);
        ShareCreateActivity page = launch(started(), ShareCreateActivity.class);
        waitFor("the authorize dialog", () -> dialog() instanceof AuthorizeDialog);
        // The share page finishes itself and leaves the authorize dialog showing.
        assertTrue(page.isFinishing());
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("去授权"));

        // Error code 1 is treated as success: the openId changes to one starting "vop", and
        // /vsp/sdk/authorize is requested.
        signIn(launch, 1);
        waitFor("the openid", () -> VipAdsSDK.getInstance().openId.startsWith("vop"));
        assertTrue(requested("/vsp/sdk/authorize"));
        assertEquals("授权成功，请继续进行之前操作", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutTheVipAppTheDialogOffersItsDownloadAndACancelledSignInAsksNoServer() {
        LaunchActivity launch = sdkPastKeyCheck(VipInitCallback::new);
        // Without the VIP app installed, the same call shows DownloadDialog.
        VipAdsSDK.showAuthorizeOrDownloadDialog(launch, null);
        Dialog download = dialog();
        assertTrue(download instanceof DownloadDialog);
        download.findViewById(R.id.tv_go_download).performClick();
        // The download button opens the market page for the VIP_APP package and dismisses the
        // dialog.
        assertEquals("market://details?id=" + VIP_APP, started().getDataString());
        assertFalse(download.isShowing());

        installVipApp();
        // Taken before the sign-in, so only the requests sent after it are checked.
        int requests = server.requests().size();
        VipAdsSDK.showAuthorizeOrDownloadDialog(launch, null);
        // Error code -1 is a cancel: a toast, no change to the openId, and no authorise request
        // even after idling for 200 ms.
        signIn(launch, -1);
        assertEquals("取消授权", ShadowToast.getTextOfLatestToast());
        assertEquals("testOpenId", VipAdsSDK.getInstance().openId);
        idle(200);
        assertFalse(requestsSince(requests).toString().contains("/vsp/sdk/authorize"));
    }
}
