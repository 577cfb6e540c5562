/*
 * Base for the newer share-page fragments. It receives a middle-page model, share parameters and a
 * color config through the fragment arguments, keeps them in public fields, and turns them into a
 * CommonShareVo for sharing. initData stores the config first and only then calls refresh, which
 * subclasses override to redraw, so their redraw can already style views. updateSupportChannel
 * must run after refresh to pick the channel entry that getNewCommonShareModel expands. The
 * recommendation EditText, assigned by a subclass, feeds copying, the initial text and keyboard
 * hiding.
 */
package com.jalsalia.vswxk.main.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.synerel.sdk.base.utils.ToastUtils;
import com.synerel.sdk.customui.fragment.BaseFragment;
import com.synerel.wxk.sdk.adssdk.R;
import com.synerel.wxk.sdk.adssdk.ui.ShareUIConfig;
import com.jalsalia.purchase.shareagent.model.AdpCommonShareModel;
import com.jalsalia.purchase.shareagent.model.AdpCommonShareModel.AdpCommonShareChannelModel;
import com.jalsalia.purchase.shareagent.model.AdpCommonShareModel.AdpCommonShareMaterialModel;
import com.jalsalia.purchase.shareagent.model.AdpCommonShareModel.AdpCommonShareMiddlePageModel;
import com.jalsalia.purchase.shareagent.model.AdpCommonShareModel.ChannelInfo;
import com.jalsalia.purchase.shareagent.model.AdpCommonShareModel.SupportContentChannel;
import com.jalsalia.vswxk.base.utils.ActivityUtils;
import com.jalsalia.vswxk.base.utils.DeviceUtil;
import com.jalsalia.vswxk.base.utils.InputUtils;
import com.jalsalia.vswxk.commons.utils.VSLog;
import com.jalsalia.vswxk.main.model.entity.CommonShareVo;
import com.jalsalia.vswxk.main.model.request.ShareInfoV2Param;
import com.jalsalia.vswxk.main.ui.activity.NewShareCreateActivity;

