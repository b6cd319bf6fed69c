/*
 * Shows a paged list of messages in a pull-to-refresh RecyclerView, fetched from a message
 * endpoint with a bearer token read from SPUtils. initView sets up the list, adapter and refresh
 * listener, then sends the first request. Refresh, load-more and the button_response click only
 * set url and status and call doPostMessage. Its callback parses the body with Gson into result
 * and either replaces or appends the adapter's items, depending on status. The next-page URL in
 * result drives paging and decides when load-more is marked complete.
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
import com.zaltavan.gift.adapter.MyRecyclerViewMessageAdapter;
import com.zaltavan.gift.model.MessagePOJO;
import com.zaltavan.gift.util.ParseJson;
import com.zaltavan.gift.util.SPUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class NewsActivity extends BaseActivity{
    @BindView(R.id.recyclerView_show)
    RecyclerView recyclerViewShow;
    @BindView(R.id.frameLayout_position_nodata)
    FrameLayout frameLayoutPositionNodata;
    @BindView(R.id.relativeLayout_position_nodata)
    RelativeLayout relativeLayoutPositionNodata;
    @BindView(R.id.xrefreshview)
    XRefreshView xrefreshview;
    @BindView(R.id.frameLayout_anim)
    FrameLayout frameLayoutAnim;
    private Activity mContext;
    /**
     * Target of the next request: reset to page 1 on refresh, or set to the server's next-page URL
     * on load-more.
     */
    private String url = "";
    /**
     * Read once in initData with an empty default, so a missing token still sends the header, as
     * just "Bearer ".
     */
    private String api_token = "";
    private MessagePOJO result;
    private MyRecyclerViewMessageAdapter recyclerViewMessageAdapter;
    /**
     * REFRESH and LOADMORE are the two values status takes. onResponse reads status to choose
     * between replacing the list and appending to it.
     */
    private int REFRESH = 0;
    private int LOADMORE = 1;
    private int status = REFRESH;
    /**
     * totalList is only handed to the adapter when it is built and is not touched again here.
     * listMessage holds just the latest page's data.
     */
    private List<MessagePOJO.DataBean> totalList = new ArrayList<>();
    private List<MessagePOJO.DataBean> listMessage = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        ButterKnife.bind(this);
        mContext = this;
        // initData must run first, because initView ends by sending the first request, which needs
        // url and api_token.
        initData();
        initView();
    }

    private void initData() {
        url = "https://www.giftapp.example/api/v1/message?page=1";
        api_token = (String) SPUtils.get(mContext, "api_token", "");
    }

    private void initView() {
        setBackBtn();
        setTitle("消息");
        xrefreshview.setPullLoadEnable(true);
        recyclerViewShow.setHasFixedSize(true);
        final LinearLayoutManager manager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        recyclerViewShow.setLayoutManager(manager);
        recyclerViewShow.setItemAnimator(new DefaultItemAnimator());
        // The loading overlay is shown before the first request. Every callback path hides it
        // except an empty load-more page.
        frameLayoutAnim.setVisibility(View.VISIBLE);
        recyclerViewMessageAdapter = new MyRecyclerViewMessageAdapter(totalList, mContext);
        recyclerViewShow.setAdapter(recyclerViewMessageAdapter);

        // With auto-load off, the next page is fetched only when the user pulls up at the bottom.
        xrefreshview.setAutoLoadMore(false);
        xrefreshview.setPinnedTime(1000);
        xrefreshview.setMoveForHorizontal(true);
        recyclerViewMessageAdapter.setCustomLoadMoreView(new XRefreshViewFooter(mContext));
        xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                Log.i("===>","====>");
                // A refresh always restarts at page 1, whatever page was loaded last.
                url = "https://www.giftapp.example/api/v1/message?page=1";
                doPostMessage();
                status = REFRESH;
                //重新允许加载更多
                xrefreshview.setLoadComplete(false);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // result comes from the last successful response and holds the next-page URL that
                // paging follows; it is null until the first page arrives.
                if(result == null){
                    xrefreshview.stopLoadMore();
                }else if(result.getNext_page_url() != null){
                    url = result.getNext_page_url();
                    doPostMessage();
                    status = LOADMORE;
                }else{
                    xrefreshview.setLoadComplete(true);
                    Toast.makeText(mContext,"没有更多数据",Toast.LENGTH_SHORT).show();
                }
            }
        });
        doPostMessage();
    }

    private void doPostMessage(){
        OkHttpUtils.post()
                .url(url)
                .addHeader("Accept", "application/json")
                .addHeader("Authorization", "Bearer " + api_token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The loading overlay is hidden and the refresh or load-more indicator
                        // stopped on failure.
                        frameLayoutAnim.setVisibility(View.GONE);
                        xrefreshview.stopRefresh();
                        xrefreshview.stopLoadMore();
                        Toast.makeText(mContext,"操作失败",Toast.LENGTH_SHORT).show();
                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("----->",""+ response);
                        // The body is only parsed further when ParseJson.parse reports success.
                        // Otherwise the overlay and indicators are stopped.
                        if(ParseJson.parse(mContext, response)) {
                            frameLayoutAnim.setVisibility(View.GONE);
                            Gson gson = new Gson();
                            result = gson.fromJson(response, MessagePOJO.class);
                            listMessage = result.getData();
                            // Any of "", null or the literal text "null" marks the last page. For
                            // example, a page-3 response with next_page_url "null" turns off
                            // further load-more until the next refresh.
                            if("".equals(result.getNext_page_url()) || result.getNext_page_url() == null || "null".equals(result.getNext_page_url())){
                                xrefreshview.setLoadComplete(true);
                            }
                            // A non-empty page hides the no-data frame and stops whichever
                            // indicator matches the current mode.
                            if (listMessage.size() > 0) {
                                frameLayoutPositionNodata.setVisibility(View.GONE);
                                if (status == REFRESH) {
                                    xrefreshview.stopRefresh();
                                    // With true the adapter replaces its contents; with false, as
                                    // below, it appends.
                                    recyclerViewMessageAdapter.reloadAll(listMessage, true);
                                } else if (status == LOADMORE) {
                                    xrefreshview.stopLoadMore();
                                    recyclerViewMessageAdapter.reloadAll(listMessage, false);
                                }
                            } else {
                                // An empty page on refresh shows the no-data frame and clears the
                                // adapter. An empty load-more page keeps the items already shown
                                // and only shows a toast.
                                if (status == REFRESH) {
                                    frameLayoutPositionNodata.setVisibility(View.VISIBLE);
                                    xrefreshview.stopRefresh();
                                    recyclerViewMessageAdapter.reloadAll(listMessage, true);
                                } else if (status == LOADMORE) {
                                    xrefreshview.stopLoadMore();
                                    Toast.makeText(mContext, "没有更多数据", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }else {
                            frameLayoutAnim.setVisibility(View.GONE);
                            xrefreshview.stopRefresh();
                            xrefreshview.stopLoadMore();
                        }
                    }
                });
    }


    @OnClick(R.id.button_response)
    public void onViewClicked() {
        // Same as a pull-down refresh, except that it also shows the loading overlay again.
        url = "https://www.giftapp.example/api/v1/message?page=1";
        doPostMessage();
        status = REFRESH;
        frameLayoutAnim.setVisibility(View.VISIBLE);
    }
}
