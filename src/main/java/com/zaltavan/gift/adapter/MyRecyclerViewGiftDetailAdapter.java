/*
 * Binds the room's gift entries to recycler rows, each showing a picture, the name, the price with
 * a ¥ prefix and the count with an x prefix. Picasso loads the picture into the row's image view,
 * either from the bundled blessing_bag image or from cover_pic. As in the other list adapters,
 * reloadAll edits the list the adapter was built with and then redraws everything.
 */
package com.zaltavan.gift.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.squareup.picasso.Picasso;
import com.zaltavan.gift.R;
import com.zaltavan.gift.model.GiftDetailPOJO;

import java.util.List;

/**
 * The room's gift list (清单): picture, name, price and how many the room holds.
 */
public class MyRecyclerViewGiftDetailAdapter extends BaseRecyclerAdapter<MyRecyclerViewGiftDetailAdapter.SimpleAdapterViewHolder> {

    /**
     * The caller's list itself, not a copy; reloadAll mutates it in place.
     */
    private List<GiftDetailPOJO.DataBean> list;
    private Context context;

    public MyRecyclerViewGiftDetailAdapter(List<GiftDetailPOJO.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(SimpleAdapterViewHolder holder, int position, boolean isItem) {
        GiftDetailPOJO.DataBean data = list.get(position);
        holder.textViewName.setText(data.getName());
        // String concatenation: price "9.90" shows as ¥9.90, and num "3" on the next line shows as
        // x3.
        holder.textViewPrice.setText("¥" + data.getPrice());
        holder.textViewNum.setText("x" + data.getNum());
        // Only an empty cover_pic selects the bundled picture.
        if ("".equals(data.getCover_pic())) {
            Picasso.with(context).load(R.mipmap.blessing_bag).into(holder.imageViewGift);
        } else {
            // Any other value goes to Picasso as a path or URL; that includes null, since
            // "".equals(null) is false.
            Picasso.with(context).load(data.getCover_pic()).into(holder.imageViewGift);
        }
    }

    @Override
    public int getAdapterItemCount() {
        return list.size();
    }

    @Override
    public SimpleAdapterViewHolder getViewHolder(View view) {
        // Holders made here skip the view lookups, leaving the image and text views null.
        return new SimpleAdapterViewHolder(view, false);
    }

    @Override
    public SimpleAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recyclerview_gift_detail, parent, false);
        // isItem true looks up the image and three text views in the inflated gift row.
        return new SimpleAdapterViewHolder(view, true);
    }

    /**
     * isClear true replaces the rows; false appends datas after them.
     */
    public void reloadAll(List<GiftDetailPOJO.DataBean> datas, boolean isClear) {
        // Clearing first turns the call into a replacement; otherwise datas is appended after the
        // current rows.
        if (isClear) {
            list.clear();
        }
        list.addAll(datas);
        notifyDataSetChanged();
    }

    public class SimpleAdapterViewHolder extends RecyclerView.ViewHolder {
        ImageView imageViewGift;
        TextView textViewName;
        TextView textViewPrice;
        TextView textViewNum;

        public SimpleAdapterViewHolder(View itemView, boolean isItem) {
            super(itemView);
            // The lookups run only for item rows, whose layout holds these ids.
            if (isItem) {
                imageViewGift = itemView.findViewById(R.id.imageView_gift);
                textViewName = itemView.findViewById(R.id.textView_name);
                textViewPrice = itemView.findViewById(R.id.textView_price);
                textViewNum = itemView.findViewById(R.id.textView_num);
            }
        }
    }
}