import app.ui.progress.ProgressDialogManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.share.config.ShareUiConfig;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class NewBaseShareFragment extends BaseFragment implements NewShareCreateActivity.Action {
    /**
     * Argument keys: TAG1 holds the middle-page model, TAG2 the share parameters, and TAG3 a goods
     * list read by getGoodsList.
     */
    public static final String TAG1 = "AdpCommonShareMiddlePageModel";
    public static final String TAG2 = "ShareInfoV2Param";
    public static final String TAG3 = "BestSellerGoodsList";

    /**
     * Set by refresh; read when building the extend event object.
     */
    public ShareInfoV2Param shareInfoV2Param;
    public AdpCommonShareMiddlePageModel middlePageInfo;
    /**
     * Chosen by updateSupportChannel. It stays null, or keeps its last value, when no entry
     * matches.
     */
    public SupportContentChannel supportContentChannel;
    public ShareUIConfig mShareUIConfig;
    /**
     * Assigned by the subclass during view setup. Several methods here dereference it, so it must
     * exist before they run.
     */
    public EditText mRecommendTextView;

    /**
     * Same styling as the older share base. A missing background color of the pair gets a fixed
     * default that is stored back into mShareUIConfig, and text color is applied only to
     * TextViews.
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
                    // Entries match in order. A pressed view skips this not-pressed entry and uses
                    // the pressed one below; a disabled view that is not pressed matches neither.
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
            e.printStackTrace();
        }
    }

    @Override
    public void initData(View view, Bundle savedInstanceState) {
        Bundle args = getArguments();
        if(args != null){
            AdpCommonShareMiddlePageModel _model = null;
            ShareInfoV2Param _shareInfoV2Param = null;
            Serializable _data = args.getSerializable(TAG1);
            if(_data instanceof AdpCommonShareMiddlePageModel){
                _model = (AdpCommonShareMiddlePageModel)_data;
            }

            Serializable _shareInfoV2Param2 = args.getSerializable(TAG2);
            if(_shareInfoV2Param2 instanceof ShareInfoV2Param){
                _shareInfoV2Param = (ShareInfoV2Param)_shareInfoV2Param2;
            }

            Serializable _shareUIConfig = args.getSerializable(ShareUiConfig.shareUiConfigKey);
            if(_shareUIConfig != null && _shareUIConfig instanceof ShareUIConfig){
                mShareUIConfig = (ShareUIConfig)_shareUIConfig;
            }

            // refresh runs only when both the model and the parameters were passed. Otherwise the
            // fields stay unset and the progress dialog is not dismissed here.
            if(_model != null && _shareInfoV2Param != null){
                refresh(_model, _shareInfoV2Param);
                ProgressDialogManager.dismissDialog();
            }
        }
    }

    public void copyRecommendText(String logName){
        // Copies the current EditText content, including any user edits, not the material's
        // original text.
        DeviceUtil.copyToClipboard(mRecommendTextView.getContext(), mRecommendTextView.getText().toString());
        ToastUtils.showShort("文案已复制，可前往粘贴");
    }

    public void initRecText() {
        // Writes only when the EditText exists and the activity check passes.
        // middlePageInfo.material must already be non-null, which refreshView checks before
        // calling.
        if(mRecommendTextView != null && ActivityUtils.isActvityAlive(this, fragmentActivity)){
            mRecommendTextView.setText(middlePageInfo.material.shareText);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides the keyboard for the recommendation view after the base teardown.
        hideKeyboard();
    }

    public void hideKeyboard() {
        InputUtils.HideKeyboard(mRecommendTextView);
    }

    public List<AdpCommonShareModel.GoodsResult> getGoodsList() {
        // The activity intent's list takes precedence over the TAG3 argument. Both are unchecked
        // casts, so a list of a different element type only fails when its elements are read.
        Intent intent = fragmentActivity.getIntent();
        if (intent != null) {
            Object o = intent.getSerializableExtra("BEST_SELL_GOODS_LIST");
            if (o != null) return (List<AdpCommonShareModel.GoodsResult>) o;
        }
        Bundle bundle = getArguments();
        if (bundle != null && bundle.getSerializable(TAG3) != null) {
            return (List<AdpCommonShareModel.GoodsResult>) bundle.getSerializable(TAG3);
        }
        return null;
    }

    @Override
    public void refresh(AdpCommonShareModel.AdpCommonShareMiddlePageModel model, ShareInfoV2Param info) {
        // Action callback, also reached from initData. It only stores the data here; subclasses
        // redraw after calling super.
        hideKeyboard();
        this.middlePageInfo = model;
        this.shareInfoV2Param = info;
    }

    public void updateSupportChannel(String channelCode) {
        if (middlePageInfo == null) {
            return;
        }
        if (middlePageInfo.contentAndChannel == null || middlePageInfo.contentAndChannel.isEmpty()) {
            return;
        }
        // Takes the first entry whose contentType equals channelCode. TextUtils.equals treats two
        // nulls as equal, so a null code matches a null contentType.
        for (AdpCommonShareModel.SupportContentChannel contentChannel : middlePageInfo.contentAndChannel) {
            if (TextUtils.equals(contentChannel.contentType, channelCode)) {
                supportContentChannel = contentChannel;
                break;
            }
        }
    }

    public AdpCommonShareMaterialModel getShareData() {
        if (middlePageInfo != null && middlePageInfo.material != null) {
            return middlePageInfo.material;
        }
        return null;
    }

    /**
     * Example: owner "a", type "goods" and id "12" give
     * {"a":{"type":"goods","target_id":"12","ad_code":…,"url":…}}. Without shareInfoV2Param, or
     * after a JSONException, the result is "{}", because the outer object is only changed by that
     * one put.
     */
    public String getExtendEventObject() {
        Map<String, String> typeIdMap = new HashMap();
        JSONObject eventObjectJson = new JSONObject();
        if(shareInfoV2Param != null) {
            typeIdMap.put("type", shareInfoV2Param.shareType);
            typeIdMap.put("target_id", shareInfoV2Param.shareId);

            try {
                typeIdMap.put("ad_code", shareInfoV2Param.adCode);
                typeIdMap.put("url", shareInfoV2Param.landUrl);
                eventObjectJson.put(shareInfoV2Param.localShareOwner, new JSONObject(typeIdMap));
            } catch (JSONException e) {
                VSLog.error(e.getMessage());
            }
        }

        return eventObjectJson.toString();
    }

    public CommonShareVo getNewCommonShareModel(String pic, String qrImg) {
        // Returns null when the selected entry has no channels, or when there is no material to
        // copy.
        if (supportContentChannel != null && supportContentChannel.shareChannels != null
                && !supportContentChannel.shareChannels.isEmpty()) {

            if(middlePageInfo == null || middlePageInfo.material == null){
                return null;
            }
            CommonShareVo vo = new CommonShareVo();
            AdpCommonShareModel model = new AdpCommonShareModel();

            ArrayList<AdpCommonShareChannelModel> channelList = new ArrayList();

            for(ChannelInfo channelInfo:supportContentChannel.shareChannels){
                AdpCommonShareChannelModel channel = new AdpCommonShareChannelModel();
                channel.channel = channelInfo.channel;
                channel.iconImage = channelInfo.iconImage;
                channel.iconTitle = channelInfo.iconTitle;
                channel.sort = channelInfo.sort;

                // Each channel gets its own deep copy, so setting its images never changes
                // middlePageInfo.material or another channel's material. An empty pic or qrImg
                // keeps the material's own image.
                channel.shareMaterial = this.middlePageInfo.material.deepCopy();
                if(channel.shareMaterial != null) {
                    if (!TextUtils.isEmpty(pic)) {
                        channel.shareMaterial.shareImage = pic;
                    }

                    if (!TextUtils.isEmpty(qrImg)) {
                        channel.shareMaterial.routineImg = qrImg;
                    }
                }

                channelList.add(channel);
            }

            model.shareChannels = channelList;

            vo.commonShareInfo = model;

            return vo;
        }
        return null;
    }
}
