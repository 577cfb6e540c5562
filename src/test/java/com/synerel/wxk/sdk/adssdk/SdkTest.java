package com.synerel.wxk.sdk.adssdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.widget.LinearLayout;

import com.synerel.common.api.BaseApiCallback;
import com.synerel.wxk.sdk.adssdk.callback.AccountLoginCallback;
import com.synerel.wxk.sdk.adssdk.callback.InitCallback;
import com.synerel.wxk.sdk.adssdk.model.ConfigDetailApiModel;
import com.welsaren.tanbei.AppTest;
import com.welsaren.tanbei.app.forms.activity.LaunchActivity;

import org.junit.After;
import org.robolectric.Robolectric;

import java.util.Base64;
import java.util.function.Function;

import api.ConfigDetailApi;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the share SDK's tests. The app starts as on a later run (LaunchActivity calls VipAdsSDK.init,
 * which the open platform's key check refuses); the tests then go on behind that check: they run what
 * init runs after a "0" answer (setupSdkInstance, then the config fetch) with a host's callback.
 */
public abstract class SdkTest extends AppTest {
    protected static final String VIP_APP = "com.achievo.jalsalia", WECHAT = "com.tencent.mm";
    /** A self-signed test certificate standing for an installed app's signing certificate. */
    protected static final byte[] CERT = Base64.getDecoder().decode("MIIBPjCB5aADAgECAggaG96tX2ec7TAKBggqhkjOPQQDAjATMREwDwYDVQQDEwhhcHAtdGVzdDAgFw0yNjEyMTYwMTExNThaGA8yMTI2MTEyMjAxMTE1OFowEzERMA8GA1UEAxMIYXBwLXRlc3QwWTATBgcqhkjOPQIBBggqhkjOPQMBBwNCAATxA82u+QIA0Kz2wSMMexiBAY/jPiDaSi6EA22XG/hwpOc/DtveYdVPcATakaw22jcyn7o8E+rNfZd12Vz/2SD1oyEwHzAdBgNVHQ4EFgQUuntD2FG2XCN+4Mw2R1MMJ/FBB3QwCgYIKoZIzj0EAwIDSAAwRQIhAMhWC6bH6TahPIc/WU2oQoKed86eHmg43ZSng9WJail7AiAMAk3A1ACjbF4kB69UDzrDbcsFHT9m3qhuMzdIr4TuAQ==");

    /** A host app's init callback (the tests' own host: its login activity is loginHost). */
    protected static final InitCallback HOST = new InitCallback() {
        public String getOpenId() { return "hostOpenId"; }
        public String getUcode() { return "hostUcode"; }
        public boolean isVendorUser() { return false; }
        public String getAccessToken() { return ""; }
        public void onSuccess() { }
        public void onFailed(int code, String msg) { }
        public AccountLoginCallback getAccountLoginCallback() {
            return new AccountLoginCallback() {
                public Activity getActivity() { return null; }
                public void onSuccess(String openId) { }
                public void onFailed(String code, String msg) { }
            };
        }
    };

    /** The app's start (a later run): LaunchActivity's VipAdsSDK.init is refused by the key check. */
    protected static LaunchActivity sdkRefusedAtStart() {
        acceptedPrivacyBefore();
        LaunchActivity launch = launch(LaunchActivity.class);
        waitFor("the key check's refusal", () -> VipAdsSDK.getInstance().state == VipAdsSDK.STATE_FAILED);
        return launch;
    }

    /** The start, then the SDK's success path for the tests' host; the app has gone on to its main screen. */
    protected static void sdkPastKeyCheck() {
        LaunchActivity launch = sdkPastKeyCheck(l -> HOST);
        waitFor("the main screen", launch::isFinishing);
        nextIntent();
    }

    /** The start, then what init runs after a "0" answer, for the host callback made from LaunchActivity. */
    protected static LaunchActivity sdkPastKeyCheck(Function<LaunchActivity, InitCallback> host) {
        LaunchActivity launch = sdkRefusedAtStart();
        behindKeyCheck(host.apply(launch));
        return launch;
    }

    /** What init runs after the open platform's "0" answer: setupSdkInstance, then the config fetch. */
    protected static void behindKeyCheck(InitCallback host) {
        VipAdsSDK.getInstance().setupSdkInstance("YOUR_VIP_APP_KEY", "YOUR_VIP_APP_SECRET", host);
        new ConfigDetailApi().fetchConfig(new BaseApiCallback<ConfigDetailApiModel>(ConfigDetailApiModel.class) {
            public void onSucc(ConfigDetailApiModel data) {
                if (data.isSuccess() && data.getData() != null) {
                    VipAdsSDK.getInstance().configDetail = data.getData();
                }
            }
            public void onFail(int code, Exception e) { }
        });
        waitFor("/vsp/sdk/config/detail", () -> VipAdsSDK.getInstance().configDetail != null);
    }

    /** An activity of a host app with an empty vertical page. */
    protected static Activity hostActivity() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout page = new LinearLayout(host);
        page.setOrientation(LinearLayout.VERTICAL);
        host.setContentView(page);
        return host;
    }

    /** Installs another app (a signed package) on the device. */
    protected static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = 3000;
        info.signatures = new Signature[]{new Signature(CERT)};
        shadowOf(app().getPackageManager()).installPackage(info);
    }

    /** The next started activity that is not the app's main screen (LaunchActivity opens it on its own). */
    protected static Intent started() {
        Intent intent = nextIntent();
        return intent != null && intent.getComponent() != null && intent.getComponent().getClassName().endsWith(".MainActivity") ? nextIntent() : intent;
    }

    protected static boolean requested(String path) {
        return server.requests().stream().anyMatch(r -> r.startsWith("POST " + path));
    }

    /** The SDK singleton outlives the test: back to the state of a fresh process. */
    @After
    public void resetSdk() {
        VipAdsSDK sdk = VipAdsSDK.getInstance();
        sdk.state = VipAdsSDK.STATE_UNINITIALIZED;
        sdk.configDetail = null;
        sdk.openId = null;
        sdk.accountLoginCallback = null;
        server.setSdkForceAuthorize(false);
    }
}
