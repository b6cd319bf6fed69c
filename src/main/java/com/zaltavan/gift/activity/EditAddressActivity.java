/*
 * Shows a form for adding or editing a shipping address, fills it from the server in edit mode,
 * and posts it back. onCreate reads the token and the id and type extras, then queues
 * MSG_LOAD_DATA so a worker thread parses a bundled province list into nested name and cid lists.
 * MSG_LOAD_SUCCESS then sets isLoaded, which unlocks the three-level area picker. Picking an area
 * writes AREAS and CIDS, the switch writes IS_DEFAULT, and the title button posts these with the
 * text fields to urlSave, chosen by type. Delete asks for confirmation through an AlertView before
 * posting, then returns to AddressActivity.
 */
package com.zaltavan.gift.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnDismissListener;
import com.bigkoo.alertview.OnItemClickListener;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.suke.widget.SwitchButton;
import com.zaltavan.gift.R;
import com.zaltavan.gift.model.ProvincePOJO;
import com.zaltavan.gift.util.GetJsonDataUtil;
import com.zaltavan.gift.util.ParseJson;
import com.zaltavan.gift.util.SPUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own AlertView item-click and dismiss listener, so the delete dialog's buttons come
 * back into onItemClick.
 */
public class EditAddressActivity extends BaseActivity implements OnItemClickListener, OnDismissListener {

    @BindView(R.id.editText_consignee)
    EditText editTextConsignee;
    @BindView(R.id.editText_contact_number)
    EditText editTextContactNumber;
    @BindView(R.id.editText_area)
    TextView editTextArea;
    @BindView(R.id.editText_detailed_address)
    EditText editTextDetailedAddress;
    @BindView(R.id.switch_button)
    SwitchButton switchButton;
    @BindView(R.id.textView_delete)
    TextView textViewDelete;
    @BindView(R.id.frameLayout_anim)
    FrameLayout frameLayoutAnim;
    @BindView(R.id.textView_area_right)
    TextView textViewAreaRight;
    @BindView(R.id.relativeLayout_delete)
    RelativeLayout relativeLayoutDelete;

    /**
     * Read once in initData and sent as a Bearer Authorization header by the edit, save and delete
     * requests.
     */
    private String api_token;
    private Activity mContext;
    /**
     * Address id from the launching intent's extras; it stays null when no extras arrive, and it
     * is posted as the id parameter on fetch, save and delete.
     */
    private String id;
    /**
     * "0" selects add mode and "1" edit mode in initView; any other value leaves the title and
     * urlSave untouched.
     */
    private String type;
    private AlertView mAlertViewDelete;
    //解析数据
    private boolean isLoaded = false;
    /**
     * Message codes for mHandler: LOAD_DATA starts parsing, LOAD_SUCCESS marks it done, and
     * LOAD_FAILED shows a toast.
     */
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;
    /**
     * Worker that runs initJsonData; it is kept so that repeated MSG_LOAD_DATA messages start it
     * at most once.
     */
    private Thread thread;
    //选项1
    private ArrayList<ProvincePOJO> options1Items = new ArrayList<>();
    //选项2
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    //选项3
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * Mirror options2Items and options3Items index for index, holding each city's and district's
     * cid, so a picker selection can be turned into ids as well as names.
     */
    private ArrayList<ArrayList<Integer>> options2Items_int = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<Integer>>> options3Items_int = new ArrayList<>();
    /**
     * "1" or "0", posted as is_default; it follows the switch and is overwritten from the server
     * reply in edit mode.
     */
    private String IS_DEFAULT = "0";
    //省市区
    private String AREAS = "";
    /**
     * Together with AREAS, which holds the same three levels as comma-joined names, this holds
     * comma-joined province, city and district cids; both are empty until the picker or the edit
     * reply fills them, and save sends them unchanged.
     */
    private String CIDS = "";

    /**
     * Set by initView to the store endpoint in add mode or the update endpoint in edit mode.
     */
    String urlSave = "";

