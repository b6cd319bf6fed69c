/*
 * Shows a launch screen that, on first launch, asks the user to accept the privacy policy and user
 * agreement before going on, and otherwise moves straight on. onCreate reads the stored token, uid
 * and first-launch flag from SPUtils. A non-empty flag goes directly to doThread; an empty one
 * opens startDialog, whose agree button stores the flag and then calls doThread. doThread posts a
 * message from a background thread to mHandler, which starts mIntent with the check_update extra
 * and finishes the splash.
 */
package com.zaltavan.gift.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.zaltavan.gift.R;
import com.zaltavan.gift.util.SPUtils;

/**
 * app 启动欢迎界面Activity
 */

public class SplashActivity extends AppCompatActivity {

    // 定义为常量数值,目前这个值暂定为1，也可以是其它
    private static final int CHECK_UPDATE = 1;

    // Handler跳转消息常量值定义
    private static final int SWITCH_MAINACTIVITY = 1000;
    private static final int SWITCH_LOGINACTIVITY = 1002;

    // 初始时拟使用匿名Intent
    private Intent mIntent = new Intent();

    /**
     * Read in onCreate with an empty default; doThread checks whether either one is empty to
     * choose which message to send.
     */
    private String api_token;
    private String uid;

    /**
     * Empty until the user agrees in the dialog, which stores 1; cancel stores empty again, so the
     * dialog returns on every launch until the user agrees.
     */
    private String isFirstEnterApp;
    /**
     * How long doThread's thread waits before its own finish() call: 2000 ms on a normal launch,
     * lowered to 500 after the user agrees.
     */
    private int sleep_millis = 2000;

    private Activity mContext;

    /**
     * Built with the no-argument constructor while the activity is constructed, so it uses that
     * thread's looper, and handleMessage runs there even though doThread sends from a background
     * thread.
     */
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                // Both cases point mIntent at MainActivity, so the extras added in onCreate go
                // with it, and then finish the splash so back does not return to it.
                case SWITCH_LOGINACTIVITY:
                    mIntent.setClass(SplashActivity.this, MainActivity.class);
                    startActivity(mIntent);
                    finish();
                    break;

                case SWITCH_MAINACTIVITY:
                    mIntent.setClass(SplashActivity.this, MainActivity.class);
                    startActivity(mIntent);
                    finish();
                    break;
            }
            super.handleMessage(msg);
        }

    }; // end Handler

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        mContext = this;

        // A missing key reads as an empty string, which doThread routes to SWITCH_LOGINACTIVITY.
        api_token = (String) SPUtils.get(this, "api_token", "");
        uid = (String) SPUtils.get(this, "uid", "");

        // 匿名Intent封装到Bundle
        Bundle bd = new Bundle();
        bd.putInt("check_update", CHECK_UPDATE);
        mIntent.putExtras(bd);

        isFirstEnterApp = (String) SPUtils.get(mContext, "is_first_enter_app", "");
        // Any stored non-empty value skips the agreement dialog; the empty default means a first
        // launch or an earlier refusal.
        if (!"".equals(isFirstEnterApp)) {
            doThread();
        } else {
            startDialog();
        }
    }


    private void doThread() {
        // 启动线程跳转到首页
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A delay of 0 queues the message for the handler at once: an empty token or uid
                // selects SWITCH_LOGINACTIVITY, otherwise SWITCH_MAINACTIVITY.
                if("".equals(api_token) || "".equals(uid))  {
                    mHandler.sendEmptyMessageDelayed(SWITCH_LOGINACTIVITY, 0);

                } else {
                    // 进入应用首页
                    mHandler.sendEmptyMessageDelayed(SWITCH_MAINACTIVITY, 0);

                }

                // The message is sent before the sleep, so the screen switch does not wait for
                // sleep_millis; only this thread's finish() call does.
                try {
                    Thread.sleep(sleep_millis);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                finish();
            }

        }).start();
    }

    // dialog_initmate
    public void startDialog() {

        // show() comes before the window's setContentView so the custom layout replaces the
        // dialog's built content. setCancelable(false) keeps back presses and outside taps from
        // closing it, so only the agree button dismisses it.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setContentView(R.layout.dialog_initmate);
            window.setGravity(Gravity.CENTER);

            TextView tv_content = window.findViewById(R.id.tv_content);
            TextView tv_cancel = window.findViewById(R.id.tv_cancel);
            TextView tv_agree = window.findViewById(R.id.tv_agree);

            SpannableStringBuilder builder = new SpannableStringBuilder();
            String str = "    感谢您对本公司的支持!本公司非常重视您的个人信息和隐私保护。为了更好地保障" +
                    "您的个人权益，在您使用我们的产品前，请务必审慎阅读《隐私政策》和《用户协议》" +
                    "内的所有条款，尤其是:\n " +
                    "1.我们对您的个人信息的收集/保存/使用/对外提供/保护等规则条款，" +
                    "以及您的用户权利等条款;\n" +
                    " 2. 约定我们的限制责任、免责条款;\n" +
                    " 3.其他以颜色或加粗进行标识的重要条款。\n" +
                    "如您对以上协议有任何疑问，可通过人工客服或发邮件与我们联系。您点击“同意并继续”" +
                    "的行为即表示您已阅读完毕并同意以上协议的全部内容。如您同意以上协议内容，请点击“同意”" +
                    "，开始使用我们的产品和服务!";
            builder.append(str);

            //隐私政策
            final String PRIVACY_XIEYI = "《隐私政策》";
            // Each title occurs once in str, so indexOf here and lastIndexOf below both find that
            // occurrence; each span covers the six characters of the bracketed title, from start
            // to start + 6.
            final int privacy_start = str.indexOf(PRIVACY_XIEYI);
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    Intent intent = new Intent();
                    // Opens WebActivity with the policy page address in jump_url; the agreement
                    // span below does the same with the terms page.
                    intent.setClass(mContext, WebActivity.class);
                    intent.putExtra("jump_url", "https://www.shop.example/index/privacy");
                    startActivity(intent);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);

                    // Runs after the default link styling, so the red color and the removed
                    // underline override it.
                    ds.setColor(getResources().getColor(R.color.color_red));
                    ds.setUnderlineText(false);
                }
            }, privacy_start, privacy_start + PRIVACY_XIEYI.length(), 0);


            //用户协议
            final String USER_XIEYI = "《用户协议》";
            int user_start = str.lastIndexOf(USER_XIEYI);
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, WebActivity.class);
                    intent.putExtra("jump_url", "https://www.shop.example/index/terms");
                    startActivity(intent);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);

                    ds.setColor(getResources().getColor(R.color.color_red));
                    ds.setUnderlineText(false);
                }
            }, user_start, user_start + USER_XIEYI.length(), 0);


            // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans.
            tv_content.setMovementMethod(LinkMovementMethod.getInstance());
            tv_content.setText(builder, TextView.BufferType.SPANNABLE);

            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Storing empty keeps the first-launch state. The dialog stays open because it
                    // cannot be cancelled, so the user can still agree.
                    SPUtils.put(mContext, "is_first_enter_app", "");
                    Toast.makeText(SplashActivity.this, "您不同意协议将无法启用该APP", Toast.LENGTH_SHORT).show();
                }
            });

            tv_agree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is stored before doThread so later launches skip the dialog, and
                    // sleep_millis is set to 500 before the new thread reads it.
                    SPUtils.put(mContext, "is_first_enter_app", "1");
                    dialog.cancel();

                    sleep_millis = 500;

                    doThread();
                }
            });


        }

    }

}
