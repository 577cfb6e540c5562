/*
 * Builds an off-screen product share card for a mini program and hands its snapshot to a callback.
 * The constructor inflates the card and looks up its views. setCallback stores the callback and an
 * optional material entity, so it must run before bindData, which reads both. bindData fills the
 * selling point, activity info, price, tag and live badge, then loads the share image. When the
 * load fails or succeeds, or when there is no image at all, doCallback snapshots the card, saves
 * it and passes the path to the callback.
 */
package com.jalsalia.vswxk.main.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.synerel.sdk.api.StringBuilderUtil;
import com.synerel.sdk.base.utils.TaskUtils;
import com.synerel.wxk.sdk.adssdk.R;
import com.jalsalia.vswxk.base.utils.DeviceUtil;
import com.jalsalia.vswxk.base.utils.ImageUtils;
import com.jalsalia.vswxk.base.utils.ShareHelper;
import com.jalsalia.vswxk.commons.image.BaseBitmapImageLoaderCallback;
import com.jalsalia.vswxk.commons.image.ImageLoader;
import com.jalsalia.vswxk.commons.image.ImageLoaderCallback;
import com.jalsalia.vswxk.main.model.entity.GoodsLabel;
import com.jalsalia.vswxk.main.model.entity.ShareInfoNewEntity;
import com.jalsalia.vswxk.main.ui.fragment.ShareCreateMaterialFragment;
import com.jalsalia.vswxk.main.ui.util.ViewUtils;

import java.util.List;

public class ShareCreateMiniProgrammerViewStub {

    private TextView vipPriceTv;
    private TextView marketPriceTv;
    private TextView mTvLive;
    private ImageView img;
    private View priceBt;//特卖价背景背景
    private ShareCreateMaterialFragment.Callback callback;
    private final View contentView;
    private final Context mContext;
    private TextView sellPointTv;
    private TextView activityInfoTv;
    private ViewGroup tagContainer;
    /**
     * When set, its title and img take precedence over the product entity's. Its isVideo flag
     * decides whether the play icon shows.
     */
    private ShareCreateMaterialFragment.ShareMaterialEntity shareMaterialEntity;
    private View videoPlayIcon;

