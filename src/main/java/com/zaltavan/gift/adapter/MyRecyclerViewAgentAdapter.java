/*
 * Shows a list of AgentPOJO.DataBean rows, each as name, mobile number and creation time, on
 * XRefreshView's BaseRecyclerAdapter. The adapter works on the list object it is given, and
 * reloadAll either clears it or appends to it before notifying the view. Only holders created
 * through onCreateViewHolder look up the three TextViews; those built by getViewHolder skip the
 * lookup.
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
import com.zaltavan.gift.model.AgentPOJO;

import java.util.List;

/**
 * Users under this agent: name, phone and joining time.
 */
public class MyRecyclerViewAgentAdapter extends BaseRecyclerAdapter<MyRecyclerViewAgentAdapter.SimpleAdapterViewHolder> {

    /**
     * The same list object the caller passed in, so reloadAll's clear and addAll also change the
     * caller's list.
     */
    private List<AgentPOJO.DataBean> list;
    private Context context;

    public MyRecyclerViewAgentAdapter(List<AgentPOJO.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(SimpleAdapterViewHolder holder, int position, boolean isItem) {
        // position indexes straight into the list, so it must be below getAdapterItemCount.
        AgentPOJO.DataBean data = list.get(position);
        holder.textViewName.setText(data.getName());
        holder.textViewPhone.setText(data.getMobile());
        holder.textViewDate.setText(data.getCreated_at());
    }

    @Override
    public int getAdapterItemCount() {
        return list.size();
    }

    @Override
    public SimpleAdapterViewHolder getViewHolder(View view) {
        // Holders made here pass isItem false, so they never look up the three TextViews.
        return new SimpleAdapterViewHolder(view, false);
    }

    @Override
    public SimpleAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recyclerview_agent, parent, false);
        return new SimpleAdapterViewHolder(view, true);
    }

    /**
     * isClear true replaces the rows; false appends datas after them.
     */
    public void reloadAll(List<AgentPOJO.DataBean> datas, boolean isClear) {
        if (isClear) {
            list.clear();
        }
        // For example, 10 rows plus a page of 10 with isClear false leaves 20 rows; with isClear
        // true it leaves 10.
        list.addAll(datas);
        // Redraws the whole list rather than only the inserted range.
        notifyDataSetChanged();
    }

    public class SimpleAdapterViewHolder extends RecyclerView.ViewHolder {
        TextView textViewName;
        TextView textViewPhone;
        TextView textViewDate;

        public SimpleAdapterViewHolder(View itemView, boolean isItem) {
            super(itemView);
            if (isItem) {
                textViewName = itemView.findViewById(R.id.textView_name);
                textViewPhone = itemView.findViewById(R.id.textView_phone);
                textViewDate = itemView.findViewById(R.id.textView_date);
            }
        }
    }
}
