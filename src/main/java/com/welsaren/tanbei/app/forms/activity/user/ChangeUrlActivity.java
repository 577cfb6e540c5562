/*
 * Converts a pasted link for the channel picked in a radio group. The text is URL-encoded and sent
 * with the channel code to ChangeUrlPresenter, and the returned replacement map is applied back to
 * the same field. ChangeUrlTextWatcher ties the clear and convert buttons to whether the field is
 * empty, while the copy button is enabled on success and disabled on failure.
 */
package com.welsaren.tanbei.app.forms.activity.user;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.welsaren.tanbei.R;
import com.welsaren.tanbei.app.constants.base.SourceEnum;
import com.welsaren.tanbei.app.forms.presenter.tasks.ChangeUrlPresenter;
import com.welsaren.tanbei.app.forms.view.interfaces.IBaseView;
import com.welsaren.tanbei.app.forms.view.interfaces.BaseViewHelper;
import com.welsaren.tanbei.base.utils.AppUtil;
import com.welsaren.tanbei.app.model.response.user.ChangeUrlRep;
import com.welsaren.tanbei.common.base.activity.BaseActivity;
import com.welsaren.tanbei.common.base.constants.CommonErrorEnum;
import com.welsaren.tanbei.common.base.utils.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class ChangeUrlActivity extends BaseActivity implements IBaseView {


    private EditText urlEdit;
    private RadioGroup selectGroup;
    /**
     * Package-private so ChangeUrlTextWatcher can restyle clearBtn and changeBtn directly.
     */
    TextView clearBtn;
    Button changeBtn;
    /**
     * Keeps the DEFALUT code until a radio button is checked, and the convert click refuses to
     * send while that value is still held.
     */
    private int source = SourceEnum.DEFALUT.getCode();
    private Button copyBtn;
    private ChangeUrlPresenter presenter;


    @Override
    protected int provideLayoutResId() {
        return R.layout.change_url_layout;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initListener() {

        // Every view used in this method is assigned in initView, so initView must have run first
        // or these setOnClickListener calls would throw NullPointerException.
        findViewById(R.id.back_btn).setOnClickListener(view -> finish());

        copyBtn.setOnClickListener(view -> {
            String content = urlEdit.getText().toString();
            if(TextUtils.isEmpty(content)){
                return;
            }
            AppUtil.copy2Clipboard(getApplicationContext(), content, "分享链接复制成功");
        });

        clearBtn.setOnClickListener(view -> {
            urlEdit.setText("");
            // Setting empty text fires ChangeUrlTextWatcher, which disables the clear and convert
            // buttons again.
            urlEdit.requestFocus();
        });

        changeBtn.setOnClickListener(view -> {
            String targetUrl = urlEdit.getText().toString();
            if(source == SourceEnum.DEFALUT.getCode()){
                ToastUtils.showShort("请先选择要转换的渠道");
                return;
            }
            String target = String.valueOf(source);
            try {
                // The whole text is percent-encoded as UTF-8, so a space becomes "+" and "/"
                // becomes "%2F" before the presenter gets it; the field itself keeps the unencoded
                // text.
                targetUrl = URLEncoder.encode(targetUrl, StandardCharsets.UTF_8.name());
            } catch (UnsupportedEncodingException e) {
            }
            presenter.changeUrl(targetUrl, target);
        });

        // Only the four known ids change source. Any other id, including -1 when the group is
        // cleared, leaves the previous value in place.
        selectGroup.setOnCheckedChangeListener((radioGroup, id) -> {
            switch (id) {
                case R.id.tb_btn:
                    source = SourceEnum.ALI.getCode();
                    break;
                case R.id.pdd_btn:
                    source = SourceEnum.DUODUO.getCode();
                    break;
                case R.id.jd_btn:
                    source = SourceEnum.JD.getCode();
                    break;
                case R.id.vip_btn:
                    source = SourceEnum.VIP.getCode();
                    break;
            }
        });

        urlEdit.addTextChangedListener(new ChangeUrlTextWatcher(this));
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        urlEdit = (EditText)findViewById(R.id.url_ev);
        selectGroup = (RadioGroup)findViewById(R.id.select_group);
        clearBtn = (TextView)findViewById(R.id.clear_btn);
        changeBtn = (Button)findViewById(R.id.change_btn);
        copyBtn = (Button)findViewById(R.id.copy_btn);
        presenter = new ChangeUrlPresenter(this, this);
    }

    @Override
    public void onGetDataFail(CommonErrorEnum cee, String msg) {
        ToastUtils.showError(cee, msg);
        // A failed conversion disables the copy button and gives it the grey background.
        copyBtn.setEnabled(false);
        Drawable btnBg = getResources().getDrawable(R.drawable.bg_round_rectangle_cccccc_15);
        copyBtn.setBackground(btnBg);
    }

    @Override
    public void onGetDataSuccess(Object data) {
        onGetDataSuccess((ChangeUrlRep) data);
    }

    /**
     * Edits the current field text rather than replacing it: each key of the returned map that
     * appears in the text is swapped for its value. For example, the text "a b" with the map {a→x}
     * becomes "x b". A null or empty map leaves the text unchanged but still enables the copy
     * button.
     */
    public void onGetDataSuccess(ChangeUrlRep data) {
        String urlStr = urlEdit.getText().toString();
        Map<String, String> urlMap = data.getUrls();
        if(urlMap != null && urlMap.size() > 0){
            for(Map.Entry<String, String> entry : urlMap.entrySet()){
                // Entries are applied one after another in map iteration order, so each
                // replacement works on the result of the earlier ones.
                urlStr = urlStr.replace(entry.getKey(), entry.getValue());
            }
        }
        urlEdit.setText(urlStr);
        copyBtn.setEnabled(true);
        Drawable btnBg = getResources().getDrawable(R.drawable.bg_round_rectangle_e73f37_15);
        copyBtn.setBackground(btnBg);
    }

    @Override
    public void onRequestError(int reqId, CommonErrorEnum cee, String msg) {
        BaseViewHelper.notifyError(this, reqId, cee, msg);
    }

    @Override
    public void onRequestSuccess(int reqId, Object data) {
        BaseViewHelper.notifySuccess(this, reqId, data);
    }
}
