/*
 * Serves as the splash screen. On first run it shows a privacy dialog that cannot be dismissed by
 * tapping outside it. Once the user confirms, or at once if consent was already stored, it reads
 * the device id and initializes the analytics, trade, WeChat, Kepler and VIP SDKs. It then opens
 * the main screen after 1200 ms and finishes itself. The consent flag lives in a private
 * SharedPreferences file, which MyApplication also reads through readPrivacyFlag.
 */
package com.welsaren.tanbei.app.forms.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.baichuan.trade.common.AlibcBaseTradeCommon;
import com.baichuan.nb_trade.core.AlibcTradeSDK;
import com.welsaren.tanbei.R;
import com.welsaren.tanbei.app.forms.view.PrivacyStatementDialog;
import com.welsaren.tanbei.app.service.WxApiManager;
import com.welsaren.tanbei.common.base.BaseApplication;
import com.welsaren.tanbei.common.base.log.TraceLog;
import com.welsaren.tanbei.common.base.utils.AppConstants;
import com.welsaren.tanbei.common.base.utils.DensityUtils;
import com.kepler.jd.login.KeplerApiManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.synerel.wxk.sdk.adssdk.VipAdsSDK;

import java.util.HashMap;
import java.util.Map;

public class LaunchActivity extends AppCompatActivity {

    /**
     * Preferences file holding the consent flag under the key "hasShown". LaunchActivity and
     * MyApplication both read it.
     */
    private static final String PREFS_NAME = "privacy_statment";

    /**
     * Kept so onDestroy can cancel the delayed navigation. It stays null until the SDKs are
     * initialized.
     */
    private Handler navigateHandler;

    private void initAlibcSdk() {
        AlibcBaseTradeCommon.setIsvVersion("1.6.0");
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        // Passes an empty parameter map. The result arrives later in AlibcInitCallback and is only
        // logged, so launch does not wait for it.
        AlibcTradeSDK.asyncInit(BaseApplication.getApplication(), paramsMap, new AlibcInitCallback(LaunchActivity.this));
    }


    private void initKeplerSdk() {
        KeplerApiManager.asyncInitSdk(BaseApplication.getApplication(), "YOUR_KEPLER_APP_KEY", "YOUR_KEPLER_APP_SECRET", new KeplerInitListener(this));
    }

    private void initUmengSdk() {
        // The full analytics init runs only here, after consent. MyApplication performs just the
        // pre-init at process start.
        UMConfigure.init(BaseApplication.getApplication(), "YOUR_UMENG_APP_KEY", "yingyongbao", UMConfigure.DEVICE_TYPE_PHONE, null);
        UMConfigure.setEncryptEnabled(true);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
    }

    private void initVipAdsSdk() {
        // Any exception from the VIP SDK init is caught and logged, so a failure there does not
        // stop navigation to the main screen.
        try {
            VipAdsSDK.init(BaseApplication.getApplication(),
                    "YOUR_VIP_APP_KEY",
                    "YOUR_VIP_APP_SECRET",
                    "YOUR_WECHAT_APP_ID",
                    new VipInitCallback(LaunchActivity.this));
        } catch (Exception e) {
            String msg = e.getMessage();
            TraceLog.info(LaunchActivity.class, "唯品会SDK初始化失败,msg:{" + msg + "}");
        }
    }

    private void initServices() {
        // Only the constructor's effect is relied on; the instance is not stored here.
        new WxApiManager(BaseApplication.getApplication());
    }

    private void initSdksAndNavigate() {
        // The device id is read only on the consent path. MyApplication reads it at startup only
        // when consent is already stored.
        AppConstants.deviceId = DensityUtils.getDeviceInfo();

        initUmengSdk();
        initAlibcSdk();
        initServices();
        initKeplerSdk();
        initVipAdsSdk();

        navigateHandler = new Handler();
        // Navigation starts 1200 ms after the SDK init calls return. Because the asynchronous
        // inits may still be running, MainActivity must not rely on them being finished.
        navigateHandler.postDelayed(() -> {
            startActivity(MainIntents.getMainIntent(LaunchActivity.this));
            finish();
        }, 1200);
    }

    private void onPrivacyAccepted() {
        initSdksAndNavigate();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_launch);

        // A missing key reads as false, so a first install always shows the dialog.
        if (!readPrivacyFlag(this, "hasShown")) {
            PrivacyStatementDialog privacyStatementDialog = new PrivacyStatementDialog(this);
            privacyStatementDialog.setCanceledOnTouchOutside(false);
            privacyStatementDialog.setConfirmListener(view -> {
                // The flag is written before the SDKs start, so the next launch skips the dialog
                // even if this one is cut short.
                writePrivacyFlag("hasShown", true);
                onPrivacyAccepted();
            });
            privacyStatementDialog.show();
        } else {
            initSdksAndNavigate();
        }
    }

    @Override
    protected void onDestroy() {
        if (navigateHandler != null) {
            // Passing null removes every pending post. If the user leaves within the 1200 ms,
            // MainActivity is then not started from a destroyed activity.
            navigateHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /** The share SDK shows its authorize dialog on this activity (VipAccountLoginCallback): the VIP app's sign-in answer comes back here. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        VipAdsSDK.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Public and static so MyApplication can check consent before any activity exists. It defaults
     * to false.
     */
    public static boolean readPrivacyFlag(Context context, String key) {
        return context.getSharedPreferences(PREFS_NAME, MODE_PRIVATE).getBoolean(key, false);
    }

    private void writePrivacyFlag(String key, boolean flag) {
        SharedPreferences.Editor edit = getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit();
        edit.putBoolean(key, flag);
        // apply() writes to disk asynchronously. The in-memory value is visible to readPrivacyFlag
        // right away.
        edit.apply();
    }
}
