/*
 * Shows past-win groups in a refreshable RecyclerView, one row per group. Each bind writes the
 * group's title from getT() and gives the row's nested MyListView a new MyListViewWinAdapter over
 * that group's entries. The list of groups is held by reference. reloadAll and the insert, remove
 * and clear helpers from BaseRecyclerAdapter change the caller's list, while setData replaces it.
 */
package com.zaltavan.gift.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.zaltavan.gift.R;
import com.zaltavan.gift.model.WinPastPOJO;
import com.zaltavan.gift.view.MyListView;

import java.util.List;

public class MyRecyclerViewWinPastAdapter extends BaseRecyclerAdapter<MyRecyclerViewWinPastAdapter.SimpleAdapterViewHolder> {

    private List<WinPastPOJO.DataBeanX> list;
    private Context context = null;

    public MyRecyclerViewWinPastAdapter(List<WinPastPOJO.DataBeanX> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(SimpleAdapterViewHolder holder, final int position, boolean isItem) {
        final WinPastPOJO.DataBeanX dataBean = list.get(position);
        holder.textView_title.setText(dataBean.getT());
        final List<WinPastPOJO.DataBeanX.DataBean> listChild = dataBean.getData();
        // When a group has no entries the adapter is removed, so a recycled row does not show the
        // last group's entries. A null child list throws here.
        if (listChild.size() > 0) {
            // A new adapter is built on every bind, so a recycled row's nested list always shows
            // the current group's entries.
            MyListViewWinAdapter adapter = new MyListViewWinAdapter(context, listChild);
            holder.myListView.setAdapter(adapter);
        } else {
            holder.myListView.setAdapter(null);
        }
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
        // Holders made here skip the view lookups, so their title and nested list fields stay
        // null.
        return new SimpleAdapterViewHolder(view, false);
    }

    /**
     * Swaps the list reference; later reloadAll calls change the new list.
     */
    public void setData(List<WinPastPOJO.DataBeanX> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    @Override
    public SimpleAdapterViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType, boolean isItem) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(
                R.layout.item_recyclerview_win, viewGroup, false);
        return new SimpleAdapterViewHolder(view, true);
    }


    /**
     * Appends datas to the held list, emptying it first when isClear is true, then redraws all
     * rows; datas must not be the held list itself, since the clear runs before the copy.
     */
    public void reloadAll(List<WinPastPOJO.DataBeanX> datas, boolean isClear) {
        if (isClear) {
            list.clear();
        }
        list.addAll(datas);
        notifyDataSetChanged();
    }


    public void insert(WinPastPOJO.DataBeanX object, int index) {
        insert(list, object, index);
    }


    public void remove(int index) {
        remove(list, index);
    }

    public void clear() {
        clear(list);
    }

    public WinPastPOJO.DataBeanX getItem(int position) {
        // Gives null for a position past the end; a negative position still throws.
        return position < list.size() ? list.get(position) : null;
    }

    /**
     * 普通布局的ViewHoder
     */
    public class SimpleAdapterViewHolder extends RecyclerView.ViewHolder {
        public int position;

        TextView textView_title;
        MyListView myListView;


        /**
         * Only holders from onCreateViewHolder look up the title and the nested list in
         * item_recyclerview_win.
         */
        public SimpleAdapterViewHolder(View view, boolean isItem) {
            super(view);
            if (isItem) {
                textView_title = view.findViewById(R.id.textView_title);
                myListView = view.findViewById(R.id.myListView);
            }
        }
    }
}
