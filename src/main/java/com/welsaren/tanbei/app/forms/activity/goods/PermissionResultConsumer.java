/*
 * Handles the result of a runtime permission request for GoodsShareActivity. When the permission
 * is granted it starts the image downloads. When it is denied it opens the system settings page
 * for this app's package, so the user can grant the permission there.
 */
package com.welsaren.tanbei.app.forms.activity.goods;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import io.reactivex.functions.Consumer;

class PermissionResultConsumer implements Consumer<Boolean> {
    final GoodsShareActivity activity;
    PermissionResultConsumer(GoodsShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Boolean aBoolean) throws Exception {
        if (aBoolean) {
            activity.downloadImages();
        } else {
            //进入设置系统应用权限界面
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(uri);
            activity.startActivity(intent);
        }
    }
}
