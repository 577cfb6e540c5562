/*
 * Builds the mini-program share page: it shows either one downloaded image in the old layout or,
 * when a goods list is present, the v610 layout with a background and up to three ranked goods
 * cards. refresh fills the texts and calls initShareView, which decides between the two layouts
 * through a task callback. Image callbacks raise loaded toward totalImgNeedDown, and the share
 * button snapshots the visible layout only once all images have arrived. The save button downloads
 * the QR code image, draws it into an inflated layout and stores the result as a picture.
 */
package com.jalsalia.vswxk.main.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.synerel.sdk.base.utils.CollectionUtils;
import com.synerel.sdk.base.utils.DensityUtils;
import com.synerel.sdk.base.utils.TaskUtils;
import com.synerel.sdk.base.utils.ToastUtils;
import com.synerel.sdk.customui.listener.OnMultiClickListener;
import com.synerel.wxk.sdk.adssdk.R;
import com.jalsalia.purchase.shareagent.model.AdpCommonShareModel;
import com.jalsalia.vswxk.base.config.AppConfig;
import com.jalsalia.vswxk.base.utils.DeviceUtil;
import com.jalsalia.vswxk.base.utils.ImageDownLoader;
import com.jalsalia.vswxk.base.utils.ImageUtils;
import com.jalsalia.vswxk.base.utils.ShareHelper;
import com.jalsalia.vswxk.commons.utils.VSLog;
import com.jalsalia.vswxk.main.controller.ShareController;
import com.jalsalia.vswxk.main.model.entity.CommonShareVo;
import com.jalsalia.vswxk.main.model.request.ShareInfoV2Param;
import com.jalsalia.vswxk.main.ui.activity.NewShareCreateActivity;
import com.jalsalia.vswxk.utils.FrescoImgDownload;
import com.jalsalia.vswxk.widget.ImageViewEx;

import app.share.AdShareHelper;
import app.ui.progress.ProgressDialogManager;

import java.io.File;
import java.util.List;

import kotlin.Unit;

import org.json.JSONObject;

/**
 * 小程序分享生成页面，本地分享
 *
 */
public class NewShareCreateSmallProgramFragment extends NewBaseShareFragment {
    /**
     * Rank badges indexed by goods position 0 to 2; showV610 never passes an index above 2,
     * because it loops over exactly three item slots.
     */
    private static final int[] rid_best_seller = {R.drawable.first_best_seller, R.drawable.second_best_seller, R.drawable.third_best_seller};

    private TextView head_text;
    private TextView goodsNameTv;
    private TextView saveImageTv;
    private TextView doShare;

    private ViewGroup share_small_program_old;
    private ViewGroup share_small_program_v610;

    private FrameLayout mLaViewContainer;
    private TextView mCopyText;

    private String templateString;


    //需要加载的图片数量及已加载的数量
    private volatile int totalImgNeedDown = -1;
    /**
     * totalImgNeedDown is -1 while no layout has set an image count, which keeps isPicLoaded
     * false. loaded counts the successful bitmap callbacks since the last setTotalImgNeedDown.
     */
    private volatile int loaded = 0;

    private final OnMultiClickListener onMultiClickListener = new OnMultiClickListener() {
        @Override
        public void onMultiClick(View v) {
            int id = v.getId();
            if (id == R.id.share_small_program_share) {
                // A visible placeholder means no real image was built, so there is nothing worth
                // sharing.
                if (isDefaultImgShow()) {
                    ToastUtils.showShortResId(R.string.share_create_img_default_text);
                } else {
                    if (isPicLoaded()) {
                        View viewContainer;
                        // 优先截取 v610 布局
                        if (share_small_program_v610 != null && share_small_program_v610.getVisibility() == View.VISIBLE) {
                            share_small_program_v610.setDrawingCacheEnabled(false);
                            viewContainer = share_small_program_v610;
                        } else {
                            mLaViewContainer.setDrawingCacheEnabled(false);
                            viewContainer = mLaViewContainer;
                        }
                        Bitmap bitmap = ImageUtils.snapshotView(viewContainer);
                        shareBitmap(bitmap);
                    } else {
                        ToastUtils.showShort("正在生成图片中,请稍后");
                    }
                }
            } else if (id == R.id.share_small_program_save) {
                doActionWithPermissionCheck(() -> {
                    saveQRCode();
                    return null;
                });
            } else if (id == R.id.share_small_program_copy_text) {
                copyRecommendText("小程序");
            } else if (id == R.id.share_small_program_view_default) {
                // Tapping the placeholder of either layout reruns the whole build, which works as
                // a retry after a failed load.
                initShareView();
            }
        }
    };

