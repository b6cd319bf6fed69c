/*
 * Binds the user's saved addresses into list rows and turns each row's controls into actions:
 * marking a default, editing, deleting, or picking the address for the caller. Marking a default
 * posts to the server at once. Deleting first shows a confirmation AlertView, and its button
 * callback, onItemClick, sends the POST using the url and id fields stored by the row click. A
 * successful POST asks the hosting AddressActivity to reload, and that activity can refresh this
 * adapter through setData or reloadAll. The backing list is held by reference, so reloadAll and
 * clear change the caller's list as well.
 */
package com.zaltavan.gift.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnDismissListener;
import com.bigkoo.alertview.OnItemClickListener;
import com.zaltavan.gift.R;
import com.zaltavan.gift.activity.AddressActivity;
import com.zaltavan.gift.activity.EditAddressActivity;
import com.zaltavan.gift.model.AddressPOJO;
import com.zaltavan.gift.util.ParseJson;
import com.zaltavan.gift.util.SPUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class MyRecyclerViewAddressAdapter
        extends BaseRecyclerAdapter<MyRecyclerViewAddressAdapter.SimpleAdapterViewHolder>
implements OnItemClickListener, OnDismissListener {

    /**
     * Backing list held by reference from the caller; each bind indexes into it by position, and
     * getAdapterItemCount reports its size.
     */
    private List<AddressPOJO.DataBean> list;
    private Context context;
    /**
     * Endpoint and address id chosen by the latest default or delete click. The delete dialog's
     * confirm button reads these fields later, so they must be set before the dialog is shown, and
     * another click in between replaces them.
     */
    private String url = "";
    private String id = "";
    private AlertView mAlertViewDelete;                 //自定义提示框Delete
    private String delivery = "";                       //判断是否配送
    private AddressActivity addressActivity;            //地址实例
    private FrameLayout frameLayoutAnim;                //进度加载实例
    /**
     * Alias of this, passed to AlertView as both its item-click and dismiss listener so dialog
     * callbacks arrive in onItemClick and onDismiss.
     */
    private MyRecyclerViewAddressAdapter dialogListener = this;

    public MyRecyclerViewAddressAdapter(AddressActivity addressActivity, List<AddressPOJO.DataBean> list,
                                        Context context,
                                        String delivery,
                                        FrameLayout frameLayoutAnim) {
        this.list = list;
        this.context = context;                         //上下文
        this.addressActivity = addressActivity;         //地址实例
        this.delivery = delivery;                       //为"1"时点击地址返回所选地址
        this.frameLayoutAnim = frameLayoutAnim;         //进度加载实例
    }

    @Override
    @SuppressLint({"SetTextI18n", "ResourceType"})
    public void onBindViewHolder(final SimpleAdapterViewHolder simpleHolder, int position, boolean isItem) {
        // The three icon TextViews draw their glyphs from this asset font, so the icon strings
        // only render as icons once it is applied.
        Typeface iconfont = Typeface.createFromAsset(context.getAssets(), "iconfont/iconfont.ttf");
        final AddressPOJO.DataBean data = list.get(position);
        // An is_default of "0" shows the empty-circle icon and "1" shows the selected icon with a
        // highlight colour. Any other value sets neither, so the icon keeps whatever text and
        // colour an earlier bind of this holder gave it.
        if ("0".equals(data.getIs_default())) {
            simpleHolder.textViewDefaultIcon.setText(context.getResources().getString(R.string.icon_circle));
            simpleHolder.textViewDefaultIcon.setTextColor(Color.parseColor("#aaaaaa"));
        } else if ("1".equals(data.getIs_default())) {
            simpleHolder.textViewDefaultIcon.setText(context.getResources().getString(R.string.icon_select));
            simpleHolder.textViewDefaultIcon.setTextColor(Color.parseColor("#FFBD27"));
        }
        simpleHolder.textViewDefaultIcon.setTypeface(iconfont);
        simpleHolder.textViewDeleteIcon.setTypeface(iconfont);
        simpleHolder.textViewEditorIcon.setTypeface(iconfont);
        simpleHolder.textViewName.setText(data.getName());                          //姓名
        simpleHolder.textViewPhone.setText(data.getMobile());                       //电话
        simpleHolder.textViewAddress.setText(data.getAddress_name());               //地址
        // The captured data, not the position, supplies the id, so a click acts on the address
        // this row was bound with.
        simpleHolder.relativeLayoutDefault.setOnClickListener(new View.OnClickListener() {      //设为默认
            @Override
            public void onClick(View v) {
                // Setting a default needs no confirmation: url and id are stored and posted
                // immediately, and a successful response reloads the list through doPost.
                url = "https://www.gift-api.example/api/v1/address/default";
                id = data.getId();
                doPost(url, id);
            }
        });
        simpleHolder.relativeLayoutEditor.setOnClickListener(new View.OnClickListener() {       //编辑
            @Override
            public void onClick(View v) {
                // Opens EditAddressActivity for this address, passing its id and a type of "1" as
                // extras.
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("id", data.getId());
                bundle.putString("type", "1");
                intent.putExtras(bundle);
                intent.setClass(context, EditAddressActivity.class);
                context.startActivity(intent);
            }
        });
        simpleHolder.relativeLayoutDelete.setOnClickListener(new View.OnClickListener() {       //删除
            @Override
            public void onClick(View v) {
                // Only stores url and id and shows the dialog. The POST happens in onItemClick
                // when the user confirms, using these stored values, and the prompt text appends
                // the address detail.
                url = "https://www.gift-api.example/api/v1/address/delete";
                id = data.getId();
                mAlertViewDelete = new AlertView("提示", "确认删除地址 : "
                        + data.getDetail(), "取消", new String[]{"确定"},
                        null, context, AlertView.Style.Alert, dialogListener)
                        .setCancelable(true)
                        .setOnDismissListener(dialogListener);
                mAlertViewDelete.show();
            }
        });
        simpleHolder.itemView.setOnClickListener(new View.OnClickListener() {                   //点击此条地址信息
            @Override
            public void onClick(View v) {
                // In pick mode (delivery "1") the address id and detail go back as the activity
                // result and the screen closes. The isInstance check limits this to a context that
                // is an AddressActivity; otherwise the tap does nothing.
                if ("1".equals(delivery)) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("id", data.getId());
                    bundle.putString("content", data.getDetail());
                    intent.putExtras(bundle);
                    if (AddressActivity.class.isInstance(context)) {
                        Activity activity = (Activity) context;
                        activity.setResult(Activity.RESULT_OK, intent);
                        activity.finish();
                    }
                }
            }
        });
    }

    /**
     * Posts the given id to an order endpoint with the stored API token. Both outcomes hide the
     * frameLayoutAnim progress overlay, and on success addressActivity is finished rather than
     * reloaded.
     */
    private void doPostDelivery(String id) {
        OkHttpUtils.post()
                .url("https://www.gift-api.example/api/v1/order/send")
                .addHeader("Accept", "application/json")
                .addHeader("Authorization", "Bearer" + " " + SPUtils.get(context, "api_token", ""))
                .addParams("id", id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        frameLayoutAnim.setVisibility(View.GONE);
                        Toast.makeText(context, "请求失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("----->", "" + response);
                        frameLayoutAnim.setVisibility(View.GONE);
                        boolean status = ParseJson.parse(context, response);
                        if (status)                                         //结束此页面
                            addressActivity.finish();
                    }
                });
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onItemClick(Object o, int position) {
        // AlertView reports the tapped button's index. The other-buttons array holds only "确定", so
        // position 0 is that button and is the only one that sends the POST with the stored url
        // and id. The identity check ignores callbacks from any other AlertView.
        if (o == mAlertViewDelete) {
            if (position == 0) {
                doPost(url, id);
            }
        }
    }

    /**
     * Dismissal needs no cleanup; the stored url and id stay until the next click overwrites them.
     */
    @Override
    public void onDismiss(Object o) {

    }

    /**
     * Shared POST for both set-default and delete. Only the endpoint varies; the body is just the
     * address id, and the Authorization header is "Bearer " plus the api_token read through
     * SPUtils. A network failure shows a toast, and a response that ParseJson.parse accepts
     * triggers addressActivity.reloadAll so the list matches the server.
     */
    private void doPost(final String url, String id) {
        OkHttpUtils.post().url(url)
                .addHeader("Accept", "application/json")
                .addHeader("Authorization", "Bearer" + " " + SPUtils.get(context, "api_token", ""))
                .addParams("id", id)                        //地址id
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
                            addressActivity.reloadAll();
                        }
                    }
                });
    }

    @Override
    public int getAdapterItemCount() {
        return list.size();
    }

    @Override
    public SimpleAdapterViewHolder getViewHolder(View view) {
        // Built with isItem false, so no child views are looked up and every view field of this
        // holder stays null.
        return new SimpleAdapterViewHolder(view, false);            //返回ViewHolder对象
    }

    @Override
    public SimpleAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recyclerview_address, parent, false);
        // Item rows pass true, which fills every view reference that onBindViewHolder uses.
        return new SimpleAdapterViewHolder(view, true);          //创建ViewHolder
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // Every row uses the same layout, so a single view type 0 is reported.
        return 0;
    }

    /**
     * Caches the row's child views so binding does not repeat the lookups; they are filled only
     * when isItem is true.
     */
    public class SimpleAdapterViewHolder extends RecyclerView.ViewHolder {
        TextView textViewName;
        TextView textViewPhone;
        TextView textViewAddress;
        RelativeLayout relativeLayoutDefault;       //设默认Layout
        TextView textViewDefaultIcon;               //图标Text
        RelativeLayout relativeLayoutEditor;        //编辑Layout
        TextView textViewEditorIcon;                //编辑Text
        RelativeLayout relativeLayoutDelete;        //删除Layout
        TextView textViewDeleteIcon;
        public int position;

        public SimpleAdapterViewHolder(View itemView, boolean isItem) {
            super(itemView);
            if (isItem) {
                textViewName = itemView.findViewById(R.id.textView_name);
                textViewPhone = itemView.findViewById(R.id.textView_phone);
                textViewAddress = itemView.findViewById(R.id.textView_address);
                textViewDefaultIcon = itemView.findViewById(R.id.textView_default_icon);
                relativeLayoutDefault = itemView.findViewById(R.id.relativeLayout_default);
                textViewDeleteIcon = itemView.findViewById(R.id.textView_delete_icon);
                relativeLayoutDelete = itemView.findViewById(R.id.relativeLayout_delete);
                textViewEditorIcon = itemView.findViewById(R.id.textView_editor_icon);
                relativeLayoutEditor = itemView.findViewById(R.id.relativeLayout_editor);
            }
        }
    }

    public void setData(List<AddressPOJO.DataBean> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    /**
     * Appends datas to the backing list, first emptying it when isCle is true, then redraws all
     * rows. For example, with [A, B] and datas [C], false gives [A, B, C] and true gives [C].
     * Passing the backing list itself as datas with isCle true empties it before the copy, so
     * nothing is added.
     */
    public void reloadAll(List<AddressPOJO.DataBean> datas, boolean isCle) {
        if (isCle) {
            this.list.clear();
        }
        this.list.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * insert, remove and clear hand the backing list to the base class's overloads of the same
     * name.
     */
    public void insert(AddressPOJO.DataBean data, int position) {
        insert(list, data, position);
    }

    public void remove(int position) {
        remove(list, position);
    }

    public void clear() {
        clear(list);
    }

    /**
     * Returns null for a position at or past the end; a negative position still reaches list.get
     * and throws IndexOutOfBoundsException.
     */
    public AddressPOJO.DataBean getItem(int position) {
        if (position < list.size()) {
            return list.get(position);
        }
        return null;
    }
}
