/*
 * Shows a room's goods in a three-column pull-to-refresh grid, loaded by a POST that carries the
 * room id, type and number from the fragment arguments plus the stored bearer token. Each resume,
 * a tap on the empty overlay and a pull-down fetch page one again through doPostRoom, whose
 * callback refills the adapter and toggles the loading and empty overlays. When the type argument
 * is "0", a successful non-empty load also keeps the server datetime and starts a ten-second
 * handler loop. That loop calls doPostRoomRefresh, which sends the datetime back and replaces
 * single grid cells by their num_id. onStop and onDestroyView cancel the loop, and the network
 * callbacks drop answers once the view is gone.
 */
package com.zaltavan.gift.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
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
import com.zaltavan.gift.activity.BaseActivity;
import com.zaltavan.gift.adapter.MyRecyclerViewIndoorAdapter;
import com.zaltavan.gift.model.IndoorPOJO;
import com.zaltavan.gift.model.RoomRefreshPOJO;
import com.zaltavan.gift.util.ParseJson;
import com.zaltavan.gift.util.SPUtils;
import com.zaltavan.gift.util.ToastUitls;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 房间内的consult页面
 */
public class RoomDummyFragment extends Fragment  {
    /**
     * Argument keys written by newInstance and read back in onCreate; their values go out as the
     * request params id, type and number.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    //房间ID
    private String mParam1;
    //房间类型：0：动态；1：普通
    private String mParam2;
    /**
     * Sent as the "number" param by both the page request and the polling request.
     */
    private String mParam3;

