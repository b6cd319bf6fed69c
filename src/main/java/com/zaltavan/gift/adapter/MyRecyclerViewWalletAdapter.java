/*
 * Binds wallet record entries to recycler rows, putting the title, money and created_at strings
 * into three text views. Counting and binding read the list passed to the constructor. reloadAll
 * either empties and refills that list or extends it, then calls notifyDataSetChanged.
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
import com.zaltavan.gift.model.WalletPOJO;

import java.util.List;

/**
 * Wallet records: what each entry was for, its amount and its time.
 */
public class MyRecyclerViewWalletAdapter extends BaseRecyclerAdapter<MyRecyclerViewWalletAdapter.SimpleAdapterViewHolder> {

    /**
     * Not copied: the caller's list is the one reloadAll clears and fills.
     */
    private List<WalletPOJO.DataBean> list;
    private Context context;

    public MyRecyclerViewWalletAdapter(List<WalletPOJO.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(SimpleAdapterViewHolder holder, int position, boolean isItem) {
        WalletPOJO.DataBean data = list.get(position);
        holder.textViewTitle.setText(data.getTitle());
        // money is a String, so setText shows it exactly as stored, sign and decimals included,
        // with no formatting here.
        holder.textViewMoney.setText(data.getMoney());
        holder.textViewDate.setText(data.getCreated_at());
    }

    @Override
    public int getAdapterItemCount() {
        return list.size();
    }

    @Override
    public SimpleAdapterViewHolder getViewHolder(View view) {
        // Views handed in here get a holder without lookups; its text views stay null.
        return new SimpleAdapterViewHolder(view, false);
    }

    @Override
    public SimpleAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recyclerview_wallet, parent, false);
        return new SimpleAdapterViewHolder(view, true);
    }

    /**
     * isClear true replaces the rows; false appends datas after them.
     */
    public void reloadAll(List<WalletPOJO.DataBean> datas, boolean isClear) {
        // Clearing first makes the call a replacement of all rows rather than an append.
        if (isClear) {
            list.clear();
        }
        list.addAll(datas);
        // notifyDataSetChanged redraws every row, since the adapter does not track which rows were
        // added or removed.
        notifyDataSetChanged();
    }

    public class SimpleAdapterViewHolder extends RecyclerView.ViewHolder {
        TextView textViewTitle;
        TextView textViewMoney;
        TextView textViewDate;

        public SimpleAdapterViewHolder(View itemView, boolean isItem) {
            super(itemView);
            // Only holders from onCreateViewHolder pass true, and only their layout is known to
            // carry these ids.
            if (isItem) {
                textViewTitle = itemView.findViewById(R.id.textView_title);
                textViewMoney = itemView.findViewById(R.id.textView_money);
                textViewDate = itemView.findViewById(R.id.textView_date);
            }
        }
    }
}