    @Override
    public int provideLayoutResId() {
        return R.layout.fragment_new_share_create_small_program;
    }

    @Override
    public void initView(View v) {
        mCopyText = v.findViewById(R.id.share_small_program_copy_text);
        // mRecommendTextView is inherited; startShare later reads its current, possibly edited,
        // text.
        mRecommendTextView = v.findViewById(R.id.share_small_program_input_text);
        saveImageTv = v.findViewById(R.id.share_small_program_save);
        doShare = v.findViewById(R.id.share_small_program_share);
        goodsNameTv = v.findViewById(R.id.share_small_program_goodsname);

        share_small_program_old = v.findViewById(R.id.share_small_program_old);
        share_small_program_v610 = v.findViewById(R.id.share_small_program_v610);

        // The image frame lives inside the old layout, so the old layout and its frame must exist
        // in the inflated page.
        mLaViewContainer = share_small_program_old.findViewById(R.id.la_view_container);

        // Both layouts carry a placeholder with the same id, and each is wired separately so a
        // retry works from either one.
        share_small_program_old.findViewById(R.id.share_small_program_view_default).setOnClickListener(onMultiClickListener);
        share_small_program_v610.findViewById(R.id.share_small_program_view_default).setOnClickListener(onMultiClickListener);

        ScrollView mScrollView = v.findViewById(R.id.share_small_program_content_layout);
        // With FOCUS_BEFORE_DESCENDANTS, the focusable scroll view takes focus ahead of its
        // descendants.
        mScrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        mScrollView.setFocusableInTouchMode(true);

        Drawable recommendDrawable = ContextCompat.getDrawable(fragmentActivity, R.drawable.sharepage_copy_icon);
        if (recommendDrawable != null) {
            // setCompoundDrawables uses the drawable's bounds as given, so the icon is sized to
            // 12dp by 12dp first.
            recommendDrawable.setBounds(0, 0, DeviceUtil.dip2px(12.0F), DeviceUtil.dip2px(12.0F));
            mCopyText.setCompoundDrawables(recommendDrawable, null, null, null);
        }
        head_text = v.findViewById(R.id.head_text);
    }

    @Override
    public void initListener() {
        mCopyText.setOnClickListener(onMultiClickListener);
        saveImageTv.setOnClickListener(onMultiClickListener);
        doShare.setOnClickListener(onMultiClickListener);
    }

    @Override
    public void refresh(AdpCommonShareModel.AdpCommonShareMiddlePageModel data, ShareInfoV2Param shareInfoV2Param) {
        super.refresh(data, shareInfoV2Param);
        this.changeUIColor(doShare);
        loadShareInfoNewEntityData();
        updateSupportChannel("4");
    }

    private void loadShareInfoNewEntityData() {
        // Without material there is nothing to show, and the views keep their previous state.
        if (middlePageInfo == null || middlePageInfo.material == null) {
            return;
        }

        initShareView();
        initRecText();

        if (goodsNameTv != null) {
            goodsNameTv.setText(TextUtils.isEmpty(middlePageInfo.material.shareTitle) ? "" : middlePageInfo.material.shareTitle);
        }

        if (saveImageTv != null) {
            // The save button is shown only when a QR code URL exists, which matches the guard in
            // saveQRCode.
            if (!TextUtils.isEmpty(middlePageInfo.material.routineCode)) {
                saveImageTv.setVisibility(View.VISIBLE);
            } else {
                saveImageTv.setVisibility(View.GONE);
            }
        }

        String title = middlePageInfo.material.headerText;
        // The header is hidden when hosted by NewShareCreateActivity, when the title is empty or
        // when no window type is set.
        if (getActivity() instanceof NewShareCreateActivity || TextUtils.isEmpty(title) || AdShareHelper.instance.getWindowType() == null) {
            head_text.setVisibility(View.GONE);
        } else {
            head_text.setText(title);
            head_text.setVisibility(View.VISIBLE);
        }
    }

