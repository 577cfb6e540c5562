/*
 * Minimal view contract that only supplies an Android Context.
 */
package com.welsaren.common.task;

import android.content.Context;

public interface IView {

    Context getContext();

}
