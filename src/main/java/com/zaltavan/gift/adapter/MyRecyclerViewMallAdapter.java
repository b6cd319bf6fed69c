/*
 * Binds a list of mall goods to a RecyclerView through the pull-to-refresh library's
 * BaseRecyclerAdapter. onCreateViewHolder inflates each row and looks up its widgets.
 * onBindViewHolder fills in the name, ticket cost and price, loads the cover with Picasso, and
 * sizes the image from the screen width. Tapping a row opens MallDetailActivity with the item's
 * id. The adapter keeps the list reference it is given, so reloadAll, insert, remove and clear
 * change the caller's list too, while setData swaps in a new reference.
 */
package com.zaltavan.gift.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.squareup.picasso.Picasso;
import com.zaltavan.gift.R;
import com.zaltavan.gift.activity.MallDetailActivity;
import com.zaltavan.gift.model.MallPOJO;

import java.util.List;

/**
 * 商城商品列表适配器
 */
public class MyRecyclerViewMallAdapter extends BaseRecyclerAdapter<MyRecyclerViewMallAdapter.SimpleAdapterViewHolder> {

    /**
     * Held by reference, not copied. Every count and bind reads it directly, so changes the caller
     * makes appear after the next notify.
     */
    private List<MallPOJO.DataBean> list;
    private Context context;

    public MyRecyclerViewMallAdapter(List<MallPOJO.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getAdapterItemCount() {
        return list.size();
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // Every row uses one view type.
        return 0;
    }

    @Override
    public SimpleAdapterViewHolder getViewHolder(View view) {
        // A holder built with isItem false looks up no child views, so its widget fields stay null
        // and it must not go through onBindViewHolder.
        return new SimpleAdapterViewHolder(view, false);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(SimpleAdapterViewHolder holder, int position, boolean isItem) {
        final MallPOJO.DataBean data = list.get(position);

        holder.textViewName.setText(data.getName());
        holder.textViewPayTicket.setText(data.getPay_ticket());
        holder.textViewPrice.setText("¥ " + data.getPrice());

        // A ticket cost of "0" hides the ticket icon and its count. INVISIBLE keeps their layout
        // space, and the else branch shows them again on recycled holders.
        if ("0".equals(data.getPay_ticket())) {
            holder.imageViewTicket.setVisibility(View.INVISIBLE);
            holder.textViewPayTicket.setVisibility(View.INVISIBLE);
        } else {
            holder.imageViewTicket.setVisibility(View.VISIBLE);
            holder.textViewPayTicket.setVisibility(View.VISIBLE);
        }

        // An empty cover URL falls back to the bundled placeholder image.
        if ("".equals(data.getCover_pic())) {
            Picasso.with(context).load(R.mipmap.blessing_bag).into(holder.imageViewGift);
        } else {
            Picasso.with(context).load(data.getCover_pic()).into(holder.imageViewGift);
        }

        //获取屏幕大小
        Point outSize = new Point();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getSize(outSize);
        int screenWidth = outSize.x;
        // The image height is half the screen width minus 40 pixels. For example, a screen 1080 px
        // wide gives 1080 / 2 - 40 = 500 px. Only the height is overridden; the width stays as the
        // layout sets it.
        int height = ((screenWidth / 2) - 40);
        ViewGroup.LayoutParams layoutParams = holder.imageViewGift.getLayoutParams();
        layoutParams.height = height;
        holder.imageViewGift.setLayoutParams(layoutParams);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The detail screen receives the goods id under the key "id".
                bundle.putString("id", data.getId());
                intent.putExtras(bundle);
                intent.setClass(context, MallDetailActivity.class);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public SimpleAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recyclerview_mall, parent, false);
        // Holders made here pass isItem true, so the row's widgets are looked up once per holder
        // rather than on every bind.
        return new SimpleAdapterViewHolder(view, true);
    }

    public void setData(List<MallPOJO.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * With isRefresh true the current items are dropped before datas is appended. With false,
     * datas is added after the existing items. Both paths change the shared list in place.
     */
    public void reloadAll(List<MallPOJO.DataBean> datas, boolean isRefresh) {
        // update item datas
        if (isRefresh) {
            list.clear();
        }
        list.addAll(datas);
        notifyDataSetChanged();
    }

    public void insert(MallPOJO.DataBean data, int index) {
        insert(list, data, index);
    }

    public void remove(int position) {
        remove(list, position);
    }

    public void clear() {
        clear(list);
    }

    /**
     * Returns null for a position at or past the end instead of throwing. A negative position
     * still reaches list.get.
     */
    public MallPOJO.DataBean getItem(int position) {
        if (position < list.size())
            return list.get(position);
        return null;
    }

    public class SimpleAdapterViewHolder extends RecyclerView.ViewHolder {
        public int position;
        ImageView imageViewGift;
        TextView textViewName;
        TextView textViewPrice;
        TextView textViewPayTicket;
        ImageView imageViewTicket;

        public SimpleAdapterViewHolder(View view, boolean isItem) {
            super(view);
            // 只有Item的View才绑定控件
            if (isItem) {
                imageViewGift = view.findViewById(R.id.imageView_gift);
                textViewName = view.findViewById(R.id.textView_name);
                textViewPrice = view.findViewById(R.id.textView_price);
                textViewPayTicket = view.findViewById(R.id.textView_pay_ticket);
                imageViewTicket = view.findViewById(R.id.imageView_ticket);
            }
        }
    }
}
