/*
 * Shows orders in a RecyclerView and runs two network actions from its rows. Tapping a paid order
 * opens its detail screen. Tapping an unpaid order shows the frameLayoutAnim overlay and posts an
 * order-create request; the reply opens either CreateOrderActivity with order and coupon extras or
 * OpenGiftActivity. Where the exchange row is shown, its button opens a confirm dialog whose
 * listener is the adapter itself. onItemClick then sends the exchange request, and on success the
 * matching order is removed from the list. Both requests send the api_token kept in SPUtils as a
 * bearer token.
 */
package com.zaltavan.gift.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnDismissListener;
import com.bigkoo.alertview.OnItemClickListener;
import com.squareup.picasso.Picasso;
import com.zaltavan.gift.R;
import com.zaltavan.gift.activity.CreateOrderActivity;
import com.zaltavan.gift.activity.OpenGiftActivity;
import com.zaltavan.gift.activity.OrderDetailActivity;
import com.zaltavan.gift.model.OrderPOJO;
import com.zaltavan.gift.util.ParseJson;
import com.zaltavan.gift.util.SPUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单列表适配器
 */
public class MyRecyclerViewOrderAdapter extends BaseRecyclerAdapter<MyRecyclerViewOrderAdapter.SimpleAdapterViewHolder> implements OnItemClickListener, OnDismissListener {

    /**
     * Held by reference, not copied. reloadAll and removeData change the caller's list in place.
     */
    private List<OrderPOJO.DataBean> list;
    private Context context;
    /**
     * Works with isExchange to decide whether the exchange row can appear. Only the value "4"
     * allows it.
     */
    private String mParam2;
    /**
     * Compared with the string "true". reloadAll replaces it, so rows bound later follow the new
     * value.
     */
    private String isExchange;
    /**
     * ExchangeUrl, id and mAlertViewExchange hold the pending exchange. The exchange button writes
     * them and onItemClick reads them.
     */
    private String ExchangeUrl;
    private String id;
    private AlertView mAlertViewExchange;
    /**
     * The adapter acts as the AlertView item-click and dismiss listener. Keeping it in a field
     * lets the inner click listener pass it without naming the outer instance.
     */
    private MyRecyclerViewOrderAdapter dialogListener = this;
    /**
     * Loading overlay shown while the order-create request runs. Both of that request's callbacks
     * hide it again.
     */
    FrameLayout frameLayoutAnim;

    public MyRecyclerViewOrderAdapter(List<OrderPOJO.DataBean> list, Context context, FrameLayout frameLayoutAnim, String mParam2, String isExchange) {
        this.list = list;
        this.context = context;
        this.frameLayoutAnim = frameLayoutAnim;
        this.mParam2 = mParam2;
        this.isExchange = isExchange;
    }

    @Override
    public int getAdapterItemCount() {
        return list.size();
    }

    @Override
    public int getAdapterItemViewType(int position) {
        return 0;
    }

