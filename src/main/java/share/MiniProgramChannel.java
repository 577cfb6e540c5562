/*
 * Shares a WeChat mini program card through the IWXAPI held in target. shareWithFallback runs the
 * base checks and the WeChat install and API-level checks, and fills an empty title or
 * description. Then shareMiniProgram loads a thumbnail and builds the message with
 * shareInfo.localPath as the page path, and sendMessage sends it to the scene named by
 * shareInfo.channel. Failures reach the listener as result codes, and the defaults are written
 * back into the shared ShareInfo.
 */
package share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.webkit.URLUtil;

import app.image.BitmapUtils2;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.synerel.wxk.sdk.adssdk.R;
import app.share.config.ShareUiConfig;
import app.share.image.BitmapPngEncoder;
import app.share.image.ShareImages;
import listener.ShareListener;
import app.share.model.ShareInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * 微信分享小程序
 */
public class MiniProgramChannel extends ShareChannel<IWXAPI> {

    public MiniProgramChannel(IWXAPI api, int shareType, ShareInfo shareInfo) {
        super(api, shareType, shareInfo);
    }

    /**
     * Maps the channel string to a scene: "weixin" to a chat session and "pengyou" to the
     * timeline; any other value, null included, gives -99, which is passed on to sendReq
     * unchanged.
     */
    public static int toScene(String scene) {
        if (TextUtils.equals(scene, "weixin")) {
            return SendMessageToWX.Req.WXSceneSession;
        } else if (TextUtils.equals(scene, "pengyou")) {
            return SendMessageToWX.Req.WXSceneTimeline;
        }
        return -99;
    }

    public static byte[] compressThumb(Bitmap bitmap, boolean recycle) {
        byte[] bytes = null;
        final int limit = 128 * 1024;
        Bitmap thumbBmp = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] tempBytes = baos.toByteArray();
        // Encoded size grows roughly with pixel area, so each side is scaled by the square root of
        // the size ratio; a 512 KB first encoding gives sqrt(131072/524288) = 0.5, halving width
        // and height. A first encoding already under 128 KB gives a factor above 1 and enlarges
        // the bitmap.
        float scaleSize = (float) Math.sqrt((float) limit / (float) tempBytes.length);

