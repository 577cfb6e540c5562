/*
 * Callbacks that deliver the startup result or a failure message to a view.
 */
package com.welsaren.tanbei.home.interfaces;

import com.welsaren.tanbei.home.model.StartUpResult;

public interface ISatrtUpView {
    void onGetStartupSueecss(StartUpResult result);

    void onGgetStartupFail(String msg);
}
