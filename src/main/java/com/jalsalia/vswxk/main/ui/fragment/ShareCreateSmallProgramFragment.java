/*
 * Shows a goods item to be shared as a mini program and offers copy, save and share actions. It
 * fills a name label, a mini-program card, a recommendation box and a commission tip from the
 * inherited mShareInfoNewEntity. initView builds the views and puts the card inside imgContainer,
 * and initListener points all three buttons at one listener. initData and refresh both rebind
 * through loadShareInfoNewEntityData. Sharing snapshots imgContainer, saves that image, then
 * builds a BaseSpreadEntity for SpreadController, while saving downloads the QR image, renders it
 * into a layout and stores the result.
 */
package com.jalsalia.vswxk.main.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.synerel.common.api.LogServiceApi;
import com.synerel.sdk.base.utils.TaskUtils;
import com.synerel.sdk.base.utils.ToastUtils;
import com.synerel.sdk.customui.listener.OnMultiClickListener;
import com.synerel.wxk.sdk.adssdk.R;
import com.jalsalia.vswxk.base.utils.DeviceUtil;
import com.jalsalia.vswxk.base.utils.ImageDownLoader;
import com.jalsalia.vswxk.base.utils.ImageUtils;
import com.jalsalia.vswxk.base.utils.InputUtils;
import com.jalsalia.vswxk.base.utils.ShareHelper;
import com.jalsalia.vswxk.main.controller.SpreadController;
import com.jalsalia.vswxk.main.model.entity.ShareInfoNewBase;
import com.jalsalia.vswxk.main.model.entity.ShareInfoNewEntity;
import com.jalsalia.vswxk.main.ui.activity.ShareCreateActivity;
import com.jalsalia.vswxk.main.ui.util.ViewUtils;
import com.jalsalia.vswxk.main.ui.view.ShareCreateMiniProgrammerViewStub;
import com.jalsalia.vswxk.promotion.model.entity.BaseSpreadEntity;
import com.jalsalia.vswxk.utils.VipTagSpan;

import app.share.AdShareHelper;
import app.ui.progress.ProgressDialogManager;

import java.io.File;

/**
 * 小程序分享页面
 */
public class ShareCreateSmallProgramFragment extends BaseShareFragment implements ShareCreateActivity.Action {
    private TextView goodsNameTv;
    // 复制推荐语按钮
    private TextView mCopyText;
    // 推荐语输入框
    private EditText mRecommendTextView;
    // 分享按钮
    private TextView doShare;
    // 保存图片
    private TextView saveImageTv;
    // 分享绘图区域
    private ViewGroup imgContainer;

    /**
     * Wraps the mini-program card; its content view lives inside imgContainer, so the shared
     * snapshot includes it and every rebind refreshes it.
     */
    private ShareCreateMiniProgrammerViewStub miniProgrammerViewStub;

    /**
     * One listener serves all three buttons and dispatches by view id; a click on any other id
     * does nothing.
     */
    private final OnMultiClickListener onMultiClickListener = new OnMultiClickListener() {
        @Override
        public void onMultiClick(View view) {
            int id = view.getId();
            if (id == R.id.share_small_program_share) {
                // The snapshot is taken at click time, so it reflects whatever data the card
                // currently shows.
                shareBitmap(ImageUtils.snapshotView(imgContainer));
            } else if (id == R.id.share_small_program_save) {
                // saveQRCode only runs once doActionWithPermissionCheck invokes the lambda; the
                // null return only satisfies the lambda's return type.
                doActionWithPermissionCheck(() -> {
                    saveQRCode();
                    return null;
                });
            } else if (id == R.id.share_small_program_copy_text) {
                // Copies the text as currently edited by the user, not the original shareText.
                copyRecommendText(mRecommendTextView.getText().toString(), "小程序");
            }
        }
    };

    @Override
    public int provideLayoutResId() {
        return R.layout.fragment_share_create_small_program;
    }

    @Override
    public void initView(View contentView) {
        goodsNameTv = contentView.findViewById(R.id.share_small_program_goodsname);
        mCopyText = contentView.findViewById(R.id.share_small_program_copy_text);
        mRecommendTextView = contentView.findViewById(R.id.share_small_program_input_text);
        doShare = contentView.findViewById(R.id.share_small_program_share);
        saveImageTv = contentView.findViewById(R.id.share_small_program_save);
        imgContainer = contentView.findViewById(R.id.share_small_program_share_image_container);

        // The stub must exist before any data load, because loadShareInfoNewEntityData calls
        // bindData on it whenever an entity is present.
        miniProgrammerViewStub = new ShareCreateMiniProgrammerViewStub(fragmentActivity);
        imgContainer.addView(miniProgrammerViewStub.getContentView());

        ScrollView contentLayout = contentView.findViewById(R.id.share_small_program_content_layout);
        // Letting the scroll view take focus ahead of its descendants, and in touch mode, means it
        // can hold focus itself instead of the EditText.
        contentLayout.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        contentLayout.setFocusableInTouchMode(true);

        // 复制
        Drawable copyDrawable = ContextCompat.getDrawable(fragmentActivity, R.drawable.sharepage_copy_icon);
        // getDrawable may return null; bounds are set by hand because setCompoundDrawables uses
        // the drawable's own bounds, here 12dp by 12dp.
        if (copyDrawable != null) {
            copyDrawable.setBounds(0, 0, DeviceUtil.dip2px(12), DeviceUtil.dip2px(12));
            mCopyText.setCompoundDrawables(copyDrawable, null, null, null);
        }

        // 主标题
        TextView title = contentView.findViewById(R.id.title);
        // The title icon is decoded from resources and drawn as a 20dp circle with 5dp padding
        // before the text.
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(getResources(),
                BitmapFactory.decodeResource(getResources(), R.drawable.small_minipro));
        drawable.setBounds(0, 0, DeviceUtil.dip2px(20), DeviceUtil.dip2px(20));
        drawable.setCircular(true);
        title.setCompoundDrawablePadding(DeviceUtil.dip2px(5));
        title.setCompoundDrawables(drawable, null, null, null);

        // 佣金提示
        topTips = contentView.findViewById(R.id.tip_percent);
    }

