/*
 * Share data for posters: share info, a list of poster templates, user nickname and a QR code URL.
 * posterLocalType selects goods posters (0) or invite posters (1), and isPosterSupportStyle
 * filters templates by comparing each template's type string with the style names of the matching
 * enum. Each enum's toString returns its lower-case style name, and that name is what the
 * comparison uses.
 */
package com.jalsalia.vswxk.main.model.entity;

import java.io.Serializable;
import java.util.List;

public class ShareInfoNewBase implements Serializable {

    /**
     * Starts at 0, the goods poster case; any value other than 0 or 1 makes every template
     * unsupported.
     */
    public int posterLocalType = 0;
    public ShareInfo shareInfo;
    public List<PosterInfoVo> posterInfos;
    public UserNicknameInfo userNickname;
    public String wxXiaochengxuQRCodeUrl;

    public static class UserNicknameInfo implements Serializable {
        public String userId;
        public String nickname;
        public String picture;
    }

    public static class PosterInfoVo implements Serializable {
        public int downloadCount = 0;
        public String type;
        public String tplImageUrl;
        public String logoImgUrl;
        public String recommend;

        public enum PosterStyleGoods {
            STYLE1("style1"), // style
            STYLE2("style2"),
            STYLE3("style3"),
            STYLE4("style4"),
            STYLE5("style5");

            /**
             * Set once in the constructor; toString returns it, so STYLE3 prints style3 rather
             * than the constant name.
             */
            private String styleName = "";

            PosterStyleGoods(String styleName) {
                this.styleName = styleName;
            }

            @Override
            public String toString() {
                return styleName;
            }
        }

        /**
         * Invite posters accept one style fewer than goods posters: style1 to style4.
         */
        public enum PosterStyleInvited {
            STYLE1("style1"), // style
            STYLE2("style2"),
            STYLE3("style3"),
            STYLE4("style4");

            private String styleName = "";

            PosterStyleInvited(String styleName) {
                this.styleName = styleName;
            }

            @Override
            public String toString() {
                return styleName;
            }
        }
    }

    /**
     * Returns false for null, then branches on posterLocalType: 0 accepts style1 to style5, 1
     * accepts style1 to style4, and any other value gives false. For example, style5 passes with 0
     * but fails with 1. A null type fails in every case because the constant string is the
     * receiver of equals, and matching is case-sensitive, so STYLE1 is rejected.
     */
    public boolean isPosterSupportStyle(PosterInfoVo posterInfo) {
        if (posterInfo == null)
            return false;
        switch (posterLocalType) {
            case 0: // 商品海报
                // 目前是当前所有商品风格展示出来
                if (posterInfo != null
                        && (PosterInfoVo.PosterStyleGoods.STYLE1.toString().equals(posterInfo.type)
                        || PosterInfoVo.PosterStyleGoods.STYLE2.toString().equals(posterInfo.type)
                        || PosterInfoVo.PosterStyleGoods.STYLE3.toString().equals(posterInfo.type)
                        || PosterInfoVo.PosterStyleGoods.STYLE4.toString().equals(posterInfo.type)
                        || PosterInfoVo.PosterStyleGoods.STYLE5.toString().equals(posterInfo.type))) {
                    return true;
                }

                // break leads to the final false, so an unmatched goods type never falls into the
                // invite case.
                break;
            case 1: // 邀请海报
                if (posterInfo != null
                        && (PosterInfoVo.PosterStyleInvited.STYLE1.toString().equals(posterInfo.type)
                        || PosterInfoVo.PosterStyleInvited.STYLE2.toString().equals(posterInfo.type)
                        || PosterInfoVo.PosterStyleInvited.STYLE3.toString().equals(posterInfo.type)
                        || PosterInfoVo.PosterStyleInvited.STYLE4.toString().equals(posterInfo.type))) {
                    return true;
                }

                break;
        }

        return false;
    }

    public static class ShareInfo implements Serializable {
        public String cpsUrl;              //分享链接(正常都能打开,显示文章信息)
        public String description;         //分享内容描述
        public String shareText;           //分享内容描述
        public String shareImgUrl;         //分享图
        public String wxSmallShareImgUrl;
        public String shareTitle;          //分享内容 标题
        public String wxXiaochengxuUrl;    //微信小程序跳转链接（支持用微信小程序打开）
        public Rebate rebate;
        public String shareCode;
        public String schemeCode;
        public String adCode;
    }

    /**
     * Carries only the sign and two commission strings, fewer fields than ProductDetail.RebateVo.
     */
    public static class Rebate implements Serializable {
        public String sign;
        public String commissionValue;                  //分佣
        public String commissionValueNewcust;          //新人分佣
    }
}
