/*
 * Shows the entries of one LogisticsPOJO as a vertical timeline in a RecyclerView, one row per
 * element of its data list. Each row shows an entry's station text and time. The first row gets a
 * larger blue dot and darker text, and every later row gets a smaller gray dot and hint-colored
 * text. dip2px converts the dp sizes to pixels using the context's screen density.
 */
package com.zaltavan.gift.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltavan.gift.R;
import com.zaltavan.gift.model.LogisticsPOJO;

public class LogisticsAdapter extends RecyclerView.Adapter<LogisticsAdapter.LogisticsAdapterHolder> {

    /**
     * The data is read through bean.getData() on every call, so bean and its data list must be
     * non-null before the RecyclerView asks for a count or binds a row.
     */
    private LogisticsPOJO bean;
    private LayoutInflater mLayoutInflater;
    private Context context;

    public LogisticsAdapter(Context context, LogisticsPOJO bean){
        this.context = context;
        mLayoutInflater=LayoutInflater.from(context);
        this.bean = bean;
    }

    @Override
    public int getItemCount() {
        return bean.getData().size();
    }

    @Override
    public LogisticsAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LogisticsAdapterHolder(mLayoutInflater.inflate(R.layout.logistics_recycle_item, parent, false));
    }
    /**
     * Adds 0.5 before the int cast, so positive values round to the nearest pixel instead of
     * truncating. For example, 15 dp at density 1.5 gives 22.5 + 0.5 = 23 px, and 15 dp at density
     * 2.0 gives 30.5, which casts to 30.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void onBindViewHolder(LogisticsAdapterHolder holder, int position) {
        // Any exception while binding is printed and swallowed, which leaves the row showing
        // whatever the recycled holder showed before.
        try {
            holder.tv_status.setText(bean.getData().get(position).getAcceptStation());
            holder.tv_time.setText(bean.getData().get(position).getAcceptTime());

            // Both branches set the dot image and size, both text colors and the line's layout. A
            // holder that showed row 0 may be recycled for a later row, and it would otherwise
            // keep the highlighted look.
            if (position == 0) {
                holder.iv_status.setImageResource(R.drawable.logistics_shape_circle_blue);

                RelativeLayout.LayoutParams parms=   new RelativeLayout.LayoutParams(dip2px(context,15),dip2px(context,15));
                parms.addRule(RelativeLayout.CENTER_IN_PARENT);
                holder.iv_status.setLayoutParams(parms);

                holder.tv_time.setTextColor(context.getResources().getColor(R.color.colorBlack_half));
                holder.tv_status.setTextColor(context.getResources().getColor(R.color.colorBlack_half));

                RelativeLayout.LayoutParams   parms1=  new RelativeLayout.LayoutParams(dip2px(context,1),RelativeLayout.LayoutParams.MATCH_PARENT);
                // Only the first row's connecting line is placed below the dot; later rows center
                // their line without a BELOW rule.
                parms1.addRule(RelativeLayout.BELOW, R.id.iv_status);
                parms1.addRule(RelativeLayout.CENTER_IN_PARENT);
                holder.iv_line.setLayoutParams(parms1);
            } else {
                holder.iv_status.setImageResource(R.drawable.shape_circle_logistics_gray);

                RelativeLayout.LayoutParams parms=   new RelativeLayout.LayoutParams(dip2px(context,10),dip2px(context,10));
                parms.addRule(RelativeLayout.CENTER_IN_PARENT);
                holder.iv_status.setLayoutParams(parms);

                holder.tv_time.setTextColor(context.getResources().getColor(R.color.colorTextHint));
                holder.tv_status.setTextColor(context.getResources().getColor(R.color.colorTextHint));
                RelativeLayout.LayoutParams   parms1=  new RelativeLayout.LayoutParams(dip2px(context,1),RelativeLayout.LayoutParams.MATCH_PARENT);
                parms1.addRule(RelativeLayout.CENTER_IN_PARENT);
                holder.iv_line.setLayoutParams(parms1);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the four views of one timeline row, found once when the row is inflated so that
     * binding does not search the hierarchy again.
     */
    public static class LogisticsAdapterHolder extends RecyclerView.ViewHolder {
        ImageView iv_line;
        ImageView iv_status;
        TextView tv_status;
        TextView tv_time;

        LogisticsAdapterHolder(View itemView) {
            super(itemView);
            iv_line = itemView.findViewById(R.id.iv_line);
            iv_status = itemView.findViewById(R.id.iv_status);
            tv_status = itemView.findViewById(R.id.tv_status);
            tv_time = itemView.findViewById(R.id.tv_time);
        }
    }
}