    @Override
    public void initListener() {
        mCopyText.setOnClickListener(onMultiClickListener);
        saveImageTv.setOnClickListener(onMultiClickListener);
        doShare.setOnClickListener(onMultiClickListener);
    }

    @Override
    public void initData(View contentView, Bundle savedInstanceState) {
        super.initData(contentView, savedInstanceState);
        changeUIColor(doShare);
        // Does nothing until an entity has been set on the fragment.
        loadShareInfoNewEntityData();
    }

    @Override
    public void refresh(ShareInfoNewEntity entity) {
        // A null argument keeps the previous entity but still redraws the views from it.
        if (entity != null) {
            mShareInfoNewEntity = entity;
        }
        loadShareInfoNewEntityData();
    }

    private void loadShareInfoNewEntityData() {
        if (mShareInfoNewEntity == null) return;
        // With an empty name the label keeps its previous text.
        if (!TextUtils.isEmpty(mShareInfoNewEntity.name)) {
            SpannableStringBuilder span = new SpannableStringBuilder(mShareInfoNewEntity.name);
            // When sourceType is present, it becomes a tag drawn by VipTagSpan over bg_tag in
            // white, followed by a 4-unit spacer and then the name. For example, sourceType "A"
            // and name "B" render as a tag "A", a gap, then "B".
            if (!TextUtils.isEmpty(mShareInfoNewEntity.sourceType)) {
                SpannableStringBuilder spanStar = new SpannableStringBuilder(mShareInfoNewEntity.sourceType);
                Drawable drawable = ContextCompat.getDrawable(fragmentActivity,R.drawable.bg_tag);
                int padding = DeviceUtil.dip2px(10F);
                int w = DeviceUtil.dip2px(16);
                VipTagSpan tagSpan =
                        new VipTagSpan(drawable, ContextCompat.getColor(fragmentActivity, R.color.c_ffffff), padding, DeviceUtil.dip2px(4F), 0, w);
                spanStar.setSpan(tagSpan, 0, spanStar.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanStar.append(ViewUtils.createSpecifyDistance(4));
                spanStar.append(span);
                span = spanStar;
            }
            goodsNameTv.setText(span);
        }

        miniProgrammerViewStub.bindData(mShareInfoNewEntity);

        // The save button appears only when a QR code URL exists; saveQRCode checks the same
        // condition again.
        if (!TextUtils.isEmpty(mShareInfoNewEntity.wxXiaochengxuQRCodeUrl)) {
            saveImageTv.setVisibility(View.VISIBLE);
        } else {
            saveImageTv.setVisibility(View.GONE);
        }
        // Without shareInfo or rebate, the tip's visibility and text are left as they were.
        if (mShareInfoNewEntity.shareInfo != null && mShareInfoNewEntity.shareInfo.rebate != null) {
            String signCode = mShareInfoNewEntity.shareInfo.rebate.sign;
            String moeny = mShareInfoNewEntity.shareInfo.rebate.commissionValue;
            // The tip is visible only outside ShareCreateActivity, with a non-empty commission and
            // a non-null window type; its text below is still set even while it is hidden.
            if (!(getActivity() instanceof ShareCreateActivity)
                    && !TextUtils.isEmpty(moeny)
                    && AdShareHelper.instance.getWindowType() != null) {
                topTips.setVisibility(View.VISIBLE);
            } else {
                topTips.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(moeny)) {
                // A "%" sign goes after the value, so "5" gives "本商品佣金比例为5%". Any other sign goes
                // before it, so sign "¥" and value "3" give "本商品预估佣金¥3".
                if (TextUtils.equals(signCode, "%")) {
                    topTips.setText("本商品佣金比例为" + moeny + signCode);
                } else {
                    topTips.setText("本商品预估佣金" + signCode + moeny);
                }
            }
        }

        // Text the user has typed survives a refresh; shareText only fills an empty box.
        if (mRecommendTextView != null) {
            String copyTxt = mRecommendTextView.getText().toString();
            if (TextUtils.isEmpty(copyTxt) && mShareInfoNewEntity.shareInfo != null) {
                mRecommendTextView.setText(
                        mShareInfoNewEntity.shareInfo.shareText
                );
            }
        }
    }

    private void saveQRCode() {
        if (mShareInfoNewEntity == null || TextUtils.isEmpty(mShareInfoNewEntity.wxXiaochengxuQRCodeUrl)) return;
        // saveBitmap shows the dialog again, and only saveBitmap's callback dismisses it.
        ProgressDialogManager.showDialog(getContext());

        // The download runs inside the TaskUtils task with the external cache dir as its target;
        // the layout is inflated and rendered to a bitmap within that same task.
        TaskUtils.execute(() -> {
            ImageDownLoader imageDownLoader = new ImageDownLoader(AdShareHelper.getContext());
            File dir = AdShareHelper.getContext().getExternalCacheDir();
            Bitmap bitmap = imageDownLoader.downloadImage(mShareInfoNewEntity.wxXiaochengxuQRCodeUrl, dir);
            View view = View.inflate(AdShareHelper.getContext(), R.layout.share_create_smallprogram_orcode, null);
            ((ImageView) view.findViewById(R.id.share_small_progrom_qrcodeurl)).setImageBitmap(bitmap);

            bitmap = ImageUtils.getViewBitmap(view);
            saveBitmap(bitmap);
        });

        // The log is sent as soon as the task is scheduled, before the save finishes and whatever
        // its outcome.
        LogServiceApi.sendLog("union_sdk_download_mini_QRCode", AdShareHelper.instance.buildCommonParams());
    }

    private void saveBitmap(Bitmap bitmap) {
        ProgressDialogManager.showDialog(getActivity());
        // TextUtils.isEmpty treats both a null and an empty path as failure.
        new ImageDownLoader(AdShareHelper.getContext()).saveBitmap(bitmap, (path) -> {
            ProgressDialogManager.dismissDialog();
            if (TextUtils.isEmpty(path)) {
                ToastUtils.showShort("保存失败");
            } else {
                ToastUtils.showShort("保存成功");
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides the keyboard that may still be open for the recommendation box.
        InputUtils.HideKeyboard(mRecommendTextView);
    }

    /**
     * 保存截图后发起小程序分享
     */
    private void shareBitmap(Bitmap bitmap) {
        // This callback dismisses the dialog shown after the save call starts. An empty path shows
        // a toast and stops before any share.
        ShareHelper.asyncSavePhotoByProvider(bitmap, path -> {
            ProgressDialogManager.dismissDialog();
            if (TextUtils.isEmpty(path)) {
                ToastUtils.showShort("图片保存失败");
                return null;
            }
            startShare(path);
            return null;
        });
        ProgressDialogManager.showDialog(getActivity());
    }

    private void startShare(String miniProgramImgUrl) {
        // With no shareInfo nothing is shared, even though the progress dialog has already been
        // dismissed.
        if (mShareInfoNewEntity == null || mShareInfoNewEntity.shareInfo == null) return;
        BaseSpreadEntity spreadEntity = new BaseSpreadEntity();
        spreadEntity.shareStyle = 4;
        spreadEntity.schemeCode = mShareInfoNewEntity.shareInfo.schemeCode;
        spreadEntity.shareTitle = mShareInfoNewEntity.name;
        spreadEntity.description = mShareInfoNewEntity.shareInfo.description;
        // The origin, ad code and entry ids are copied only when the host is ShareCreateActivity.
        if (getActivity() instanceof ShareCreateActivity) {
            spreadEntity.originid = mShareInfoNewEntity._originId;
            spreadEntity.adcode = mShareInfoNewEntity._adCode;
            spreadEntity.entryId = mShareInfoNewEntity._entryId;
        }

        spreadEntity.tid = mShareInfoNewEntity.sr;
        spreadEntity.promotion_type = "小程序";
        spreadEntity.productId = mShareInfoNewEntity.goodsId;
        spreadEntity.needCheckPermission = false;

        String wxXiaochengxuUrl = mShareInfoNewEntity.shareInfo.wxXiaochengxuUrl;
        // The mini-program URL is passed through getWxMiniUrl with an empty first argument. Only a
        // non-empty result enables the mini program and attaches the snapshot path; otherwise the
        // entity carries neither.
        wxXiaochengxuUrl = ViewUtils.getWxMiniUrl("", wxXiaochengxuUrl);
        if (!TextUtils.isEmpty(wxXiaochengxuUrl)) {
            spreadEntity.isEnableWxMiniPro = true;
            spreadEntity.wxXiaochengxuUrl = wxXiaochengxuUrl;

            spreadEntity.miniProgramImgUrl = miniProgramImgUrl;
        }

        // The copy text is read from the edit box at share time, so unsaved edits are included.
        spreadEntity.copyText = mRecommendTextView.getText().toString();
        // The cpsUrl is passed as its own argument rather than stored on the entity.
        SpreadController.startShare(getActivity(), spreadEntity, mShareInfoNewEntity.shareInfo.cpsUrl);
    }
}
