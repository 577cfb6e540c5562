/*
 * Binds one promotional activity row: name, validity period and image from an ActivityResp, plus
 * two click handlers. Tapping the row opens the activity's link through JumpRouter, choosing the
 * route from the source. The share button copies the activity's copy code to the clipboard and
 * then shares its image. Both handlers are set again on each bind and capture that bind's
 * ActivityResp.
 */
package com.welsaren.tanbei.app.forms.adapter.goods.handle;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welsaren.common.ui.recyclerview.RecyclerItem;
import com.welsaren.common.ui.recyclerview.RecyclerViewAdapterItem;
import com.welsaren.tanbei.R;
import com.welsaren.tanbei.app.constants.base.SourceEnum;
import com.welsaren.tanbei.app.helpers.JumpRouter;
import com.welsaren.tanbei.app.helpers.ShareHelper2;
import com.welsaren.tanbei.base.utils.AppUtil;
import com.welsaren.tanbei.app.model.response.ActivityResp;
import com.welsaren.tanbei.common.base.utils.glide.GlideUtils;

public class HotActivityItemHandle extends RecyclerViewAdapterItem<RecyclerItem<ActivityResp>> {
    private Activity activity;
    private TextView nameView;
    private TextView timeView;
    private ImageView imageView;
    private View itemLayout;
    private TextView shareButton;

    public HotActivityItemHandle(Activity activity, ViewGroup parent, int layoutId) {
        super(activity, parent, layoutId);
        this.activity = activity;

        this.nameView = (TextView) getView(R.id.activity_name);
        this.timeView = (TextView) getView(R.id.activity_time);
        this.imageView = (ImageView) getView(R.id.activity_image);
        this.shareButton = (TextView) getView(R.id.share_btn);
        this.itemLayout = (View) getView(R.id.item);
    }



    @Override
    public void bindData(RecyclerItem<ActivityResp> item, int position) {

        // A null item or data skips the whole bind, so the row keeps whatever the previous bind
        // put in it.
        if (item != null && item.getData() != null) {
            ActivityResp activityResp = item.getData();
            this.nameView.setText(activityResp.name);
            // For example start S and end E give "有效时间：S至E".
            this.timeView.setText("有效时间：" + activityResp.startTime + "至" + activityResp.endTime);
            GlideUtils.loadImage(activity, activityResp.imageUrl, R.mipmap.default_order, this.imageView);

            // setOnClickListener replaces the previous bind's handler, so a recycled row never
            // opens an older activity.
            itemLayout.setOnClickListener(v -> {
                // ALI links go to openTaobaoUrl and JD links to openJdUrl; any other source opens
                // a web view with the activity's name and tag.
                switch (SourceEnum.getByValue(activityResp.dataParameters.source)) {
                    case ALI:
                        JumpRouter.openTaobaoUrl(activityResp.dataParameters.url, activity, null);
                        break;
                    case JD:
                        JumpRouter.openJdUrl(activityResp.dataParameters.url, activity);
                        break;

                    default:
                        JumpRouter.openWebView(activity, activityResp.name, activityResp.dataParameters.url, activityResp .tag);
                }
            });

            shareButton.setOnClickListener(v -> {
                AppUtil.copy2Clipboard(activity, activityResp.copyCode, "分享文案复制成功");
                ShareHelper2.shareImage(activity, activityResp.imageUrl);
            });
        }
    }
}