    /**
     * Set in onCreateView and used as the context for preferences, toasts, the adapter and
     * itemWidth.
     */
    private Activity mContext;
    /**
     * Every caller of doPostRoom in this class first resets this to the page-one endpoint.
     */
    private String url = "";
    /**
     * Read from SPUtils in initData; with the empty default the Authorization header is just
     * "Bearer ".
     */
    private String api_token = "";
    //标记当前的请求操作
    private int REFRESH = 0;
    private int LOADMORE = 1;
    /**
     * Chooses the branch in doPostRoom's callback: REFRESH replaces the grid and restarts polling,
     * LOADMORE ends a pull-up load.
     */
    private int status = REFRESH;
    /**
     * Handed to the adapter once at construction; later data reaches the adapter through reloadAll
     * and change.
     */
    private List<IndoorPOJO.DataBean.GoodsBean> totalList = new ArrayList<>();
    /**
     * Goods of the latest page response; an empty list makes a refresh show the no-data overlay.
     */
    private List<IndoorPOJO.DataBean.GoodsBean> listRoom = new ArrayList<>();
    private List<RoomRefreshPOJO.DataBean.GoodsBean> listRoomRefresh = new ArrayList<>();
    private int itemWidth;
    /**
     * Taken from the first successful load when the type is "0", then replaced by every successful
     * poll reply and sent with the next poll.
     */
    private String datetime = "";
    /**
     * The same instance both posts and removes the polling runnable, so removeCallbacks can cancel
     * a pending run.
     */
    private Handler handler = new Handler();

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @param param3 Parameter 3.
     * @return A new instance of fragment RoomDummyFragment.
     */
    public static RoomDummyFragment newInstance(String param1, String param2, String param3) {
        // Values travel in the arguments bundle so they are restored when the system recreates the
        // fragment.
        RoomDummyFragment fragment = new RoomDummyFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putString(ARG_PARAM3, param3);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, as when the fragment is built without newInstance, all three params
        // stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            mParam3 = getArguments().getString(ARG_PARAM3);
        }
    }

    Unbinder unbinder;

    @BindView(R.id.xrefreshview)
    XRefreshView xrefreshview;
    @BindView(R.id.recyclerView_show)
    RecyclerView recyclerViewShow;
    @BindView(R.id.frameLayout_position_no_data)
    FrameLayout frameLayoutPositionNoData;
    @BindView(R.id.frameLayout_anim)
    FrameLayout frameLayoutAnim;
    private MyRecyclerViewIndoorAdapter recyclerViewIndoorAdapter;
    private IndoorPOJO result;
    private RoomRefreshPOJO result_refresh;
    @BindView(R.id.relativeLayout_position_no_data)
    RelativeLayout relativeLayoutPositionNoData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_room_dummy, container, false);
        // Binding has to come before initView, which uses xrefreshview and recyclerViewShow.
        unbinder = ButterKnife.bind(this, view);
        // Must be set before initData, because SPUtils.get reads the token through this context.
        mContext = getActivity();
        initData();
        initView();
        return view;
    }

    private void initData() {
        url = "https://www.gift-shop.example/api/v1/room/show?page=1";
        api_token = (String) SPUtils.get(mContext, "api_token", "");
    }

    @SuppressLint("SetTextI18n")
    private void initView() {
        xrefreshview.setPullLoadEnable(true);

        recyclerViewShow.setHasFixedSize(true);
        // Three columns, matching the division by 3 in itemWidth.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        recyclerViewShow.setLayoutManager(layoutManager);
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        recyclerViewShow.setItemAnimator(itemAnimator);

        Point outSize = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(outSize);
        // Screen width minus 60dp, split over three columns; if 60dp is 180px on a 1080px-wide
        // screen, each item is (1080 - 180) / 3 = 300px.
        itemWidth = (outSize.x - BaseActivity.dip2px(mContext, 60.0F)) / 3;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Runs after onCreateView, so the views are bound and itemWidth is known before the
        // adapter is built.
        super.onActivityCreated(savedInstanceState);
        // The loading animation stays visible until a request fails or its answer arrives.
        frameLayoutAnim.setVisibility(View.VISIBLE);
        //适配数据

        recyclerViewIndoorAdapter = new MyRecyclerViewIndoorAdapter(totalList, mContext, itemWidth, frameLayoutAnim);
        recyclerViewShow.setAdapter(recyclerViewIndoorAdapter);
        // Loading more starts only when the user pulls up, not on reaching the bottom.
        xrefreshview.setAutoLoadMore(false);
        xrefreshview.setPinnedTime(1000);
        xrefreshview.setMoveForHorizontal(true);
        recyclerViewIndoorAdapter.setCustomLoadMoreView(new XRefreshViewFooter(mContext));
        xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // A pull-down always asks for page one again.
                url = "https://www.gift-shop.example/api/v1/room/show?page=1";
                doPostRoom();
                status = REFRESH;
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // No request is sent for a pull-up: the load ends at once and a toast is shown.
                xrefreshview.setLoadComplete(true);
                ToastUitls.showShortToast(mContext, "没有更多数据");
            }
        });

    }

    //房间信息
    private void doPostRoom() {
        // Answers arrive asynchronously in the StringCallback below, which reads status and
        // mParam2 to choose what to show.
        OkHttpUtils.post()
                .url(url)
                .addHeader("Accept", "application/json")
                .addHeader("Authorization", "Bearer " + api_token)
                .addParams("id", mParam1)
                .addParams("type", mParam2)
                .addParams("number", mParam3)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (getView() == null) return;
                        // On failure the animation is hidden and the spinner stopped; the
                        // connection toast appears only for type "0".
                        frameLayoutAnim.setVisibility(View.GONE);
                        xrefreshview.stopRefresh();
                        if ("0".equals(mParam2)) {
                            ToastUitls.showShortToast(mContext, "网络连接失败，请检查网络是否已连接，或下拉重试");
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("----->", response + "");
                        if (getView() == null) return;
                        // Gson parses the body into IndoorPOJO only after ParseJson.parse reports
                        // success.
                        boolean success = ParseJson.parse(mContext, response);
                        if (success) {
                            frameLayoutAnim.setVisibility(View.GONE);
                            Gson gson = new Gson();
                            result = gson.fromJson(response, IndoorPOJO.class);
                            listRoom = result.getData().getGoods();
                            xrefreshview.setLoadComplete(true);
                            if ("0".equals(mParam2)) {
                                // Only type "0" keeps this datetime, which becomes the starting
                                // value for polling.
                                datetime = result.getData().getDatetime();
                            }
                            if (listRoom.size() > 0) {
                                frameLayoutPositionNoData.setVisibility(View.GONE);
                                if (RoomDummyFragment.this.status == REFRESH) {
                                    xrefreshview.stopRefresh();
                                    recyclerViewIndoorAdapter.reloadAll(listRoom, true);
                                    if ("0".equals(mParam2)) {
                                        // Removing first keeps repeated refreshes from stacking
                                        // loops; two refreshes without it would send two polls
                                        // every ten seconds.
                                        handler.removeCallbacks(runnable);
                                        handler.postDelayed(runnable, 10000);
                                    }
                                } else if (RoomDummyFragment.this.status == LOADMORE) {
                                    xrefreshview.stopLoadMore();
                                    recyclerViewIndoorAdapter.reloadAll(listRoom, false);
                                }
                            } else {
                                // An empty refresh clears the grid with the empty list and shows
                                // the tappable no-data overlay.
                                if (RoomDummyFragment.this.status == REFRESH) {
                                    frameLayoutPositionNoData.setVisibility(View.VISIBLE);
                                    xrefreshview.stopRefresh();
                                    recyclerViewIndoorAdapter.reloadAll(listRoom, true);
                                } else if (RoomDummyFragment.this.status == LOADMORE) {
                                    xrefreshview.stopLoadMore();
                                    ToastUitls.showShortToast(mContext, "没有更多数据");
                                }
                            }
                        } else {
                            // A body that ParseJson rejects hides the animation and stops
                            // refreshing, but leaves the grid as it was.
                            frameLayoutAnim.setVisibility(View.GONE);
                            xrefreshview.stopRefresh();
                        }
                    }
                });
    }

    //房间信息
    private void doPostRoomRefresh() {
        // Errors are ignored here; the runnable posts its next run either way, so the poll is
        // tried again ten seconds later.
        OkHttpUtils.post()
                .url("https://www.gift-shop.example/api/v1/room/to_show")
                .addHeader("Accept", "application/json")
                .addHeader("Authorization", "Bearer " + api_token)
                .addParams("id", mParam1)
                .addParams("datetime", datetime)
                .addParams("number", mParam3)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("----->", response + "");
                        if (getView() == null) return;
                        boolean success = ParseJson.parse(mContext, response);
                        if (success) {
                            Gson gson = new Gson();
                            result_refresh = gson.fromJson(response, RoomRefreshPOJO.class);
                            // Each successful reply moves datetime forward, so the next poll sends
                            // the newer value.
                            datetime = result_refresh.getData().getDatetime();
                            listRoomRefresh = result_refresh.getData().getGoods();

                            if (listRoomRefresh.size() > 0) {
                                for (int i = 0; i < listRoomRefresh.size(); i++) {
                                    // num_id is taken as a 1-based position, so num_id "3" updates
                                    // adapter index 2; a non-numeric num_id makes parseInt throw.
                                    recyclerViewIndoorAdapter.change(Integer.parseInt((listRoomRefresh.get(i).getNum_id())) - 1, listRoomRefresh.get(i));
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Each run sends one poll and then reschedules itself ten seconds later, so the loop goes on
     * until removeCallbacks cancels it.
     */
    private Runnable runnable = new Runnable() {

        public void run() {
            int interval = 1000 * 10;
            this.update();
            handler.postDelayed(this, interval);
        }

        void update() {
            Log.i("======>", "刷新");
            doPostRoomRefresh();
        }
    };


    @Override
    public void onStop() {
        super.onStop();
        // Polling stops while the fragment is not visible; onResume reloads page one, and that
        // load restarts polling for type "0" when it returns goods.
        handler.removeCallbacks(runnable);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding leaves the bound views null; a request still in flight that answers after
        // this finds getView() null and does nothing.
        unbinder.unbind();
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }


    @OnClick({R.id.relativeLayout_position_no_data, R.id.button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // A tap on the empty overlay retries page one with the loading animation shown.
            case R.id.relativeLayout_position_no_data:
                url = "https://www.gift-shop.example/api/v1/room/show?page=1";
                status = REFRESH;
                frameLayoutAnim.setVisibility(View.VISIBLE);
                doPostRoom();
                break;
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first display, so the grid is reloaded each time the
        // user comes back to this screen.
        url = "https://www.gift-shop.example/api/v1/room/show?page=1";
        status = REFRESH;
        frameLayoutAnim.setVisibility(View.VISIBLE);
        doPostRoom();
    }
}
