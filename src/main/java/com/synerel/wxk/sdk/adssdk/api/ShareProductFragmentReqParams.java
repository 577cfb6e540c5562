package com.synerel.wxk.sdk.adssdk.api;

import java.util.Set;

/**
 * Parameters of VipAdsSDK.getProductFragmentMap: a goods share plus the fragments wanted.
 */
public class ShareProductFragmentReqParams extends ShareProductReqParams {

    public Set<Product> fragmentTag;

    public enum Product {
        POSTER,
        Link,
        MATERIAL
    }
}
