/*
 * Loads a goods list for the id given as param1 and shows it in a vertical RecyclerView wrapped in
 * an XRefreshView. onCreateView binds the views, builds the request address and reads the stored
 * token, then sets the layout manager. onActivityCreated attaches an adapter over totalList, wires
 * pull-to-refresh and sends the first request. doPostDetail posts the id with the token as a
 * bearer header; its callback hides the loading overlay, parses the body with Gson and either
 * fills the list or shows a no-data panel that retries when tapped. Pulling up to load more only
 * reports that there is nothing further.
 */
package com.zaltavan.gift.fragment;

import static com.zaltavan.gift.constants.MyConstants.MAIN_ADDRESS;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;
import com.google.gson.Gson;
import com.zaltavan.gift.R;
import com.zaltavan.gift.adapter.MyRecyclerViewGiftDetailAdapter;
import com.zaltavan.gift.model.GiftDetailPOJO;
import com.zaltavan.gift.util.ParseJson;
import com.zaltavan.gift.util.SPUtils;
import com.zaltavan.gift.util.ToastUitls;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class GiftDetailFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    @BindView(R.id.recyclerView_show)
    RecyclerView recyclerViewShow;
    @BindView(R.id.xrefreshview)
    XRefreshView xrefreshview;
    @BindView(R.id.frameLayout_anim)
    FrameLayout frameLayoutAnim;
    @BindView(R.id.frameLayout_position_no_data)
    FrameLayout frameLayoutPositionNoData;
    @BindView(R.id.relativeLayout_position_no_data)
    RelativeLayout relativeLayoutPositionNoData;
    Unbinder unbinder;

    private String url = "";
    private String api_token = "";

    /**
     * status picks what a successful response does to the rows: REFRESH replaces them and LOADMORE
     * appends to them.
     */
    private int REFRESH = 0;
    private int LOADMORE = 1;
    private int status = REFRESH;

    /**
     * The hosting activity, taken in onCreateView and used for SPUtils, the toasts and the
     * adapter.
     */
    private Activity mContext;
    private MyRecyclerViewGiftDetailAdapter recyclerViewGiftDetailAdapter;

    /**
     * totalList is the adapter's own list and is changed in place by reloadAll; listRoom holds
     * only the latest response's data.
     */
    private List<GiftDetailPOJO.DataBean> totalList = new ArrayList<>();
    private List<GiftDetailPOJO.DataBean> listRoom = new ArrayList<>();

    private GiftDetailPOJO result;

    public GiftDetailFragment() {
        // Required empty public constructor
    }

    /**
     * param1 becomes the id posted with every request.
     */
    public static GiftDetailFragment newInstance(String param1, String param2) {
        GiftDetailFragment fragment = new GiftDetailFragment();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View inflate = inflater.inflate(R.layout.fragment_gift_detail_dummy, container, false);
        unbinder = ButterKnife.bind(this, inflate);

        // Must be set before initData, which reads the token through it.
        mContext = this.getActivity();

        initData();
        // Runs after ButterKnife.bind, because it uses the bound xrefreshview and
        // recyclerViewShow.
        initView();
        return inflate;
    }

    private void initData() {
        url = MAIN_ADDRESS + "room/goods_list";
        // Read once per view, so a token saved later is not sent until the view is created again.
        api_token = ((String) SPUtils.get(mContext, "api_token", ""));
    }

    @SuppressLint("SetTextI18n")
    private void initView() {
        //设置布局管理器
        xrefreshview.setPullLoadEnable(true);
        recyclerViewShow.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerViewShow.setLayoutManager(mLayoutManager);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The loading overlay stays up until the first response or error hides it.
        frameLayoutAnim.setVisibility(View.VISIBLE);


        recyclerViewGiftDetailAdapter = new MyRecyclerViewGiftDetailAdapter(totalList, mContext);
        recyclerViewShow.setAdapter(recyclerViewGiftDetailAdapter);

        // Load-more starts only on an explicit pull up, not on scrolling to the end.
        xrefreshview.setAutoLoadMore(false);
        //设置刷新完成以后，headerview固定的时间
        xrefreshview.setPinnedTime(1000);
        xrefreshview.setMoveForHorizontal(true);
        recyclerViewGiftDetailAdapter.setCustomLoadMoreView(new XRefreshViewFooter(mContext));
        xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // The request runs asynchronously, so status is already REFRESH when its callback
                // reads it.
                url = MAIN_ADDRESS + "room/goods_list";
                doPostDetail();
                status = REFRESH;
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // No request is made here: the list is loaded as one page, so load-more ends at
                // once with a toast.
                xrefreshview.setLoadComplete(true);
                ToastUitls.showShortToast(mContext, "没有更多数据");

            }
        });

        //加载数据
        doPostDetail();
    }

    private void doPostDetail() {
        // Posts to the current url with mParam1 as id and the token read in initData in the
        // Authorization header.
        OkHttpUtils.post().url(url)
                .addHeader("Accept", "application/json")
                .addHeader("Authorization", "Bearer " + api_token)
                .addParams("id", mParam1)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (getView() == null) return;
                        frameLayoutAnim.setVisibility(View.GONE);
                        xrefreshview.stopRefresh();
                        ToastUitls.showShortToast(mContext, "操作失败");
                    }

                    @Override
                    public void onResponse(final String response, int id) {
                        Log.i("----->", "" + response);
                        if (getView() == null) return;
                        // The body is shown only when ParseJson reports success; any other result
                        // just ends the loading animation and the refresh.
                        if (ParseJson.parse(mContext, response)) {
                            frameLayoutAnim.setVisibility(View.GONE);
                            Gson gson = new Gson();
                            // A body with no data array leaves listRoom null, and the size check
                            // below then throws.
                            result = gson.fromJson(response, GiftDetailPOJO.class);
                            listRoom = result.getData();
                            // Marks loading as complete on every successful response, whatever the
                            // status.
                            xrefreshview.setLoadComplete(true);
                            if (listRoom.size() > 0) {
                                frameLayoutPositionNoData.setVisibility(View.GONE);
                                if (status == REFRESH) {
                                    xrefreshview.stopRefresh();
                                    recyclerViewGiftDetailAdapter.reloadAll(listRoom, true);
                                } else if (status == LOADMORE) {
                                    xrefreshview.stopLoadMore();
                                    recyclerViewGiftDetailAdapter.reloadAll(listRoom, false);
                                }
                            } else {
                                // An empty refresh shows the no-data panel and clears the rows
                                // through reloadAll with the empty list; an empty load-more keeps
                                // the rows and only shows a toast.
                                if (status == REFRESH) {
                                    frameLayoutPositionNoData.setVisibility(View.VISIBLE);
                                    xrefreshview.stopRefresh();
                                    recyclerViewGiftDetailAdapter.reloadAll(listRoom, true);
                                } else if (status == LOADMORE) {
                                    xrefreshview.stopLoadMore();
                                    ToastUitls.showShortToast(mContext, "没有更多数据");
                                }
                            }
                        } else {
                            frameLayoutAnim.setVisibility(View.GONE);
                            xrefreshview.stopRefresh();
                        }
                    }
                });

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings. A request that answers after this finds getView()
        // null and does nothing.
        unbinder.unbind();
    }


    @OnClick({R.id.relativeLayout_position_no_data, R.id.frameLayout_anim})
    public void onViewClicked(View view) {
        // Tapping the no-data panel retries as a fresh refresh behind the loading overlay. Taps on
        // the overlay itself match no case and do nothing, but because a click listener is bound
        // they never reach the views beneath.
        switch (view.getId()) {
            case R.id.relativeLayout_position_no_data:
                url = MAIN_ADDRESS + "room/goods_list";
                status = REFRESH;
                frameLayoutAnim.setVisibility(View.VISIBLE);
                doPostDetail();
                break;
        }
    }
}
