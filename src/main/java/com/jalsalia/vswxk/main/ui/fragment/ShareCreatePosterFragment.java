/*
 * Builds a poster-sharing screen for one product: a rendered poster image, a selectable list of
 * product images, an editable recommendation text and a commission tip, all filled from the
 * ShareInfoNewEntity held by the base fragment. initView binds the widgets and creates the poster
 * stub and image adapter, and initData and refresh then fill them from the entity through
 * loadShareInfoNewEntityData. Picking a list image writes selectImage into the entity and has the
 * stub redraw the poster. Share and download both take a bitmap of the poster ImageView. Share
 * saves it through a provider and passes the resulting path, with the entity's tracking fields, to
 * SpreadController. Download saves it locally after a permission check.
 */
package com.jalsalia.vswxk.main.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.synerel.common.api.LogServiceApi;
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
import com.jalsalia.vswxk.main.ui.adapt.ShareCreatePosterImageAdapter;
import com.jalsalia.vswxk.main.ui.view.ShareCreatePosterViewStub;
import com.jalsalia.vswxk.promotion.model.entity.BaseSpreadEntity;

import app.share.AdShareHelper;
import app.ui.progress.ProgressDialogManager;

import java.util.ArrayList;
import java.util.List;

public class ShareCreatePosterFragment extends BaseShareFragment implements ShareCreateActivity.Action {

    private TextView mCopyText;
    private EditText mRecommendTextView;
    private Button doShare;
    private ImageView mPosterImageView;
    private View posterDownload;
    private ShareCreatePosterViewStub posterViewStub;
    private ShareCreatePosterImageAdapter posterImageAdapter;
    /**
     * One listener serves all three clickable views and dispatches on the view id, so every new
     * button wired in initListener needs its own branch here.
     */
    private final OnMultiClickListener onMultiClickListener = new OnMultiClickListener() {
        @Override
        public void onMultiClick(View v) {
            int id = v.getId();
            if (id == R.id.share_create_poster_share) {
                // The bitmap is taken from whatever the poster ImageView shows right now, so the
                // shared image matches the on-screen poster, including the selected product image.
                shareBitmap(ImageUtils.getViewBitmap(mPosterImageView));
            } else if (id == R.id.share_create_poster_copy_text) {
                copyRecommendText(mRecommendTextView.getText().toString(), "图文");
            } else if (id == R.id.share_create_poster_download) {
                // The log is sent before the save starts, so it counts taps, not successful saves.
                LogServiceApi.sendLog("union_sdk_download_poster", AdShareHelper.instance.buildCommonParams());
                saveBitmap(ImageUtils.getViewBitmap(mPosterImageView));
            }
        }
    };

    @Override
    public int provideLayoutResId() {
        return R.layout.fragment_share_create_poster;
    }

    @Override
    public void initData(View rootView, Bundle savedInstanceState) {
        super.initData(rootView, savedInstanceState);

        // doShare is assigned in initView, so initView must have run before this call.
        changeUIColor(doShare);
        loadShareInfoNewEntityData();
    }

    @Override
    public void initListener() {
        mCopyText.setOnClickListener(onMultiClickListener);
        doShare.setOnClickListener(onMultiClickListener);
        posterDownload.setOnClickListener(onMultiClickListener);
    }

