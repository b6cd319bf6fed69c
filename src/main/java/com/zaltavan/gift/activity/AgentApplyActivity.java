/*
 * Form screen where the user enters a name and mobile number to apply as an agent of the type
 * received from the previous screen. Tapping the right title button checks that both fields are
 * non-empty, shows the loading overlay and posts the application with the stored token. An
 * accepted reply goes back to AgentActivity with the same type, and this screen closes.
 */
package com.zaltavan.gift.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaltavan.gift.R;
import com.zaltavan.gift.util.ParseJson;
import com.zaltavan.gift.util.SPUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 申请代理
 */
public class AgentApplyActivity extends BaseActivity {

    @BindView(R.id.editText_name)
    EditText editTextName;
    @BindView(R.id.editText_phone)
    EditText editTextPhone;
    @BindView(R.id.frameLayout_anim)
    FrameLayout frameLayoutAnim;
    /**
     * Set to this activity in onCreate and used for preferences, toasts and the navigation intent.
     */
    private Activity mContext;
    /**
     * Read from preferences in initData and sent as a Bearer token.
     */
    private String api_token;
    /**
     * The default applies only when there are no extras; extras without a type key set it to an
     * empty string.
     */
    private String type = "0"; //type:0 为一级代理，1为总代理
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent_apply);
        ButterKnife.bind(this);

        // Keeps the keyboard hidden when the form first opens, until the user taps a field.
        mContext = this;
//        默认关闭软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.
                SOFT_INPUT_STATE_HIDDEN);
        // initData must come first so api_token and type are set before any request can be sent.
        initData();
        initView();
    }

    private void initData(){
        api_token = (String) SPUtils.get(mContext,"api_token","");
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            type = bundle.getString("type","");
        }
    }

    private void initView(){
        setBackBtn();
        setTitle("申请代理");
        // The right title button acts as the submit action handled in onRBtnClick.
        setTitleR("申请");
    }

    /**
     * Only exactly empty text is rejected; a field containing only spaces passes and is sent as
     * is.
     */
    @Override
    public void onRBtnClick() {
        super.onRBtnClick();
        if(!"".equals(editTextName.getText().toString())&&!"".equals(editTextPhone.getText().toString())){
            frameLayoutAnim.setVisibility(View.VISIBLE);
            doPostAgent();
        }else{
            Toast.makeText(mContext,"姓名和手机号码不能为空",Toast.LENGTH_SHORT).show();
        }
    }

//    申请代理接口
    private void doPostAgent() {
        // Sends type, name and mobile as form parameters, reading the field text at the moment of
        // sending.
        OkHttpUtils.post().url("https://www.shop.example/api/v1/agent/apply").addHeader("Accept", "application/json")
                .addHeader("Authorization", "Bearer " + api_token)
                .addParams("type",type)
                .addParams("name",editTextName.getText().toString())
                .addParams("mobile",editTextPhone.getText().toString()).build().execute(new StringCallback() {
            // On failure the form stays filled in so the user can submit again.
            @Override
            public void onError(Call call, Exception e, int id) {
                frameLayoutAnim.setVisibility(View.GONE);
                Toast.makeText(mContext,"请求失败",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.i("----->", "" + response);
                // Hidden before parsing, so a rejected reply also clears the overlay while the
                // screen stays open.
                frameLayoutAnim.setVisibility(View.GONE);
                // Only an accepted reply leaves the screen; otherwise the user remains on the
                // form.
                boolean parse = ParseJson.parse(mContext, response);
                if (parse) {
//                    跳转到加盟代理界面
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("type",type);
                    intent.putExtras(bundle);
                    // With CLEAR_TOP an AgentActivity already in the task is brought back by
                    // finishing the screens above it, and without SINGLE_TOP it is also recreated,
                    // so the status is fetched again.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.setClass(mContext, AgentActivity.class);
                    startActivity(intent);
                    // Ends this screen in case it is not cleared by the flag, for example when no
                    // AgentActivity was in the task.
                    finish();
                }
            }
        });
    }
}