    @Override
    public SimpleAdapterViewHolder getViewHolder(View view) {
        // A holder built with isItem false looks up no child views, so its widget fields stay null
        // and it must not go through onBindViewHolder.
        return new SimpleAdapterViewHolder(view, false);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(SimpleAdapterViewHolder holder, int position, boolean isItem) {

        final OrderPOJO.DataBean data = list.get(position);

        holder.textViewRoomId.setText("房间号 : " + data.getRoom_number());
        holder.textViewStatus.setText(data.getStatus_name());
        // An order with an empty goods name is labelled "No." plus its num_id. For example, num_id
        // 12 shows "No.12".
        holder.textViewName.setText("".equals(data.getGoods_name()) ? "No." + data.getNum_id() : data.getGoods_name());
        holder.textViewPrice.setText("¥" + data.getPay_price());

        // A ticket count of "0" hides the exchange row outright. Otherwise the row shows only when
        // mParam2 is "4" and isExchange is "true". Every branch sets the visibility, so a recycled
        // row never keeps the previous row's state.
        if ("0".equals(data.getGoods_exchange_ticket())) {
            holder.relativeLayoutExchange.setVisibility(View.GONE);
        } else {
            if ("4".equals(mParam2) && "true".equals(isExchange)) {
                holder.relativeLayoutExchange.setVisibility(View.VISIBLE);
                holder.textViewExchangeNumber.setText(data.getGoods_exchange_ticket() + "张");

                holder.buttonExchange.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The request target and the order id are stored in fields so onItemClick
                        // can send the request after the user confirms. A second confirm dialog
                        // overwrites them, but each request keeps the id it was sent with.
                        ExchangeUrl = "https://www.giftroom.example/api/v1/order_exchange/start";
                        id = data.getId();
                        // The one button entry, "确定", is at position 0 of the array, which
                        // onItemClick checks. setCancelable lets the user close the dialog without
                        // sending anything.
                        mAlertViewExchange = new AlertView("提示", "您真的要将" + data.getGoods_name() + "兑换成礼券吗？", "取消", new String[]{"确定"}, null, context, AlertView.Style.Alert, dialogListener).setCancelable(true).setOnDismissListener(dialogListener);
                        mAlertViewExchange.show();
                    }
                });
            } else {
                holder.relativeLayoutExchange.setVisibility(View.GONE);
            }
        }

        // An empty cover URL falls back to the bundled placeholder image.
        if ("".equals(data.getCover_pic())) {
            Picasso.with(context).load(R.mipmap.blessing_bag).into(holder.imageViewGift);
        } else {
            Picasso.with(context).load(data.getCover_pic()).into(holder.imageViewGift);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An is_pay of "1" opens the detail screen for the order id. Any other value
                // starts the create-order flow for the row's room_goods_id.
                if ("1".equals(data.getIs_pay())) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("id", data.getId());
                    intent.putExtras(bundle);
                    intent.setClass(context, OrderDetailActivity.class);
                    context.startActivity(intent);
                } else {
                    // The overlay is shown before the request starts and is hidden in both
                    // doPostOpen callbacks.
                    frameLayoutAnim.setVisibility(View.VISIBLE);
                    doPostOpen(data.getRoom_goods_id());
                }
            }
        });
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onItemClick(Object o, int position) {
        //兑换确认弹窗中点击了“确定”
        if(o == mAlertViewExchange){
            // Position 0 is the single entry in the dialog's button array, "确定".
            if (position == 0) {
                doPost(ExchangeUrl, id);
            }
        }
    }

    @Override
    public void onDismiss(Object o) {

    }

    /**
     * Posts the order id to url with the stored token. On a successful reply that order is dropped
     * from the list; a network failure only shows a toast. The id parameter shadows the field, so
     * the callback matches the id this request sent.
     */
    private void doPost(String url, String id) {
        OkHttpUtils.post().url(url).addHeader("Accept", "application/json")
                .addHeader("Authorization", "Bearer " + SPUtils.get(context, "api_token", "")).addParams("id", id)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                Toast.makeText(context, "请求失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String result, int i) {
                Log.i("----->", "" + result);
                boolean bResult = ParseJson.parse(context, result);//请求成功状态为true
                try {
                    // The body is parsed only as a check. Text that is not JSON throws here and
                    // skips the removal, even when bResult is true.
                    new JSONObject(result);

                    if (bResult) {
                        // The row is found by the id this request sent, as another exchange or a
                        // refresh may have moved it meanwhile.
                        for (int p = 0; p < list.size(); p++) {
                            if (id.equals(list.get(p).getId())) {
                                removeData(p);
                                break;
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Creates an order for room_goods_id with pay_type "2" and branches on the reply's data.done.
     * "0" opens CreateOrderActivity with order and coupon extras; any other value opens
     * OpenGiftActivity and may update stored totals.
     */
    private void doPostOpen(String room_goods_id) {
        OkHttpUtils.post().url("https://www.giftroom.example/api/v1/order/create").addHeader("Accept", "application/json")
                .addHeader("Authorization", "Bearer " + SPUtils.get(context, "api_token", "")).addParams("id", room_goods_id)
                .addParams("pay_type", "2").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                // Hides the overlay on failure so the list can be used again.
                frameLayoutAnim.setVisibility(View.GONE);
                Toast.makeText(context, "请求失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String result, int i) {
                Log.i("----->", "" + result);
                // The overlay is hidden before the reply is checked, so it goes away whether or
                // not the request succeeded.
                frameLayoutAnim.setVisibility(View.GONE);
                boolean bResult = ParseJson.parse(context, result);//请求成功状态为true
                if (bResult) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        JSONObject data = jsonObject.optJSONObject("data");

                        // Values are read with optString, so a missing key gives an empty string
                        // instead of throwing.
                        String done = data.optString("done");

                        String order_id = data.optString("id");
                        String order_no = data.optString("order_no");
                        String pay_price = data.optString("pay_price");
                        String room_id = data.optString("room_id");
                        String num_id = data.optString("num_id");
                        String coupon_id = "";//礼券id
                        String coupon_name = "";//礼券名字
                        String coupon_type = "0";//coupon为数组时为0，否则为1
                        String coupon_sub_price = "";//优惠金额

                        // coupon can arrive as an array or as an object. As an array, coupon_type
                        // stays "0" and every coupon field stays empty. As an object, or when
                        // absent, coupon_type becomes "1". For example,
                        // {"id":"7","coupon":{"name":"A","sub_price":"5"}} gives id 7, name A and
                        // discount 5.
                        JSONArray couponArray = data.optJSONArray("coupon");
                        Log.i("----->", "" + couponArray);
                        if (couponArray == null) {
                            coupon_type = "1";
                            JSONObject coupon = data.optJSONObject("coupon");
                            Log.i("----->", "" + coupon);
                            if (coupon != null) {
                                coupon_id = coupon.optString("id");
                                // A coupon lacking the nested coupon object has no name or
                                // discount to show, so the order opens as one without a coupon.
                                JSONObject coupon2 = coupon.optJSONObject("coupon");
                                if (coupon2 != null) {
                                    coupon_name = coupon2.optString("name");
                                    Log.i("----->", "" + coupon_name);
                                    coupon_sub_price = coupon2.optString("sub_price");
                                } else {
                                    coupon_type = "0";
                                    coupon_id = "";
                                }
                            }
                        }

                        // done "0" passes all nine values to CreateOrderActivity. coupon_type
                        // travels with the coupon fields it describes, so the two must stay in
                        // step.
                        if ("0".equals(done)) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("coupon_type", coupon_type);
                            bundle.putString("order_no", order_no);
                            bundle.putString("order_id", order_id);
                            bundle.putString("pay_price", pay_price);
                            bundle.putString("room_id", room_id);
                            bundle.putString("num_id", num_id);
                            bundle.putString("coupon_id", coupon_id);
                            bundle.putString("coupon_name", coupon_name);
                            bundle.putString("coupon_sub_price", coupon_sub_price);
                            intent.putExtras(bundle);
                            intent.setClass(context, CreateOrderActivity.class);
                            context.startActivity(intent);
                        } else {
                            String user_name = data.optString("user_name");
                            String name = data.optString("name");
                            String cover_pic = data.optString("cover_pic");
                            String price_name = data.optString("price_name");
                            String integral = data.optString("integral");
                            String coupon_count = data.optString("coupon_count");
                            // integral and coupon_count are stored only when the reply carries
                            // them, so a reply without them leaves the saved values unchanged.
                            if (!"".equals(integral))
                                SPUtils.put(context, "integral", integral);
                            if (!"".equals(coupon_count))
                                SPUtils.put(context, "coupon_count", coupon_count);

                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            // The gift screen receives four display strings from the reply, and
                            // nothing about the order itself.
                            bundle.putString("user_name", user_name);
                            bundle.putString("name",name);
                            bundle.putString("cover_pic", cover_pic);
                            bundle.putString("price_name", price_name);
                            intent.putExtras(bundle);
                            intent.setClass(context, OpenGiftActivity.class);
                            context.startActivity(intent);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public SimpleAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // Holders made here pass isItem true, so the row's widgets are looked up once per holder.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recyclerview_order, parent, false);
        return new SimpleAdapterViewHolder(view, true);
    }

    public void setData(List<OrderPOJO.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Also replaces isExchange before notifying, so every rebound row uses the new exchange flag.
     * isRefresh true clears the current items before datas is appended; false appends after them.
     */
    public void reloadAll(List<OrderPOJO.DataBean> datas, boolean isRefresh, String isExchange) {
        // update item datas
        this.isExchange = isExchange;
        if (isRefresh) {
            list.clear();
        }
        list.addAll(datas);
        notifyDataSetChanged();
    }

    public void insert(OrderPOJO.DataBean data, int index) {
        insert(list, data, index);
    }

    public void remove(int position) {
        remove(list, position);
    }

    /**
     * The row is removed by index with no bounds check. notifyDataSetChanged right after it
     * re-binds every row.
     */
    public void removeData(int position){
        list.remove(position);
        notifyItemRemoved(position);
        notifyDataSetChanged();
    }

    public void clear() {
        clear(list);
    }

    public OrderPOJO.DataBean getItem(int position) {
        // Returns null for a position at or past the end instead of throwing. A negative position
        // still reaches list.get.
        if (position < list.size())
            return list.get(position);
        return null;
    }

    public class SimpleAdapterViewHolder extends RecyclerView.ViewHolder {
        public int position;
        TextView textViewRoomId;
        TextView textViewStatus;
        ImageView imageViewGift;
        TextView textViewName;
        TextView textViewPrice;
        RelativeLayout relativeLayoutExchange;
        TextView textViewExchangeNumber;
        Button buttonExchange;

        public SimpleAdapterViewHolder(View view, boolean isItem) {
            super(view);
            // 只有Item的View才绑定控件
            if (isItem) {
                textViewRoomId = view.findViewById(R.id.textView_roomId);
                textViewStatus = view.findViewById(R.id.textView_status);
                imageViewGift = view.findViewById(R.id.imageView_gift);
                textViewName = view.findViewById(R.id.textView_name);
                textViewPrice = view.findViewById(R.id.textView_price);
                relativeLayoutExchange = view.findViewById(R.id.relativeLayout_exchange);
                textViewExchangeNumber = view.findViewById(R.id.textView_exchange_number);
                buttonExchange = view.findViewById(R.id.button_exchange);
            }
        }
    }
}