    @Override
    public void initView(View view) {
        mCopyText = view.findViewById(R.id.share_create_poster_copy_text);
        posterDownload = view.findViewById(R.id.share_create_poster_download);
        mRecommendTextView = view.findViewById(R.id.share_create_poster_input_text);
        doShare = view.findViewById(R.id.share_create_poster_share);

        // setCompoundDrawables uses the drawable's own bounds, so without the 12dp square set here
        // the icon would draw nothing.
        Drawable drawable = ContextCompat.getDrawable(fragmentActivity, R.drawable.sharepage_copy_icon);
        if (drawable != null) {
            drawable.setBounds(0, 0, DeviceUtil.dip2px(12), DeviceUtil.dip2px(12));
            mCopyText.setCompoundDrawables(drawable, null, null, null);
        }

        initPosterView(view);
        initImageList(view);

        // topTips is a base-class field that loadShareInfoNewEntityData writes to, so it must be
        // bound before any data load.
        topTips = view.findViewById(R.id.tip_percent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The keyboard is hidden through the recommendation field, because that field is the only
        // text input on this screen.
        InputUtils.HideKeyboard(mRecommendTextView);
    }

    @Override
    public void refresh(ShareInfoNewEntity entity) {
        // A null entity keeps the current one, so refresh(null) simply reloads the existing data.
        if (entity != null) {
            this.mShareInfoNewEntity = entity;
        }

        loadShareInfoNewEntityData();
    }

    private void initPosterView(View rootView) {
        mPosterImageView = rootView.findViewById(R.id.share_create_poster_container);
        posterViewStub = new ShareCreatePosterViewStub(fragmentActivity, mPosterImageView, mRootView);
    }

    private void initImageList(View rootView) {
        RecyclerView recyclerView = rootView.findViewById(R.id.share_create_poster_image_list);
        posterImageAdapter = new ShareCreatePosterImageAdapter(fragmentActivity);
        // The order matters: the entity's selection and the poster change first, then
        // notifyDataSetChanged rebinds every row so the list shows the new pick.
        posterImageAdapter.setAdapterCallback((selectImage, position) -> {
            refreshProductImage(selectImage);
            if (posterImageAdapter != null && posterImageAdapter.getItemCount() > 0) {
                posterImageAdapter.notifyDataSetChanged();
            }
            LogServiceApi.sendLog("union_sdk_select_main_image", AdShareHelper.instance.buildCommonParams());
        });
        recyclerView.setAdapter(posterImageAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(fragmentActivity));
    }

    private void refreshProductImage(String currentImgUrl) {
        // With no entity loaded, a tap on a list image changes neither the selection nor the
        // poster.
        if (mShareInfoNewEntity != null) {
            mShareInfoNewEntity.selectImage = currentImgUrl;
            if (posterViewStub != null) {
                posterViewStub.refreshProductImage();
            }
        }
    }

    private void bindPosterView() {
        // The progress dialog is closed here only on the two early exits. When poster data exists,
        // the bind goes ahead and this method leaves the dialog open.
        if (mShareInfoNewEntity == null) {
            ProgressDialogManager.dismissDialog();
            return;
        }

        if (mShareInfoNewEntity.posterInfos == null || mShareInfoNewEntity.posterInfos.isEmpty()) {
            ProgressDialogManager.dismissDialog();
            return;
        }

        posterViewStub.bindData(mShareInfoNewEntity);
    }

    private void loadShareInfoNewEntityData() {
        if (mShareInfoNewEntity == null) {
            ProgressDialogManager.dismissDialog();
            return;
        }

        refreshImageList();
        bindPosterView();
        if (mShareInfoNewEntity.shareInfo != null) {
            if (mShareInfoNewEntity.shareInfo.rebate != null) {
                String sign = mShareInfoNewEntity.shareInfo.rebate.sign;
                String commissionValue = mShareInfoNewEntity.shareInfo.rebate.commissionValue;
                // The tip is hidden when the host is ShareCreateActivity, the commission is empty,
                // or AdShareHelper has no window type. Its text is still set below even when it is
                // hidden.
                if ((getActivity() instanceof ShareCreateActivity) || TextUtils.isEmpty(commissionValue) || AdShareHelper.instance.getWindowType() == null) {
                    topTips.setVisibility(View.GONE);
                } else {
                    topTips.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(commissionValue)) {
                    // Percentage signs go after the value and other signs before it: sign "%" with
                    // "20" gives "...20%", and a currency sign with "3.5" gives the sign followed
                    // by "3.5".
                    if (TextUtils.equals(sign, "%")) {
                        topTips.setText("本商品佣金比例为" + commissionValue + sign);
                    } else {
                        topTips.setText("本商品预估佣金" + sign + commissionValue);
                    }
                }
            }
        }

        // The text is filled in only while the field is empty, so a refresh never overwrites what
        // the user has typed.
        if (mRecommendTextView != null && TextUtils.isEmpty(mRecommendTextView.getText().toString())
                && mShareInfoNewEntity.shareInfo != null) {
            mRecommendTextView.setText(mShareInfoNewEntity.shareInfo.shareText);
        }
    }

    private void refreshImageList() {
        // An empty or missing list leaves both the current selection and the adapter's data as
        // they were.
        if (mShareInfoNewEntity == null || mShareInfoNewEntity.imageList == null || mShareInfoNewEntity.imageList.isEmpty()) {
            return;
        }

        // Each load resets the selection to the first image and drops any earlier pick. This runs
        // before bindPosterView(), so the poster is bound with the image the list marks.
        mShareInfoNewEntity.selectImage = mShareInfoNewEntity.imageList.get(0);
        posterImageAdapter.setData(mShareInfoNewEntity);
    }

    private void startShare(String imageUrl) {
        BaseSpreadEntity shareEntity = new BaseSpreadEntity();

        shareEntity.shareImgUrl = imageUrl;
        shareEntity.shareStyle = 1;
        shareEntity.isEnableWxMiniPro = false;
        shareEntity.isEnableDownload = true;
        shareEntity.needCheckPermission = false;
        // The download list ends with the provider path of the saved poster, not a remote URL.
        shareEntity.downloadImgPathList = getDownloadPathList(imageUrl);

        // cpsUrl stays empty, and the entity-derived fields keep their defaults, when there is no
        // entity or shareInfo.
        String cpsUrl = "";
        if (mShareInfoNewEntity != null && mShareInfoNewEntity.shareInfo != null) {
            shareEntity.tid = mShareInfoNewEntity.sr;
            cpsUrl = mShareInfoNewEntity.shareInfo.cpsUrl;
            shareEntity.schemeCode = mShareInfoNewEntity.shareInfo.schemeCode;

            // The origin, ad code and entry id are copied only while the fragment is attached to
            // an activity.
            if (getActivity() != null) {
                shareEntity.originid = mShareInfoNewEntity._originId;
                shareEntity.adcode = mShareInfoNewEntity._adCode;
                shareEntity.entryId = mShareInfoNewEntity._entryId;
            }
            shareEntity.promotion_type = "海报";
            shareEntity.productId = mShareInfoNewEntity.goodsId;
            if (mShareInfoNewEntity.posterInfos != null && mShareInfoNewEntity.posterInfos.size() > 0) {
                // The poster style always comes from the first poster info, whichever image was
                // selected.
                shareEntity.poster_style = mShareInfoNewEntity.posterInfos.get(0).type;
            }
            shareEntity.shareTitle = mShareInfoNewEntity.name;
        }
        // The copy text is the edited field content, which can differ from shareInfo.shareText.
        shareEntity.copyText = mRecommendTextView.getText().toString();

        SpreadController.startShare(this.fragmentActivity, shareEntity, cpsUrl);
    }

    private void shareBitmap(Bitmap bitmap) {
        // The dialog opens before the asynchronous save and closes in the callback on both
        // outcomes. An empty path counts as a failure: it shows a toast and skips the share.
        ProgressDialogManager.showDialog(getActivity());
        ShareHelper.asyncSavePhotoByProvider(bitmap, (shareImgUrl) -> {
            ProgressDialogManager.dismissDialog();
            if (TextUtils.isEmpty(shareImgUrl)) {
                ToastUtils.showShort("图片保存失败");
                return null;
            }
            startShare(shareImgUrl);
            return null;
        });
    }

    private void saveBitmap(Bitmap bitmap) {
        // The dialog and the save run only inside the permission-checked action. The toast reports
        // success when the returned save path is non-empty.
        doActionWithPermissionCheck(() -> {
            ProgressDialogManager.showDialog(getActivity());
            new ImageDownLoader(AdShareHelper.getContext()).saveBitmap(bitmap, (saveImgPath) -> {
                ProgressDialogManager.dismissDialog();
                ToastUtils.showShort(TextUtils.isEmpty(saveImgPath) ? "保存失败" : "保存成功");
            });
            return null;
        });
    }

    // product images in reverse order, followed by the poster image
    private ArrayList<String> getDownloadPathList(String posterImgUrl) {
        // With imageList [a, b, c] and poster p the result is [c, b, a, p]. A null or empty list
        // yields just [p].
        ArrayList<String> result = new ArrayList<>();
        if (mShareInfoNewEntity != null && mShareInfoNewEntity.imageList != null && mShareInfoNewEntity.imageList.size() > 0) {
            for (int i = mShareInfoNewEntity.imageList.size() - 1; i >= 0; i--) {
                result.add(mShareInfoNewEntity.imageList.get(i));
            }
        }
        result.add(posterImgUrl);
        return result;
    }
}
