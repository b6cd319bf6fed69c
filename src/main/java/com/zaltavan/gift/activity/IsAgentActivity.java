/*
 * Shows a paged list of agent records from the server, with pull-to-refresh, manual load-more, a
 * loading spinner and a tappable no-data panel. It also has an invitation button and, for users
 * whose stored agent flag is "0", a title-bar button to apply. Setup reads the stored token and
 * the first-page URL, configures the list and refresh widget, and starts the first request.
 * Refresh, load-more and the no-data retry each set the shared url and status fields around a call
 * to doPostAgent. Its response handler reads status to choose how the page reaches the adapter,
 * and it keeps the parsed page for the next load-more.
 */
package com.zaltavan.gift.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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
import com.zaltavan.gift.adapter.MyRecyclerViewAgentAdapter;
import com.zaltavan.gift.model.AgentPOJO;
import com.zaltavan.gift.util.ParseJson;
import com.zaltavan.gift.util.SPUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

//是否代理
public class IsAgentActivity extends BaseActivity {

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
    @BindView(R.id.button_invitation)
    Button buttonInvitation;

    /**
     * The activity itself, held so the anonymous listeners and callbacks can use it as a Context.
     */
    private Activity mContext;
    /**
     * Target of the next request: page 1 after setup, refresh or retry, and otherwise the
     * next-page URL from the last accepted response.
     */
    private String url = "";
    private String api_token = "";
    /**
     * status only ever holds REFRESH or LOADMORE; starting at REFRESH makes the initial request
     * behave as a refresh.
     */
    private int REFRESH = 0;
    private int LOADMORE = 1;
    private int status = REFRESH;
    /**
     * Null until the first response passes the parser; onLoadMore reads its next-page URL.
     */
    private AgentPOJO result;
    /**
     * The list the adapter was built over; no code here adds to it directly.
     */
    private List<AgentPOJO.DataBean> totalList = new ArrayList<>();
    /**
     * Holds only the rows of the latest accepted page.
     */
    private List<AgentPOJO.DataBean> listAgent = new ArrayList<>();
    private MyRecyclerViewAgentAdapter recyclerViewAgentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity_is_agent layout must hold button_invitation as well as the list, refresh
        // and no-data views.
        setContentView(R.layout.activity_is_agent);
        ButterKnife.bind(this);
        mContext = this;
        initData();
        initView();
    }

    private void initData() {
        url = "https://www.giftshop.example/api/v1/agent?page=1";
        api_token = (String) SPUtils.get(mContext, "api_token", "");
    }

    private void initView() {
        setBackBtn();
        setTitle("代理记录");
        // The apply button is added only when the stored is_agent value is the string "0"; any
        // other value, including the "" default, leaves it out.
        if ("0".equals(SPUtils.get(mContext, "is_agent", ""))) {
            setTitleR("申请总代理");
        }
        xrefreshview.setPullLoadEnable(true);
        recyclerViewShow.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerViewShow.setLayoutManager(manager);
        recyclerViewShow.setItemAnimator(new DefaultItemAnimator());
        frameLayoutAnim.setVisibility(View.VISIBLE);
        recyclerViewAgentAdapter = new MyRecyclerViewAgentAdapter(totalList, mContext);
        recyclerViewShow.setAdapter(recyclerViewAgentAdapter);
        // Load-more happens only on an explicit pull-up.
        xrefreshview.setAutoLoadMore(false);
        xrefreshview.setPinnedTime(1000);
        xrefreshview.setMoveForHorizontal(true);
        recyclerViewAgentAdapter.setCustomLoadMoreView(new XRefreshViewFooter(mContext));
        xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                url = "https://www.giftshop.example/api/v1/agent?page=1";
                doPostAgent();
                // status is set after the request is started and is read only when its response is
                // handled.
                status = REFRESH;
                xrefreshview.setLoadComplete(false);//刷新成功后重置，否则上拉加载更多也会一直不可用
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Only a null next-page URL stops a load-more here; an empty string or the text
                // "null" has already turned load-more off in the response handler.
                if (result != null && result.getNext_page_url() != null) {
                    url = result.getNext_page_url();
                    doPostAgent();
                    status = LOADMORE;
                } else {
                    // Load-more stays disabled until a refresh calls setLoadComplete(false).
                    xrefreshview.setLoadComplete(true);
                    Toast.makeText(mContext, "没有更多数据", Toast.LENGTH_SHORT).show();
                }

            }
        });
        doPostAgent();
    }

    private void doPostAgent() {
        // No parameters are posted, so the page number lives only in the URL, and the stored token
        // is sent as a Bearer header.
        OkHttpUtils
                .post()
                .url(url)
                .addHeader("Accept", "application/json")
                .addHeader("Authorization", "Bearer " + api_token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure the spinner is hidden and any refresh or load-more stopped;
                        // the no-data panel keeps its old visibility.
                        frameLayoutAnim.setVisibility(View.GONE);
                        // Both are stopped because either kind of request may be the one that
                        // failed.
                        xrefreshview.stopRefresh();
                        xrefreshview.stopLoadMore();
                        Toast.makeText(mContext, "操作失败", Toast.LENGTH_SHORT).show();
                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("----->", "" + response);
                        // A response the parser rejects only hides the spinner and stops any
                        // refresh or load-more.
                        if (ParseJson.parse(mContext, response)) {
                            frameLayoutAnim.setVisibility(View.GONE);
                            Gson gson = new Gson();
                            // Stored so the next onLoadMore can follow its next-page URL.
                            result = gson.fromJson(response, AgentPOJO.class);
                            listAgent = result.getData();

                            // Last-page test: a next_page_url that is empty, absent or the text
                            // "null" turns load-more off, while that page's rows are still shown
                            // below.
                            if ("".equals(result.getNext_page_url()) || result.getNext_page_url() == null || "null".equals(result.getNext_page_url())) {
                                xrefreshview.setLoadComplete(true);
                            }

                            // With rows, the no-data panel is hidden; a refresh passes true to
                            // reloadAll and a load-more passes false.
                            if (listAgent.size() > 0) {
                                frameLayoutPositionNodata.setVisibility(View.GONE);
                                if (status == REFRESH) {
                                    xrefreshview.stopRefresh();
                                    recyclerViewAgentAdapter.reloadAll(listAgent, true);
                                } else if (status == LOADMORE) {
                                    xrefreshview.stopLoadMore();
                                    recyclerViewAgentAdapter.reloadAll(listAgent, false);
                                }
                            } else {
                                // With no rows, a refresh shows the no-data panel and gives the
                                // adapter the empty list with true; a load-more keeps what is
                                // shown and reports that there is no more data.
                                if (status == REFRESH) {
                                    frameLayoutPositionNodata.setVisibility(View.VISIBLE);
                                    xrefreshview.stopRefresh();
                                    recyclerViewAgentAdapter.reloadAll(listAgent, true);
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
     * One handler serves both bound clicks and chooses its branch by the clicked view's id.
     */
    @OnClick({R.id.relativeLayout_position_nodata, R.id.button_invitation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.relativeLayout_position_nodata:
                // Retry restarts at page 1 as a refresh, with the spinner shown until the response
                // or error hides it.
                url = "https://www.giftshop.example/api/v1/agent?page=1";
                doPostAgent();
                status = REFRESH;
                frameLayoutAnim.setVisibility(View.VISIBLE);
                break;
            case R.id.button_invitation:
                // Opens the invitation screen with no extras.
                startActivity(new Intent(mContext, InvitationActivity.class));
                break;
        }
    }

    // 申请代理
    @Override
    public void onRBtnClick() {
        super.onRBtnClick();
        // Opens AgentActivity with the extra "type" set to the string "1", passed in a bundle.
        Intent intent = new Intent();
        Bundle b = new Bundle();
        b.putString("type", "1");
        intent.putExtras(b);
        intent.setClass(mContext, AgentActivity.class);
        startActivity(intent);
    }

}
