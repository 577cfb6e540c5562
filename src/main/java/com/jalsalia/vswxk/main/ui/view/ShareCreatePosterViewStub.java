/*
 * Builds a shareable product poster. It picks one of five layouts by poster type, or uses a view
 * the caller supplies, fills that layout's text from the share entity, and queues downloads for
 * the background, product, logo and QR code images. Each DownloadPicParam adds its URL to a
 * pending list that downloadPic's completion handler shares. When that list empties, the layout is
 * snapshotted into a rounded preview on posterImageView and, if a callback is set, saved so its
 * path reaches the callback. setCallback has to come before bindData for the material overrides to
 * apply.
 */
package com.jalsalia.vswxk.main.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.synerel.sdk.api.StringBuilderUtil;
import com.synerel.sdk.base.utils.DensityUtils;
import com.synerel.sdk.base.utils.TaskUtils;
import com.synerel.wxk.sdk.adssdk.R;
import com.synerel.wxk.sdk.adssdk.api.ShareCustomParams;
import com.jalsalia.vswxk.base.utils.DeviceUtil;
import com.jalsalia.vswxk.base.utils.ImageUtils;
import com.jalsalia.vswxk.base.utils.ShareHelper;
import com.jalsalia.vswxk.commons.image.compat.VipImageView;
import com.jalsalia.vswxk.main.model.entity.GoodsLabel;
import com.jalsalia.vswxk.main.model.entity.ShareInfoNewBase;
import com.jalsalia.vswxk.main.model.entity.ShareInfoNewBase.PosterInfoVo.PosterStyleGoods;
import com.jalsalia.vswxk.main.model.entity.ShareInfoNewEntity;
import com.jalsalia.vswxk.main.ui.fragment.ShareCreateMaterialFragment;
import com.jalsalia.vswxk.main.ui.manager.SharePosterDownloadManager;
import com.jalsalia.vswxk.main.ui.util.ViewUtils;
import com.jalsalia.vswxk.utils.VipTagSpan;

import app.ui.progress.ProgressDialogManager;

import java.util.ArrayList;
import java.util.List;

public class ShareCreatePosterViewStub {

    private View fragmentRootView;

    /**
     * Receives the rounded preview. Only the three-argument constructor sets it; with the other
     * constructor getContentViewDrawable returns null and no preview is shown.
     */
    private ImageView posterImageView;

    // 分享的View
    private View contentView;

    /**
     * Set by bindData and read by every later binding step, including refreshProductImage, so
     * bindData must run first.
     */
    public ShareInfoNewEntity shareInfoNewEntity;
    /**
     * First entry of posterInfos; its type string chooses which layout bindData inflates.
     */
    public ShareInfoNewBase.PosterInfoVo posterInfo;
    private ShareCreateMaterialFragment.Callback callback;

    /**
     * When present, its bg, img, qrCodeImg and title replace the defaults from the share entity,
     * and it changes the size argument of the source-type tag span.
     */
    private ShareCreateMaterialFragment.ShareMaterialEntity shareMaterialEntity;

    public Context mContext;

    /**
     * Looked up again on each bindData from the current contentView; a lookup is null when the
     * chosen layout has no view with that id, so most uses check for null.
     */
    private VipImageView styleBg, img, logoImg, qrCode;
    private TextView goodsName, goodsNameTop, vipPrice, marketPrice, recommend, nikeName, share_poster_price_coupon_value, after_coupon;
    private ViewGroup x_flow_layout;
    private View liveView;
    private TextView tvLiveCount;
    private TextView activityInfoTv;
    private VipImageView shareMaterialBg;
    private View videoPlayIcon;

    // 素材话分享结构不同，单独处理
    private View style5View;
    // 素材话分享结构不同，单独处理 end

    public class DownloadPicParam {

        public VipImageView simpleDraweeView;
        public String imageUrl;
        public int width;
        public int height;
        public boolean resize;

