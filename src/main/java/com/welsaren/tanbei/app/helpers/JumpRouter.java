/*
 * Routes a server-provided JumpResp to a screen or an external shopping SDK. handleJump picks a
 * branch by jump type. Its tags can force a login redirect, ask for location permission, or choose
 * Taobao (through AlibcTrade), JD (through Kepler) or the in-app WebView for URLs. The open*
 * methods are also public entry points. The Taobao, JD and CPS routes drive the shared
 * ProgressDialogManager, with TradeCallback or CpsUrlCallback dismissing it. Most launches add
 * FLAG_ACTIVITY_NEW_TASK so that a non-Activity Context can start them.
 */
package com.welsaren.tanbei.app.helpers;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.alibcprotocol.param.AlibcDegradeType;
import com.alibaba.alibcprotocol.param.AlibcShowParams;
import com.alibaba.alibcprotocol.param.AlibcTaokeParams;
import com.alibaba.alibcprotocol.param.OpenType;
import com.baichuan.nb_trade.AlibcTrade;
import com.welsaren.common.dialog.ProgressDialogManager;
import com.welsaren.common.utils.CollectionUtils;
import com.welsaren.tanbei.app.constants.base.JumpTagEnum;
import com.welsaren.tanbei.app.constants.base.JumpTypeEnum;
import com.welsaren.tanbei.app.constants.base.SourceEnum;
import com.welsaren.tanbei.app.forms.activity.common.HotActivityActivity;
import com.welsaren.tanbei.app.forms.activity.goods.GoodsCategoryListActivity;
import com.welsaren.tanbei.app.forms.activity.goods.GoodsDetailActivity;
import com.welsaren.tanbei.app.forms.activity.user.GrantWebViewActivity;
import com.welsaren.tanbei.app.forms.activity.user.UserLoginHomeActivity;
import com.welsaren.tanbei.app.forms.activity.user.WebViewActivity;
import com.welsaren.tanbei.app.model.common.response.JumpResp;
import com.welsaren.tanbei.common.base.log.TraceLog;
import com.welsaren.tanbei.common.base.session.SessionManager;
import com.welsaren.tanbei.common.base.utils.ToastUtils;
import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.login.KeplerApiManager;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;
import com.synerel.wxk.sdk.adssdk.VipAdsSDK;
import com.synerel.wxk.sdk.adssdk.api.GenCpsUrlReqParams;
import com.synerel.wxk.sdk.adssdk.api.JumpCustomUrlParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class JumpRouter {

    public static void handleJump(Context context,  JumpResp jumpResp) {
        JumpTypeEnum jumpTypeEnum = JumpTypeEnum.getByValue(jumpResp.jumpType);
        // An unknown or unmapped jumpType is dropped silently.
        if (jumpTypeEnum == null) {
            return;
        }

        switch (jumpTypeEnum) {
            case URL:
                // The login check comes first. When a login page is started, nothing else runs,
                // and the original target is not reopened afterwards by this code.
                if (redirectToLoginIfNeeded(context,jumpResp.tag)) {
                    return;
                }
                // The result is ignored. A permission request is only fired off, and the jump goes
                // on whether or not it is granted.
                requestLocationPermission(context, jumpResp.tag);

                if (!CollectionUtils.isEmpty(jumpResp.tag)) {
                    SourceEnum sourceEnum = SourceEnum.DEFALUT;

                    for (String item : jumpResp.tag) {
                        // This is a substring match on each tag, not equality. The first tag in
                        // the set's iteration order that holds either name decides the route.
                        if (item.contains(JumpTagEnum.taobaoWebview.name())) {
                            sourceEnum = SourceEnum.ALI;
                            break;
                        } else if (item.contains(JumpTagEnum.jdWebview.name())) {
                            sourceEnum = SourceEnum.JD;
                            break;
                        }
                    }

                    switch (sourceEnum) {
                        case ALI:
                            openTaobaoUrl(jumpResp.dataParameters.url, context, null);
                            break;
                        case JD:
                            openJdUrl(jumpResp.dataParameters.url, context);
                            break;
                        case DEFALUT:
                        default:
                            // Neither shop tag was found, so the in-app WebView receives the full
                            // tag set.
                            openWebView(context, jumpResp.name, jumpResp.dataParameters.url, jumpResp.tag);
                            break;

                    }

                } else {
                    openWebView(context, jumpResp.name, jumpResp.dataParameters.url, jumpResp.tag);
                }
                break;
            case CATEGORY:
                Intent intentCategory = new Intent(context, GoodsCategoryListActivity.class);
                String categoryId = jumpResp.id;
                // A categoryId inside dataParameters overrides the response's own id. Without one,
                // the top-level id is sent.
                if (jumpResp.dataParameters != null && jumpResp.dataParameters.categoryId != null) {
                    categoryId = jumpResp.dataParameters.categoryId;
                }
                intentCategory.putExtra("category_id", categoryId);
                intentCategory.putExtra("category_tile", jumpResp.name);
                intentCategory.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intentCategory);
                break;
            case GOODS_DETAIL:
                // Unlike the other branches, this one reads dataParameters without a null check,
                // and openGoodsDetail does its own login check.
                openGoodsDetail(context, jumpResp.id, jumpResp.dataParameters.itemId, jumpResp.dataParameters.couponId, jumpResp.dataParameters.source);
                break;
            case  CUSTOMIZE:
                if (redirectToLoginIfNeeded(context, jumpResp.tag)) {
                    return;
                }
                requestLocationPermission(context, jumpResp.tag);
                // This uses exact membership in the set, unlike the substring test in the URL
                // branch. Any other tag combination does nothing here.
                if (jumpResp.tag != null && jumpResp.tag.contains(JumpTagEnum.activity.name())) {
                    context.startActivity(new Intent(context, HotActivityActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
                break;
        }
    }

    /**
     * Returns true only when the location tag is present and both fine and coarse permission are
     * already granted. It returns false when the tag is absent or when a request was issued. Only
     * fine location is requested, with request code 1, and the answer reaches the Activity's
     * onRequestPermissionsResult. Nothing is asked when no Activity can be found behind the
     * context.
     */
    private static boolean requestLocationPermission(Context context, Set<String> tags) {
        if ((tags == null || !tags.contains(JumpTagEnum.location.name()))) {
            return false;
        }

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                ||ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED ) {
            TraceLog.debug("用户没有定位此权限");
            Activity activity = getActivity(context);
            if (activity != null) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                        Manifest.permission.ACCESS_FINE_LOCATION)) {
                    ActivityCompat.requestPermissions(activity,
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
                } else {
                    ActivityCompat.requestPermissions(activity,
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
                }
            }

        } else {
            return true;
        }
        return false;
    }

    /**
     * Returns true exactly when it has started the login screen, which tells callers to stop
     * routing.
     */
    private static boolean redirectToLoginIfNeeded(Context context,  Set<String> tags) {
        boolean needLogin = needLogin(tags);
        if (needLogin) {
            Intent intentLogin = new Intent(context, UserLoginHomeActivity.class);
            intentLogin.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intentLogin);
        }
        return needLogin;
    }

    /**
     * Login is required only when the tag set carries the userToken name and the session is not
     * logged in. A null set never requires login.
     */
    private static boolean needLogin(Set<String> tags) {
        return tags != null && tags.contains(JumpTagEnum.userToken.name()) && !SessionManager.isLogin();
    }

    /**
     * Unwraps ContextWrapper layers until it reaches an Activity. It returns null for null, an
     * Application, a Service, or a chain that ends without an Activity.
     */
    @Nullable
    private static Activity getActivity(Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof Application || context instanceof Service) {
            return null;
        } else {
            // The loop ends once getBaseContext yields something that is not a wrapper, or null.
            while (context != null && context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
                if (context instanceof Activity) {
                    return (Activity) context;
                }
            }
            return null;
        }

    }

    /**
     * The title extra is left out when it is empty. The tag extra is always present, as an empty
     * list when tags are null or empty.
     */
    public static void openWebView(Context context, String title, String url, Set<String> tags) {
        Intent intent = new Intent(context, WebViewActivity.class);
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra("webviewTitle", title);
        }
        intent.putExtra("webviewUrl", url);
        ArrayList<String> tagList = new ArrayList<>();
        if (!CollectionUtils.isEmpty(tags)) {
            tagList.addAll(tags);
        }
        intent.putStringArrayListExtra("webviewTag",tagList);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Launches straight from the Activity, so no new-task flag is needed. activityType and source
     * travel as int extras.
     */
    public static void openGrantWebView(Activity activity, String title, String url, int activityType, int source) {
        Intent intent = new Intent(activity, GrantWebViewActivity.class);
        intent.putExtra("webviewTitle", title);
        intent.putExtra("webviewUrl", url);
        intent.putExtra("webviewActivityType", activityType);
        intent.putExtra("source", source);
        activity.startActivity(intent);
    }


    /**
     * When logged out, it opens the login screen instead, and the goods page is not shown later by
     * this method. Empty ids are left out of the intent, while source is always put, even as null.
     */
    public static void openGoodsDetail(Context context, String goodsId, String itemId, String couponId, String source) {

        if (SessionManager.isLogin()) {
            Intent intent = new Intent(context, GoodsDetailActivity.class);

            if (!TextUtils.isEmpty(goodsId)) {
                intent.putExtra("goods_id", goodsId);
            }
            if (!TextUtils.isEmpty(itemId)) {
                intent.putExtra("item_id", itemId);
            }
            if (!TextUtils.isEmpty(couponId)) {
                intent.putExtra("couponId", couponId);
            }

            // Put unconditionally, so the detail screen may receive a null source.
            intent.putExtra("source", source);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            Intent intentLogin = new Intent(context, UserLoginHomeActivity.class);
            intentLogin.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intentLogin);
        }

    }

    public static void openJdUrl(String url, Context context) {
        // The Handler binds to the calling thread's Looper, so this must be called from a thread
        // that has one, normally the main thread.
        final Handler handler = new Handler();
        OpenAppAction openAppAction = new OpenAppAction() {
            @Override
            public void onStatus(final int status) {
                // Status callbacks may arrive off the main thread, so dialog changes are posted
                // back. Status 1 shows the dialog, and every other status dismisses it. For
                // example, status 5 dismisses the dialog and is also logged.
                handler.post(() -> {
                    if (status == 1) {
                        ProgressDialogManager.show(context);
                    } else {
                        ProgressDialogManager.dismiss();
                    }
                    if (status == 5) {
                        TraceLog.info(JumpRouter.class, "KeplerApiManager-京东-不在白名单");

                    }
                });
            }
        };
        try {
            KeplerAttachParameter keplerAttachParameter = new KeplerAttachParameter();
            // The last argument is the timeout passed to the Kepler page open, 10000 ms.
            KeplerApiManager.getWebViewService().openJDUrlPage(url, keplerAttachParameter, context, openAppAction, 10000);
        } catch (Exception e) {
            ToastUtils.showShort("跳转异常:" + e.getMessage());
        } finally {
            // Dismisses as soon as openJDUrlPage returns or throws. Status callbacks posted later
            // can still show or hide the dialog.
            ProgressDialogManager.dismiss();
        }
    }

    /**
     * deeplinkUrl and vipWxUrl are set only when non-empty, while url is always set. The SDK is
     * asked to choose among them by the PRIORITY jump type, and the outcome reaches
     * CpsUrlCallback.
     */
    public static void openCpsUrl(String url, Activity activity, String deeplinkUrl, String vipWxUrl) {
        JumpCustomUrlParams jumpCustomUrlParams = new JumpCustomUrlParams();
        jumpCustomUrlParams.jumpType = GenCpsUrlReqParams.JumpType.PRIORITY;
        JumpCustomUrlParams.JumpCustomUrl jumpCustomUrl = new JumpCustomUrlParams.JumpCustomUrl();
        if (!TextUtils.isEmpty(deeplinkUrl)) {
            jumpCustomUrl.deeplinkUrl = deeplinkUrl;
        }
        if (!TextUtils.isEmpty(vipWxUrl)) {
            jumpCustomUrl.vipWxUrl = vipWxUrl;
        }
        jumpCustomUrl.url = url;
        jumpCustomUrlParams.jumpCustomUrl = jumpCustomUrl;
        jumpCustomUrlParams.customJumpCallback = JumpCallbackImpl.INSTANCE;
        CpsUrlCallback callback = new CpsUrlCallback();
        VipAdsSDK.jumpCustomCpsUrl(activity, jumpCustomUrlParams, callback);
    }

    public static void openTaobaoUrl(String url, Context context, String backUrl) {
        // Shown before the SDK call, and dismissed only by TradeCallback on success or failure.
        ProgressDialogManager.show(context);
        AlibcShowParams alibcShowParams = new AlibcShowParams();
        alibcShowParams.setOpenType(OpenType.Auto);
        alibcShowParams.setClientType("taobao");
        // Without a caller-supplied back URL, a fixed app scheme URL is used for returning from
        // the Taobao client.
        if (!TextUtils.isEmpty(backUrl)) {
            alibcShowParams.setBackUrl(backUrl);
        } else {
            alibcShowParams.setBackUrl("demoapp://app.demoapp.example");
        }
        // If the Taobao client cannot open the link, it falls back to H5 with the same url.
        alibcShowParams.setDegradeType(AlibcDegradeType.H5);
        alibcShowParams.setDegradeUrl(url);

        // The taoke ids are empty strings, and the track map is empty.
        AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams("", "", "");
        Map<String, String> trackParams = new HashMap<>();
        AlibcTrade.openByUrl(context, url, alibcShowParams, alibcTaokeParams, trackParams, new TradeCallback());
    }
}
