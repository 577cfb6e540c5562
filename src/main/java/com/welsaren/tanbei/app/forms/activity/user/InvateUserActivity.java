/*
 * Shows the user's invitation code and a share poster, and lets the user copy the code or the
 * share text, save the poster, or share it to WeChat or Moments. SharePresenter is created and
 * asked to load in initData, and the result comes back through onGetDataSuccess. That callback
 * fills invitationCode and invitationMessage, which the click handlers read later. Saving and
 * sharing both capture posterView as a bitmap through captureView. Error and success callbacks
 * other than the data one are passed straight to BaseViewHelper.
 */
package com.welsaren.tanbei.app.forms.activity.user;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.welsaren.tanbei.R;
import com.welsaren.tanbei.app.forms.presenter.tasks.SharePresenter;
import com.welsaren.tanbei.app.forms.view.ShareUtils;
import com.welsaren.tanbei.app.forms.view.interfaces.BaseViewHelper;
import com.welsaren.tanbei.app.forms.view.interfaces.IBaseView;
import com.welsaren.tanbei.app.helpers.ShareHelper2;
import com.welsaren.tanbei.base.utils.AppUtil;
import com.welsaren.tanbei.app.model.response.user.ShareResp;
import com.welsaren.tanbei.common.base.activity.BaseActivity;
import com.welsaren.tanbei.common.base.constants.CommonErrorEnum;
import com.welsaren.tanbei.common.base.utils.ToastUtils;

import java.util.LinkedList;
import java.util.Queue;

public class InvateUserActivity extends BaseActivity implements IBaseView {

    private SharePresenter presenter;
    private TextView invitationCodeView;
    private View posterView;
    private TextView invitationCodeLabel;
    private String invitationCode;
    private String invitationMessage;

    /**
     * Renders the view through its drawing cache and builds a Bitmap from that cache. The cache is
     * turned on only for the capture and turned off afterwards. Any exception, such as a null
     * cache for a view that has not been laid out, is swallowed and yields null. Callers treat
     * null as a failed capture.
     */
    private static Bitmap captureView(View view){
        Bitmap bitmap = null;
        try{
            view.setDrawingCacheEnabled(true);
            bitmap = Bitmap.createBitmap(view.getDrawingCache());
            view.setDrawingCacheEnabled(false);
        }catch (Exception ex){

        }
        return bitmap;
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.invate_user_layout;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The presenter reports back to this activity through the IBaseView callbacks. The loaded
        // data arrives in onGetDataSuccess(Object).
        presenter = new SharePresenter(this, this);
        presenter.loadShare();
    }

    @Override
    protected void initListener() {
        this.findViewById(R.id.invitation_copy).setOnClickListener(v->{
            // Nothing is copied until a non-empty code has arrived from
            // onGetDataSuccess(ShareResp).
            if (!TextUtils.isEmpty(this.invitationCode)){
                AppUtil.copy2Clipboard(this, this.invitationCode, "邀请口令复制成功");
            }
        });
        this.findViewById(R.id.back_btn).setOnClickListener(v->{
            finish();
        });

        this.findViewById(R.id.copy_btn).setOnClickListener(v->{
            AppUtil.copy2Clipboard(this, invitationMessage, "复制成功");
        });
        this.findViewById(R.id.share_btn).setOnClickListener(v-> {
            // This button only reveals the share panel. The actual sharing starts from wechat_btn
            // or pyq_btn inside it.
            findViewById(R.id.share_div).setVisibility(View.VISIBLE);
        });
        this.findViewById(R.id.download_btn).setOnClickListener(v->{
            savePoster();
        });

        this.findViewById(R.id.wechat_btn).setOnClickListener(v->{
            shareToWeChat();
        });
        this.findViewById(R.id.pyq_btn).setOnClickListener(v->{
            shareToMoments();
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        this.invitationCodeView = findViewById(R.id.invitation_code);
        this.posterView = findViewById(R.id.poster_view);
        this.invitationCodeLabel = findViewById(R.id.invate_code2_tv);
    }

    @Override
    public void onGetDataSuccess(Object data) {
        // The cast makes Java pick the ShareResp overload, so this is not a recursive call. Data
        // of any other type would throw ClassCastException here.
        this.onGetDataSuccess((ShareResp) data);
    }

    /**
     * The share text is copied to the clipboard first, then a single poster capture is shared. If
     * the capture throws, nothing is shared.
     */
    private void shareInvitation(boolean isWeChatShare){
        AppUtil.copy2Clipboard(this, invitationMessage, "分享文案复制成功");
        Bitmap poster = captureView(this.posterView);
        if (poster == null){
            return;
        }
        Queue<Bitmap> bitmaps = new LinkedList<Bitmap>();
        bitmaps.add(poster);
        ShareHelper2.shareBitmaps(this, isWeChatShare, bitmaps);
    }

    /**
     * A failed capture shows the failure toast and skips the save. Otherwise the bitmap is passed
     * to ShareUtils.saveBitmap and the success toast is shown.
     */
    private void savePoster(){
        Bitmap poster = captureView(this.posterView);
        if (poster == null){
            ToastUtils.showShort("图片保存失败");
            return;
        }
        ShareUtils.saveBitmap(this, poster);
        ToastUtils.showShort("图片保存成功");
    }

    private void shareToMoments(){
        // false selects the Moments share, and shareToWeChat passes true for the WeChat share.
        shareInvitation(false);
    }

    private void shareToWeChat(){
        shareInvitation(true);
    }

    /**
     * Keeps the code and message in fields for the copy and share handlers. It writes to views
     * bound in initView, and the label gets the same code with a fixed prefix.
     */
    public void onGetDataSuccess(ShareResp shareResp) {
        invitationCode = shareResp.getInvitationCode();
        invitationMessage = shareResp.getInvitationMessage();
        this.invitationCodeView.setText(invitationCode);
        invitationCodeLabel.setText("邀请码："+invitationCode);
    }

    @Override
    public void onRequestError(int errorCode, CommonErrorEnum commonErrorEnum, String errorMsg) {
        BaseViewHelper.notifyError(this, errorCode, commonErrorEnum, errorMsg);
    }

    @Override
    public void onRequestSuccess(int successCode, Object success) {
        BaseViewHelper.notifySuccess(this, successCode, success);
    }

    @Override
    public void onGetDataFail(CommonErrorEnum commonErrorEnum, String errorMsg) {
        BaseViewHelper.notifyFail(this, commonErrorEnum, errorMsg);
    }
}
