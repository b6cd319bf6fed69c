/*
 * Shows a paged list of rooms filtered by the second fragment argument, with a notice ticker, two
 * tappable header images and a search box that opens one room by number. onCreateView binds the
 * views, reads the stored token and asks for the notices. onActivityCreated then builds the
 * adapter and its header, wires refresh and load-more, and requests the header images and the
 * first room page. Paging state lives in url, status and result: doPostRoom reads url, its
 * response reads status and rewrites result, and the refresh, load-more and empty-panel handlers
 * reset url and status around each call. Every network callback returns early once the view is
 * gone, then hides the loading overlay before touching other views.
 */
package com.zaltavan.gift.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.zaltavan.gift.R;
import com.zaltavan.gift.activity.BaseActivity;
import com.zaltavan.gift.activity.InvitationActivity;
import com.zaltavan.gift.activity.LoginChooseActivity;
import com.zaltavan.gift.activity.RoomActivity;
import com.zaltavan.gift.activity.WebActivity;
import com.zaltavan.gift.adapter.MyRecyclerViewRoomAdapter;
import com.zaltavan.gift.model.NoticePOJO;
import com.zaltavan.gift.model.RoomPOJO;
import com.zaltavan.gift.util.ParseJson;
import com.zaltavan.gift.util.SPUtils;
import com.zaltavan.gift.util.ToastUitls;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Room list screen with a notice marquee, a two-image header banner, a room-number search box and
 * a pull-to-refresh, load-more room list. Views come from ButterKnife between onCreateView and
 * onDestroyView, so callbacks touching them first check that the view is still there.
 */
public class ShopDummyFragment extends Fragment {
    /**
     * Bundle keys that newInstance writes and onCreate reads back, so both values survive the
     * fragment being re-created by the system.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * These header images come from the adapter's header view in onActivityCreated, not from
     * ButterKnife, and are only filled by the doPostImage callback.
     */
    ImageView imageView1;
    ImageView imageView2;
    @BindView(R.id.textView_notice)
    TextView textViewNotice;
    @BindView(R.id.editText_search)
    EditText editTextSearch;
    @BindView(R.id.relativeLayout_notice)
    RelativeLayout relativeLayoutNotice;
    @BindView(R.id.frameLayout_anim)
    FrameLayout frameLayoutAnim;
    @BindView(R.id.xrefreshview)
    XRefreshView xrefreshview;
    @BindView(R.id.recyclerView_show)
    RecyclerView recyclerViewShow;
    @BindView(R.id.relativeLayout_position_no_data)
    RelativeLayout relativeLayoutPositionNoData;
    @BindView(R.id.frameLayout_position_no_data)
    FrameLayout frameLayoutPositionNoData;
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView, so the bound fields
     * are valid only between those two calls.
     */
    Unbinder unbinder;


    private String mParam1;
    /**
     * Sent as is_public with every room request and given to the adapter; the value "0" also
     * enables the network failure toast in doPostRoom.
     */
    private String mParam2;

    /**
     * Row image height handed to the adapter; it is computed in initView, which runs before
     * onActivityCreated builds the adapter.
     */
    private int picHeight;    //图片高度
    private int header_width;  //顶部横幅宽度
    private int header_height;    //顶部横幅高度
    /**
     * Last successfully parsed room page; onLoadMore reads its next page URL to decide whether
     * another page exists.
     */
    private RoomPOJO result;

    private LinearLayoutManager linearLayoutManager;
    private MyRecyclerViewRoomAdapter recyclerViewRoomAdapter;
    /**
     * Last text typed into the search box. It stays set after a search, so later notice and room
     * requests also send it.
     */
    private String number = "";
    /**
     * url is the page doPostRoom will fetch next. api_token is read once per view in initData, and
     * an empty value is treated as logged out by the search box and the first header image.
     */
    private String url = "", api_token = "";
    private Activity mContext;


