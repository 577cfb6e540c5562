/*
 * Shares images to WeChat in two ways. shareBitmaps sends a single bitmap straight through the
 * WeChat OpenSDK API to a chat or to Moments, and hands several chat images to ShareUtils.
 * shareImage opens the UMeng share panel for one image source. Both WeChat requests draw their
 * transaction id from the current time, and every UMeng share reports through one static
 * ShareListener.
 */
package com.welsaren.tanbei.app.helpers;

import android.app.Activity;
import android.graphics.Bitmap;

import com.welsaren.tanbei.app.forms.view.ShareUtils;
import com.welsaren.tanbei.app.service.WxApiManager;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.Queue;

public class ShareHelper2
{
    /**
     * A single stateless listener, reused for every shareImage call.
     */
    private static UMShareListener shareListener = new ShareListener();

    /**
     * A null or empty queue does nothing. poll removes the bitmap that is sent, so the caller's
     * queue is consumed.
     */
    public static void shareBitmaps(Activity with, boolean toSession, Queue<Bitmap> bitmaps)
    {
        if (bitmaps != null && bitmaps.size() > 0) {
            IWXAPI api=WxApiManager.getApi();
            // Millisecond time serves as the request's transaction id. Two shares in the same
            // millisecond would reuse it.
            String transaction = String.valueOf(System.currentTimeMillis());
            if (toSession) {
                // Exactly one bitmap goes directly to a WeChat chat, and more than one is handed
                // to ShareUtils.
                if( bitmaps.size()==1 ){
                    WXImageObject imageObj = new WXImageObject(bitmaps.poll());
                    WXMediaMessage mediaMessage = new WXMediaMessage();
                    mediaMessage.mediaObject = imageObj;

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = transaction;
                    req.message = mediaMessage;
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    api.sendReq(req);
                }else{
                    ShareUtils.shareBitmaps(with,bitmaps,null);
                }

            } else {
                // Moments gets only a single image here. A queue of several is dropped with no
                // feedback.
                if(bitmaps.size()>1){
                    return;
                }
                WXImageObject imageObj = new WXImageObject(bitmaps.poll());
                WXMediaMessage mediaMessage = new WXMediaMessage();
                mediaMessage.mediaObject = imageObj;

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = transaction;
                req.message = mediaMessage;
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                api.sendReq(req);
            }
        }
    }


    /**
     * The same source builds both the image and its thumbnail. It is scaled down and sent as JPEG.
     */
    public static void shareImage(Activity activity, String source) {
        UMImage image = new UMImage(activity, source);

        UMImage thumb =  new UMImage(activity, source);
        image.setThumb(thumb);
        image.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩
        image.compressFormat = Bitmap.CompressFormat.JPEG;
        // The panel offers WeChat chat, Moments and a generic More entry, and results come back as
        // toasts from shareListener.
        new ShareAction(activity)
                .withMedias(image)
                .setCallback(shareListener)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.MORE)
                .open();
    }

}
