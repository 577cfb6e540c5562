/*
 * Builds a share page for one goods item. initData asks SharePresenter for share content using the
 * intent's ids, and the typed onGetDataSuccess fills the recommend, comment and last-message texts
 * and the image list. The user selects images in ShareImgeAdapter. The download, WeChat and
 * Moments actions turn the selected positions into ShareModels, show a progress dialog, and start
 * a thread that requests each image through GlideUtils with a callback sharing one AtomicInteger
 * and the total. For sharing, a concurrent queue is also passed; shareImages takes that same
 * queue, total and counter and acts only once the counter equals the total, copying text to the
 * clipboard and handing the bitmaps to ShareHelper2.
 */
package com.welsaren.tanbei.app.forms.activity.goods;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welsaren.common.dialog.ProgressDialogManager;
import com.welsaren.common.ui.recyclerview.SpaceItemDecoration;
import com.welsaren.tanbei.R;
import com.welsaren.tanbei.app.forms.adapter.ShareImgeAdapter;
import com.welsaren.tanbei.app.forms.presenter.goods.SharePresenter;
import com.welsaren.tanbei.app.forms.view.CheckPermissionDialog;
import com.welsaren.tanbei.app.forms.view.interfaces.BaseViewHelper;
import com.welsaren.tanbei.app.forms.view.interfaces.IBaseView;
import com.welsaren.tanbei.app.helpers.ShareHelper2;
import com.welsaren.tanbei.base.utils.AppUtil;
import com.welsaren.tanbei.app.model.ShareModel;
import com.welsaren.tanbei.app.model.response.ShareResultRep;
import com.welsaren.tanbei.common.base.activity.BaseActivity;
import com.welsaren.tanbei.common.base.constants.CommonErrorEnum;
import com.welsaren.tanbei.common.base.log.TraceLog;
import com.welsaren.tanbei.common.base.utils.DensityUtils;
import com.welsaren.tanbei.common.base.utils.PermissionUtils;
import com.welsaren.tanbei.common.base.utils.ToastUtils;
import com.welsaren.tanbei.common.base.utils.glide.GlideUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 分享商品信息压面
 */
public class GoodsShareActivity extends BaseActivity implements IBaseView {

    private ShareImgeAdapter imageAdapter;
    private RecyclerView recyclerView;
    private TextView chooseNumView;
    private View chooseTipsView;
    private TextView commentText;
    private View copyBbsButton, copyRecommendButton, displayLastMsgButton;
    private TextView recommendText;
    private CheckBox showLastMsgCheckBox;
    /**
     * Each text field is null when the response left it empty, so the copy and share paths can
     * test it with isEmpty.
     */
    private String recommendMessage;
    private String commentMessage;
    private String lastMessage;
    /**
     * Equals lastMessage while the checkbox is checked and is null otherwise; it is appended to
     * the copied comment text.
     */
    private String selectedLastMessage;
    private TextView lastMessageText;

    private void shareToWechat() {
        shareSelected(true);
    }

