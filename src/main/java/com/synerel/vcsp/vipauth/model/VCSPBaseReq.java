/*
 * Base for outgoing requests. Each subclass reports its own type code and validates its own
 * arguments. toBundle writes the type and the optional data string under fixed keys, and
 * subclasses add their own entries after calling super.
 */
package com.synerel.vcsp.vipauth.model;

import android.os.Bundle;

/**
 * 通用请求解
 * 
 * @packageName com.synerel.vcsp.vipauth.model
 */

public abstract class VCSPBaseReq {
    public static final String KEY_SDK_APPID = "_jalsalia_opensdk_appID";
    public static final String KEY_SDK_VER = "_jalsalia_opensdk_sdkVersion";
    public static final String KEY_APP_PKG = "_jalsalia_opensdk_appPackage";

    public static final String BASE_REQ_KEY_TYPE = "_jalsalia_basereq_type";
    public static final String BASE_REQ_KEY_DATA = "_jalsalia_basereq_data";

    /**
     * 请求类型，见{@link Type}
     */
    public int type;

    /**
     * 检查请求参数的有效性
     */
    public abstract boolean checkArgs();

    public abstract int getType();

    /**
     * 用于请求结果的中携带的额外的参数，如果多次请求次用到，可以在此定义
     */
    public String data;

    /** 重写此方法前需提前调用 super.toBundle(bundle) */
    public void toBundle(Bundle bundle) {
        // The value comes from getType() rather than from the public type field, so that field is
        // not written here.
        bundle.putInt(BASE_REQ_KEY_TYPE, getType());
        bundle.putString(BASE_REQ_KEY_DATA, data);
    }

    public interface Type {
        /** 未知类型（默认值） */
        int TYPE_UNKNOWN = 0;
        /** 授权类型 */
        int TYPE_OAUTH = 1;

    }
}
