/*
 * Builds the account settings screen. It reads the saved token and nickname from SPUtils, then
 * fills in the cache size, the app version and a music switch. Every bound click goes through
 * onViewClicked. Clearing the cache, logging out and deleting the account each go through an
 * AlertView. The activity itself receives those dialogs' button presses in onItemClick and tells
 * the dialogs apart by object reference. Both logout paths end in logout(), which wipes stored
 * preferences except a few kept keys and restarts at LoginChooseActivity in a fresh task.
 */
package com.zaltavan.gift.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnDismissListener;
import com.bigkoo.alertview.OnItemClickListener;
import com.suke.widget.SwitchButton;
import com.vector.update_app.UpdateAppManager;
import com.zaltavan.gift.R;
import com.zaltavan.gift.http.UpdateAppHttpUtil;
import com.zaltavan.gift.util.CacheManager;
import com.zaltavan.gift.util.ParseJson;
import com.zaltavan.gift.util.SPUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is the item-click and dismiss listener for all three of its dialogs, so any dialog
 * button press lands in onItemClick.
 */
public class SettingActivity extends BaseActivity implements OnItemClickListener, OnDismissListener {
    @BindView(R.id.textView_settingClearCache_right)
    TextView textViewSettingClearCacheRight;
    @BindView(R.id.textView_settingClearCache_input)
    TextView textViewSettingClearCacheInput;
    @BindView(R.id.relativeLayout_settingClearCache)
    RelativeLayout relativeLayoutSettingClearCache;
    @BindView(R.id.textView_settingCheckUpdate_right)
    TextView textViewSettingCheckUpdateRight;
    @BindView(R.id.textView_settingCheckUpdate_input)
    TextView textViewSettingCheckUpdateInput;
    @BindView(R.id.relativeLayout_settingCheckUpdate)
    RelativeLayout relativeLayoutSettingCheckUpdate;
    @BindView(R.id.button_settingLogOut)
    Button buttonSettingLogOut;
    @BindView(R.id.frameLayout_anim)
    FrameLayout frameLayoutAnim;
    /**
     * Set to this in onCreate before initData runs. Every SPUtils call, toast and dialog here uses
     * it, so it must be assigned first.
     */
    private Activity mContext;
    private AlertView mAlertViewClearCache;
    /**
     * Built once in initAlert and reused on every show. onItemClick matches them by reference, so
     * they must not be rebuilt between show and click.
     */
    private AlertView alertLogout, alertLogoutThorough;
    @BindView(R.id.textView_nickName_right)
    TextView textViewNickNameRight;
    @BindView(R.id.textView_nickName_input)
    TextView textViewNickNameInput;
    @BindView(R.id.relativeLayout_nickName)
    RelativeLayout relativeLayoutNickName;
    @BindView(R.id.switch_button)
    SwitchButton switchButton;
    /**
     * Loaded from SPUtils in initData and sent as the Bearer token when deleting the account. It
     * stays empty if no token was saved.
     */
    private String api_token = "";
    /**
     * Read once at create time for the first render. onResume reads the stored value again and
     * does not update this field.
     */
    private String nickname = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Must run after setContentView so the bound fields resolve against the inflated layout,
        // and before initView, which uses them.
        ButterKnife.bind(this);
        mContext = this;
        // Order matters: initData must fill nickname before initView writes it to the label, and
        // initView must run before initAlert.
        initData();
        initView();
        initAlert();
    }

    private void initData() {
        api_token = (String) SPUtils.get(mContext, "api_token", "");
        nickname = (String) SPUtils.get(mContext, "nickname", "");
    }

    @SuppressLint("SetTextI18n")
    private void initView() {
        setBackBtn();
        setTitle("我的账号");
        // The same asset font is applied to the three right-side labels, so their text draws with
        // it instead of the default face.
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
        textViewSettingClearCacheRight.setTypeface(typeFace);
        textViewSettingCheckUpdateRight.setTypeface(typeFace);
        textViewNickNameRight.setTypeface(typeFace);
        textViewNickNameInput.setText(nickname);
        // Cache size and version share one try. If the cache size lookup throws, the version label
        // is left unset as well.
        try {
            textViewSettingClearCacheInput.setText("" + CacheManager.getTotalCacheSize(mContext));
            textViewSettingCheckUpdateInput.setText("V" + getVersionName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        //设置默认选中状态
        String music = (String) SPUtils.get(mContext, "music", "");
        // Any stored value other than "1" shows the switch off, including the empty default on
        // first run.
        if ("1".equals(music)) {
            switchButton.setChecked(true);
        } else {
            switchButton.setChecked(false);
        }
        //设置点击监听
        switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    SPUtils.put(mContext, "music", "1");
                }
                else {
                    SPUtils.put(mContext, "music", "0");
                }
            }
        });

    }

    private void initAlert() {

        // The confirm button "确定" is the only entry in the button array. onItemClick treats
        // position 0 as confirm and any other position as cancel.
        alertLogout = new AlertView("提示", "是否确定退出当前账号", "取消", new String[]{"确定"},
                null, mContext, AlertView.Style.Alert, this)
                .setCancelable(true)
                .setOnDismissListener(this);

        alertLogoutThorough = new AlertView("提示", "注销账号将无法恢复，您真的要注销吗?", "取消", new String[]{"确定"},
                null, mContext, AlertView.Style.Alert, this)
                .setCancelable(true)
                .setOnDismissListener(this);
    }

    // 获取应用版本名
    private String getVersionName() throws Exception {
        PackageManager packageManager = getPackageManager();
        PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        // Unlike getAppVersionName, a failed lookup here throws to the caller, which in initView
        // is caught by the shared try.
        return packInfo.versionName;
    }

    // 获取应用版本号
    private int getVersionCode() throws Exception {
        PackageManager packageManager = getPackageManager();
        PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        return packInfo.versionCode;
    }

    /**
     * Each of these ids is wired to this method in SettingActivity_ViewBinding. The switch picks
     * the action by the clicked view's id.
     */
    @OnClick({R.id.button_settingLogOut, R.id.logout_thorough,R.id.policy_txt,R.id.protocol_txt,R.id.relativeLayout_nickName,
            R.id.relativeLayout_settingClearCache, R.id.relativeLayout_settingCheckUpdate})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.relativeLayout_settingClearCache:
                // A new clear-cache dialog is made on every click. It replaces the reference that
                // onItemClick compares against, so only the latest dialog's buttons act.
                mAlertViewClearCache = new AlertView("提示", "确定清除所有缓存?", "取消", new String[]{"确定"}, null, this, AlertView.Style.Alert, this).setCancelable(true).setOnDismissListener(this);
                mAlertViewClearCache.show();
                break;
            case R.id.relativeLayout_settingCheckUpdate:
                frameLayoutAnim.setVisibility(View.VISIBLE);
                doPostCheckUpdate();
                break;

            case R.id.button_settingLogOut:
                alertLogout.show();
                break;

                case R.id.logout_thorough:
                alertLogoutThorough.show();
                break;
            case R.id.relativeLayout_nickName:
                // The nickname is edited on another screen, and onResume refreshes the label when
                // the user returns.
                Intent nicknameIntent = new Intent(mContext, NicknameActivity.class);
                startActivity(nicknameIntent);
                break;
            case R.id.protocol_txt:
                // Both links open WebActivity, passing the page address in the "jump_url" extra.
                intent = new Intent();
                intent.setClass(mContext, WebActivity.class);
                intent.putExtra("jump_url", "https://www.app.example/index/terms");
                startActivity(intent);

                break;
            case R.id.policy_txt:
                intent = new Intent();
                intent.setClass(mContext, WebActivity.class);
                intent.putExtra("jump_url", "https://www.app.example/index/privacy");
                startActivity(intent);

                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // This local shadows the field, so the field keeps its create-time value while the label
        // shows the latest stored one.
        String nickname = (String) SPUtils.get(mContext, "nickname", "");
        textViewNickNameInput.setText(nickname);
    }

    //版本更新
    private void doPostCheckUpdate() {
        frameLayoutAnim.setVisibility(View.GONE);
        // This is null if the package lookup failed. String concatenation then puts the text null
        // into the update address.
        String version = getAppVersionName(mContext);
        try {
            PackageManager packageManager = getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = applicationInfo.metaData;
            // The key is read from this app's manifest meta-data, which GET_META_DATA makes
            // available on ApplicationInfo.
            String appKey = metaData.getString("UPDATE_APP_KEY");
            // UpdateAppManager sends the request through UpdateAppHttpUtil and acts on the reply
            // itself. Nothing is returned to this activity.
            new UpdateAppManager
                    .Builder()
                    //当前Activity
                    .setActivity(this)
                    //必须设置，更新地址
                    .setUpdateUrl("https://www.app.example/app_update/comparison?appKey=" + appKey + "&version=" + version)
                    //实现httpManager接口的对象
                    .setHttpManager(new UpdateAppHttpUtil())
                    .build().update();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取当前应用版本名
     *
     * @return 应用版本名
     */
    public static String getAppVersionName(Context context) {
        // Logs the failure and returns null instead of throwing, so callers must accept a null
        // version.
        String tag = "VersionInfo";
        String versionName = null;
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(),
                            0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            Log.e(tag, "Exception", e);
        }
        return versionName;
    }


    private void logout() {
        // These three values are read before clear() and written back after it. The phone number,
        // the music setting and the "pay" entry survive logout, while the token and nickname do
        // not.
        String mobile = (String) SPUtils.get(mContext, "mobile", "");
        String music = (String) SPUtils.get(mContext, "music", "");
        String pay = (String) SPUtils.get(mContext, "pay", "");
        SPUtils.clear(mContext);

        // Ends the JMessageClient session as well as the local stored state.
        JMessageClient.logout();
        SPUtils.put(mContext, "is_first_enter_app", "1");
        SPUtils.put(mContext, "mobile", mobile);
        SPUtils.put(mContext, "music", music);
        SPUtils.put(mContext, "pay", pay);
        Intent refreIntent = new Intent(this, LoginChooseActivity.class);
        // NEW_TASK together with CLEAR_TASK removes this activity and the rest of its task, so
        // Back cannot return to screens from the old session.
        refreIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        Bundle bm = new Bundle();
        refreIntent.putExtras(bm);
        startActivity(refreIntent);

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onItemClick(Object o, int position) {
        // Dialogs are told apart by reference. A press from any other object matches none of the
        // branches and is ignored.
        if (o == mAlertViewClearCache) {
            // After clearing, the size is measured again, so the label shows whatever remains
            // rather than a fixed zero.
            if (position == 0) {
                CacheManager.clearAllCache(mContext);
                try {
                    textViewSettingClearCacheInput.setText("" + CacheManager.getTotalCacheSize(mContext));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (o == alertLogout) {
            if (position == 0) {
                logout();
            } else {
                alertLogout.dismiss();
            }
        } else if (o == alertLogoutThorough) {
            if (position == 0) {
                Log.i("---->", "https://www.app.example/api/v1/user/logout-thorough" + "");
                //注销账号
                OkHttpUtils.post().url("https://www.app.example/api/v1/user/logout-thorough")
                        .addHeader("Accept", "application/json")
                        .addHeader("Authorization", "Bearer " + api_token)
                        .build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        frameLayoutAnim.setVisibility(View.GONE);
                        Toast.makeText(mContext, "登录请求失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        Log.i("----->", response + "");
                        frameLayoutAnim.setVisibility(View.GONE);

                        // ParseJson.parse decides success. Its result, not the message text,
                        // controls whether logout() runs below.
                        boolean parse = ParseJson.parse(mContext, response);

                        try {

                            // If the reply is not valid JSON, construction throws here and
                            // logout() is skipped, even when parse returned true.
                            JSONObject obj = new JSONObject(response);

                            // optJSONObject returns null when "data" is absent or not an object,
                            // as in an error reply; the message is then empty.
                            JSONObject jobj = obj.optJSONObject("data");
                            String message = jobj == null ? "" : jobj.optString("message");

                            // An empty message still shows an empty toast; on success the account
                            // is logged out as 退出登录 does.
                            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                            if (parse) {
                                logout();
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                alertLogoutThorough.dismiss();
            }
        }
    }


    /**
     * Required by OnDismissListener. Closing any of the three dialogs has no further effect in
     * this activity.
     */
    @Override
    public void onDismiss(Object o) {

    }
}
