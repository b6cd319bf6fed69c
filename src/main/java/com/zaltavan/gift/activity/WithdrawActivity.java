/*
 * Lets the user withdraw wallet money to a chosen bank card. initData reads the token and the
 * balance stored in preferences, initView shows the balance and limits the amount field to two
 * decimals, and onViewClicked handles the four tappable views. Choosing a card starts BankActivity
 * for a result, and onActivityResult stores the returned bank_id and shows the card. The submit
 * button posts bank_id and the typed amount, and a response accepted by ParseJson.parse returns to
 * WalletActivity and closes this screen.
 */
package com.zaltavan.gift.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.zaltavan.gift.R;
import com.zaltavan.gift.util.ParseJson;
import com.zaltavan.gift.util.SPUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class WithdrawActivity extends BaseActivity {

    @BindView(R.id.textView_top_right)
    TextView textViewTopRight;
    @BindView(R.id.editText_money)
    EditText editTextMoney;
    @BindView(R.id.textView_money_clear)
    TextView textViewMoneyClear;
    @BindView(R.id.textView_withdraw_all)
    TextView textViewWithdrawAll;
    @BindView(R.id.textView_balance)
    TextView textViewBalance;
    @BindView(R.id.textView_bank_number)
    TextView textViewBankNumber;
    @BindView(R.id.imageView_bank)
    ImageView imageViewBank;
    @BindView(R.id.textView_bank)
    TextView textViewBank;
    @BindView(R.id.relativeLayout_top)
    RelativeLayout relativeLayoutTop;
    @BindView(R.id.button_login_toLogin)
    Button buttonLoginToLogin;
    @BindView(R.id.frameLayout_anim)
    FrameLayout frameLayoutAnim;

    private String api_token;
    private Activity mContext;
    /**
     * Empty until a card is picked in BankActivity; the submit request posts whatever value it
     * holds.
     */
    private String bank_id = "";
    /**
     * Balance text read from preferences; it is shown as the available amount and copied in full
     * by withdraw-all.
     */
    private String money = "";
    private static final int POSITION_BANK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        ButterKnife.bind(this);
        mContext = this;
        initData();
        initView();
    }

    private void initData() {
        api_token = (String) SPUtils.get(mContext, "api_token", "");
        money = (String) SPUtils.get(mContext, "money", "");
    }

    @SuppressLint("SetTextI18n")
    private void initView() {
        setBackBtn();
        setTitle("提现");
        // Both the top-right view and the clear-button view render their text with this asset
        // font.
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
        textViewTopRight.setTypeface(typeFace);
        textViewMoneyClear.setTypeface(typeFace);
        textViewBalance.setText("可用余额" + money + "元");
        // 首位输入小数点时补 0，且最多保留两位小数
        editTextMoney.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                // Example: typing a point into an empty field yields 0. instead of a bare point.
                if (source.equals(".") && dest.toString().length() == 0) {
                    return "0.";
                }
                if (dest.toString().contains(".")) {
                    int index = dest.toString().indexOf(".");
                    // mlength counts the point and the digits after it, so for 12.34 the substring
                    // .34 has length 3 and further input is dropped by returning an empty string;
                    // returning null keeps the input as typed.
                    int mlength = dest.toString().substring(index).length();
                    if (mlength == 3) {
                        return "";
                    }
                }
                return null;
            }
        }});
        editTextMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is shown only while the field holds text.
                if (s.length() > 0) {
                    textViewMoneyClear.setVisibility(View.VISIBLE);
                } else {
                    textViewMoneyClear.setVisibility(View.GONE);
                }
            }
        });

    }

    @OnClick({R.id.button_login_toLogin, R.id.relativeLayout_top, R.id.textView_money_clear, R.id.textView_withdraw_all})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.button_login_toLogin:
                frameLayoutAnim.setVisibility(View.VISIBLE);
                doPostWithdraw();
                break;
            case R.id.relativeLayout_top:
                // BankActivity receives a withdraw extra of 1, and the chosen card comes back
                // through onActivityResult with request code POSITION_BANK.
                bundle.putString("withdraw", "1");
                intent.putExtras(bundle);
                intent.setClass(this, BankActivity.class);
                startActivityForResult(intent, POSITION_BANK);

                break;
            case R.id.textView_withdraw_all:
                editTextMoney.setText(money);
                break;
            case R.id.textView_money_clear:
                editTextMoney.setText("");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result, as when BankActivity closes without setting one, leaves the previous card
        // choice as it was.
        if (data == null) {
            return;
        } else if (requestCode == POSITION_BANK) {
            Bundle bundle = data.getExtras();
            bank_id = bundle.getString("bank_id", "");
            String bank_name = bundle.getString("bank_name", "");
            String bank_icon = bundle.getString("bank_icon", "");
            String bank_number = bundle.getString("bank_number", "");
            textViewBank.setText(bank_name);
            textViewBankNumber.setText(bank_number);
            // Picasso loads the card's icon address asynchronously into the image view.
            Picasso.with(mContext).load(bank_icon).into(imageViewBank);
        }
    }

    private void doPostWithdraw() {
        Log.i("---->", "https://www.giftapp.example/api/v1/wallet/withdraw" + "");
        OkHttpUtils.post().url("https://www.giftapp.example/api/v1/wallet/withdraw")
                .addHeader("Accept", "application/json")
                .addHeader("Authorization", "Bearer " + api_token)
                .addParams("id", bank_id)
                .addParams("money", editTextMoney.getText().toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        frameLayoutAnim.setVisibility(View.GONE);
                        Toast.makeText(mContext, "请求失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("----->", response + "");
                        // The overlay is hidden before the response is checked, so it disappears
                        // on acceptance and on rejection alike.
                        frameLayoutAnim.setVisibility(View.GONE);
                        if (ParseJson.parse(mContext, response)) {
                            Intent intent = new Intent(mContext, WalletActivity.class);
                            // FLAG_ACTIVITY_CLEAR_TOP returns to an existing WalletActivity in the
                            // task and finishes the activities above it, and finish() closes this
                            // screen as well.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        }
                    }
                });

    }
}
