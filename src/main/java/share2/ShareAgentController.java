/*
 * Coordinates a share flow through one eagerly created, process-wide controller that holds the
 * current ShareTask, the caller's ShareListener and ShareProgressListener, and the entity or bean
 * that started the share. A share begins with shareCommon, which opens CommonShareAgentActivity at
 * once, or with shareStart, which waits until both the share image and its thumbnail report back
 * before opening ShareAgentActivity. shareFromModel and shareFromBean take a tapped channel code,
 * which createAgent or createAction turns into a WeChat, mini-program or copy-link object.
 * Outcomes come back through shareFinished, which reports to the listener and may show a toast.
 * reset clears the stored task and data.
 */
package share2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.synerel.sdk.api.StringBuilderUtil;
import com.synerel.sdk.base.utils.JsonUtils;
import com.synerel.sdk.base.utils.ObjectUtils;
import com.synerel.sdk.base.utils.ToastUtils;
import com.synerel.wxk.sdk.adssdk.R;
import com.jalsalia.purchase.shareagent.model.CommonShareBean;
import com.jalsalia.purchase.shareagent.model.ShareStartEntity;
import com.jalsalia.purchase.shareagent.model.ShareContentInfo;
import com.jalsalia.purchase.shareagent.ui.activity.CommonShareAgentActivity;
import com.jalsalia.purchase.shareagent.ui.activity.ShareAgentActivity;
import com.jalsalia.vswxk.commons.utils.AppTrayPrefUtils;
import com.jalsalia.vswxk.commons.utils.VSLog;

import app.share.AdShareHelper;
import app.share.channel.CopyLinkShareHandler;
import app.share.channel.MiniProgramShareHandler;
import app.share.channel.ShareChannelHandler;
import app.share.channel.WeixinShareHandler;
import app.share.model.ShareInfo;
import app.share.model.ShareOptions;
import app.share.model.ShareTask;
import share.CopyLinkChannel;
import share.MiniProgramChannel;
import share.ShareChannel;
import share.WeChatChannel;

import java.io.File;

import listener.ShareListener;
import listener.ShareProgressListener;

public class ShareAgentController {

    public static final String qqPackageName = "com.tencent.mobileqq";

    public static final String tag = "ShareAgentController";

    public static final String originKey = "ORIGIN_KEY";

    /**
     * Built when the class is first loaded, so the constructor's WeChat registration runs then,
     * using whatever context AdShareHelper returns at that moment.
     */
    public static ShareAgentController instance = new ShareAgentController();

    /**
     * Stays null when registration fails; the WeChat channel objects receive it as is, and
     * isChannelSupported treats null as unsupported.
     */
    public IWXAPI wxApi;//微信api
    /**
     * Replaced by each shareCommon or shareStart call and cleared by reset; while it is null,
     * shareFinishedWithMessage reports nothing and getShareMask returns 0.
     */
    public ShareTask shareAgent;//实际的分享操作者
    public ShareProgressListener listener;//分享进度
    public ShareListener callback;//分享回调
    public ShareStartEntity startEntity;//分享数据模型
    public CommonShareBean commonShareBean;

    /**
     * Number of load callbacks shareStart waits for: one from prepareImage and one from
     * prepareThumb.
     */
    public int loadThreshold = 2;
    /**
     * Set to 0 at the start of every shareStart call and raised by onShareImgLoaded; reset does
     * not clear it.
     */
    public int loadCount;

    public ShareAgentController() {
        // Registration runs before the log call, and a failure inside registerWxApp is caught
        // there, so it does not stop construction.
        registerWxApp(AdShareHelper.getContext());
        logShareDirectory();
    }

    public final void logShareDirectory() {
        // 输出分享内容保存目录
        VSLog.debug(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "vspwxk" + File.separator + "shareAgent");
    }

    public static ShareAgentController getInstance() {
        return instance;
    }

