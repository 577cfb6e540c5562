/*
 * Shows one product's image and name, its commission tip and an editable share text, then shares
 * it as a link or copies that text. The product data lives in the inherited mShareInfoNewEntity,
 * which is either already set when initData runs or replaced through refresh. Both paths go
 * through loadShareInfoNewEntityData, which renders only when that entity is non-null. A single
 * click listener checks the view id: the share button builds a BaseSpreadEntity and hands it to
 * SpreadController.startShare, and the copy button passes the current edit-box text to
 * copyRecommendText.
 */
package com.jalsalia.vswxk.main.ui.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.synerel.sdk.customui.listener.OnMultiClickListener;
import com.synerel.wxk.sdk.adssdk.R;
import com.jalsalia.vswxk.base.utils.DeviceUtil;
import com.jalsalia.vswxk.base.utils.InputUtils;
import com.jalsalia.vswxk.commons.image.ImageLoader;
import com.jalsalia.vswxk.commons.image.compat.VipImageView;
import com.jalsalia.vswxk.main.controller.SpreadController;
import com.jalsalia.vswxk.main.model.entity.ShareInfoNewEntity;
import com.jalsalia.vswxk.main.ui.activity.ShareCreateActivity;
import com.jalsalia.vswxk.promotion.model.entity.BaseSpreadEntity;

import app.share.AdShareHelper;
import app.ui.progress.ProgressDialogManager;

/**
 * 分享-链接
 */
public class ShareCreateLinkFragment extends BaseShareFragment implements ShareCreateActivity.Action {
    private VipImageView productImg;
    private TextView mshare_descript;
    private TextView mShareBtn;
    private TextView mCopyText;
    /**
     * The user may edit this text. shareLink sends its current content as copyText, and the copy
     * button copies the same content, so both always use what is on screen.
     */
    private EditText mRecommendTextView;

    @Override
    public int provideLayoutResId() {
        return R.layout.fragment_share_link_layout;
    }

    @Override
    public void initData(View view, Bundle savedInstanceState) {
        super.initData(view, savedInstanceState);
        // This relies on initView having already assigned mShareBtn; if it has not, a null view is
        // passed.
        changeUIColor(mShareBtn);
        // 加载单品数据
        this.loadShareInfoNewEntityData();
    }

    @Override
    public void initListener() {
        mShareBtn.setOnClickListener(onMultiClickListener);
        mCopyText.setOnClickListener(onMultiClickListener);
    }