    private void initShareView() {
        AdpCommonShareModel.AdpCommonShareMaterialModel data = getShareData();
        // The count is reset to -1 before choosing a path, so sharing stays blocked until the
        // chosen path sets its own count.
        setTotalImgNeedDown(-1);
        if (data == null || mLaViewContainer == null) {
            //没数据，本地模板走起
            showDefaultView();
            return;
        }
        share_small_program_v610.setVisibility(View.GONE);
        share_small_program_old.setVisibility(View.VISIBLE);
        // A returned View means a single image was set up for the old layout. Any other result
        // goes to showNoLaShare, which picks the goods layout or the single-image fallback.
        TaskUtils.executeWithCallback(() -> createShareLAView(data), obj -> {
            if (obj instanceof View) {
                // Clearing the frame keeps exactly one image in it when the build is rerun.
                if (mLaViewContainer.getChildCount() > 0)
                    mLaViewContainer.removeAllViews();
                mLaViewContainer.addView((View) obj, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                showContentView();
            } else {
                showNoLaShare(data);
            }
        });
    }

    private View createShareLAView(AdpCommonShareModel.AdpCommonShareMaterialModel data) {
        String url = data.routineImg;
        View view = null;
        if (!TextUtils.isEmpty(url)) {
            ImageViewEx iv = new ImageViewEx(requireContext());
            // The count is set before the download starts, so the callback's increment is measured
            // against 1.
            setTotalImgNeedDown(1);
            loadImageToView(iv, url);
            view = iv;
        }
        return view;
    }


    private void loadImageToView(ImageView imageView, String url) {
        // Only a non-null bitmap increments loaded, so a failed download leaves isPicLoaded false
        // and the share button keeps showing the "generating" toast.
        new FrescoImgDownload(imageView, url, false, 2, true, (bitmap, v) -> {
            if (bitmap != null) {
                loaded++;
                if (v != null)
                    v.setImageBitmap(bitmap);
            }
            return Unit.INSTANCE;
        });
    }

    private void saveBitmap(Bitmap bitmap) {
        ProgressDialogManager.showDialog(getActivity());
        // An empty path from the downloader is treated as a failed save. The progress dialog is
        // closed in either case.
        new ImageDownLoader(AdShareHelper.getContext()).saveBitmap(bitmap, path -> {
            ProgressDialogManager.dismissDialog();
            ToastUtils.showShort(TextUtils.isEmpty(path) ? "保存失败" : "保存成功");
        });
    }


    private void setTotalImgNeedDown(int count) {
        // loaded is reset together with the target, so callbacks counted in an earlier attempt are
        // not carried into a new one.
        totalImgNeedDown = count;
        loaded = 0;
    }

    private boolean isPicLoaded() {
        // For example, a target of 4 with 3 loaded gives false, and a target of -1 gives false
        // whatever loaded is.
        return totalImgNeedDown != -1 && loaded >= totalImgNeedDown;
    }

    private void shareBitmap(Bitmap bitmap) {
        ProgressDialogManager.showDialog(getActivity());
        // The bitmap is first written to a file; only a non-empty path leads on to the share call.
        ShareHelper.asyncSavePhotoByProvider(bitmap, path -> {
            ProgressDialogManager.dismissDialog();
            if (TextUtils.isEmpty(path)) {
                ToastUtils.showShort("图片保存失败");
            } else {
                startShare(path);
            }
            return null;
        });
    }

    private void startShare(String path) {
        // The share model is built around the saved image path. A null model silently skips
        // sharing.
        CommonShareVo newCommonShareModel = getNewCommonShareModel("", path);
        if (newCommonShareModel != null) {
            // Without share parameters the origin id falls back to an empty string.
            String mLocalOriginId = shareInfoV2Param != null ? shareInfoV2Param.localOriginId : "";
            String extendEventObject = this.getExtendEventObject();
            newCommonShareModel._copyText = mRecommendTextView.getText().toString();
            ShareController.getInstance().startCommonNormalShare(getActivity(), newCommonShareModel,
                    mLocalOriginId, 4, extendEventObject, false, false, null);
        }
    }

    private void saveQRCode() {
        // This is the same routineCode check that decides whether the save button is visible.
        if (middlePageInfo == null || middlePageInfo.material == null || TextUtils.isEmpty(middlePageInfo.material.routineCode))
            return;

        ProgressDialogManager.showDialog(getContext());
        ImageDownLoader downLoader = new ImageDownLoader(AdShareHelper.getContext());

        // The download runs in the task. Any exception is logged and turned into null, which the
        // callback reports as a failed save.
        TaskUtils.executeWithCallback(() -> {
            try {
                    File cacheDir = AdShareHelper.getContext().getExternalCacheDir();
                    return downLoader.downloadImage(middlePageInfo.material.routineCode, cacheDir);
            } catch (Exception e) {
                    VSLog.error(e.getMessage());
            }
            return null;
        }, obj -> {
            if (obj instanceof Bitmap) {
                // The downloaded QR bitmap is placed into an inflated layout, and that view is
                // rendered to a bitmap before saving. saveBitmap shows its own dialog and
                // dismisses it when finished.
                View codeView = View.inflate(AdShareHelper.getContext(), R.layout.share_create_smallprogram_orcode, null);
                Bitmap codeBitmap = (Bitmap) obj;
                ((ImageView) codeView.findViewById(R.id.share_small_progrom_qrcodeurl)).setImageBitmap(codeBitmap);
                saveBitmap(ImageUtils.getViewBitmap(codeView));
            } else {
                ProgressDialogManager.dismissDialog();
                ToastUtils.showShort("保存失败");
            }
        });
    }

    private boolean isDefaultImgShow() {
        // This checks the placeholder of whichever layout getDefaultView currently resolves to.
        View defView = getDefaultView();
        return defView != null && defView.getVisibility() == View.VISIBLE;
    }


    //展示最底层的默认图
    private void showDefaultView() {
        View defView = getDefaultView();
        if (defView != null) {
            defView.setVisibility(View.VISIBLE);
        }
    }

    //隐藏最底层的默认图
    private void showContentView() {
        View defView = getDefaultView();
        if (defView != null) {
            defView.setVisibility(View.GONE);
        }
    }

    private View getDefaultView() {
        ViewGroup visibleView = null;
        // The old layout wins when it is visible; otherwise the v610 layout is used whatever its
        // visibility.
        if (share_small_program_old != null && share_small_program_old.getVisibility() == View.VISIBLE)
            visibleView = share_small_program_old;
        else if (share_small_program_v610 != null)
            visibleView = share_small_program_v610;
        return visibleView == null ? null : visibleView.findViewById(R.id.share_small_program_view_default);
    }

    private void showNoLaShare(AdpCommonShareModel.AdpCommonShareMaterialModel model) {
        // Both layouts are hidden first, then exactly one is made visible again before
        // placeholders are touched.
        share_small_program_v610.setVisibility(View.GONE);
        share_small_program_old.setVisibility(View.GONE);
        List<AdpCommonShareModel.GoodsResult> data = getGoodsList();
        if (CollectionUtils.isEmpty(data)) {
            // The old layout is made visible before showContentView, so getDefaultView resolves to
            // its placeholder and not to the v610 one.
            share_small_program_old.setVisibility(View.VISIBLE);
            showContentView();
            String url = model.routineImg;
            ImageViewEx iv = new ImageViewEx(fragmentActivity);
            // With no image URL the placeholder stays visible, which blocks sharing and lets a tap
            // retry the build.
            if (!TextUtils.isEmpty(url)) {
                setTotalImgNeedDown(1);
                iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                loadImageToView(iv, url);
                if (mLaViewContainer.getChildCount() > 0)
                    mLaViewContainer.removeAllViews();
                mLaViewContainer.addView(iv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                showDefaultView();
            }
        } else {
            // The old layout is already gone, so showContentView here hides the v610 placeholder.
            share_small_program_v610.setVisibility(View.VISIBLE);
            showContentView();
            showV610(model, data);
        }
    }

    private void showV610(AdpCommonShareModel.AdpCommonShareMaterialModel model, List<AdpCommonShareModel.GoodsResult> goodsList) {
        SimpleDraweeView bgView = share_small_program_v610.findViewById(R.id.bg_view);
        ViewGroup container = share_small_program_v610.findViewById(R.id.container);
        int[] item_ids = {R.id.item1, R.id.item2, R.id.item3};
        int num = goodsList.size();
        // 最多展示 item_ids.length 个商品，背景图有地址时另计一张
        setTotalImgNeedDown(Math.min(num, item_ids.length) + (TextUtils.isEmpty(model.routineImg) ? 0 : 1));
        // The background is requested even with an empty URL; in that case it is left out of the
        // count.
        showDraweeView(bgView, model.routineImg);
        //show goods data
        for (int i = 0; i < item_ids.length; i++) {
            ViewGroup fl = container.findViewById(item_ids[i]);
            if (i >= num) {
                // Unused slots become INVISIBLE rather than GONE, so the remaining cards keep
                // their positions.
                fl.setVisibility(View.INVISIBLE);
            } else {
                showOneGoodView(fl, goodsList.get(i), i);
            }
        }
    }

    private void showDraweeView(SimpleDraweeView draweeView, String url) {
        new FrescoImgDownload(draweeView, url, false, 2, false, ((bitmap, view) -> {
            if (bitmap != null) {
                loaded++;
            }
            return Unit.INSTANCE;
        }));
    }

    private void showOneGoodView(ViewGroup fl, AdpCommonShareModel.GoodsResult data, int index) {
        fl.setVisibility(View.VISIBLE);
        SimpleDraweeView logo = fl.findViewById(R.id.logo);
        ImageView top_rank_icon = fl.findViewById(R.id.top_rank_icon);
        //设置商品价格
        TextView textView = fl.findViewById(R.id.textView);
        // The goods image counts toward loaded through showDraweeView's callback.
        showDraweeView(logo, data.smallImage);
        top_rank_icon.setImageResource(rid_best_seller[index]);
        int specialPriceLength = 0;
        String specialPrice = "";
        boolean hasSpecialPrice = false;
        if (!TextUtils.isEmpty(data.priceText)) {
            specialPriceLength = data.priceText.length();
            specialPrice = specialPrice + data.priceText + " ";
            hasSpecialPrice = true;
        }
        // Builds "priceText ¥vipPrice" when a price text exists, otherwise "¥vipPrice".
        String content = specialPrice + "¥" + data.vipPrice;
        try {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
            // Traced with priceText "Sale" and vipPrice 99, content is "Sale ¥99". The space at
            // index 4 becomes a 2dp gap, "¥" at index 5 gets 6dp, and "99" from index 6 gets 9dp
            // bold. Without priceText, "¥" at index 0 gets 6dp and the rest 9dp bold.
            int end = specialPriceLength;
            if (hasSpecialPrice) {
                // 透明的 2dp 宽间隔
                Drawable zeroWidthDrawable = new ColorDrawable(Color.TRANSPARENT);
                zeroWidthDrawable.setBounds(0, 0, DensityUtils.dp2px(2.0F), 1);
                // 通过 ImageSpan 把空格替换成自定义宽度的间隔
                ImageSpan imageSpan = new ImageSpan(zeroWidthDrawable, ImageSpan.ALIGN_CENTER);
                spannableStringBuilder.setSpan(imageSpan, end, end + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                end++;
            }
            AbsoluteSizeSpan absoluteSizeSmallSpan = new AbsoluteSizeSpan(6, true);
            spannableStringBuilder.setSpan(absoluteSizeSmallSpan, end, end + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            end++;
            absoluteSizeSmallSpan = new AbsoluteSizeSpan(9, true);
            spannableStringBuilder.setSpan(absoluteSizeSmallSpan, end, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            //加粗
            spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), end, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannableStringBuilder);
        } catch (Exception e) {
            // Debug builds rethrow span errors so they surface. Release builds fall back to the
            // unstyled price text.
            if (AppConfig.self().isDebug()) {
                throw e;
            } else {
                textView.setText(content);
            }
        }
    }

    private ImageView.ScaleType getScaleType(JSONObject obj) {
        // Maps the "display" option to a scale type. A missing or unrecognised value returns null.
        String a = obj.optString("display");
        switch (a) {
            case "center":
                return ImageView.ScaleType.FIT_CENTER;
            case "crop":
                return ImageView.ScaleType.CENTER_CROP;
            case "fill":
                return ImageView.ScaleType.FIT_XY;
        }
        return null;
    }

}
