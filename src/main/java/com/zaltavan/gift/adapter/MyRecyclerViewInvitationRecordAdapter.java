/*
 * Shows invitation records in a refreshable RecyclerView, each row listing the record's name,
 * mobile, time and summary plus a status glyph drawn with an icon font. Status 1 shows the
 * icon_select glyph in green, and any other status shows the icon_wrong glyph in gray. List
 * handling follows the other record adapters: a list shared with the caller, append-or-replace
 * reloading, and null for positions past the end.
 */
package com.zaltavan.gift.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.zaltavan.gift.R;
import com.zaltavan.gift.model.InvitationRecordPOJO;

import java.util.List;

public class MyRecyclerViewInvitationRecordAdapter extends
        BaseRecyclerAdapter<MyRecyclerViewInvitationRecordAdapter.SimpleAdapterViewHolder> {

    private List<InvitationRecordPOJO.DataBean> list;
    private Context context;

    public MyRecyclerViewInvitationRecordAdapter(List<InvitationRecordPOJO.DataBean> list,
            Context context) {
        this.list = list;
        this.context = context;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(SimpleAdapterViewHolder holder, final int position,
            boolean isItem) {
        // The font file is loaded from assets on every bind. The icon strings render as glyphs
        // only with this typeface applied to the view.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "iconfont/iconfont.ttf");
        final InvitationRecordPOJO.DataBean dataBean = list.get(position);
        holder.textViewName.setText(dataBean.getName());
        holder.textViewPhone.setText(dataBean.getMobile());
        holder.textViewDate.setText(dataBean.getTime());
        holder.textViewHint.setText(dataBean.getSummary());
        holder.textViewStatus.setTypeface(typeface);
        // Only status 1 gets the select glyph; 0 and every other value fall to the wrong glyph, so
        // status 2 also shows it.
        holder.textViewStatus.setText(dataBean.getStatus() == 1
                ? context.getResources().getString(R.string.icon_select)
                : context.getResources().getString(R.string.icon_wrong));
        // The colour follows the same test as the glyph: green for status 1, gray for everything
        // else.
        holder.textViewStatus.setTextColor(Color.parseColor(dataBean.getStatus() == 1
                ? "#66D387" : "#B2B2B2"));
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
        // Holders built here skip the child lookups, so their view fields stay null;
        // onCreateViewHolder creates the bindable ones.
        return new SimpleAdapterViewHolder(view, false);
    }

    public void setData(List<InvitationRecordPOJO.DataBean> data) {
        this.list = data;
        notifyDataSetChanged();
    }

    @Override
    public SimpleAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType,
                                                      boolean isItem) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_recyclerview_invitation_record, parent, false);
        return new SimpleAdapterViewHolder(view, true);
    }

    /**
     * 重置所有数据
     */
    public void reloadAll(List<InvitationRecordPOJO.DataBean> data, boolean isClearList) {
        // With isClearList false the new rows are appended to the current ones; with true the
        // shared list is emptied first. The list must be mutable.
        if (isClearList) {
            list.clear();
        }
        list.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * 插入数据
     */
    public void insert(InvitationRecordPOJO.DataBean dataBean, int pos) {
        insert(list, dataBean, pos);
    }

    /**
     * 移除一项数据
     */
    public void remove(int pos) {
        remove(list, pos);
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
    public InvitationRecordPOJO.DataBean getItem(int position) {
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
        TextView textViewName;
        TextView textViewPhone;
        TextView textViewDate;
        TextView textViewHint;
        TextView textViewStatus;

        public SimpleAdapterViewHolder(View itemView, final boolean isItem) {
            super(itemView);
            // The child views are looked up only for holders inflated from the record layout.
            if (isItem) {
                textViewName = itemView.findViewById(R.id.textView_name);
                textViewPhone = itemView.findViewById(R.id.textView_phone);
                textViewDate = itemView.findViewById(R.id.textView_date);
                textViewHint = itemView.findViewById(R.id.textView_hint);
                textViewStatus = itemView.findViewById(R.id.textView_status);
            }
        }
    }
}
