/*
 * Builds a shareable coupon poster view from a share model and reports it through a callback once
 * its images have finished loading. show checks the model and hands work to TaskUtils.execute,
 * which runs fillShareView. fillShareView picks a layout by template or material style, fills the
 * texts, and starts one image load per view found. It also sets pendingCount to the number of load
 * callbacks expected. Each callback lands in onImageLoaded, which counts down and reports the view
 * once, or null if a required picture failed.
 */
package app.share2;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.synerel.sdk.base.utils.CollectionUtils;
import com.synerel.sdk.base.utils.TaskUtils;
import com.synerel.wxk.sdk.adssdk.R;
import com.synerel.wxk.sdk.adssdk.api.ShareCustomParams;
import com.jalsalia.purchase.shareagent.model.AdpCommonShareModel;
import com.jalsalia.vswxk.commons.image.compat.VipImageView;

import app.ui.progress.ProgressDialogManager;
import app.util.text.StringUtils;
import app.share.image.ImageUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds mutable per-render state in public fields, so one instance should drive one render at a
 * time: a new fillShareView resets the counters while older loads may still report.
 */
public class ShareCardRenderer {

    /**
     * Receives either the finished poster view with true, or null with false.
     */
    public interface RenderCallback {
        void onComplete(View shareView, boolean cardReady);
    }

    public final Activity activity;
    /**
     * Image callbacks still outstanding for the current render; set in fillShareView before any
     * load starts.
     */
    public int pendingCount = 0;
    /**
     * Required images that failed in the current render; any non-zero value makes the render
     * report null and false.
     */
    public int failedCount = 0;
    public RenderCallback listener;

    public ShareCardRenderer(Activity activity) {
        this.activity = activity;
    }

    /**
     * Called once per finished image load; status 1 means the picture is shown, 0 that it failed.
     * When the last pending load reports, the dialog is dismissed and the listener fires once. If
     * a required picture failed, it gets no view and false. Otherwise it gets the share view and
     * true.
     */
    private void onImageLoaded(View shareView, boolean required, int status) {
        // Reporting happens only on the callback that brings the count to exactly zero, so
        // pendingCount must equal the loads that actually reach ImageUtils2.fetchImage.
        pendingCount--;
        // Optional pictures such as the avatar or goods images may fail without blocking the
        // share.
        if (required && status == 0) {
            failedCount++;
        }

        if (pendingCount == 0) {
            // 图片加载完成
            ProgressDialogManager.dismissDialog();
            if (failedCount > 0) {
                if (listener != null) {
                    listener.onComplete(null, false);
                }
            } else {
                if (listener != null) {
                    listener.onComplete(shareView, true);
                }
            }
        }
    }

    /**
     * Passes a null goods list, so a style12 template then expects only its three base images and
     * draws no goods rows.
     */
    public void show(AdpCommonShareModel.AdpCommonShareMaterialModel shareData, RenderCallback listener, ShareCustomParams customParams) {
        show(shareData, null, listener, customParams);
    }

    public void show(AdpCommonShareModel.AdpCommonShareMaterialModel shareData, List<AdpCommonShareModel.GoodsResult> dataList, RenderCallback listener, ShareCustomParams customParams) {
        this.listener = listener;
        // The listener is stored even on this early exit. An unusable model reports completion at
        // once, with no view and false.
        if (shareData == null || !shareData.canShow()) {
            if (listener != null) {
                listener.onComplete(null, false);
            }
            return;
        }

        // Completion is not reported here; it arrives later through onImageLoaded once the image
        // loads report back.
        TaskUtils.execute(() -> renderMaterial(shareData, dataList, customParams));
    }

    /**
     * Only forwards to fillShareView, so the task submitted by show carries its arguments.
     */
    private void renderMaterial(AdpCommonShareModel.AdpCommonShareMaterialModel shareData, List<AdpCommonShareModel.GoodsResult> dataList, ShareCustomParams customParams) {
        fillShareView(shareData, dataList, customParams);
    }

    /**
     * A null view returns before any load starts and produces no callback, so that view must not
     * be counted in pendingCount. The flag that the fetch callback hands back is used as the
     * required flag in onImageLoaded.
     */
    public final void loadImage(final View shareView, final boolean required, final VipImageView imageView, String url, final int errorResIdAfterLoadFail, final boolean cornerEnable, boolean isSquare, final boolean multiPictureEnable) {
        if (imageView == null) {
            return;
        }

        ImageUtils2.fetchImage(
                activity,
                required,
                imageView,
                url,
                errorResIdAfterLoadFail,
                cornerEnable,
                isSquare,
                multiPictureEnable,
                (notifyFlag, status) -> onImageLoaded(shareView, notifyFlag, status));
    }

