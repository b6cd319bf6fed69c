/*
 * Lists items in a refreshable RecyclerView and turns a tap on an item into an order-create
 * request. Binding sizes each row to the width given at construction, shows the number, cover and
 * title, and styles the open button and gray overlay from the item's is_pay value. A tap is
 * accepted for is_pay "0", or for "2" when the item's user_id matches the stored uid. An accepted
 * tap shows the shared frameLayoutAnim and calls doPostOpen, which hides that view on either
 * outcome. On success it starts CreateOrderActivity when the response's done is "0" and
 * OpenGiftActivity otherwise, copying response fields into the intent extras.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.squareup.picasso.Picasso;
import com.zaltavan.gift.R;
import com.zaltavan.gift.activity.CreateOrderActivity;
import com.zaltavan.gift.activity.OpenGiftActivity;
import com.zaltavan.gift.model.IndoorPOJO;
import com.zaltavan.gift.util.ParseJson;
import com.zaltavan.gift.util.SPUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyRecyclerViewIndoorAdapter extends BaseRecyclerAdapter<MyRecyclerViewIndoorAdapter.SimpleAdapterViewHolder> {

    private List<IndoorPOJO.DataBean.GoodsBean> list;
    private Context context;

    /**
     * Width in pixels applied to every row's layout params; it is set once at construction.
     */
    private int width;
    /**
     * View owned by the caller; this adapter only toggles its visibility, showing it when a
     * request starts and hiding it when the request ends.
     */
    FrameLayout frameLayoutAnim;

    public MyRecyclerViewIndoorAdapter(List<IndoorPOJO.DataBean.GoodsBean> list,
                                       Context context, int width, FrameLayout frameLayoutAnim) {
        this.list = list;
        this.context = context;
        this.width = width;
        this.frameLayoutAnim = frameLayoutAnim;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(SimpleAdapterViewHolder holder, final int position,
                                 boolean isItem) {
        final IndoorPOJO.DataBean.GoodsBean dataBean = list.get(position);

        // Every row gets the fixed width and its content height, which replaces whatever params
        // the layout file set on the item container.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        holder.relativeLayoutItem.setLayoutParams(params);

        holder.textViewNo.setText("NO." + dataBean.getNum_id());
        Math.round(Float.parseFloat(dataBean.getPrice()));

        // A non-empty cover is loaded from its URL; an empty string shows the bundled placeholder
        // instead.
        if (!"".equals(dataBean.getCover_pic())) {
            Picasso.with(context).load(dataBean.getCover_pic()).into(holder.imageViewGift);
        } else {
            Picasso.with(context).load(R.mipmap.blessing_bag).into(holder.imageViewGift);
        }
        holder.buttonOpenGift.setText(dataBean.getTitle());

        // Button background and overlay follow is_pay. "0" gives the main background with no
        // overlay, "1" a gray background with the overlay shown, and "2" a gray background with no
        // overlay. Any other value changes neither, so a recycled row keeps the styling of the
        // item it last showed.
        if ("0".equals(dataBean.getIs_pay())) {
            holder.buttonOpenGift.setBackground(context.getResources()
                    .getDrawable(R.drawable.button_shape_5_main));
            holder.relativeLayoutGray.setVisibility(View.GONE);
        } else if ("1".equals(dataBean.getIs_pay())) {
            holder.buttonOpenGift.setBackground(context.getResources()
                    .getDrawable(R.drawable.button_shape_5_gray));
            holder.relativeLayoutGray.setVisibility(View.VISIBLE);
        } else if ("2".equals(dataBean.getIs_pay())) {
            holder.buttonOpenGift.setBackground(context.getResources()
                    .getDrawable(R.drawable.button_shape_5_gray));
            holder.relativeLayoutGray.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The tap rule: "0" always opens. "2" opens only for the owning user, comparing
                // user_id with the uid saved in SPUtils (default empty string). "1" and any other
                // value do nothing. user_id must be non-null whenever is_pay is "2".
                if ("0".equals(dataBean.getIs_pay()) || ("2".equals(dataBean.getIs_pay()) && dataBean.getUser_id().equals(SPUtils.get(context, "uid", "")))) {

                    // Shown before the request starts, and both callbacks below hide it again.
                    frameLayoutAnim.setVisibility(View.VISIBLE);

                    doPostOpen(dataBean.getId());
                }
            }
        });
    }

    /**
     * Posts the item id with pay_type "2" and the api_token bearer header; the response's data
     * object decides which screen opens next.
     */
    private void doPostOpen(String id) {
        OkHttpUtils.post().url("https://www.shop.example/api/v1/order/create")
                .addHeader("Accept", "application/json")
                .addHeader("Authorization",
                        "Bearer " + SPUtils.get(context, "api_token", ""))
                .addParams("id", id)
                .addParams("pay_type", "2")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // On failure the view is hidden and a toast is shown, and no screen opens.
                        frameLayoutAnim.setVisibility(View.GONE);
                        Toast.makeText(context, "请求失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        Log.i("----->", s + "");
                        frameLayoutAnim.setVisibility(View.GONE);
                        // The view is hidden above whether or not ParseJson.parse reports success;
                        // only a success leads to navigation.
                        boolean success = ParseJson.parse(context, s);
                        if (success) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                JSONObject data = jsonObject.optJSONObject("data");
                                // optString returns an empty string for an absent key, so a
                                // missing field reaches the next screen as "" instead of failing.
                                String done = data.optString("done");
                                String orderId = data.optString("id");
                                String orderNo = data.optString("order_no");
                                String payPrice = data.optString("pay_price");
                                String roomId = data.optString("room_id");
                                String numId = data.optString("num_id");

                                // These defaults are used when no coupon object is present: empty
                                // id, name and sub price.
                                String couponId = "";
                                String couponName = "";
                                String couponSubPrice = "";
                                // couponType stays "0" only when coupon is an array. Any other
                                // shape, including a missing key, sets it to "1".
                                String couponType = "0";
                                // "coupon" comes back as an array when empty, as an object otherwise
                                JSONArray couponJSONArray = data.optJSONArray("coupon");
                                Log.i("----->", couponJSONArray + "");
                                if (couponJSONArray == null) {
                                    JSONObject couponObject = data.optJSONObject("coupon");
                                    Log.i("----->", couponObject + "");

                                    // For example, coupon
                                    // {"id":"7","coupon":{"name":"N","sub_price":"5"}} gives
                                    // couponId "7", couponName "N", couponSubPrice "5" and
                                    // couponType "1". The inner coupon object is expected whenever
                                    // the outer one exists.
                                    if (couponObject != null) {
                                        couponId = couponObject.optString("id");
                                        JSONObject couponObject1 = couponObject.optJSONObject("coupon");
                                        couponName = couponObject1.optString("name");
                                        Log.i("----->", couponName + "");
                                        couponSubPrice = couponObject1.optString("sub_price");
                                    }
                                    couponType = "1";
                                }
                                // done "0" goes to order creation with the order and coupon
                                // fields. Any other value, including a missing done read as "",
                                // goes to the gift-opening screen with its display fields.
                                if ("0".equals(done)) {
                                    Intent intent = new Intent();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("coupon_type", couponType);
                                    bundle.putString("order_no", orderNo);
                                    bundle.putString("order_id", orderId);
                                    bundle.putString("pay_price", payPrice);
                                    bundle.putString("room_id", roomId);
                                    bundle.putString("num_id", numId);
                                    bundle.putString("coupon_id", couponId);
                                    bundle.putString("coupon_name", couponName);
                                    bundle.putString("coupon_sub_price", couponSubPrice);
                                    intent.putExtras(bundle);
                                    intent.setClass(context, CreateOrderActivity.class);
                                    context.startActivity(intent);
                                } else {
                                    // These display fields are read only on this branch, since
                                    // only OpenGiftActivity is handed them.
                                    String userName = data.optString("user_name");
                                    String name = data.optString("name");
                                    String coverPic = data.optString("cover_pic");
                                    String priceName = data.optString("price_name");

                                    Intent intent = new Intent();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("user_name", userName);
                                    bundle.putString("name", name);
                                    bundle.putString("cover_pic", coverPic);
                                    bundle.putString("price_name", priceName);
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
    public int getAdapterItemViewType(int position) {
        return 0;
    }

    @Override
    public int getAdapterItemCount() {
        return list.size();
    }

    @Override
    public SimpleAdapterViewHolder getViewHolder(View view) {
        // Holders built here skip the child lookups, so their view fields stay null; only holders
        // from onCreateViewHolder are bound.
        return new SimpleAdapterViewHolder(view, false);
    }

    public void setData(List<IndoorPOJO.DataBean.GoodsBean> data) {
        this.list = data;
        notifyDataSetChanged();
    }

    @Override
    public SimpleAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType,
                                                      boolean isItem) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_recyclerview_gift, parent, false);
        return new SimpleAdapterViewHolder(view, true);
    }

    /**
     * 重置所有数据
     */
    public void reloadAll(List<IndoorPOJO.DataBean.GoodsBean> data, boolean isClearList) {
        // With isClearList false the rows are appended to the current ones; with true the shared
        // list is emptied first. The list must be mutable.
        if (isClearList) {
            list.clear();
        }
        list.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * 插入数据
     */
    public void insert(IndoorPOJO.DataBean.GoodsBean dataBean, int pos) {
        insert(list, dataBean, pos);
    }

    /**
     * 移除一项数据
     */
    public void remove(int pos) {
        remove(list, pos);
    }

    /**
     * 改变一项数据
     */
    public void change(int pos, IndoorPOJO.DataBean.GoodsBean data) {
        // Replaces the item at pos and rebinds only that row. pos must be within 0 to size minus
        // 1, or List.set throws.
        list.set(pos, data);
        notifyItemChanged(pos);
    }


    /**
     * 移除所有项
     */
    public void clear() {
        clear(list);
    }

    /**
     * 获取一项数据
     */
    public IndoorPOJO.DataBean.GoodsBean getItem(int position) {
        // Positions at or past the end return null, while a negative position still throws from
        // List.get.
        if (position < list.size()) {
            return list.get(position);
        } else {
            return null;
        }
    }

    public class SimpleAdapterViewHolder extends RecyclerView.ViewHolder {

        public int position;
        ImageView imageViewGift;
        TextView textViewNo;
        TextView buttonOpenGift;
        RelativeLayout relativeLayoutGray;
        RelativeLayout relativeLayoutItem;

        public SimpleAdapterViewHolder(View itemView, boolean isItem) {
            super(itemView);
            // The child views are looked up only for holders inflated from the item layout.
            if (isItem) {
                imageViewGift = itemView.findViewById(R.id.imageView_gift);
                textViewNo = itemView.findViewById(R.id.textView_no);
                buttonOpenGift = itemView.findViewById(R.id.button_open_gift);
                relativeLayoutGray =
                        itemView.findViewById(R.id.relativeLayout_gray);
                relativeLayoutItem =
                        itemView.findViewById(R.id.relativeLayout_item);
            }
        }
    }
}
