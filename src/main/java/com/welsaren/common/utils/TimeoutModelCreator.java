/*
 * Rebuilds a TimeoutModel from a Parcel through its Parcel constructor, reachable from this same
 * package, and allocates arrays; TimeoutModel uses it as CREATOR.
 */
package com.welsaren.common.utils;

import android.os.Parcel;
import android.os.Parcelable;

final class TimeoutModelCreator implements Parcelable.Creator<AppNetworkTimeoutUtil.TimeoutModel> {

    @Override
    public AppNetworkTimeoutUtil.TimeoutModel createFromParcel(Parcel source) {
        return new AppNetworkTimeoutUtil.TimeoutModel(source);
    }

    @Override
    public AppNetworkTimeoutUtil.TimeoutModel[] newArray(int size) {
        return new AppNetworkTimeoutUtil.TimeoutModel[size];
    }
}
