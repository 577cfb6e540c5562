/*
 * Opens the image preview screen through one shared instance. startPreviewImageActivity writes the
 * share content, selected index, image type and entrance string into a Bundle under fixed keys,
 * which the preview activity has to read back under the same names, and then starts it from the
 * given context.
 */
package com.jalsalia.vswxk.pgc.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jalsalia.vswxk.main.model.entity.AdpShareContentModel;
import com.jalsalia.vswxk.pgc.activity.PreviewImageCommonActivity;

public class PgcController {

    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static PgcController mInstance = new PgcController();

    public static PgcController getInstance()  {
        return mInstance;
    }

    /**
     * 打开大图预览页面
     * @param context Context context
     * @param adpShareContentVO 大图预览的数据源信息
     * @param selectIndex 默认选择的大图预览的坐标位置
     * @param imageContentType 大图预览的图像类型
     * @param entranceInfo 大图分享预览入口
     */
    public void startPreviewImageActivity(Context context, AdpShareContentModel.AdpShareContentVO adpShareContentVO, int selectIndex, int imageContentType, String entranceInfo) {
        // An explicit intent that names the preview activity class, so no intent filter is
        // involved.
        Intent intent = new Intent(context, PreviewImageCommonActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("BigImagePreview", adpShareContentVO);
        bundle.putInt("SELECT_INDEX",selectIndex);
        bundle.putInt("IMAGE_CONTENT_TYPE",imageContentType);
        bundle.putString("entranceInfo",entranceInfo);
        intent.putExtras(bundle);
        if (!(context instanceof Activity)) {
            // If we're starting from non-activity, we should set NEW_TASK flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