    /**
     * The handler is bound to the thread that creates the activity, the main thread, so isLoaded
     * and the toasts are touched there while the parsing runs elsewhere.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressLint("HandlerLeak")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    if (thread == null) {//如果已创建就不再重新创建子线程了
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                initJsonData();
                            }
                        });
                        thread.start();
                    }
                    break;

                case MSG_LOAD_SUCCESS:
                    isLoaded = true;
                    break;

                case MSG_LOAD_FAILED:
                    // Sent by parseData when the asset fails to parse; initJsonData still goes on
                    // and sends MSG_LOAD_SUCCESS, so the picker opens with whatever was parsed.
                    Toast.makeText(mContext, "Parse Failed", Toast.LENGTH_SHORT).show();
                    break;

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_address);
        ButterKnife.bind(this);
        mContext = this;
        //隐藏键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // initData must run before initView, because type and id decide the mode and the edit
        // request; bind must come first because initView uses the bound views.
        initData();
        initView();
        initAlert();
    }

    private void initAlert(){
        // One confirm dialog with a cancel label and a single 确定 item; onItemClick treats position
        // 0 as that item.
        mAlertViewDelete = new AlertView("提示", "是否确定删除当前地址", "取消",
                new String[]{"确定"}, null, mContext, AlertView.Style.Alert, this).setCancelable(true).setOnDismissListener(this);
    }

    private void initData() {
        // Falls back to an empty token when none is stored, which sends a header of just "Bearer
        // ".
        api_token = (String) SPUtils.get(mContext, "api_token", "");
        //获取intent
        Intent intent = getIntent();
        //获取内容
        Bundle bundle = intent.getExtras();
        if (null != bundle) {
            id = bundle.getString("id", "");
            type = bundle.getString("type", "");
        }
        // The message is handled after onCreate returns, so the area list loads while the form is
        // already on screen.
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
    }

    private void initView() {
        setBackBtn();

        // Only add mode hides the delete row; edit mode shows the loading overlay until
        // doPostInit's reply hides it.
        if ("0".equals(type)) {
            //添加
            setTitle("添加地址");
            relativeLayoutDelete.setVisibility(View.GONE);

            urlSave = "https://www.giftshop.example/api/v1/address/store";

        } else if ("1".equals(type)) {
            //编辑
            setTitle("编辑地址");
            urlSave = "https://www.giftshop.example/api/v1/address/update";

            frameLayoutAnim.setVisibility(View.VISIBLE);
            //取数据
            doPostInit();
        }

        setTitleR("保存");

        // textViewAreaRight draws its text with this icon font from assets, not the default
        // typeface.
        Typeface font = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
        textViewAreaRight.setTypeface(font);

        switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    IS_DEFAULT = "1";
                } else {
                    IS_DEFAULT = "0";
                }
            }
        });
    }

    /**
     * Fetches the address by id and copies its fields into the form; AREAS and CIDS come from the
     * server, so saving without reopening the picker keeps the stored area.
     */
    private void doPostInit() {
        OkHttpUtils
                .post()
                .url("https://www.giftshop.example/api/v1/address/edit")
                .addHeader("Accept", "application/json")
                .addHeader("Authorization", "Bearer " + api_token)
                .addParams("id", id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // Both callbacks hide the overlay that initView showed for edit mode.
                        frameLayoutAnim.setVisibility(View.GONE);
                        Toast.makeText(mContext, "请求失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        Log.i("----->", "" + response);
                        frameLayoutAnim.setVisibility(View.GONE);

                        // When ParseJson.parse reports failure, the form stays as it is.
                        if (ParseJson.parse(mContext, response)) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                JSONObject jsonObject1 = jsonObject.optJSONObject("data");
                                String name = jsonObject1.optString("name");
                                String mobile = jsonObject1.optString("mobile");
                                String areas_name = jsonObject1.optString("areas_name");
                                String areas = jsonObject1.optString("areas");
                                String cids = jsonObject1.optString("cids");
                                String detail = jsonObject1.optString("detail");
                                String is_default = jsonObject1.optString("is_default");

                                editTextConsignee.setText(name);
                                editTextContactNumber.setText(mobile);
                                editTextArea.setText(areas_name);
                                editTextDetailedAddress.setText(detail);
                                AREAS = areas;
                                CIDS = cids;

                                // An is_default other than "0" or "1" leaves IS_DEFAULT and the
                                // switch as they were.
                                if ("0".equals(is_default)) {
                                    IS_DEFAULT = "0";
                                    switchButton.setChecked(false);
                                } else if ("1".equals(is_default)) {
                                    IS_DEFAULT = "1";
                                    switchButton.setChecked(true);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Runs on the worker thread and flattens the provinces into the picker's nested lists:
     * options2Items.get(i) holds province i's cities and options3Items.get(i).get(c) holds city
     * c's districts, with the _int lists holding cids at the same places. Example: one province
     * with cities A (districts x, y) and B (district z) gives options2Items [[A, B]] and
     * options3Items [[[x, y], [z]]].
     */
    private void initJsonData() {//解析数据
        String JsonData = new GetJsonDataUtil().getJson(mContext, "province.json");//获取assets目录下的json文件数据

        ArrayList<ProvincePOJO> jsonBean = parseData(JsonData);//用Gson 转成实体

        /**
         * 添加省份数据
         */
        options1Items = jsonBean;

        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）
            ArrayList<Integer> CityList_int = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<Integer>> Province_AreaList_int = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c = 0; c < jsonBean.get(i).getNexts().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getNexts().get(c).getName();
                int cid = jsonBean.get(i).getNexts().get(c).getCid();
                CityList.add(CityName);//添加城市
                CityList_int.add(cid);

                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表
                ArrayList<Integer> City_AreaList_int = new ArrayList<>();//该城市的所有地区列表

                for (int d = 0; d < jsonBean.get(i).getNexts().get(c).getNexts().size(); d++) {//该城市对应地区所有数据
                    String AreaName = jsonBean.get(i).getNexts().get(c).getNexts().get(d).getName();
                    int cid2 = jsonBean.get(i).getNexts().get(c).getNexts().get(d).getCid();

                    City_AreaList.add(AreaName);//添加该城市所有地区数据
                    City_AreaList_int.add(cid2);
                }

                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
                Province_AreaList_int.add(City_AreaList_int);
            }

            /**
             * 添加城市数据
             */
            options2Items.add(CityList);
            options2Items_int.add(CityList_int);

            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);
            options3Items_int.add(Province_AreaList_int);
        }


        // Sent even when parseData reported failure, so isLoaded becomes true with a possibly
        // short or empty list.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);

    }

    /**
     * Converts each element of the JSON array to a ProvincePOJO with Gson. Any exception stops the
     * loop, posts MSG_LOAD_FAILED and returns the entries converted so far. If element 3 fails,
     * for example, elements 0 to 2 are returned.
     */
    public ArrayList<ProvincePOJO> parseData(String result) {//Gson 解析
        ArrayList<ProvincePOJO> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                ProvincePOJO entity = gson.fromJson(data.optJSONObject(i).toString(), ProvincePOJO.class);
                // Logs only the first element, as a sample of the asset's shape.
                if(i==0){
                    Log.d("EditAddressActivity",data.optJSONObject(i).toString());
                }
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }

    @Override
    public void onRBtnClick(){
        super.onRBtnClick();
        //保存
        doPostSave();
    }

    /**
     * Posts the current field text plus AREAS, CIDS and IS_DEFAULT to urlSave; the screen closes
     * only when ParseJson.parse accepts the reply, otherwise the form stays open for another try.
     */
    private void doPostSave(){
        OkHttpUtils
                .post()
                .url(urlSave)
                .addHeader("Accept", "application/json")
                .addHeader("Authorization", "Bearer " + api_token)
                .addParams("id", id)
                .addParams("name", editTextConsignee.getText().toString())
                .addParams("mobile", editTextContactNumber.getText().toString())
                .addParams("areas", AREAS)
                .addParams("cids", CIDS)
                .addParams("detail", editTextDetailedAddress.getText().toString())
                .addParams("is_default", IS_DEFAULT)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        frameLayoutAnim.setVisibility(View.GONE);
                        Toast.makeText(mContext, "请求失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        Log.i("----->", "" + response);
                        frameLayoutAnim.setVisibility(View.GONE);

                        if (ParseJson.parse(mContext, response)) {
                            finish();
                        }
                    }
                });
    }

    @OnClick({R.id.textView_delete, R.id.relativeLayout_area})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.textView_delete:
                //弹出删除提示
                mAlertViewDelete.show();
                break;
            case R.id.relativeLayout_area:
                //隐藏键盘
                InputMethodManager imm = (InputMethodManager)getSystemService(
                        EditAddressActivity.INPUT_METHOD_SERVICE);

                // Hides the keyboard before the picker opens so it does not cover the picker; any
                // view in this window gives a usable token, and the detailed-address field's is
                // used.
                imm.hideSoftInputFromWindow(editTextDetailedAddress.getWindowToken(), 0);
                //地址选择
                if (isLoaded) {
                    showPickerView();
                } else {
                    Toast.makeText(mContext, "城市数据加载中,请稍后再试", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Builds a new picker on each call from the three nested name lists. The selected indices then
     * read the display text, the comma-joined AREAS and, through the _int lists, the comma-joined
     * CIDS. Example: picks (0, 1, 0) take province 0, city 1 of that province and district 0 of
     * that city, shown as P-C-D and stored as P,C,D.
     */
    private void showPickerView() {//弹出选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(EditAddressActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String str = options1Items.get(options1).getPickerViewText()
                        + "-" + options2Items.get(options1).get(options2)
                        + "-" + options3Items.get(options1).get(options2).get(options3);

                AREAS = options1Items.get(options1).getPickerViewText()
                        + "," + options2Items.get(options1).get(options2)
                        + "," + options3Items.get(options1).get(options2).get(options3);

                // The province cid comes from the POJO itself, since no province-level int list is
                // built.
                CIDS = options1Items.get(options1).getCid()
                        + "," + options2Items_int.get(options1).get(options2)
                        + "," + options3Items_int.get(options1).get(options2).get(options3);

                // Only the display changes here; the chosen values reach the server on save.
                editTextArea.setText(str);
            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();

        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }

    @Override
    public void onDismiss(Object o) {

    }

    @Override
    public void onItemClick(Object o, int position) {
        // The source is checked because this activity listens for the dialog. Only position 0, the
        // confirm item, deletes, and the overlay stays visible until the reply.
        if (o == mAlertViewDelete) {
            if (position == 0) {
                frameLayoutAnim.setVisibility(View.VISIBLE);
                //删除
                doPostDelete(id);
            }
        }
    }

    /**
     * On success it starts AddressActivity with FLAG_ACTIVITY_CLEAR_TOP, which closes any
     * activities above an AddressActivity already in the task. finish then also removes this
     * screen.
     */
    private void doPostDelete(String id) {
        OkHttpUtils
                .post()
                .url("https://www.giftshop.example/api/v1/address/delete")
                .addHeader("Accept", "application/json")
                .addHeader("Authorization", "Bearer " + api_token)
                .addParams("id", id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        frameLayoutAnim.setVisibility(View.GONE);
                        Toast.makeText(mContext, "请求失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        Log.i("----->", "" + response);
                        frameLayoutAnim.setVisibility(View.GONE);

                        if (ParseJson.parse(mContext, response)) {
                            Intent intent = new Intent(mContext, AddressActivity.class);
                            //清理activity栈
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        }
                    }
                });
    }

}
