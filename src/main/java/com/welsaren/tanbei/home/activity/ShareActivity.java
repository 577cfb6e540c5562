/*
 * Shows a goods-sharing screen. A presenter is started with the goods, item and coupon ids from
 * the launching intent and reports back through onGetGoodsShareSuccess, which fills the recommend,
 * comment and last-message texts and turns image URLs into entries of a horizontal image list.
 * Copy buttons put the recommend text, or the comment text plus the optional last message, on the
 * clipboard. The share button downloads each selected image, saves every bitmap that arrives and
 * counts finished downloads. When the last download finishes, the saved URIs and the recommend
 * text go to a multi-share intent.
 */
package com.welsaren.tanbei.home.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.welsaren.common.ui.dialog.SimpleProgressDialog;
import com.welsaren.common.ui.recyclerview.SpaceItemDecoration;
import com.welsaren.tanbei.R;
import com.welsaren.tanbei.Utils.AppUtils;
import com.welsaren.tanbei.common.base.activity.BaseActivity;
import com.welsaren.tanbei.common.base.utils.AndroidUtils;
import com.welsaren.tanbei.common.base.utils.BaseConfig;
import com.welsaren.tanbei.common.base.utils.glide.GlideUtils;
import com.welsaren.tanbei.home.adapter.ShareImgeAdapter;
import com.welsaren.tanbei.home.interfaces.IGoodsShareView;
import com.welsaren.tanbei.home.model.ShareModel;
import com.welsaren.tanbei.home.model.ShareResult;
import com.welsaren.tanbei.home.presenter.SharePresenter;
import com.welsaren.tanbei.home.view.SearchDialog;
import com.welsaren.tanbei.home.view.ShareViewUtils;

import java.util.ArrayList;
import java.util.List;

public class ShareActivity extends BaseActivity implements IGoodsShareView {

    private RecyclerView recyclerview;
    private ShareImgeAdapter shareImgeAdapter;
    private View choose_tips;
    private TextView choose_num;
    private TextView last_messag_tv;
    private CheckBox item_show_checkbox;
    private View share_copy_recommon_btn;
    private TextView share_copy_recommon_tv;
    private View share_copy_bbs_btn;
    private TextView share_copy_bbs_tv;
    private View display_last_msg;

    /**
     * Text appended to commentMessage when the comment is copied. resetLastMsgView sets it to
     * lastMessage when the checkbox is checked and to null when it is unchecked.
     */
    private String extraCommentMsg;

    /**
     * Count of downloads that have called back, whether or not they succeeded. gotoShare resets it
     * to 0, and wakeUpShareProcess compares it with totalLoadImgNum.
     */
    private int curLoadImgNum;
    private int totalLoadImgNum;
    /**
     * Only successful downloads add a URI here, so it can hold fewer entries than totalLoadImgNum.
     * Each share press replaces it with a new list.
     */
    private ArrayList<Uri> sharePicUris;
    /**
     * This field, commentMessage and lastMessage are null whenever the server value is empty. The
     * copy buttons check them before copying.
     */
    private String recommendMessage;
    private String commentMessage;
    private String lastMessage;

