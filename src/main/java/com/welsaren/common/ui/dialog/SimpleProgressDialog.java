package com.welsaren.common.ui.dialog;

import com.welsaren.common.dialog.ProgressDialogManager;

/**
 * The older name of ProgressDialogManager (static show/dismiss of the loading dialog).
 */
public class SimpleProgressDialog extends ProgressDialogManager {
}