        /**
         * Registering the URL in the pending list here means a download counts as outstanding from
         * the moment its parameter object is built, before downloadPic is called.
         */
        public DownloadPicParam(VipImageView simpleDraweeView, String imageUrl, int width, int height, boolean resize) {
            mPreDownloadList.add(imageUrl);
            this.simpleDraweeView = simpleDraweeView;
            this.imageUrl = imageUrl;
            this.width = width;
            this.height = height;
            this.resize = resize;
        }

    }

    /**
     * URLs whose download has not completed yet; each completion removes one matching entry, and
     * the poster is generated only when this list becomes empty. If the same URL is queued twice,
     * both downloads must finish before it empties, because ArrayList.remove drops one occurrence
     * at a time.
     */
    private ArrayList<String> mPreDownloadList = new ArrayList<>();

    /**
     * The caller supplies the layout, so bindData skips inflation and does not change its
     * background; posterImageView stays null.
     */
    public ShareCreatePosterViewStub(Context context, View contentView) {
        this.mContext = context;
        this.contentView = contentView;
    }

    /**
     * Used when the poster is rendered into an ImageView; style 5 is inflated up front so bindData
     * can reuse it.
     */
    public ShareCreatePosterViewStub(Context context, ImageView posterImageView, View fragmentRootView) {
        this.mContext = context;
        this.posterImageView = posterImageView;
        this.fragmentRootView = fragmentRootView;
        inflateStyle5();
    }

    /**
     * posterInfos must hold at least one entry. If no view was supplied and the type matches none
     * of the five styles, contentView stays null: the progress dialog is dismissed and nothing is
     * bound.
     */
    public void bindData(ShareInfoNewEntity shareInfoNewEntity) {
        this.shareInfoNewEntity = shareInfoNewEntity;
        posterInfo = shareInfoNewEntity.posterInfos.get(0);
        // 默认的分享效果图，或者素材话的效果图选择了默认的
        if (null == contentView) {
            // The type from the entity is compared with each enum constant's toString, so it must
            // match that text exactly.
            if (PosterStyleGoods.STYLE1.toString().equals(posterInfo.type)) {
                contentView = View.inflate(mContext, R.layout.share_poster_style1_layout_px, null);
            } else if (PosterStyleGoods.STYLE2.toString().equals(posterInfo.type)) { // style2
                contentView = View.inflate(mContext, R.layout.share_poster_style2_layout_px, null);
            } else if (PosterStyleGoods.STYLE3.toString().equals(posterInfo.type)) { // style3
                contentView = View.inflate(mContext, R.layout.share_poster_style3_layout_px, null);
            } else if (PosterStyleGoods.STYLE4.toString().equals(posterInfo.type)) { // style4
                contentView = View.inflate(mContext, R.layout.share_poster_style4_layout_px, null);
            } else if (PosterStyleGoods.STYLE5.toString().equals(posterInfo.type)) { // style5
                // For example, with type STYLE5 after the three-argument constructor, the
                // pre-inflated style5View becomes contentView.
                contentView = style5View == null ? View.inflate(mContext, R.layout.share_poster_style5_layout_px, null) : style5View;
            }
            if(contentView != null){
                // Applied only to views inflated here, never to a contentView handed to the
                // constructor.
                contentView.setBackgroundResource(R.drawable.empty_solid_corner_8_shape);
            }

        }
        if (contentView != null) {
            styleBg = (VipImageView) contentView.findViewById(R.id.share_poster_style_bg);
            goodsName = (TextView) contentView.findViewById(R.id.share_poster_goodsname);
            vipPrice = (TextView) contentView.findViewById(R.id.share_poster_vip_price);
            marketPrice = (TextView) contentView.findViewById(R.id.share_poster_market_price);
            img = (VipImageView) contentView.findViewById(R.id.share_poster_img);
            logoImg = (VipImageView) contentView.findViewById(R.id.share_poster_logo_img);
            recommend = (TextView) contentView.findViewById(R.id.share_poster_recommend);
            nikeName = (TextView) contentView.findViewById(R.id.share_poster_nikename);
            qrCode = (VipImageView) contentView.findViewById(R.id.share_poster_qrCode);
            share_poster_price_coupon_value = (TextView) contentView.findViewById(R.id.share_poster_price_coupon_value);
            after_coupon = (TextView) contentView.findViewById(R.id.after_coupon);
            x_flow_layout = (ViewGroup) contentView.findViewById(R.id.x_flow_layout);
            liveView = contentView.findViewById(R.id.share_live_layout);
            tvLiveCount = contentView.findViewById(R.id.share_live_count);
            activityInfoTv = (TextView) contentView.findViewById(R.id.activity_info_tv);
            goodsNameTop = (TextView) contentView.findViewById(R.id.top_goods_name);
            shareMaterialBg = (VipImageView) contentView.findViewById(R.id.share_material_poster_bg);
            videoPlayIcon = contentView.findViewById(R.id.video_play_icon);

            // Runs after every view reference has been refreshed, so any field left null means
            // this layout lacks that view.
            bindPosterData(posterInfo);
        } else {
            ProgressDialogManager.dismissDialog();
        }
    }