    /**
     * Passes 0 as the error resource id and otherwise forwards every argument unchanged.
     */
    public final void loadImage(final View shareView, final boolean required, final VipImageView imageView, String url, final boolean cornerEnable, boolean isSquare, final boolean multiPictureEnable) {
        loadImage(shareView, required, imageView, url, 0, cornerEnable, isSquare, multiPictureEnable);
    }

    /**
     * Fills one goods row and starts two optional image loads. This is why a goods row adds 2 to
     * pendingCount in the styles that list goods.
     */
    public final void fillGoodsItem(AdpCommonShareModel.GoodsResult goods, View shareView, View itemView) {
        if (goods == null || itemView == null) {
            return;
        }

        // A null goods entry or row returns before this line, so such a row keeps its layout
        // visibility and adds no callbacks.
        itemView.setVisibility(View.VISIBLE);

        VipImageView productView = itemView.findViewById(R.id.share_coupon_style_product);
        VipImageView brandLogoView = itemView.findViewById(R.id.share_coupon_style_brand_logo);
        TextView productNameView = itemView.findViewById(R.id.share_coupon_style_product_name);
        TextView priceCaptionView = itemView.findViewById(R.id.share_coupon_style_product_price_tag);
        TextView priceSymbolView = itemView.findViewById(R.id.share_coupon_style_product_price_sign);
        TextView priceView = itemView.findViewById(R.id.share_coupon_style_product_price);
        TextView marketPriceView = itemView.findViewById(R.id.share_coupon_style_product_price_market);


        productNameView.setText(goods.name);

        // The price caption, currency sign and price show only when vipPrice is set. For example,
        // vipPrice "99" with an empty priceText hides the caption and shows the sign and "99".
        if (!TextUtils.isEmpty(goods.vipPrice)) {
            if (TextUtils.isEmpty(goods.priceText)) {
                priceCaptionView.setVisibility(View.GONE);
            } else {
                priceCaptionView.setVisibility(View.VISIBLE);
                priceCaptionView.setText(goods.priceText);
            }
            priceSymbolView.setVisibility(View.VISIBLE);
            priceView.setVisibility(View.VISIBLE);
            priceView.setText(goods.vipPrice);
        } else {
            priceCaptionView.setVisibility(View.GONE);
            priceSymbolView.setVisibility(View.GONE);
            priceView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(goods.marketPrice)) {
            marketPriceView.setVisibility(View.VISIBLE);
            // The market price gets a "¥" prefix and is struck through, so "199" is shown as a
            // struck-out "¥199".
            marketPriceView.setText(StringUtils.strikethrough("¥" + goods.marketPrice));
        } else {
            marketPriceView.setVisibility(View.GONE);
        }

        loadImage(shareView, false, productView, goods.smallImage, R.drawable.logo_default_vip_bg, false, false, false);
        loadImage(shareView, false, brandLogoView, goods.logoUrl, true, true, false);
    }

