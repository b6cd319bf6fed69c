/*
 * Screen that lists the user's delivery addresses from a paged API, with pull-to-refresh,
 * tap-to-load-more and a tappable empty view. Every load goes through doPostAddress, which posts
 * to the current url with the stored token and hands the parsed page to the list adapter. The
 * shared fields url and status decide which page is fetched and whether the reply restarts the
 * list or adds to it, so each caller sets both before the request. Page 1 is requested again from
 * onCreate, onResume, pull-down, the empty-view tap and the public reloadAll.
 */
package com.zaltavan.gift.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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
import com.zaltavan.gift.adapter.MyRecyclerViewAddressAdapter;
import com.zaltavan.gift.model.AddressPOJO;
import com.zaltavan.gift.util.ParseJson;
import com.zaltavan.gift.util.SPUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 收货地址
 */
public class AddressActivity extends BaseActivity {

    @BindView(R.id.xrefreshview)
    XRefreshView xrefreshview;
    @BindView(R.id.recyclerView_show)
    RecyclerView recyclerViewShow;
    @BindView(R.id.frameLayout_anim)
    FrameLayout frameLayoutAnim;
    @BindView(R.id.button_add_address)
    Button buttonAddAddress;
    @BindView(R.id.frameLayout_position_no_data)
    FrameLayout frameLayoutPositionNoData;
    @BindView(R.id.relativeLayout_position_no_data)
    RelativeLayout relativeLayoutPositionNoData;
    /**
     * Set to this activity in onCreate and used as the Context for toasts, preferences and the
     * adapter.
     */
    private Activity mContext;
//    调用接口的url
    private String url = "";
//    用户的api_token
    private String api_token = "";
//    从哪个界面过来的
    private String delivery = "";

//    下拉刷新的标识
    private int REFRESH = 0;
//    上拉加载的标识
    private int LOADMORE = 1;
    /**
     * Chooses how the next response is applied: REFRESH restarts the list from page 1, LOADMORE
     * adds the fetched page to it; callers set it together with url.
     */
    private int status = REFRESH;

//    定义一个集合对象
    private List<AddressPOJO.DataBean> totalList = new ArrayList<>();
    /**
     * Rows of the most recent response only; totalList is the list handed to the adapter at
     * construction.
     */
    private List<AddressPOJO.DataBean> listAddress = new ArrayList<>();
    private MyRecyclerViewAddressAdapter recyclerViewAddressAdapter;
    /**
     * Last parsed page; onLoadMore reads its next_page_url, so it stays null until a first
     * response succeeds.
     */
    private AddressPOJO result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        ButterKnife.bind(this);
        mContext = this;
        // initData must run before initView because initView reads delivery and starts the first
        // request using url and api_token.
        initData();
        initView();
    }

//    初始化
    private void initData(){
//        调用接口的url
        url = "https://www.shop.example/api/v1/address?page=1";
//        获取存在本地的api_token
        api_token = (String) SPUtils.get(mContext,"api_token","");
        // The caller's extras may be absent, in which case delivery stays empty and the screen
        // acts as a plain address list.
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            delivery = bundle.getString("delivery", "");
        }
    }

//    初始化界面
    private void initView(){
//        初始化顶部
        setBackBtn();
        // A delivery value of "1" marks a caller that wants an address picked, so only the title
        // changes here and the adapter also receives the value.
        setTitle("收货地址");
        if("1".equals(delivery)){
            setTitle("请选择收货地址");
        }
        //设置是否可以上拉加载
        xrefreshview.setPullLoadEnable(true);
        //优化
        recyclerViewShow.setHasFixedSize(true);
        
        LinearLayoutManager manager = new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false);
        recyclerViewShow.setLayoutManager(manager);
        recyclerViewShow.setItemAnimator(new DefaultItemAnimator());
        
        frameLayoutAnim.setVisibility(View.VISIBLE);
        recyclerViewAddressAdapter = new MyRecyclerViewAddressAdapter(this,totalList,mContext,delivery,frameLayoutAnim);
        recyclerViewShow.setAdapter(recyclerViewAddressAdapter);
        
//        关闭自动加载更多
        xrefreshview.setAutoLoadMore(false);
        xrefreshview.setPinnedTime(1000);
        xrefreshview.setMoveForHorizontal(true);
        
        recyclerViewAddressAdapter.setCustomLoadMoreView(new XRefreshViewFooter(mContext));
//        刷新接口
        xrefreshview.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            // Pull-down always goes back to page 1 and clears the footer's load-complete state so
            // load-more works again after a refresh.
            @Override
            public void onRefresh(boolean pullToRefresh) {
                url = "https://www.shop.example/api/v1/address?page=1";
                doPostAddress();
                status = REFRESH;
                xrefreshview.setLoadComplete(false);
            }

            // Load-more follows the server's next_page_url verbatim, for example a reply for page
            // 1 whose next_page_url names page 2 makes this request page 2 with status LOADMORE.
            @Override
            public void onLoadMore(boolean isSilence) {
                // result is null until the first page arrives; there is no next page to load yet.
                if(result == null){
                    xrefreshview.stopLoadMore();
                }else if(result.getNext_page_url()!=null){
                    url = result.getNext_page_url();
                    doPostAddress();
                    status = LOADMORE;
                }else {
                    xrefreshview.setLoadComplete(true);
                    Toast.makeText(mContext,"没有更多数据",Toast.LENGTH_SHORT).show();
                }
            }
        });
        doPostAddress();
    }
    
