/*
 * Shows the coupons that can be applied to one order as a paged pull-to-refresh list, and lets the
 * user leave with an explicit no-coupon result. onCreate reads the stored API token and the
 * order_id, pay_price and coupon_id extras, and initView then sets up the list and sends the first
 * request. Every load goes through doPostCoupon, which posts to whatever address url holds.
 * Refresh and a tap on the no-data view reset url to page 1, while load more copies the next page
 * link from the last parsed reply kept in result. The status field tells the shared callback
 * whether a reply replaces the list or extends it.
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
import com.zaltavan.gift.adapter.MyRecyclerViewChooseCouponAdapter;
import com.zaltavan.gift.model.CouponPOJO;
import com.zaltavan.gift.util.ParseJson;
import com.zaltavan.gift.util.SPUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ChooseCouponActivity extends BaseActivity {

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
     * Set in onCreate before initData and initView run, because both use it as the context.
     */
    private Activity mContext;
    /**
     * Address of the next request, which doPostCoupon reads, so it must be set before each call;
     * it starts at page=1 and is replaced by the server's next page link on load more.
     */
    private String url = "";
    private String order_id = "";
    private String pay_price = "";
    /**
     * Read from SPUtils under the key api_token, defaulting to empty, and sent as a Bearer
     * Authorization header on every request.
     */
    private String api_token = "";
    /**
     * The order's current coupon, taken from the extras and handed to the adapter.
     */
    private String coupon_id = "";
    /**
     * Last reply that passed ParseJson; it stays null until then, and onLoadMore reads its next
     * page link.
     */
    private CouponPOJO result;
    /**
     * status only takes REFRESH or LOADMORE; starting as REFRESH makes the first load from
     * initView go down the refresh path.
     */
    private int REFRESH = 0;
    private int LOADMORE = 1;
    private int status = REFRESH;
    private MyRecyclerViewChooseCouponAdapter recyclerViewChooseCouponAdapter;
    /**
     * Empty list given to the adapter at construction; this class never adds to it directly, and
     * rows arrive only through reloadAll.
     */
    private List<CouponPOJO.DataBean> totalList = new ArrayList<>();
    /**
     * The data array of the latest accepted reply, replaced on every such response.
     */
    private List<CouponPOJO.DataBean> listCoupon = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        // Binding must happen before initView, which uses the bound views.
        ButterKnife.bind(this);
        mContext = this;
        // initData runs first so url, the token and the order extras are ready when initView sends
        // the first request.
        initData();
        initView();
    }

    private void initData() {
        url = "https://www.giftshop.example/api/v1/coupon/can_use?page=1";
        api_token = (String) SPUtils.get(mContext,"api_token","");

        // The extras are optional; without a bundle, order_id, pay_price and coupon_id stay empty
        // strings and are still sent or passed on.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            order_id = bundle.getString("order_id", "");
            pay_price = bundle.getString("pay_price", "");
            coupon_id = bundle.getString("coupon_id", "");
        }
    }

    private void initView() {
        setBackBtn();
        setTitle("优惠券");
        // The right title button says "don't use coupon" and is handled by onRBtnClick below.
        setTitleR("不使用优惠券");

        xrefreshview.setPullLoadEnable(true);
        recyclerViewShow.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerViewShow.setLayoutManager(layoutManager);
        recyclerViewShow.setItemAnimator(new DefaultItemAnimator());

        // The loading overlay stays visible until the first reply or error hides it.
        frameLayoutAnim.setVisibility(View.VISIBLE);

        recyclerViewChooseCouponAdapter = new MyRecyclerViewChooseCouponAdapter(totalList, mContext,coupon_id);
        recyclerViewShow.setAdapter(recyclerViewChooseCouponAdapter);

        // Load more starts only when the user pulls up, not on reaching the end of the list.
        xrefreshview.setAutoLoadMore(false);
        xrefreshview.setPinnedTime(1000);
        xrefreshview.setMoveForHorizontal(true);
        recyclerViewChooseCouponAdapter.setCustomLoadMoreView(new XRefreshViewFooter(mContext));

        xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // Starting again from page 1; setLoadComplete(false) re-opens load more after an
                // earlier last page closed it.
                url = "https://www.giftshop.example/api/v1/coupon/can_use?page=1";
                doPostCoupon();
                // status is written after the request is started, and the callback reads it when
                // the reply arrives.
                status = REFRESH;
                xrefreshview.setLoadComplete(false);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // A new request is made only when a previous reply gave a non-null next link;
                // otherwise the footer is marked complete and a "no more data" toast is shown.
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
        Log.i("=====>", pay_price+","+order_id);
        // Posts pay_price as min_price and order_id as form parameters, with the token header; the
        // reply drives the list through the callback below.
        OkHttpUtils.post()
                .url(url)
                .addHeader("Accept", "application/json")
                .addHeader("Authorization", "Bearer " + api_token)
                .addParams("min_price", pay_price)
                .addParams("order_id", order_id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure the loading overlay is hidden and a running refresh or load
                        // more is stopped.
                        frameLayoutAnim.setVisibility(View.GONE);
                        xrefreshview.stopRefresh();
                        xrefreshview.stopLoadMore();
                        Toast.makeText(mContext, "操作失败", Toast.LENGTH_SHORT).show();
                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("----->", "" + response);
                        // Only replies that ParseJson accepts go on to Gson; when it rejects one,
                        // the loading overlay is hidden and the refresh or load more stopped.
                        boolean parse = ParseJson.parse(mContext,response);
                        if (parse){
                            frameLayoutAnim.setVisibility(View.GONE);
                            Gson gson = new Gson();
                            // result is replaced only here, so onLoadMore always sees the link
                            // from the latest accepted page.
                            result = gson.fromJson(response, CouponPOJO.class);
                            listCoupon = result.getData();
                            // For example, a last page whose next_page_url is null, empty or the
                            // text "null" marks loading complete, so the footer stops offering
                            // more.
                            if ("".equals(result.getNext_page_url()) || result.getNext_page_url() == null || "null".equals(result.getNext_page_url())) {
                                xrefreshview.setLoadComplete(true);
                            }
                            // On a non-empty page the no-data view is hidden, and the rows go to
                            // reloadAll with true on refresh and false on load more.
                            if (listCoupon.size() > 0) {
                                frameLayoutPositionNodata.setVisibility(View.GONE);

                                if (status == REFRESH) {
                                    xrefreshview.stopRefresh();
                                    recyclerViewChooseCouponAdapter.reloadAll(listCoupon, true);
                                } else if (status == LOADMORE) {
                                    xrefreshview.stopLoadMore();
                                    recyclerViewChooseCouponAdapter.reloadAll(listCoupon, false);
                                }
                            } else {
                                // On refresh, an empty page shows the tappable no-data view and
                                // still calls reloadAll; on load more, it only stops the footer
                                // and shows a toast.
                                if (status == REFRESH) {
                                    frameLayoutPositionNodata.setVisibility(View.VISIBLE);
                                    xrefreshview.stopRefresh();
                                    recyclerViewChooseCouponAdapter.reloadAll(listCoupon, true);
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
        // A tap on the no-data view retries from page 1 and shows the loading overlay again.
        url = "https://www.giftshop.example/api/v1/coupon/can_use?page=1";
        doPostCoupon();
        status = REFRESH;
        frameLayoutAnim.setVisibility(View.VISIBLE);
    }

    // Returns an empty selection meaning no coupon is applied
    @Override
    public void onRBtnClick() {
        // setResult comes before finish so that these extras reach the activity that started this
        // one.
        super.onRBtnClick();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The no-coupon choice is an empty id, the "don't use coupon" label, and "0" for both use
        // and sub_price.
        bundle.putString("id","");
        bundle.putString("name","不使用优惠券");
        bundle.putString("use","0");
        bundle.putString("sub_price","0");
        intent.putExtras(bundle);
        mContext.setResult(RESULT_OK,intent);
        finish();
    }


}