    //判断下拉刷新和上拉加载更多
    private int REFRESH = 0, LOADMORE = 1;
    /**
     * Tells the doPostRoom response whether it answers a refresh or a load-more; it starts as
     * REFRESH so the first page load counts as a refresh.
     */
    private int status = REFRESH;

    /**
     * Given to the adapter when it is built; the fragment never adds to it directly afterwards,
     * and new pages go through reloadAll instead.
     */
    private List<RoomPOJO.DataBean> totalList = new ArrayList<>();
    /**
     * Holds the data list of the latest successful room response only.
     */
    private List<RoomPOJO.DataBean> listRoom = new ArrayList<>();

    public ShopDummyFragment() {
        // Required empty public constructor
    }

    /**
     * Stores both strings in the arguments Bundle rather than in fields, so they are still there
     * when the system re-creates the fragment from its empty constructor.
     */
    public static ShopDummyFragment newInstance(String param1, String param2) {
        ShopDummyFragment fragment = new ShopDummyFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built without newInstance; both params then
        // stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_shop_dummy, container, false);
        // Binding has to happen before initView, which uses the bound refresh view, list and
        // search box.
        unbinder = ButterKnife.bind(this, view);
        // mContext must be set before initData, which reads the token through it.
        mContext = this.getActivity();
        initData();
        initView();
        return view;
    }

    private void initData() {
        url = "https://www.shop-host.example/api/v1/room?page=1";
        // The default "" is what the login checks compare against when no token has been stored.
        api_token = (String)SPUtils.get(mContext,"api_token","");
    }


