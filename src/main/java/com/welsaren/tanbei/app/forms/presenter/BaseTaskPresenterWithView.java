/*
 * Base presenter that ties background tasks to a Context and an optional view, and adds shared
 * progress and error handling. The progress dialog is shown when processing starts and dismissed
 * when it finishes. Any task exception is logged and shown to the user as the network_error
 * string. Subclasses still have to write onConnection and deliver results to their own view.
 */
package com.welsaren.tanbei.app.forms.presenter;

import android.content.Context;

import com.welsaren.common.dialog.ProgressDialogManager;
import com.welsaren.common.task.BaseTaskPresenter;
import com.welsaren.tanbei.R;
import com.welsaren.tanbei.app.forms.view.interfaces.IBaseView;
import com.welsaren.tanbei.common.base.log.TraceLog;
import com.welsaren.tanbei.common.base.utils.ToastUtils;

public abstract class BaseTaskPresenterWithView<T, TBV> extends BaseTaskPresenter<T> {
    protected IBaseView<TBV> view;
    protected Context context;

    public BaseTaskPresenterWithView(Context context, IBaseView<TBV> view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Leaves view null, so subclasses built this way must not use the inherited view field.
     */
    public BaseTaskPresenterWithView(Context context) {
        this.context = context;
    }

    @Override
    public void onException(int taskId, Exception ex, Object... params) {
        super.onException(taskId, ex, params);
        TraceLog.error(this.getClass(), "系统异常", ex);
        ToastUtils.showShort(context.getResources().getString(R.string.network_error));
    }

    @Override
    public void onProcessFinish() {
        // The dismiss sits in finally so the dialog closes even if the base finish handler throws.
        try {
            super.onProcessFinish();
        } finally {
            ProgressDialogManager.dismiss();
        }
    }

    @Override
    public void onProcessStart() {
        super.onProcessStart();
        ProgressDialogManager.show(context);
    }
}
