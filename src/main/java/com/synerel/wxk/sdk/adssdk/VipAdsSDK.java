/*
 * Holds the SDK's process-wide state in one singleton and exposes static entry points for init, ad
 * lists, CPS link jumps, sharing and authorization. init checks the keys with an asynchronous
 * signed request; on success setupSdkInstance stores the caller's identity, sets STATE_READY and
 * registers callbacks with AdShareHelper, and a config fetch then follows in the background. Most
 * entry points first require isReady() and then call checkAuthorizeRequired, which shows an
 * authorize or download dialog while the loaded config demands authorization and no openId is
 * known. onActivityResult completes authorization by exchanging the token for an openId, and
 * checkParams adds common fields to every non-log HTTP request.
 */
package com.synerel.wxk.sdk.adssdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.synerel.common.api.BaseApiCallback;
import com.synerel.common.api.CheckRespModel;
import com.synerel.common.api.LogServiceApi;
import com.synerel.common.model.BaseApiModel;
import com.synerel.common.model.BaseReqParams;
import com.synerel.common.net.CheckParams;
import com.synerel.common.net.OkHttpUtil;
import com.synerel.sdk.api.StringBuilderUtil;
import com.synerel.vcsp.common.mid.VCSPDeviceUuidFactory;
import com.synerel.vcsp.common.utils.VCSPSharedPreferenceUtil;
import com.synerel.vcsp.vipauth.model.oauth.VCSPOAuth;
import com.synerel.vcsp.vipauth.openapi.VCSPIJalsaliaAPI;
import com.synerel.vcsp.vipauth.openapi.VCSPJalsaliaAPIFactory;
import com.synerel.vop.VopManager;
import com.synerel.vop.beans.Configure;
import com.synerel.wxk.sdk.adssdk.api.AdListApi;
import com.synerel.wxk.sdk.adssdk.api.AdListReqParams;
import com.synerel.wxk.sdk.adssdk.api.CpsUrlApi;
import com.synerel.wxk.sdk.adssdk.api.GenCpsUrlReqParams;
import com.synerel.wxk.sdk.adssdk.api.JumpCustomUrlParams;
import com.synerel.wxk.sdk.adssdk.api.ShareProductFragmentReqParams;
import com.synerel.wxk.sdk.adssdk.api.ShareProductReqParams;
import com.synerel.wxk.sdk.adssdk.api.ShareSubjectFragmentReqParams;
import com.synerel.wxk.sdk.adssdk.api.ShareSubjectReqParams;
import com.synerel.wxk.sdk.adssdk.callback.AccountLoginCallback;
import com.synerel.wxk.sdk.adssdk.callback.AdListCallback;
import com.synerel.wxk.sdk.adssdk.callback.CheckInstallCallback;
import com.synerel.wxk.sdk.adssdk.callback.CustomJumpCallback;
import com.synerel.wxk.sdk.adssdk.callback.GenCpsUrlCallback;
import com.synerel.wxk.sdk.adssdk.callback.InitCallback;
import com.synerel.wxk.sdk.adssdk.callback.ProductFragmentCallback;
import com.synerel.wxk.sdk.adssdk.callback.SubjectFragmentCallback;
import com.synerel.wxk.sdk.adssdk.model.AdListApiModel;
import com.synerel.wxk.sdk.adssdk.model.AuthorApiModel;
import com.synerel.wxk.sdk.adssdk.model.ConfigDetailApiModel;
import com.synerel.wxk.sdk.adssdk.model.ConfigDetailRespModel;
import com.synerel.wxk.sdk.adssdk.model.UrlInfo;
import com.synerel.wxk.sdk.adssdk.model.UrlInfoApiModel;
import com.synerel.wxk.sdk.adssdk.model.UrlInfoRespModel;
import com.synerel.wxk.sdk.adssdk.ui.AuthorizeDialog;
import com.synerel.wxk.sdk.adssdk.ui.DownloadDialog;
import com.synerel.wxk.sdk.adssdk.ui.ShareUIConfig;
import com.jalsalia.vswxk.commons.image.ImageLoaderBuilder;
import com.jalsalia.vswxk.commons.image.ImageLoaderUtil;
import com.jalsalia.vswxk.main.callback.JumpGenGpsUrlCallback;
import com.jalsalia.vswxk.main.callback.ProductShareInfoCallback;
import com.jalsalia.vswxk.main.callback.SubjectShareInfoCallback;
import com.jalsalia.vswxk.main.model.entity.CommonShareVo;
import com.jalsalia.vswxk.main.model.entity.GoodsListQueryEntity;
import com.jalsalia.vswxk.main.model.entity.ShareInfoNewEntity;
import com.jalsalia.vswxk.main.model.request.ShareInfoV2Param;
import com.jalsalia.vswxk.main.ui.activity.NewShareCreateActivity;
import com.jalsalia.vswxk.main.ui.activity.ShareCreateActivity;
import com.jalsalia.vswxk.main.ui.fragment.NewShareCreateLinkFragment;
import com.jalsalia.vswxk.main.ui.fragment.NewShareCreatePosterFragment;
import com.jalsalia.vswxk.main.ui.fragment.ShareCreateLinkFragment;
import com.jalsalia.vswxk.main.ui.fragment.ShareCreateMaterialFragment;
import com.jalsalia.vswxk.main.ui.fragment.ShareCreatePosterFragment;

import app.share.AdShareHelper;

import app.share.config.ShareUiConfig;

import api.ApiUrls;
import api.AuthorizeApi;
import api.ConfigDetailApi;

import util.LogUtil;
import util.PackageUtil;
import util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member works on INSTANCE: static methods reach it through getInstance(), and the instance
 * fields are public, so other code can also read and write them directly.
 */
public class VipAdsSDK {

    /**
     * Values of state, read by isReady() and getStateMessage(). init moves UNINITIALIZED or FAILED
     * to INITIALIZING, then to READY when returnCode is "0", or to FAILED otherwise.
     */
    public static final int STATE_UNINITIALIZED = -1;
    public static final int STATE_INITIALIZING = 0;
    public static final int STATE_FAILED = 1;
    public static final int STATE_READY = 2;

    /**
     * Reports where a jump actually landed. The shown callers invoke it only after starting the
     * target, always with isRightType true, and callers record landingType into their log map.
     */
    public interface LandingTypeCallback {
        //着陆页类型——wap
        String TYPE_WAP = "wap";
        //着陆页类型——shop_weixin_mina
        String TYPE_WEIXIN_MINI = "shop_weixin_mina";
        //着陆页类型——android
        String TYPE_ANDROID = "android";

        void onLandingType(String landingType, boolean isRightType);
    }

    /**
     * Created at class load, so instance fields such as checkParams and the dialog callbacks
     * already exist before init runs.
     */
    public static final VipAdsSDK INSTANCE = new VipAdsSDK();
    //初始化检查状态
    public int state = STATE_UNINITIALIZED;

    /**
     * 由 {@link #init(Context, String, String, String, InitCallback)}初始化
     */
    public Context context;

    public String packageName;
    public String packageVersion;
    /**
     * Stored by init and used both to register the IWXAPI in launchWeixinMiniProgram and as the
     * share helper's source page.
     */
    public String wxAppId;

    /**
     * Set only by setupSdkInstance after the key check succeeds; until then appKey is null in
     * request params and logs.
     */
    public String appKey;
    public String appSecret;
    /**
     * Lazily filled cache for getMid(); it stays null until the first call.
     */
    public String mid;