    @SuppressLint("SetTextI18n")
    private void initView() {
        //允许上拉加载更多
        xrefreshview.setPullLoadEnable(true);

        recyclerViewShow.setHasFixedSize(true);
        linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerViewShow.setLayoutManager(linearLayoutManager);
        recyclerViewShow.setItemAnimator(new DefaultItemAnimator());
        //根据屏幕宽度计算图片高度和顶部横幅尺寸
        Point point = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(point);
        int screenWidth = point.x;
        // If dip2px returns 90 on a 1080-pixel-wide screen, picHeight is (1080 - 90) / 4 = 247
        // with integer division, header_width is 990 / 2 = 495 and header_height is (int) (495 *
        // 0.56) = 277.
        picHeight = (screenWidth - BaseActivity.dip2px(mContext, 30)) / 4;
        header_width = (screenWidth - BaseActivity.dip2px(mContext, 30)) / 2;
        header_height = (int) (header_width * 0.56);
        // Only the search key of the soft keyboard is handled. Returning true consumes it, while
        // other actions return false and keep their default behaviour.
        editTextSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Without a token the login screen opens and the typed text is left in the
                    // box.
                    if ("".equals(api_token)) {
                        ShopDummyFragment.this.startActivity(new Intent(mContext, LoginChooseActivity.class));
                    } else {
                        ((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(ShopDummyFragment.this.editTextSearch.getWindowToken(), 0);
                        // Saved to the field before the request, so later room requests also carry
                        // this number.
                        number = editTextSearch.getText().toString();
                        frameLayoutAnim.setVisibility(View.VISIBLE);
                        doPostSearch(number);
                        // Clearing the box is safe here because doPostSearch already received the
                        // value as its argument.
                        editTextSearch.setText("");
                    }
                    flag = true;
                }
                return flag;
            }

        });
        // Notices are fetched once each time the view is created, not on pull-to-refresh.
        doPostNotice();
    }



    /**
     * Posts the current number field as id and turns the returned notice titles into one scrolling
     * line, or hides the notice bar when the list is empty.
     */
    private void doPostNotice() {
        OkHttpUtils
                .post()
                .url("https://www.shop-host.example/api/v1/news")
                .addHeader("Accept", "application/json")
                .addHeader("Authorization", "Bearer " + api_token)
                .addParams("id", number)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (getView() == null) return;
                        frameLayoutAnim.setVisibility(View.GONE);
                        ToastUitls.showShortToast(mContext, "请求失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("----->", "" + response);
                        // Bound views are unbound after onDestroyView, so a late response must
                        // stop here before touching them.
                        if (getView() == null) return;
                        frameLayoutAnim.setVisibility(View.GONE);
                        // Only a response that ParseJson accepts is mapped with Gson; otherwise
                        // the ticker keeps its layout text.
                        boolean isSuccess = ParseJson.parse(mContext, response);
                        if (isSuccess) {
                            Gson gson = new Gson();
                            NoticePOJO result = gson.fromJson(response, NoticePOJO.class);
                            StringBuilder stringBuilder = new StringBuilder();
                            List<NoticePOJO.DataBean> listNotice = result.getData();
                            if (listNotice.size() > 0) {
                                // Walks the list from last to first, so titles A, B, C become "  C
                                // B    A": the first piece gets two leading spaces and every other
                                // piece four.
                                for (int i = listNotice.size() - 1; i >= 0; i--) {
                                    if (i == listNotice.size() - 1) {
                                        stringBuilder.append("  ").append(listNotice.get(i).getTitle());
                                    } else {
                                        stringBuilder.append("    ").append(listNotice.get(i).getTitle());
                                    }
                                }
                                textViewNotice.setText(stringBuilder);
                                //设置走马灯效果
                                textViewNotice.setSelected(true);
                            } else {
                                // An empty notice list hides the whole notice bar rather than
                                // showing a blank ticker.
                                relativeLayoutNotice.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    /**
     * Looks up a single room by the typed number, sent as id, and opens RoomActivity with the
     * room's fields on success. On failure it only toasts and leaves the list unchanged.
     */
    private void doPostSearch(String number) {
        OkHttpUtils
                .post()
                .url("https://www.shop-host.example/api/v1/room/search")
                .addHeader("Accept", "application/json")
                .addHeader("Authorization", "Bearer " + api_token)
                .addParams("id", number)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (getView() == null) return;
                        frameLayoutAnim.setVisibility(View.GONE);
                        ToastUitls.showShortToast(mContext, "请求失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("----->", "" + response);
                        if (getView() == null) return;
                        frameLayoutAnim.setVisibility(View.GONE);
                        boolean isSuccess = ParseJson.parse(mContext, response);
                        if (isSuccess) {
                            try {
                                // data must be an object. If it is missing, getJSONObject throws
                                // the JSONException that is caught, and no room is opened.
                                JSONObject jsonObject = new JSONObject(response);
                                JSONObject roomObject = jsonObject.getJSONObject("data");
                                // optString returns an empty string for absent keys, so a room
                                // missing one of these fields still opens with that extra set to
                                // "".
                                String room_id = roomObject.optString("id");
                                String room_number = roomObject.optString("number");
                                String room_public = roomObject.optString("is_public");
                                String room_cid = roomObject.optString("chatroom_id");
                                Intent intent = new Intent();
                                Bundle bundleRoom = new Bundle();
                                bundleRoom.putString("id", room_id);
                                bundleRoom.putString("number", room_number);
                                bundleRoom.putString("chatroom_id", room_cid);
                                bundleRoom.putString("is_public", room_public);
                                intent.putExtras(bundleRoom);
                                intent.setClass(mContext, RoomActivity.class);
                                startActivity(intent);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The overlay stays up until the first image or room callback hides it, whichever arrives
        // first.
        frameLayoutAnim.setVisibility(View.VISIBLE);
        // The adapter depends on picHeight from initView, which is safe because onCreateView
        // always runs before onActivityCreated.
        recyclerViewRoomAdapter = new MyRecyclerViewRoomAdapter(totalList, mContext, picHeight, mParam2);
        // The returned header view is where the two banner images and their container are found
        // next.
        View headerView = recyclerViewRoomAdapter.setHeaderView(R.layout.header_shop, recyclerViewShow);
        imageView1 = headerView.findViewById(R.id.imageView1);
        imageView2 = headerView.findViewById(R.id.imageView2);
        LinearLayout linearLayout = headerView.findViewById(R.id.linearLayout_header);
        // The header row takes the full width and the height worked out in initView from the
        // screen width.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, header_height);
        linearLayout.setLayoutParams(lp);
        imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // api_token is only re-read when the view is created again, so logging in on
                // another screen does not change this check until then.
                if ("".equals(api_token)) {
                    ShopDummyFragment.this.startActivity(new Intent(mContext, LoginChooseActivity.class));
                } else {
                    ShopDummyFragment.this.startActivity(new Intent(mContext, InvitationActivity.class));
                }
            }
        });
        imageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(mContext, WebActivity.class);
                intent.putExtra("jump_url", "https://www.shop-host.example/tutorial");
                ShopDummyFragment.this.startActivity(intent);
            }
        });
        // The image request can start before the adapter is attached because its callback only
        // writes to imageView1 and imageView2, which are already set.
        doPostImage();
        recyclerViewShow.setAdapter(recyclerViewRoomAdapter);
        //关闭自动加载更多
        xrefreshview.setAutoLoadMore(false);
        // 设置刷新完成以后，headerview固定的时间
        xrefreshview.setPinnedTime(1000);
        xrefreshview.setMoveForHorizontal(true);
        // The load-more footer belongs to the adapter, not to the refresh view.
        recyclerViewRoomAdapter.setCustomLoadMoreView(new XRefreshViewFooter(mContext));
        xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // A pull always restarts at page 1, dropping any next page URL from earlier loads.
                url = "https://www.shop-host.example/api/v1/room?page=1";
                doPostRoom();
                // status is set after the request is queued. The response is delivered later on
                // the main thread, so it still sees the new value.
                status = REFRESH;
                // Clears a "last page" state left by an earlier load, so load-more works again
                // after the refresh.
                xrefreshview.setLoadComplete(false);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // result is only assigned by a successful room response. If load-more fires before
                // the first page has loaded, result is still null and there is no next page yet.
                if (result == null) {
                    xrefreshview.stopLoadMore();
                } else if (result.getNext_page_url() != null) {
                    // Follows the server's next page link as given; the same number and is_public
                    // params are sent again with it.
                    url = result.getNext_page_url();
                    //获取更多数据
                    doPostRoom();
                    status = LOADMORE;
                } else {
                    // A null next page URL marks the list as complete and stops further load-more
                    // attempts.
                    xrefreshview.setLoadComplete(true);
                    ToastUitls.showShortToast(mContext, "没有更多数据");
                }
            }
        });
        // First page load; status is still its initial REFRESH value, so the reply replaces the
        // list.
        doPostRoom();
    }


    //获取顶部广告图
    private void doPostImage() {
        OkHttpUtils
                .post()
                .url("https://www.shop-host.example/api/v1/image")
                .addHeader("Accept", "application/json")
                .addHeader("Authorization", "Bearer " + api_token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (getView() == null) return;
                        frameLayoutAnim.setVisibility(View.GONE);
                        ToastUitls.showShortToast(mContext, "请求失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("----->", "" + response);
                        if (getView() == null) return;
                        frameLayoutAnim.setVisibility(View.GONE);
                        boolean isSuccess = ParseJson.parse(mContext, response);
                        if (isSuccess) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                JSONObject imageObject = jsonObject.getJSONObject("data");
                                String url1 = imageObject.optString("img1");
                                String url2 = imageObject.optString("img2");
                                // optString yields an empty string for a missing key, so the image
                                // keeps its layout default instead of loading nothing.
                                if (!"".equals(url1)) {
                                    Picasso.with(mContext).load(url1).into(imageView1);
                                }
                                if (!"".equals(url2)) {
                                    Picasso.with(mContext).load(url2).into(imageView2);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Posts to whatever url holds, with is_public from the second argument and the current search
     * number, and routes the reply by status.
     */
    private void doPostRoom() {
        OkHttpUtils
                .post()
                .url(url)
                .addHeader("Accept", "application/json")
                .addHeader("Authorization", "Bearer " + api_token)
                .addParams("is_public", mParam2)
                .addParams("number", number)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (getView() == null) return;
                        frameLayoutAnim.setVisibility(View.GONE);
                        // Both stops are called because the failing request may have come from
                        // either a refresh or a load-more.
                        xrefreshview.stopRefresh();
                        xrefreshview.stopLoadMore();
                        // The failure toast appears only when the second argument is "0"; other
                        // list variants fail silently.
                        if("0".equals(mParam2)){
                            ToastUitls.showShortToast(mContext, "网络连接失败，请检查网络是否已连接，或下拉重试");
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("----->", "" + response);
                        if (getView() == null) return;
                        // If the response fails to parse as success, the overlay is hidden and the
                        // refresh and load-more are stopped, with the list left as it was.
                        boolean isSuccess = ParseJson.parse(mContext, response);
                        if (isSuccess) {
                            frameLayoutAnim.setVisibility(View.GONE);
                            Gson gson = new Gson();
                            // result is replaced even when the page is empty, so onLoadMore always
                            // follows the newest next page URL.
                            result = gson.fromJson(response, RoomPOJO.class);
                            listRoom = result.getData();
                            // The server may signal the last page as null, an empty string or the
                            // text "null"; each marks loading complete.
                            if ("".equals(result.getNext_page_url()) || result.getNext_page_url() == null || "null".equals(result.getNext_page_url())) {
                                xrefreshview.setLoadComplete(true);
                            }
                            //展示数据
                            if (listRoom.size() > 0) {
                                frameLayoutPositionNoData.setVisibility(View.GONE);
                                if (status == REFRESH) {
                                    xrefreshview.stopRefresh();
                                    recyclerViewRoomAdapter.reloadAll(listRoom, true);
                                } else if (status == LOADMORE) {
                                    xrefreshview.stopLoadMore();
                                    recyclerViewRoomAdapter.reloadAll(listRoom, false);
                                }
                            } else {
                                // An empty first page shows the no-data panel and still hands the
                                // empty list to the adapter, while an empty extra page leaves the
                                // list alone and only toasts.
                                if (status == REFRESH) {
                                    frameLayoutPositionNoData.setVisibility(View.VISIBLE);
                                    xrefreshview.stopRefresh();
                                    recyclerViewRoomAdapter.reloadAll(listRoom, true);
                                } else if (status == LOADMORE) {
                                    xrefreshview.stopLoadMore();
                                    ToastUitls.showShortToast(mContext, "没有更多数据");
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
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings. Network callbacks that finish after this point find
        // getView() null and do nothing.
        unbinder.unbind();
    }

    /**
     * Click handlers bound by ButterKnife for the notice bar, the loading overlay and the
     * empty-list panel.
     */
    @OnClick({R.id.relativeLayout_notice, R.id.frameLayout_anim,R.id.relativeLayout_position_no_data})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.relativeLayout_notice:
                Intent intent = new Intent();
                intent.setClass(mContext, WebActivity.class);
                intent.putExtra("jump_url", "https://www.shop-host.example/news/1.html");
                startActivity(intent);
                break;
            case R.id.frameLayout_anim:
                // Nothing happens on a tap, but having a click listener makes the overlay consume
                // taps while it is shown, so the views beneath do not react.
                break;
            case R.id.relativeLayout_position_no_data:
                // Tapping the empty panel retries from page 1 just like a pull-to-refresh, but
                // shows the loading overlay while it waits.
                url = "https://www.shop-host.example/api/v1/room?page=1";
                status = REFRESH;
                frameLayoutAnim.setVisibility(View.VISIBLE);
                xrefreshview.setLoadComplete(false);
                doPostRoom();
                break;
        }
    }
}
