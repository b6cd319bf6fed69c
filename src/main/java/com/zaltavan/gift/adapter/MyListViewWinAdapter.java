/*
 * Backs a ListView with past winner rows, each showing the nickname, phone number, prize name,
 * time and a cover image loaded by Picasso. getView recycles rows: it inflates a row and binds a
 * ViewHolder only when convertView is null, and keeps the holder in the row's tag for later reuse.
 * reloadAll edits the shared list in place and then notifies the ListView.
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
import com.zaltavan.gift.model.WinPastPOJO;

import java.util.List;

public class MyListViewWinAdapter extends BaseAdapter {

    private LayoutInflater inflater = null;
    /**
     * Holds the caller's list by reference, so the caller sees every clear and append done by
     * reloadAll, and the adapter sees the caller's own changes.
     */
    private List<WinPastPOJO.DataBeanX.DataBean> list = null;
    private Context context;

    public MyListViewWinAdapter(Context context, List<WinPastPOJO.DataBeanX.DataBean> list) {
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
        // The position doubles as the id, so ids are tied to slots and change meaning when the
        // list is reloaded.
        return position;
    }

    class ViewHolder {
        @BindView(R.id.imageView_gift)
        ImageView imageViewGift;
        @BindView(R.id.textView_name)
        TextView textViewName;
        @BindView(R.id.textView_prize)
        TextView textViewPrize;
        @BindView(R.id.textView_phone)
        TextView textViewPhone;
        @BindView(R.id.textView_date)
        TextView textViewDate;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        WinPastPOJO.DataBeanX.DataBean bean = list.get(position);
        // A recycled row's tag holds the holder set in this branch, so the cast below is valid
        // only for rows this adapter created.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_mylistview_win, parent, false);
            ButterKnife.bind(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The four text fields are shown exactly as the bean returns them, with no formatting or
        // null handling.
        viewHolder.textViewName.setText(bean.getNickname());
        viewHolder.textViewPhone.setText(bean.getMobile());
        viewHolder.textViewPrize.setText(bean.getName());
        viewHolder.textViewDate.setText(bean.getTime());
        // Only an exactly empty cover string uses the bundled blessing_bag image. A null cover
        // fails this test and is passed to Picasso as a path.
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
     * isClear true replaces the contents, false appends. Passing this.list itself with true
     * empties it before the copy.
     */
    public void reloadAll(List<WinPastPOJO.DataBeanX.DataBean> list, boolean isClear) {
        if (isClear) {
            this.list.clear();
        }
        this.list.addAll(list);
        notifyDataSetChanged();
    }
}
