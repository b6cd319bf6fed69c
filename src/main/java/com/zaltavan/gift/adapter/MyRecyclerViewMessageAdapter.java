/*
 * Binds message entries to recycler rows, writing each entry's title, content and created_at text
 * into three text views without any formatting. The adapter keeps the list it was given and reads
 * it on every count and bind. reloadAll clears or extends that list and then redraws all rows.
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
import com.zaltavan.gift.model.MessagePOJO;

import java.util.List;

/**
 * Messages (notifications): title, content and time.
 */
public class MyRecyclerViewMessageAdapter extends BaseRecyclerAdapter<MyRecyclerViewMessageAdapter.SimpleAdapterViewHolder> {

    /**
     * Same list object the caller passed in; changes made by reloadAll are visible to the caller.
     */
    private List<MessagePOJO.DataBean> list;
    private Context context;

    public MyRecyclerViewMessageAdapter(List<MessagePOJO.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(SimpleAdapterViewHolder holder, int position, boolean isItem) {
        // position comes from the recycler and must be a valid index below list.size().
        MessagePOJO.DataBean data = list.get(position);
        holder.textViewTitle.setText(data.getTitle());
        holder.textViewContent.setText(data.getContent());
        holder.textViewDate.setText(data.getCreated_at());
    }

    @Override
    public int getAdapterItemCount() {
        return list.size();
    }

    @Override
    public SimpleAdapterViewHolder getViewHolder(View view) {
        // isItem false skips the lookups, so the three text views of this holder stay null.
        return new SimpleAdapterViewHolder(view, false);
    }

    @Override
    public SimpleAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recyclerview_message, parent, false);
        // Only holders built here, with isItem true, have their text views found and can be bound.
        return new SimpleAdapterViewHolder(view, true);
    }

    /**
     * isClear true replaces the rows; false appends datas after them.
     */
    public void reloadAll(List<MessagePOJO.DataBean> datas, boolean isClear) {
        // isClear true drops the old rows before adding datas. With false and an empty datas, no
        // row changes, but the redraw still runs.
        if (isClear) {
            list.clear();
        }
        list.addAll(datas);
        notifyDataSetChanged();
    }

    public class SimpleAdapterViewHolder extends RecyclerView.ViewHolder {
        TextView textViewTitle;
        TextView textViewContent;
        TextView textViewDate;

        public SimpleAdapterViewHolder(View itemView, boolean isItem) {
            super(itemView);
            // The three lookups run only for item rows, whose layout carries these ids.
            if (isItem) {
                textViewTitle = itemView.findViewById(R.id.textView_title);
                textViewContent = itemView.findViewById(R.id.textView_content);
                textViewDate = itemView.findViewById(R.id.textView_date);
            }
        }
    }
}
