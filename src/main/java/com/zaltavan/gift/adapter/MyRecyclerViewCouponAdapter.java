/*
 * Binds coupon entries to rows of the refresh view's recycler list, one CouponPOJO.DataBean per
 * row, showing discount, threshold, name and expiry text. Counting and binding both read the list
 * the adapter was given. reloadAll clears or extends that same list and then calls
 * notifyDataSetChanged, which is how new pages reach the screen. Row holders from
 * onCreateViewHolder look up their text views; holders from getViewHolder do not.
 */
package com.zaltavan.gift.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.zaltavan.gift.R;
import com.zaltavan.gift.model.CouponPOJO;

import java.util.List;

/**
 * The user's coupons (read-only list): amount, condition, name and expiry.
 */
public class MyRecyclerViewCouponAdapter extends BaseRecyclerAdapter<MyRecyclerViewCouponAdapter.SimpleAdapterViewHolder> {

    /**
     * Shared by reference with the caller, so reloadAll changes the caller's list too.
     */
    private List<CouponPOJO.DataBean> list;
    private Context context;

    public MyRecyclerViewCouponAdapter(List<CouponPOJO.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(SimpleAdapterViewHolder holder, int position, boolean isItem) {
        // position indexes the list directly and must be below getAdapterItemCount.
        CouponPOJO.DataBean data = list.get(position);
        holder.textViewPrice.setText(data.getSub_price());            //金额
        holder.textViewCondition.setText(data.getMin_price());        //满額使用
        holder.textViewPriceName.setText(data.getName());             //优惠券名稱
        holder.textViewTermName.setText(data.getEnd_time_name());     //过期时间
    }

    @Override
    public int getAdapterItemCount() {
        return list.size();
    }

    @Override
    public SimpleAdapterViewHolder getViewHolder(View view) {
        // isItem false leaves all four text views null, so such a holder must not reach
        // onBindViewHolder.
        return new SimpleAdapterViewHolder(view, false);
    }

    @Override
    public SimpleAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recyclerview_coupon_list, parent, false);
        // isItem true makes the holder look up the four text views that this row layout provides.
        return new SimpleAdapterViewHolder(view, true);
    }

    /**
     * isClear true replaces the rows; false appends datas after them.
     */
    public void reloadAll(List<CouponPOJO.DataBean> datas, boolean isClear) {
        // With isClear the rows are replaced, for example by a first page; without it, datas
        // follows the current rows as the next page.
        if (isClear) {
            list.clear();
        }
        list.addAll(datas);
        // A full redraw, since the change can be anything from a clear to an append.
        notifyDataSetChanged();
    }

    public class SimpleAdapterViewHolder extends RecyclerView.ViewHolder {
        TextView textViewPrice;
        TextView textViewCondition;
        TextView textViewPriceName;
        TextView textViewTermName;

        public SimpleAdapterViewHolder(View itemView, boolean isItem) {
            super(itemView);
            // Only item rows carry these ids; views passed through getViewHolder skip the lookups.
            if (isItem) {
                textViewPrice = itemView.findViewById(R.id.textView_price);
                textViewCondition = itemView.findViewById(R.id.textView_condition);
                textViewPriceName = itemView.findViewById(R.id.textView_price_name);
                textViewTermName = itemView.findViewById(R.id.textView_term_name);
            }
        }
    }
}
