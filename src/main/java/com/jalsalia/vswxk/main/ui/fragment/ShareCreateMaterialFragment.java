/*
 * Lists a product's media items in a RecyclerView and shares the item the adapter reports as
 * selected. On a share tap, doShare builds a BaseSpreadEntity from that item, with download URLs,
 * copy text and mini-program URL. It then starts two background renders through TaskUtils.execute:
 * a poster image and a mini-program image. Each render's callback stores its image path and sets a
 * completion flag on that same shared entity. internalStartShare launches the share and closes the
 * progress dialog only once both flags are set. refresh swaps in new product data and re-renders
 * the list and the commission tip.
 */
package com.jalsalia.vswxk.main.ui.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.synerel.common.api.BaseApiCallback;
import com.synerel.sdk.base.utils.TaskUtils;
import com.synerel.sdk.customui.listener.OnMultiClickListener;
import com.synerel.wxk.sdk.adssdk.R;
import com.jalsalia.vswxk.base.utils.DeviceUtil;
import com.jalsalia.vswxk.base.utils.InputUtils;
import com.jalsalia.vswxk.main.controller.SpreadController;
import com.jalsalia.vswxk.main.model.SmallCodeApiModel;
import com.jalsalia.vswxk.main.model.entity.AdpShareContentModel;
import com.jalsalia.vswxk.main.model.entity.ShareInfoNewEntity;
import com.jalsalia.vswxk.main.model.requestandresponse.ProductMediaDataModel;
import com.jalsalia.vswxk.main.model.requestandresponse.WxQrcodeModel;
import com.jalsalia.vswxk.main.ui.activity.ShareCreateActivity;
import com.jalsalia.vswxk.main.ui.adapt.GoodsShareMaterialAdapter;
import com.jalsalia.vswxk.main.ui.view.ShareCreateMiniProgrammerViewStub;
import com.jalsalia.vswxk.main.ui.view.ShareCreatePosterViewStub;
import com.jalsalia.vswxk.promotion.manager.ShareInfoManager;
import com.jalsalia.vswxk.promotion.model.entity.BaseSpreadEntity;

import app.share.AdShareHelper;
import app.ui.progress.ProgressDialogManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享-素材
 */
public class ShareCreateMaterialFragment extends BaseShareFragment implements ShareCreateActivity.Action {
    private RecyclerView mMaterialRv;
    private GoodsShareMaterialAdapter mMaterialAdapter;
    private TextView mShareBtn;

    @Override
    public int provideLayoutResId() {
        return R.layout.fragment_share_material_layout;
    }