    /**
     * The checkbox state drives the toggle and is set here in code, with the text's visibility
     * following it: checked goes to hidden and null, unchecked goes to shown and lastMessage.
     */
    private void toggleLastMessage() {
        if(showLastMsgCheckBox.isChecked()) {
            lastMessageText.setVisibility(View.GONE);
            showLastMsgCheckBox.setChecked(false);
            selectedLastMessage = null;
        } else {
            showLastMsgCheckBox.setChecked(true);
            lastMessageText.setVisibility(View.VISIBLE);
            selectedLastMessage = lastMessage;
        }
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.goods_share_layout;
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Any of these four extras may be null; the presenter reports back through the IBaseView
        // callbacks of this activity.
        String goodsId = getIntent().getStringExtra("goods_id");
        String itemId = getIntent().getStringExtra("item_id");
        String couponId = getIntent().getStringExtra("couponId");
        String source = getIntent().getStringExtra("source");
        SharePresenter presenter = new SharePresenter(this, this);
        presenter.share(goodsId, itemId,couponId, source);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        findViewById(R.id.back_btn).setOnClickListener(v->finish());
        ((TextView) findViewById(R.id.title)).setText("分享商品");
        recyclerView =  findViewById(R.id.recyclerview);
        chooseTipsView = findViewById(R.id.choose_tips);
        chooseNumView = findViewById(R.id.choose_num);
        lastMessageText = findViewById(R.id.last_messag_tv);
        showLastMsgCheckBox = findViewById(R.id.item_show_checkbox);
        copyRecommendButton = findViewById(R.id.share_copy_recommon_btn);
        recommendText = findViewById(R.id.share_copy_recommon_tv);
        copyBbsButton = findViewById(R.id.share_copy_bbs_btn);

        // Nothing is copied when there is no comment; with a selected last message the copy is the
        // comment, a newline, then that message.
        copyBbsButton.setOnClickListener(v->{
            if (!TextUtils.isEmpty(commentMessage)) {
                String copyCommentText = commentMessage;
                if(!TextUtils.isEmpty(selectedLastMessage)) {
                    copyCommentText += "\n";
                    copyCommentText += selectedLastMessage;
                }
                AppUtil.copy2Clipboard(this, copyCommentText, "复制成功");
            }
        });
        commentText =  findViewById(R.id.share_copy_bbs_tv);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(0,
                DensityUtils.dp2px(this, 5f));
        itemDecoration.setIncludeFirstTop(false);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setNestedScrollingEnabled(false);

        imageAdapter = new ShareImgeAdapter(this);
        // The selection badge shows the count only while at least one image is selected.
        imageAdapter.setListener(count -> {
            if(count > 0) {
                chooseNumView.setText("" + count);
                chooseTipsView.setVisibility(View.VISIBLE);
            } else {
                chooseTipsView.setVisibility(View.GONE);
            }
        });

        copyRecommendButton.setOnClickListener(v->{
            if (!TextUtils.isEmpty(recommendMessage)) {
                AppUtil.copy2Clipboard(this, recommendMessage, "复制成功");
            }
        });

        // With storage permission the images download at once. Otherwise one dialog is created
        // lazily and reused on later taps; confirming dismisses it and requests the permission,
        // and PermissionResultConsumer handles the answer. The dialog cannot be cancelled, so the
        // user must use its buttons.
        findViewById(R.id.download_btn).setOnClickListener(v->{
            if (PermissionUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                downloadImages();
            } else {
                if (permissionDialog == null) {
                    permissionDialog = new CheckPermissionDialog(this);
                    permissionDialog.setTitle(getString(R.string.permission_storage));
                    permissionDialog.setConfirmListener(v1 -> {
                        permissionDialog.dismiss();
                        final RxPermissions rxPermissions = new RxPermissions(this);
                        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(
                                new PermissionResultConsumer(this));
                    });
                    permissionDialog.setCancelable(false);
                }
                permissionDialog.show();
            }
        });

        recyclerView.setAdapter(imageAdapter);

        displayLastMsgButton = findViewById(R.id.display_last_msg);
        displayLastMsgButton.setOnClickListener(v->toggleLastMessage());
        findViewById(R.id.wechat_btn).setOnClickListener(v->shareToWechat());
        findViewById(R.id.pyq_btn).setOnClickListener(v->shareToMoments());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still showing when the activity is destroyed would leak its window, so it is
        // dismissed here.
        dismissPermissionDialog();
    }

    @Override
    public void onGetDataFail(CommonErrorEnum commonErrorEnum, String s) {
        ToastUtils.showShort("加载商品详情失败");
    }

