/*
 * Shares to a WeChat chat or the timeline through IWXAPI, choosing the message kind from the
 * bean's shareStyle. share resolves the channel material and then does one of three things: it
 * starts image loads whose callbacks come back into shareImage or onPageImageLoaded, it sends a
 * multi-image share, or it sends text directly. Every request passes through sendRequest, which
 * sets the scene from shareChannel and reports status 1 when WeChat rejects it. The web-page path
 * waits for two asynchronous loads and uses a synchronized counter so the page goes out once,
 * after both have reported.
 */
package app.share.channel;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import app.share.config.ShareUiConfig;
import app.share.image.ShareImages;
import listener.ShareListener;
import app.share.thumb.ThumbnailCompressor;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.synerel.sdk.api.ApiParams;
import com.synerel.sdk.api.StringBuilderUtil;
import com.synerel.wxk.sdk.adssdk.R;
import com.jalsalia.purchase.shareagent.control.ShareMutliFunctionController;
import com.jalsalia.purchase.shareagent.model.AdpCommonShareModel;
import com.jalsalia.purchase.shareagent.model.CommonShareBean;

import java.io.File;

import share2.ShareChannelResolver;

/**
 * 调用微信api分享到微信好友或朋友圈
 */
public class WeixinShareHandler extends ShareChannelHandler<IWXAPI> {
    public static final String SHARE_PAGE_URL = "http://share.example/s/TK808K";

    //缩略图最大32K
    public int thumbMaxBytes = 32 * 1024;
    //图片限制最大4M
    public int imageMaxBytes = 4 * 1024 * 1024;

    public int shareStatus;
    public int shareStyle;

    /**
     * Appends the ApiParams.uptimeMillis value to the type, for example "img" followed by the
     * number; a null type yields the number alone.
     */
    public final String buildTransactionId(String type) {
        return type == null ? String.valueOf(ApiParams.uptimeMillis()) : StringBuilderUtil.startBuilder(type).append(ApiParams.uptimeMillis()).toString();
    }

    public WeixinShareHandler(IWXAPI target, int shareChannel, CommonShareBean bean) {
        super(target, shareChannel, bean);
    }

    public final String getShareDescription() {
        return getShareText(materialModel);
    }

    /**
     * Channel 4 selects the timeline and every other channel a chat, overwriting any scene already
     * on the request. A successful send reports nothing here, and a null request is ignored.
     */
    public final void sendRequest(SendMessageToWX.Req req, ShareListener listener) {
        if (req != null) {
            if (shareChannel == 4) {
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            } else {
                req.scene = SendMessageToWX.Req.WXSceneSession;
            }
            boolean send = target.sendReq(req);
            if (!send) {
                reportStatus(listener, shareChannel, 1);
            }
        }
    }


    /**
     * Uses only mImg as the image path; localBitmap is not read here. Returns false without
     * reporting when there is no material, otherwise true whatever sendRequest did.
     */
    public final boolean shareImage(ShareListener listener) {
        if (materialModel == null) return false;
        WXImageObject imageObject = new WXImageObject();
        imageObject.imagePath = materialModel.mImg;
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;


        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransactionId("img");
        req.message = msg;

        sendRequest(req, listener);
        return true;
    }


    @Override
    public boolean share(ShareListener listener, Activity activity) {
        if (!super.canShare(activity)) return false;
        if (shareBean != null) {
            this.shareStyle = shareBean.shareStyle;

            AdpCommonShareModel.AdpCommonShareChannelModel channelModel =
                    ShareChannelResolver.getInstance().findChannelModel(shareBean.adpCommonShareModel, shareChannel);
            this.channelModel = channelModel;

            if (channelModel != null) {
                // When no channel model is found the material keeps its previous value, which may
                // be null; the load paths below then return false.
                this.materialModel = channelModel.shareMaterial;
            }

            switch (shareStyle) {
                case 0:
                case 5:
                    return loadAndShareMiniProgram(listener, activity);

                case 1:
                    return loadAndShareImage(listener, activity);

                case 2:
                    // Any version code below 1380 sends the whole list through the multi-image
                    // controller and returns true.
                    int versionCode = ShareImages.getPackageVersionCode(activity, "com.tencent.mm");
                    if (versionCode < 1380) {//微信版本过低时走多图分享
                        shareMultiImages(activity);
                        return true;
                    }
                    // Otherwise only the first path of the list is shared, stored in both mImg and
                    // localBitmap, and a material is created if none was resolved. An empty list
                    // sends nothing.
                    if (shareBean != null && shareBean.multiImgPathList != null && shareBean.multiImgPathList.size() > 0) {
                        if (materialModel == null) {
                            materialModel = new AdpCommonShareModel.AdpCommonShareMaterialModel();
                        }
                        materialModel.mImg = shareBean.multiImgPathList.get(0);
                        materialModel.localBitmap = shareBean.multiImgPathList.get(0);
                        return shareImage(listener);
                    }
                    return true;

                case 6:
                    // Style 6 sends the bean's transfterLink as plain text and skips the send when
                    // it is empty; unknown styles do nothing and return true.
                    if (!TextUtils.isEmpty(shareBean.transfterLink)) {
                        shareText(listener, shareBean.transfterLink);
                    }
                    return true;

                default:
                    return true;
            }
        }

        return true;
    }

