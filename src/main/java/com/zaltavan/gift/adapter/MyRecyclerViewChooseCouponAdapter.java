/*
 * Lists coupons the user can apply and returns the tapped one to whoever started
 * ChooseCouponActivity. The coupon_id given at construction marks the coupon already chosen, and
 * that row alone shows the use-now label. Tapping any row packs its id, name, discount and a "use"
 * flag into the result and finishes the activity. No network calls are made here.
 */
package com.zaltavan.gift.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.zaltavan.gift.R;
import com.zaltavan.gift.activity.ChooseCouponActivity;
import com.zaltavan.gift.model.CouponPOJO;

import java.util.List;

public class MyRecyclerViewChooseCouponAdapter
        extends BaseRecyclerAdapter<MyRecyclerViewChooseCouponAdapter.SimpleAdapterViewHolder> {

    private List<CouponPOJO.DataBean> list;
    private Context context;
    /**
     * Compared with each row's id during binding; a value that matches no row leaves every use-now
     * label hidden.
     */
    private String coupon_id = "";          //优惠券ID

    public MyRecyclerViewChooseCouponAdapter(List<CouponPOJO.DataBean> list, Context context,
                                             String coupon_id) {
        this.list = list;
        this.context = context;
        this.coupon_id = coupon_id;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final SimpleAdapterViewHolder simpleHolder, int pos, boolean isItem) {
        final CouponPOJO.DataBean data = list.get(pos);
        simpleHolder.textViewPrice.setText(data.getSub_price());            //金额
        simpleHolder.textViewCondition.setText(data.getMin_price());        //满額使用，未满不可用
        simpleHolder.textViewPriceName.setText(data.getName());             //优惠券名稱
        simpleHolder.textViewTermName.setText(data.getEnd_time_name());     //过期时间
        // equals is called on the row's id, so each coupon must carry a non-null id. Other rows
        // are set to GONE explicitly so a reused holder does not keep the label.
        simpleHolder.textView_use_now.setVisibility(data.getId().equals(coupon_id) ? View.VISIBLE : View.GONE);
        simpleHolder.itemView.setOnClickListener(new View.OnClickListener() {                   //点击此条优惠券
            @Override
            public void onClick(View v) {
                // The result carries id, name, sub_price and a use flag of "1". It is delivered
                // and the activity closed only when the context is a ChooseCouponActivity;
                // otherwise the tap has no effect.
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("id", data.getId());
                bundle.putString("name", data.getName());
                bundle.putString("use", "1");                   //1 表示从ChooseCouponActivity返回
                bundle.putString("sub_price", data.getSub_price());         //减价
                intent.putExtras(bundle);
                if (ChooseCouponActivity.class.isInstance(context)) {
                    Activity activity = (Activity) context;
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
            }
        });
    }

    @Override
    public int getAdapterItemCount() {
        return list.size();
    }

    @Override
    public SimpleAdapterViewHolder getViewHolder(View view) {
        // isItem false skips the view lookups, so this holder's view fields stay null.
        return new SimpleAdapterViewHolder(view, false);            //返回ViewHolder对象
    }

    public class SimpleAdapterViewHolder extends RecyclerView.ViewHolder {
        TextView textViewPrice;                     //金额/满減金额
        TextView textViewCondition;                 //条件/满額使用,未满不可用
        TextView textViewPriceName;                 //优惠券名稱
        TextView textViewTermName;                  //過期時間
        TextView textView_use_now;                  //立刻使用
        public int position;

        public SimpleAdapterViewHolder(View itemView, boolean isItem) {
            super(itemView);
            if (isItem) {
                textViewPrice = itemView.findViewById(R.id.textView_price);
                textViewCondition = itemView.findViewById(R.id.textView_condition);
                textViewPriceName = itemView.findViewById(R.id.textView_price_name);
                textViewTermName = itemView.findViewById(R.id.textView_term_name);
                textView_use_now = itemView.findViewById(R.id.textView_use_now);
            }
        }
    }

    public void setData(List<CouponPOJO.DataBean> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    @Override
    public SimpleAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recyclerview_coupon, parent, false);
        return new SimpleAdapterViewHolder(view, true);          //创建ViewHolder
    }

    /**
     * Appends datas after optionally emptying the backing list; e.g. [A, B] plus [C] gives [A, B,
     * C] with isCle false and [C] with true.
     */
    public void reloadAll(List<CouponPOJO.DataBean> datas, boolean isCle) {
        if (isCle) {
            this.list.clear();
        }
        this.list.addAll(datas);
        notifyDataSetChanged();
    }

    public void insert(CouponPOJO.DataBean data, int position) {
        insert(list, data, position);
    }

    public void remove(int position) {
        remove(list, position);
    }

    public void clear() {
        clear(list);
    }

    /**
     * Returns null past the end of the list; a negative position throws from list.get.
     */
    public CouponPOJO.DataBean getItem(int position) {
        if (position < list.size()) {
            return list.get(position);
        }
        return null;
    }

    @Override
    public int getAdapterItemViewType(int position) {
        return 0;
    }
}
