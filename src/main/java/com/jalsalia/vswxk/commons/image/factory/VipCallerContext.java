/*
 * Carries per-request image data, chiefly an AutoMultiImageUrl, built through a small builder.
 * build() hands its references to the new context without copying. Two contexts built from one
 * Builder therefore share the same retryImageUrlList object.
 */
package com.jalsalia.vswxk.commons.image.factory;

import java.util.ArrayList;
import java.util.List;

public class VipCallerContext {
    public AutoMultiImageUrl autoMultiImageUrl;

    @Deprecated
    public List<String> retryImageUrlList = null; // 废弃，暂时保留

    public static class Builder {

        public AutoMultiImageUrl autoMultiImageUrl;

        /**
         * Non-null from the start, so addRetryImageUrl never needs a null check.
         */
        private List<String> retryImageUrlList = new ArrayList<String>(); // 废弃，暂时保留

        @Deprecated
        public Builder addRetryImageUrl(String url) { // 废弃，暂时保留
            retryImageUrlList.add(url);
            return this;
        }

        public Builder setAutoMultiImageUrl(AutoMultiImageUrl autoMultiImageUrl) {
            this.autoMultiImageUrl = autoMultiImageUrl;
            return this;
        }

        public VipCallerContext build() {
            VipCallerContext vipCallerContext = new VipCallerContext();
            vipCallerContext.autoMultiImageUrl = autoMultiImageUrl;
            vipCallerContext.retryImageUrlList = retryImageUrlList;
            return vipCallerContext;
        }
    }
}
