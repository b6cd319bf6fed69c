/*
 * Backs a ListView with gift goods rows, each showing a room number, name, price and a cover image
 * loaded by Picasso. Rows are recycled: getView inflates a row and binds a ViewHolder only when no
 * convertView is given. It stores the holder in the view's tag, and later calls take it back from
 * there. reloadAll changes the shared list in place and then tells the ListView to redraw.
 */
package com.zaltavan.gift.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.zaltavan.gift.R;
import com.zaltavan.gift.model.SendPOJO;

import java.util.List;

public class MyListViewGoodsAdapter extends BaseAdapter {

    private LayoutInflater inflater = null;
    /**
     * Holds the caller's list by reference, so the caller and this adapter see the same contents,
     * including every change reloadAll makes.
     */
    private List<SendPOJO.DataBean.GoodsBean> list = null;
    private Context context;

    public MyListViewGoodsAdapter(Context context, List<SendPOJO.DataBean.GoodsBean> list) {
        this.list = list;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so an id follows the slot, not the item, across reloads.
        return position;
    }

    class ViewHolder {
        @BindView(R.id.textView_roomId)
        TextView textViewRoomId;
        @BindView(R.id.imageView_gift)
        ImageView imageViewGift;
        @BindView(R.id.textView_name)
        TextView textViewName;
        @BindView(R.id.textView_price)
        TextView textViewPrice;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        SendPOJO.DataBean.GoodsBean bean = list.get(position);
        // A recycled row carries the holder stored in its tag here, so the cast below relies on
        // every row passed back having been created by this branch.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_mylistview_goods, parent, false);
            ButterKnife.bind(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The room label and the currency sign are fixed text joined to the values, which is why
        // the SetTextI18n warning is suppressed.
        viewHolder.textViewRoomId.setText("房间号 : " + bean.getRoom_number());
        viewHolder.textViewName.setText(bean.getGoods_name());
        viewHolder.textViewPrice.setText("¥" + bean.getPay_price());
        // Only an exactly empty cover string falls back to the bundled blessing_bag image. Because
        // "".equals(null) is false, a null cover takes the second branch and is passed to Picasso
        // as a path.
        if ("".equals(bean.getCover_pic())) {
            Picasso.with(context).load(R.mipmap.blessing_bag)
                    .into(viewHolder.imageViewGift);
        } else {
            Picasso.with(context).load(bean.getCover_pic())
                    .into(viewHolder.imageViewGift);
        }
        return convertView;
    }

    /**
     * With isClear true the list is replaced, otherwise the new items are appended. The list
     * passed in must not be this.list, or clear() empties it first.
     */
    public void reloadAll(List<SendPOJO.DataBean.GoodsBean> list, boolean isClear) {
        if (isClear) {
            this.list.clear();
        }
        this.list.addAll(list);
        notifyDataSetChanged();
    }
}
