/*
 * Shows the signed-in user's profile tab: name, masked phone, balance counters, a message badge
 * and a list of rows that open other screens. When the view is created, the values cached under
 * SPUtils keys are shown right away. Each time the fragment goes from hidden to shown, a POST to
 * the profile endpoint refreshes them, writes the new values back under the same keys and updates
 * the bound views. The fields mContext, api_token and uid are set in onCreateView before any other
 * method reads them. The is_dealer value stored by the refresh decides where the join row leads.
 */
package com.zaltavan.gift.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.squareup.picasso.Picasso;
import com.zaltavan.gift.R;
import com.zaltavan.gift.activity.AddressActivity;
import com.zaltavan.gift.activity.AgentActivity;
import com.zaltavan.gift.activity.CouponActivity;
import com.zaltavan.gift.activity.ExchangeRecordActivity;
import com.zaltavan.gift.activity.IsAgentActivity;
import com.zaltavan.gift.activity.MainActivity;
import com.zaltavan.gift.activity.NewsActivity;
import com.zaltavan.gift.activity.RecordActivity;
import com.zaltavan.gift.activity.SettingActivity;
import com.zaltavan.gift.activity.WalletActivity;
import com.zaltavan.gift.activity.WebActivity;
import com.zaltavan.gift.util.CircleTransform;
import com.zaltavan.gift.util.SPUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link MineFragment#newInstance} factory method to
 * create an instance of this fragment.
 * 我
 */
public class MineFragment extends Fragment {
    @BindView(R.id.imageView_avatar)
    ImageView imageViewAvatar;
    @BindView(R.id.textView_name)
    TextView textViewName;
    @BindView(R.id.textView_money)
    TextView textViewMoney;
    @BindView(R.id.textView_integral)
    TextView textViewIntegral;
    @BindView(R.id.textView_coupon)
    TextView textViewCoupon;
    @BindView(R.id.textView_ticket)
    TextView textViewTicket;
    @BindView(R.id.textView_top_right)
    TextView textViewTopRight;
    @BindView(R.id.textView_news_right)
    TextView textViewNewsRight;
    @BindView(R.id.textView_wallet_right)
    TextView textViewWalletRight;
    @BindView(R.id.textView_address_right)
    TextView textViewAddressRight;
    @BindView(R.id.textView_record_right)
    TextView textViewRecordRight;
    @BindView(R.id.textView_join_right)
    TextView textViewJoinRight;
    @BindView(R.id.textView_acc_setting_right)
    TextView textViewAccSettingRight;
    @BindView(R.id.icon_wallet)
    TextView iconWallet;
    @BindView(R.id.icon_news)
    TextView iconNews;
    @BindView(R.id.icon_address)
    TextView iconAddress;
    @BindView(R.id.icon_record)
    TextView iconRecord;
    @BindView(R.id.icon_join)
    TextView iconJoin;
    @BindView(R.id.icon_acc_setting)
    TextView iconAccSetting;
    @BindView(R.id.textView_news_num)
    TextView textViewNewsNum;
    @BindView(R.id.textView_phone)
    TextView textViewPhone;
    @BindView(R.id.relativeLayout_top)
    RelativeLayout relativeLayoutTop;
    @BindView(R.id.relativeLayout_money)
    RelativeLayout relativeLayoutMoney;
    @BindView(R.id.relativeLayout_integral)
    RelativeLayout relativeLayoutIntegral;
    @BindView(R.id.relativeLayout_coupon)
    RelativeLayout relativeLayoutCoupon;
    @BindView(R.id.relativeLayout_ticket)
    RelativeLayout relativeLayoutTicket;
    @BindView(R.id.relativeLayout_news)
    RelativeLayout relativeLayoutNews;
    @BindView(R.id.relativeLayout_wallet)
    RelativeLayout relativeLayoutWallet;
    @BindView(R.id.relativeLayout_address)
    RelativeLayout relativeLayoutAddress;
    @BindView(R.id.relativeLayout_record)
    RelativeLayout relativeLayoutRecord;
    @BindView(R.id.relativeLayout_join)
    RelativeLayout relativeLayoutJoin;
    @BindView(R.id.relativeLayout_acc_setting)
    RelativeLayout relativeLayoutAccSetting;
    @BindView(R.id.icon_exchange_record)
    TextView iconExchangeRecord;
    @BindView(R.id.textView_exchange_record_right)
    TextView textViewExchangeRecordRight;

    /**
     * Keys shared by newInstance, which writes the arguments bundle, and onCreate, which reads it
     * back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Hold the two arguments copied in onCreate. They stay null when the fragment is made with the
     * plain constructor and no arguments.
     */
    private String mParam1;
    private String mParam2;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MineFragment.
     */
    public static MineFragment newInstance(String param1, String param2) {
        // Values go into the arguments bundle rather than fields, because the framework restores
        // arguments when it recreates the fragment.
        MineFragment fragment = new MineFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The framework recreates fragments through this no-argument constructor, so it must stay
     * public and empty.
     */
    public MineFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null when the fragment was built with the constructor instead of
        // newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        // Binding must come before initView, which writes to the bound views, and the Unbinder is
        // kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        // mContext must be set before initData and initView, because both pass it to SPUtils.
        mContext = getActivity();
        // initData runs first so that uid is loaded before initView uses it to choose row
        // visibility.
        initData();
        initView();
        return view;
    }

