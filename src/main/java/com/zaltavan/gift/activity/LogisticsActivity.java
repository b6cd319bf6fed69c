/*
 * Shows an order's shipping details. The express company, the express number and a product picture
 * come straight from the intent extras, while the tracking entries are fetched with a POST and
 * shown in a vertical RecyclerView. onCreate fills the fixed parts, shows the loading overlay and
 * then starts the request. On a response that ParseJson.parse accepts, the body is parsed with
 * Gson into LogisticsPOJO and handed to a new LogisticsAdapter; otherwise the list stays empty.
 */
package com.zaltavan.gift.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.zaltavan.gift.R;
import com.zaltavan.gift.adapter.LogisticsAdapter;
import com.zaltavan.gift.model.LogisticsPOJO;
import com.zaltavan.gift.util.ParseJson;
import com.zaltavan.gift.util.SPUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 物流信息: the order's express company and number, and its tracking entries.
 * Extras from OrderDetailActivity: id, express_name, express_no, pic.
 */
public class LogisticsActivity extends BaseActivity {

    private Activity mContext;
    private RecyclerView recyclerViewLogistics;
    private FrameLayout frameLayoutAnim;
    /**
     * Order id posted to the server; it defaults to empty, so a missing extra still produces a
     * request.
     */
    private String id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistics);
        mContext = this;
        setBackBtn();
        setTitle("物流信息");

        String pic = "";
        String expressName = "";
        String expressNo = "";
        // Extras may be absent, so each value keeps its empty default and the labels still render,
        // e.g. "物流公司：" with nothing after it.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            id = bundle.getString("id", "");
            pic = bundle.getString("pic", "");
            expressName = bundle.getString("express_name", "");
            expressNo = bundle.getString("express_no", "");
        }
        ((TextView) findViewById(R.id.textView_express_name)).setText("物流公司：" + expressName);
        ((TextView) findViewById(R.id.textView_express_no)).setText("运单编号：" + expressNo);
        ImageView imageViewGift = findViewById(R.id.imageView_gift);
        // An empty pic falls back to the bundled blessing_bag image instead of passing an empty
        // URL to Picasso.
        if (pic == null || "".equals(pic)) {
            Picasso.with(mContext).load(R.mipmap.blessing_bag).into(imageViewGift);
        } else {
            Picasso.with(mContext).load(pic).into(imageViewGift);
        }

        recyclerViewLogistics = findViewById(R.id.recyclerView_logistics);
        recyclerViewLogistics.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        frameLayoutAnim = findViewById(R.id.frameLayout_anim);
        // Made visible before the request starts and hidden again in both onError and onResponse,
        // so it is gone once the call ends either way.
        frameLayoutAnim.setVisibility(View.VISIBLE);
        doPostLogistics();
    }

    private void doPostLogistics() {
        // Posts only the order id, with the api_token that SPUtils stored as a bearer token.
        OkHttpUtils.post()
                .url("https://www.giftshop.example/api/v1/order/logistics")
                .addHeader("Accept", "application/json")
                .addHeader("Authorization", "Bearer " + SPUtils.get(mContext, "api_token", ""))
                .addParams("id", id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        frameLayoutAnim.setVisibility(View.GONE);
                        Toast.makeText(mContext, "操作失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("----->", "" + response);
                        frameLayoutAnim.setVisibility(View.GONE);
                        // ParseJson.parse decides whether the body counts as success; only then is
                        // it deserialized, and the new adapter replaces any earlier one.
                        if (ParseJson.parse(mContext, response)) {
                            LogisticsPOJO result = new Gson().fromJson(response, LogisticsPOJO.class);
                            recyclerViewLogistics.setAdapter(new LogisticsAdapter(mContext, result));
                        }
                    }
                });
    }
}