    @Override
    public void initView(View rootView) {
        this.productImg = (VipImageView) rootView.findViewById(R.id.pro_img);
        this.mshare_descript = (TextView) rootView.findViewById(R.id.share_descript);
        this.mShareBtn = (TextView) rootView.findViewById(R.id.share_link_share);
        this.mCopyText = (TextView) rootView.findViewById(R.id.share_link_copy_text);
        this.mRecommendTextView = (EditText) rootView.findViewById(R.id.share_link_input_text);

        // setCompoundDrawables draws the drawable with its current bounds, so the 12dp square
        // bounds set below are what make the icon visible at all.
        Drawable drawable = ContextCompat.getDrawable(fragmentActivity, R.drawable.sharepage_copy_icon);
        // 最重要的一句，一定要设置bounds，才能显示icon
        if (drawable != null) {
            drawable.setBounds(0, 0, DeviceUtil.dip2px(12.0F), DeviceUtil.dip2px(12.0F));
            mCopyText.setCompoundDrawables(drawable, null, null, null);
        }
        this.topTips = rootView.findViewById(R.id.tip_percent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides any soft keyboard that the recommendation edit box left open while the fragment
        // goes away.
        InputUtils.HideKeyboard(mRecommendTextView);
    }

    @Override
    public void refresh(ShareInfoNewEntity infoNewEntity) {
        // A null argument keeps the previous entity, so the view is simply re-rendered from the
        // old data. The progress dialog is dismissed in both cases.
        if (infoNewEntity != null) {
            this.mShareInfoNewEntity = infoNewEntity;
        }
        // 加载单品数据
        this.loadShareInfoNewEntityData();
        ProgressDialogManager.dismissDialog();
    }

    public void refreshView() {
        if (this.mShareInfoNewEntity == null) {
            return;
        }
        ImageLoader.with(this.mShareInfoNewEntity.smallImage).into(this.productImg);
        this.mshare_descript.setText(this.mShareInfoNewEntity.name);

        if (mShareInfoNewEntity.shareInfo != null && mShareInfoNewEntity.shareInfo.rebate != null) {
            String sign = mShareInfoNewEntity.shareInfo.rebate.sign;
            String commissionValue = mShareInfoNewEntity.shareInfo.rebate.commissionValue;
            // The tip is visible only when all three hold: the host is not a ShareCreateActivity,
            // the commission is non-empty and a window type is set. The tip text below is still
            // written whenever the commission is non-empty, even if the tip stays hidden.
            if (!(getActivity() instanceof ShareCreateActivity) &&
                    !TextUtils.isEmpty(commissionValue) &&
                    AdShareHelper.instance.getWindowType() != null) {
                topTips.setVisibility(View.VISIBLE);
            } else {
                topTips.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(commissionValue)) {
                // With sign "%" and commission "10" this shows "本商品佣金比例为10%". Any other sign goes
                // before the value, so sign "¥" with "3.5" gives "本商品预估佣金¥3.5".
                if (TextUtils.equals(sign, "%")) {
                    topTips.setText("本商品佣金比例为" + commissionValue + sign);
                } else {
                    topTips.setText("本商品预估佣金" + sign + commissionValue);
                }
            }
        }

        // The share text is filled only while the box is empty, so text the user typed survives
        // later refresh calls.
        if (mRecommendTextView != null && TextUtils.isEmpty(mRecommendTextView.getText().toString())
                && this.mShareInfoNewEntity.shareInfo != null) {
            mRecommendTextView.setText(this.mShareInfoNewEntity.shareInfo.shareText);
        }
    }

    /**
     * 加载分享信息
     */
    private void loadShareInfoNewEntityData() {
        if (this.mShareInfoNewEntity != null) {
            refreshView();
        }
    }

    private void shareLink() {
        // If the entity or its shareInfo is null, tapping share does nothing.
        if (mShareInfoNewEntity != null && mShareInfoNewEntity.shareInfo != null) {
            BaseSpreadEntity baseSpreadEntity = new BaseSpreadEntity();
            baseSpreadEntity.schemeCode = mShareInfoNewEntity.shareInfo.schemeCode;
            baseSpreadEntity.shareTitle = mShareInfoNewEntity.name;
            baseSpreadEntity.shareImgUrl = mShareInfoNewEntity.shareInfo.shareImgUrl;
            baseSpreadEntity.description = mShareInfoNewEntity.shareInfo.description;
            baseSpreadEntity.shareStyle = 5;
            baseSpreadEntity.originid = mShareInfoNewEntity._originId;
            baseSpreadEntity.adcode = mShareInfoNewEntity._adCode;
            baseSpreadEntity.promotion_type = "链接";
            baseSpreadEntity.productId = mShareInfoNewEntity.goodsId;
            baseSpreadEntity.isEnableWxMiniPro = false;
            baseSpreadEntity.needCheckPermission = false;
            baseSpreadEntity.entryId = mShareInfoNewEntity._entryId;
            baseSpreadEntity.tid = mShareInfoNewEntity.sr;
            // The copy text comes from the edit box as currently edited, not from
            // shareInfo.shareText.
            baseSpreadEntity.copyText = mRecommendTextView.getText().toString();
            SpreadController.startShare(fragmentActivity, baseSpreadEntity, mShareInfoNewEntity.shareInfo.cpsUrl);
        }
    }

    /**
     * One listener serves both buttons. Any other view id that reaches it is ignored.
     */
    private final OnMultiClickListener onMultiClickListener = new OnMultiClickListener() {
        @Override
        public void onMultiClick(View v) {
            int id = v.getId();
            if (id == R.id.share_link_share) {
                // 分享链接
                shareLink();
            } else if (id == R.id.share_link_copy_text) {
                // 复制文案
                copyRecommendText(mRecommendTextView.getText().toString(), "链接");
            }
        }
    };
}
