/*
 * Loads and shows one order's details. onCreate binds the layout's views, reads the stored api
 * token and the "id" extra, then shows a loading overlay and posts that id with a bearer token.
 * The asynchronous callback hides the overlay. When ParseJson.parse accepts the body, Gson turns
 * it into OrderDetailPOJO, whose data is kept in a field and copied into the views. A tap on the
 * logistics row reads that field to open LogisticsActivity, so it does nothing until a successful
 * response has filled it.
 */
package com.zaltavan.gift.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.zaltavan.gift.R;
import com.zaltavan.gift.model.OrderDetailPOJO;
import com.zaltavan.gift.util.ParseJson;
import com.zaltavan.gift.util.SPUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class OrderDetailActivity extends BaseActivity {

    @BindView(R.id.textView_orderNo)
    TextView textViewOrderNo;
    @BindView(R.id.textView_name)
    TextView textViewName;
    @BindView(R.id.textView_phone)
    TextView textViewPhone;
    @BindView(R.id.textView_address)
    TextView textViewAddress;
    @BindView(R.id.relativeLayout_orderAddress)
    RelativeLayout relativeLayoutOrderAddress;
    @BindView(R.id.textView_roomId)
    TextView textViewRoomId;
    @BindView(R.id.imageView_gift)
    ImageView imageViewGift;
    @BindView(R.id.textView_goods)
    TextView textViewGoods;
    @BindView(R.id.textView_price)
    TextView textViewPrice;
    @BindView(R.id.textView_roomName)
    TextView textViewRoomName;
    @BindView(R.id.textView_retailPrice)
    TextView textViewRetailPrice;
    @BindView(R.id.textView_luckyPrice)
    TextView textViewLuckyPrice;
    @BindView(R.id.icon_logistics)
    TextView iconLogistics;
    @BindView(R.id.textView_wallet_right)
    TextView textViewWalletRight;
    @BindView(R.id.relativeLayout_logistics)
    RelativeLayout relativeLayoutLogistics;
    @BindView(R.id.frameLayout_anim)
    FrameLayout frameLayoutAnim;
    @BindView(R.id.textView_orderSuccess)
    TextView textViewOrderSuccess;
    @BindView(R.id.textView_logistics)
    TextView textViewLogistics;
    @BindView(R.id.textView_date)
    TextView textViewDate;

    /**
     * Set to this activity in onCreate and used as the Context for SPUtils, Toast, Picasso and the
     * logistics Intent.
     */
    private Activity mContext;
    private String api_token;
    /**
     * Order id from the launching intent; it stays null when there are no extras, and is then
     * still sent as the "id" parameter and passed on to LogisticsActivity.
     */
    private String id;
    /**
     * Null until a response passes ParseJson.parse; onViewClicked checks it before any use.
     */
    private OrderDetailPOJO.DataBean data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        // Must follow setContentView, since binding looks the annotated ids up in the inflated
        // layout.
        ButterKnife.bind(this);
        mContext = this;
        // initData has to run first because initView starts the request, which sends api_token and
        // id.
        initData();
        initView();
    }

    private void initData() {
        // With no stored token the default "" yields an Authorization value of just "Bearer ".
        api_token = (String) SPUtils.get(mContext, "api_token", "");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The "" default only applies when extras exist but lack "id"; with no extras at all,
            // id keeps its null.
            id = bundle.getString("id", "");
        }
    }

    @SuppressLint("SetTextI18n")
    private void initView() {
        setBackBtn();
        setTitle("礼品详情");
        // Both icon text views draw their glyphs from this asset font, so they need it set before
        // showing.
        Typeface fontFace = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
        iconLogistics.setTypeface(fontFace);
        textViewWalletRight.setTypeface(fontFace);
        // Overlay is shown before the request; both onError and onResponse hide it again.
        frameLayoutAnim.setVisibility(View.VISIBLE);
        doPostInit();
    }

    private void doPostInit() {
        String url = "https://www.giftshop.example/api/v1/order/show";
        Log.i("---->", url + "");
        // The call is asynchronous: doPostInit returns at once and the views are filled later in
        // onResponse.
        OkHttpUtils.post().url(url)
                .addHeader("Accept", "application/json")
                .addHeader("Authorization", "Bearer " + api_token)
                .addParams("id", id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        frameLayoutAnim.setVisibility(View.GONE);
                        // After a failure data stays null, so the screen remains empty and
                        // logistics taps are ignored.
                        Toast.makeText(mContext, "请求失败", Toast.LENGTH_SHORT).show();
                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("----->", response + "");
                        frameLayoutAnim.setVisibility(View.GONE);
                        // Fields are filled only when ParseJson.parse reports success; any
                        // other result leaves the overlay hidden and the screen unfilled.
                        if (ParseJson.parse(mContext, response)) {
                            Gson gson = new Gson();
                            OrderDetailPOJO pojo = gson.fromJson(response, OrderDetailPOJO.class);
                            data = pojo.getData();
                            textViewOrderNo.setText("订单编号 : " + data.getOrder_no());
                            Log.i("----->", data.getName() + "");
                            // Hide the address block when name and mobile are missing or masked
                            if (("null".equals(data.getName() + "") && "null".equals(data.getMobile() + ""))
                                    || ("***".equals(data.getName() + "") && "***".equals(data.getMobile() + ""))) {
                                relativeLayoutOrderAddress.setVisibility(View.GONE);
                            } else {
                                textViewName.setText(data.getName());
                                textViewPhone.setText(data.getMobile());
                                textViewAddress.setText(data.getAddress());
                                relativeLayoutOrderAddress.setVisibility(View.VISIBLE);
                            }
                            textViewRoomId.setText("房间号 : " + data.getRoom_number());
                            textViewGoods.setText(data.getGoods_name());
                            textViewPrice.setText("¥ " + data.getTotal_price());
                            textViewRoomName.setText(data.getRoom_name());
                            textViewRetailPrice.setText(data.getCost());
                            textViewLuckyPrice.setText("¥ " + data.getPay_price());
                            textViewLogistics.setText(data.getSend_name());
                            textViewDate.setText(data.getUpdated_at());
                            // Only an empty string picks the placeholder; a null cover_pic fails
                            // this test and is passed to Picasso as a URL.
                            if (!"".equals(data.getCover_pic())) {
                                Picasso.with(mContext).load(data.getCover_pic()).into(imageViewGift);
                            } else {
                                // Fallback image comes from the app's own mipmap resources.
                                Picasso.with(mContext).load(R.mipmap.blessing_bag).into(imageViewGift);
                            }
                        }
                    }
                });
    }

    @OnClick(R.id.relativeLayout_logistics)
    public void onViewClicked() {
        // Opens logistics only after data has loaded and an express number exists.
        if (data != null && data.getExpress_no() != null && !"".equals(data.getExpress_no())) {
            // Passes the same order id plus express name, express number and cover picture to
            // LogisticsActivity.
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("id", id);
            bundle.putString("express_name", data.getExpress_name());
            bundle.putString("express_no", data.getExpress_no());
            bundle.putString("pic", data.getCover_pic());
            intent.putExtras(bundle);
            intent.setClass(mContext, LogisticsActivity.class);
            startActivity(intent);
        }
    }
}
