/*
 * Callbacks for WeChat sign-in: success with a LoginResult or failure with the raw response, plus
 * access-token success or failure.
 */
package com.welsaren.tanbei.session.view;

import com.welsaren.common.model.ApiResponseObj;
import com.welsaren.tanbei.session.model.LoginResult;

public interface IWXLoginView {
    void loginSuccess(LoginResult loginResult);

    void loginFail(ApiResponseObj apiResponseObj);

    void accessTokenSuccess(Object data);

    void accessTokenFail();
}
