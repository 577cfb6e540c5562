// Answer of /queryShareInfo for AdShareHelper.shareSubject: hands the share info to the caller, or,
// without a caller callback, opens the share page (NewShareCreateActivity) or the share panel.
package app.share;

import android.app.Activity;

import com.jalsalia.vswxk.main.callback.SubjectShareInfoCallback;
import com.jalsalia.vswxk.main.controller.ShareController;
import com.jalsalia.vswxk.main.model.ShareInfoApiModel;
import com.jalsalia.vswxk.main.model.entity.CommonShareVo;
import com.jalsalia.vswxk.main.model.entity.GoodsListQueryEntity;
import com.jalsalia.vswxk.main.model.request.ShareInfoV2Param;
import com.synerel.common.api.BaseApiCallback;
import com.synerel.sdk.base.utils.ToastUtils;
import com.synerel.wxk.sdk.adssdk.ui.ShareUIConfig;

import java.util.List;

import app.ui.progress.ProgressDialogManager;

/**
 * Three outcomes: a caller callback gets the data or the error, otherwise the share page opens on
 * success or a toast shows the error. The progress dialog is only touched when this request showed
 * it.
 */
public class ShareInfoResultCallback extends BaseApiCallback<ShareInfoApiModel> {

    public final boolean showLoading;
    public final ShareInfoV2Param param;
    public final SubjectShareInfoCallback callback;
    public final Activity activity;
    public final List<GoodsListQueryEntity.GoodsListItemVo> goodsList;
    public final ShareUIConfig shareUIConfig;

    public ShareInfoResultCallback(Class apiModelType, boolean showLoading, ShareInfoV2Param param, SubjectShareInfoCallback callback,
                                   Activity activity, List<GoodsListQueryEntity.GoodsListItemVo> goodsList, ShareUIConfig shareUIConfig) {
        super(apiModelType);
        this.showLoading = showLoading;
        this.param = param;
        this.callback = callback;
        this.activity = activity;
        this.goodsList = goodsList;
        this.shareUIConfig = shareUIConfig;
    }

    @Override
    public void onSucc(ShareInfoApiModel data) {
        // Only a request that showed the dialog dismisses it, so a request made without one leaves
        // any open dialog alone.
        if (showLoading) {
            ProgressDialogManager.dismissDialog();
        }
        // Unlike GoodsShareInfoCallback, success needs only the response, the success flag and a
        // non-null payload.
        if (data != null && data.isSuccess() && data.getData() != null) {
            final CommonShareVo vo = data.getData();
            // Both branches run on the main thread. When the caller supplied a callback, nothing
            // is opened here.
            activity.runOnUiThread(() -> {
                if (callback != null) {
                    callback.onSucc(vo, param);
                } else if (!activity.isFinishing()) {
                    ShareController.getInstance().startCommonShare(activity, vo, param, goodsList, shareUIConfig);
                }
            });
        } else {
            // Uses the same code and message rules as GoodsShareInfoCallback.
            final int code = data == null ? -1 : GoodsShareInfoCallback.parseCode(data.getCode());
            final String msg = data == null ? "data is empty!" : (data.isSuccess() ? "没有数据" : data.getMsg());
            if (callback != null) {
                activity.runOnUiThread(() -> callback.onFail(code, new Exception(msg)));
            } else {
                // With no callback, the error message is shown as a short toast, called directly
                // from this callback.
                ToastUtils.showShort(msg);
            }
        }
    }

    @Override
    public void onFail(int httpCode, Exception e) {
        if (showLoading) {
            ProgressDialogManager.dismissDialog();
        }
        if (callback != null) {
            activity.runOnUiThread(() -> callback.onFail(httpCode, e));
        } else {
            // A network failure without a callback shows the exception's message as a toast.
            ToastUtils.showShort(e.getMessage());
        }
    }
}