    /**
     * mActivityEntity must be non-null. Every view except sellPointTv is used without a null
     * check.
     */
    public void bindData(ShareInfoNewEntity mActivityEntity){


        if(null != sellPointTv){
            // Priority is the material title, then shareDesc.shareTips. If neither is present, the
            // layout's own text stays.
            if(shareMaterialEntity != null && !TextUtils.isEmpty(shareMaterialEntity.title)){
                sellPointTv.setText(shareMaterialEntity.title);
            } else {
                  if (mActivityEntity.shareDesc != null && !TextUtils.isEmpty(mActivityEntity.shareDesc.shareTips)) {
                      sellPointTv.setText(mActivityEntity.shareDesc.shareTips);
                }
            }
        }

        // 活动信息：隐藏券 > 商品活动 > 优惠券
        int activityInfoColor = ContextCompat.getColor(mContext, R.color.c_ff3b58);
        // This colour and background are kept for the hidden-coupon and coupon cases. Only the
        // goods-activity case below switches to c_ffffff text with no background.
        Drawable activityInfoBg = ContextCompat.getDrawable(mContext, R.drawable.corner_10_color_ffd9e1);
        String activityInfo;
        if (mActivityEntity.shareDesc != null && !TextUtils.isEmpty(mActivityEntity.shareDesc.hiddenCouponDescForMini)) {
            activityInfo = mActivityEntity.shareDesc.hiddenCouponDescForMini;
        } else if (mActivityEntity.shareDesc != null && !TextUtils.isEmpty(mActivityEntity.shareDesc.goodsActDescForMini)) {
            activityInfo = mActivityEntity.shareDesc.goodsActDescForMini;
            activityInfoColor = ContextCompat.getColor(mContext, R.color.c_ffffff);
            activityInfoBg = null;
        } else if (mActivityEntity.shareDesc != null && !TextUtils.isEmpty(mActivityEntity.shareDesc.couponDescForMini)) {
            activityInfo = mActivityEntity.shareDesc.couponDescForMini;
        } else {
            activityInfo = "";
        }
        // With no source text, the view is hidden entirely rather than shown empty.
        if (!TextUtils.isEmpty(activityInfo)) {
            activityInfoTv.setVisibility(View.VISIBLE);
            activityInfoTv.setText(activityInfo);
            activityInfoTv.setTextColor(activityInfoColor);
            activityInfoTv.setBackground(activityInfoBg);
        } else {
            activityInfoTv.setVisibility(View.GONE);
        }

        // The price is composed of up to three spans: the optional suffix at 14dp, the currency
        // sign at 16dp, and the whole-number price at 22dp. The true flag in AbsoluteSizeSpan
        // means the sizes are in dip.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        SpannableStringBuilder tempStringBuilder = new SpannableStringBuilder();

        if(!TextUtils.isEmpty(mActivityEntity.wxXiaochengxucouponPriceSuff)) {
            tempStringBuilder.append(mActivityEntity.wxXiaochengxucouponPriceSuff);
            AbsoluteSizeSpan spSmall = new AbsoluteSizeSpan(14,true);
            tempStringBuilder.setSpan(spSmall, 0, tempStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // append copies the text and its spans into stringBuilder, which is why the temporary
            // builder can be cleared and reused below.
            stringBuilder.append(tempStringBuilder);
        }

        // clear removes both the text and the spans, so the earlier 14dp span does not leak onto
        // the currency sign.
        tempStringBuilder.clear();
        tempStringBuilder.append("¥");
        AbsoluteSizeSpan spSmall = new AbsoluteSizeSpan(16,true);
        tempStringBuilder.setSpan(spSmall, 0, tempStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.append(tempStringBuilder);

        // Precedence: predictPrice, then wxXiaochengxuVipPriceNew, then vipPrice. The last is used
        // without an emptiness check.
        String goodPrice = null;
        if (mActivityEntity.shareDesc != null && !TextUtils.isEmpty(mActivityEntity.shareDesc.predictPrice)) {
            goodPrice = mActivityEntity.shareDesc.predictPrice;
        } else if (!TextUtils.isEmpty(mActivityEntity.wxXiaochengxuVipPriceNew)) {
            goodPrice = mActivityEntity.wxXiaochengxuVipPriceNew;
        } else {
            goodPrice = mActivityEntity.vipPrice;
        }
        //整数金额
        String intVipPrice = ViewUtils.intNumber(goodPrice);

        tempStringBuilder.clear();
        tempStringBuilder.append(intVipPrice);
        AbsoluteSizeSpan spBig = new AbsoluteSizeSpan(22,true);
        tempStringBuilder.setSpan(spBig, 0, tempStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        stringBuilder.append(tempStringBuilder);

        vipPriceTv.setText(stringBuilder);

        int marketPriceColor = ContextCompat.getColor(mContext,R.color.color_909090);
        int flags = Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG;
        String marketPriceValueStr = null;

        // When goodsActStatus is 2 and predictPrice is present, the secondary price line becomes a
        // plain dark label with no strikethrough. Otherwise it shows the struck-through grey
        // market price.
        if (mActivityEntity.shareDesc != null && mActivityEntity.shareDesc.goodsActStatus == 2 && !TextUtils.isEmpty(mActivityEntity.shareDesc.predictPrice)) {
            marketPriceColor = ContextCompat.getColor(mContext, R.color.c_222222);
            flags = Paint.ANTI_ALIAS_FLAG;
            marketPriceValueStr = "当前特卖价";
        }else{
            marketPriceValueStr = StringBuilderUtil.startBuilder("¥").append(ViewUtils.intNumber(mActivityEntity.marketPrice)).toString();
        }
        // setFlags replaces every paint flag, so ANTI_ALIAS_FLAG is ORed in explicitly in both
        // branches to keep text smoothing.
        marketPriceTv.getPaint().setFlags(flags);
        marketPriceTv.setTextColor(marketPriceColor);
        marketPriceTv.setText(marketPriceValueStr);

        View tagView = null;

        // Same condition as the market-price line. In that case the tag slot shows vipPrice as a
        // plain text view, since predictPrice has already taken the main price.
        if (mActivityEntity.shareDesc != null && mActivityEntity.shareDesc.goodsActStatus == 2 && !TextUtils.isEmpty(mActivityEntity.shareDesc.predictPrice)) {
            tagView = new TextView(mContext);
            ((TextView)tagView).setText(StringBuilderUtil.startBuilder("¥").append(ViewUtils.intNumber(mActivityEntity.vipPrice)).toString());
            ((TextView)tagView).setTextColor(ContextCompat.getColor(mContext, R.color.c_222222));
            tagView.setVisibility(View.VISIBLE);
            tagContainer.addView(tagView, 0);
        }else{
            List<GoodsLabel> tagList = mActivityEntity.tagList;
            if (tagList!=null && !tagList.isEmpty()) {
                // Only the first label is shown. Inserting at index 0 puts the tag ahead of the
                // container's existing children.
                GoodsLabel tag = tagList.get(0);
                ShareGoodsLabelStub labelStub =  new ShareGoodsLabelStub(mContext, tag,null);
                tagView = labelStub.getRootView();
                tagContainer.addView(tagView, 0);
            }
        }

        priceBt.setVisibility(View.VISIBLE);

        String hotCount = mActivityEntity.hotCount;
        // hotCount only toggles the badge and its icon. Its value is not written into mTvLive
        // here.
        if(!TextUtils.isEmpty(hotCount)) {
            mTvLive.setVisibility(View.VISIBLE);
            Drawable d = ContextCompat.getDrawable(mContext,R.drawable.icon_live_small);
            if(null != d) {
                // setCompoundDrawables draws with the drawable's own bounds, so they must be set.
                // These are 18 raw pixels, not dp.
                d.setBounds(0, 0, 18, 18);
                mTvLive.setCompoundDrawables(d, null, null, null);
            }

        }else{
            mTvLive.setVisibility(View.GONE);
        }

        String shareImage = null;

        // The material img wins. If a material entity exists but has no img, no image is loaded.
        // Only when there is no material entity does the first of imageList serve as a fallback.
        if (shareMaterialEntity != null && !TextUtils.isEmpty(shareMaterialEntity.img)) {
            shareImage =shareMaterialEntity.img;
        } else if (shareMaterialEntity == null) {
            List<String> images = mActivityEntity.imageList;
            if (images != null && images.size() > 0) {
                shareImage =images.get(0);
            }
        }

        // Failure, success and the no-image path all end in doCallback, so the snapshot is taken
        // after the image step however it turns out. On success this happens even when the bitmap
        // is null or recycled.
        if (!TextUtils.isEmpty(shareImage)) {

            ImageLoader.with(shareImage).urlOptions().apply().loadOptions().setImageLoaderCallback(new BaseBitmapImageLoaderCallback() {
                @Override
                public void onFailure() {
                    doCallback();
                }

                @Override
                public void onSuccess(ImageLoaderCallback.CallbackData data) {
                    if (data != null) {
                        Bitmap bitmap = data.getBitmap();
                        if (bitmap != null && !bitmap.isRecycled()) {
                            // A new mutable ARGB_8888 copy is made, so the rounded drawable holds
                            // its own bitmap rather than the loader's.
                            Bitmap roundBitmap =  bitmap.copy(Bitmap.Config.ARGB_8888, true);
                            RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(mContext.getResources(), roundBitmap);
                            // The 6dp corner radius is converted to pixels for the current screen.
                            drawable.setCornerRadius(DeviceUtil.dip2px(6.0F));
                            img.setImageDrawable(drawable);
                            if (shareMaterialEntity != null && shareMaterialEntity.isVideo) {
                                videoPlayIcon.setVisibility(View.VISIBLE);
                            } else {
                                videoPlayIcon.setVisibility(View.GONE);
                            }
                        }
                    }
                    doCallback();
                }
            }).apply().download();
        } else {
            doCallback();
        }
    }

    public ShareCreateMiniProgrammerViewStub(Context context){
        mContext = context;
        // Inflated with a null parent, so the card is not attached to any window here and is only
        // used for snapshotting.
        contentView = LayoutInflater.from(context).inflate(R.layout.fragment_share_create_small_program_img_layout,null);
        initView();


    }

    /**
     * Without a callback, nothing is captured or saved.
     */
    private void doCallback(){
        if (callback != null) {
            // The snapshot, the save and the setImagePath call all run inside the task passed to
            // TaskUtils.execute. The callback receives the path from there.
            TaskUtils.execute(()->{
                   Bitmap viewBitMap =  ImageUtils.snapshotView(getContentView());
                   String shareImage = ShareHelper.savePhotoByProvider(viewBitMap);
                   callback.setImagePath(shareImage);

            });

        }
    }

    /**
     * Each id must exist in the small-program layout, or the matching field stays null and
     * bindData fails on it.
     */
    private void initView(){
        vipPriceTv = contentView.findViewById(R.id.share_small_program_vipprice);
        marketPriceTv =  contentView.findViewById(R.id.share_small_program_marketprice);
        img =  contentView.findViewById(R.id.share_small_program_img);
        priceBt =  contentView.findViewById(R.id.share_small_program_price_bt);
        mTvLive =  contentView.findViewById(R.id.share_live_title);
        sellPointTv =  contentView.findViewById(R.id.sell_point_tv);
        activityInfoTv = contentView.findViewById(R.id.activity_info_tv);
        tagContainer =   contentView.findViewById(R.id.tag_container);
        videoPlayIcon = contentView.findViewById(R.id.video_play_icon);
    }

    public View getContentView() {
        return contentView;
    }

    /**
     * Call this before bindData. A later call neither reapplies the material overrides nor
     * triggers a snapshot.
     */
    public void setCallback(ShareCreateMaterialFragment.Callback callback,ShareCreateMaterialFragment.ShareMaterialEntity shareMaterialEntity) {
        this.callback = callback;
        this.shareMaterialEntity = shareMaterialEntity;
    }
}
