/*
 * Offers a product search for text found on the clipboard. show() is the only way to create an
 * instance: it reads the clipboard and, if the trimmed text is non-empty, builds a dialog that
 * displays the text with three source buttons. Picking a source dismisses the dialog, saves the
 * keyword to search history, overwrites the clipboard with empty text, and opens the search list
 * with the keyword and a numeric search type. If the caller is a goods detail screen, that screen
 * is then finished.
 */
package com.welsaren.tanbei.app.forms.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.welsaren.tanbei.R;
import com.welsaren.tanbei.app.helpers.SearchHistory;
import com.welsaren.tanbei.base.utils.AppUtil;
import com.welsaren.tanbei.app.constants.base.SourceEnum;
import com.welsaren.tanbei.app.forms.activity.goods.GoodsDetailActivity;
import com.welsaren.tanbei.app.forms.activity.goods.GoodsSearchListAcitivty;
import com.welsaren.tanbei.common.base.utils.AppConstants;
import com.welsaren.tanbei.common.base.utils.DensityUtils;

public class SearchDialog {

    private Dialog dialog;
    private TextView searchText;
    private Activity activity;
    private String keyword;

    private SearchDialog(Activity activity, String keyword) {
        this.activity = activity;
        this.keyword = keyword;
        initView();
    }

    private void initView() {
        View rootView = LayoutInflater.from(activity)
                .inflate(R.layout.search_dialog_layout, null);
        searchText = (TextView) rootView.findViewById(R.id.search_tv);

        dialog = new Dialog(activity, R.style.BottomDialog);
        dialog.setContentView(rootView);
        dialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // The dialog width is 80% of the screen; for example, a 1080 px wide screen gives 864 px.
        params.width = (int) (DensityUtils.getScreenWidth() * 0.8);
        dialog.getWindow().setAttributes(params);
        searchText.setText(keyword);

        // The close button only dismisses the dialog, while each source button dismisses it and
        // then searches.
        rootView.findViewById(R.id.close_btn).setOnClickListener(v -> dismissDialog());
        rootView.findViewById(R.id.btn_taobao).setOnClickListener(v -> searchBy(SourceEnum.ALI));
        rootView.findViewById(R.id.btn_jd).setOnClickListener(v -> searchBy(SourceEnum.JD));
        rootView.findViewById(R.id.btn_pdd).setOnClickListener(v -> searchBy(SourceEnum.DUODUO));
    }

    private void searchBy(SourceEnum sourceEnum) {
        // The dialog is dismissed first, so it closes even when the blank check below skips the
        // search.
        dismissDialog();
        if(!TextUtils.isEmpty(keyword) && !"".equals(keyword.trim())) {
            String keyword = this.keyword.trim();
            SearchHistory.addKeyword(keyword);
            // The keyword has already been taken from the field, so replacing the clipboard with
            // empty text loses nothing needed here.
            AppUtil.copy2Clipboard(this.activity, "", null);
            Intent searchIntent = new Intent(this.activity, GoodsSearchListAcitivty.class);
            searchIntent.putExtra("keyword", keyword);
            // The source maps to search_type as ALI 0, JD 1 and DUODUO 2, and any other value
            // falls back to 0.
            int searchType = 0;
            switch (sourceEnum) {
                case ALI:
                    searchType = 0;
                    break;
                case JD:
                    searchType = 1;
                    break;
                case DUODUO:
                    searchType = 2;
                    break;
                default:
                    searchType = 0;
                    break;
            }
            searchIntent.putExtra("search_type", searchType);
            this.activity.startActivity(searchIntent);
            // Finishing a detail-screen caller means pressing back from the search list does not
            // return to that detail page.
            if(this.activity instanceof GoodsDetailActivity) {
                this.activity.finish();
            }
        }
    }

    private void showDialog() {
        dialog.show();
    }

    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * When canReadClipboard() is false, nothing happens at all. Otherwise the read is posted to
     * the decor view, which defers it to a later pass of the main thread's message queue.
     */
    public static void show(Activity activity) {
        if(AppConstants.canReadClipboard()) {
            activity.getWindow().getDecorView().post(() -> {
                String keyword = AppUtil.getClipboardContent(activity).trim();
                if(!TextUtils.isEmpty(keyword)) {
                    new SearchDialog(activity, keyword).showDialog();
                }
            });
        }
    }
}
