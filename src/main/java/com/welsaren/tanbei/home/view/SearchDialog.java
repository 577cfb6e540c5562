/*
 * Offers clipboard text as a product search in a dialog using the BottomDialog style. Construction
 * reads and trims the clipboard, clears it, and shows up to 200 characters of the text. The submit
 * button dismisses the dialog and starts SearchProductListAcitivty with the full text as the
 * keyword extra. The static showSearchDialog skips the dialog when the clipboard is empty.
 */
package com.welsaren.tanbei.home.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.welsaren.tanbei.R;
import com.welsaren.tanbei.Utils.AppUtils;
import com.welsaren.tanbei.common.base.utils.AndroidUtils;
import com.welsaren.tanbei.home.activity.SearchProductListAcitivty;

public class SearchDialog {

    private Context context;
    private Dialog dialog;
    private String searchStr;
    private TextView search_tv;
    /**
     * When true, starting a search also finishes the hosting context, which must then be an
     * Activity for the cast to succeed.
     */
    private boolean needFinish;

    public SearchDialog(Context context) {
        this.context = context;
        initView();
    }

    public void setNeedFinish(boolean needFinish) {
        this.needFinish = needFinish;
    }

    private void initView() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.search_dialog_layout, null);
        search_tv = (TextView) contentView.findViewById(R.id.search_tv);
        contentView.findViewById(R.id.search_cancel).setOnClickListener(view -> {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        });
        contentView.findViewById(R.id.search_submit).setOnClickListener(view -> gotoSearch());
        dialog = new Dialog(context, R.style.BottomDialog);
        dialog.setContentView(contentView);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        // Width is 80% of the display width, truncated to int; for example, 1080 pixels gives 864.
        layoutParams.width = (int) (AndroidUtils.getDisplayWidth() * 0.8);
        dialog.getWindow().setAttributes(layoutParams);
        // Take the clipboard text as the search keyword, then clear the clipboard
        searchStr = AppUtils.getClipboardContent(context).trim();
        AppUtils.copy2Clipboard(context, "", null);
        if (!TextUtils.isEmpty(searchStr)) {
            // Only the label is shortened: a 250-character clip shows its first 200 characters
            // plus "..." while searchStr keeps all 250 for the search.
            if (searchStr.length() > 200) {
                search_tv.setText(searchStr.substring(0, 200) + "...");
            } else {
                search_tv.setText(searchStr);
            }
        }
    }

    private void gotoSearch() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        // With empty text, submit only closes the dialog and starts no search.
        if (!TextUtils.isEmpty(searchStr)) {
            Intent intent = new Intent(context, SearchProductListAcitivty.class);
            intent.putExtra("keyword", searchStr);
            context.startActivity(intent);
            if (needFinish) {
                ((Activity)context).finish();
            }
        }
    }

    public void show() {
        dialog.show();
    }

    public void dimiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static void showSearchDialog(Context context) {
        // The clipboard must be checked before construction, because the constructor clears it.
        String clipboardContent = AppUtils.getClipboardContent(context).trim();
        if (TextUtils.isEmpty(clipboardContent)) {
            return;
        }
        SearchDialog searchDialog = new SearchDialog(context);
        searchDialog.setNeedFinish(true);
        searchDialog.show();
    }
}