    private void initData() {
        // Both values default to "" when the key is absent. With an empty token, the refresh sends
        // the header "Bearer ".
        api_token = (String) SPUtils.get(mContext, "api_token", "");
        uid = (String) SPUtils.get(mContext, "uid", "");
    }

    @SuppressLint("SetTextI18n")
    private void initView() {
        // The font is loaded from assets each time the view is built, and the icon and right-hand
        // text views below draw their text with it.
        Typeface iconfont = Typeface.createFromAsset(mContext.getAssets(), "iconfont/iconfont.ttf");
        textViewTopRight.setTypeface(iconfont);
        textViewWalletRight.setTypeface(iconfont);
        textViewNewsRight.setTypeface(iconfont);
        textViewAddressRight.setTypeface(iconfont);
        textViewRecordRight.setTypeface(iconfont);
        textViewJoinRight.setTypeface(iconfont);
        textViewAccSettingRight.setTypeface(iconfont);
        iconWallet.setTypeface(iconfont);
        iconNews.setTypeface(iconfont);
        iconAddress.setTypeface(iconfont);
        iconRecord.setTypeface(iconfont);
        iconJoin.setTypeface(iconfont);
        iconAccSetting.setTypeface(iconfont);

        iconExchangeRecord.setTypeface(iconfont);
        textViewExchangeRecordRight.setTypeface(iconfont);
        // Loads the bundled avatar image through CircleTransform into the avatar view. The server
        // response never changes it.
        Picasso.with(getActivity())
                .load(R.mipmap.avatar_mine)
                .transform(new CircleTransform())
                .into(imageViewAvatar);
        // Each SPUtils.get result is cast to String with a "" default, so a missing key shows
        // blank text.
        textViewName.setText((String) SPUtils.get(mContext, "nickname", ""));

        String mobile = (String) SPUtils.get(mContext, "mobile", "");
        // Only the length is logged, not the number itself.
        Log.i("----->", mobile.length() + "");
        // Mask the middle digits of the phone number
        if (mobile.length() >= 11) {
            String str_left = mobile.substring(0, 3);
            // Keeps everything from index 7 to the end. A 12-character input therefore keeps five
            // trailing characters and stays 12 long.
            String str_right = mobile.substring(7, mobile.length());
            String str_end = "****";
            String str = str_left + str_end + str_right;
            textViewPhone.setText(str);
        } else {
            textViewPhone.setText(mobile);
        }
        // These counters stay blank until a refresh has stored them at least once.
        textViewMoney.setText((String) SPUtils.get(mContext, "money", ""));
        textViewIntegral.setText((String) SPUtils.get(mContext, "integral", ""));
        textViewCoupon.setText((String) SPUtils.get(mContext, "coupon_count", ""));
        textViewTicket.setText((String) SPUtils.get(mContext, "ticket", ""));

        // Only a uid of exactly "1" hides the money and wallet rows. Any other value, including
        // "", shows them. The refresh never changes this.
        relativeLayoutMoney.setVisibility("1".equals(uid) ? View.GONE : View.VISIBLE);
        relativeLayoutWallet.setVisibility("1".equals(uid) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * api_token and uid are read once per view creation in initData. mContext is the host
     * activity, used for storage, resources and starting screens.
     */
    private String api_token;
    private String uid;
    private Activity mContext;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // This runs only when the hidden state changes to shown, so the first display relies on
        // the cached values from initView.
        if (!hidden) {
            doPostRefresh();
        }
    }

    private void doPostRefresh() {
        // Sends the stored token as a bearer header. onError is empty, so on failure the views
        // keep whatever they already show.
        OkHttpUtils
                .post()
                .url("https://shop.example/api/v1/user/me")
                .addHeader("Accept", "application/json")
                .addHeader("Authorization", "Bearer " + api_token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }

                    @Override
                    public void onResponse(String s, int i) {
                        Log.i("----->", s + "");
                        // Returning here skips both the view updates and the SPUtils writes below.
                        if (getView() == null) return;
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // optString turns a numeric code 1 into "1". Any other code leaves
                            // storage and views untouched.
                            String code = jsonObject.optString("code");
                            if ("1".equals(code)) {
                                JSONObject data = jsonObject.optJSONObject("data");
                                String nickname = data.optString("nickname");
                                String mobile = data.optString("mobile");
                                // optInt gives 0 (no badge) when the count is missing, empty or
                                // not a number.
                                int message_count = data.optInt("message_count");
                                String coupon_count = data.optString("coupon_count");
                                String money = data.optString("money");
                                String integral = data.optString("integral");
                                String ticket = data.optString("ticket");
                                String agent_status = data.optString("agent_status");
                                String is_dealer = data.optString("is_dealer");
                                String is_agent = data.optString("is_agent");
                                // These keys are the ones initView reads on the next view
                                // creation. onViewClicked also reads is_dealer for the join row.
                                // The mobile number is only displayed, not stored.
                                SPUtils.put(mContext, "nickname", nickname);
                                SPUtils.put(mContext, "money", money);
                                SPUtils.put(mContext, "coupon_count", coupon_count);
                                SPUtils.put(mContext, "integral", integral);
                                SPUtils.put(mContext, "ticket", ticket);
                                SPUtils.put(mContext, "agent_status", agent_status);
                                SPUtils.put(mContext, "is_dealer", is_dealer);
                                SPUtils.put(mContext, "is_agent", is_agent);
                                textViewName.setText(nickname);

                                // Same masking rule as in initView, applied to the fresh number
                                // from the server.
                                if (mobile.length() >= 11) {
                                    String str_left = mobile.substring(0, 3);
                                    String str_right = mobile.substring(7, mobile.length());
                                    String str_end = "****";
                                    String str = str_left + str_end + str_right;
                                    textViewPhone.setText(str);
                                } else {
                                    textViewPhone.setText(mobile);
                                }
                                textViewMoney.setText(money);
                                textViewIntegral.setText(integral);
                                textViewCoupon.setText(coupon_count);
                                textViewTicket.setText(ticket);
                                // A new badge view is created and bound to the news count view on
                                // every successful refresh. Its number comes from message_count.
                                QBadgeView qBadgeView = new QBadgeView(mContext);
                                qBadgeView.bindTarget(textViewNewsNum)
                                        .setBadgeNumber(message_count)
                                        .setBadgeTextSize(10, true)
                                        .setBadgeGravity(Gravity.CENTER)
                                        .setOnDragStateChangedListener(new Badge.OnDragStateChangedListener() {
                                            // Drag state changes on the badge are received but not
                                            // acted on.
                                            @Override
                                            public void onDragStateChanged(int dragState, Badge badge, View targetView) {

                                            }
                                        });
                            }
                        } catch (JSONException e) {
                            // Malformed JSON is only printed, and the views keep their previous
                            // values.
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The unbind releases the views bound in onCreateView. A refresh response arriving after
        // this point finds getView() null and does nothing.
        unbinder.unbind();
    }

    Unbinder unbinder;

    @OnClick({R.id.relativeLayout_news, R.id.relativeLayout_wallet, R.id.relativeLayout_money, R.id.relativeLayout_address, R.id.relativeLayout_record, R.id.relativeLayout_exchange_record, R.id.relativeLayout_join, R.id.relativeLayout_acc_setting, R.id.relativeLayout_ticket, R.id.relativeLayout_coupon, R.id.relativeLayout_top})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.relativeLayout_news://消息（通知）
                mContext.startActivity(new Intent(mContext, NewsActivity.class));
                break;
            case R.id.relativeLayout_acc_setting://联系客服
                Intent intent = new Intent();
                intent.setClass(mContext, WebActivity.class);
                // WebActivity receives the page to open under the "jump_url" extra.
                intent.putExtra("jump_url", "https://shop.example/index/contact");
                startActivity(intent);
                break;
            case R.id.relativeLayout_wallet://钱包
                mContext.startActivity(new Intent(mContext, WalletActivity.class));
                break;
            case R.id.relativeLayout_join://加盟
                // When is_dealer is "0", this opens AgentActivity with type "0". When it is "1",
                // it opens IsAgentActivity. Any other value, such as "" before the first refresh,
                // opens nothing.
                if ("0".equals(SPUtils.get(mContext, "is_dealer", ""))) {
                    Intent intent2 = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "0");
                    intent2.putExtras(bundle);
                    intent2.setClass(mContext, AgentActivity.class);
                    mContext.startActivity(intent2);
                } else if ("1".equals(SPUtils.get(mContext, "is_dealer", ""))) {
                    mContext.startActivity(new Intent(mContext, IsAgentActivity.class));
                }

                break;
            case R.id.relativeLayout_coupon://优惠券
                mContext.startActivity(new Intent(mContext, CouponActivity.class));
                break;
            case R.id.relativeLayout_ticket://切换到商城
                // Casts the host to MainActivity and checks its mall radio button. What that check
                // does is left to the host.
                RadioButton radioButtonMall = ((MainActivity) getActivity()).findViewById(R.id.radioButton_main_mall);
                radioButtonMall.setChecked(true);
                break;
            case R.id.relativeLayout_record://记录
                mContext.startActivity(new Intent(mContext, RecordActivity.class));
                break;
            case R.id.relativeLayout_exchange_record://兑换记录
                mContext.startActivity(new Intent(mContext, ExchangeRecordActivity.class));
                break;
            case R.id.relativeLayout_address://地址
                mContext.startActivity(new Intent(mContext, AddressActivity.class));
                break;
            case R.id.relativeLayout_top://设置
                mContext.startActivity(new Intent(mContext, SettingActivity.class));
                break;
            // The money row opens the same WalletActivity as the wallet row.
            case R.id.relativeLayout_money://钱包
                mContext.startActivity(new Intent(mContext, WalletActivity.class));
                break;
        }
    }
}