    public final void fillShareView(final AdpCommonShareModel.AdpCommonShareMaterialModel shareModel, List<AdpCommonShareModel.GoodsResult> dataList, final ShareCustomParams customParams) {

        if (shareModel == null) {
            return;
        }

        AdpCommonShareModel.FriendImgStyle data = shareModel.getFriendImgStyle();
        AdpCommonShareModel.ShareTemplate shareTemplate = shareModel.shareTemplate;

        // Counters are reset before any load starts, so callbacks from this render count from a
        // clean state.
        pendingCount = 0;
        failedCount = 0;

        // A poster is built only for a non-empty material style or a style12/style13 template.
        // Otherwise nothing is inflated and the listener is not called from this method.
        if ((data != null && !TextUtils.isEmpty(data.style))
                || (shareTemplate != null && TextUtils.equals(shareTemplate.style, "style12"))
                || (shareTemplate != null && TextUtils.equals(shareTemplate.style, "style13"))) {
            View shareView = null;

            String qrCode = shareModel.routineCode;
            // A poster QR code in the custom params overrides the model's routine code. style7
            // below replaces both.
            if (customParams != null && !TextUtils.isEmpty(customParams.posterQrCode)) {
                qrCode = customParams.posterQrCode;
            }
            boolean isDayCouponStyle = false;
            boolean isNewStyle = false;

            // The template styles are checked before data.style, so a style12 or style13 template
            // wins even when the material also names a style.
            if (shareTemplate != null && TextUtils.equals(shareTemplate.style, "style12")) {
                shareView = LayoutInflater.from(activity).inflate(R.layout.share_coupon_style12_layout_px, null);
                isNewStyle = true;
                if (dataList != null) {
                    int size = dataList.size();
                    if (size > 3) {
                        size = 3;
                    }

                    // The count is three base images plus two per goods row, and rows beyond the
                    // third are not drawn. Five goods give 3 + 2 * 3 = 9.
                    pendingCount = 3 + 2 * size;

                } else {
                    pendingCount = 3 +  2 * 0 ;
                }
            } else if (shareTemplate != null && TextUtils.equals(shareTemplate.style, "style13")) {
                shareView = LayoutInflater.from(activity).inflate(R.layout.share_coupon_style13_day_day_coupon_layout_px, null);
                pendingCount = 2;
                isDayCouponStyle = true;
            } else {
                // data is non-null here: reaching this branch means neither template clause
                // matched, so the first clause of the outer condition held.
                String style = data.style;
                switch (style) {
                    case "style1":
                        shareView = LayoutInflater.from(activity).inflate(R.layout.share_coupon_style1_layout_px, null);
                        pendingCount = 3;
                        break;
                    case "style2":
                        shareView = LayoutInflater.from(activity).inflate(R.layout.share_coupon_style2_layout_px, null);
                        pendingCount = 5;
                        break;
                    case "style3":
                        shareView = LayoutInflater.from(activity).inflate(R.layout.share_coupon_style3_layout_px, null);
                        // style3 counts its rows from the material's own goodsList, not from the
                        // dataList passed in.
                        ArrayList<AdpCommonShareModel.GoodsResult> goodsList = data.goodsList;
                        if (goodsList != null) {
                            int size = goodsList.size();
                            if (size > 3) {
                                size = 3;
                            }

                            pendingCount = 3 + 2 * size;

                        } else {
                            pendingCount = 3 + 2 * 0;
                        }
                        break;
                    case "style7":
                        // style7 prefers the custom qrCodeImg, then falls back to the model's
                        // qrCode, and ignores posterQrCode.
                        if (customParams != null && !TextUtils.isEmpty(customParams.qrCodeImg)) {
                            qrCode = customParams.qrCodeImg;
                        } else {
                            qrCode = shareModel.qrCode;
                        }
                        shareView = LayoutInflater.from(activity).inflate(R.layout.share_coupon_style7_layout_px, null);
                        pendingCount = 2;
                        break;
                    case "style11":
                        shareView = LayoutInflater.from(activity).inflate(R.layout.share_coupon_style11_layout_px, null);
                        pendingCount = 2;
                        break;
                    case "style9":
                        shareView = LayoutInflater.from(activity).inflate(R.layout.share_coupon_style9_layout_px, null);
                        pendingCount = 3;
                        break;
                    case "style8":
                        // A template picture selects the first style8 layout; without one the
                        // second layout is used. Both expect two callbacks.
                        if (!TextUtils.isEmpty(data.templatePic)) {
                            shareView = LayoutInflater.from(activity).inflate(R.layout.share_coupon_style8_1_layout_px, null);
                        } else {
                            shareView = LayoutInflater.from(activity).inflate(R.layout.share_coupon_style8_2_layout_px, null);
                        }
                        pendingCount = 2;
                        break;
                    case "style10":
                        shareView = LayoutInflater.from(activity).inflate(R.layout.share_coupon_style10_layout_px, null);
                        pendingCount = 3;
                        break;
                    // Any unrecognised material style falls back to the generic layout with three
                    // expected images.
                    default:
                        shareView = LayoutInflater.from(activity).inflate(R.layout.share_coupon_style_super_layout_px, null);
                        pendingCount = 3;
                        break;
                }
            }

            // findViewById returns null for views a layout lacks. Each text view below is
            // null-checked, and loadImage skips null image views, so only present views are filled
            // or loaded.
            VipImageView bgImageView = shareView.findViewById(R.id.share_coupon_style_bg);
            VipImageView iconVipImageView = shareView.findViewById(R.id.share_coupon_style_icon);
            VipImageView qrCodeVipImageView = shareView.findViewById(R.id.share_coupon_style_qr_code);
            VipImageView operatePicVipImageView = shareView.findViewById(R.id.share_coupon_style_image);
            VipImageView brandLogoVipImageView = shareView.findViewById(R.id.share_coupon_style_logo);
            TextView nickNameTextView = shareView.findViewById(R.id.share_coupon_style_name);
            TextView shareTextView = shareView.findViewById(R.id.share_coupon_style_title);
            TextView shareContentTextView = shareView.findViewById(R.id.share_coupon_style_content);
            TextView moneyView = shareView.findViewById(R.id.share_coupon_style_price);
            TextView limitView = shareView.findViewById(R.id.share_coupon_style_limit);
            View productItem1View = shareView.findViewById(R.id.share_coupon_style3_product_1);
            View productItem2View = shareView.findViewById(R.id.share_coupon_style3_product_2);
            View productItem3View = shareView.findViewById(R.id.share_coupon_style3_product_3);

            if (nickNameTextView != null) {
                // With no nickname a fixed greeting is shown; otherwise the nickname gets a fixed
                // suffix.
                nickNameTextView.setText(TextUtils.isEmpty(shareModel.userNickName) ? "你的好友送你" : shareModel.userNickName + "送你");
            }
            if (shareTextView != null) {
                // isNewStyle is set only when shareTemplate is non-null, so the template text is
                // read only for style12.
                String shareText = isNewStyle ? shareTemplate.userShareText : shareModel.shareTitle;
                if (!TextUtils.isEmpty(shareText)) {
                    shareTextView.setVisibility(View.VISIBLE);
                    shareTextView.setText(shareText);
                } else {
                    shareTextView.setVisibility(View.GONE);
                }
            }
            if (shareContentTextView != null) {
                List<String> shareContent = shareModel.shareContent;
                String text = "大牌还划算，这个活动真心不错";
                // The default text stays unless the first content entry exists and is non-empty.
                // Later entries are never used.
                if (shareContent != null && !shareContent.isEmpty() && !TextUtils.isEmpty(shareModel.shareContent.get(0))) {
                    text = shareModel.shareContent.get(0);
                }
                shareContentTextView.setText(text);
            }
            if (moneyView != null) {
                // Amounts above 999 are capped: "1200" shows as "999+", while "50" shows
                // unchanged. Text that does not parse counts as zero and is shown as it is.
                moneyView.setText(StringUtils.parseIntOrZero(data.discountAmount) > 999 ? "999+" : data.discountAmount);
            }
            if (limitView != null) {
                String limit = data.limit;
                if (!TextUtils.isEmpty(limit)) {
                    // A limit above 999 shows a fixed phrase instead of the number; "20" is shown
                    // inside the limited-quantity wording. An empty limit leaves the view
                    // untouched.
                    limitView.setText(StringUtils.parseIntOrZero(limit) > 999 ? "数量有限" : "限量" + limit + "张");
                }
            }

            // Template-driven styles take the background from the template and material styles
            // take it from the material.
            String tempImage = isNewStyle || isDayCouponStyle ? shareTemplate.templatePic : data.templatePic;
            loadImage(shareView, true, bgImageView, tempImage, true, false, false);
            // Only style12 uses the round default avatar and enables the multi-picture flag.
            loadImage(shareView, false, iconVipImageView, shareModel.userIcon, isNewStyle ? R.drawable.share_default_icon_round : R.drawable.share_default_icon, false, false, isNewStyle);
            loadImage(shareView, true, qrCodeVipImageView, qrCode, false, false, false);
            // The operation picture and brand logo belong only to the material styles. Template
            // styles make neither load, so their counts exclude them.
            if (!isNewStyle && !isDayCouponStyle) {
                loadImage(shareView, true, operatePicVipImageView, data.operationPic, true, false, false);
                loadImage(shareView, false, brandLogoVipImageView, data.logoPic, R.drawable.logo_default_vip_bg, true, false, false);
            }

            // style13 draws no goods rows, so its expected count holds only its base images.
            if (isDayCouponStyle) {
                return;
            }

            List<AdpCommonShareModel.GoodsResult> goodsItems = isNewStyle ? dataList : data.goodsList;
            if (CollectionUtils.isEmpty(goodsItems)) {
                return;
            }

            int size = goodsItems.size();

            // Items past the third get a null row, which fillGoodsItem ignores without loading,
            // matching the cap of 3 used in pendingCount.
            for (int index = 0; index < size; index++) {
                fillGoodsItem(goodsItems.get(index), shareView, index == 0 ? productItem1View : (index == 1 ? productItem2View : (index == 2 ? productItem3View : null)));
            }
        }
    }
}
