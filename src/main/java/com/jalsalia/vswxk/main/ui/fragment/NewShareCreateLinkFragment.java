/*
 * Link-share page. After refresh it styles the share button, shows the material's image, title,
 * header and recommendation text, and selects the supported channel entry for content type "7".
 * The share button builds a CommonShareVo from that entry and hands it, with the edited text and
 * an event object, to ShareController; the copy button copies the EditText content. initView must
 * run before refresh, since refresh writes into the views that initView finds.
 */
package com.jalsalia.vswxk.main.ui.fragment;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.synerel.sdk.customui.listener.OnMultiClickListener;
import com.synerel.wxk.sdk.adssdk.R;
import com.jalsalia.purchase.shareagent.model.AdpCommonShareModel;
import com.jalsalia.purchase.shareagent.model.AdpCommonShareModel.AdpCommonShareMaterialModel;
import com.jalsalia.vswxk.base.utils.DeviceUtil;
import com.jalsalia.vswxk.commons.image.ImageLoader;
import com.jalsalia.vswxk.commons.image.compat.VipImageView;
import com.jalsalia.vswxk.main.controller.ShareController;
import com.jalsalia.vswxk.main.model.entity.CommonShareVo;
import com.jalsalia.vswxk.main.model.request.ShareInfoV2Param;
import com.jalsalia.vswxk.main.ui.activity.NewShareCreateActivity;

import app.share.AdShareHelper;

public class NewShareCreateLinkFragment extends NewBaseShareFragment implements NewShareCreateActivity.Action {

    private VipImageView mProductImg;
    private TextView mShareDescript;
    private TextView mShareBtn;
    private TextView mCopyText;
    private ScrollView scrollView;
    private TextView head_text;

    /**
     * Dispatches by view id, either to sharing the link or to copying the text.
     */
    private final OnMultiClickListener onMultiClickListener = new OnMultiClickListener() {
        @Override
        public void onMultiClick(View view) {
            int id = view.getId();
            if (id == R.id.share_link_share) {
                shareLink();
            } else if (id == R.id.share_link_copy_text) {
                copyRecommendText("链接");
            }
        }
    };

    @Override
    public void initListener() {
        mShareBtn.setOnClickListener(onMultiClickListener);
        mCopyText.setOnClickListener(onMultiClickListener);
    }

    @Override
    public void initView(View view) {
        mProductImg = view.findViewById(R.id.pro_img);
        mShareDescript = view.findViewById(R.id.share_descript);
        mShareBtn = view.findViewById(R.id.share_link_share);
        mCopyText = view.findViewById(R.id.share_link_copy_text);
        // Fills the base-class EditText used for copying, the initial text and hiding the
        // keyboard.
        mRecommendTextView = view.findViewById(R.id.share_link_input_text);
        scrollView = view.findViewById(R.id.share_link_content_layout);
        // ScrollView 先于子控件获取焦点
        scrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        // Together with the focus order above, this lets the ScrollView itself hold focus in touch
        // mode instead of passing it to the input field.
        scrollView.setFocusableInTouchMode(true);
        Drawable copyTextDrawable = ContextCompat.getDrawable(fragmentActivity, R.drawable.sharepage_copy_icon);
        if (copyTextDrawable != null) {
            // setCompoundDrawables draws nothing without bounds, so the icon is sized to 12dp
            // square before it is placed left of the text.
            copyTextDrawable.setBounds(0, 0, DeviceUtil.dip2px(12), DeviceUtil.dip2px(12));
            mCopyText.setCompoundDrawables(copyTextDrawable, null, null, null);
        }
        head_text = view.findViewById(R.id.head_text);
    }

    @Override
    public int provideLayoutResId() {
        return R.layout.fragment_new_share_link_layout;
    }

    @Override
    public void refresh(AdpCommonShareModel.AdpCommonShareMiddlePageModel model, ShareInfoV2Param info) {
        super.refresh(model, info);
        // Order matters here. super.refresh stores the model that the later steps read, and
        // updateSupportChannel must run before any share tap so that getNewCommonShareModel finds
        // channels.
        changeUIColor(mShareBtn);
        loadShareInfoNewEntityData();
        updateSupportChannel("7");
    }

    private void loadShareInfoNewEntityData() {
        refreshView();
    }

    private void refreshView() {
        if (middlePageInfo != null && middlePageInfo.material != null) {
            AdpCommonShareMaterialModel shareMaterialModel = middlePageInfo.material;
            ImageLoader.with(shareMaterialModel.shareImage).into(mProductImg);
            mShareDescript.setText(middlePageInfo.material.shareTitle);
            initRecText();
            String headerText = middlePageInfo.material.headerText;
            // The header shows only outside NewShareCreateActivity, with non-empty header text and
            // a window type set. Otherwise it is hidden, so text from an earlier refresh does not
            // linger.
            if (!(getActivity() instanceof NewShareCreateActivity)
                    && !TextUtils.isEmpty(headerText)
                    && AdShareHelper.instance.getWindowType() != null) {
                head_text.setText(headerText);
                head_text.setVisibility(View.VISIBLE);
            } else {
                head_text.setVisibility(View.GONE);
            }
        }
    }

    private void shareLink() {
        String originId = "";
        String extendEventObject = "";
        // Empty strings keep the material's own images in every channel. A null result, which
        // happens when there is no channel for type "7" or no material, makes the tap do nothing.
        CommonShareVo vo = getNewCommonShareModel("", "");
        if (vo != null) {
            if (shareInfoV2Param != null) {
                originId = shareInfoV2Param.localOriginId;
            }
            extendEventObject = getExtendEventObject();
            // Shares the text as currently edited, not the material's original shareText.
            vo._copyText = mRecommendTextView.getText().toString();
            ShareController.getInstance().startCommonNormalShare(getActivity(), vo, originId, 5, extendEventObject, false, false, null);
        }
    }
}
