/*
 * Callbacks that deliver the user result or a failure message to a view.
 */
package com.welsaren.tanbei.home.interfaces;

import com.welsaren.tanbei.home.model.UserResult;

public interface IUserView {
    void onGetUserSuccess(UserResult result);

    void onGetUserFail(String msg);
}