    @Override
    public void onGetDataSuccess(Object data) {
        // The cast makes Java pick the ShareResultRep overload instead of calling this method
        // again; data of any other non-null type throws ClassCastException.
        onGetDataSuccess((ShareResultRep) data);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private CheckPermissionDialog permissionDialog;

    private void dismissPermissionDialog() {
        if (permissionDialog!=null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
    }

    /**
     * 下载全部的图片
     */
    final void downloadImages() {
        // An empty selection has already shown a toast in getSelectedShareModels, so this only
        // returns.
        final List<ShareModel> models = getSelectedShareModels();

        if (models == null || models.isEmpty()) {
            return;
        }

        ProgressDialogManager.show(this);
        final int size = models.size();
        AtomicInteger counter = new AtomicInteger(0);
        // All downloads are started from one background thread, one request per selected model,
        // and each callback gets the same counter and total.
        new Thread(() -> {
            for (int i = 0; i < size; i++) {
                GlideUtils.downloadImage(models.get(i).imageUrl,
                        new ShareImageDownloadCallback(this, counter, size));
            }
        }).start();
    }


    /**
     * Never returns null. Selected positions are strings parsed with Integer.valueOf, and each
     * must index the adapter data; for example, selections "0" and "2" give the models at indexes
     * 0 and 2, in the set's iteration order. Any missing piece leaves the list empty, which shows
     * the "select at least one" toast.
     */
    private List<ShareModel> getSelectedShareModels() {
        List<ShareModel> models = new ArrayList<>();
        if(imageAdapter == null || imageAdapter.getSelectedPositions() == null
                || imageAdapter.getSelectedPositions().size() <= 0 || imageAdapter.getData() == null) {
        } else {
            for(String pos : imageAdapter.getSelectedPositions()) {
                models.add(imageAdapter.getData().get(Integer.valueOf(pos)));
            }
        }
        if(models.size() <= 0) {
            ToastUtils.showShort("至少选择一张图片");
        }
        return models;
    }

    /**
     * Moments accepts at most one image and shares it without text; zero images end in
     * startImageLoading's empty check after the toast.
     */
    private void shareToMoments() {
        List<ShareModel> models = getSelectedShareModels();
        if(models.size() > 1) {
            ToastUtils.showShort("只能选择一张图片分享到朋友圈");
            return;
        }
        startImageLoading(false, models);
    }

    /**
     * Used by the WeChat button with includeText true.
     */
    private void shareSelected(boolean includeText) {
        startImageLoading(includeText, getSelectedShareModels());
    }

    /**
     * 异步下载图片进行分享，如果有文案的话会将文案复制到粘贴板
     *
     * @param bitmaps   bitmap队列
     * @param size      总数
     * @param counter   原子计数器
     * @param textShare 显示分享文字
     */
    final void shareImages(Queue<Bitmap> bitmaps, int size, AtomicInteger counter, boolean textShare) {
        // Calls made before the counter reaches the total do nothing; with three images, counts 1
        // and 2 return at once and count 3 dismisses the progress and shares.
        if (counter.get() == size) {
            // The last download may finish on a worker thread, so the toasts, the clipboard and
            // the share run on the main thread.
            runOnUiThread(() -> {
                ProgressDialogManager.dismiss();
                // An empty queue at completion means no bitmap arrived, and the user gets a
                // "nothing to share" toast instead of a share.
                if (!bitmaps.isEmpty()) {
                    try {
                        // The share text is the recommend message, followed on a new line by the
                        // comment only when textShare is true; the Moments path therefore copies
                        // only the recommend message.
                        String shareContent = recommendMessage != null ? recommendMessage : "";
                        if (textShare && !TextUtils.isEmpty(commentMessage)) {
                            shareContent = shareContent.isEmpty() ? commentMessage : shareContent + "\n" + commentMessage;
                        }
                        if (!TextUtils.isEmpty(shareContent)) {
                            AppUtil.copy2Clipboard(this, shareContent, "分享文案已经复制");
                        }
                        ShareHelper2.shareBitmaps(this, textShare, bitmaps);
                    } catch (Exception e) {
                        TraceLog.error(GoodsShareActivity.class, e);
                        ToastUtils.showLong("多图分享出错");
                    }
                } else {
                    ToastUtils.showLong("没有图片分享");
                }
            });
        }
    }

    private void startImageLoading(boolean textShare, List<ShareModel> models) {
        if (models == null || models.isEmpty()) {
            return;
        }

        // ConcurrentLinkedQueue lets download callbacks add bitmaps from whatever thread they run
        // on while shareImages later reads them.
        final Queue<Bitmap> safeQueue = new ConcurrentLinkedQueue<>();
        ProgressDialogManager.show(this);
        final int size = models.size();
        AtomicInteger counter = new AtomicInteger(0);
        new Thread(() -> {
            for (int i = 0; i < size; i++) {
                ShareModel shareModel = models.get(i);
                GlideUtils.downloadImage(shareModel.imageUrl,
                        new ShareImageBatchCallback(this, counter, safeQueue, size, textShare));
            }
        }).start();
    }

    /**
     * A null rep changes nothing. Empty strings are stored as null and cleared from the views,
     * selectedLastMessage is refreshed only while the checkbox is checked, and the image list is
     * replaced only by a non-empty list, so an empty one keeps the previous images.
     */
    public void onGetDataSuccess(ShareResultRep rep) {
        if (rep != null) {
            if(!TextUtils.isEmpty(rep.recommendMessage)) {
                recommendMessage = rep.recommendMessage;
                recommendText.setText(recommendMessage);
            } else {
                recommendMessage = null;
                recommendText.setText("");
            }
            if(!TextUtils.isEmpty(rep.commentMessage)) {
                commentMessage = rep.commentMessage;
                commentText.setText(commentMessage);
            } else {
                commentMessage = null;
                commentText.setText("");
            }
            if(!TextUtils.isEmpty(rep.lastMessage)) {
                lastMessageText.setText(rep.lastMessage);
                lastMessage = rep.lastMessage;
            } else {
                lastMessage = null;
                lastMessageText.setText("");
            }
            if (showLastMsgCheckBox.isChecked()) {
                selectedLastMessage = lastMessage;
            }
            if(rep.images != null && rep.images.size() > 0) {
                List<ShareModel> list = new ArrayList<>();
                for(String url : rep.images) {
                    ShareModel model = new ShareModel();
                    model.imageUrl = url;
                    list.add(model);
                }
                imageAdapter.setData(list);
            }
        }
    }

    @Override
    public void onRequestError(int requestCode, CommonErrorEnum error, String message) {
        // Request results from the presenter are forwarded to BaseViewHelper with this activity as
        // the view.
        BaseViewHelper.notifyError(this, requestCode, error, message);
    }

    @Override
    public void onRequestSuccess(int requestCode, Object data) {
        BaseViewHelper.notifySuccess(this, requestCode, data);
    }
}
