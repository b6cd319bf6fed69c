/*
 * Lets the user bind a new bank card in two server steps. The card number in editTextCardNum goes
 * to the match endpoint, sent through the keyboard's Done action or a tap on relativeLayout_bank.
 * The reply's bank name is shown and its id is kept in bank_id. The add button then posts the
 * name, card number and that bank_id to the create endpoint and closes the screen once
 * ParseJson.parse accepts the reply. bank_id is the state the two steps share; it starts empty and
 * only a successful lookup sets it.
 */
package com.zaltavan.gift.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaltavan.gift.R;
import com.zaltavan.gift.util.ParseJson;
import com.zaltavan.gift.util.SPUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class BindBackActivity extends BaseActivity {

    @BindView(R.id.textView_name)
    TextView textViewName;
    @BindView(R.id.editText_name)
    EditText editTextName;
    @BindView(R.id.textView_bank)
    TextView textViewBank;
    @BindView(R.id.editText_bank)
    TextView editTextBank;
    @BindView(R.id.relativeLayout_bank)
    RelativeLayout relativeLayoutBank;
    @BindView(R.id.textView_card_num)
    TextView textViewCardNum;
    @BindView(R.id.editText_card_num)
    EditText editTextCardNum;
    @BindView(R.id.frameLayout_anim)
    FrameLayout frameLayoutAnim;
    @BindView(R.id.button_add)
    Button buttonAdd;

    /**
     * Overwritten by each accepted lookup, so after the card number is edited the old id stays
     * until a new lookup replies.
     */
    private String bank_id = "";
    private String api_token;
    private String withdraw;
    private Activity mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_back);
        ButterKnife.bind(this);
        mContext = this;
        // Keeps the keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // initData attaches a listener to editTextCardNum, so it must run after ButterKnife.bind.
        initData();
        initView();
    }

    private void initData() {
        api_token = (String) SPUtils.get(mContext, "api_token", "");

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            withdraw = bundle.getString("withdraw", "");
        }

        editTextCardNum.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action starts a lookup; returning true consumes it, while other
                // actions return false and get default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    // The keyboard is hidden before the empty check, so it closes in both
                    // branches.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(editTextCardNum.getWindowToken(), 0);
                    if (!TextUtils.isEmpty(editTextCardNum.getText().toString())) {
                        frameLayoutAnim.setVisibility(View.VISIBLE);
                        doPostBank();
                    } else {
                        Toast.makeText(mContext, "卡号不能为空", Toast.LENGTH_SHORT).show();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    private void doPostBank() {
        //通过OkHttpUtils的request
        OkHttpUtils
                .post()
                .url("https://www.shop.example/api/v1/wallet/bank/match")
                .addHeader("Accept", "application/json")
                .addHeader("Authorization", "Bearer " + api_token)
                .addParams("card_number", editTextCardNum.getText().toString())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                frameLayoutAnim.setVisibility(View.GONE);
                Toast.makeText(mContext, "请求失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.i("----->", "" + response);
                // The overlay is hidden before parsing, so it clears whether or not the reply is
                // accepted.
                frameLayoutAnim.setVisibility(View.GONE);
                if (ParseJson.parse(mContext, response)) {
                    try {
                        JSONObject obj = new JSONObject(response);
                        JSONObject jsonObj = obj.optJSONObject("data");

                        // optString yields an empty string for a missing key, and that value is
                        // then shown and stored.
                        String bankId = jsonObj.optString("id");
                        String bank_name = jsonObj.optString("bank_name");

                        editTextBank.setText(bank_name);
                        bank_id = bankId;


                    } catch (JSONException e) {
                        // A body that is not valid JSON is only logged, leaving bank_id and the
                        // shown name unchanged.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void initView() {
        setBackBtn();
        setTitle("添加银行卡");
    }

    @OnClick({R.id.button_add, R.id.relativeLayout_bank})
    public void onViewClicked(View view) {
        // Both bound views share this handler and are told apart by id; the add path posts without
        // checking any field, unlike the lookup path.
        switch (view.getId()) {
            case R.id.button_add:
                frameLayoutAnim.setVisibility(View.VISIBLE);
                doPostAdd();
                break;
            case R.id.relativeLayout_bank:
                if (!TextUtils.isEmpty(editTextCardNum.getText().toString())) {
                    frameLayoutAnim.setVisibility(View.VISIBLE);
                    doPostBank();
                } else {
                    Toast.makeText(mContext, "卡号不能为空", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void doPostAdd() {
        //通过OkHttpUtils的request
        OkHttpUtils
                .post()
                .url("https://www.shop.example/api/v1/wallet/bank/binding/create")
                .addHeader("Accept", "application/json")
                .addHeader("Authorization", "Bearer " + api_token)
                .addParams("name", editTextName.getText().toString())
                .addParams("card_number", editTextCardNum.getText().toString())
                .addParams("bank_id", bank_id)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                frameLayoutAnim.setVisibility(View.GONE);
                Toast.makeText(mContext, "请求失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.i("----->", "" + response);
                frameLayoutAnim.setVisibility(View.GONE);
                if (ParseJson.parse(mContext, response)) {
                    // Finishing returns to BankActivity, whose onResume reloads the card list; on
                    // a refused reply the form stays open with its input.
                    finish();
                }
            }
        });
    }
}
