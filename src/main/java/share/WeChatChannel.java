/*
 * Shares to WeChat chat or timeline through the IWXAPI held in target. share dispatches on
 * shareInfo.extraFlag: 1 and 7 send an image, and 2 sends the first imageList entry or hands the
 * list to ShareMutliFunctionController for lower WeChat version codes. 0 and 5 send a webpage card
 * with a thumbnail, and 6 sends plain text. Every request goes through sendRequest, which picks
 * the scene from shareType and reports a failed send as code 1. Only the webpage path runs the
 * base checks and the install and API-level checks.
 */
package share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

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
import app.share.config.ShareUiConfig;
import app.share.image.ShareImages;
import listener.ShareListener;
import app.share.model.ShareInfo;
import app.share.thumb.ThumbnailCompressor;

import java.io.File;

/**
 * 微信分享频道
 */
public class WeChatChannel extends ShareChannel<IWXAPI> {

    public static final String SHARE_PAGE_URL = "http://weixin.mall.example/s/TK808K";
    public int thumbLimit = 32 * 1024;
    public int imageLimit = 4 * 1024 * 1024;

    public WeChatChannel(IWXAPI api, int shareType, ShareInfo shareInfo) {
        super(api, shareType, shareInfo);
    }

    /**
     * The id is the type prefix followed by ApiParams.uptimeMillis(), so "img" is followed by the
     * number; a null type gives the number alone.
     */
    public final String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(ApiParams.uptimeMillis()) : StringBuilderUtil.startBuilder(type)
                .append(ApiParams.uptimeMillis()).toString();
    }

    public final void sendRequest(SendMessageToWX.Req req, ShareListener shareListener) {
        if (req != null) {
            // Share type 4 targets the timeline and every other type a chat session; a null
            // request is ignored without any callback.
            if (shareType == 4) {
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            } else {
                req.scene = SendMessageToWX.Req.WXSceneSession;
            }
            if (!target.sendReq(req)) {
                notifyResult(shareListener, shareType, 1);
            }
        }
    }

    /**
     * 分享图片
     */
    public final boolean shareImage(ShareListener shareListener) {
        WXImageObject imageObj = new WXImageObject();
        // localImagePath wins when non-empty, otherwise localImageUrl is used as the path; this
        // method runs no install or version check and always returns true.
        imageObj.imagePath = TextUtils.isEmpty(shareInfo.localImagePath) ? shareInfo.localImageUrl : shareInfo.localImagePath;
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObj;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        sendRequest(req, shareListener);
        return true;
    }

    /**
     * 分享文字
     */
    public final boolean shareText(ShareListener shareListener) {
        WXTextObject textObj = new WXTextObject();
        // The title doubles as both message text and description, and shareInfo.description is not
        // used.
        textObj.text = shareInfo.title;

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        msg.description = shareInfo.title;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("text");
        req.message = msg;
        sendRequest(req, shareListener);
        return true;
    }

    public final void shareByController(Activity activity) {
        ShareMutliFunctionController controller  = new ShareMutliFunctionController(activity);
        // The first argument is 1 for share type 4 and 0 otherwise, and the whole imageList is
        // passed along with the label "wchat".
        controller.shareWithType(shareType == 4 ? 1 : 0, shareInfo.imageList , "" , "wchat" , ShareMutliFunctionController.SHAREMEDIATYPE.NORMAL_SHARE);
    }

    @Override
    public boolean share(ShareListener shareListener, Activity activity) {
        if (shareInfo != null) {
            int extraFlag = shareInfo.extraFlag;
            switch (extraFlag) {
                case 1:
                case 7:
                    // With neither image field set, nothing is sent and no callback fires, yet
                    // true is returned.
                    if (TextUtils.isEmpty(shareInfo.localImagePath) && TextUtils.isEmpty(shareInfo.localImageUrl)) {
                        return true;
                    }
                    return shareImage(shareListener);

                case 2:
                        // 微信版本较低时改用 ShareMutliFunctionController 分享
                        if (ShareImages.getPackageVersionCode(activity, "com.tencent.mm") < 1380) {
                            // The installed WeChat package version code is compared with 1380, and
                            // below it the list goes to the controller.
                            shareByController(activity);
                            return true;
                        } else {
                            // The first list entry is copied into both image fields before
                            // shareImage reads them, so shareInfo keeps it afterwards; a null or
                            // empty list falls through to break and returns true without sharing.
                            if(shareInfo.imageList != null && shareInfo.imageList.size() > 0){
                                shareInfo.localImagePath = shareInfo.imageList.get(0);
                                shareInfo.localImageUrl = shareInfo.imageList.get(0);
                                return shareImage(shareListener);
                            }
                        }
                    break;
                case 0:
                case 5:
                    // A null activity skips the webpage share, since its thumbnail fallback needs
                    // the activity's resources.
                    if (activity != null) {
                        return shareWebpage(shareListener, activity);
                    }
                    break;

                case 6:
                    shareText(shareListener);
                    break;

                default:
                    break;
            }
        }
        return true;
    }


    public boolean shareWebpage(ShareListener shareListener, Activity activity) {

        if (super.share(shareListener, activity)) {
            if (!target.isWXAppInstalled()) {
                notifyResult(shareListener, shareType, 4);
                return false;
            }

            if (target.getWXAppSupportAPI() < 0x21020001) {
                notifyResult(shareListener, shareType, 3);
                return false;
            }

            // Defaults are written into the shared ShareInfo, so later channels using the same
            // object see them.
            if (TextUtils.isEmpty(shareInfo.title)) {
                shareInfo.title = ShareUiConfig.defaultShareTitle;
            }

            if (TextUtils.isEmpty(shareInfo.description)) {
                shareInfo.description = "";
            }

            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = shareInfo.url;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = shareInfo.title;
            msg.description = shareInfo.description;
            //设置缩略图
            Bitmap imgBitmap = null;
            // Thumbnail order is localImagePath if that file exists, then localImageUrl if that
            // file exists, then the bundled vip_log_image drawable; the bitmap is passed to
            // ThumbnailCompressor with a 32 KB limit.
            if (!TextUtils.isEmpty(shareInfo.localImagePath) && new File(shareInfo.localImagePath).exists()) {
                imgBitmap = BitmapFactory.decodeFile(shareInfo.localImagePath);
            } else if ((shareInfo.localImageUrl != null && new File(shareInfo.localImageUrl).exists())) {
                imgBitmap = BitmapFactory.decodeFile(shareInfo.localImageUrl);
            }
            if (imgBitmap == null) {
                imgBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.vip_log_image);
            }
            if (imgBitmap != null) {
                msg.thumbData = ThumbnailCompressor.compress(imgBitmap, false, 32 * 1024);
            }
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // Unlike shareImage and shareText, the transaction id here is the plain wall-clock
            // time in milliseconds, with no type prefix.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            sendRequest(req, shareListener);
        } else {
            return true;
        }

        return true;
    }

    /* open weixin */
    public void launchWeChat() {
        target.openWXApp();
    }
}
