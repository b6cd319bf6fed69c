/*
 * Shows a paged list of invitation records from the server, with pull-to-refresh, manual
 * load-more, a loading spinner and a tappable no-data panel. onCreate reads the stored token and
 * the first-page URL, and then initView sets up the list and refresh widget and starts the first
 * request. Every request goes through doPostInvitationRecord, which posts to the shared url field.
 * The refresh listener, the load-more listener and the no-data click each set url and status
 * around starting that request. The response handler reads status to choose how the page reaches
 * the adapter, and it keeps the parsed page so the next load-more can follow its next-page URL.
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
import com.zaltavan.gift.adapter.MyRecyclerViewInvitationRecordAdapter;
import com.zaltavan.gift.model.InvitationRecordPOJO;
import com.zaltavan.gift.util.ParseJson;
import com.zaltavan.gift.util.SPUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class InvitationRecordActivity extends BaseActivity {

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

    /**
     * The activity itself, held as a field so the anonymous listeners and callbacks can pass it
     * wherever a Context is needed.
     */
    private Activity mContext;
    /**
     * Target of the next request: page 1 after setup, refresh or retry, and on load-more the
     * server-supplied next-page URL; doPostInvitationRecord always posts to whatever this holds.
     */
    private String url = "";
    /**
     * Sent as a Bearer token; if nothing is stored the header is just "Bearer ".
     */
    private String api_token = "";
    /**
     * REFRESH and LOADMORE are the only values status takes; starting at REFRESH makes the first
     * request from initView be handled like a pull-down refresh.
     */
    private int REFRESH = 0;
    private int LOADMORE = 1;
    private int status = REFRESH;
    /**
     * Last page that passed the parser; it stays null until then, and onLoadMore reads its
     * next-page URL.
     */
    private InvitationRecordPOJO result;
    /**
     * The list the adapter was built over; onError checks whether it is empty to decide if the
     * no-data panel is shown.
     */
    private List<InvitationRecordPOJO.DataBean> totalList = new ArrayList<>();
    /**
     * Holds only the rows of the most recent accepted page, replaced on each response.
     */
    private List<InvitationRecordPOJO.DataBean> listInvitationRecord = new ArrayList<>();
    private MyRecyclerViewInvitationRecordAdapter recyclerViewInvitationRecordAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the activity_news layout, so every id bound below must exist in it.
        setContentView(R.layout.activity_news);
        // Binding must happen before initView, which uses the bound views right away.
        ButterKnife.bind(this);
        mContext = this;
        initData();
        initView();
    }

    private void initData() {
        url = "https://www.giftshop.example/api/v1/share/record?page=1";
        api_token = (String) SPUtils.get(mContext, "api_token", "");
    }

    private void initView() {
        setBackBtn();
        setTitle("邀请记录");
        xrefreshview.setPullLoadEnable(true);
        recyclerViewShow.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerViewShow.setLayoutManager(manager);
        recyclerViewShow.setItemAnimator(new DefaultItemAnimator());
        // The spinner stays up until the first response or error hides it.
        frameLayoutAnim.setVisibility(View.VISIBLE);
        recyclerViewInvitationRecordAdapter = new MyRecyclerViewInvitationRecordAdapter(totalList, mContext);
        recyclerViewShow.setAdapter(recyclerViewInvitationRecordAdapter);
        // Load-more runs only on an explicit pull-up, not on reaching the end of the list.
        xrefreshview.setAutoLoadMore(false);
        xrefreshview.setPinnedTime(1000);
        xrefreshview.setMoveForHorizontal(true);
        recyclerViewInvitationRecordAdapter.setCustomLoadMoreView(new XRefreshViewFooter(mContext));
        xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                url = "https://www.giftshop.example/api/v1/share/record?page=1";
                // status is assigned after the request starts; the handler reads it only when the
                // response is processed, and by then it is REFRESH.
                doPostInvitationRecord();
                status = REFRESH;
                xrefreshview.setLoadComplete(false);//刷新成功后重置，否则上拉加载更多也会一直不可用
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Here only null means no next page; the response handler also treats an empty
                // string or the text "null" as the last page and turns load-more off then.
                if (result != null && result.getNext_page_url() != null) {
                    url = result.getNext_page_url();
                    doPostInvitationRecord();
                    // Makes the handler call reloadAll with false instead of true for this page.
                    status = LOADMORE;
                } else {
                    // Load-more stays disabled until a refresh calls setLoadComplete(false).
                    xrefreshview.setLoadComplete(true);
                    Toast.makeText(mContext, "没有更多数据", Toast.LENGTH_SHORT).show();
                }

            }
        });
        doPostInvitationRecord();
    }

    private void doPostInvitationRecord() {
        // No parameters are added, so the page comes only from the URL's query, and the stored
        // token goes in the Authorization header.
        OkHttpUtils
                .post()
                .url(url)
                .addHeader("Accept", "application/json")
                .addHeader("Authorization", "Bearer " + api_token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // With no rows to show, the no-data panel offers a retry.
                        frameLayoutAnim.setVisibility(View.GONE);
                        // Both are stopped because the failed request may have been either a
                        // refresh or a load-more.
                        xrefreshview.stopRefresh();
                        xrefreshview.stopLoadMore();
                        if (totalList.isEmpty()) {
                            frameLayoutPositionNodata.setVisibility(View.VISIBLE);
                        }
                        Toast.makeText(mContext, "操作失败", Toast.LENGTH_SHORT).show();
                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(String response, int id) {
                        // Logs the whole raw response body.
                        Log.i("----->", "" + response);
                        // Anything the parser rejects only hides the spinner and stops the
                        // refresh or load-more.
                        if (ParseJson.parse(mContext, response)) {
                            frameLayoutAnim.setVisibility(View.GONE);
                            Gson gson = new Gson();
                            // Kept in the field so a later onLoadMore can read its next-page URL.
                            result = gson.fromJson(response, InvitationRecordPOJO.class);
                            listInvitationRecord = result.getData();

                            // Three forms mean last page: empty, null or the literal text "null".
                            // For example, a page-3 response with next_page_url null disables
                            // load-more, while its rows are still passed to the adapter below.
                            if ("".equals(result.getNext_page_url()) || result.getNext_page_url() == null || "null".equals(result.getNext_page_url())) {
                                xrefreshview.setLoadComplete(true);
                            }

                            // A non-empty page hides the no-data panel; a refresh passes true to
                            // reloadAll and a load-more passes false.
                            if (listInvitationRecord.size() > 0) {
                                frameLayoutPositionNodata.setVisibility(View.GONE);
                                if (status == REFRESH) {
                                    xrefreshview.stopRefresh();
                                    recyclerViewInvitationRecordAdapter.reloadAll(listInvitationRecord, true);
                                } else if (status == LOADMORE) {
                                    xrefreshview.stopLoadMore();
                                    recyclerViewInvitationRecordAdapter.reloadAll(listInvitationRecord, false);
                                }
                            } else {
                                // For an empty page, a refresh shows the no-data panel and gives
                                // the adapter the empty list with true; a load-more leaves the
                                // shown rows alone and only reports that there is no more data.
                                if (status == REFRESH) {
                                    frameLayoutPositionNodata.setVisibility(View.VISIBLE);
                                    xrefreshview.stopRefresh();
                                    recyclerViewInvitationRecordAdapter.reloadAll(listInvitationRecord, true);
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
     * Retry from the no-data panel restarts at page 1 as a refresh and shows the spinner again.
     */
    @OnClick(R.id.relativeLayout_position_nodata)
    public void onViewClicked() {
        url = "https://www.giftshop.example/api/v1/share/record?page=1";
        doPostInvitationRecord();
        status = REFRESH;
        frameLayoutAnim.setVisibility(View.VISIBLE);
    }
}
