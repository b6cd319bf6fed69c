/*
 * Shows a user's ticket exchange records in a refreshable RecyclerView and lets each row be opened
 * or cancelled. Binding fills a row from its ExchangeRecordPOJO.DataBean and sets up two taps. A
 * tap on the row opens OrderDetailActivity with the record id. A tap on the cancel button stores
 * the id and endpoint in fields and shows a confirmation AlertView whose listener is this adapter.
 * Confirming goes through onItemClick to doPost, which sends the id with the stored api_token and
 * removes the matching row when the response counts as success.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnDismissListener;
import com.bigkoo.alertview.OnItemClickListener;
import com.squareup.picasso.Picasso;
import com.zaltavan.gift.R;
import com.zaltavan.gift.activity.OrderDetailActivity;
import com.zaltavan.gift.model.ExchangeRecordPOJO;
import com.zaltavan.gift.util.ParseJson;
import com.zaltavan.gift.util.SPUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MyRecyclerViewExchangeRecordAdapter extends BaseRecyclerAdapter<MyRecyclerViewExchangeRecordAdapter.SimpleAdapterViewHolder> implements OnItemClickListener, OnDismissListener {

    /**
     * Backing rows. The constructor and setData keep the caller's list itself rather than a copy,
     * so reloadAll, removeData and the base-class helpers all change that same list.
     */
    private List<ExchangeRecordPOJO.DataBean> list;
    private Context context;
    /**
     * The most recently shown dialog. onItemClick compares against it, so a click coming from any
     * other dialog instance is ignored.
     */
    private AlertView mAlertViewExchange;
    private String cancelUrl;
    private String id;
    /**
     * Holds this adapter so the anonymous click handler below can pass it to AlertView; inside
     * that handler, this would refer to the View.OnClickListener.
     */
    private MyRecyclerViewExchangeRecordAdapter dialogListener = this;

    public MyRecyclerViewExchangeRecordAdapter(List<ExchangeRecordPOJO.DataBean> list,
                                               Context context) {
        this.list = list;
        this.context = context;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(SimpleAdapterViewHolder holder, final int position,
            boolean isItem) {
        final ExchangeRecordPOJO.DataBean dataBean = list.get(position);
        // Each record must carry goods and order objects, because the name and order number are
        // read through them.
        holder.textViewName.setText(dataBean.getGoods().getName());
        holder.textViewOrderNO.setText("NO：" + dataBean.getOrder().getOrder_no());
        holder.textViewDate.setText(dataBean.getCreated_at());
        // The ticket count is shown with a unit suffix, so a count of 3 displays as "3张".
        holder.textViewExchangeNumber.setText(dataBean.getTicket() + "张");
        holder.buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The URL and id are stored in fields because onItemClick receives only the dialog
                // and a button index. A second cancel tap before the dialog closes overwrites them,
                // and the later choice wins.
                cancelUrl = "https://www.shop.example/api/v1/order_exchange/cancel";
                id = dataBean.getId();
                // The dialog is built with dialogListener as both click and dismiss listener. That is
                // this adapter, so the selection is handled in onItemClick below.
                mAlertViewExchange = new AlertView("提示", "您真的要撤销" + dataBean.getGoods().getName() + "的礼券兑换吗？", "取消",
                        new String[]{"确定"}, null, context, AlertView.Style.Alert, dialogListener)
                        .setCancelable(true).setOnDismissListener(dialogListener);
                mAlertViewExchange.show();
            }
        });
        // Only an exactly empty cover URL falls back to the bundled placeholder; any other value
        // is handed to Picasso as a URL.
        if ("".equals(dataBean.getCover_pic())) {
            Picasso.with(context).load(R.mipmap.blessing_bag).into(holder.imageViewGift);
        } else {
            Picasso.with(context).load(dataBean.getCover_pic()).into(holder.imageViewGift);
        }
        // Taps anywhere on the row except the cancel button, which handles its own clicks, open
        // the detail screen for this record.
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("id", dataBean.getId());
                intent.putExtras(bundle);
                intent.setClass(context, OrderDetailActivity.class);
                context.startActivity(intent);
            }
        });
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onItemClick(Object o, int position) {
        // Index 0 is the single entry in the button array given to AlertView, so only that choice
        // sends the cancel request; any other index does nothing.
        if (o == mAlertViewExchange && position == 0) {
            doPost(cancelUrl, id);
        }
    }

    @Override
    public void onDismiss(Object o) {

    }

    /**
     * The id parameter shadows the field, and the callback captures the parameter. The result is
     * therefore applied to the record this request sent, even if a later cancel tap has already
     * overwritten the field.
     */
    private void doPost(String url, String id) {
        OkHttpUtils.post().url(url)
                .addHeader("Accept", "application/json")
                .addHeader("Authorization",
                        "Bearer " + SPUtils.get(context, "api_token", ""))
                .addParams("id", id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // On a transport failure only a toast appears; the row stays and the user
                        // can try cancelling again.
                        Toast.makeText(context, "请求失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        Log.i("----->", s + "");
                        // ParseJson.parse decides success. The body is then parsed again as a
                        // JSONObject, and a body that is not a JSON object throws before the loop,
                        // so the row is kept even if parse reported success.
                        boolean success = ParseJson.parse(context, s);
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String msg = jsonObject.optString("msg");
                            if (success) {
                                // The row is found by the id this request sent, as other cancels
                                // or a reload may have moved it meanwhile.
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

    @Override
    public int getAdapterItemViewType(int position) {
        // Every row uses the same layout, so a single view type is reported.
        return 0;
    }

    @Override
    public int getAdapterItemCount() {
        return list.size();
    }

    @Override
    public SimpleAdapterViewHolder getViewHolder(View view) {
        // Holders built here skip the child lookups because isItem is false, so their view fields
        // stay null; onCreateViewHolder is the path that fills them.
        return new SimpleAdapterViewHolder(view, false);
    }

    public void setData(List<ExchangeRecordPOJO.DataBean> data) {
        this.list = data;
        notifyDataSetChanged();
    }

    @Override
    public SimpleAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType,
                                                      boolean isItem) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_recyclerview_exchange_record, parent, false);
        return new SimpleAdapterViewHolder(view, true);
    }

    /**
     * 重置所有数据
     */
    public void reloadAll(List<ExchangeRecordPOJO.DataBean> data, boolean isClearList) {
        // With isClearList false the new rows are appended, so 10 shown plus 10 fetched gives 20;
        // with true they replace the old ones. The list must be mutable in both cases.
        if (isClearList) {
            list.clear();
        }
        list.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * 插入数据
     */
    public void insert(ExchangeRecordPOJO.DataBean dataBean, int pos) {
        insert(list, dataBean, pos);
    }

    /**
     * 移除一项数据
     */
    public void remove(int pos) {
        remove(list, pos);
    }

    /**
     * 移除一项数据
     */
    public void removeData(int pos) {
        // Requires 0 <= pos < size, otherwise the list throws. The full refresh after
        // notifyItemRemoved rebinds every row.
        list.remove(pos);
        notifyItemRemoved(pos);
        notifyDataSetChanged();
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
    public ExchangeRecordPOJO.DataBean getItem(int position) {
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
        TextView textViewName;
        TextView textViewOrderNO;
        TextView textViewDate;
        TextView textViewExchangeNumber;
        Button buttonCancel;

        public SimpleAdapterViewHolder(View itemView, boolean isItem) {
            super(itemView);
            // The child views are looked up only for holders inflated from the record layout.
            if (isItem) {
                imageViewGift = itemView.findViewById(R.id.imageView_gift);
                textViewName = itemView.findViewById(R.id.textView_name);
                textViewOrderNO = itemView.findViewById(R.id.textView_orderNo);
                textViewDate = itemView.findViewById(R.id.textView_date);
                textViewExchangeNumber = itemView.findViewById(R.id.textView_exchange_number);
                buttonCancel = itemView.findViewById(R.id.button_cancel);
            }
        }
    }
}
