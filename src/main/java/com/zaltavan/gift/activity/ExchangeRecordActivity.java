/*
 * Shows the signed-in user's gift-voucher exchange records as a paged list with pull-down refresh
 * and pull-up load-more. onCreate reads the saved token, sets up the list and refresh listener,
 * then requests page 1. Every request goes through doPostExchangeRecord, whose response handler
 * parses the page into result and hands it to the adapter. The status field is set by whichever
 * gesture started the request and tells that handler which spinner to stop and how to pass the
 * page on. The url field is rewritten before each request, either to page 1 or to the
 * next_page_url from the latest result.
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
import com.zaltavan.gift.adapter.MyRecyclerViewExchangeRecordAdapter;
import com.zaltavan.gift.model.ExchangeRecordPOJO;
import com.zaltavan.gift.util.ParseJson;
import com.zaltavan.gift.util.SPUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 礼券兑换记录页
 */
public class ExchangeRecordActivity extends BaseActivity {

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

    private Activity mContext;
    private MyRecyclerViewExchangeRecordAdapter recyclerViewExchangeRecordAdapter;

    private String url = "";
    private String api_token = "";
    private ExchangeRecordPOJO result;


    private int REFRESH = 0;//刷新
    private int LOADMORE = 1;//加载更多
    /**
     * status starts as REFRESH, so the request fired at the end of initView is handled as a
     * refresh; REFRESH and LOADMORE are the only values onResponse compares it against.
     */
    private int status = REFRESH;//状态
    /**
     * The adapter is built on this list. listExchangeRecord holds only the most recent page and is handed
     * to the adapter on each response.
     */
    private List<ExchangeRecordPOJO.DataBean> totalList = new ArrayList<ExchangeRecordPOJO.DataBean>();
    private List<ExchangeRecordPOJO.DataBean> listExchangeRecord = new ArrayList<ExchangeRecordPOJO.DataBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_record);

        //绑定ButterKnife
        ButterKnife.bind(this);

        //获取上下文
        mContext = this;

        initData();
        initView();
    }

    private void initData() {
        // The first request asks for page 1; later pages use the full URL the server returns.
        url="https://www.gift-demo.example/api/v1/order_exchange?page=1";
        // The token is read once here from saved preferences, defaulting to an empty string, and
        // is sent as a Bearer token on every request this screen makes.
        api_token= (String) SPUtils.get(mContext,"api_token","");
    }


    private void initView(){
        setBackBtn();
        setTitle("礼券兑换记录");

        //设置是否可以上拉加载
        xrefreshview.setPullLoadEnable(true);
        recyclerViewShow.setHasFixedSize(true);

        //创建线性布局
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        //给RecyclerView设置布局管理器
        recyclerViewShow.setLayoutManager(mLayoutManager);
        //设置Item增加、移除动画
        recyclerViewShow.setItemAnimator(new DefaultItemAnimator());
        // The loading overlay is shown before the first request; each success, parse-failure and
        // error path hides it, and a tap on the no-data view shows it again.
        frameLayoutAnim.setVisibility(View.VISIBLE);
        //创建适配器，并且设置
        recyclerViewExchangeRecordAdapter = new MyRecyclerViewExchangeRecordAdapter(totalList,mContext);
        recyclerViewShow.setAdapter(recyclerViewExchangeRecordAdapter);

        // With auto load-more off, the next page is fetched only when the user pulls up past the
        // end of the list.
        xrefreshview.setAutoLoadMore(false);
        xrefreshview.setPinnedTime(1000);
        xrefreshview.setMoveForHorizontal(true);
        //设置加载更多样式
        recyclerViewExchangeRecordAdapter.setCustomLoadMoreView(new XRefreshViewFooter(mContext));
        // 设置刷新监听
        xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // A pull-down restarts from page 1 and drops any next_page_url reached so far.
                url = "https://www.gift-demo.example/api/v1/order_exchange?page=1";
                doPostExchangeRecord();
                status = REFRESH;
                // Reopens load-more, which a last-page response may have closed with
                // setLoadComplete(true).
                xrefreshview.setLoadComplete(false);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // result is null until the first response has been parsed; a pull-up before that,
                // or after only failed requests, has no next page to load.
                if (result == null) {
                    xrefreshview.stopLoadMore();
                } else if (result.getNext_page_url() != null) { //不等于空
                    // next_page_url is used as the whole request URL, so its query string carries
                    // the page number.
                    url = result.getNext_page_url();
                    doPostExchangeRecord();
                    status = LOADMORE;
                } else { //礼券数据加载完了
                    xrefreshview.setLoadComplete(true);
                    Toast.makeText(mContext,"没有更多数据",Toast.LENGTH_SHORT).show();
                }

            }

        });

    doPostExchangeRecord();

    }


    private void doPostExchangeRecord() {

        // The POST sends only headers, so which page comes back depends entirely on the url field
        // at call time; Accept asks the server for JSON.
        OkHttpUtils.post()
                .url(url)
                .addHeader("Accept", "application/json")
                .addHeader("Authorization","Bearer "+api_token)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {

                        // A failed request hides the overlay and stops a pull-down refresh or a
                        // pull-up load.
                        frameLayoutAnim.setVisibility(View.GONE);
                        xrefreshview.stopRefresh();
                        xrefreshview.stopLoadMore();
                        Toast.makeText(mContext, "操作失败", Toast.LENGTH_SHORT).show();
                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(String response, int id) {

                        Log.i("----->",response+"");

                        boolean success = ParseJson.parse(mContext,response);
                        // When parsing reports failure, the loading overlay is hidden and the
                        // refresh or load-more spinner stopped.
                        if (success) {
                            frameLayoutAnim.setVisibility(View.GONE);

                            Gson gson = new Gson();
                            // result is replaced on every successful response, so onLoadMore
                            // follows the newest page's next_page_url.
                            result = gson.fromJson(response, ExchangeRecordPOJO.class);
                            listExchangeRecord = result.getData();
                            // Treats three forms of a missing next page as the end: null, an empty
                            // string, or the text "null"; a response whose next_page_url is "null"
                            // therefore closes load-more here.
                            if("".equals(result.getNext_page_url()) || result.getNext_page_url() == null || "null".equals(result.getNext_page_url())){
                                xrefreshview.setLoadComplete(true);
                            }

                            // A non-empty page hides the no-data frame. A refresh passes it to
                            // reloadAll with true, and a load-more passes it with false after
                            // stopping the footer spinner.
                            if (listExchangeRecord.size() > 0 ) {

                                frameLayoutPositionNodata.setVisibility(View.GONE);

                                if (status == REFRESH) {//刷新操作
                                    xrefreshview.stopRefresh();
                                    recyclerViewExchangeRecordAdapter.reloadAll(listExchangeRecord,true);
                                } else if (status == LOADMORE) {//加载更多操作
                                    xrefreshview.stopLoadMore();
                                    recyclerViewExchangeRecordAdapter.reloadAll(listExchangeRecord,false);


                                }

                            } else {

                                // An empty refresh shows the no-data frame and still hands the
                                // empty list to reloadAll with true. An empty load-more only stops
                                // the footer and tells the user nothing more is left.
                                if (status == REFRESH) {//刷新操作
                                    frameLayoutPositionNodata.setVisibility(View.VISIBLE);
                                    xrefreshview.stopRefresh();
                                    recyclerViewExchangeRecordAdapter.reloadAll(listExchangeRecord,true);
                                } else if (status == LOADMORE) {//加载更多操作
                                    xrefreshview.stopLoadMore();
                                    Toast.makeText(mContext,"没有更多数据",Toast.LENGTH_SHORT).show();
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


    @OnClick(R.id.relativeLayout_position_nodata)
    public void onViewClicked() {
        // Tapping the no-data view retries from page 1 as a refresh, with the overlay visible
        // until the response or error hides it.
        url = "https://www.gift-demo.example/api/v1/order_exchange?page=1";
        doPostExchangeRecord();
        status = REFRESH;
        frameLayoutAnim.setVisibility(View.VISIBLE);
    }
}
