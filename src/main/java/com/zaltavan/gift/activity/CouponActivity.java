/*
 * Lists the signed-in user's coupons as a paged pull-to-refresh list, with no order context.
 * onCreate stores the API token and the page-1 address, and initView builds the list and sends the
 * first request. Each load goes through doPostCoupon, which posts to the current url; a refresh or
 * a tap on the no-data view resets url to page 1, while load more follows the next page link saved
 * in result. The status field, written by the caller after each request is started, decides in the
 * shared callback whether a reply replaces the rows or adds to them.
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
import com.zaltavan.gift.adapter.MyRecyclerViewCouponAdapter;
import com.zaltavan.gift.model.CouponPOJO;
import com.zaltavan.gift.util.ParseJson;
import com.zaltavan.gift.util.SPUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class CouponActivity extends BaseActivity {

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
     * Assigned in onCreate before initData, which needs it to read stored preferences.
     */
    private Activity mContext;
    /**
     * Next request address; doPostCoupon reads it, so refresh, retry and load more each set it
     * before calling.
     */
    private String url = "";
    /**
     * Read from SPUtils with an empty default and sent as the Bearer Authorization header.
     */
    private String api_token = "";
    /**
     * Latest reply accepted by ParseJson; it is null before the first one, and onLoadMore then
     * reports no more data.
     */
    private CouponPOJO result;
    /**
     * The two modes status can hold; it starts as REFRESH, so the first load replaces the list.
     */
    private int REFRESH = 0;
    private int LOADMORE = 1;
    private int status = REFRESH;
    private MyRecyclerViewCouponAdapter recyclerViewCouponAdapter;
    /**
     * Empty list given to the adapter once; rows are supplied later only through reloadAll.
     */
    private List<CouponPOJO.DataBean> totalList = new ArrayList<>();
    /**
     * Replaced by the data array of each accepted reply.
     */
    private List<CouponPOJO.DataBean> listCoupon = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        // Views must be bound before initView touches them.
        ButterKnife.bind(this);
        mContext = this;
        initData();
        initView();
    }

    private void initData() {
        // Only the page query changes between requests; the first load and every refresh use
        // page=1.
        url = "https://www.giftshop.example/api/v1/coupon?page=1";
        api_token = (String) SPUtils.get(mContext,"api_token","");
    }

    private void initView() {
        setBackBtn();
        setTitle("优惠券");

        xrefreshview.setPullLoadEnable(true);
        recyclerViewShow.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerViewShow.setLayoutManager(layoutManager);
        recyclerViewShow.setItemAnimator(new DefaultItemAnimator());

        // The overlay shows until the first reply or error hides it.
        frameLayoutAnim.setVisibility(View.VISIBLE);

        recyclerViewCouponAdapter = new MyRecyclerViewCouponAdapter(totalList, mContext);
        recyclerViewShow.setAdapter(recyclerViewCouponAdapter);

        // Load more waits for an explicit pull-up instead of firing at the end of the list.
        xrefreshview.setAutoLoadMore(false);
        xrefreshview.setPinnedTime(1000);
        xrefreshview.setMoveForHorizontal(true);
        recyclerViewCouponAdapter.setCustomLoadMoreView(new XRefreshViewFooter(mContext));

        xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // A refresh restarts at page 1; setLoadComplete(false) re-enables load more that
                // an earlier last page had turned off.
                url = "https://www.giftshop.example/api/v1/coupon?page=1";
                doPostCoupon();
                // status is set after the request is started and is read by the callback when the
                // reply arrives.
                status = REFRESH;
                xrefreshview.setLoadComplete(false);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Without a saved reply or next link, no request is sent; the footer is marked
                // complete and a "no more data" toast appears.
                if (result != null && result.getNext_page_url() != null) {
                    url = result.getNext_page_url();
                    doPostCoupon();
                    status = LOADMORE;
                } else {
                    xrefreshview.setLoadComplete(true);
                    Toast.makeText(mContext, "没有更多数据", Toast.LENGTH_SHORT).show();
                }
            }

        });

        doPostCoupon();
    }

    private void doPostCoupon() {
        // Unlike the order-bound coupon screen, this post carries only the Accept and Bearer
        // headers and no form parameters.
        OkHttpUtils.post()
                .url(url)
                .addHeader("Accept", "application/json")
                .addHeader("Authorization", "Bearer " + api_token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        frameLayoutAnim.setVisibility(View.GONE);
                        // Stops the refresh header and the load-more footer so a failed pull does
                        // not leave them spinning.
                        xrefreshview.stopRefresh();
                        xrefreshview.stopLoadMore();
                        // The toast asks the user to check the network connection or pull down to
                        // retry.
                        Toast.makeText(mContext, "网络连接失败，请检查网络是否已连接，或下拉重试", Toast.LENGTH_SHORT).show();
                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("----->", "" + response);
                        boolean parse = ParseJson.parse(mContext,response);
                        // When ParseJson rejects a reply, the loading overlay is hidden and the
                        // refresh or load more stopped.
                        if (parse){
                            frameLayoutAnim.setVisibility(View.GONE);
                            Gson gson = new Gson();
                            // result is replaced only here, so a later load more follows the link
                            // from the newest accepted page.
                            result = gson.fromJson(response, CouponPOJO.class);
                            listCoupon = result.getData();
                            // For example, a page whose next_page_url is null, empty or the
                            // literal "null" closes load more.
                            if ("".equals(result.getNext_page_url()) || result.getNext_page_url() == null || "null".equals(result.getNext_page_url())) {
                                xrefreshview.setLoadComplete(true);
                            }
                            // A non-empty page hides the no-data view and goes to reloadAll with
                            // true on refresh and false on load more.
                            if (listCoupon.size() > 0) {
                                frameLayoutPositionNodata.setVisibility(View.GONE);

                                if (status == REFRESH) {
                                    xrefreshview.stopRefresh();
                                    recyclerViewCouponAdapter.reloadAll(listCoupon, true);
                                } else if (status == LOADMORE) {
                                    xrefreshview.stopLoadMore();
                                    recyclerViewCouponAdapter.reloadAll(listCoupon, false);
                                }
                            } else {
                                // An empty page on refresh shows the tappable no-data view and
                                // still calls reloadAll; on load more it only stops the footer and
                                // shows a toast.
                                if (status == REFRESH) {
                                    frameLayoutPositionNodata.setVisibility(View.VISIBLE);
                                    xrefreshview.stopRefresh();
                                    recyclerViewCouponAdapter.reloadAll(listCoupon, true);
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

    @OnClick(R.id.relativeLayout_position_nodata)
    public void onViewClicked() {
        // A tap on the no-data view retries from page 1 with the loading overlay shown again.
        url = "https://www.giftshop.example/api/v1/coupon?page=1";
        doPostCoupon();
        status = REFRESH;
        frameLayoutAnim.setVisibility(View.VISIBLE);
    }


}
