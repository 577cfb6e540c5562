/*
 * Shares images to WeChat through its SDK, or through Umeng's share panel. shareImages takes
 * bitmaps from the caller's queue. With isQQSession, a single image goes to a WeChat chat
 * (WXSceneSession) and several go to ShareViewUtils.multiShareIntent. Otherwise only a single
 * image is sent to the timeline scene and more are ignored. shareImagesByYouMeng opens a panel
 * limited to WeChat, Moments and More, and reports the outcome through the shared listener's
 * toasts.
 */
package com.welsaren.tanbei.base.utils;

import android.app.Activity;
import android.graphics.Bitmap;

import com.welsaren.tanbei.app.forms.view.ShareViewUtils;
import com.welsaren.tanbei.app.service.WXService;
import com.welsaren.tanbei.common.base.utils.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.Queue;

public class WXUtils {
    /**
     * One static listener serves every Umeng share, showing a toast for success, failure or
     * cancel; onStart does nothing.
     */
    private static UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            ToastUtils.showShort("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ToastUtils.showShort("分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ToastUtils.showShort("取消分享");
        }
    };

    public static void shareImages(Activity activity, boolean isQQSession, Queue<Bitmap> images) {
        // Null or empty input returns before the WeChat API is fetched.
        if(images == null || images.size() <= 0){
            return;
        }
        IWXAPI api = WXService.getIWXAPI();
        // The current time in milliseconds, as text, labels the request so the WeChat response can
        // be matched to it.
        String transaction = System.currentTimeMillis() + "";
        if(isQQSession){
            if(images.size() == 1){
                // poll removes the bitmap, so the caller's queue is empty after a single-image
                // share.
                WXImageObject imageObject = new WXImageObject(images.poll());
                WXMediaMessage mediaMessage = new WXMediaMessage();
                mediaMessage.mediaObject = imageObject;
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = transaction;
                req.message = mediaMessage;
                req.scene = SendMessageToWX.Req.WXSceneSession;
                api.sendReq(req);
            } else {
                ShareViewUtils.multiShareIntent(activity, images, null);
            }
        } else{
            // With several images nothing is sent for the timeline, and the queue is left
            // untouched.
            if(images.size() > 1){
                return;
            }
            WXImageObject imageObject = new WXImageObject(images.poll());
            WXMediaMessage mediaMessage = new WXMediaMessage();
            mediaMessage.mediaObject = imageObject;
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = transaction;
            req.message = mediaMessage;
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
            api.sendReq(req);
        }
    }

    public static void shareImagesByYouMeng(Activity activity, String image){
        UMImage imageUM = new UMImage(activity, image);
        // The same image source serves as its own thumbnail.
        imageUM.setThumb(new UMImage(activity, image));
        //压缩格式设置
        imageUM.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩
        imageUM.compressFormat = Bitmap.CompressFormat.JPEG;

        new ShareAction(activity)
                .withMedias(imageUM)
                .setCallback(shareListener)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.MORE)
                .open();
    }
}
