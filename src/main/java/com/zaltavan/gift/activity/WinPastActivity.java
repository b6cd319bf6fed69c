/*
 * Shows a paged list of prize winners for one room. initData reads the room id from the intent and
 * the token from stored preferences. initView wires a RecyclerView inside an XRefreshView and
 * starts the first request, and doPostWinPast posts to the current url and fills the list from the
 * response. The url and status fields are the shared state: pull-down and the retry panel reset
 * url to page 1 and mark REFRESH, while load-more takes the server's next_page_url and marks
 * LOADMORE. The response callback reads status to decide which spinner to stop and how to update
 * the adapter.
 */
package com.zaltavan.gift.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import com.zaltavan.gift.adapter.MyRecyclerViewWinPastAdapter;
import com.zaltavan.gift.model.WinPastPOJO;
import com.zaltavan.gift.util.ParseJson;
import com.zaltavan.gift.util.SPUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class WinPastActivity extends BaseActivity {

    @BindView(R.id.recyclerView_show)
    RecyclerView recyclerViewShow;
    @BindView(R.id.xrefreshview)
    XRefreshView xrefreshview;
    @BindView(R.id.relativeLayout_position_nodata)
    RelativeLayout relativeLayoutPositionNodata;
    @BindView(R.id.frameLayout_anim)
    FrameLayout frameLayoutAnim;
    @BindView(R.id.frameLayout_position_nodata)
    FrameLayout frameLayoutPositionNodata;

    private String url = "";
    private String api_token = "";
    private String id = "";

    private Activity mContext;
    /**
     * REFRESH and LOADMORE tag what the pending request is for; status is read only inside the
     * response callback of doPostWinPast.
     */
    private int REFRESH = 0;
    private int LOADMORE = 1;
    private int status = REFRESH;
    /**
     * Last parsed page; its next_page_url decides whether load-more can fetch another page.
     */
    private WinPastPOJO result;
    /**
     * The adapter is built on totalList, while each response's data is stored in listWinPast and
     * handed to the adapter through reloadAll.
     */
    private List<WinPastPOJO.DataBeanX> totalList = new ArrayList<>();
    private List<WinPastPOJO.DataBeanX> listWinPast = new ArrayList<>();
    private MyRecyclerViewWinPastAdapter recyclerViewWinPastAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        ButterKnife.bind(this);
        mContext = this;
        initData();
        initView();
    }

    private void initData() {
        url = "https://www.giftapp.example/api/v1/room/prize?page=1";
        api_token = (String) SPUtils.get(mContext, "api_token", "");
        // Without extras, id stays empty and is still posted with every request.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getString("id", "");
        }
    }

    private void initView() {
        setBackBtn();
        setTitle("获奖名单");
        xrefreshview.setPullLoadEnable(true);
        recyclerViewShow.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        recyclerViewShow.setLayoutManager(linearLayoutManager);
        recyclerViewShow.setItemAnimator(new DefaultItemAnimator());
        frameLayoutAnim.setVisibility(View.VISIBLE);
        recyclerViewWinPastAdapter = new MyRecyclerViewWinPastAdapter(totalList, mContext);
        recyclerViewShow.setAdapter(recyclerViewWinPastAdapter);
        // With auto load-more off, the footer waits for the user's pull-up instead of loading as
        // soon as the end is reached.
        xrefreshview.setAutoLoadMore(false);
        xrefreshview.setPinnedTime(1000);
        xrefreshview.setMoveForHorizontal(true);
        recyclerViewWinPastAdapter.setCustomLoadMoreView(new XRefreshViewFooter(mContext));
        xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                url = "https://www.giftapp.example/api/v1/room/prize?page=1";
                doPostWinPast();
                status = REFRESH;
                // setLoadComplete(false) reopens load-more if an earlier last page had closed it.
                xrefreshview.setLoadComplete(false);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // result is null until the first successful response; there is no next page yet.
                if (result == null) {
                    xrefreshview.stopLoadMore();
                } else if (result.getNext_page_url() != null) {
                    url = result.getNext_page_url();
                    doPostWinPast();
                    status = LOADMORE;
                } else {
                    xrefreshview.setLoadComplete(true);
                    Toast.makeText(mContext, "没有更多数据", Toast.LENGTH_SHORT).show();
                }
            }
        });
        doPostWinPast();
    }

    /**
     * Posts the room id with a bearer token to whatever url holds at call time, so callers set url
     * before calling.
     */
    private void doPostWinPast() {
        OkHttpUtils.post().url(url)
                .addHeader("Accept", "application/json")
                .addHeader("Authorization", "Bearer " + api_token)
                .addParams("id", id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        frameLayoutAnim.setVisibility(View.GONE);
                        xrefreshview.stopRefresh();
                        xrefreshview.stopLoadMore();
                        Toast.makeText(mContext, "操作失败", Toast.LENGTH_SHORT).show();
                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("----->", response + "");
                        // Every handling step below runs only when ParseJson.parse accepts the
                        // response; otherwise the overlay and the refresh or load-more stop.
                        if (ParseJson.parse(mContext, response)) {
                            frameLayoutAnim.setVisibility(View.GONE);
                            Gson gson = new Gson();
                            result = gson.fromJson(response, WinPastPOJO.class);
                            listWinPast = result.getData();
                            // An empty string, a JSON null or the literal text null all mean there
                            // is no further page, which closes load-more.
                            if ("".equals(result.getNext_page_url()) || result.getNext_page_url() == null || "null".equals(result.getNext_page_url())) {
                                xrefreshview.setLoadComplete(true);
                            }
                            if (listWinPast.size() > 0) {
                                frameLayoutPositionNodata.setVisibility(View.GONE);
                                // A refresh passes true to reloadAll and a load-more passes false;
                                // what that flag does is up to the adapter.
                                if (status == REFRESH) {
                                    xrefreshview.stopRefresh();
                                    recyclerViewWinPastAdapter.reloadAll(listWinPast, true);
                                } else if (status == LOADMORE) {
                                    xrefreshview.stopLoadMore();
                                    recyclerViewWinPastAdapter.reloadAll(listWinPast, false);
                                }
                            } else {
                                // An empty first page shows the no-data panel and still hands the
                                // empty list to the adapter; an empty later page only stops
                                // load-more and shows a toast.
                                if (status == REFRESH) {
                                    frameLayoutPositionNodata.setVisibility(View.VISIBLE);
                                    xrefreshview.stopRefresh();
                                    recyclerViewWinPastAdapter.reloadAll(listWinPast, true);
                                } else if (status == LOADMORE) {
                                    xrefreshview.stopLoadMore();
                                    Toast.makeText(mContext, "没有更多数据", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            // Both refresh and load-more are stopped because either may be the one
                            // pending.
                            frameLayoutAnim.setVisibility(View.GONE);
                            xrefreshview.stopRefresh();
                            xrefreshview.stopLoadMore();
                        }
                    }
                });

    }

    @OnClick(R.id.relativeLayout_position_nodata)
    public void onViewClicked() {
        url = "https://www.giftapp.example/api/v1/room/prize?page=1";
        doPostWinPast();
        status = REFRESH;
        frameLayoutAnim.setVisibility(View.VISIBLE);
    }
}