    /**
     * 根据通用分享数据新建分享任务并打开分享页面
     */
    public void shareCommon(Activity activity, CommonShareBean commonBean, ShareListener callback, ShareProgressListener listener) {
        // A null bean leaves the previous task, listeners and data untouched and opens nothing.
        if (commonBean == null) {
            return;
        }
        this.commonShareBean = commonBean;
        // The task is created with mask 255, which getShareMask returns; the bean is kept on the
        // controller because createAgent reads it through getCommonShareBean for every handler.
        shareAgent = new ShareTask("", 255);
        shareAgent.setCommonBean(commonBean);
        this.callback = callback;
        this.listener = listener;
        openShareActivity(activity);
    }

    /***
     *  将从Activity接收的传参初始化为ShareInfo
     */
    public void shareStart(Activity activity, ShareStartEntity bean, ShareListener callback, ShareProgressListener listener) {
        // Cleared before the null check, so a null bean still restarts the image count while
        // leaving the previous task in place.
        loadCount = 0;
        if (bean == null) {
            return;
        }
        this.startEntity = bean;
        ShareInfo shareInfo = new ShareInfo(null, 0L, bean.title, bean.desc, bean.imageURL, bean.linkUrl, bean.channel, bean.path, bean.isEnableWxMiniPro, bean.shareStyle, bean.multiImgPathList,
                bean.miniProgramImgUrl, bean.shareType);
        // bean.shareMask becomes the task's app mask, read back by getShareMask; the scene is set
        // from the bean's shareAppKey.
        this.shareAgent = new ShareTask("", bean.shareMask);
        shareAgent.setScene(bean.shareAppKey);
        shareAgent.setShareInfo(shareInfo);
        this.callback = callback;
        this.listener = listener;
        VSLog.debug(StringBuilderUtil.startBuilder("recountShareImgCount bean.imageURL:")
                .append(bean.imageURL)
                .append(";bean.miniProgramImgUrl:")
                .append(bean.miniProgramImgUrl)
                .toString());
        // Both lambdas end in onShareImgLoaded, so with loadThreshold 2 the share page opens only
        // after the image and the thumbnail have both answered, in either order.
        shareInfo.prepareImage(activity, (index, info) -> onImageLoadSuccess(activity, index, info));
        shareInfo.prepareThumb(activity, (index, info) -> onImageLoadFail(activity, index, info));
    }

    private void onImageLoadSuccess(Activity activity, int index, ShareInfo info) {
        onShareImgLoaded(activity);
    }

    private void onImageLoadFail(Activity activity, int index, ShareInfo info) {
        onShareImgLoaded(activity);
    }

