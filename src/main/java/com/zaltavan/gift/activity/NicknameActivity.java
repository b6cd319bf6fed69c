/*
 * Lets the user change their nickname. A right-hand title action checks that the field is not
 * empty, shows a loading overlay and posts the name with the stored bearer token to the
 * user-update endpoint. On a response that ParseJson.parse accepts, the new name is saved to
 * SPUtils under "nickname" and the screen closes. On any other response the user stays on the
 * screen.
 */
package com.zaltavan.gift.activity;

import android.app.Activity;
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
 * 修改昵称
 */
public class NicknameActivity extends BaseActivity{
    @BindView(R.id.editText_name)
    EditText editTextName;
    @BindView(R.id.frameLayout_anim)
    FrameLayout frameLayoutAnim;

    private Activity mContext;
    private String api_token;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nickname);
        ButterKnife.bind(this);
        mContext = this;
        // Keeps the soft keyboard hidden when the screen opens, until the user taps the field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        initData();
        initView();
    }

    private void initData() {
        api_token = (String) SPUtils.get(mContext, "api_token", "");
    }

    private void initView() {
        setBackBtn();
        setTitle("修改昵称");
        // The title's right-hand action is labelled "确认". onRBtnClick below validates the field
        // and submits it.
        setTitleR("确认");
    }

    @Override
    public void onRBtnClick() {
        super.onRBtnClick();
        // Only a completely empty field is rejected. A name made only of spaces passes and is sent
        // as typed.
        if(!"".equals(editTextName.getText().toString())){
            frameLayoutAnim.setVisibility(View.VISIBLE);
            doPostNickname();
        }else{
            Toast.makeText(mContext,"昵称不能为空",Toast.LENGTH_SHORT).show();
        }
    }

    private void doPostNickname(){
        final String nickname = editTextName.getText().toString();
        OkHttpUtils.post()
                .url("https://www.giftapp.example/api/v1/user/update")
                .addHeader("Accept", "application/json")
                .addHeader("Authorization", "Bearer " + api_token)
                .addParams("nickname",nickname)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        frameLayoutAnim.setVisibility(View.GONE);
                        Toast.makeText(mContext,"请求失败",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("----->",""+ response);
                        // The overlay is hidden before the body is checked, so a rejected response
                        // also clears it. The screen then stays open for another try.
                        frameLayoutAnim.setVisibility(View.GONE);
                        if(ParseJson.parse(mContext, response)) {
                            // The name sent is what gets saved, even if the field was edited while
                            // the request was running.
                            SPUtils.put(mContext, "nickname", nickname);
                            finish();
                        }
                    }
                });
    }
}
