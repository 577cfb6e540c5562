/*
 * Sends a WeChat mini-program card for the channel material once its mini-program image has
 * loaded. share resolves the channel and material into materialModel2 and channelModel2, not the
 * inherited fields, and starts the load only when routineImg is set. The load callback then calls
 * shareMiniProgramOrFallback, which checks that WeChat is installed and recent enough before
 * sendMiniProgram builds the message with a size-capped thumbnail. The scene always comes from the
 * fixed name "weixin", so the card goes to a chat.
 */
package app.share.channel;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.webkit.URLUtil;

import app.image.BitmapUtils2;
import app.share.image.BitmapPngEncoder;
import app.share.image.ShareImages;
import listener.ShareListener;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.synerel.wxk.sdk.adssdk.R;
import com.jalsalia.purchase.shareagent.model.AdpCommonShareModel;
import com.jalsalia.purchase.shareagent.model.CommonShareBean;

import java.io.ByteArrayOutputStream;
import java.io.File;

import share2.ShareChannelResolver;

public class MiniProgramShareHandler extends ShareChannelHandler<IWXAPI> {

    public MiniProgramShareHandler(IWXAPI target, int shareChannel, CommonShareBean bean) {
        super(target, shareChannel, bean);
    }

    public AdpCommonShareModel.AdpCommonShareMaterialModel materialModel2;
    public AdpCommonShareModel.AdpCommonShareChannelModel channelModel2;

    /**
     * Maps a channel name to a WeChat scene: "weixin" gives a chat, "pengyou" the timeline, and
     * any other name, null included, gives -99.
     */
    public static int toWxScene(String channelName) {
        if (TextUtils.equals(channelName, "weixin")) {//微信好友
            return SendMessageToWX.Req.WXSceneSession;
        }
        if (TextUtils.equals(channelName, "pengyou")) {//微信朋友圈
            return SendMessageToWX.Req.WXSceneTimeline;
        }
        return -99;
    }

    /**
     * Shrinks a bitmap until its full-quality JPEG fits in 131072 bytes (128 KiB). The first pass
     * scales each side by the square root of the size ratio, because area falls with the square of
     * the side: a 524288-byte JPEG gives ratio 0.25 and scale 0.5. Each later pass cuts both sides
     * by a tenth until the bytes fit.
     */
    public static byte[] compressThumbnail(Bitmap bitmap, boolean quality) {

        // 压缩到128K以内
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        byte[] initBmps = outputStream.toByteArray();
        float scaleFit = (float) 131072 / (float) initBmps.length;
        float scale = (float) Math.sqrt(scaleFit);
        Matrix m = new Matrix();
        m.setScale(scale, scale);
        int origW = bitmap.getWidth(), origH = bitmap.getHeight();
        Bitmap bmpSmall = Bitmap
                .createBitmap(bitmap, 0, 0, origW, origH, m, true);
        outputStream.reset();
        bmpSmall.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        while (outputStream.toByteArray().length > 131072) {
            m.setScale(0.9f, 0.90f);
            bmpSmall = Bitmap.createBitmap(bmpSmall, 0, 0, bmpSmall.getWidth(),
                    bmpSmall.getHeight(), m, true);
            outputStream.reset();
            bmpSmall.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        }

        byte[] result = outputStream.toByteArray();

        return result;
    }


