/*
 * Shows the user's bound bank cards and handles two gestures on each row. A tap returns the card's
 * details to the caller when the screen was opened for withdrawal. A long press stores the card id
 * in a field and shows an AlertView, and the dialog's onItemClick reads that field to send the
 * delete POST. A successful delete asks BankActivity to reload, which can refresh this adapter;
 * the backing list is held and changed in place.
 */
package com.zaltavan.gift.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnDismissListener;
import com.bigkoo.alertview.OnItemClickListener;
import com.squareup.picasso.Picasso;
import com.zaltavan.gift.R;
import com.zaltavan.gift.activity.BankActivity;
import com.zaltavan.gift.model.BankPOJO;
import com.zaltavan.gift.util.ParseJson;
import com.zaltavan.gift.util.SPUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class MyRecyclerViewBankAdapter
        extends BaseRecyclerAdapter<MyRecyclerViewBankAdapter.SimpleAdapterViewHolder>
        implements OnItemClickListener, OnDismissListener {

    private List<BankPOJO.DataBean> list;
    private Context context;
    private AlertView alertDelete;
    /**
     * Set by the latest long press and read when the delete dialog is confirmed; another long
     * press before confirming replaces it.
     */
    private String id = "";                 //选择删除的ID
    /**
     * A value of "1" turns row taps into picking a card for the caller.
     */
    private String withdraw = "";           //是否从提现面選擇銀行卡
    private BankActivity bankActivity;
    private MyRecyclerViewBankAdapter dialogListener = this;

    public MyRecyclerViewBankAdapter(List<BankPOJO.DataBean> list, Context context,
                                     String withdraw, BankActivity bankActivity) {
        this.list = list;
        this.context = context;
        this.withdraw = withdraw;
        this.bankActivity = bankActivity;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(final SimpleAdapterViewHolder simpleHolder, int pos, boolean isItem) {
        final BankPOJO.DataBean data = list.get(pos);
        simpleHolder.textViewName.setText(data.getBank_name());                 //银行卡名稱
        simpleHolder.textViewDate.setText(data.getCard_number_name());          //银行卡号
        // An empty bank_icon falls back to the bundled card image; otherwise Picasso loads the
        // icon from the given string.
        if ("".equals(data.getBank_icon())) {
            Picasso.with(context).load(R.mipmap.bank_card).into(simpleHolder.imageViewGift);
        } else {
            Picasso.with(context).load(data.getBank_icon()).into(simpleHolder.imageViewGift);
        }
        simpleHolder.itemView.setOnClickListener(new View.OnClickListener() {                   //点击此条银行卡
            @Override
            public void onClick(View v) {
                // The tap returns bank_id, bank_name, bank_icon and bank_number and closes the
                // screen only in pick mode and only when the context is a BankActivity; other taps
                // do nothing.
                if ("1".equals(withdraw)) {             //提现界面发起跳转过来
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("bank_id", data.getId());                  //银行卡id
                    bundle.putString("bank_name", data.getBank_name());         //银行卡名称
                    bundle.putString("bank_icon", data.getBank_icon());         //银行卡图标
                    bundle.putString("bank_number", data.getCard_number_name());//卡号
                    intent.putExtras(bundle);
                    if (BankActivity.class.isInstance(context)) {
                        Activity activity = (Activity) context;
                        activity.setResult(Activity.RESULT_OK, intent);
                        activity.finish();
                    }
                }
            }
        });
        // Stores the id before showing the dialog because onItemClick reads the field, not the
        // dialog.
        simpleHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {           //长按此条银行卡
            @Override
            public boolean onLongClick(View v) {
                id = data.getId();
                showDelete(data.getId(), data.getCard_number_name());
                // Returning true consumes the long press, so the row's click listener does not
                // also fire for the same gesture.
                return true;
            }
        });
    }

    //提示是否删除此条银行卡
    private void showDelete(String id, String cardNumberName) {
        // Takes the last three characters for the prompt, e.g. "**** 5678" gives "678"; a card
        // number shorter than three characters makes substring throw
        // StringIndexOutOfBoundsException.
        String last_number = cardNumberName.substring(cardNumberName.length() - 3);
        alertDelete = new AlertView("提示", "请确认是否删除尾号为 "
                + last_number + " 的账户", "取消", new String[]{"确定"},
                null, context, AlertView.Style.Alert, dialogListener)
                .setCancelable(true)
                .setOnDismissListener(dialogListener);
        alertDelete.show();
    }

    @Override
    public void onItemClick(Object o, int position) {
        // The identity check filters out other dialogs. Position 0 is the only entry in the
        // other-buttons array, "确定", so only confirming posts the id stored by the long press.
        if (o == alertDelete) {
            if (position == 0) {
                doPost(id);
            }
        }
    }

    /**
     * Posts the card id with the stored api_token as a Bearer Authorization header. A failure
     * shows a toast, and a response that ParseJson.parse accepts makes bankActivity reload so the
     * deleted card disappears.
     */
    private void doPost(String id) {
        OkHttpUtils.post().url("https://www.gift-api.example/api/v1/wallet/bank/binding/delete")
                .addHeader("Accept", "application/json")
                .addHeader("Authorization", "Bearer" + " " + SPUtils.get(context, "api_token", ""))
                .addParams("id", id)                                //银行卡id
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "请求失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("----->", "" + response);
                        boolean status = ParseJson.parse(context, response);
                        if (status) {
                            bankActivity.reloadAll();
                        }
                    }
                });
    }

    @Override
    public void onDismiss(Object o) {

    }

    @Override
    public int getAdapterItemCount() {
        return list.size();
    }

    @Override
    public SimpleAdapterViewHolder getViewHolder(View view) {
        // isItem false skips the view lookups, leaving this holder's view fields null.
        return new SimpleAdapterViewHolder(view, false);            //返回ViewHolder对象
    }

    public class SimpleAdapterViewHolder extends RecyclerView.ViewHolder {
        TextView textViewName;
        TextView textViewDate;
        ImageView imageViewGift;
        public int position;

        public SimpleAdapterViewHolder(View itemView, boolean isItem) {
            super(itemView);
            if (isItem) {
                imageViewGift = itemView.findViewById(R.id.imageView_gift);
                textViewName = itemView.findViewById(R.id.textView_name);
                textViewDate = itemView.findViewById(R.id.textView_date);
            }
        }
    }

    public void setData(List<BankPOJO.DataBean> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    @Override
    public SimpleAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recyclerview_bank, parent, false);
        // Item rows pass true, so all three views used by onBindViewHolder are found.
        return new SimpleAdapterViewHolder(view, true);          //创建ViewHolder
    }

    /**
     * Appends datas, emptying the backing list first when isCle is true; e.g. [A] plus [B] gives
     * [A, B] with false and [B] with true.
     */
    public void reloadAll(List<BankPOJO.DataBean> datas, boolean isCle) {
        if (isCle) {
            this.list.clear();
        }
        this.list.addAll(datas);
        notifyDataSetChanged();
    }

    public void insert(BankPOJO.DataBean data, int position) {
        insert(list, data, position);
    }

    public void remove(int position) {
        remove(list, position);
    }

    public void clear() {
        clear(list);
    }

    /**
     * Returns null for a position at or past the end; a negative position still throws from
     * list.get.
     */
    public BankPOJO.DataBean getItem(int position) {
        if (position < list.size()) {
            return list.get(position);
        }
        return null;
    }

    @Override
    public int getAdapterItemViewType(int position) {
        return 0;
    }
}
