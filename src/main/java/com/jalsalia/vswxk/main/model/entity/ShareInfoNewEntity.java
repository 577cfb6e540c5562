/*
 * Holds the share data for one goods item: identifiers, prices, coupon and discount texts, images,
 * related posts or videos, and descriptions for posters and mini-program shares. Fields are public
 * and are read directly. The only logic is getVipPrice, which chooses between the two VIP price
 * fields. Two nested Serializable types carry the details of each related media entry (MediaInfo)
 * and the share description texts (ShareDesc). They are referenced through mediaInfoList and
 * shareDesc.
 */
package com.jalsalia.vswxk.main.model.entity;

import android.text.TextUtils;

import com.synerel.wxk.sdk.adssdk.api.ShareCustomParams;
import com.jalsalia.vswxk.main.model.requestandresponse.ProductMediaDataModel;

import java.io.Serializable;
import java.util.List;

public class ShareInfoNewEntity extends ShareInfoNewBase{

    /**
     * TextUtils.isEmpty treats null and "" alike, so a vipPriceNew of null or "" falls back to
     * vipPrice. For example, vipPriceNew "" with vipPrice "99" returns "99". If both are unset,
     * vipPrice is returned as is, which may be null.
     */
    public String getVipPrice() {
        if (TextUtils.isEmpty(vipPriceNew)) {
            return vipPrice;
        }
        return vipPriceNew;
    }

    public String tid;
    public String sr;
    public String sourceType;
    public String goodsId;
    public String name;
    // 带角标逻辑老图
    public List<String> imageList;
    // 色块新图
    public String smallImage;
    // 关联视频、帖子
    public List<MediaInfo> mediaInfoList;
    public String selectImage;
    public String vipPrice;
    // 若vipPriceNew有值，就显示vipPriceNew；若vipPriceNew无值，就显示vipPrice
    public String vipPriceNew;
    // 小程序分享优惠信息：wxXiaochengxuCouponInfoDesc有值时前缀显示券，折扣区域显示wxXiaochengxuCouponInfoDescExt，价格区域显示wxXiaochengxuVipPriceNew；无值时券位置不显示
    public String wxXiaochengxuCouponInfoDesc;
    public String wxXiaochengxuCouponInfoDescExt;
    public String wxXiaochengxuVipPriceNew;
    public String wxXiaochengxucouponPriceSuff;
    public String couponInfoDesc;
    // 券两行文案
    public String couponInfoDescPartOne;
    public String couponInfoDescPartTwo;
    public String picCouponInfoDesc;
    public String picCouponInfoDescExt;
    public String marketPrice;
    public String priceTag;
    public String discount;
    public String showBuyBtn;
    // 判断海报优惠券是折扣券还是普通券 1:直接减券 2：打折券
    public String couponType;
    public String hotCount;
    public String detailUrl;
    public String couponFav;
    /**
     * Has no default value, so any read of shareDesc must allow for null.
     */
    public ShareDesc shareDesc;
    public String afterCoupon;
    public String couponPriceSuff;
    public String _adCode;
    public String _entryId;
    public String _originId;
    public ShareCustomParams shareCustomParams;
    // 价格下探icon url
    public String priceDownIconUrl;
    public List<GoodsLabel> tagList;
    // 商品sn（货号）
    public String sn;

    /**
     * Describes one entry of mediaInfoList. It is Serializable, so it can travel in an Intent or
     * Bundle.
     */
    public static class MediaInfo implements Serializable {
        /**
         * Starts false on each new instance, and nothing in this class sets it.
         */
        public boolean _isSelected = false;
        /**
         * 信息流类型
         *
         * "POST" = 帖子
         * "VIDEO" = 视频
         */
        public String mediaType;

        /**
         * 信息流id
         * 帖子、视频 这里对应具体帖子的id，视频ID
         */
        public long id;

        /**
         * 封面图
         */
        public String image;

        /**
         * 创建时间
         */
        public long createAt;

        /**
         * 标题
         */
        public String title;


        /**
         * 分享文案
         */
        public String shareText;

        /**
         * 小程序分享链接
         * 注意：当存素材（视频和营销素材类）时 此值为空
         */
        public String wxXiaochengxuLandingPageUrl;

        /**
         * 分享图
         */
        public String contentShareImageUrl;

        /**
         * 作者头像
         */
        public String authorAvatar;

        /**
         * 作者昵称
         */
        public String authorName;


        /**
         * 帖子支持的分享模板（营销素材）
         */
        public AdpShareContentModel.AdpShareContentVO materialShareContentInfo;

        /**
         * 视频支持的分享模板（视频）
         */
        public ProductMediaDataModel.VideoInfo videoInfo;

        /**
         * 帖子信息（帖子）
         */
        public ProductMediaDataModel.ArticleInfo articleInfo;

        /**
         * 帖子背景内容
         */
        public String posterBackgroundImage;

    }

    /**
     * String fields here default to null when absent, and goodsActType and goodsActStatus default
     * to 0.
     */
    public static class ShareDesc implements Serializable {

        /**
         * 商品优惠信息，例如[满300元送1支(250ml)]
         *  用于展示活动信息，不为null时要展示
         */
        public String goodsActDescForPoster;
        public String goodsActDescForMini;

        /**
         * 分享提示文案
         */
        public String shareTips;

        /**
         * 券描述
         */
        public String couponDescForPoster;
        public String couponDescForPosterOnPic;
        public String couponDescForMini;
        public String hiddenCouponDescForPoster;
        public String hiddenCouponDescForMini;


        /**
         * 比价信息
         */
        public String predictPrice;

        /**
         * 商品活动获取的信息，例如商品处于隐藏优惠券中
         */
        public int goodsActType;
        public int goodsActStatus;


    }
}