    @Override
    protected void initView(Bundle savedInstanceState) {
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title)).setText("分享商品");
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        choose_tips = findViewById(R.id.choose_tips);
        choose_num = (TextView) findViewById(R.id.choose_num);
        last_messag_tv = (TextView) findViewById(R.id.last_messag_tv);
        item_show_checkbox = (CheckBox) findViewById(R.id.item_show_checkbox);
        share_copy_recommon_btn = findViewById(R.id.share_copy_recommon_btn);
        share_copy_recommon_tv = (TextView) findViewById(R.id.share_copy_recommon_tv);
        share_copy_bbs_btn = findViewById(R.id.share_copy_bbs_btn);
        share_copy_bbs_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(commentMessage)) {
                    // When extraCommentMsg is set, the two texts are joined with a newline. For
                    // example, "A" and "B" are copied as "A\nB". When commentMessage is empty,
                    // nothing is copied.
                    AppUtils.copy2Clipboard(ShareActivity.this, TextUtils.isEmpty(extraCommentMsg) ? commentMessage : commentMessage + "\n" + extraCommentMsg, "复制成功");
                }
            }
        });
        share_copy_bbs_tv = (TextView) findViewById(R.id.share_copy_bbs_tv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerview.setLayoutManager(layoutManager);
        // The decoration gets 0 and 5 dp converted to pixels for the current screen density, and
        // its top spacing is turned off.
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration
                (0, AndroidUtils.dip2px(this, 5));
        itemDecoration.setNeedSpaceTop(false);
        recyclerview.addItemDecoration(itemDecoration);
        recyclerview.setNestedScrollingEnabled(false);
        shareImgeAdapter = new ShareImgeAdapter(this);
        shareImgeAdapter.setOnSelectPostionListener(new ShareImgeAdapter.OnSelectPostionListener() {
            @Override
            public void onSelect(int selectNum) {
                // selectNum comes from the adapter. The count badge is shown only when at least
                // one image is selected.
                if (selectNum > 0) {
                    choose_num.setText(selectNum + "");
                    choose_tips.setVisibility(View.VISIBLE);
                } else {
                    choose_tips.setVisibility(View.GONE);
                }
            }
        });
        share_copy_recommon_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(recommendMessage)) {
                    AppUtils.copy2Clipboard(ShareActivity.this, recommendMessage, "复制成功");
                }
            }
        });
        recyclerview.setAdapter(shareImgeAdapter);
        display_last_msg = findViewById(R.id.display_last_msg);
        // Tapping this view flips the checkbox through resetLastMsgView, which keeps the checkbox,
        // the last-message text and extraCommentMsg in step.
        display_last_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetLastMsgView();
            }
        });
        findViewById(R.id.share_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoShare();
            }
        });
    }

    private void resetLastMsgView() {
       // Each branch changes all three together. Unchecking hides the text and drops the extra
       // comment; checking shows the text and attaches the current lastMessage.
       if (item_show_checkbox.isChecked()) {
           last_messag_tv.setVisibility(View.GONE);
           item_show_checkbox.setChecked(false);
           extraCommentMsg = null;
       } else {
           item_show_checkbox.setChecked(true);
           last_messag_tv.setVisibility(View.VISIBLE);
           extraCommentMsg = lastMessage;
       }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // getStringExtra yields null for any extra the launching intent did not set, so the
        // presenter may receive null ids.
        SharePresenter presenter = new SharePresenter(this, this);
        presenter.init(getIntent().getStringExtra("goods_id"),
                getIntent().getStringExtra("item_id"),
                getIntent().getStringExtra("couponId"));
    }

    private void gotoShare() {
        // A fresh list and a reset counter mean a second press starts a new share instead of
        // adding to the last one.
        sharePicUris = new ArrayList<>();
        List<ShareModel> imgs = getSelectImgs();
        curLoadImgNum = 0;
        // With no selection there is no dialog, no download and no share.
        if(imgs != null && imgs.size() > 0) {
            SimpleProgressDialog.show(this);
            // The total is set before any download starts, so every callback compares against the
            // final count.
            totalLoadImgNum = imgs.size();
            for (int i = 0; i < totalLoadImgNum; i++) {
                // Exactly one of finish or loadError calls wakeUpShareProcess for each image. For
                // example, with 3 selected images and one failure, the counter goes 1, 2, 3 and
                // the share gets 2 URIs.
                GlideUtils.downloadImageforShare(this, imgs.get(i).imageUrl, new GlideUtils.ImageDownloadCallback() {
                    @Override
                    public void finish(Bitmap bitmap) {
                        if (bitmap != null) {
                            sharePicUris.add(ShareViewUtils.saveShareImage(getApplicationContext(), bitmap));
                        }
                        wakeUpShareProcess();
                    }

                    @Override
                    public void loadError(Drawable errorDrawable) {
                        wakeUpShareProcess();
                    }
                });

            }
        }
    }

    private void wakeUpShareProcess() {
        curLoadImgNum++;
        // The share fires only on the callback that brings the count level with the total, which
        // is the last one to finish in any order.
        if (curLoadImgNum == totalLoadImgNum) {
            SimpleProgressDialog.dismiss();
            ShareViewUtils.multiShareIntent(ShareActivity.this,
                    sharePicUris,
                    !TextUtils.isEmpty(recommendMessage)? recommendMessage.toString() : null);
        }
    }

    @Override
    public void onGetGoodsShareSuccess(ShareResult shareResult) {
        // A null result changes nothing. Otherwise each text field is replaced or, when empty,
        // cleared in both the field and its TextView.
        if (shareResult != null) {
            if (!TextUtils.isEmpty(shareResult.recommendMessage)) {
                recommendMessage = shareResult.recommendMessage;
                share_copy_recommon_tv.setText(shareResult.recommendMessage);
            }else {
                recommendMessage = null;
                share_copy_recommon_tv.setText("");
            }
            if (!TextUtils.isEmpty(shareResult.commentMessage)) {
                commentMessage = shareResult.commentMessage;
                share_copy_bbs_tv.setText(shareResult.commentMessage);
            } else {
                commentMessage = null;
                share_copy_bbs_tv.setText("");
            }
            if (!TextUtils.isEmpty(shareResult.lastMessage)) {
                last_messag_tv.setText(shareResult.lastMessage);
                lastMessage = shareResult.lastMessage;
            } else {
                lastMessage = null;
                last_messag_tv.setText("");
            }
            // If the checkbox is already checked, the extra comment is refreshed so the next copy
            // uses the new last message.
            if (item_show_checkbox.isChecked()) {
                extraCommentMsg = lastMessage;
            }
            // The adapter is updated only for a non-empty image list. An empty or null list leaves
            // any images already shown.
            if (shareResult.images != null && shareResult.images.size() > 0) {
                ArrayList<ShareModel> imgMsg = new ArrayList<>();
                for (String img : shareResult.images) {
                    ShareModel model = new ShareModel();
                    model.imageUrl = img;
                    imgMsg.add(model);
                }
                shareImgeAdapter.updateData(imgMsg);
            }
        }
    }

    @Override
    public void onGetGoodsSharelFail(String msg) {

    }

    /**
     * Selected positions are stored as strings. Each one is parsed with Integer.valueOf and used
     * as an index into the adapter's data. The result is an empty list, never null, when nothing
     * is selected.
     */
    private List<ShareModel> getSelectImgs() {
        List<ShareModel> imgs = new ArrayList<>();
        if (shareImgeAdapter != null && shareImgeAdapter.getSelectPos() != null
                && shareImgeAdapter.getSelectPos().size() > 0) {
            if (shareImgeAdapter.getDataSource() != null) {
                for (String pos : shareImgeAdapter.getSelectPos()) {
                    imgs.add(shareImgeAdapter.getDataSource().get(Integer.valueOf(pos)));
                }
            }
        }
        return imgs;
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_share_layout;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the base teardown and removes files through ShareViewUtils.deleteAllFile.
        ShareViewUtils.deleteAllFile(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // BaseConfig.isShow is a static flag shared across screens. The first resume that finds it
        // false sets it and shows the search dialog; later resumes skip the dialog while the flag
        // stays true.
        if (!BaseConfig.isShow){
            BaseConfig.isShow = true;
            SearchDialog.showSearchDialog(this);
        }
    }
}
