/*
 * Agent-application screen that fetches the user's application status for a given agent type and
 * shows the points value plus a button that matches that status. The type extra ("0" or "1") is
 * sent with the status request and reused for button text and for the apply screen. The status
 * returned by the server is kept in a field, and the button opens AgentApplyActivity only when it
 * is "2" or "3".
 */
package com.zaltavan.gift.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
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

/**
 * 加盟代理页
 */
public class AgentActivity extends BaseActivity {

    @BindView(R.id.textView_integral)
    TextView textViewIntegral;
    @BindView(R.id.button_agent)
    Button buttonAgent;
    @BindView(R.id.frameLayout_anim)
    FrameLayout frameLayoutAnim;
    @BindView(R.id.textView_failure)
    TextView textViewFailure;
    /**
     * Set to this activity in onCreate and used for preferences and toasts.
     */
    private Activity mContext;

    private String api_token = "";
    /**
     * Starts as "3", so a tap before the status reply arrives, or after a failed request, still
     * opens the apply screen.
     */
    private String status = "3"; //默认状态是3

//    从哪个二级界面过来的
    private String type = ""; //0：代表是加盟一级代理，1：代表加盟总代理

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent);
        ButterKnife.bind(this);

        mContext = this;
        initData();
        initView();
    }

//    初始化
    private void initData() {
        // Both values must be read before initView, which starts the status request with them.
        api_token = (String) SPUtils.get(mContext,"api_token","");
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            type = bundle.getString("type","");
        }
    }

//    初始化界面
    private void initView() {
        // The status request is sent once per creation of this screen; there is no refresh
        // elsewhere in the class.
        setBackBtn();
        setTitle("加盟代理");
//        在初始化数据
        doPostInit();
    }

//    通过网络接口得到的最初的数据
    private void doPostInit() {
        // The type field is sent as a form parameter so the server reports the status for that
        // agent level.
        OkHttpUtils.post().url("https://www.shop.example/api/v1/agent/status").addHeader("Accept", "application/json")
                .addHeader("Authorization", "Bearer " + api_token)
                .addParams("type",type).build().execute(new StringCallback() {
            // On failure the button keeps its layout text and status stays "3".
            @Override
            public void onError(Call call, Exception e, int id) {
                frameLayoutAnim.setVisibility(View.GONE);
                Toast.makeText(mContext,"请求失败",Toast.LENGTH_SHORT).show();
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(String response, int id) {
                Log.i("----->", "" + response);
                // The overlay is hidden before parsing, so it disappears even when the reply is
                // rejected or malformed.
                frameLayoutAnim.setVisibility(View.GONE);
                boolean parse = ParseJson.parse(mContext, response);
                if (parse) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // The fields are read with optString, so a missing key yields an empty
                        // string rather than an exception.
                        JSONObject data = jsonObject.optJSONObject("data");
                        String integral = data.optString("integral");
                        // Stored in the field so onViewClicked can decide whether a tap starts an
                        // application.
                        status = data.optString("status");
                        String status_name = data.optString("status_name");
                        String reason = data.optString("reason");
//                        设置相应的参数
                        textViewIntegral.setText(integral);
//                        设置按钮相应的文字
                        if("0".equals(status)){
                            // Status "0" and "1" set the same text for either type; "2" and "3"
                            // depend on type, and a type other than "0" or "1" leaves the button
                            // text unchanged.
                            buttonAgent.setText("审核中");
                        }else if("1".equals(status)){
                            buttonAgent.setText("审核通过");
                        }else if("2".equals(status)){
                            if("0".equals(type)) {
                                buttonAgent.setText("重新申请一级代理");
                            }else if("1".equals(type)){
                                buttonAgent.setText("重新申请总代理");
                            }
                            // Only the failed case ("2") fills the failure view, using the
                            // server's reason, e.g. reason "x" shows "审核失败 : x".
                            textViewFailure.setText("审核失败 : "+reason);
                        }else if("3".equals(status)){
                            // Status "3" is the no-application-yet case, the same value the field
                            // starts with.
                            if("0".equals(type)) {
                                buttonAgent.setText("申请成为一级代理");
                            }else if("1".equals(type)){
                                buttonAgent.setText("申请成为总代理");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @OnClick(R.id.button_agent)
    public void onViewClicked() {
        // Under review ("0") and approved ("1") ignore taps; failed ("2") and not yet applied
        // ("3") go to the apply form with the same type.
        if ("3".equals(status)||"2".equals(status)) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
//            从哪个界面跳过来的
            bundle.putString("type",type);
            intent.putExtras(bundle);
            intent.setClass(this, AgentApplyActivity.class);
            startActivity(intent);
        }
    }
}
