// Answer of /queryShareInfo for AdShareHelper.shareGoods: hands the goods share info to the caller.
package app.share;

import android.app.Activity;

import com.jalsalia.vswxk.main.callback.ProductShareInfoCallback;
import com.jalsalia.vswxk.main.model.ShareInfoApiModel;
import com.jalsalia.vswxk.main.model.entity.ShareInfoNewEntity;
import com.synerel.common.api.BaseApiCallback;
import com.synerel.wxk.sdk.adssdk.api.ShareCustomParams;

import app.ui.progress.ProgressDialogManager;

/**
 * Each outcome first dismisses the progress dialog, then forwards a result or an error to the
 * caller's callback.
 */
public class GoodsShareInfoCallback extends BaseApiCallback<ShareInfoApiModel> {

    public final ShareCustomParams shareCustomParams;
    public final ProductShareInfoCallback callback;
    public final Activity activity;

    public GoodsShareInfoCallback(Class apiModelType, ShareCustomParams shareCustomParams, ProductShareInfoCallback callback, Activity activity) {
        super(apiModelType);
        this.shareCustomParams = shareCustomParams;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onSucc(ShareInfoApiModel data) {
        // Dismissed before the callback check, so the loading dialog closes even when no caller is
        // waiting.
        ProgressDialogManager.dismissDialog();
        if (callback == null) {
            return;
        }
        // Success needs all four: a response, a success flag, a payload and goods share info.
        // Missing any one of them goes to the failure branch.
        if (data != null && data.isSuccess() && data.getData() != null && data.getData().wxkGoodsShareInfo != null) {
            final ShareInfoNewEntity entity = data.getData().wxkGoodsShareInfo;
            // Like the share page, the tabs read the caller's custom parameters from the entity.
            entity.shareCustomParams = shareCustomParams;
            // Posted through runOnUiThread so the caller's callback runs on the main thread,
            // whichever thread delivers the answer.
            activity.runOnUiThread(() -> callback.onSucc(entity));
        } else {
            // The code is -1 for no response or a non-numeric code. The message is "data is
            // empty!" for no response, fixed no-data text when the server reports success without
            // a payload, and otherwise the server's message.
            final int code = data == null ? -1 : parseCode(data.getCode());
            final String msg = data == null ? "data is empty!" : (data.isSuccess() ? "没有数据" : data.getMsg());
            activity.runOnUiThread(() -> callback.onFail(code, new Exception(msg)));
        }
    }

    @Override
    public void onFail(int httpCode, Exception e) {
        ProgressDialogManager.dismissDialog();
        if (callback != null) {
            activity.runOnUiThread(() -> callback.onFail(httpCode, e));
        }
    }

    /**
     * Any code that is not an integer becomes -1, null included since Integer.parseInt throws for
     * it: "200" gives 200, "abc" gives -1. It is also used by ShareInfoResultCallback.
     */
    static int parseCode(String code) {
        try {
            return Integer.parseInt(code);
        } catch (Exception e) {
            return -1;
        }
    }
}
