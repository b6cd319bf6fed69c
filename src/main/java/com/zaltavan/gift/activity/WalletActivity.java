/*
 * Shows the user's wallet balance and a paged list of wallet records, loaded from the wallet API
 * with the stored token. initView sets up the RecyclerView and XRefreshView and makes the first
 * request. Pull-to-refresh and the no-data area reset url to page 1, while load-more follows
 * next_page_url from the last response. doPostWallet posts to the current url, and its callback
 * reads the shared status field to choose which indicator to stop and how to reload the adapter.
 * The callback also updates the balance, the saved money value and the end-of-data state.
 */
package com.zaltavan.gift.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.google.gson.Gson;
import com.zaltavan.gift.R;
import com.zaltavan.gift.adapter.MyRecyclerViewWalletAdapter;
import com.zaltavan.gift.model.WalletPOJO;
import com.zaltavan.gift.util.ParseJson;
import com.zaltavan.gift.util.SPUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 我的钱包
 */

public class WalletActivity extends BaseActivity {

    private Activity mContext;

    @BindView(R.id.textView_wallet_money)
    TextView textViewWalletMoney;
    @BindView(R.id.relativeLayout_withdraw)
    RelativeLayout relativeLayoutWithdraw;
    @BindView(R.id.textView_withdraw_right)
    TextView textViewWithdrawRight;
    @BindView(R.id.textView_withdraw)
    TextView textViewWithdraw;
    @BindView(R.id.icon_withdraw)
    TextView iconWithdraw;
    @BindView(R.id.relativeLayout_position_nodata)
    RelativeLayout relativeLayoutPositionNodata;
    @BindView(R.id.recyclerView_show)
    RecyclerView recyclerViewShow;
    @BindView(R.id.frameLayout_anim)
    FrameLayout frameLayoutAnim;
    @BindView(R.id.frameLayout_position_nodata)
    FrameLayout frameLayoutPositionNodata;
    @BindView(R.id.xrefreshview)
    XRefreshView xrefreshview;

    /**
     * Filled in initData before the first request in initView reads it; it is sent as a Bearer
     * Authorization header.
     */
    private String api_token = "";
    /**
     * The address of the current request: page 1 on start, refresh and retry, or the
     * server-supplied next page during load-more.
     */
    private String url = "";

    /**
     * Null until the first successful response; a load-more before then only stops the footer.
     */
    private WalletPOJO result;
    /**
     * Holds only the latest response's records; it is reassigned on each response, not
     * accumulated.
     */
    private List<WalletPOJO.DataBean> listWallet = new ArrayList<>();

    private MyRecyclerViewWalletAdapter recyclerViewWalletAdapter;

    /**
     * status is set by each trigger and read in the response callback; because it starts at
     * REFRESH, the first load takes the refresh branch.
     */
    private int REFRESH = 0;
    private int LOADMORE = 1;
    private int status = REFRESH;