    /**
     * Collects every image download first, then starts them, then fills the text views. The
     * snapshot taken when the downloads finish therefore captures both the images and the text.
     */
    private void bindPosterData(ShareInfoNewBase.PosterInfoVo posterInfo) {
        ArrayList<DownloadPicParam> downloadPicParams = new ArrayList<>();
        // A material background takes precedence over the template image; both are requested at
        // 250 by 433 with resizing.
        if (shareMaterialEntity != null && !TextUtils.isEmpty(shareMaterialEntity.bg) && shareMaterialBg != null)  {
            downloadPicParams.add(new DownloadPicParam(shareMaterialBg, shareMaterialEntity.bg, 250, 433, true));

        } else if (!TextUtils.isEmpty(posterInfo.tplImageUrl) && styleBg != null) {
            downloadPicParams.add(new DownloadPicParam(styleBg, posterInfo.tplImageUrl, 250, 433, true));
        }
        // 分享卡片使用素材化的商品主图
        if (shareMaterialEntity != null && !TextUtils.isEmpty(shareMaterialEntity.img) && img != null) {
            downloadPicParams.add(new DownloadPicParam(img, shareMaterialEntity.img, 183, 183, true));
            if (null != videoPlayIcon && shareMaterialEntity.isVideo) {
                videoPlayIcon.setVisibility(View.VISIBLE);
            }
        } else if (shareInfoNewEntity.imageList != null && shareInfoNewEntity.imageList.size() > 0) {
            String imageUrl = shareInfoNewEntity.imageList.get(0);
            if(!TextUtils.isEmpty(shareInfoNewEntity.selectImage)){
                imageUrl = shareInfoNewEntity.selectImage;
            }

            if (!TextUtils.isEmpty(imageUrl) && img != null) {
                downloadPicParams.add(new DownloadPicParam(img, imageUrl, 183, 183, true));
            }
        }
        if (null != logoImg && !TextUtils.isEmpty(posterInfo.logoImgUrl)) {
            downloadPicParams.add(new DownloadPicParam(logoImg, posterInfo.logoImgUrl, 45, 22, true));
        }

        // 如果设置了分享高级定制 使用 已设置的二维码
        String qrCodeUrl = null;
        // 使用素材化的二维码
        if (shareMaterialEntity != null && !TextUtils.isEmpty(shareMaterialEntity.qrCodeImg)) {
            if (null != shareInfoNewEntity.shareCustomParams && !TextUtils.isEmpty(shareInfoNewEntity.shareCustomParams.qrCodeImg)) {
                qrCodeUrl = shareInfoNewEntity.shareCustomParams.qrCodeImg;
            } else {
                qrCodeUrl = shareMaterialEntity.qrCodeImg;
            }
        } else {
            if (null != shareInfoNewEntity.shareCustomParams && !TextUtils.isEmpty(shareInfoNewEntity.shareCustomParams.posterQrCode)) {
                qrCodeUrl = shareInfoNewEntity.shareCustomParams.posterQrCode;
            } else {
                qrCodeUrl = shareInfoNewEntity.wxXiaochengxuQRCodeUrl;
            }
        }

        if (!TextUtils.isEmpty(qrCodeUrl)) {
            if (qrCode != null) {
                // Zero size with resize off requests the QR code without scaling.
                downloadPicParams.add(new DownloadPicParam(qrCode, qrCodeUrl, 0, 0, false));
            }
        }
        // Downloads start only after all parameters exist, so the pending list already holds every
        // URL. Otherwise the first completion could find the list empty and snapshot the poster
        // before the other images arrive.
        for (DownloadPicParam downloadPicParam : downloadPicParams) {
            downloadPic(downloadPicParam);
        }
        if (null != after_coupon) {
            if (!TextUtils.isEmpty(shareInfoNewEntity.afterCoupon)) {
                after_coupon.setText(shareInfoNewEntity.afterCoupon);
                after_coupon.setVisibility(View.VISIBLE);
            } else {
                after_coupon.setVisibility(View.GONE);
            }
        }

        if (activityInfoTv != null) {
            String couponDesc = "";
            // Precedence: a hidden-coupon text when couponType is "0", then the goods activity
            // text whatever the type, then the coupon text when couponType is "1". With couponType
            // "1" and both later texts set, the goods activity text is shown.
            if ("0".equals(shareInfoNewEntity.couponType)
                    && shareInfoNewEntity.shareDesc != null
                    && !TextUtils.isEmpty(shareInfoNewEntity.shareDesc.hiddenCouponDescForPoster)) {
                couponDesc = shareInfoNewEntity.shareDesc.hiddenCouponDescForPoster;
            } else if (shareInfoNewEntity.shareDesc != null
                    && !TextUtils.isEmpty(shareInfoNewEntity.shareDesc.goodsActDescForPoster)) {
                couponDesc = shareInfoNewEntity.shareDesc.goodsActDescForPoster;
            } else if ("1".equals(shareInfoNewEntity.couponType)
                    && shareInfoNewEntity.shareDesc != null
                    && !TextUtils.isEmpty(shareInfoNewEntity.shareDesc.couponDescForPoster)) {
                couponDesc = shareInfoNewEntity.shareDesc.couponDescForPoster;
            }
            if (!TextUtils.isEmpty(couponDesc)) {
                activityInfoTv.setText(couponDesc);
                activityInfoTv.setVisibility(View.VISIBLE);
            } else {
                activityInfoTv.setVisibility(View.GONE);
            }
        }

        // Cleared so that binding again does not stack tags; showTagList then adds at most two.
        if (null != x_flow_layout && x_flow_layout.getChildCount() > 0) {
            x_flow_layout.removeAllViews();
        }
        showTagList(x_flow_layout);
        if (null != goodsName && !TextUtils.isEmpty(shareInfoNewEntity.name)) {
            SpannableStringBuilder builder = new SpannableStringBuilder(shareInfoNewEntity.name);
            // The source type is drawn as a white-text badge with a gap of 2 before the name. The
            // last span argument is a raw 30 without material and 16dp converted to pixels with
            // material.
            if (!TextUtils.isEmpty(shareInfoNewEntity.sourceType)) {
                SpannableStringBuilder style = new SpannableStringBuilder(shareInfoNewEntity.sourceType);
                Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.bg_tag);
                style.setSpan(new VipTagSpan(
                        drawable
                        , ContextCompat.getColor(mContext, R.color.c_ffffff)
                        , DeviceUtil.dip2px(8)
                        , DeviceUtil.dip2px(4)
                        , 0
                        , shareMaterialEntity == null ? 30 : DeviceUtil.dip2px(16))
                        , 0, style.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                style.append(ViewUtils.createSpecifyDistance(2));
                style.append(builder);
                goodsName.setText(style);
            } else {
                goodsName.setText(builder);
            }
        }
        if (goodsNameTop != null && shareMaterialEntity != null && !TextUtils.isEmpty(shareMaterialEntity.title) ) {
            goodsNameTop.setText(shareMaterialEntity.title);
        }

        if (null != vipPrice) {
            // getVipPrice must not return null. From the last dot onward the text is drawn at half
            // size: "199.90" keeps "199" full size and shrinks ".90". A price without a dot is
            // shown as is.
            String sourceVipPrice = shareInfoNewEntity.getVipPrice();
            int dotIndex = sourceVipPrice.lastIndexOf('.');
            if(dotIndex >= 0){
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(sourceVipPrice);
                spannableStringBuilder.setSpan(new RelativeSizeSpan(0.50f), dotIndex,
                        sourceVipPrice.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                vipPrice.setText(spannableStringBuilder);
            }else {
                vipPrice.setText(sourceVipPrice);
            }
        }
        if (null != marketPrice) {
            // Prefixed with ¥ and struck through; OR-ing the flag keeps the paint's existing
            // flags.
            marketPrice.setText(StringBuilderUtil.startBuilder("¥").append(shareInfoNewEntity.marketPrice).toString());
            marketPrice.getPaint().setFlags(marketPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        if (null != recommend) {
            recommend.setText(posterInfo.recommend);
        }
        if (null != nikeName) {
            // userNickname must be non-null here, as it is dereferenced without a check.
            nikeName.setText(StringBuilderUtil.startBuilder("————").append(shareInfoNewEntity.userNickname.nickname).toString());
        }

        if (shareInfoNewEntity.shareDesc != null && !TextUtils.isEmpty(shareInfoNewEntity.shareDesc.couponDescForPosterOnPic)) {
            if (share_poster_price_coupon_value != null) {
                share_poster_price_coupon_value.setText(shareInfoNewEntity.shareDesc.couponDescForPosterOnPic);
                share_poster_price_coupon_value.setVisibility(View.VISIBLE);
            }
        } else {
            if (share_poster_price_coupon_value != null) {
                share_poster_price_coupon_value.setVisibility(View.GONE);
            }
        }

        // When hotCount is set, tvLiveCount and share_live_title are used without null checks, so
        // any layout containing the live block must contain both.
        if (liveView != null) {
            String hotCount = shareInfoNewEntity.hotCount;
            if (!TextUtils.isEmpty(hotCount)) {
                liveView.setVisibility(View.VISIBLE);
                tvLiveCount.setText(hotCount);

                TextView tvLiveTag = contentView.findViewById(R.id.share_live_title);
                Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.icon_live_small);
                if (drawable != null) {
                    drawable.setBounds(0, 0, 18, 18);//第一0是距左边距离，第二0是距上边距离，18分别是长宽
                    // setCompoundDrawables draws with the drawable's current bounds, which is why
                    // they are set just before.
                    tvLiveTag.setCompoundDrawables(drawable, null, null, null);
                }
            } else {
                liveView.setVisibility(View.GONE);
            }

        }

        // With nothing queued, no download callback will ever fire, so the callback gets an empty
        // path here instead.
        if (downloadPicParams.isEmpty() && callback != null) {
            callback.setImagePath("");
        }
    }

    /**
     * mContext must be an Activity, because of the cast. statusCode is not inspected, so a failed
     * download still counts as done and still lets the poster be generated. With a callback the
     * snapshot is saved in a further task and the callback receives the saved path; without one,
     * the progress dialog is dismissed.
     */
    private void downloadPic(DownloadPicParam downloadPicParam) {
        TaskUtils.execute(() -> {
            SharePosterDownloadManager.download(mContext, 0, downloadPicParam.simpleDraweeView, downloadPicParam.imageUrl,
                    downloadPicParam.resize, downloadPicParam.width, downloadPicParam.height, (statusCode, msg) -> {
                        TaskUtils.execute(() -> {
                            // Activity已结束则不处理
                            if (((Activity) mContext).isFinishing()) {
                                return;
                            }

                            mPreDownloadList.remove(downloadPicParam.imageUrl);
                            // 所有图片全部下载完毕时，才开始进行图片的生成
                            if (mPreDownloadList.isEmpty()) {
                                Drawable drawable = getContentViewDrawable();
                                if (null != drawable) {
                                    posterImageView.setImageDrawable(drawable);
                                }
                                if (callback != null) {
                                    TaskUtils.execute(() -> {
                                        String ret = ShareHelper.savePhotoByProvider(ImageUtils.snapshotView(contentView));
                                        callback.setImagePath(ret);
                                    });
                                } else {
                                    ProgressDialogManager.dismissDialog();
                                }
                            }
                        }, true);
                    });
        });
    }

    /**
     * Returns null when either view is missing or the snapshot fails. Otherwise the snapshot is
     * scaled to posterImageView's measured size, so that view must already be measured with
     * non-zero width and height, since createScaledBitmap rejects zero dimensions. Corners are
     * rounded by 5dp.
     */
    private Drawable getContentViewDrawable() {
        if (null == contentView || null == posterImageView) {
            return null;
        }
        Bitmap bitmap = ImageUtils.snapshotView(contentView);
        if (bitmap == null) {
            return null;
        }
        // 根据 ImageView 的大小滤波
        bitmap = Bitmap.createScaledBitmap(bitmap, posterImageView.getMeasuredWidth(), posterImageView.getMeasuredHeight(), true);
        RoundedBitmapDrawable d = RoundedBitmapDrawableFactory.create(mContext.getResources(), bitmap);
        d.setCornerRadius(DensityUtils.dip2px(mContext, 5.0F));
        return d;
    }

    private void inflateStyle5() {
        // 素材化style-5
        style5View = View.inflate(mContext, R.layout.share_poster_style5_layout_px, null);
    }

    /**
     * Only labels with a non-empty tagNameWxk are added, and the child-count check stops after
     * two. Tags [A, empty, B, C] yield A and B.
     */
    private void showTagList(ViewGroup x_flow_layout) {
        if (x_flow_layout == null || shareInfoNewEntity.tagList == null || shareInfoNewEntity.tagList.isEmpty()) {
            return;
        }
        for (GoodsLabel goodsLabel : shareInfoNewEntity.tagList) {
            if (!TextUtils.isEmpty(goodsLabel.tagNameWxk) && x_flow_layout.getChildCount() < 2) {
                x_flow_layout.addView(new ShareGoodsLabelStub(mContext, goodsLabel, x_flow_layout).getRootView());
            }
        }
    }

    /**
     * Reloads only the product image after a bind, choosing the URL the same way bindPosterData
     * does. Requires bindData to have run so that shareInfoNewEntity, img, contentView and
     * posterImageView are set.
     */
    public void refreshProductImage() {
        if (shareInfoNewEntity.imageList != null && shareInfoNewEntity.imageList.size() > 0) {
            String imageUrl = shareInfoNewEntity.imageList.get(0);
            if(!TextUtils.isEmpty(shareInfoNewEntity.selectImage)){
                imageUrl = shareInfoNewEntity.selectImage;
            }
            if (!TextUtils.isEmpty(imageUrl)) {
            // Clearing the list makes this single URL the only one that gates the next snapshot
            // and save.
            mPreDownloadList.clear();
            contentView.setDrawingCacheEnabled(false);
            contentView.destroyDrawingCache();
            posterImageView.setDrawingCacheEnabled(false);
            posterImageView.destroyDrawingCache();
            // Unlike the 183 by 183 request in bindPosterData, this asks for size zero with
            // resizing on.
            DownloadPicParam downloadPicParam = new DownloadPicParam(img, imageUrl, 0, 0, true);
            downloadPic(downloadPicParam);
        }
        }
    }

    /**
     * Must be called before bindData, since bindPosterData reads the material entity while
     * choosing images and texts and the callback when checking for an empty download list.
     */
    public void setCallback(ShareCreateMaterialFragment.Callback callback, ShareCreateMaterialFragment.ShareMaterialEntity shareMaterialEntity) {
        this.callback = callback;
        this.shareMaterialEntity = shareMaterialEntity;
    }
}
