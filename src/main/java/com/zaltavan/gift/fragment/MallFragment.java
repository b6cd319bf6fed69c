/*
 * Shows mall goods in a two-column grid, loaded page by page from a JSON API, with pull-down
 * refresh and pull-up load more. onCreateView binds the views, reads the stored token and the
 * page-1 URL, sets up the list and sends the first request. Each request reads the shared url
 * field. Its response handler uses the shared status field to choose whether the page is applied
 * as a refresh or a load more. result keeps the last parsed page so the next load more can follow
 * its next page URL.
 */
package com.zaltavan.gift.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.google.gson.Gson;
import com.zaltavan.gift.R;
import com.zaltavan.gift.adapter.MyRecyclerViewMallAdapter;
import com.zaltavan.gift.model.MallPOJO;
import com.zaltavan.gift.util.ParseJson;
import com.zaltavan.gift.util.SPUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Views are bound by ButterKnife in onCreateView and released in onDestroyView, so the bound
 * fields can only be used between those two calls.
 */
public class MallFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    private Activity mContext;
    private String url = "";
    @BindView(R.id.textView_Title)
    TextView textViewTitle;
    @BindView(R.id.recyclerView_show)
    RecyclerView recyclerViewShow;
    @BindView(R.id.xrefreshview)
    XRefreshView xrefreshview;
    @BindView(R.id.frameLayout_anim)
    FrameLayout frameLayoutAnim;
    @BindView(R.id.frameLayout_position_nodata)
    FrameLayout frameLayoutPositionNodata;
    private MyRecyclerViewMallAdapter recyclerViewMallAdapter;
    /**
     * REFRESH and LOADMORE are the only values status takes, and status starts as REFRESH so the
     * first request sent from initView is applied as a refresh.
     */
    private int REFRESH = 0;
    private int LOADMORE = 1;
    private int status = REFRESH;
    /**
     * Last page that passed ParseJson.parse. It stays null until then, and while it is null a load
     * more shows the no-more-data toast instead of sending a request.
     */
    private MallPOJO result;
    /**
     * Given to the adapter when it is created; later pages reach the adapter through reloadAll,
     * not through this field.
     */
    private List<MallPOJO.DataBean> totalList = new ArrayList<>();
    /**
     * Holds only the data of the most recently parsed page.
     */
    private List<MallPOJO.DataBean> listMall = new ArrayList<>();
    /**
     * Read once in initData and sent as a Bearer token with every request.
     */
    private String api_token;
    Unbinder unbinder;

    /**
     * The arguments go into a Bundle so that onCreate can read them back, also after the system
     * recreates the fragment.
     */
    public static MallFragment newInstance(String param1, String param2) {
        MallFragment fragment = new MallFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_mall, container, false);
        unbinder = ButterKnife.bind(this, view);
        // mContext is set first because both initData and initView use it. initData must run
        // before initView, since initView ends by sending the first request, which needs url and
        // api_token.
        mContext = this.getActivity();
        initData();
        initView();
        return view;
    }

    private void initData() {
        url = "https://api.shop.example/api/v1/goods?page=1";
        api_token= (String) SPUtils.get(mContext,"api_token","");
    }

    @SuppressLint("SetTextI18n")
    private void initView() {
        textViewTitle.setText("商城");
        xrefreshview.setPullLoadEnable(true);
        recyclerViewShow.setHasFixedSize(true);
        // Two columns, so a page of 10 goods fills 5 rows.
        GridLayoutManager manager = new GridLayoutManager(mContext, 2);
        recyclerViewShow.setLayoutManager(manager);
        recyclerViewShow.setItemAnimator(new DefaultItemAnimator());
        // The loading overlay stays visible until the first response or error hides it.
        frameLayoutAnim.setVisibility(View.VISIBLE);
        recyclerViewMallAdapter = new MyRecyclerViewMallAdapter(totalList, mContext);
        recyclerViewShow.setAdapter(recyclerViewMallAdapter);
        xrefreshview.setAutoLoadMore(false);
        xrefreshview.setPinnedTime(1000);
        xrefreshview.setMoveForHorizontal(true);
        recyclerViewMallAdapter.setCustomLoadMoreView(new XRefreshViewFooter(mContext));
        xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // A refresh always restarts at page 1. setLoadComplete(false) afterwards turns
                // load more back on after a last page switched it off.
                url = "https://api.shop.example/api/v1/goods?page=1";
                doPostMall();
                // status is set after the request is sent, but the response is handled
                // asynchronously, so the handler still reads this value.
                status = REFRESH;
                xrefreshview.setLoadComplete(false);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Follows the next page URL of the last parsed page. When no page has been parsed
                // yet or there is no next URL, load more is marked complete and nothing is
                // requested.
                if (result != null && result.getNext_page_url() != null) {
                    url = result.getNext_page_url();
                    doPostMall();
                    status = LOADMORE;
                } else {
                    xrefreshview.setLoadComplete(true);
                    Toast.makeText(mContext, "没有更多数据", Toast.LENGTH_SHORT).show();
                }
            }
        });
        doPostMall();
    }

    /**
     * The request uses POST with the URL built for the current page. On failure the loading
     * overlay is hidden and refresh and load more are stopped, while the list stays as it is.
     */
    private void doPostMall() {
        OkHttpUtils
                .post()
                .url(url)
                .addHeader("Accept", "application/json")
                .addHeader("Authorization", "Bearer "+api_token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // After onDestroyView the bound views are null, so the handler stops here
                        // instead of touching them.
                        if (getView() == null) return;
                        frameLayoutAnim.setVisibility(View.GONE);
                        xrefreshview.stopRefresh();
                        xrefreshview.stopLoadMore();
                        Toast.makeText(mContext,"网络连接失败，请检查网络是否已连接，或下拉重试",Toast.LENGTH_SHORT).show();
                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(String response, int id) {
                        // The raw body is logged before the view check, so it is logged even when
                        // the fragment's view is gone.
                        Log.i("----->", response + "");
                        if (getView() == null) return;
                        // The body is only deserialized when ParseJson.parse reports success.
                        // Any other result hides the loading overlay and stops the refresh
                        // and load more.
                        if (ParseJson.parse(mContext, response)) {
                            frameLayoutAnim.setVisibility(View.GONE);
                            Gson gson = new Gson();
                            result = gson.fromJson(response, MallPOJO.class);
                            listMall = result.getData();
                            // A next page URL that is null, empty or the text "null" marks the
                            // last page and switches load more off. For example, a page with
                            // next_page_url "null" still shows its items but ends paging.
                            if ("".equals(result.getNext_page_url()) || result.getNext_page_url() == null || "null".equals(result.getNext_page_url())) {
                                xrefreshview.setLoadComplete(true);
                            }
                            // A non-empty page hides the no-data panel and is passed to reloadAll
                            // with true after a refresh and with false after a load more, matching
                            // the status set when the request was sent.
                            if (listMall.size() > 0) {
                                frameLayoutPositionNodata.setVisibility(View.GONE);
                                if (status == REFRESH) {
                                    xrefreshview.stopRefresh();
                                    recyclerViewMallAdapter.reloadAll(listMall, true);
                                } else if (status == LOADMORE) {
                                    xrefreshview.stopLoadMore();
                                    recyclerViewMallAdapter.reloadAll(listMall, false);
                                }
                            } else {
                                // An empty page after a refresh shows the no-data panel and still
                                // passes the empty list with true. An empty page after a load more
                                // leaves the adapter untouched and only shows a toast.
                                if (status == REFRESH) {
                                    frameLayoutPositionNodata.setVisibility(View.VISIBLE);
                                    xrefreshview.stopRefresh();
                                    recyclerViewMallAdapter.reloadAll(listMall, true);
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings; a request that answers after this finds getView()
        // null and does nothing.
        unbinder.unbind();
    }

    //点击了空数据界面再次刷新
    @OnClick(R.id.relativeLayout_position_nodata)
    public void onViewClicked() {
        // Reached through the click listener set in MallFragment_ViewBinding. It restarts from
        // page 1 as a refresh and shows the loading overlay until the response or error hides it.
        url = "https://api.shop.example/api/v1/goods?page=1";
        doPostMall();
        status = REFRESH;
        frameLayoutAnim.setVisibility(View.VISIBLE);
    }
}
