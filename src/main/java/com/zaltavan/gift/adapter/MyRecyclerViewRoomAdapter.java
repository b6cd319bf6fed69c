/*
 * Binds room entries into rows of a refreshable RecyclerView through BaseRecyclerAdapter's item
 * callbacks. Each bind fills the name, the price rounded to a whole number, the mode, the room
 * number and up to four goods images. It then reads uid and api_token from SPUtils to decide
 * whether the price badge shows and where a tap leads. A tap opens LoginChooseActivity when no
 * token is stored, and otherwise RoomActivity with the room's id, number, chat room id and the
 * constructor's is_public flag. The adapter keeps the caller's list by reference: reloadAll and
 * the insert, remove and clear helpers change that same list, while setData swaps in another.
 */
package com.zaltavan.gift.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.squareup.picasso.Picasso;
import com.zaltavan.gift.R;
import com.zaltavan.gift.activity.LoginChooseActivity;
import com.zaltavan.gift.activity.RoomActivity;
import com.zaltavan.gift.model.RoomPOJO;
import com.zaltavan.gift.util.SPUtils;

import java.util.List;

public class MyRecyclerViewRoomAdapter extends BaseRecyclerAdapter<MyRecyclerViewRoomAdapter.SimpleAdapterViewHolder> {

    /**
     * Stored as given, not copied, so changes made through this adapter show in the caller's list
     * and changes made by the caller show here.
     */
    private List<RoomPOJO.DataBean> list;
    private Context context = null;
    private int rowHeight = 0;
    /**
     * Passed unchanged to RoomActivity as the is_public extra on every tap.
     */
    private String is_public = "";

    public MyRecyclerViewRoomAdapter(List<RoomPOJO.DataBean> list, Context context, int rowHeight, String is_public) {
        this.list = list;
        this.context = context;
        this.rowHeight = rowHeight;
        this.is_public = is_public;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(SimpleAdapterViewHolder holder, final int position, boolean isItem) {
        final RoomPOJO.DataBean data = list.get(position);
        // Every row gets the same height in pixels, the rowHeight given to the constructor, so rows
        // come out square when the caller passes the column width.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, rowHeight);
        holder.linearLayoutRoom.setLayoutParams(params);
        holder.textViewRoomName.setText(data.getName());
        //去除小数点
        int roundedPrice = Math.round(Float.parseFloat(data.getPrice()));
        holder.textViewPrice.setText("" + roundedPrice);
        holder.textViewCount.setText(data.getMode());
        holder.textViewRoomId.setText("房间号 : " + data.getNumber());

        // Only the first four goods images are loaded; more are ignored. With fewer than four, the
        // unused image views get a null path, which clears what a recycled row showed of an
        // earlier room.
        for (int i = 0; i < 4; i++) {
            String pic = i < data.getGoods().size() ? data.getGoods().get(i) : null;
            if (i == 0) {
                Picasso.with(context).load(pic).into(holder.imageViewOne);
            } else if (i == 1) {
                Picasso.with(context).load(pic).into(holder.imageViewTwo);
            } else if (i == 2) {
                Picasso.with(context).load(pic).into(holder.imageViewThree);
            } else if (i == 3) {
                Picasso.with(context).load(pic).into(holder.imageViewFour);
            }
        }
        // Both values are read on every bind and captured by the click listener below, so a login
        // or logout only takes effect once the row is bound again.
        final String uid = ((String) SPUtils.get(context, "uid", ""));
        final String api_token = ((String) SPUtils.get(context, "api_token", ""));

        // When the stored uid is the string "1", the corner image, the currency symbol and the
        // price are all hidden; for any other uid they are shown.
        holder.imageView_corner.setVisibility("1".equals(uid) ? View.GONE : View.VISIBLE);
        holder.textView_price_symbol.setVisibility("1".equals(uid) ? View.GONE : View.VISIBLE);
        holder.textViewPrice.setVisibility("1".equals(uid) ? View.GONE : View.VISIBLE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty token, which is also the default when none is stored, sends the user to
                // log in instead of into the room.
                if ("".equals(api_token)) {
                    context.startActivity(new Intent(context, LoginChooseActivity.class));
                } else {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("id", data.getId());
                    bundle.putString("number", data.getNumber());
                    bundle.putString("chatroom_id", data.getChatroom_id());
                    bundle.putString("is_public", is_public);
                    intent.putExtras(bundle);
                    intent.setClass(context, RoomActivity.class);
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // Every row uses the same layout, so a single view type is enough.
        return 0;
    }

    @Override
    public int getAdapterItemCount() {
        return list.size();
    }

    @Override
    public SimpleAdapterViewHolder getViewHolder(View view) {
        // Holders made here skip the findViewById lookups, so all their view fields stay null.
        return new SimpleAdapterViewHolder(view, false);
    }

    /**
     * Replaces the list reference itself, so later reloadAll and insert calls change the new list
     * and not the one passed to the constructor.
     */
    public void setData(List<RoomPOJO.DataBean> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    @Override
    public SimpleAdapterViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType, boolean isItem) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(
                R.layout.item_recyclerview_room, viewGroup, false);
        return new SimpleAdapterViewHolder(view, true);
    }


    /**
     * Appends datas to the held list, emptying it first when isClear is true, then redraws every
     * row. datas must be a different list from the held one, because the clear runs before the
     * copy.
     */
    public void reloadAll(List<RoomPOJO.DataBean> datas, boolean isClear) {
        if (isClear) {
            list.clear();
        }
        list.addAll(datas);
        notifyDataSetChanged();
    }


    /**
     * Delegates to BaseRecyclerAdapter's helper, working on the held list.
     */
    public void insert(RoomPOJO.DataBean object, int index) {
        insert(list, object, index);
    }


    public void remove(int index) {
        remove(list, index);
    }

    public void clear() {
        clear(list);
    }

    /**
     * Returns null for a position past the end instead of throwing; a negative position still
     * throws from List.get.
     */
    public RoomPOJO.DataBean getItem(int position) {
        return position < list.size() ? list.get(position) : null;
    }

    /**
     * 普通布局的ViewHoder
     */
    public class SimpleAdapterViewHolder extends RecyclerView.ViewHolder {
        public int position;

        ImageView imageViewOne;
        ImageView imageViewTwo;
        ImageView imageViewThree;
        ImageView imageViewFour;
        ImageView imageView_corner;

        LinearLayout linearLayoutRoom;

        TextView textViewRoomName;
        TextView textViewPrice;
        TextView textViewCount;
        TextView textViewRoomId;
        TextView textView_price_symbol;


        /**
         * isItem is true only for holders from onCreateViewHolder, which look up every view that
         * onBindViewHolder fills from item_recyclerview_room.
         */
        public SimpleAdapterViewHolder(View view, boolean isItem) {
            super(view);
            if (isItem) {
                imageViewOne = view.findViewById(R.id.imageView_one);
                imageViewTwo = view.findViewById(R.id.imageView_two);
                imageViewThree = view.findViewById(R.id.imageView_three);
                imageViewFour = view.findViewById(R.id.imageView_four);
                imageView_corner = view.findViewById(R.id.imageView_corner);
                linearLayoutRoom = view.findViewById(R.id.linearLayout_room);
                textViewRoomName = view.findViewById(R.id.textView_room_name);
                textViewPrice = view.findViewById(R.id.textView_price);
                textViewCount = view.findViewById(R.id.textView_count);
                textViewRoomId = view.findViewById(R.id.textView_room_id);
                textView_price_symbol = view.findViewById(R.id.textView_price_symbol);

            }
        }
    }
}
