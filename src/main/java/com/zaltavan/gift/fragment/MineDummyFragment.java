/*
 * Shows a paged list of the user's orders of one type, fetched by POST and shown in a RecyclerView
 * inside a pull-to-refresh view. The type is the second fragment argument; when it is "4", a
 * header with bulk-delivery, bulk-exchange and service buttons is added and the list is reloaded
 * on each resume. All list requests share the url and status fields. Refresh paths reset url to
 * page 1 and status to REFRESH, load-more takes next_page_url from the last parsed response and
 * sets LOADMORE, and the response handler reads status to decide how to hand the page to the
 * adapter. Bulk exchange is confirmed in an AlertView and then reloads page 1, while bulk delivery
 * opens OrderSendActivity with the raw response. Every network callback returns early once the
 * fragment's view is gone.
 */
package com.zaltavan.gift.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnDismissListener;
import com.bigkoo.alertview.OnItemClickListener;
import com.google.gson.Gson;
import com.zaltavan.gift.R;
import com.zaltavan.gift.activity.BaseActivity;
import com.zaltavan.gift.activity.OrderSendActivity;
import com.zaltavan.gift.activity.WebActivity;
import com.zaltavan.gift.adapter.MyRecyclerViewOrderAdapter;
import com.zaltavan.gift.model.OrderPOJO;
import com.zaltavan.gift.util.ParseJson;
import com.zaltavan.gift.util.SPUtils;
import com.zaltavan.gift.util.ToastUitls;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link MineDummyFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MineDummyFragment extends Fragment implements OnItemClickListener, OnDismissListener {
    // TODO: Rename parameter arguments, choose names that match
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    /**
     * Keys under which newInstance stores its two strings and onCreate reads them back; the second
     * value is sent as the order type with each list request and turns on the header behaviour
     * when it equals "4".
     */
    private static final String ARG_PARAM2 = "param2";

    /**
     * ButterKnife fills these view fields in onCreateView; they are usable only between the bind
     * there and the unbind in onDestroyView.
     */
    @BindView(R.id.recyclerView_show)
    RecyclerView recyclerViewShow;
    @BindView(R.id.relativeLayout_position_no_data)
    RelativeLayout relativeLayoutPositionNoData;
    @BindView(R.id.xrefreshview)
    XRefreshView xrefreshview;
    @BindView(R.id.frameLayout_position_no_data)
    FrameLayout frameLayoutPositionNoData;
    @BindView(R.id.frameLayout_anim)
    FrameLayout frameLayoutAnim;

    // TODO: Rename and change types of parameters
    private String mParam1;
    private String mParam2;
    private Activity mContext;
    /**
     * Address of the next list request; each refresh path resets it to page 1, and load-more
     * replaces it with next_page_url.
     */
    private String url = "";//首页
    private String api_token = "";//token
    /**
     * Markers for status, which the list response handler reads to tell a first-page load from an
     * appended page.
     */
    private int REFRESH = 0;
    private int LOADMORE = 1;
    private int status = REFRESH;//当前状态，默认为REFRESH状态
    /**
     * Lets the anonymous click listeners hand the fragment itself to AlertView as item-click and
     * dismiss listener, since this inside them means the listener.
     */
    private MineDummyFragment oThis = this;//内部类使用

    /**
     * totalList is the list handed to the adapter when it is built; listOrder holds only the data
     * of the latest response.
     */
    private List<OrderPOJO.DataBean> totalList = new ArrayList<>();//所有数据集合
    private List<OrderPOJO.DataBean> listOrder = new ArrayList<>();//每页数据集合
    private MyRecyclerViewOrderAdapter recyclerViewOrderAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Last parsed list response; null until the first accepted one, and onLoadMore reads its
     * next_page_url.
     */
    private OrderPOJO result;
    /**
     * Pixel sizes computed from the screen width in initView; header_height sets the header height
     * in onActivityCreated.
     */
    private int picHeight;
    private int header_width;
    private int header_height;
    private String isExchange;

    Unbinder unbinder;
    /**
     * Header views, found after setHeaderView; they stay null unless the type is "4".
     */
    RelativeLayout relativeLayoutAllDelivery;//点击立即打包
    ImageView imageViewAllDelivery;//点击立即打包
    ImageView imageViewAllExchange;//点击全部兑换
    ImageView imageViewService;//咨询客服
    private AlertView mAlertViewExchange;//全部兑换礼券

    public MineDummyFragment() {
        // Required empty public constructor
    }

    // TODO: Rename and change types and number of parameters
    public static MineDummyFragment newInstance(String param1, String param2) {
        // Stores both strings in the argument bundle so they survive fragment recreation and are
        // read back in onCreate.
        MineDummyFragment fragment = new MineDummyFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields stay null, so none of the "4" checks pass.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_order_dummy, container, false);
        // Binding must come before initView and onActivityCreated touch the bound views.
        unbinder = ButterKnife.bind(this, view);
        mContext = getActivity();
        // initData runs first so the token and page-1 url exist before any request; the first
        // request is only sent from onActivityCreated.
        initData();
        initView();
        return view;
    }

    private void initData() {
        url = "https://www.luckybox.example/api/v1/order/list?page=1";
        // Reads the saved token, defaulting to an empty string; it is sent as the bearer value of
        // every request.
        api_token = (String) SPUtils.get(mContext, "api_token", "");
    }

    @SuppressLint("SetTextI18n")
    private void initView() {
        xrefreshview.setPullLoadEnable(true);
        // improve performance if you know your content's height is fixed
        recyclerViewShow.setHasFixedSize(true);
        // use a linear Manager
        linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerViewShow.setLayoutManager(linearLayoutManager);
        // specify animator
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        recyclerViewShow.setItemAnimator(itemAnimator);
        Point outSize = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(outSize);
        int w = outSize.x;
        // Example: on a 1080 px wide screen where dip2px gives 90 px for 30 dp, picHeight = (1080
        // - 90) / 4 = 247 after integer division.
        picHeight = (w - BaseActivity.dip2px(mContext, 30)) / 4;

        // With the same numbers header_width = 990 / 2 = 495 and header_height = (int) 148.5 =
        // 148.
        header_width = (w - BaseActivity.dip2px(mContext, 30)) / 2;
        header_height = (int) (header_width * 0.3);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The loading overlay stays up until the first list response or error hides it.
        frameLayoutAnim.setVisibility(View.VISIBLE);
        recyclerViewOrderAdapter = new MyRecyclerViewOrderAdapter(totalList, mContext, frameLayoutAnim, mParam2, isExchange);
        if ("4".equals(mParam2)) {
            // The header is attached before setAdapter, and its buttons are looked up in the
            // returned header view, not in the fragment layout.
            View header = recyclerViewOrderAdapter.setHeaderView(R.layout.header_order, recyclerViewShow);
            recyclerViewShow.setAdapter(recyclerViewOrderAdapter);
            relativeLayoutAllDelivery = header.findViewById(R.id.relativeLayout_all_delivery);
            imageViewAllDelivery = header.findViewById(R.id.imageView_all_delivery);
            imageViewAllExchange = header.findViewById(R.id.imageView_all_exchange);
            imageViewService = header.findViewById(R.id.imageView_service);
            // The header row is header_height plus 30 px tall, e.g. 148 + 30 = 178 px with the
            // numbers above.
            RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, header_height + 30);
            relativeLayoutAllDelivery.setLayoutParams(linearParams);
            relativeLayoutAllDelivery.setVisibility(View.VISIBLE);
            imageViewAllDelivery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doPostOrderSend();
                }
            });
            imageViewAllExchange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirmation dialog whose single extra button sits at index 0; onItemClick
                    // compares against this instance before acting.
                    mAlertViewExchange = new AlertView("提示", "您真的要将全部普通幸运盒子(不包括奖品)兑换成礼券吗？", "取消",
                            new String[]{"确定"}, null, mContext, AlertView.Style.Alert, oThis).setCancelable(true).setOnDismissListener(oThis);
                    mAlertViewExchange.show();
                }
            });
            imageViewService.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, WebActivity.class);
                    intent.putExtra("jump_url", "https://www.luckybox.example/index/contact");
                    startActivity(intent);
                }
            });
        } else {
            recyclerViewShow.setAdapter(recyclerViewOrderAdapter);
        }

        // Load-more runs only when the user pulls up, and its footer view is set on the adapter.
        xrefreshview.setAutoLoadMore(false);
        xrefreshview.setPinnedTime(1000);
        xrefreshview.setMoveForHorizontal(true);//设置平移
        recyclerViewOrderAdapter.setCustomLoadMoreView(new XRefreshViewFooter(mContext));
        xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // Restarts from page 1; status is set after the request starts, and the handler
                // reads it when the response arrives. setLoadComplete(false) lifts any earlier
                // end-of-list state.
                url = "https://www.luckybox.example/api/v1/order/list?page=1";
                doPostOrder();
                status = REFRESH;
                xrefreshview.setLoadComplete(false);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // result stays null until the first successful list response; there is no next
                // page to load yet. Only the null case counts as the last page here, while
                // onResponse also treats "" and "null" as the end.
                if (result == null) {
                    xrefreshview.stopLoadMore();
                } else if (null != result.getNext_page_url()) {
                    url = result.getNext_page_url();
                    doPostOrder();
                    status = LOADMORE;
                } else {
                    xrefreshview.setLoadComplete(true);
                    ToastUitls.showShortToast(mContext, "没有更多数据");
                }
            }
        });
        doPostOrder();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onItemClick(Object o, int position) {
        // Only the exchange dialog is handled; index 0 is its confirm button, so any other
        // position does nothing.
        if (o == mAlertViewExchange) {
            if (position == 0) {
                doPostAllExchange();
            }
        }
    }

    /**
     * Posts the type to the current url with the token; the body is read as OrderPOJO only when
     * ParseJson.parse returns true for it.
     */
    private void doPostOrder() {

        OkHttpUtils
                .post()//
                .url(url)//
                .addHeader("Accept", "application/json")
                .addHeader("Authorization", "Bearer " + api_token)
                .addParams("type", mParam2)//
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // After onDestroyView the bound views are unbound, so the callback stops
                        // here.
                        if (getView() == null) return;
                        frameLayoutAnim.setVisibility(View.GONE);
                        xrefreshview.stopRefresh();
                        xrefreshview.stopLoadMore();
                        // Only type "4" shows a toast on network failure; other types just stop
                        // the animations.
                        if ("4".equals(mParam2)) {
                            ToastUitls.showShortToast(mContext, "网络连接失败，请检查网络是否已连接，或下拉重试");
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("----->", response + "");
                        if (getView() == null) return;
                        // When ParseJson rejects the response, the loading overlay is hidden and
                        // the refresh and load-more animations are stopped before returning.
                        if (ParseJson.parse(mContext, response)) {

                        } else {
                            frameLayoutAnim.setVisibility(View.GONE);
                            xrefreshview.stopRefresh();
                            xrefreshview.stopLoadMore();
                            return;
                        }
                        frameLayoutAnim.setVisibility(View.GONE);
                        Gson gson = new Gson();
                        result = gson.fromJson(response, OrderPOJO.class);
                        // For type "4" the exchange flag picks between the bulk-exchange button
                        // and the service button; other types skip both branches, where those
                        // header fields are null.
                        if ("true".equals(result.getExchange()) && "4".equals(mParam2)) {
                            imageViewAllExchange.setVisibility(View.VISIBLE);
                            imageViewService.setVisibility(View.GONE);
                        } else if ("4".equals(mParam2)) {
                            imageViewAllExchange.setVisibility(View.GONE);
                            imageViewService.setVisibility(View.VISIBLE);
                        }
                        listOrder = result.getData();
                        // An empty, missing or literal "null" next_page_url marks the last page
                        // and ends load-more.
                        if ("".equals(result.getNext_page_url()) || null == result.getNext_page_url() || "null".equals(result.getNext_page_url())) {
                            xrefreshview.setLoadComplete(true);
                        }
                        // A non-empty page hides the no-data frame and goes to the adapter with
                        // true on refresh and false on load-more.
                        if (listOrder.size() > 0) {
                            frameLayoutPositionNoData.setVisibility(View.GONE);
                            if (status == REFRESH) {
                                xrefreshview.stopRefresh();
                                recyclerViewOrderAdapter.reloadAll(listOrder, true, result.getExchange());//第一次加载
                            } else if (status == LOADMORE) {
                                xrefreshview.stopLoadMore();
                                recyclerViewOrderAdapter.reloadAll(listOrder, false, result.getExchange());//加载更多
                            }
                        } else {
                            // An empty first page shows the no-data frame and still passes the
                            // empty list with true; an empty appended page only stops load-more
                            // and shows a toast.
                            if (status == REFRESH) {
                                frameLayoutPositionNoData.setVisibility(View.VISIBLE);
                                xrefreshview.stopRefresh();
                                recyclerViewOrderAdapter.reloadAll(listOrder, true, result.getExchange());//第一次加载
                            } else if (status == LOADMORE) {
                                xrefreshview.stopLoadMore();
                                ToastUitls.showShortToast(mContext, "没有更多数据");
                            }
                        }
                    }
                });
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDismiss(Object o) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings. A callback that arrives after this finds getView()
        // null and does nothing.
        unbinder.unbind();
    }

    /**
     * Tapping the no-data area retries page 1 with the overlay shown; frameLayout_anim is bound
     * here as well but has no case in the switch.
     */
    @OnClick({R.id.relativeLayout_position_no_data, R.id.frameLayout_anim})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.relativeLayout_position_no_data:
                url = "https://www.luckybox.example/api/v1/order/list?page=1";
                status = REFRESH;
                frameLayoutAnim.setVisibility(View.VISIBLE);
                xrefreshview.setLoadComplete(false);
                doPostOrder();
                break;
        }
    }

    /**
     * Posts a send-create request with no parameters; when ParseJson accepts the reply, opens
     * OrderSendActivity with the raw body under the key "response".
     */
    private void doPostOrderSend() {
        frameLayoutAnim.setVisibility(View.VISIBLE);
        OkHttpUtils
                .post()//
                .url("https://www.luckybox.example/api/v1/order/send/create")//
                .addHeader("Accept", "application/json")
                .addHeader("Authorization", "Bearer " + api_token)
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (getView() == null) return;
                        frameLayoutAnim.setVisibility(View.GONE);
                        ToastUitls.showShortToast(mContext, "请求失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("----->", response + "");
                        if (getView() == null) return;
                        frameLayoutAnim.setVisibility(View.GONE);
                        if (ParseJson.parse(mContext, response)) {

                        } else {
                            // The overlay is already hidden above, so a rejected body leaves the
                            // screen as it was.
                            return;
                        }
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("response", response);
                        intent.putExtras(bundle);
                        intent.setClass(mContext, OrderSendActivity.class);
                        startActivity(intent);
                    }
                });
    }

    //全部兑换礼券接口
    private void doPostAllExchange() {
        // Reached from onItemClick after confirmation; sends mode=all with the token.
        frameLayoutAnim.setVisibility(View.VISIBLE);
        OkHttpUtils
                .post()//
                .url("https://www.luckybox.example/api/v1/order_exchange/start")//
                .addHeader("Accept", "application/json")
                .addHeader("Authorization", "Bearer " + api_token)
                .addParams("mode", "all")
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (getView() == null) return;
                        frameLayoutAnim.setVisibility(View.GONE);
                        ToastUitls.showShortToast(mContext, "请求失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("----->", response + "");
                        if (getView() == null) return;
                        frameLayoutAnim.setVisibility(View.GONE);
                        if (ParseJson.parse(mContext, response)) {

                        } else {
                            return;
                        }
                        // After an accepted exchange the list and the exchange flag are fetched
                        // again from page 1, with any earlier end-of-list state cleared.
                        url = "https://www.luckybox.example/api/v1/order/list?page=1";
                        doPostOrder();
                        status = REFRESH;
                        xrefreshview.setLoadComplete(false);
                    }
                });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Only type "4" reloads on each resume, resetting the page, status and end state and
        // showing the overlay.
        if ("4".equals(mParam2)) {
            url = "https://www.luckybox.example/api/v1/order/list?page=1";
            status = REFRESH;
            frameLayoutAnim.setVisibility(View.VISIBLE);
            xrefreshview.setLoadComplete(false);
            doPostOrder();
        }
    }
}