    /**
     * Returns the source when its PNG encoding is at most 131072 bytes. Otherwise it scales both
     * sides by 0.95 times the square root of the size ratio, so 524288 bytes on a 1000x800 bitmap
     * gives 0.475 and 475x380. Any error is printed and the unscaled source returned; null input
     * returns null.
     */
    public final Bitmap scaleBitmap(Bitmap source) {
        if (source == null) {
            return null;
        }

        int len = 0;
        Bitmap result = source;
        try {
            byte[] data = BitmapPngEncoder.bitmapToPngBytes(source, false);

            len = data.length;

            if (len <= 131072) {
                return source;
            }

            double percent = (double) 131072 / (double) len;

            percent = Math.sqrt(percent) * 0.95f;
            int w = (int) ((double) source.getWidth() * percent);
            int h = (int) ((double) source.getHeight() * percent);

            result = Bitmap.createScaledBitmap(source, w, h, true);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return result;
    }


    public boolean sendMessage(String channelName, WXMediaMessage wxMediaMessage) {

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = wxMediaMessage;
        req.scene = toWxScene(channelName);
        return target.sendReq(req);

    }

    /**
     * Picks the cover from miniProgramImg. A content URL is decoded through BitmapUtils2, and any
     * other string is read as a file path only if the file exists. A missing or undecodable image
     * falls back to the bundled small_minipro drawable. Requires materialModel2 to be non-null.
     */
    public boolean sendMiniProgram(String channelName, String routineUrl, final Activity activity) {
        String imgPath = materialModel2.miniProgramImg;

        Bitmap bitmap = null;

        if (!TextUtils.isEmpty(imgPath)) {
            if (URLUtil.isContentUrl(imgPath)) {
                bitmap = BitmapUtils2.decodeBitmap(activity, imgPath, null);
            } else {
                if (new File(imgPath).exists())
                    bitmap = BitmapFactory.decodeFile(imgPath);
            }
        }

        if (null == bitmap) {
            bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.small_minipro);
        }

        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();

        miniProgramObj.webpageUrl = materialModel2.shareUrl; // 兼容低版本的网页链接
        miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";     // 小程序原始ID
        miniProgramObj.path = routineUrl;            // 小程序页面路径

        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);

        Bitmap bimap = bitmap;
        byte[] compressByte = ShareImages.compressToBytes(bimap, 131072);

        // When compressToBytes cannot get under the 131072-byte cap, the drawable is set with
        // setThumbImage instead of the compressed bytes.
        if (compressByte.length > 131072) {
            msg.setThumbImage(BitmapFactory.decodeResource(activity.getResources(), R.drawable.small_minipro));

        } else {
            msg.thumbData = compressByte;  // 小程序消息封面图片，小于128k
        }

        msg.title = materialModel2.shareTitle;
        msg.description = getShareText(materialModel2);

        return sendMessage(channelName, msg);
    }

    @Override
    public boolean share(ShareListener listener, Activity activity) {
        if (shareBean != null) {
            AdpCommonShareModel.AdpCommonShareChannelModel channelModel =
                    ShareChannelResolver.getInstance().findChannelModel(shareBean.adpCommonShareModel, shareChannel);
            this.channelModel2 = channelModel;
            if (channelModel != null) {
                AdpCommonShareModel.AdpCommonShareMaterialModel materialModel = channelModel.shareMaterial;
                this.materialModel2 = materialModel;

                // With no routineImg nothing is loaded, no status is reported and share still
                // returns true.
                if (materialModel != null && !TextUtils.isEmpty(materialModel.routineImg)) {
                    loadMiniProgramImageAndShare(listener, activity);
                }
            }
        }

        return true;
    }

    public final void loadMiniProgramImageAndShare(ShareListener listener, Activity activity) {
        if (materialModel2 != null) {
            materialModel2.loadMiniProgramImage(activity, new MiniProgramImageCallback(this, listener, activity));
        }
    }


    /**
     * Returns true once sendMiniProgram has been tried, even if it failed and reported status 1.
     * Reports 3 when the WeChat API level is below the fixed minimum and 4 when WeChat is absent,
     * returning false for both. When the base check fails it has already reported 6, and true is
     * returned.
     */
    public boolean shareMiniProgramOrFallback(ShareListener listener, Activity activity) {
        if (super.share(listener, activity)) {
            if (target.isWXAppInstalled()) {
                if (target.getWXAppSupportAPI() >= 553779201) {
                    if (!sendMiniProgram("weixin", materialModel2.routineUrl, activity)) {
                        reportStatus(listener, shareChannel, 1);
                    }

                    return true;
                } else {
                    reportStatus(listener, shareChannel, 3);
                }

            } else {
                reportStatus(listener, shareChannel, 4);
            }

            return false;
        }
        return true;
    }
}