        Matrix matrixThumb = new Matrix();
        matrixThumb.setScale(scaleSize, scaleSize);
        thumbBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrixThumb, true);

        //开始用JPEG压缩
        baos.reset();
        thumbBmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        bytes = baos.toByteArray();
        //需要循环压缩
        while (bytes.length > limit) {
            // Each pass shrinks the previous thumbnail by a fixed 10% per side and re-encodes it
            // at full JPEG quality until the bytes fit within 128 KB; only the size is lowered,
            // never the quality.
            scaleSize = 0.9f;
            matrixThumb.setScale(scaleSize, scaleSize);
            thumbBmp = Bitmap.createBitmap(thumbBmp, 0, 0, thumbBmp.getWidth(), thumbBmp.getHeight(), matrixThumb, true);

            baos.reset();
            thumbBmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            bytes = baos.toByteArray();
        }
        return bytes;
    }

    public final Bitmap scaleBitmap(Bitmap bmp) {
        if (bmp == null) {
            return null;
        }

        int thumbLength;
        try {
            int compressToMaxBytesLen = 128 * 1024;
            // A PNG encoding within 128 KB returns the input bitmap itself, and an encoding error
            // also returns it unchanged.
            byte[] thumbData = BitmapPngEncoder.bitmapToPngBytes(bmp, false);
            if (thumbData.length <= compressToMaxBytesLen) {
                return bmp;
            }
            thumbLength = thumbData.length;
        } catch (Throwable e) {
            e.printStackTrace();
            return bmp;
        }

        final int compressToMaxBytnesLen = 128 * 1024;
        try {
            double compressRateVal = (double) ((double) compressToMaxBytnesLen / (double) thumbLength);
            // Uses the same square-root rule as compressThumb with a 5% margin: a 512 KB PNG gives
            // sqrt(0.25) * 0.95 = 0.475, so 1000x800 becomes 475x380. The bitmap is scaled once
            // and not re-encoded to check its size.
            double scaleForWidthVal = Math.sqrt(compressRateVal) * 0.95f;

            int w = (int) (scaleForWidthVal * bmp.getWidth());
            int h = (int) (scaleForWidthVal * bmp.getHeight());
            Bitmap result = Bitmap.createScaledBitmap(bmp, w, h, true);
            return result;
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return bmp;
    }

    public boolean sendMessage(String channel, WXMediaMessage msg) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is the current wall-clock time in milliseconds.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = toScene(channel);
        return target.sendReq(req);
    }

    public boolean shareMiniProgram(String channel, String path, Activity activity) {
        // 先判断本地是否存放有缩略图
        Bitmap bmp = null;
        // Thumbnail source order: a content URI is decoded through BitmapUtils2, otherwise an
        // existing file path through BitmapFactory; the bundled small_minipro drawable is used
        // when neither applies or decoding returns null.
        if (!TextUtils.isEmpty(shareInfo.localThumbPath) && URLUtil.isContentUrl(shareInfo.localThumbPath)) {
            bmp = BitmapUtils2.decodeBitmap(activity, shareInfo.localThumbPath, null);
        } else if (!TextUtils.isEmpty(shareInfo.localThumbPath) && new File(shareInfo.localThumbPath).exists()) {
            bmp = BitmapFactory.decodeFile(shareInfo.localThumbPath);
        }

        if (bmp == null) {
            bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.small_minipro);
        }

        WXMiniProgramObject obj = new WXMiniProgramObject();
        obj.webpageUrl = shareInfo.url;
        obj.userName = "YOUR_MINI_PROGRAM_USERNAME";
        obj.path = path;

        WXMediaMessage wxMediaMessage = new WXMediaMessage(obj);
        byte[] miniThumbBytes = ShareImages.compressToBytes(bmp, 128 * 1024);
        // When compressToBytes cannot bring the thumbnail within 128 KB, the bundled drawable is
        // attached instead of the oversized bytes.
        if (miniThumbBytes.length > 128 * 1024) {
            wxMediaMessage.setThumbImage(BitmapFactory.decodeResource(activity.getResources(), R.drawable.small_minipro));
        } else {
            wxMediaMessage.thumbData = miniThumbBytes;
        }
        wxMediaMessage.title = shareInfo.title;
        wxMediaMessage.description = shareInfo.description;

        return sendMessage(channel, wxMediaMessage);
    }

    @Override
    public boolean share(ShareListener shareListener, Activity activity) {
        // Without localPath, which becomes the mini program page path, nothing is sent and the
        // listener is not called, yet true is returned.
        if (shareInfo != null && !TextUtils.isEmpty(shareInfo.localPath)) {
            return shareWithFallback(shareListener, activity);
        }
        return true;
    }


    public boolean shareWithFallback(ShareListener shareListener, Activity activity) {
        if (super.share(shareListener, activity)) {
            // 未安装微信客户端
            if (!target.isWXAppInstalled()) {
                // Code 4 when WeChat is not installed, and code 3 below when its reported API
                // level is under 0x21020001; both stop with false.
                notifyResult(shareListener, shareType, 4);
                return false;
            }

            // 低版本不支持
            if (target.getWXAppSupportAPI() < 0x21020001) {
                notifyResult(shareListener, shareType, 3);
                return false;
            }

            if (TextUtils.isEmpty(shareInfo.title)) {
                shareInfo.title = ShareUiConfig.defaultShareTitle;
            }

            if (TextUtils.isEmpty(shareInfo.description)) {
                shareInfo.description = "";
            }

            // Only a failed send is reported, with code 1; a successful send notifies nothing
            // here.
            if (!shareMiniProgram(shareInfo.channel, shareInfo.localPath, activity)) {
                notifyResult(shareListener, shareType, 1);
            }
        } else {
            return true;
        }

        return true;
    }
}
