/*
 * Callbacks that report account results to the screen: reset and SMS results as booleans, login
 * and register as LoginResult.
 */
package com.welsaren.tanbei.session.view;

import com.welsaren.tanbei.session.model.LoginResult;

public interface ILoginView {
    void resetPassword(boolean b);

    void register(LoginResult loginResult);

    void login(LoginResult loginResult);

    void getMsmCode(boolean b);

}