    /**
     * These four identity fields are copied from InitCallback in setupSdkInstance; openId is later
     * replaced by onActivityResult after a successful authorization.
     */
    public boolean isVendorUser;
    public String ucode;
    public String openId;
    public String accessToken;

    /**
     * Receives login success or failure through the notify methods. Its activity also hosts the
     * authorize dialog after checkResp finishes a share screen.
     */
    public AccountLoginCallback accountLoginCallback;

    /**
     * Null until the background config fetch after init succeeds; while it is null,
     * checkAuthorizeRequired never asks for authorization.
     */
    public ConfigDetailRespModel configDetail;
    /**
     * Static copies of the key pair, made in setupSdkInstance and read by loginByVipApp to start
     * the OAuth request.
     */
    public static String authorAppKey = "";
    public static String authorAppSecret = "";

    public static VipAdsSDK getInstance() {
        return INSTANCE;
    }

    public static String getAuthorAppKey() {
        return authorAppKey;
    }

    public static String getAuthorAppSecret() {
        return authorAppSecret;
    }

    /**
     * 初始化，先通过开放平台接口校验appKey和appSecret，成功后再拉取配置
     */
    public static void init(final Context context,
                            String appKey, final String appSecret,
                            final String wxAppId, final InitCallback callback) throws Exception {
        // A null callback or an empty getOpenId() is rejected by throwing, not through a callback,
        // before anything else happens.
        if(callback == null || TextUtils.isEmpty(callback.getOpenId())){
            throw new Exception("please new InitCallback and getOpenId return value!");
        }

        final VipAdsSDK adsSDK = getInstance();
        // An SDK that is already ready reports success at once and ignores the new arguments, so
        // calling init again never changes the keys or identity.
        if(adsSDK.isReady()){
            callback.onSuccess();
            return;
        }

        // A second call while the first check is pending fails at once with state 0 and the
        // in-progress message. A FAILED state falls through, so init can be retried.
        if(adsSDK.state == STATE_INITIALIZING){
            callback.onFailed(adsSDK.state, adsSDK.getStateMessage());
            return;
        }

        // Installed before the first request so that checkCommonParams also adds the common fields
        // to the key-check request.
        OkHttpUtil.setCheckParams(adsSDK.checkParams);

        // The application context is kept rather than the caller's context; getMid and
        // registerSdkCallbacks use it later.
        adsSDK.context = context.getApplicationContext();
        adsSDK.packageName = context.getPackageName();
        adsSDK.packageVersion = getVersionName(context);
        adsSDK.wxAppId = wxAppId;

        Configure configure = new Configure();

        // Only the returnCode of this fixed signed call is examined: "0" means the key pair was
        // accepted. The timestamp is in seconds.
        configure.setAppKey(appKey)
                .setAppSecrect(appSecret)
                .setFormat("JSON")
                .setService("vipapis.address.AddressService")
                .setMethod("getFullAddress")
                .setTimestamp(String.valueOf(System.currentTimeMillis() / 1000))
                .setVersion("1.0.0")
                .setUrl(ApiUrls.vopUrl)
                .setBusinessData("{\"is_show_gat\":\"SHOW_MAINLAND\", \"area_code\":\"914101101101\"}");

        // Set before the request so that a concurrent init call, and every entry point's isReady()
        // check, see the check as pending.
        adsSDK.setStateValue(STATE_INITIALIZING);
        try {

            // getSignUrl or postAsync may throw synchronously; the catch below then sets FAILED
            // and reports code -1000.
            String signUrl = VopManager.getSignUrl(configure);
            OkHttpUtil.postAsync(signUrl, configure.getBusinessData(), new OkHttpUtil.OkCallback() {
                @Override
                public void onSuccess(int httpCode, String respBody) {
                    LogUtil.log(VipAdsSDK.class, "onSuccess code=" + httpCode + ", respBody=" + respBody);
                    // Each non-success path, including an empty body, unparsable JSON or a
                    // returnCode other than "0", is routed to this callback's own onFail, which
                    // sets FAILED.
                    if (!TextUtils.isEmpty(respBody)) {
                        try {
                            JSONObject handleJson = new JSONObject(respBody);
                            String returnCode = handleJson.optString("returnCode");
                            if ("0".equals(returnCode)) {
                                // Identity is stored, READY is set and the share callbacks are
                                // registered before the caller hears of success, so calls made
                                // from onSuccess already pass isReady().
                                VipAdsSDK.getInstance().setupSdkInstance(appKey, appSecret, callback);
                                callback.onSuccess();

                                // The config is fetched only after success has been reported, so
                                // early calls run with configDetail null and skip the
                                // authorization check. A failed fetch is only printed and leaves
                                // configDetail unchanged.
                                new ConfigDetailApi().fetchConfig(new BaseApiCallback<ConfigDetailApiModel>(ConfigDetailApiModel.class) {
                                    @Override
                                    public void onSucc(ConfigDetailApiModel data) {
                                        if (data.isSuccess() && data.getData() != null) {
                                            System.out.println("\u83b7\u53d6\u914d\u7f6e\u63a5\u53e3\u6210\u529f");
                                            getInstance().configDetail = data.getData();
                                        } else {
                                            System.out.println(StringBuilderUtil.startBuilder("\u83b7\u53d6\u914d\u7f6e\u63a5\u53e3\u5931\u8d25!").append(data.getMsg()).toString());
                                        }
                                    }

                                    @Override
                                    public void onFail(int code, Exception e) {
                                        System.out.println("\u83b7\u53d6\u914d\u7f6e\u63a5\u53e3\u5931\u8d25!");
                                        e.printStackTrace();
                                    }
                                });

                            } else {
                                onFail(httpCode, new Exception(respBody));
                            }
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                            onFail(httpCode, ex);
                        }
                    } else {
                        onFail(httpCode, new Exception("respBody is empty!"));
                    }
                }

                @Override
                public void onFail(int code, Exception e) {
                    // Reports either the HTTP code or the code passed in from onSuccess, together
                    // with the exception message.
                    VipAdsSDK.getInstance().setStateValue(STATE_FAILED);
                    callback.onFailed(code, e.getMessage());
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
            adsSDK.setStateValue(STATE_FAILED);
            // -1000 is the same code the entry points report when the SDK is not ready.
            callback.onFailed(-1000, ex.getMessage());
        }
    }

    /**
     * Package check only; isVipInstalledCheck performs the same test.
     */
    public static boolean isVipInstalled(Context context) {
        return PackageUtil.isInstalled(context, "com.achievo.jalsalia");
    }

    //获取宿主App版本号
    public static String getVersionName(Context context) {
        // Falls back to an empty string when the package info is missing, has no versionName, or
        // the lookup throws.
        String versionName = "";
        try {
            PackageInfo packageInfo = PackageUtil.getPackageInfo(context, context.getPackageName(), 0);
            if (packageInfo != null && !TextUtils.isEmpty(packageInfo.versionName)) {
                versionName = packageInfo.versionName;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return versionName;
    }

    public static boolean isVipQuickAppSupported(Context context) {
        return false;
    }

    //根据wxk_path启动微信小程序, 展示shop_weixin_mina链接
    public static String launchWeixinMiniProgramIfInstalled(final Activity activity, String wxPath, LandingTypeCallback landingTypeCallback) {
        String result = "";
        // The install check uses the stored application context, not the activity. The path is
        // returned whenever it is non-empty and com.tencent.mm is installed, even if
        // launchWeixinMiniProgram then stops on readiness or authorization.
        if (!TextUtils.isEmpty(wxPath) && isWeixinInstalled(INSTANCE.context)) {
            result = wxPath;
            launchWeixinMiniProgram(activity, wxPath, landingTypeCallback);
        }
        return result;
    }

    //检查唯品会是否安装
    public static void isVipAppInstalled(Context context, CheckInstallCallback checkInstallCallback) {
        // A null callback makes this a no-op; the answer is delivered synchronously.
        if (null != checkInstallCallback) {
            checkInstallCallback.isInstalled(isVipInstalledCheck(context));
        }
    }

    public static void isVipQuickAppInstalled(Context context, CheckInstallCallback checkInstallCallback) {
    }

    //检查微信是否安装
    public static void isWeixinAppInstalled(Context context, CheckInstallCallback checkInstallCallback) {
        if (null != checkInstallCallback) {
            checkInstallCallback.isInstalled(isWeixinInstalled(context));
        }

    }

    //唯品会已安装时根据deeplink打开唯品会
    public static String jumpVipApp(Activity activity, String deeplink, LandingTypeCallback landingTypeCallback) {
        String result = "";
        // The deeplink is returned whenever it is non-empty and the app is installed, even if
        // openVipAppUrl then stops on readiness or authorization.
        if (!TextUtils.isEmpty(deeplink) && isVipInstalled(INSTANCE.context)) {
            result = deeplink;
            openVipAppUrl(activity, deeplink, landingTypeCallback);
        }
        return result;
    }

    //快应用跳转，暂不支持
    public static String placeholderJump(Activity activity, String customUrl, LandingTypeCallback landingTypeCallback) {
        return "";
    }

    //按优先级跳转
    public static String jumpByPriority(Activity activity, UrlInfo urlInfo, CustomJumpCallback customJumpCallback, LandingTypeCallback landingTypeCallback) {
        String result = "";
        // Example: with the Vip app not installed, a non-empty vipWxUrl and com.tencent.mm
        // installed, step 1 yields "", step 2 launches the mini program, and vipWxUrl is returned.
        // A null urlInfo or activity returns "" without trying anything.
        if (null == urlInfo || null == activity) {
            return result;
        }
        //1.优先唯品会
        if (!TextUtils.isEmpty(jumpVipApp(activity, urlInfo.getDeeplinkUrl(), landingTypeCallback))) {
            return urlInfo.getDeeplinkUrl();
        }
        //2.唯品会未安装，则唤醒微信小程序
        if (!TextUtils.isEmpty(launchWeixinMiniProgramIfInstalled(activity, urlInfo.getVipWxUrl(), landingTypeCallback))) {
            return urlInfo.getVipWxUrl();
        }
        //3.快应用
        if (!TextUtils.isEmpty(placeholderJump(activity, urlInfo.getVipQuickAppUrl(), landingTypeCallback))) {
            return "";
        }
        // With no custom callback the result stays "", which callers treat as a failed jump.
        if (null != customJumpCallback) {
            //4.验证授权
            if (checkAuthorizeRequired(activity, null)) {
                // checkAuthorizeRequired has already shown the dialog; returning "" tells the
                // caller that no jump happened.
                return "";
            }
            result = customJumpCallback.customJump(activity, urlInfo.getUrl());
            // The custom page is always reported as a wap landing, whatever customJump returned.
            if (null != landingTypeCallback) {
                landingTypeCallback.onLandingType(LandingTypeCallback.TYPE_WAP, true);
            }
        }
        return result;
    }

    /**
     * Gives the same result as dispatchJump.
     */
    public static String jumpWithType(Activity activity, UrlInfo urlInfo, GenCpsUrlReqParams.JumpType jumpType, CustomJumpCallback customJumpCallback, LandingTypeCallback landingTypeCallback) {
        return dispatchJump(activity, urlInfo, jumpType, customJumpCallback, landingTypeCallback);
    }

    //根据合作方选择的跳转类型进行跳转
    public static String dispatchJump(Activity activity, UrlInfo urlInfo, GenCpsUrlReqParams.JumpType jumpType, CustomJumpCallback customJumpCallback, LandingTypeCallback landingTypeCallback) {
        String result = "";
        // Only PRIORITY tries more than one target. A null jumpType matches no branch and yields
        // "", and so does CUSTOM without a callback.
        if (jumpType == GenCpsUrlReqParams.JumpType.PRIORITY) {
            return jumpByPriority(activity, urlInfo, customJumpCallback, landingTypeCallback);
        } else if (jumpType == GenCpsUrlReqParams.JumpType.VIP) {
            return jumpVipApp(activity, urlInfo.getDeeplinkUrl(), landingTypeCallback);
        } else if (jumpType == GenCpsUrlReqParams.JumpType.WX) {
            return launchWeixinMiniProgramIfInstalled(activity, urlInfo.getVipWxUrl(), landingTypeCallback);
        } else if (jumpType == GenCpsUrlReqParams.JumpType.CUSTOM && customJumpCallback != null) {
            result = customJumpCallback.customJump(activity, urlInfo.getUrl());
            if (null != landingTypeCallback) {
                landingTypeCallback.onLandingType(LandingTypeCallback.TYPE_WAP, true);
            }
            return result;
        }
        return result;
    }

    //通过唯品会App授权，未安装则弹出下载框
    public static void loginByVipApp(final Activity activity, final BaseReqParams baseReqParams) {
        // A null activity returns silently; a SDK that is not ready only shows the state message
        // as a toast.
        if (activity == null) {
            return;
        }
        final VipAdsSDK adsSDK = getInstance();
        if (!adsSDK.isReady()) {
            ToastUtil.show(adsSDK.context, adsSDK.getStateMessage());
            return;
        }
        isVipAppInstalled(activity, new CheckInstallCallback() {
            @Override
            public void isInstalled(boolean isInstalled) {
                if (isInstalled) {
                    // Authorization needs the key pair copied in setupSdkInstance. When either
                    // part is empty, a toast is shown and no request is made.
                    if (TextUtils.isEmpty(getAuthorAppKey()) || TextUtils.isEmpty(authorAppSecret)) {
                        try {
                            throw new NullPointerException("InitCallback.getAuthorAppKey or InitCallback.getAuthorAppKey is empty!");
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            ToastUtil.show(activity, "\u8bf7\u914d\u7f6e\u6b63\u786e\u7684\u6388\u6743Key\u548cSecret!");
                        }
                        return;
                    }
                    // The OAuth request is sent only when the installed app reports support for
                    // operation 1. onActivityResult parses the matching VCSPOAuth.Resp when it is
                    // given requestCode 1.
                    VCSPIJalsaliaAPI jalsaliaAPI = VCSPJalsaliaAPIFactory.INSTANCE.instanceAPI(activity, authorAppKey, true);
                    if (jalsaliaAPI.isSupport(1)) {
                        jalsaliaAPI.request(new VCSPOAuth.Req(authorAppSecret));
                    } else {
                        ToastUtil.show(activity, "\u552f\u54c1\u4f1aAPP\u4e0d\u5b58\u5728\uff0c\u6216\u8005\u552f\u54c1\u4f1aAPP\u7248\u672c\u6682\u65f6\u4e0d\u652f\u6301\u8be5\u64cd\u4f5c");
                    }
                } else {
                    System.out.println("\u8bf7\u5b89\u88c5\u552f\u54c1\u4f1a");
                    // When the app is not installed, the download dialog is offered instead; its
                    // download action opens the store page for that package.
                    new DownloadDialog(activity, getInstance().downloadDialogClick, baseReqParams).show();
                }
            }
        });
    }

    public static void logout() {

    }

    /**
     * Only forwards the flag to OkHttpUtil, so it does not depend on init.
     */
    public static void setDebug(boolean debug) {
        OkHttpUtil.setDebug(debug);
    }

    /**
     * 生成CPS链接，之后按jumpType跳转到唯品会App、微信小程序或自定义页面
     */
    public static void genCpsUrlGoVipPage(final Activity activity, final GenCpsUrlReqParams params, final GenCpsUrlCallback callback) {
        // Checks run in order: readiness, then authorization, then the CPS request. Every early
        // exit except the authorization one reports to callback.
        final VipAdsSDK adsSDK = getInstance();
        if (!adsSDK.isReady()) {
            if (null != callback) {
                callback.onFailed("-1000", adsSDK.getStateMessage());
            }
            return;
        }
        if (checkAuthorizeRequired(activity, params)) {
            return;
        }
        new CpsUrlApi().loadCpsUrl(params, new BaseApiCallback<UrlInfoApiModel>(UrlInfoApiModel.class) {
            @Override
            public void onSucc(final UrlInfoApiModel model) {
                System.out.println("genCpsUrlGoVipPage \u83b7\u53d6\u6210\u529f\u3002\u3002\u3002");
                // Built before branching so that each server response, whether successful or not,
                // ends in exactly one wxk_sdk_trans_url log.
                final HashMap map = getInstance().buildCommonParams();
                if (model.isSuccess()) {
                    UrlInfoRespModel data = model.getData();
                    List<UrlInfo> urlInfoList = data == null ? null : data.getUrlInfoList();
                    // Only the first UrlInfo is used. An empty or missing list reports "data is
                    // empty!" with the server's code.
                    if (urlInfoList != null && !urlInfoList.isEmpty()) {
                        // The jump starts activities, so it runs on the UI thread. The log is sent
                        // from inside the runnable, after landingtype and transUrl have been
                        // filled.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //获取真正的url
                                String jumpUrl = VipAdsSDK.jumpWithType(activity, urlInfoList.get(0), params.jumpType, params.customJumpCallback, new LandingTypeCallback() {
                                    @Override
                                    public void onLandingType(String landingType, boolean isRight) {
                                        // landingtype is recorded only when a jump helper reports
                                        // it, so a jump that opened nothing leaves the key absent.
                                        if (map != null && isRight) {
                                            map.put("landingtype", landingType);
                                        }
                                    }
                                });
                                // transUrl is the link actually used, or "" when nothing was
                                // opened; an empty value triggers the 10000 failure below.
                                map.put("transUrl", jumpUrl);
                                if (!TextUtils.isEmpty(jumpUrl)) {
                                    if (null != callback) {
                                        callback.onSuccess();
                                    }
                                } else {
                                    if (null != callback) {
                                        callback.onFailed("10000", "\u7cfb\u7edf\u539f\u56e0\u8df3\u8f6c\u5931\u8d25\uff0c\u4e5f\u8bb8\u662f\u6307\u5b9aApp\u672a\u5b89\u88c5");
                                    }
                                }
                                sendTransUrlLog(map, model, params);
                            }
                        });
                        // Returns so that the log at the end of onSucc is not sent a second time.
                        return;
                    } else if (null != callback) {
                        callback.onFailed(model.getCode(), "data is empty!");
                    }
                } else {
                    // For a failed response, checkResp may show the authorize or download dialog
                    // when the model says authorization is needed; the failure is still reported
                    // afterwards.
                    adsSDK.checkRespModel.checkResp(activity, model, params);
                    if (null != callback) {
                        callback.onFailed(model.getCode(), model.getMsg());
                    }
                }
                sendTransUrlLog(map, model, params);
            }

            @Override
            public void onFail(int httpCode, Exception e) {
                // Transport failures report the HTTP code and send no trans-url log.
                if (null != callback) {
                    callback.onFailed(String.valueOf(httpCode), e.getMessage());
                }
            }
        });
    }

    /**
     * Adds the request fields and the response code to a map from buildCommonParams. If reading
     * any of them throws, for example on a null targetType or jumpType, the keys put so far are
     * kept and the log is still sent.
     */
    public static void sendTransUrlLog(HashMap<String, Object> map, UrlInfoApiModel model, GenCpsUrlReqParams params) {
        try {
            map.put("PID", params.PID);
            map.put("stat_param", params.statParam);
            map.put("targetType", params.targetType.toString());
            map.put("targetValueList", params.targetValueList);
            map.put("code", model.getCode());
            map.put("jumpType", params.jumpType.toString());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        LogServiceApi.sendLog("wxk_sdk_trans_url", map);
    }

    /**
     * 使用合作方传入的链接跳转
     * jumpType类型交由合作方来决定
     */
    public static void jumpCustomCpsUrl(Activity activity, JumpCustomUrlParams jumpCustomUrlParams, GenCpsUrlCallback genCpsUrlCallback) {
        // Unlike genCpsUrlGoVipPage, no server call is made: the caller's URLs are jumped to
        // directly on the calling thread.
        VipAdsSDK adsSDK = getInstance();
        if (!adsSDK.isReady()) {
            if (genCpsUrlCallback != null) {
                genCpsUrlCallback.onFailed("-1000", adsSDK.getStateMessage());
            }
            return;
        }
        // Invalid input throws instead of reporting through genCpsUrlCallback; at least one of the
        // three URLs must be non-empty.
        if (jumpCustomUrlParams == null || jumpCustomUrlParams.jumpCustomUrl == null) {
            throw new RuntimeException("jumpCustomUrlParams or jumpCustomUrlParams.jumpCustomUrl is empty!");
        } else if (TextUtils.isEmpty(jumpCustomUrlParams.jumpCustomUrl.deeplinkUrl) &&
                TextUtils.isEmpty(jumpCustomUrlParams.jumpCustomUrl.vipWxUrl) &&
                TextUtils.isEmpty(jumpCustomUrlParams.jumpCustomUrl.url)) {
            throw new RuntimeException("jumpCustomUrl.deeplinkUrl and jumpCustomUrl.vipWxUrl and jumpCustomUrl.url is empty!");
        } else {
            UrlInfo urlInfo = new UrlInfo();
            urlInfo.setDeeplinkUrl(jumpCustomUrlParams.jumpCustomUrl.deeplinkUrl);
            urlInfo.setVipWxUrl(jumpCustomUrlParams.jumpCustomUrl.vipWxUrl);
            urlInfo.setUrl(jumpCustomUrlParams.jumpCustomUrl.url);

            //获取真正的url
            final HashMap logParams = adsSDK.buildCommonParams();
            // The outcome rule matches genCpsUrlGoVipPage: an empty returned URL means failure
            // 10000.
            String jumpUrl = dispatchJump(activity, urlInfo, jumpCustomUrlParams.jumpType, jumpCustomUrlParams.customJumpCallback, new LandingTypeCallback() {
                @Override
                public void onLandingType(String landingType, boolean isRight) {
                    if (logParams != null && isRight) {
                        logParams.put("landingtype", landingType);
                    }
                }
            });
            logParams.put("transUrl", jumpUrl);
            if (!TextUtils.isEmpty(jumpUrl)) {
                if (null != genCpsUrlCallback) {
                    genCpsUrlCallback.onSuccess();
                }
            } else {
                if (null != genCpsUrlCallback) {
                    genCpsUrlCallback.onFailed("10000", "\u7cfb\u7edf\u539f\u56e0\u8df3\u8f6c\u5931\u8d25\uff0c\u4e5f\u8bb8\u662f\u6307\u5b9aApp\u672a\u5b89\u88c5");
                }
            }
            // jumpType may be null here; dispatchJump then opened nothing, and the log records an
            // empty jumpType.
            logParams.put("jumpType", jumpCustomUrlParams.jumpType == null ? "" : jumpCustomUrlParams.jumpType.toString());
            // Logged under a separate event name from the server-generated links in
            // sendTransUrlLog.
            LogServiceApi.sendLog("wxk_sdk_trans_custom", logParams);
        }
    }

    /**
     * A null activity ends silently, and a SDK that is not ready only shows a toast; neither case
     * has a callback to report to.
     */
    public static void gotoProduct(Activity activity, ShareProductReqParams params) {
        if (activity == null) {
            return;
        }
        VipAdsSDK adsSDK = getInstance();
        if (!adsSDK.isReady()) {
            ToastUtil.show(adsSDK.context, adsSDK.getStateMessage());
            return;
        }
        if (checkAuthorizeRequired(activity, params)) {
            return;
        }
        // Opens the share-create flow through AdShareHelper, passing the product fields and UI
        // config straight through.
        AdShareHelper.startShareCreate(activity, params.productId, params.productDetailUrl, params.PID,
                params.statParam, params.commissionDiscountRate, "", params.shareCustomParams, params.shareUIConfig);
    }

    /**
     * 商品分享，按fragmentTag返回对应的Fragment
     */
    public static void getProductFragmentMap(final Activity activity, final ShareProductFragmentReqParams params, final ProductFragmentCallback callback) {
        // Nothing is reported for a null activity or callback. A SDK that is not ready both shows
        // a toast and calls onFailed, while a required authorization only shows the dialog and
        // never calls back.
        if (activity == null || callback == null) {
            return;
        }
        VipAdsSDK adsSDK = getInstance();
        if (!adsSDK.isReady()) {
            ToastUtil.show(adsSDK.context, adsSDK.getStateMessage());
            callback.onFailed("-1000", adsSDK.getStateMessage());
            return;
        }
        if (checkAuthorizeRequired(activity, params)) {
            return;
        }
        AdShareHelper.shareGoods(activity, params.productId, params.productDetailUrl, params.PID,
                params.statParam, params.commissionDiscountRate, params.shareCustomParams,
                new ProductShareInfoCallback() {
                    @Override
                    public void onSucc(ShareInfoNewEntity data) {
                        // callback.onSuccess receives null when the share data is null or no tags
                        // were requested.
                        Set<ShareProductFragmentReqParams.Product> fragmentTag = params.fragmentTag;
                        Map<ShareProductFragmentReqParams.Product, Fragment> result = null;
                        if (data != null && fragmentTag != null && fragmentTag.size() > 0) {
                            // LinkedHashMap keeps the iteration order of the caller's tag set.
                            result = new LinkedHashMap<>();
                            // One Bundle instance is passed as the arguments of every fragment
                            // created below.
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("ShareCreateActivity", data);
                            ShareUIConfig uiConfig = params.shareUIConfig;
                            if (uiConfig != null) {
                                bundle.putSerializable(ShareUiConfig.shareUiConfigKey, uiConfig);
                            }

                            for (Iterator<ShareProductFragmentReqParams.Product> iterator = fragmentTag.iterator(); iterator.hasNext(); ) {
                                ShareProductFragmentReqParams.Product product = iterator.next();
                                if (product == ShareProductFragmentReqParams.Product.POSTER) {
                                    result.put(product, Fragment.instantiate(activity, ShareCreatePosterFragment.class.getName(), bundle));
                                } else if (product == ShareProductFragmentReqParams.Product.Link) {
                                    result.put(product, Fragment.instantiate(activity, ShareCreateLinkFragment.class.getName(), bundle));
                                } else if (product == ShareProductFragmentReqParams.Product.MATERIAL) {
                                    // MATERIAL maps to null rather than to a fragment when the
                                    // share data has no media; the key is still present in the
                                    // map.
                                    List<ShareInfoNewEntity.MediaInfo> mediaInfoList = data.mediaInfoList;
                                    if (mediaInfoList == null || mediaInfoList.isEmpty()) {
                                        result.put(product, null);
                                    } else {
                                        result.put(product, Fragment.instantiate(activity, ShareCreateMaterialFragment.class.getName(), bundle));
                                    }
                                }
                            }
                        }
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onFail(int httpCode, Exception e) {
                        // Failures report the HTTP code as a string.
                        callback.onFailed(String.valueOf(httpCode), e.getMessage());
                    }
                });
    }

    /**
     * Takes the landing URL and goods list from params; the readiness and authorization checks
     * happen in shareSubject.
     */
    public static void gotoSubject(Activity activity, ShareSubjectReqParams params) {
        shareSubject(activity, params.landUrl, params.goodsList, params);
    }

    /**
     * 主题分享，按fragmentTag返回对应的Fragment
     *
     * @param activity
     * @param params
     * @param callback
     */
    public static void getSubjectFragmentMap(final Activity activity, final ShareSubjectFragmentReqParams params, final SubjectFragmentCallback callback) {
        if (activity == null || callback == null) {
            return;
        }
        VipAdsSDK adsSDK = getInstance();
        if (!adsSDK.isReady()) {
            ToastUtil.show(adsSDK.context, adsSDK.getStateMessage());
            callback.onFailed("-1000", adsSDK.getStateMessage());
            return;
        }
        if (checkAuthorizeRequired(activity, params)) {
            return;
        }
        AdShareHelper.shareSubject(activity, params.landUrl, params.goodsList, params.PID,
                params.statParam, params.commissionDiscountRate, params.shareCustomParams,
                new SubjectShareInfoCallback() {
                    @Override
                    public void onSucc(CommonShareVo commonShareVo, ShareInfoV2Param requestParam) {
                        Set<ShareSubjectFragmentReqParams.Subject> fragmentTag = params.fragmentTag;
                        Map<ShareSubjectFragmentReqParams.Subject, Fragment> result = null;
                        // commonShareVo, its commonShareInfo, its middlePageInfo and a non-empty
                        // tag set are all required; otherwise onSuccess receives null.
                        if (commonShareVo != null && commonShareVo.commonShareInfo != null && commonShareVo.commonShareInfo.middlePageInfo != null && fragmentTag != null && fragmentTag.size() > 0) {
                            result = new LinkedHashMap<>();
                            Bundle bundle = new Bundle();
                            // The middle-page model and the original request parameters go into
                            // the shared arguments bundle.
                            bundle.putSerializable("AdpCommonShareMiddlePageModel", commonShareVo.commonShareInfo.middlePageInfo);
                            bundle.putSerializable("ShareInfoV2Param", requestParam);
                            ShareUIConfig uiConfig = params.shareUIConfig;
                            if (uiConfig != null) {
                                bundle.putSerializable(ShareUiConfig.shareUiConfigKey, uiConfig);
                            }
                            // Only POSTER and Link are handled; any other Subject tag is left out
                            // of the map.
                            for (Iterator<ShareSubjectFragmentReqParams.Subject> iterator = fragmentTag.iterator(); iterator.hasNext(); ) {
                                ShareSubjectFragmentReqParams.Subject subject = iterator.next();
                                if (subject == ShareSubjectFragmentReqParams.Subject.POSTER) {
                                    result.put(subject, Fragment.instantiate(activity, NewShareCreatePosterFragment.class.getName(), bundle));
                                } else if (subject == ShareSubjectFragmentReqParams.Subject.Link) {
                                    result.put(subject, Fragment.instantiate(activity, NewShareCreateLinkFragment.class.getName(), bundle));
                                }
                            }
                        }
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onFail(int httpCode, Exception e) {
                        callback.onFailed(String.valueOf(httpCode), e.getMessage());
                    }
                }, null);
    }

    //获取广告位视图列表
    public static void adList(final AdListReqParams params, final Activity activity, final AdListCallback callback) {
        // A null activity returns without a callback; the response has to be posted to that
        // activity's UI thread.
        if (activity == null) {
            return;
        }
        VipAdsSDK adsSDK = getInstance();
        if (!adsSDK.isReady()) {
            if (null != callback) {
                callback.onFailed("-1000", adsSDK.getStateMessage());
            }
            return;
        }
        // AdListApiCallback carries params and activity so the views can be built on the UI thread
        // and exposures logged later.
        new AdListApi().loadAdList(params, new AdListApiCallback(AdListApiModel.class, callback, params, activity));
    }


    /**
     * 主题分享
     *
     * @param activity
     * @param topicPageLink   主题落地页链接
     * @param subjectDataList 商品列表
     * @param params          参数 pid、statParam、shareUIConfig
     * @see ShareSubjectReqParams
     */
    public static void shareSubject(Activity activity, String topicPageLink, List<GoodsListQueryEntity.GoodsListItemVo> subjectDataList, ShareSubjectReqParams params) {
        if (activity == null) {
            return;
        }
        VipAdsSDK adsSDK = getInstance();
        if (!adsSDK.isReady()) {
            ToastUtil.show(adsSDK.context, adsSDK.getStateMessage());
            return;
        }
        if (checkAuthorizeRequired(activity, params)) {
            return;
        }
        // Delegates to AdShareHelper with the share parameters taken from params.
        AdShareHelper.shareSubject(activity, topicPageLink, subjectDataList, params.PID, params.statParam, params.commissionDiscountRate, params.shareCustomParams, null, params.shareUIConfig);
    }

    /**
     * Same checks and action as openUrlWithLogin.
     */
    public static void openUrlOnce(final Activity activity, final String url) {
        VipAdsSDK adsSDK = getInstance();
        if (!adsSDK.isReady()) {
            ToastUtil.show(adsSDK.context, adsSDK.getStateMessage());
            return;
        }
        if (checkAuthorizeRequired(activity, null)) {
            return;
        }
        openViewIntent(activity, url);
    }

    /**
     * Returns url whenever it is non-empty, even if openUrlWithLogin then stopped on readiness or
     * authorization.
     */
    public static String openUrl(final Activity activity, final String url) {
        if (!TextUtils.isEmpty(url)) {
            openUrlWithLogin(activity, url);
            return url;
        }
        return "";
    }

    public static void openUrlWithLogin(final Activity activity, final String url) {
        VipAdsSDK adsSDK = getInstance();
        if (!adsSDK.isReady()) {
            ToastUtil.show(adsSDK.context, adsSDK.getStateMessage());
            return;
        }

        if (checkAuthorizeRequired(activity, null)) {
            return;
        }
        openViewIntent(activity, url);
    }

    /**
     * Used by AuthorizeDialog: its authorize action runs loginByVipApp, and its log parameters are
     * the common ones plus PID and stat_param.
     */
    public AuthorizeDialog.AuthorizeDialogClick authorizeDialogClick = new AuthorizeDialog.AuthorizeDialogClick() {
        @Override
        public void authorize(Activity activity, BaseReqParams params) {
            loginByVipApp(activity, params);
        }

        @Override
        public Map<String, Object> commonParams(BaseReqParams baseReqParams) {
            return buildParams(baseReqParams);
        }
    };

    /**
     * Used by DownloadDialog. The download action opens the market details page for
     * com.achievo.jalsalia in a new task, and any exception from starting it is only printed.
     */
    public DownloadDialog.DownloadDialogClick downloadDialogClick = new DownloadDialog.DownloadDialogClick() {
        @Override
        public Map<String, Object> commonParams(BaseReqParams baseReqParams) {
            return buildParams(baseReqParams);
        }

        @Override
        public void download(Activity activity) {
            try {
                Uri uri = Uri.parse("market://details?id=com.achievo.jalsalia");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    //cps 跳转回调
    public JumpGenGpsUrlCallback jumpGenGpsUrlCallback = new JumpGenGpsUrlCallback() {
        // Registered with AdShareHelper in registerSdkCallbacks. It turns one target into a CPS
        // link and opens it in PRIORITY order.
        @Override
        public void genGpsUrl(final Activity activity, String targetValue, String pid, String statParam, String adCode, boolean isJumpByGoodsId) {
            GenCpsUrlReqParams params = new GenCpsUrlReqParams();
            // isJumpByGoodsId chooses between a goods-id target and a URL target; the list always
            // holds just the single targetValue.
            params.targetType = isJumpByGoodsId ? GenCpsUrlReqParams.TargetTag.GOODSID : GenCpsUrlReqParams.TargetTag.URL;
            ArrayList<String> targetValueList = new ArrayList<>();
            targetValueList.add(targetValue);
            params.targetValueList = targetValueList;
            params.jumpType = GenCpsUrlReqParams.JumpType.PRIORITY;
            params.PID = pid;
            params.statParam = statParam;
            params.adCode = adCode;
            // The outcome is only printed. Readiness and authorization are checked again inside
            // genCpsUrlGoVipPage.
            genCpsUrlGoVipPage(activity, params, new GenCpsUrlCallback() {
                @Override
                public void onFailed(String reasonCode, String reasonMessage) {
                    System.out.println("genCpsUrlGoVipPage jumpGenGpsUrlCallback onFailed..reasonCode:" + reasonCode + ", reasonMessage:" + reasonMessage);
                }

                @Override
                public void onSuccess() {
                    System.out.println("genCpsUrlGoVipPage jumpGenGpsUrlCallback onSuccess...");
                }
            });
        }
    };
    //鉴权检查
    public CheckRespModel checkRespModel = new CheckRespModel() {
        // Supplies the common log parameters to code that holds this model, such as AdShareHelper.
        @Override
        public HashMap<String, Object> getLogCommonParams() {
            return buildCommonParams();
        }

        @Override
        public void checkResp(Activity activity, BaseApiModel model, BaseReqParams params) {
            // Does nothing unless the model says authorization is needed and the activity is
            // present and not finishing.
            if (model == null || !model.needToAuthor() || activity == null || activity.isFinishing()) {
                return;
            } else {
                // Share screens are closed first, and the dialog goes to the activity held by
                // accountLoginCallback, because the share screen itself has just been finished.
                // Without a usable activity there, only a message is printed.
                if (activity instanceof NewShareCreateActivity || activity instanceof ShareCreateActivity) {
                    try {
                        activity.finish();
                        if (accountLoginCallback != null && accountLoginCallback.getActivity() != null && !accountLoginCallback.getActivity().isFinishing()) {
                            showAuthorizeOrDownloadDialog(accountLoginCallback.getActivity(), params);
                        } else {
                            System.out.println("checkResp NewShareCreateActivity or ShareCreateActivity fail");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    showAuthorizeDialog(activity, params);
                }
            }
        }
    };

    //网络请求公共参数
    public CheckParams checkParams = new CheckParams() {
        // Called by OkHttpUtil for each request and changes the given params map in place.
        @Override
        public void checkCommonParams(String url, Map<String, Object> params) {
            //日志上报请求不追加公共参数
            if (LogServiceApi.LOG_SERVICE.equals(url)) {
                return;
            }
            // A null map is left alone.
            if (params != null) {
                params.put("appName", LogServiceApi.APP_NAME);
                params.put("appVersion", "1.2.2");
                params.put("appKey", appKey);
                params.put("ucode", ucode);
                params.put("marsCid", getMid());
                // A fresh random requestId is generated for every request.
                params.put("requestId", UUID.randomUUID().toString());
                // Key names differ from buildCommonParams: openid here versus open_id there, and
                // appKey versus appkey.
                if (!TextUtils.isEmpty(openId)) {
                    params.put("openid", openId);
                }
                // isVendorUser is sent as 1 or 0. accessToken is added only for vendor users, as
                // an empty string when unset.
                params.put("isVendorUser", isVendorUser ? 1 : 0);
                if (isVendorUser) {
                    params.put("accessToken", TextUtils.isEmpty(accessToken) ? "" : accessToken);
                }
            }
        }
    };

    /**
     * Acts only on requestCode 1 with RESULT_OK and non-null data; everything else is printed and
     * ignored.
     */
    public static void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        System.out.println("VipAdsSDK requestCode " + requestCode + ", resultCode =" + resultCode + ", data=" + data);
        if (resultCode == Activity.RESULT_OK && data != null && requestCode == 1) {
            VCSPOAuth.Resp oAuthResp = new VCSPOAuth.Resp();
            oAuthResp.fromBundle(data.getExtras());
            int oRespErrCode = oAuthResp.errCode;
            HashMap<String, Object> map;
            // errCode 1 sends the access token to AuthorizeApi to obtain the openId. The authvip
            // log with result 1 is sent right away, before that call returns.
            if (1 == oRespErrCode) {
                final String accessToken = oAuthResp.getAccessToken();
                oAuthResp.getAppClientId();
                new AuthorizeApi().authorize(accessToken,
                new BaseApiCallback<AuthorApiModel>(AuthorApiModel.class) {
                    @Override
                    public void onSucc(AuthorApiModel data) {
                        System.out.println("sdk authorize " + data);
                        if (data != null && data.getData() != null) {
                            // Once openId is stored, checkAuthorizeRequired returns false, so
                            // actions blocked earlier pass on the next try.
                            getInstance().openId = data.getData().getOpenid();
                            VipAdsSDK.getInstance().notifyLoginSuccessInstance(getInstance().openId);
                            HashMap<String, Object> params = VipAdsSDK.getInstance().buildCommonParams();
                            params.put("result", "1");
                            LogServiceApi.sendLog("wxk_sdk_auth_get_openid_result", params);
                        } else {
                            System.out.println("sdk authorize \u4e0a\u62a5\u5931\u8d25!!!");
                            // A null response is logged with a null errCode and a fixed message.
                            String errCode = data == null ? null : data.getCode();
                            String errMsg = data == null ? "respBody is empty!" : data.getMsg();
                            getInstance().notifyLoginFailedInstance(errCode, errMsg);
                            HashMap<String, Object> map = VipAdsSDK.getInstance().buildCommonParams();
                            map.put("result", "0");
                            map.put("errCode", errCode);
                            map.put("message", errMsg);
                            LogServiceApi.sendLog("wxk_sdk_auth_get_openid_result", map);
                        }
                    }

                    @Override
                    public void onFail(int httpCode, Exception e) {
                        System.out.println("sdk authorize code" + httpCode);
                        e.printStackTrace();
                        getInstance().notifyLoginFailedInstance(String.valueOf(httpCode), e.getMessage());
                    }
                });
                map = VipAdsSDK.getInstance().buildCommonParams();
                map.put("result", "1");
            } else if (-1 == oRespErrCode) {
                // An errCode of -1 shows a toast and logs result 2.
                ToastUtil.show(getInstance().context, "\u53d6\u6d88\u6388\u6743");
                map = VipAdsSDK.getInstance().buildCommonParams();
                map.put("result", "2");
            } else {
                // Any other errCode shows a toast and logs result 0 with the OAuth errMsg and
                // errCode. It then returns early, so the shared send at the end is not reached a
                // second time.
                ToastUtil.show(getInstance().context, "\u6388\u6743\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                map = VipAdsSDK.getInstance().buildCommonParams();
                map.put("result", "0");
                map.put("message", oAuthResp.errMsg);
                map.put("errCode", oAuthResp.errCode);
                LogServiceApi.sendLog("wxk_sdk_auth_authvip_result", map);
                return;
            }

            // Sends the authvip log for the errCode 1 and -1 cases.
            LogServiceApi.sendLog("wxk_sdk_auth_authvip_result", map);
        }
    }

    public static void showAuthorizeDialog(Activity activity, BaseReqParams baseReqParams) {
        showAuthorizeOrDownloadDialog(activity, baseReqParams);
    }

    //已安装唯品会弹出授权框，否则弹出下载框
    public static void showAuthorizeOrDownloadDialog(final Activity activity, final BaseReqParams baseReqParams) {
        // Posted to the UI thread so it can be called from network callbacks. Installation is
        // checked when the runnable runs, not when it is posted.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (VipAdsSDK.isVipInstalled(activity)) {
                    new AuthorizeDialog(activity, VipAdsSDK.INSTANCE.authorizeDialogClick, baseReqParams).show();
                } else {
                    new DownloadDialog(activity, VipAdsSDK.INSTANCE.downloadDialogClick, baseReqParams).show();
                }
            }
        });
    }

    public static boolean checkAuthorizeRequired(Activity activity, BaseReqParams baseReqParams) {
        // Example: configDetail null (fetch pending or failed) gives false. A configDetail
        // requiring authorization with an empty openId shows a dialog and gives true, and the
        // caller must simply stop.
        boolean isNeedAuthorize = getInstance().configDetail != null && getInstance().configDetail.isNeedAuthor();
        //没有获取 Openid时，弹出唯品会授权或者下载窗口
        if (isNeedAuthorize
                && TextUtils.isEmpty(getInstance().openId)) {
            VipAdsSDK.showAuthorizeOrDownloadDialog(activity, baseReqParams);
            return true;
        }
        return false;
    }

    /**
     * Returns the common parameters plus PID and stat_param when request params are given, as a
     * fresh map on each call.
     */
    public final HashMap<String, Object> buildParams(BaseReqParams baseReqParams) {
        HashMap<String, Object> params = buildCommonParams();
        if (baseReqParams != null) {
            params.put("PID", baseReqParams.PID);
            params.put("stat_param", baseReqParams.statParam);
        }
        return params;
    }

    public final void setStateValue(int state) {
        this.state = state;
    }

    /**
     * Both notify methods show a toast with the stored application context, then forward to
     * accountLoginCallback when it is set.
     */
    public final void notifyLoginSuccessInstance(String openId) {
        ToastUtil.show(INSTANCE.context, "\u6388\u6743\u6210\u529f\uff0c\u8bf7\u7ee7\u7eed\u8fdb\u884c\u4e4b\u524d\u64cd\u4f5c");
        if (accountLoginCallback != null) {
            accountLoginCallback.onSuccess(openId);
        }
    }

    public final void notifyLoginFailedInstance(String code, String errorMessage) {
        ToastUtil.show(INSTANCE.context, "\u6388\u6743\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
        if (accountLoginCallback != null) {
            accountLoginCallback.onFailed(code, errorMessage);
        }
    }

    /**
     * 保存初始化参数并标记初始化成功
     */
    public final void setupSdkInstance(String appKey, String appSecret, final InitCallback callback) {
        // callback is the non-null InitCallback checked in init; its getters are read once here
        // and never again.
        this.appKey = appKey;
        this.appSecret = appSecret;
        this.ucode = callback.getUcode();
        this.isVendorUser = callback.isVendorUser();
        this.openId = callback.getOpenId();
        this.accessToken = callback.getAccessToken();
        this.accountLoginCallback = callback.getAccountLoginCallback();

        // The author key pair is set to the same values as the app key pair.
        authorAppKey = appKey;
        authorAppSecret = appSecret;

        // READY is set before the start log and the share registration, so buildCommonParams and
        // later calls see a ready SDK.
        INSTANCE.setStateValue(STATE_READY);

        LogServiceApi.sendLog("wxk_sdk_start", buildCommonParams());

        // Uses the application context stored by init.
        registerSdkCallbacks(context);
    }

    public final void registerSdkCallbacks(Context context) {
        //设置shareSDK默认参数
        AdShareHelper.instance.init(context);
        // wxAppId and ucode are handed to the share helper as its source page and land URL values.
        AdShareHelper.setSourcePage(wxAppId);
        AdShareHelper.setLandUrl(ucode);

        // Lets the share helper route authorization checks to checkRespModel and CPS jumps to
        // jumpGenGpsUrlCallback.
        AdShareHelper.instance.setCheckResult(checkRespModel);
        AdShareHelper.instance.setJumpCallback(jumpGenGpsUrlCallback);
        // The image resize scale is computed from the screen density read from the context.
        ImageLoaderBuilder.UrlOptions.calcResizeScale(ImageLoaderUtil.readDensity(context, null));
    }

    /**
     * 获取初始化状态对应文案
     */
    public final String getStateMessage() {
        // Maps each STATE_ constant to a user-facing message; any other value gets a generic one.
        if (STATE_UNINITIALIZED == state) {
            return "\u8bf7\u8c03\u7528init\u65b9\u6cd5\u8fdb\u884c\u521d\u59cb\u5316";
        } else if (state == STATE_INITIALIZING) {
            return "\u521d\u59cb\u5316\u68c0\u67e5\u4e2d";
        } else if (STATE_FAILED == state) {
            return "\u521d\u59cb\u5316\u5931\u8d25";
        } else if (STATE_READY == state) {
            return "\u521d\u59cb\u5316\u6210\u529f";
        } else {
            return "\u521d\u59cb\u5316\u5f02\u5e38";
        }
    }

    /**
     * 获取mid
     */
    public final String getMid() {
        // Lookup order: cached field, then the VIPS_MID shared preference, then the device UUID,
        // then a random UUID. A newly made id is saved so it stays the same across launches. Needs
        // the context that init sets.
        if (TextUtils.isEmpty(mid)) {
            final String DEFAULT = "";
            String idKey = "VIPS_MID";
            mid = (String) VCSPSharedPreferenceUtil.getValueByKey(context, idKey, DEFAULT);
            if (TextUtils.isEmpty(mid)) {
                mid = VCSPDeviceUuidFactory.getDeviceUuid(context).toString();
                if (TextUtils.isEmpty(mid)) {
                    mid = UUID.randomUUID().toString();
                }
                VCSPSharedPreferenceUtil.addConfigInfo(context, idKey, mid);
            }
        }
        return mid;
    }

    public final boolean isReady() {
        return state == STATE_READY;
    }

    /**
     * 构建公共参数
     */
    public final HashMap<String, Object> buildCommonParams() {
        // A new map on each call, so callers may add keys freely. ucode and open_id appear only
        // when non-empty, while access_token is always present and empty when unset.
        HashMap<String, Object> logParams = new HashMap<>();

        logParams.put("mid", getMid());
        logParams.put("appkey", appKey);
        logParams.put("sdk_version", "1.2.2");
        logParams.put("packageName", packageName);
        logParams.put("packageVersion", packageVersion);
        if (!TextUtils.isEmpty(ucode)) {
            logParams.put("ucode", ucode);
        }
        if (!TextUtils.isEmpty(openId)) {
            logParams.put("open_id", openId);
        }

        logParams.put("is_vendor_user", String.valueOf(isVendorUser ? 1 : 0));
        logParams.put("access_token", TextUtils.isEmpty(accessToken) ? "" : accessToken);

        return logParams;
    }

    /**
     * 打开协议视图
     */
    public static void openViewIntent(Activity activity, String url) {
        // Opens url in whatever app handles ACTION_VIEW for the parsed URI.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        activity.startActivity(intent);
    }

    /**
     * 打开唯品会协议
     */
    public static void openVipAppUrl(Activity activity, String url, LandingTypeCallback landingTypeCallback) {
        // Same readiness and authorization gate as the other jumps. TYPE_ANDROID is reported only
        // after the intent has been started.
        final VipAdsSDK adsSDK = getInstance();
        if (!adsSDK.isReady()) {
            ToastUtil.show(adsSDK.context, adsSDK.getStateMessage());
            return;
        }
        if (checkAuthorizeRequired(activity, null)) {
            return;
        }
        openViewIntent(activity, url);
        if (null != landingTypeCallback) {
            landingTypeCallback.onLandingType(LandingTypeCallback.TYPE_ANDROID, true);
        }
    }

    /**
     * Same package check as isVipInstalled.
     */
    public static boolean isVipInstalledCheck(Context context) {
        return PackageUtil.isInstalled(context, "com.achievo.jalsalia");
    }

    //支持直接跳转微信小程序
    public static void launchWeixinMiniProgram(Activity activity, String wx_path, LandingTypeCallback landingTypeCallback) {
        // Same readiness and authorization gate as openVipAppUrl.
        final VipAdsSDK adsSDK = getInstance();
        if (!adsSDK.isReady()) {
            ToastUtil.show(adsSDK.context, adsSDK.getStateMessage());
            return;
        }
        if (checkAuthorizeRequired(activity, null)) {
            return;
        }

        String WEIXIN_APPLICATION_ID = adsSDK.wxAppId;
        // A new IWXAPI is created and registered with the stored wxAppId for each launch, and
        // detached right after the request is sent.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, WEIXIN_APPLICATION_ID);
        api.registerApp(WEIXIN_APPLICATION_ID);

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID"; // 小程序原始id
        req.path = wx_path;
        api.sendReq(req);
        api.detach();
        // TYPE_WEIXIN_MINI is reported once the request is sent, without waiting for any response
        // to it.
        if (null != landingTypeCallback) {
            landingTypeCallback.onLandingType(LandingTypeCallback.TYPE_WEIXIN_MINI, true);
        }
    }

    /**
     * Checks for the package com.tencent.mm.
     */
    public static boolean isWeixinInstalled(Context context) {
        return PackageUtil.isInstalled(context, "com.tencent.mm");
    }

}
