/*
 * Lets the user ship goods already packed for sending. The goods list is built from the JSON
 * passed in the "response" extra, an address is picked on AddressActivity, and the send button
 * posts that address id. Order matters: addressId stays empty until onActivityResult fills it, and
 * until then the send button only shows a prompt. A reply that ParseJson.parse accepts finishes
 * the screen; a failure just hides the overlay and shows a toast.
 */
package com.zaltavan.gift.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zaltavan.gift.R;
import com.zaltavan.gift.adapter.MyListViewGoodsAdapter;
import com.zaltavan.gift.model.SendPOJO;
import com.zaltavan.gift.util.ParseJson;
import com.zaltavan.gift.util.SPUtils;
import com.zaltavan.gift.util.ToastUitls;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 申请发货: lists the goods packed by order/send/create (extra "response", its raw answer), lets
 * the user pick a delivery address and sends them with order/send.
 */
public class OrderSendActivity extends BaseActivity {

    /**
     * Request code for the address picker, matched again in onActivityResult.
     */
    private static final int POSITION_ADDRESS = 1;

    private Activity mContext;
    private TextView textViewAddress;
    private FrameLayout frameLayoutAnim;
    /**
     * Empty means no address has been chosen yet; the send button checks this before posting.
     */
    private String addressId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_send);
        mContext = this;
        setBackBtn();
        setTitle("申请发货");

        textViewAddress = findViewById(R.id.textView_address);
        frameLayoutAnim = findViewById(R.id.frameLayout_anim);
        // The extra holds a whole server reply, parsed again here with Gson into SendPOJO; its
        // goods list feeds the ListView directly.
        SendPOJO result = new Gson().fromJson(getIntent().getStringExtra("response"), SendPOJO.class);
        ListView listViewGoods = findViewById(R.id.listView_goods);
        listViewGoods.setAdapter(new MyListViewGoodsAdapter(mContext, result.getData().getGoods()));

        findViewById(R.id.relativeLayout_address).setOnClickListener(v -> {
            Intent intent = new Intent(mContext, AddressActivity.class);
            // delivery "1" starts AddressActivity in the mode that returns a chosen address
            // through onActivityResult.
            intent.putExtra("delivery", "1");
            startActivityForResult(intent, POSITION_ADDRESS);
        });
        findViewById(R.id.button_send).setOnClickListener(v -> {
            if ("".equals(addressId)) {
                ToastUitls.showShortToast(mContext, "请选择收货地址");
            } else {
                // Overlay shown before posting; both callbacks hide it again.
                frameLayoutAnim.setVisibility(View.VISIBLE);
                doPostSend();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // AddressActivity in delivery mode returns the chosen address's id and text.
        if (requestCode == POSITION_ADDRESS && resultCode == RESULT_OK && data != null) {
            // A cancelled pick or a null intent skips this branch, so any earlier choice stays in
            // effect.
            addressId = data.getStringExtra("id");
            textViewAddress.setText(data.getStringExtra("content"));
        }
    }

    private void doPostSend() {
        // Posts only the chosen address id as "id", authorized with the api_token stored by
        // SPUtils; the goods list itself is not sent.
        OkHttpUtils.post()
                .url("https://www.luckybox.example/api/v1/order/send")
                .addHeader("Accept", "application/json")
                .addHeader("Authorization", "Bearer " + SPUtils.get(mContext, "api_token", ""))
                .addParams("id", addressId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        frameLayoutAnim.setVisibility(View.GONE);
                        ToastUitls.showShortToast(mContext, "请求失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("----->", response + "");
                        frameLayoutAnim.setVisibility(View.GONE);
                        if (ParseJson.parse(mContext, response)) {
                            // Closes the screen only on a reply ParseJson.parse accepts; otherwise
                            // the user stays here and can press send again.
                            finish();
                        }
                    }
                });
    }
}