    /**
     * The list given to the adapter when it is built; after that, this activity changes the
     * adapter's content only through reloadAll.
     */
    private List<WalletPOJO.DataBean> totalList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wallet);
        ButterKnife.bind(this);

        mContext = this;

        // initData must run first because initView ends with doPostWallet, which needs url and
        // api_token.
        initData();
        initView();
    }

    private void initData() {
        url = "https://www.shop.example/api/v1/wallet?page=1";

        api_token = (String) SPUtils.get(mContext, "api_token", "");
    }

    private void initView() {
        setBackBtn();
        setTitle("我的钱包");

        // The icons in these two views are glyphs from the bundled icon font in assets.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
        iconWithdraw.setTypeface(typeface);
        textViewWithdrawRight.setTypeface(typeface);

        xrefreshview.setPullLoadEnable(true);
        recyclerViewShow.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        recyclerViewShow.setLayoutManager(linearLayoutManager);
        recyclerViewShow.setItemAnimator(new DefaultItemAnimator());

        frameLayoutAnim.setVisibility(View.VISIBLE);//进度条可见

        recyclerViewWalletAdapter = new MyRecyclerViewWalletAdapter(totalList, mContext);
        recyclerViewShow.setAdapter(recyclerViewWalletAdapter);

        xrefreshview.setAutoLoadMore(false);
        xrefreshview.setPinnedTime(1000);//刷新停留的时间
        xrefreshview.setMoveForHorizontal(true);

        recyclerViewWalletAdapter.setCustomLoadMoreView(new XRefreshViewFooter(mContext));//自定义footview

        xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // Resets to page 1. status is assigned right after the request is issued, and the
                // callback reads it when the response returns. setLoadComplete(false) clears an
                // earlier end-of-data state so load-more works again after a refresh.
                url = "https://www.shop.example/api/v1/wallet?page=1";

                doPostWallet();

                status = REFRESH;
                xrefreshview.setLoadComplete(false);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // 在这里请求网络
                if (result == null) {
                    xrefreshview.stopLoadMore();
                } else if (result.getNext_page_url() != null) {
                    // For example, if page 1 returned a next_page_url ending in page=2, that
                    // address becomes url and status becomes LOADMORE, so the callback stops the
                    // footer rather than the header.
                    url = result.getNext_page_url();
                    doPostWallet();

                    status = LOADMORE;

                } else {
                    // Only a null next_page_url reaches here; the callback also treats an empty
                    // string or the text null as the last page.
                    xrefreshview.setLoadComplete(true);
                    Toast.makeText(mContext, "没有更多数据", Toast.LENGTH_SHORT).show();
                }
            }
        });

        doPostWallet();
    }

    private void doPostWallet() {
        // Sent as a POST with an Accept json header and the Bearer token; the result is handled in
        // the callbacks below.
        OkHttpUtils
                .post()
                .url(url)
                .addHeader("Accept", "application/json")
                .addHeader("Authorization", "Bearer "+api_token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure the refresh header or footer is stopped and the progress
                        // overlay hidden.
                        frameLayoutAnim.setVisibility(View.GONE);
                        xrefreshview.stopRefresh();
                        xrefreshview.stopLoadMore();
                        Toast.makeText(mContext, "操作失败", Toast.LENGTH_SHORT).show();
                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("----->", "" + response);

                        // When ParseJson.parse reports failure, the callback only clears the overlay
                        // and the refresh indicators.
                        if (ParseJson.parse(mContext, response)) {
                            frameLayoutAnim.setVisibility(View.GONE);
                            Gson gson = new Gson();
                            result = gson.fromJson(response, WalletPOJO.class);
                            // The balance is shown after a yuan sign and also stored under money
                            // through SPUtils.
                            textViewWalletMoney.setText("¥ " + result.getMoney());
                            SPUtils.put(mContext, "money", result.getMoney());

                            listWallet = result.getData();
                            // An empty string, null or the literal text null each mark the last
                            // page and turn off further load-more.
                            if ("".equals(result.getNext_page_url())
                                    || null == result.getNext_page_url()
                                    || "null".equals(result.getNext_page_url())) {
                                xrefreshview.setLoadComplete(true);
                            }
                            // A non-empty page hides the no-data view. On refresh it stops the
                            // header and reloads with true; on load-more it stops the footer and
                            // reloads with false.
                            if (listWallet.size() > 0) {
                                frameLayoutPositionNodata.setVisibility(View.GONE);

                                if (status == REFRESH) {
                                    xrefreshview.stopRefresh();
                                    recyclerViewWalletAdapter.reloadAll(listWallet, true);

                                } else if (status == LOADMORE) {
                                    xrefreshview.stopLoadMore();
                                    recyclerViewWalletAdapter.reloadAll(listWallet, false);
                                }

                            } else {
                                // An empty page shows the no-data view only on refresh, which
                                // still reloads the adapter with the empty list. On load-more the
                                // adapter is not touched, and a toast says there is no more data.
                                if (status == REFRESH) {
                                    frameLayoutPositionNodata.setVisibility(View.VISIBLE);
                                    xrefreshview.stopRefresh();
                                    recyclerViewWalletAdapter.reloadAll(listWallet, true);

                                } else if (status == LOADMORE) {
                                    xrefreshview.stopLoadMore();
                                    Toast.makeText(mContext, "没有更多数据", Toast.LENGTH_SHORT).show();
                                }
                            }

                        } else {
                            frameLayoutAnim.setVisibility(View.GONE);
                            xrefreshview.stopRefresh();
                            xrefreshview.stopLoadMore();
                        }
                    }
                });
    }

    /**
     * Tapping the no-data area retries page 1 with the progress overlay shown again; the withdraw
     * row opens WithdrawActivity.
     */
    @OnClick({R.id.relativeLayout_position_nodata, R.id.relativeLayout_withdraw})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.relativeLayout_position_nodata: // refresh for load
                url = "https://www.shop.example/api/v1/wallet?page=1";

                doPostWallet();

                status = REFRESH;
                frameLayoutAnim.setVisibility(View.VISIBLE);
                break;

            case R.id.relativeLayout_withdraw: // withdraw cash 跳转到提现信息页面
                startActivity(new Intent(mContext, WithdrawActivity.class));
                break;
        }
    }
}
