/*
 * Rebuilds a NetWorkTimeoutModel from a Parcel through its Parcel constructor, reachable from this
 * same package, and allocates arrays; NetWorkTimeoutModel uses it as CREATOR.
 */
package com.welsaren.common.utils;

import android.os.Parcel;
import android.os.Parcelable;

final class NetWorkTimeoutModelCreator implements Parcelable.Creator<AppNetworkTimeoutUtil.NetWorkTimeoutModel> {

    @Override
    public AppNetworkTimeoutUtil.NetWorkTimeoutModel createFromParcel(Parcel source) {
        return new AppNetworkTimeoutUtil.NetWorkTimeoutModel(source);
    }

    @Override
    public AppNetworkTimeoutUtil.NetWorkTimeoutModel[] newArray(int size) {
        return new AppNetworkTimeoutUtil.NetWorkTimeoutModel[size];
    }
}
