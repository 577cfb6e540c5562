/*
 * Lets a presenter expose the view it works with.
 */
package com.welsaren.common.task;

public interface IPresenter {

    IView getView();

}
