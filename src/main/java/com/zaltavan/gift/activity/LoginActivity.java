/*
 * Second step of phone-number login: the screen gets a mobile number and optional WeChat ids from
 * its launch extras, asks the server to text a verification code to that number, then posts the
 * number, the typed code and the ids to the login endpoint. A successful SMS request starts a
 * Handler countdown that reposts itself each second and keeps the resend link disabled until it
 * reaches zero. A successful login clears stored preferences except the music and pay choices,
 * saves the returned user fields through SPUtils, and replaces the task with MainActivity.
 * ButterKnife.bind in onCreate fills the view fields, so it must run before initData and initView
 * touch any view.
 */
package com.zaltavan.gift.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.zaltavan.gift.R;
import com.zaltavan.gift.model.UserPOJO;
import com.zaltavan.gift.util.ParseJson;
import com.zaltavan.gift.util.SPUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

//手机号验证码登录
public class LoginActivity extends AppCompatActivity {

    @BindView(R.id.textView_Title)
    TextView textViewTitle;
    @BindView(R.id.textView_titleRight)
    TextView textViewTitleRight;
    @BindView(R.id.imageView_gift)
    ImageView imageViewGift;
    @BindView(R.id.textView_username)
    TextView textViewUsername;
    @BindView(R.id.textView_username_clear)
    TextView textViewUsernameClear;
    @BindView(R.id.textView_password)
    TextView textViewPassword;
    @BindView(R.id.editText_login_password)
    EditText editTextLoginPassword;
    @BindView(R.id.textView_password_clear)
    TextView textViewPasswordClear;
    @BindView(R.id.button_login_toLogin)
    Button buttonLoginToLogin;
    @BindView(R.id.frameLayout_anim)
    FrameLayout frameLayoutAnim;
    @BindView(R.id.textView_verification_code)
    TextView textViewVerificationCode;
    @BindView(R.id.editText_verification_code)
    EditText editTextVerificationCode;
    @BindView(R.id.textView_verification_code_get)
    TextView textViewVerificationCodeGet;
    @BindView(R.id.base_backLayout)
    RelativeLayout baseBackLayout;
    @BindView(R.id.title_phone)
    TextView titlePhone;

    /**
     * Same object as this; it is kept so the anonymous callbacks can show toasts, start activities
     * and call finish.
     */
    private Activity mContext;

    /**
     * Time of the last accepted login tap in milliseconds; the starting value of 0 lets the first
     * tap through.
     */
    private long lastTime = 0;
    /**
     * Set only from launch extras, so it stays empty when the activity starts without extras.
     */
    private String mobile = "";
    private String wx_openid = "";
    private String wx_unionid = "";
    /**
     * Countdown message shared by doPostCode, which sends the first tick, and the handler, which
     * obtains each following one.
     */
    private Message message;
    /**
     * Counts down from 61, so the first tick shows 60 and the label runs from 60 down to 0 over
     * about a minute before it resets.
     */
    private int recLen = 61;
    @SuppressLint("HandlerLeak")
    final Handler handler = new Handler() {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            // Only what == 1 is a countdown tick; any other message is just passed to the
            // superclass.
            if (msg.what == 1) {
                recLen--;

                textViewVerificationCodeGet.setText("(" + recLen + ")秒后重发");
                // Example: at recLen 1 the tick decrements to 0 and briefly writes (0), then takes
                // the else branch, which restores the label, re-enables taps and sets recLen back
                // to 61 for the next request.
                if (recLen > 0) {
                    message = handler.obtainMessage(1);
                    handler.sendMessageDelayed(message, 1000);      // send message
                } else {
                    textViewVerificationCodeGet.setText("获取验证码");
                    textViewVerificationCodeGet.setClickable(true);
                    recLen = 61;
                }
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding has to come before initData and initView, because both write to bound views.
        ButterKnife.bind(this);
        mContext = this;
        initData();
        initView();
    }

    @SuppressLint("SetTextI18n")
    private void initData() {
        // With no extras there is no number, no subtitle and no automatic SMS request.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mobile = bundle.getString("mobile", "");
            wx_openid = bundle.getString("wx_openid", "");
            wx_unionid = bundle.getString("wx_unionid", "");
            titlePhone.setText("短信已下发至" + mobile);
            // Shows the loading overlay; both callbacks of doPostCode hide it again.
            frameLayoutAnim.setVisibility(View.VISIBLE);
            doPostCode(mobile);
        }
    }

