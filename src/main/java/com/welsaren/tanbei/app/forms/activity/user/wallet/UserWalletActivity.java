/*
 * Shows the wallet balance and a paged list of withdrawal records, and lets the user request a
 * withdrawal. initView must run before initListener, which needs the list and adapter.
 * initListener must run before initData, which needs the presenter. WalletInfoCallback fills the
 * balance and stores walletInfo; WithdrawalsRecordCallback fills rows and updates the shared
 * pageNo/isEnd. WithdrawCallback resets that paging state and reloads everything after a
 * successful request.
 */
package com.welsaren.tanbei.app.forms.activity.user.wallet;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welsaren.common.dialog.DialogBuilder;
import com.welsaren.common.ui.recyclerview.RecyclerViewScrollListener;
import com.welsaren.tanbei.R;
import com.welsaren.tanbei.app.forms.adapter.user.UserWalletListAdapter;
import com.welsaren.tanbei.app.forms.presenter.tasks.UserStatePresenter;
import com.welsaren.tanbei.app.forms.presenter.tasks.WalletInfoPresenter;
import com.welsaren.tanbei.app.forms.presenter.tasks.WithdrawalRecordPresenter;
import com.welsaren.tanbei.app.model.response.UserWalletInfoRep;
import com.welsaren.tanbei.common.base.activity.BaseActivity;
import com.welsaren.tanbei.common.base.utils.ToastUtils;

import java.math.BigDecimal;

public class UserWalletActivity extends BaseActivity implements View.OnClickListener {

    TextView cashMessageView;
    TextView cashAmountView;

    private RecyclerView cashList;
    RecyclerViewScrollListener scrollListener;
    UserWalletListAdapter adapter;

    SwipeRefreshLayout swipeRefreshLayout;

    private WithdrawalRecordPresenter withdrawalsPresenter;//提现查询
    private UserWalletInfoRep walletInfo;

    /**
     * Package-visible paging state. pageNo holds the last page received, and isEnd becomes 1 once
     * the server reports the last page. Both are written by WithdrawalsRecordCallback and reset by
     * refresh or a successful withdrawal.
     */
    int pageNo = 1;
    int isEnd = 0;

    @Override
    protected int provideLayoutResId() {
        return R.layout.user_wallet_activity_layout;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The wallet info and the first page of records are requested separately, so either can
        // arrive first.
        new WalletInfoPresenter(this).loadWalletInfo(new WalletInfoCallback(this));
        withdrawalsPresenter.loadPage(pageNo);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.back_btn).setOnClickListener(this);
        findViewById(R.id.cash_out_btn).setOnClickListener(this);

        withdrawalsPresenter = new WithdrawalRecordPresenter(this, new WithdrawalsRecordCallback(this));

        cashList.setAdapter(adapter);
        scrollListener = new RecyclerViewScrollListener(cashList, () -> {
            // After page 2 has arrived, pageNo is 2 and scrolling requests page 3. Nothing is
            // requested once isEnd is 1.
            if (isEnd != 1) {
                int nextPage = pageNo + 1;
                withdrawalsPresenter.loadPage(nextPage);
            }
        });
        cashList.addOnScrollListener(scrollListener);

        // The refresh spinner starts 20 px above the top and settles 100 px down.
        swipeRefreshLayout.setProgressViewOffset(false, -20, 100);
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // The rows are cleared and the paging state reset before the request. Otherwise
            // WithdrawalsRecordCallback would keep isEnd at 1 and stop updating pageNo.
            clearAdapter();
            pageNo = 1;
            isEnd = 0;
            withdrawalsPresenter.loadFirstPage();
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        adapter = new UserWalletListAdapter(getApplicationContext());
        adapter.addLoadMoreFooter();

        cashList = findViewById(R.id.cash_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        cashList.setLayoutManager(linearLayoutManager);

        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);

        cashAmountView = findViewById(R.id.cash_tv);
        cashMessageView = findViewById(R.id.cash_message);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.cash_out_btn:
                // 钱包信息尚未加载
                if (walletInfo == null) {
                    return;
                }
                // A payment account and a name are both required, because the confirmation dialog
                // names them.
                if (TextUtils.isEmpty(walletInfo.getPayAccount()) || TextUtils.isEmpty(walletInfo.getPayName())) {
                    ToastUtils.showShort("请绑定支付宝号再进行提现");
                    return;
                }
                // The amount is compared as BigDecimal, so "0.00" counts as zero and is rejected
                // just like an empty value.
                if (TextUtils.isEmpty(walletInfo.getCanPayMoney()) || new BigDecimal(walletInfo.getCanPayMoney()).compareTo(BigDecimal.ZERO) <= 0) {
                    ToastUtils.showShort("没有可提现的金额哟");
                    return;
                }
                new DialogBuilder(this)
                        .setTitle("提现申请")
                        .setMessage("确认向支付宝:" + walletInfo.getPayAccount() + "(" + walletInfo.getPayName() + ")提现" + walletInfo.getCanPayMoney() + "元吗?")
                        .setNegativeButton(getApplicationContext().getResources().getString(R.string.del_history_dialog_cancel_text), (dialog, which) -> dialog.dismiss())
                        .setPositiveButton(getApplicationContext().getResources().getString(R.string.del_history_dialog_commit_text), (dialog, which) -> requestWithdraw()).getBuilder().show();
                break;
        }
    }

    private void requestWithdraw() {
        // Runs only from the dialog's confirm button. The result comes back through
        // WithdrawCallback, which toasts either way and reloads the page only on success.
        UserStatePresenter userStatePresenter = new UserStatePresenter(this);
        userStatePresenter.loadUserState(new WithdrawCallback(this));
    }

    /**
     * Package-private so WithdrawCallback can empty the list before reloading.
     */
    final void clearAdapter() {
        if (adapter != null && adapter.getData() != null) {
            adapter.clearData();
        }
    }

    public void setWalletInfo(UserWalletInfoRep walletInfo) {
        this.walletInfo = walletInfo;
    }
}
