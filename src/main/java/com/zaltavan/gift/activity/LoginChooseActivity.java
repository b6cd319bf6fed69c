/*
 * Takes the phone number typed on this screen and, once CheckInput's judgePhonenum accepts it,
 * opens LoginActivity with it as the "mobile" extra; the back label just finishes the activity.
 */
package com.zaltavan.gift.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.zaltavan.gift.R;
import com.zaltavan.gift.util.CheckInput;

/**
 * 登录入口: asks for the phone number, then LoginActivity sends the SMS code and logs in.
 */
public class LoginChooseActivity extends AppCompatActivity {

    private EditText editTextPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_choose);
        editTextPhone = findViewById(R.id.editText_phone);
        findViewById(R.id.textView_back).setOnClickListener(v -> finish());
        findViewById(R.id.button_next).setOnClickListener(v -> {
            // Trimmed before the check, so surrounding spaces neither fail validation nor reach
            // LoginActivity.
            String mobile = editTextPhone.getText().toString().trim();
            if (CheckInput.getInstance().judgePhonenum(mobile, this)) {
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("mobile", mobile);
                // Both wx extras are sent as empty strings on this path.
                intent.putExtra("wx_openid", "");
                intent.putExtra("wx_unionid", "");
                startActivity(intent);
            }
        });
    }
}