    /**
     * Passes type 1 for channel 4 and 0 otherwise, together with the whole path list; does nothing
     * when the list is null or empty.
     */
    public final void shareMultiImages(Activity activity) {
        if (shareBean != null && shareBean.multiImgPathList != null && shareBean.multiImgPathList.size() > 0) {
            new ShareMutliFunctionController(activity).shareWithType(
                    shareChannel == 4 ? 1 : 0,
                    shareBean.multiImgPathList, "",
                    "wchat",
                    ShareMutliFunctionController.SHAREMEDIATYPE.NORMAL_SHARE);
        }
    }

    public static boolean startImageShare(WeixinShareHandler handler, ShareListener listener) {
        return handler.shareImage(listener);
    }


    /**
     * The description is the first shareContent entry, or empty when no material was resolved.
     */
    public final boolean shareText(ShareListener listener, String text) {
        WXTextObject textObject = new WXTextObject();
        textObject.text = text;
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObject;
        msg.description = getShareDescription();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransactionId("text");
        req.message = msg;

        sendRequest(req, listener);

        return true;
    }

    public void openApp() {
        target.openWXApp();
    }


    /**
     * True means the load was started, not that anything was shared; the share happens later in
     * ImageShareCallback. Returns false when the material is missing or the activity is null or
     * finishing.
     */
    public final boolean loadAndShareImage(ShareListener listener, Activity activity) {
        if (materialModel != null && activity != null && !activity.isFinishing())
        {
            materialModel.loadImage(activity, new ImageShareCallback(this, listener));
            return true;
        }
        else
        {
            return false;
        }

    }

    /**
     * Starts two independent loads; the web page goes out once, when the second has reported.
     * Returns false when there is no material or the activity is null or finishing.
     */
    public final boolean loadAndShareMiniProgram(ShareListener listener, Activity activity) {
        if (materialModel != null && activity != null && !activity.isFinishing())
        {
            // Resetting the counter before the two loads lets a later run reach 2 again.
            pageImagesLoaded = 0;
            materialModel.loadImage(activity, new WebPageImageCallback(this, listener, activity));
            materialModel.loadMiniProgramImage(activity, new WebPageMiniImageCallback(this, listener, activity));
            return true;
        }
        else
        {
            return false;
        }
    }

    public int pageImagesLoaded;

    /**
     * Synchronized so that two callbacks arriving on different threads cannot both read the same
     * count. Only the call that makes the count exactly 2 shares; a third call reaches 3 and does
     * nothing.
     */
    public final synchronized void onPageImageLoaded(ShareListener listener, Activity activity) {
        if (++pageImagesLoaded == 2) {
            shareWebPage(listener, activity);
        }
    }

    /**
     * Reports 4 when WeChat is not installed, or 3 when its API level is below the fixed minimum,
     * and returns false in both cases. Returns true when the request was built, and also when the
     * base check has already reported 6.
     */
    public boolean shareWebPage(ShareListener listener, Activity activity) {
        if (super.share(listener, activity))
        {
            if (target.isWXAppInstalled())
            {
                if (target.getWXAppSupportAPI() >= 553779201)
                {
                    WXWebpageObject webPage = new WXWebpageObject();

                    webPage.webpageUrl = materialModel.shareUrl;
                    WXMediaMessage msg = new WXMediaMessage(webPage);

                    // An empty title is replaced by ShareUiConfig.defaultShareTitle and written
                    // back into the material.
                    if (TextUtils.isEmpty(materialModel.shareTitle)) {
                        materialModel.shareTitle = ShareUiConfig.defaultShareTitle;
                    }
                    msg.title = materialModel.shareTitle;

                    msg.description = getShareDescription();

                    Bitmap bmp = null;

                    // Thumbnail source order: the mImg file if it exists, then the localBitmap
                    // file, then the bundled vip_log_image drawable, passed to ThumbnailCompressor
                    // with a 32768-byte (32 KiB) limit.
                    if (!TextUtils.isEmpty(materialModel.mImg) && new File(materialModel.mImg).exists())
                    {
                        bmp = BitmapFactory.decodeFile(materialModel.mImg);
                    }
                    else if (materialModel.localBitmap != null && new File(materialModel.localBitmap).exists())
                    {
                        bmp = BitmapFactory.decodeFile(materialModel.localBitmap);
                    }

                    if (bmp == null)
                    {
                        bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.vip_log_image);
                    }
                    if (bmp != null)
                    {
                        msg.thumbData = ThumbnailCompressor.compress(bmp, false, 32768);
                    }
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = String.valueOf(System.currentTimeMillis());
                    req.message = msg;

                    sendRequest(req, listener);

                    return true;
                }

                else
                {
                    reportStatus(listener, shareChannel, 3);
                }
            }

            else
            {
                reportStatus(listener, shareChannel, 4);
            }

            return false;
        }

        return true;
    }
}
