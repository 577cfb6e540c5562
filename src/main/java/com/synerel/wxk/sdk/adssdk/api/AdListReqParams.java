package com.synerel.wxk.sdk.adssdk.api;

import com.synerel.common.model.BaseReqParams;

/**
 * Parameters of VipAdsSDK.adList; also travels as an Intent extra to the ad pop-up screens.
 */
public class AdListReqParams extends BaseReqParams {

    /**
     * Which ad view to build; sent as its value.
     */
    public AdType shopWindowType;
    /**
     * 佣金折扣比例
     */
    public Integer commissionDiscountRate;
    public Integer imageHeight;
    public Integer imageWidth;

    public enum AdType {
        BANNER(1),
        PRODUCT_BILLBOARD_TYPE(2),
        PRODUCT_LIST(3);

        private final int value;

        AdType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * The type whose value reads as the given text, else defaultType.
         */
        public static AdType getAdType(String value, AdType defaultType) {
            for (AdType type : values()) {
                if (String.valueOf(type.value).equals(value)) {
                    return type;
                }
            }
            return defaultType;
        }
    }
}
