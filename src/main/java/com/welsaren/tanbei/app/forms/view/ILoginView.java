/*
 * Contract a login screen implements so login logic can show loading, toggle the login button and
 * hand back the LoginRep result.
 */
package com.welsaren.tanbei.app.forms.view;

import com.welsaren.tanbei.app.model.response.LoginRep;

public interface ILoginView{
	void showLoading(boolean isShow);
	void setLoginEnabled(boolean enabled);
	void onLoginSuccess(LoginRep response);
	void onLoginFailure(LoginRep error);
}