    @Override
    public void initData(View view, Bundle savedInstanceState) {
        super.initData(view, savedInstanceState);
        // mShareBtn must already have been assigned by initView when this line runs.
        changeUIColor(mShareBtn);
        loadShareInfoNewEntityData();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView(View rootView) {
        mMaterialRv = rootView.findViewById(R.id.material_rv);
        mShareBtn = rootView.findViewById(R.id.share_btn);
        mMaterialRv.setLayoutManager(new LinearLayoutManager(fragmentActivity));
        mMaterialAdapter = new GoodsShareMaterialAdapter(fragmentActivity);
        mMaterialRv.setAdapter(mMaterialAdapter);
        // Only a 12dp bottom offset is added to each item, so neighbouring items are spaced once
        // and never twice.
        mMaterialRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // 只添加bottom的间距就行
                outRect.bottom = DeviceUtil.dip2px(12.0F);
            }
        });

        mMaterialRv.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                // When the touch lands on an item whose adapter-defined region (isTouchNsv)
                // contains the raw point, the parent is asked not to intercept, so that inner view
                // keeps the gesture. Elsewhere interception is allowed again. Returning false
                // means the RecyclerView itself never consumes the event here.
                View child = mMaterialRv.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    RecyclerView.ViewHolder viewHolder = rv.getChildViewHolder(child);
                    if (viewHolder instanceof GoodsShareMaterialAdapter.GoodsShareBaseViewHolder) {
                        boolean isTouch = mMaterialAdapter.isTouchNsv((GoodsShareMaterialAdapter.GoodsShareBaseViewHolder) viewHolder, e.getRawX(), e.getRawY());
                        rv.requestDisallowInterceptTouchEvent(isTouch);
                    }
                }
                return false;
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });

        mShareBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The dialog stays up until both images have rendered, refresh dismisses it, or
                // there is nothing to share.
                ProgressDialogManager.showDialog(fragmentActivity);
                doShare();
            }
        });
        this.topTips = rootView.findViewById(R.id.tip_percent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the root view to hide any keyboard still open when the fragment is destroyed.
        InputUtils.HideKeyboard(mRootView);
    }

    @Override
    public void refresh(ShareInfoNewEntity infoNewEntity) {
        // A null argument keeps the current entity. The list and tip are rebuilt either way, and
        // the dialog opened by the share button is dismissed.
        if (infoNewEntity != null) {
            this.mShareInfoNewEntity = infoNewEntity;
        }
        // 加载单品数据
        this.loadShareInfoNewEntityData();
        ProgressDialogManager.dismissDialog();
    }

    /**
     * 加载分享信息
     */
    private void loadShareInfoNewEntityData() {
        if (this.mShareInfoNewEntity != null) {
            // The adapter receives the whole entity before the media list, so rows bound from
            // setData can read product-level fields.
            mMaterialAdapter.setMShareInfoNewEntity(mShareInfoNewEntity);
            mMaterialAdapter.setData(this.mShareInfoNewEntity.mediaInfoList);

            if (mShareInfoNewEntity.shareInfo != null && mShareInfoNewEntity.shareInfo.rebate != null) {
                String sign = mShareInfoNewEntity.shareInfo.rebate.sign;
                String commissionValue = mShareInfoNewEntity.shareInfo.rebate.commissionValue;
                // Same visibility rule as the link page: the tip shows only outside
                // ShareCreateActivity, with a non-empty commission and a non-null window type. The
                // text is set whenever the commission is non-empty.
                if (!(getActivity() instanceof ShareCreateActivity) &&
                        !TextUtils.isEmpty(commissionValue) &&
                        AdShareHelper.instance.getWindowType() != null) {
                    topTips.setVisibility(View.VISIBLE);
                } else {
                    topTips.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(commissionValue)) {
                    if (TextUtils.equals(sign, "%")) {
                        topTips.setText("本商品佣金比例为" + commissionValue + sign);
                    } else {
                        topTips.setText("本商品预估佣金" + sign + commissionValue);
                    }
                }
            }
        }
    }

    private void doShare() {
        ShareInfoNewEntity.MediaInfo item = mMaterialAdapter.getSelectedMedia();
        // With no selected media there is nothing to share, so the dialog opened by the click
        // handler is closed here instead of by internalStartShare.
        if (item == null) {
            ProgressDialogManager.dismissDialog();
            return;
        }

        BaseSpreadEntity baseSpreadEntity = new BaseSpreadEntity();
        baseSpreadEntity.schemeCode = mShareInfoNewEntity.shareInfo != null ? mShareInfoNewEntity.shareInfo.schemeCode : null;
        baseSpreadEntity.shareStyle = 7;
        baseSpreadEntity.shareTitle = mShareInfoNewEntity.name;
        baseSpreadEntity.description = mShareInfoNewEntity.shareInfo != null ? mShareInfoNewEntity.shareInfo.description : null;
        baseSpreadEntity.originid = mShareInfoNewEntity._originId;
        baseSpreadEntity.adcode = mShareInfoNewEntity._adCode;
        baseSpreadEntity.entryId = mShareInfoNewEntity._entryId;
        baseSpreadEntity.tid = mShareInfoNewEntity.sr;
        baseSpreadEntity.promotion_type = "素材";
        baseSpreadEntity.productId = mShareInfoNewEntity.goodsId;
        baseSpreadEntity.needCheckPermission = false;
        baseSpreadEntity.isEnableDownload = true;
        // getImageList also sets isVideo on this entity for video items, so it must receive the
        // same entity that is later shared.
        baseSpreadEntity.downloadImgPathList = getImageList(item,baseSpreadEntity);
        baseSpreadEntity.materialType = item.mediaType;
        // The copy text is read from the selected row's view holder only if that row is currently
        // laid out. Otherwise copyText is left as the new entity had it.
        RecyclerView.ViewHolder holder = mMaterialRv.findViewHolderForAdapterPosition(mMaterialAdapter.getSelectedItemPosition());
        if (holder instanceof GoodsShareMaterialAdapter.GoodsShareBaseViewHolder) {
            baseSpreadEntity.copyText = ((GoodsShareMaterialAdapter.GoodsShareBaseViewHolder) holder).getTv().getText().toString();
        }
        baseSpreadEntity.wxXiaochengxuUrl = item.wxXiaochengxuLandingPageUrl;
        // Both renders run asynchronously. Neither can start the share alone, because
        // internalStartShare waits for both completion flags on this entity. Each doShare makes a
        // new entity, so flags from an earlier tap do not carry over.
        loadPosterImgPath(baseSpreadEntity, item);
        // 是否要显示小程序，如果没有链接就不显示
        baseSpreadEntity.isEnableWxMiniPro = !TextUtils.isEmpty(baseSpreadEntity.wxXiaochengxuUrl);
        loadMiniProgrammerImgPath(baseSpreadEntity, item);
    }

    /**
     * Inflates the poster layout off the main flow and fills a ShareMaterialEntity from the
     * selected item. An empty title is replaced by a default, and that default is written back
     * into the item itself, so later shares of the same item see it.
     */
    private void loadPosterImgPath(BaseSpreadEntity shareEntity, ShareInfoNewEntity.MediaInfo item) {
        // 加载imageview，显示海报到本地
        TaskUtils.execute(() -> {
            View layoutView = LayoutInflater.from(fragmentActivity).inflate(R.layout.share_material_poster_layout, null);
            ShareCreatePosterViewStub viewStub = new ShareCreatePosterViewStub(fragmentActivity, layoutView);
            ShareCreateMaterialFragment.ShareMaterialEntity shareMaterialEntity = new ShareMaterialEntity();
            shareMaterialEntity.bg = item.posterBackgroundImage;
            shareMaterialEntity.img = item.contentShareImageUrl;
            if (TextUtils.isEmpty(item.title)) {
                item.title = "品牌特卖，就是超值";
            }
            shareMaterialEntity.title =item.title;
            shareMaterialEntity.isVideo = mMaterialAdapter.isSelectedOneIsVideo();

            WxQrcodeModel.Params createTmhModel = new WxQrcodeModel.Params();
            createTmhModel.setPage(item.wxXiaochengxuLandingPageUrl);
            // A QR image already supplied in shareCustomParams is used directly. Otherwise a small
            // code is requested, and only a successful response with non-empty data sets
            // qrCodeImg. On failure the field stays null.
            if (mShareInfoNewEntity.shareCustomParams != null
                    && !TextUtils.isEmpty(mShareInfoNewEntity.shareCustomParams.qrCodeImg)) {
                shareMaterialEntity.qrCodeImg = mShareInfoNewEntity.shareCustomParams.qrCodeImg;
            } else {
                ShareInfoManager.requestCreateTMHSmallCode(createTmhModel, new BaseApiCallback<SmallCodeApiModel>(SmallCodeApiModel.class) {
                    @Override
                    public void onFail(int errorCode, Exception e) {

                    }

                    @Override
                    public void onSucc(SmallCodeApiModel smallCodeApiModel) {
                        if (smallCodeApiModel != null && smallCodeApiModel.isSuccess()
                                && !TextUtils.isEmpty(smallCodeApiModel.getData())) {
                            shareMaterialEntity.qrCodeImg = smallCodeApiModel.getData();
                        }
                    }
                });
            }

            // The callback is registered before bindData, so a render that finishes during binding
            // still reports its path.
            viewStub.setCallback(imgPath -> {
                // 获取到路径以后，执行分享逻辑
                shareEntity.shareImgUrl = imgPath;
                shareEntity.isPosterImgLoadComplete = true;
                internalStartShare(shareEntity);
            }, shareMaterialEntity);
            viewStub.bindData(mShareInfoNewEntity);
        });
    }

    /**
     * Same pattern as the poster render but without a background or QR image. Its callback fills
     * miniProgramImgUrl and the mini-program completion flag.
     */
    private void loadMiniProgrammerImgPath(BaseSpreadEntity shareEntity, ShareInfoNewEntity.MediaInfo item) {
        TaskUtils.execute(() -> {
            ShareCreateMiniProgrammerViewStub viewStub = new ShareCreateMiniProgrammerViewStub(fragmentActivity);
            ShareCreateMaterialFragment.ShareMaterialEntity shareMaterialEntity = new ShareMaterialEntity();
            shareMaterialEntity.img = item.contentShareImageUrl;
            if (TextUtils.isEmpty(item.title)) {
                item.title = "品牌特卖，就是超值";
            }
            shareMaterialEntity.title = item.title;
            shareMaterialEntity.isVideo = mMaterialAdapter.isSelectedOneIsVideo();

            viewStub.setCallback(imgPath -> {
                // 获取到路径以后，执行分享逻辑
                shareEntity.miniProgramImgUrl = imgPath;
                shareEntity.isMiniProImgLoadComplete = true;
                internalStartShare(shareEntity);
            }, shareMaterialEntity);
            viewStub.bindData(mShareInfoNewEntity);
        });
    }

    private void internalStartShare(BaseSpreadEntity shareEntity) {
        // Whichever render finishes second triggers the share. For example, poster first gives
        // flags true/false and nothing happens; when the mini-program image finishes, both are
        // true, the dialog closes and startShare runs.
        if (shareEntity.isPosterImgLoadComplete && shareEntity.isMiniProImgLoadComplete) {
            ProgressDialogManager.dismissDialog();
            SpreadController.startShare(getActivity(), shareEntity, mShareInfoNewEntity.shareInfo != null ? mShareInfoNewEntity.shareInfo.cpsUrl : null);
        }
    }

    /**
     * Only one source is used, in this priority: article images, then material items, then video.
     * For example, an item with a non-null articleInfo but no images returns an empty list, even
     * if it also has material items. A null mediaInfo also yields an empty list.
     */
    private List<String> getImageList(ShareInfoNewEntity.MediaInfo mediaInfo, BaseSpreadEntity baseSpreadEntity) {
        ArrayList<String> imageList = new ArrayList<>();
        if (mediaInfo != null) {
            // 长图文
            if (mediaInfo.articleInfo != null) {
                List<ProductMediaDataModel.ArticleInfo.Image> list = mediaInfo.articleInfo.getImages();
                if (list != null && !list.isEmpty()) {
                    for (ProductMediaDataModel.ArticleInfo.Image image : list) {
                        imageList.add(image.getUrl());
                    }
                }
            } else if (mediaInfo.materialShareContentInfo != null) {
                // 素材图
                List<AdpShareContentModel.ShareTargetMaterialVO> targetList = mediaInfo.materialShareContentInfo.targetMaterialItems;
                if (targetList != null && !targetList.isEmpty()) {
                    for (AdpShareContentModel.ShareTargetMaterialVO materialVO : targetList) {
                        imageList.add(materialVO.mvalue);
                    }
                }
            } else {
                // 视频
                ProductMediaDataModel.VideoInfo videoInfo = mediaInfo.videoInfo;
                if (videoInfo != null) {
                    imageList.add(videoInfo.getUrl());
                    baseSpreadEntity.isVideo = true;
                }
            }
        }
        return imageList;
    }

    /**
     * Plain holder for what the poster and mini-program views draw. isVideo comes from the
     * adapter's current selection, not from the media item.
     */
    public static class ShareMaterialEntity {
        public String img;
        public String title;
        public String bg;
        public String qrCodeImg;
        public boolean isVideo;

    }

    public interface Callback {
        void setImagePath(String path);
    }
}