    private void initView() {
        textViewTitle.setText("登录");
        baseBackLayout.setVisibility(View.VISIBLE);
        Typeface fontFace = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");  //字体库中提前导入字体
        textViewUsername.setTypeface(fontFace);
        textViewPassword.setTypeface(fontFace);
        textViewUsernameClear.setTypeface(fontFace);
        textViewPasswordClear.setTypeface(fontFace);
        textViewVerificationCode.setTypeface(fontFace);
        // The clear control for this field is visible only while the field holds text.
        editTextLoginPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    textViewPasswordClear.setVisibility(View.VISIBLE);
                } else {
                    textViewPasswordClear.setVisibility(View.GONE);
                }
            }
        });

    }

    @OnClick({R.id.textView_titleRight, R.id.textView_username_clear, R.id.textView_password_clear, R.id.button_login_toLogin, R.id.textView_verification_code_get, R.id.base_backLayout,R.id.textView_user_protocol})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.textView_user_protocol:
                startActivity(new Intent(mContext,ProtocolActivity.class));
                break;
            case R.id.base_backLayout:
                finish();
                break;
            case R.id.textView_verification_code_get: //发送短信接口
                // Hides the keyboard and shows the overlay before requesting a new code for the
                // stored number.
                InputMethodManager imm2 = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm2.hideSoftInputFromWindow(editTextVerificationCode.getWindowToken(), 0);
                frameLayoutAnim.setVisibility(View.VISIBLE);
                doPostCode(mobile);
                break;
            case R.id.textView_password_clear:
                editTextLoginPassword.setText("");
                break;
            case R.id.button_login_toLogin:
                // Taps within 2000 ms of the last accepted tap are ignored. lastTime is updated
                // before the empty check, so even an empty-code tap that gets rejected starts a
                // new 2-second window.
                if (System.currentTimeMillis() - lastTime > 2000) {
                    lastTime = System.currentTimeMillis();
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(editTextVerificationCode.getWindowToken(), 0);
                    // Only an empty code is rejected here; any other text goes to the server.
                    if (editTextVerificationCode.getText().toString().equals("")) {
                        Toast.makeText(mContext, "验证码不能为空", Toast.LENGTH_SHORT).show();
                    } else {
                        frameLayoutAnim.setVisibility(View.VISIBLE);
                        doPostLogin();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Requests an SMS code for phone and sends ver_str, the phone plus a fixed suffix run through
     * two MD5 passes, alongside it.
     */
    private void doPostCode(String phone) {
        String ver_str = md5(phone + "YOUR_VER_STR_SALT", 2);
        Log.e("md5====0",ver_str);
        OkHttpUtils
                .post()
                .url("https://www.giftshop.example/api/v1/smscode")
                .addHeader("Accept", "application/json")
                .addHeader("Authorization", "Bearer")
                .addParams("mobile", phone)
                .addParams("ver_str", ver_str)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        frameLayoutAnim.setVisibility(View.GONE);
                        Toast.makeText(mContext, "操作失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("----->", "" + response);
                        frameLayoutAnim.setVisibility(View.GONE);
                        ParseJson.parse(mContext, response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String code = jsonObject.optString("code");
                            // Code "1" schedules the first countdown tick one second later and
                            // disables the resend link until the handler re-enables it; "0" and
                            // any other value leave the link usable.
                            if ("1".equals(code)) {
                                message = handler.obtainMessage(1);
                                handler.sendMessageDelayed(message, 1000);      // send message
                                textViewVerificationCodeGet.setClickable(false);
                            }else if("0".equals(code)){
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 32位MD5加密
     *
     * @param content -- 待加密内容
     * @param count   -- 加密次数
     */
    public static String md5(String content, int count) {
        // count is the total number of MD5 passes: with count 2, content is hashed and then the
        // resulting 32-character hex string is hashed again, while a count of 1 or less gives a
        // single pass. Empty or null content returns "" without hashing.
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        String result = md5(content);
        Log.e("md5====1",result);
        for (int i = 0; i < count - 1; i++) {
            result = md5(result);
            Log.e("md5====2",result);
        }
        return result;
    }

    /**
     * Hashes content with MD5 and returns the 16-byte digest as 32 lowercase hex characters; empty
     * or null input returns "", and so does a platform that has no MD5 algorithm.
     */
    private static String md5(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            byte[] bytes = md5.digest(content.getBytes());
            String result = "";
            for (byte b : bytes) {
                // Masking with 0xff turns the signed byte into 0..255, so -1 becomes 255 and then
                // "ff". One-digit results such as 0x0a giving "a" are padded below, so each byte
                // adds exactly two characters.
                String temp = Integer.toHexString(b & 0xff);
                if (temp.length() == 1) {
                    temp = "0" + temp; // 1得到01
                }
                result += temp;
            }
            return result;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Posts the stored mobile, the typed code and the WeChat ids to the login endpoint; the ids
     * are empty strings when the extras lacked them.
     */
    private void doPostLogin() {
        Log.i("---->", "https://www.giftshop.example/api/v1/login" + "");
        OkHttpUtils
                .post()
                .url("https://www.giftshop.example/api/v1/login")
                .addHeader("Accept", "application/json")
                .addHeader("Authorization", "Bearer")
                .addParams("mobile", mobile)
                .addParams("code", editTextVerificationCode.getText().toString())
                .addParams("wechatopenid", wx_openid)
                .addParams("wechatunionid", wx_unionid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        frameLayoutAnim.setVisibility(View.GONE);
                        Toast.makeText(mContext, "登录请求失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        frameLayoutAnim.setVisibility(View.GONE);
                        // The response is read as a logged-in user only when ParseJson.parse
                        // returns true.
                        boolean stateRes = ParseJson.parse(mContext, response);
                        if (stateRes) {
                            // music and pay are read before the clear so that they survive it;
                            // empty values default to "1" and "2".
                            String music = (String) SPUtils.get(mContext, "music", "");
                            String pay = (String) SPUtils.get(mContext, "pay", "");
                            if ("".equals(music)) {
                                music = "1";
                            }
                            if ("".equals(pay)) {
                                pay = "2";
                            }
                            // Removes every stored value, including any earlier account's fields,
                            // before the new user's values are written.
                            SPUtils.clear(mContext);

                            Gson gson = new Gson();
                            // Gson maps the whole response body, and each field below is taken
                            // from getData().
                            UserPOJO userPOJO = gson.fromJson(response, UserPOJO.class);
                            SPUtils.put(mContext, "is_first_enter_app", "1");
                            SPUtils.put(mContext, "name", userPOJO.getData().getName());
                            SPUtils.put(mContext, "nickname", userPOJO.getData().getNickname() + "");
                            SPUtils.put(mContext, "uid", userPOJO.getData().getUid());
                            SPUtils.put(mContext, "api_token", userPOJO.getData().getApi_token());
                            SPUtils.put(mContext, "mobile", userPOJO.getData().getMobile());
                            SPUtils.put(mContext, "chat_pwd", userPOJO.getData().getChat_pwd());
                            SPUtils.put(mContext, "money", userPOJO.getData().getMoney());
                            SPUtils.put(mContext, "coupon_count", userPOJO.getData().getCoupon_count());
                            SPUtils.put(mContext, "ticket", userPOJO.getData().getTicket());
                            SPUtils.put(mContext, "integral", userPOJO.getData().getIntegral());
                            SPUtils.put(mContext, "agent_status", userPOJO.getData().getAgent_status());
                            SPUtils.put(mContext, "is_dealer", userPOJO.getData().getIs_dealer());
                            SPUtils.put(mContext, "is_agent", userPOJO.getData().getIs_agent());

                            SPUtils.put(mContext, "music", music);
                            SPUtils.put(mContext, "pay", pay);

                            Intent startMainActivity = new Intent();
                            startMainActivity.setClass(mContext, MainActivity.class);
                            // NEW_TASK together with CLEAR_TASK removes this screen and everything
                            // beneath it, so going back from MainActivity does not return to
                            // login.
                            startMainActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            mContext.startActivity(startMainActivity);
                            mContext.finish();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The resend countdown reposts itself every second; it ends with the screen.
        handler.removeCallbacksAndMessages(null);
    }
}