//    收货地址接口
    private void doPostAddress() {
        // Posts to whatever url currently holds, sending the stored api_token as a Bearer token.
        OkHttpUtils.post().url(url).addHeader("Accept", "application/json")
                .addHeader("Authorization", "Bearer " + api_token).build().execute(new StringCallback() {
            // The caller's mode is not checked on failure, so the overlay and both the refresh and
            // load-more indicators are stopped together.
            @Override
            public void onError(Call call, Exception e, int id) {
                frameLayoutAnim.setVisibility(View.GONE);
                xrefreshview.stopRefresh();
                xrefreshview.stopLoadMore();
                Toast.makeText(mContext,"操作失败",Toast.LENGTH_SHORT).show();
            }
            
            @Override
            public void onResponse(String response, int id) {
                Log.i("----->", "" + response);
                // Only a reply that ParseJson.parse accepts is read as an address page; otherwise
                // the else branch just stops the indicators.
                boolean parse = ParseJson.parse(mContext, response);
                if (parse) {
                    frameLayoutAnim.setVisibility(View.GONE);
                    Gson gson = new Gson();
                    // The whole page is stored in result so the next onLoadMore can read
                    // next_page_url from it.
                    result = gson.fromJson(response, AddressPOJO.class);
                    listAddress = result.getData();
                    // An empty, null or literal "null" next_page_url means this was the last page,
                    // so the footer is marked complete before the rows are applied.
                    if ("".equals(result.getNext_page_url()) || result.getNext_page_url() == null || "null".equals(result.getNext_page_url())) {
                        xrefreshview.setLoadComplete(true);
                    }
                    // The adapter's second argument is true for a refresh and false for a
                    // load-more page.
                    if(listAddress.size()>0){
                        frameLayoutPositionNoData.setVisibility(View.GONE);
                        if (status == REFRESH) {
                            xrefreshview.stopRefresh();//下拉刷新
                            recyclerViewAddressAdapter.reloadAll(listAddress, true);
                        } else if (status == LOADMORE) {
                            xrefreshview.stopLoadMore();//上拉加载
                            recyclerViewAddressAdapter.reloadAll(listAddress, false);
                        }
                    }else{
                        // An empty first page shows the no-data layout and still gives the adapter
                        // the empty list; an empty later page only stops the footer and shows a
                        // toast.
                        if (status == REFRESH) {
                            frameLayoutPositionNoData.setVisibility(View.VISIBLE);
                            xrefreshview.stopRefresh();//下拉刷新
                            recyclerViewAddressAdapter.reloadAll(listAddress, true);
                        } else if (status == LOADMORE) {
                            xrefreshview.stopLoadMore();//上拉加载
                            Toast.makeText(mContext,"没有更多数据",Toast.LENGTH_SHORT).show();
                        }
                    }
                }else {
                    // Rejected replies leave the list as it is and only clear the loading state.
                    frameLayoutAnim.setVisibility(View.GONE);
                    xrefreshview.stopRefresh();
                    xrefreshview.stopLoadMore();
                }
            }
        });
    }

    /**
     * Registering the overlay here makes it clickable, so taps on it during loading are consumed
     * instead of reaching the list below; its case does nothing.
     */
    @OnClick({R.id.button_add_address, R.id.frameLayout_anim,R.id.relativeLayout_position_no_data})
    public void onViewClicked(View view) {
        switch (view.getId()) {
//            按钮
            case R.id.button_add_address:
//                添加地址，此时应该跳转到编辑地址界面
                Intent intent = new Intent();
                // Type "0" is passed to EditAddressActivity for the add-new-address case.
                Bundle bundle = new Bundle();
                bundle.putString("type","0");
                intent.putExtras(bundle);
                intent.setClass(mContext, EditAddressActivity.class);
                mContext.startActivity(intent);
                break;

            case R.id.frameLayout_anim:
                break;
//            没有数据时刷新用
            case R.id.relativeLayout_position_no_data:
                // Retry from the empty view: resets to page 1, shows the overlay and reopens
                // load-more before fetching.
                url = "https://www.shop.example/api/v1/address?page=1";
                status = REFRESH;
                frameLayoutAnim.setVisibility(View.VISIBLE);
                xrefreshview.setLoadComplete(false);
                doPostAddress();
                break;
        }
    }
    
//    刷新全部界面数据，给adapter调用用的
    public void reloadAll(){
        // Unlike onResume and the empty-view retry, this leaves the footer's load-complete state
        // as it was.
        url = "https://www.shop.example/api/v1/address?page=1";
        status = REFRESH;
        frameLayoutAnim.setVisibility(View.VISIBLE);
        doPostAddress();
    }
    
//    恢复Activity
    @Override
    protected void onResume() {
        // Reloads page 1 each time the screen returns to the front, for example after
        // EditAddressActivity closes, so new or edited addresses appear.
        super.onResume();
        url = "https://www.shop.example/api/v1/address?page=1";
        status = REFRESH;
        frameLayoutAnim.setVisibility(View.VISIBLE);
        xrefreshview.setLoadComplete(false);
        doPostAddress();
    }
}
