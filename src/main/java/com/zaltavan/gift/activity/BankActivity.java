/*
 * Shows the user's bound bank cards in a pull-to-refresh list and opens the card-binding screen
 * from the title bar. Each load goes through doPostBank, which posts to the binding endpoint with
 * the stored api_token. When ParseJson.parse accepts the reply, Gson turns it into a BankPOJO and
 * its card list goes to the adapter. The async callback reads the status field to choose how the
 * list and refresh view are updated, so every caller sets it around the request. A load starts
 * from initView, onResume, the button_un click, pull-down refresh and the public reloadAll.
 */
package com.zaltavan.gift.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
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
import com.zaltavan.gift.adapter.MyRecyclerViewBankAdapter;
import com.zaltavan.gift.model.BankPOJO;
import com.zaltavan.gift.util.ParseJson;
import com.zaltavan.gift.util.SPUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class BankActivity extends BaseActivity {

    @BindView(R.id.recyclerView_show)
    RecyclerView recyclerViewShow;
    @BindView(R.id.xrefreshview)
    XRefreshView xrefreshview;
    @BindView(R.id.frameLayout_anim)
    FrameLayout frameLayoutAnim;
    @BindView(R.id.frameLayout_position_nodata)
    FrameLayout frameLayoutPositionNodata;
    @BindView(R.id.relativeLayout_position_nodata)
    RelativeLayout relativeLayoutPositionNodata;

    private String url = "";
    private String api_token = "";       //token
    /**
     * Read from the launching intent's "withdraw" extra and stays empty when no extras arrive; it
     * is handed to the adapter and forwarded to BindBackActivity.
     */
    private String withdraw = "";
    private MyRecyclerViewBankAdapter recyclerViewBankAdapter;
    /**
     * Holds the last parsed reply; listBank below is replaced by its card list on every accepted
     * response.
     */
    private BankPOJO result;
    /**
     * Given to the adapter at construction; new rows reach the adapter through its reloadAll
     * calls, not by changes to this list here.
     */
    private List<BankPOJO.DataBean> totalList = new ArrayList<BankPOJO.DataBean>();
    private List<BankPOJO.DataBean> listBank = new ArrayList<BankPOJO.DataBean>();

    private int REFRESH = 0, LOADMORE = 1;
    /**
     * Read when a reply arrives: REFRESH stops the pull-down animation and passes true to the
     * adapter's reloadAll, LOADMORE stops the footer and passes false.
     */
    private int status = REFRESH;//刷新的类型
    private Activity mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        // Binding must follow setContentView so the annotated views exist; BaseActivity's
        // setContentView puts this layout under its title bar.
        ButterKnife.bind(this);
        mContext = this;

        // initData runs first because initView passes withdraw into the adapter and sends the
        // first request using url and api_token.
        initData();
        initView();
    }

    private void initData() {
        url = "https://www.shop.example/api/v1/wallet/bank/binding";
        api_token = (String) SPUtils.get(mContext, "api_token", "");

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            withdraw = bundle.getString("withdraw", "");
        }
    }

    private void initView() {
        setBackBtn();
        setTitle("银行卡");
        setTitleR("添加");

        xrefreshview.setPullLoadEnable(true);//上拉加载

        recyclerViewShow.setHasFixedSize(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        recyclerViewShow.setLayoutManager(linearLayoutManager);
        recyclerViewShow.setItemAnimator(new DefaultItemAnimator());

        // Shows the loading overlay for the first request; each callback branch hides it again.
        frameLayoutAnim.setVisibility(View.VISIBLE);

        recyclerViewBankAdapter = new MyRecyclerViewBankAdapter(totalList, mContext, withdraw, BankActivity.this);
        recyclerViewShow.setAdapter(recyclerViewBankAdapter);
        xrefreshview.setAutoLoadMore(false);
        xrefreshview.setPinnedTime(1000);
        xrefreshview.setMoveForHorizontal(true);
        recyclerViewBankAdapter.setCustomLoadMoreView(new XRefreshViewFooter(mContext));
        xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // The request is asynchronous and its callback runs later, so setting status after
                // the call still takes effect before the reply is read. setLoadComplete(false)
                // reopens footer loading, which each accepted reply closes again.
                url = "https://www.shop.example/api/v1/wallet/bank/binding";
                doPostBank();
                status = REFRESH;
                xrefreshview.setLoadComplete(false);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
            }
        });

        doPostBank();
    }

    private void doPostBank() {
        //通过OkHttpUtils的request
        OkHttpUtils
                .post()
                .url(url)
                .addHeader("Accept", "application/json")
                .addHeader("Authorization", "Bearer " + api_token)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                frameLayoutAnim.setVisibility(View.GONE);
                xrefreshview.stopRefresh();
                Toast.makeText(mContext, "操作失败", Toast.LENGTH_SHORT).show();
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(String response, int id) {
                Log.i("----->", "" + response);
                // ParseJson.parse decides whether the reply counts as success; when it refuses,
                // only the overlay and refresh animation are cleared.
                if (ParseJson.parse(mContext, response)) {
                    frameLayoutAnim.setVisibility(View.GONE);

                    Gson gson = new Gson();
                    result = gson.fromJson(response, BankPOJO.class);
                    listBank = result.getData();
                    // Loading is marked complete after every accepted reply, since the whole card
                    // list arrives in one response.
                    xrefreshview.setLoadComplete(true);
                    // Example: two cards with status REFRESH hide the no-data view and replace the
                    // rows with those two; zero cards with REFRESH show the no-data view and still
                    // pass the empty list, so old rows are cleared.
                    if (listBank.size() > 0) {
                        frameLayoutPositionNodata.setVisibility(View.GONE);
                        if (status == REFRESH) {
                            xrefreshview.stopRefresh();
                            recyclerViewBankAdapter.reloadAll(listBank, true);
                        } else if (status == LOADMORE) {
                            xrefreshview.stopLoadMore();
                            recyclerViewBankAdapter.reloadAll(listBank, false);
                        }
                    } else {
                        if (status == REFRESH) {
                            frameLayoutPositionNodata.setVisibility(View.VISIBLE);
                            xrefreshview.stopRefresh();
                            recyclerViewBankAdapter.reloadAll(listBank, true);
                        } else if (status == LOADMORE) {
                            xrefreshview.stopLoadMore();
                            Toast.makeText(mContext, "没有更多数据", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    frameLayoutAnim.setVisibility(View.GONE);
                    xrefreshview.stopRefresh();
                }
            }
        });
    }

    @OnClick(R.id.button_un)
    public void onViewClicked() {
        url = "https://www.shop.example/api/v1/wallet/bank/binding";
        doPostBank();
        status = REFRESH;
        frameLayoutAnim.setVisibility(View.VISIBLE);
    }

    //重新加载所有数据
    public void reloadAll() {
        url = "https://www.shop.example/api/v1/wallet/bank/binding";
        status = REFRESH;
        frameLayoutAnim.setVisibility(View.VISIBLE);
        doPostBank();
    }

    @Override
    public void onRBtnClick() {
        super.onRBtnClick();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("withdraw", withdraw);
        intent.putExtras(bundle);
        intent.setClass(mContext, BindBackActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        url = "https://www.shop.example/api/v1/wallet/bank/binding";
        status = REFRESH;
        frameLayoutAnim.setVisibility(View.VISIBLE);
        doPostBank();
    }
}
