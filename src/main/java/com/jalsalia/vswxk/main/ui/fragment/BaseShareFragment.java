/*
 * Base for share-page fragments that read a share entity and an optional color config from the
 * fragment arguments, then restyle a button and copy recommendation text. initData must run before
 * changeUIColor or copyRecommendText, since both read the fields it fills. When no config was
 * passed, changeUIColor does nothing.
 */
package com.jalsalia.vswxk.main.ui.fragment;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.synerel.common.api.LogServiceApi;
import com.synerel.sdk.base.utils.ToastUtils;
import com.synerel.sdk.customui.fragment.BaseFragment;
import com.synerel.wxk.sdk.adssdk.R;
import com.synerel.wxk.sdk.adssdk.ui.ShareUIConfig;
import com.jalsalia.vswxk.base.utils.DeviceUtil;
import com.jalsalia.vswxk.main.model.entity.ShareInfoNewEntity;

import app.share.AdShareHelper;

import java.io.Serializable;
import java.util.Map;

import app.share.config.ShareUiConfig;

public abstract class BaseShareFragment extends BaseFragment {
    /**
     * Set from the arguments in initData; copyRecommendText reads its goodsId.
     */
    public ShareInfoNewEntity mShareInfoNewEntity;
    public TextView topTips;
    /**
     * Color overrides from the arguments; while null, changeUIColor leaves views untouched.
     */
    public ShareUIConfig mShareUIConfig;

    /**
     * Builds a rounded two-state background. When only one of the two background colors is
     * configured, the other gets a fixed default that is written back into mShareUIConfig, so
     * later calls see both set. Text color is applied separately and only to TextViews, even when
     * no background color is configured.
     */
    public void changeUIColor(View view){
        if(view == null || mShareUIConfig == null ){
            return;
        }
        try {
            if (mShareUIConfig.shareBGColor != null || mShareUIConfig.shareBGPressedColor != null) {
                StateListDrawable stateListDrawable = new StateListDrawable();
                boolean hasItem = false;
                if (mShareUIConfig.shareBGColor == null) {
                    mShareUIConfig.shareBGColor = Color.parseColor("#FE2B60");
                }
                if (mShareUIConfig.shareBGColor != null) {
                    GradientDrawable myGrad = new GradientDrawable();
                    myGrad.setColor(mShareUIConfig.shareBGColor);
                    myGrad.setShape(GradientDrawable.RECTANGLE);
                    myGrad.setCornerRadius(getResources().getDimension(R.dimen.dp_22));
                    // StateListDrawable uses the first entry that matches. A pressed view fails
                    // this entry and falls through to the pressed entry below. A disabled view
                    // that is not pressed matches neither and shows no background.
                    stateListDrawable.addState(new int[]{-android.R.attr.state_pressed, android.R.attr.state_enabled}, myGrad);
                    hasItem = true;
                }

                if (mShareUIConfig.shareBGPressedColor == null) {
                    mShareUIConfig.shareBGPressedColor = Color.parseColor("#e91e51");
                }

                if (mShareUIConfig.shareBGPressedColor != null) {
                    GradientDrawable myGrad2 = new GradientDrawable();
                    myGrad2.setColor(mShareUIConfig.shareBGPressedColor);
                    myGrad2.setShape(GradientDrawable.RECTANGLE);
                    myGrad2.setCornerRadius(getResources().getDimension(R.dimen.dp_22));
                    stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, myGrad2);
                    hasItem = true;
                }

                if(hasItem) {
                    view.setBackground(stateListDrawable);
                }
            }
            if(view instanceof TextView){
                TextView textView2 = (TextView)view;
                if(mShareUIConfig.shareTextColor != null){
                    textView2.setTextColor(mShareUIConfig.shareTextColor);
                }

            }
        }catch(Exception e){
            // Any exception is only printed, and whatever styling was already applied to the view
            // stays.
            e.printStackTrace();
        }
    }

    @Override
    public void initData(View view, Bundle savedInstanceState) {
        Bundle args = getArguments();
        if(args != null){
            // Arguments that are missing or of another type leave the fields unchanged rather than
            // clearing them.
            Serializable _data = args.getSerializable("ShareCreateActivity");
            if(_data instanceof ShareInfoNewEntity){
                mShareInfoNewEntity = (ShareInfoNewEntity)_data;
            }

            Serializable _shareUIConfig = args.getSerializable(ShareUiConfig.shareUiConfigKey);
            if(_shareUIConfig != null && _shareUIConfig instanceof ShareUIConfig){
                mShareUIConfig = (ShareUIConfig)_shareUIConfig;
            }
        }
    }

    public void copyRecommendText(String text, String eventCode){
        DeviceUtil.copyToClipboard(AdShareHelper.getContext(), text);
        ToastUtils.showShort("文案已复制，可前往粘贴");

        // Copy event: product_id falls back to an empty string when goodsId is null or empty, and
        // origin records the caller's eventCode.
        Map<String, Object> eventParam = AdShareHelper.instance.buildCommonParams();
        eventParam.put("product_id", TextUtils.isEmpty(mShareInfoNewEntity.goodsId) ? "" : mShareInfoNewEntity.goodsId);
        eventParam.put("text", text);
        eventParam.put("origin", eventCode);
        LogServiceApi.sendLog("union_sdk_copy_description", eventParam);
    }
}