    /**
     * Synchronized so two load callbacks on different threads cannot lose an increment. Example:
     * the image finishing makes loadCount 1 and nothing opens; the thumbnail finishing makes it 2,
     * equal to loadThreshold, and ShareAgentActivity starts. A third call makes it 3 and is
     * ignored because the test is an exact match.
     */
    public final synchronized void onShareImgLoaded(Context ctx) {
        loadCount++;
        VSLog.debug(StringBuilderUtil.startBuilder("recountShareImgCount loadcount:")
                .append(loadCount)
                .toString());
        if (loadCount == loadThreshold) {
            VSLog.debug(StringBuilderUtil.startBuilder("recountShareImgCount jump:")
                    .append(loadThreshold)
                    .toString());
            // No page is started for a null context or a finishing activity; a non-activity
            // context needs FLAG_ACTIVITY_NEW_TASK for startActivity, while an activity adds no
            // flag.
            if (ctx != null && (!(ctx instanceof Activity) || !((Activity) ctx).isFinishing())) {
                ctx.startActivity(new Intent(ctx, ShareAgentActivity.class).addFlags(ctx instanceof Activity ? 0 : Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }
    }

    /**
     * 根据传入点击的渠道分享ShareInfo内容
     */
    public void shareFromBean(ShareOptions options, ShareListener callback, Activity activity) {
        // Code 6 marks missing share data and 8 an unmapped channel, both passed with the tapped
        // code as the channel argument. When shareAgent itself is null, shareFinishedWithMessage
        // does nothing, so neither callback nor toast appears.
        int clickChannel = options.id;
        if (shareAgent == null || shareAgent.getShareInfo() == null) {
            instance.shareFinished(activity.getApplicationContext(), clickChannel, 6);
            return;
        }
        // Set before any result is reported, since shareFinishedWithMessage hands this value to
        // the callback as the channel.
        shareAgent.setShareSubType(clickChannel);
        if (listener != null) {
            // onStart fires before the channel is resolved, so a listener can see a start followed
            // directly by a code-8 finish.
            listener.onStart(options);
        }
        // Only 1, 2, 4 and 64 map to a channel. Any other code is reported as a parameter error.
        ShareChannel shareChannel = createAction(shareAgent.getShareInfo(), clickChannel);
        if (shareChannel == null) {
            instance.shareFinished(activity.getApplicationContext(), clickChannel, 8);
            return;
        }
        shareAgent.setResultListener(shareChannel);
        shareChannel.share(callback, activity);
    }

    /**
     * 根据传入点击的渠道，传递到ShareAgentActivity
     */
    public void shareFromModel(ShareContentInfo contentInfo, ShareListener callback, Activity activity) {
        // Unlike shareFromBean, only a missing task is checked; handlers read the stored
        // CommonShareBean instead of the task's ShareInfo, and no onStart is sent.
        int clickChannel = contentInfo.sharePanel;
        if (shareAgent == null) {
            instance.shareFinished(activity.getApplicationContext(), clickChannel, 6);
            return;
        }
        shareAgent.setShareSubType(clickChannel);
        // Only 1, 2, 4 and 64 produce a handler. Any other code (evoke_wx 128, an unknown channel's
        // 255, ...) is reported as a parameter error.
        ShareChannelHandler channelHandler = createAgent(clickChannel);
        if (channelHandler == null) {
            instance.shareFinished(activity.getApplicationContext(), clickChannel, 8);
            return;
        }
        shareAgent.setProgressListener(channelHandler);

        channelHandler.share(callback, activity);
    }

    public CommonShareBean getCommonShareBean() {
        return this.commonShareBean;
    }

    public void shareDefault() {
        // Built with channel 2 and a null ShareInfo just to call launchWeChat.
        WeChatChannel weChatAction = new WeChatChannel(wxApi, 2, null);
        weChatAction.launchWeChat();
    }

    public final void openShareActivity(Context ctx) {
        // Same guard and flag choice as onShareImgLoaded, here opening CommonShareAgentActivity.
        if (ctx != null && (!(ctx instanceof Activity) || !((Activity) ctx).isFinishing())) {
            ctx.startActivity(new Intent(ctx, CommonShareAgentActivity.class).addFlags(ctx instanceof Activity ? 0 : Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * 根据传入channel创建对应的分享渠道对象
     *
     * @param shareInfo  分享内容
     * @param channel    分享渠道
     */
    public final ShareChannel createAction(ShareInfo shareInfo, int channel) {
        // Codes 8, 16 and 32 are listed but give null like any unknown code, so shareFromBean
        // reports them with code 8. Example: 64 gives a CopyLinkChannel holding the ShareInfo, and
        // 2 and 4 share one WeChatChannel branch that keeps the code.
        switch (channel) {
            case 2:
            case 4:
                return new WeChatChannel(wxApi, channel, shareInfo);
            case 8:
            case 16:
                return null;
            case 64:
                return new CopyLinkChannel(new Object(), channel, shareInfo);
            case 32:
                return null;
            case 1:
                return new MiniProgramChannel(wxApi, channel, shareInfo);
            default:
                break;
        }
        return null;
    }

    /**
     * 根据传入渠道创建对应的分享处理对象
     *
     * @param channel 分享渠道
     */
    public final ShareChannelHandler createAgent(int channel) {
        // Same mapping as createAction without the explicit 32 case; every handler takes the
        // CommonShareBean stored by shareCommon, which is null if shareCommon never ran or reset
        // cleared it.
        switch (channel) {
            case 2:
            case 4:
                //send wx msg
                return new WeixinShareHandler(wxApi, channel, getCommonShareBean());
            case 8:
            case 16:
                return null;
            case 64:
                return new CopyLinkShareHandler(new Object(), channel, getCommonShareBean());
            case 1:
                return new MiniProgramShareHandler(wxApi, channel, getCommonShareBean());
            default:
                break;
        }
        return null;
    }

    /**
     * WeChat's answer to a share (BaseResp.errCode), handed on by the host's WXEntryActivity: the
     * share ends as a success (0), a cancel (-2 gives 2) or a failure (1).
     */
    public void onWxResponse(int errorCode, int errStr, Intent data) {
        // With 0 as the channel argument the copy-link success text is never chosen here; a cancel
        // (2) is shown as a toast, while outcomes 0 and 1 are not.
        shareFinished(AdShareHelper.getContext(), 0, errorCode == 0 ? 0 : (errorCode == -2 ? 2 : 1));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * 分享结束时会主动调用这个方法
     *
     * @param result     返回的结果
     */
    public void shareFinished(Context context, int resultCode, int result) {
        // The second argument is passed on as result, the channel used to choose the message, and
        // the third as resultCode, the outcome. Example: shareFinished(ctx, 4, 6) picks the
        // no-share-info text and shows it as a toast.
        shareFinishedWithMessage(context, resultCode, result, "");
    }

    public void shareFinishedWithMessage(Context context, int result, int resultCode, String message) {
        VSLog.debug("ShareAgentWXK shareFinished" + message);
        String msg = message;
        // Without a task nothing is reported at all, not even a toast.
        if (shareAgent != null) {
            int channel = shareAgent.getShareSubType();
            // 没有消息就走默认消息
            if (ObjectUtils.isEmpty((Object) message)) {
                msg = getResultMessage(result, resultCode);
            }
            // 响应分享结果的回调
            if (callback != null) {
                // The channel given to the callback is the task's sub type, not the result
                // argument.
                callback.onShareCallback(resultCode, channel, msg);
            }
            if (resultCode != 0 && resultCode != 1) {
                // 结果码为0或1时不弹出toast
                ToastUtils.showShort(msg);
            }
        }
    }

    /**
     * 注册微信API接口
     */
    public void registerWxApp(Context context) {
        // An empty app id is turned into an exception so it takes the same catch path as SDK
        // failures: a warning is logged and wxApi keeps its previous value, null on first
        // construction.
        try {
            String wxAppId = AdShareHelper.getWxAppId();
            if (TextUtils.isEmpty(wxAppId)) {
                throw new NullPointerException("wxAppId is empty!!!");
            }

            wxApi = WXAPIFactory.createWXAPI(context, wxAppId, false);
            wxApi.registerApp(wxAppId);
        } catch (Exception e) {
            Log.w(ShareAgentController.class.getSimpleName(), e);
        }
    }

    /**
     * 获取序列化的分享数据模型
     */
    public static String serializeEntity(ShareStartEntity entity) {
        // A null entity gives an empty string, which loadSavedEntity treats as nothing saved.
        if (entity != null) {
            return JsonUtils.toJson2(entity);
        } else {
            return "";
        }
    }

    /**
     * 加载保存好的分享数据模型
     */
    public static ShareStartEntity loadSavedEntity() {
        ShareStartEntity result = new ShareStartEntity();
        String shareStr = AppTrayPrefUtils.getSharedString(AdShareHelper.getContext(), originKey);
        // Strings of one character or fewer count as nothing saved and give null. A parse
        // exception is swallowed and leaves result as the new empty entity, which is then
        // returned; only a null from fromJson2 leads to null.
        if (!TextUtils.isEmpty(shareStr) && shareStr.length() > 1) {
            try {
                result = (ShareStartEntity) JsonUtils.fromJson2(shareStr, ShareStartEntity.class);
            } catch (Throwable r) {

            }
            if (result != null) {
                return result;
            }
        }
        return null;
    }

    /**
     * Chooses text by outcome code and uses result only as the channel: 0 gives the copy-link text
     * for 64 and generic success otherwise, and 3 and 4 give WeChat update or install hints only
     * for channels 2 and 4. Any other pairing, such as code 3 with channel 1, or any unlisted
     * code, returns an empty string.
     */
    public final String getResultMessage(int result, int resultCode) {
        String message = "";
        switch (resultCode) {
            case 2:
                message = AdShareHelper.getContext().getString(R.string.ishare_toast_share_cancel);
                break;
            case 1:
            case 5:
                message = AdShareHelper.getContext().getString(R.string.ishare_toast_share_fail);
                break;
            case 0:
                if (result == 64) {
                    message = AdShareHelper.getContext().getString(R.string.ishare_copy_link_success);
                } else {
                    message = AdShareHelper.getContext().getString(R.string.ishare_toast_share_success);
                }
                break;
            case 8:
                message = AdShareHelper.getContext().getString(R.string.ishare_toast_param_error);
                break;
            case 3:
                if (result == 2 || result == 4) {
                    message = AdShareHelper.getContext().getString(R.string.ishare_mm_update_tip);
                }
                break;
            case 7:
                message = AdShareHelper.getContext().getString(R.string.ishare_get_share_img_failed);
                break;
            case 6:
                message = AdShareHelper.getContext().getString(R.string.ishare_no_share_info);
                break;
            case 4:
                if (result == 2 || result == 4) {
                    message = AdShareHelper.getContext().getString(R.string.ishare_mm_install_tip);
                }

                break;
            default:
                break;
        }
        return message;
    }

    /**
     * Channels 1, 2, 4 and 128 need a created API, WeChat installed and a supported API level of
     * at least 0x21010001; 8 and 16 are never supported; every other code, 64 included, counts as
     * supported.
     */
    public boolean isChannelSupported(Context ctx, int channel) {
        switch (channel) {
            case 1:
            case 2:
            case 4:
            case 128:
                return wxApi != null && wxApi.isWXAppInstalled() && wxApi.getWXAppSupportAPI() >= 0x21010001;
            case 8:
            case 16:
                return false;
            default:
                return true;
        }
    }

    /**
     * Narrower than isChannelSupported: 128 is not checked here, and 8 and 16 fall to the default
     * and return true.
     */
    public boolean isWxChannelReady(Context ctx, int channel) {
        switch (channel) {
            case 1:
            case 2:
            case 4:
                return wxApi != null && wxApi.isWXAppInstalled() && (wxApi.getWXAppSupportAPI() >= 0x21010001);
            default:
                return true;
        }
    }

    /**
     * Callback and listener stay until the next shareCommon or shareStart replaces them, and
     * loadCount stays until the next shareStart.
     */
    public void reset() {
        startEntity = null;
        shareAgent = null;
        commonShareBean = null;
    }

    public int getShareMask() {
        if (shareAgent == null) {
            return 0;
        }
        return shareAgent.getAppMask();
    }

    /**
     * Uses its own small numbering, not the codes from ShareChannelResolver: here 4 is qq_friend
     * and 8 is link, and any unlisted code returns an empty string.
     */
    public static String getChannelName(int channel) {
        String result = "";
        switch (channel) {
            case 4:
                result = "qq_friend";
                break;
            case 3:
                result = "weixin_circle";
                break;
            case 2:
                result = "weixin_friend";
                break;
            case 6:
                result = "weibo";
                break;
            case 5:
                result = "qq_qzone";
                break;
            case 8:
                result = "link";
                break;
            case 7:
                result = "barcode";
                break;
            case 1:
                result = "weixin_miniprogram";
                break;
        }
        return result;
    }

    public ShareStartEntity getStartEntity() {
        return startEntity;
    }

    public ShareTask getShareAgent() {
        return this.shareAgent;
    }
}
