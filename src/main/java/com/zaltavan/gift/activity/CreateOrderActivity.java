/*
 * Shows an order confirmation screen and pays for the order through WeChat Pay or Alipay. Order
 * data comes from the launching intent's extras, and a stored payment preference picks the first
 * selected method. The coupon row goes to ChooseCouponActivity and back, which changes coupon_id
 * and the displayed total. Confirming posts the order to the sign endpoint, parses the reply for
 * the method in type, starts that SDK and saves the order number as recharge_num. Alipay reports
 * back through mHandler and WeChat through a pay_success flag read in onResume; both then call
 * doPostCheck, which sends recharge_num, stores points and coupon count, and opens
 * OpenGiftActivity.
 */
package com.zaltavan.gift.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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

import com.alipay.sdk.app.PayTask;
import com.chaychan.viewlib.NumberRunningTextView;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zaltavan.gift.R;
import com.zaltavan.gift.model.AlipayPOJO;
import com.zaltavan.gift.model.WeChatPayPOJO;
import com.zaltavan.gift.util.NoDoubleClickUtils;
import com.zaltavan.gift.util.ParseJson;
import com.zaltavan.gift.util.PayResult;
import com.zaltavan.gift.util.SPUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/*
 *确认订单
 */
public class CreateOrderActivity extends BaseActivity {

    /**
     * Fields annotated with BindView are filled by ButterKnife.bind in onCreate, so no code may
     * touch them before that call.
     */
    @BindView(R.id.textView_orderNo)
    TextView textViewOrderNo;
    @BindView(R.id.textView_roomId)
    TextView textViewRoomId;
    @BindView(R.id.textView_numId)
    TextView textViewNumId;
    @BindView(R.id.textView_price)
    TextView textViewPrice;
    @BindView(R.id.textView_icon_weChatPay)
    TextView textViewIconWeChatPay;
    @BindView(R.id.textView_coupon_right)
    TextView textViewCouponRight;
    @BindView(R.id.textView_coupon_input)
    TextView textViewCouponInput;
    @BindView(R.id.relativeLayout_coupon)
    RelativeLayout relativeLayoutCoupon;
    /**
     * Shows the total after any coupon; initView and onActivityResult give setContent a string
     * built from a double, such as "25.0".
     */
    @BindView(R.id.textView_money)
    NumberRunningTextView textViewMoney;
    @BindView(R.id.button_sure)
    Button buttonSure;
    @BindView(R.id.frameLayout_anim)
    FrameLayout frameLayoutAnim;
    @BindView(R.id.textView_icon_weChatPaySelected)
    TextView textViewIconWeChatPaySelected;
    @BindView(R.id.relativeLayout_weChatPay)
    RelativeLayout relativeLayoutWeChatPay;
    @BindView(R.id.textView_icon_aliPay)
    TextView textViewIconAliPay;
    @BindView(R.id.textView_icon_aliPaySelected)
    TextView textViewIconAliPaySelected;
    @BindView(R.id.relativeLayout_aliPay)
    RelativeLayout relativeLayoutAliPay;

    /**
     * Order and coupon values copied from the intent extras in initData; each stays an empty
     * string when the bundle or that extra is missing.
     */
    String coupon_type = "";
String order_no = "";
String order_id = "";
String pay_price = "";
String use_now_id = "";
String room_id = "";
String num_id = "";
/**
 * Sent as user_coupon_id in doPostSure; onActivityResult swaps in the chosen coupon's id, or
 * clears it to an empty string when the choice is not usable.
 */
String coupon_id = "";
String coupon_name = "";
String coupon_sub_price = "";
/**
 * Decides both the pay_type sent to the server and which response model doPostSure parses.
 */
String type = "2";//2微信  4支付宝
private String api_token;
private WeChatPayPOJO result;
private AlipayPOJO result_ali;
/**
 * Last chosen method, read from the SPUtils key pay; onViewClicked writes "2" or "4" there, so the
 * next order screen starts on the same method.
 */
private String pay;

    private Activity mContext;//上下文
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_order);
        // Binding has to follow setContentView so the layout's views exist, and precede initView,
        // which uses them.
        ButterKnife.bind(this);

        mContext = this;

        // initData fills the fields that initView reads, so these two calls must stay in this
        // order.
        initData();
        initView();
    }

    private void initData() {
        // Sent as the Bearer header by doPostSure; doPostCheck reads the token from SPUtils again
        // rather than using this field.
        api_token = (String) SPUtils.get(mContext, "api_token", "");
        pay = (String) SPUtils.get(mContext, "pay", "");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            coupon_type = bundle.getString("coupon_type", "");
            order_no = bundle.getString("order_no", "");
            order_id = bundle.getString("order_id", "");
            pay_price = bundle.getString("pay_price", "");
            room_id = bundle.getString("room_id", "");
            num_id = bundle.getString("num_id", "");
            coupon_id = bundle.getString("coupon_id", "");
            coupon_name = bundle.getString("coupon_name", "");
            coupon_sub_price = bundle.getString("coupon_sub_price", "");
        }
    }

    @SuppressLint("SetTextI18n")
    private void initView() {
        //设置标题名
        setBackBtn();
        setTitle("确认订单");

        // The payment and selection glyphs are drawn with this icon font, so each icon TextView
        // gets it before its icon string is set.
        Typeface iconFont = Typeface.createFromAsset(getAssets(), "iconfont/iconfont.ttf");
        textViewIconWeChatPay.setTypeface(iconFont);
        textViewIconAliPay.setTypeface(iconFont);
        textViewIconWeChatPaySelected.setTypeface(iconFont);
        textViewIconAliPaySelected.setTypeface(iconFont);
        textViewCouponRight.setTypeface(iconFont);
        // WeChat ("2") is the default. The stored preference overrides it only when it is exactly
        // "2" or "4", so an empty or unknown value leaves WeChat selected.
        type = "2";
        textViewIconAliPaySelected.setText(mContext.getResources().getString(R.string.icon_audit_no_pass));
        textViewIconWeChatPaySelected.setText(mContext.getResources().getString(R.string.icon_audit_pass));
        textViewIconAliPaySelected.setTextColor(mContext.getResources().getColor(R.color.colorTextHint2));
        textViewIconWeChatPaySelected.setTextColor(mContext.getResources().getColor(R.color.colorOrange));
        if("2".equals(pay)){
            type = "2";
            textViewIconAliPaySelected.setText(mContext.getResources().getString(R.string.icon_audit_no_pass));
            textViewIconWeChatPaySelected.setText(mContext.getResources().getString(R.string.icon_audit_pass));
            textViewIconAliPaySelected.setTextColor(mContext.getResources().getColor(R.color.colorTextHint2));
            textViewIconWeChatPaySelected.setTextColor(mContext.getResources().getColor(R.color.colorOrange));
        }else if("4".equals(pay)){
            type = "4";
            textViewIconAliPaySelected.setText(mContext.getResources().getString(R.string.icon_audit_pass));
            textViewIconWeChatPaySelected.setText(mContext.getResources().getString(R.string.icon_audit_no_pass));
            textViewIconAliPaySelected.setTextColor(mContext.getResources().getColor(R.color.colorOrange));
            textViewIconWeChatPaySelected.setTextColor(mContext.getResources().getColor(R.color.colorTextHint2));
        }

        textViewOrderNo.setText("订单号 : "+order_no);
        textViewRoomId.setText("房间号 : "+room_id);
        textViewNumId.setText("No."+num_id);
        textViewPrice.setText("¥"+pay_price);
        // pay_price must be a numeric string because it is parsed with Double.parseDouble here and
        // in the branches below; "30" is shown as "30.0".
        textViewMoney.setText(""+Double.parseDouble(pay_price));
        // With coupon_type "1" the coupon name is shown in red and coupon_sub_price, which must
        // then be numeric, is taken off the total: pay_price "30" and coupon_sub_price "5" give
        // "25.0".
        if ("1".equals(coupon_type)) {
            textViewCouponInput.setText(coupon_name);
            textViewCouponInput.setTextColor(mContext.getResources().getColor(R.color.color_red));
            textViewMoney.setContent(""+(Double.parseDouble(pay_price)-Double.parseDouble(coupon_sub_price)));
        }else{
            textViewCouponInput.setText("暂无可用优惠券");
            textViewCouponInput.setTextColor(mContext.getResources().getColor(R.color.colorTextHint));
            textViewMoney.setContent(""+Double.parseDouble(pay_price));
        }
    }

    @OnClick({R.id.button_sure, R.id.relativeLayout_aliPay, R.id.relativeLayout_coupon, R.id.relativeLayout_weChatPay})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.button_sure:
                // When NoDoubleClickUtils reports a repeat tap the click is dropped, so no second
                // sign request is sent.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                } else {
                    // The loading overlay stays visible until doPostSure's callback hides it, in
                    // either onError or onResponse.
                    frameLayoutAnim.setVisibility(View.VISIBLE);
                    doPostSure();
                }
                break;
            case R.id.relativeLayout_aliPay:
                // Choosing Alipay sets type, swaps the two selection icons and their colors, and
                // saves "4" as the preference that initData reads next time.
                type = "4";
                textViewIconAliPaySelected.setText(mContext.getResources().getString(R.string.icon_audit_pass));
                textViewIconWeChatPaySelected.setText(mContext.getResources().getString(R.string.icon_audit_no_pass));
                textViewIconAliPaySelected.setTextColor(mContext.getResources().getColor(R.color.colorOrange));
                textViewIconWeChatPaySelected.setTextColor(mContext.getResources().getColor(R.color.colorTextHint2));
                SPUtils.put(mContext,"pay","4");
                break;
            case R.id.relativeLayout_coupon:
                // The chooser gets the price, the order and the current coupon; its answer comes
                // back in onActivityResult under POSITION_COUPON.
                bundle.putString("pay_price", pay_price);
                bundle.putString("order_id", order_id);
                bundle.putString("coupon_id", coupon_id);
                intent.putExtras(bundle);
                intent.setClass(this, ChooseCouponActivity.class);
                startActivityForResult(intent, POSITION_COUPON);
                break;
            case R.id.relativeLayout_weChatPay:
                type = "2";
                textViewIconAliPaySelected.setText(mContext.getResources().getString(R.string.icon_audit_no_pass));
                textViewIconWeChatPaySelected.setText(mContext.getResources().getString(R.string.icon_audit_pass));
                textViewIconAliPaySelected.setTextColor(mContext.getResources().getColor(R.color.colorTextHint2));
                textViewIconWeChatPaySelected.setTextColor(mContext.getResources().getColor(R.color.colorOrange));
                SPUtils.put(mContext,"pay","2");
                break;
        }
    }

    /**
     * Request code for the coupon chooser, matched in onActivityResult.
     */
    private static final int POSITION_COUPON = 0x01;//优惠券

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the presence of data is tested, so a returned result is applied whatever resultCode
        // the chooser set.
        if (data != null) {
            switch (requestCode) {
                //优惠券
                case POSITION_COUPON:
                    // The chooser returns id, name, use and sub_price. A use of "1" applies the
                    // coupon; any other value shows the returned name and clears coupon_id, so
                    // confirming sends no coupon.
                    Bundle bundle = data.getExtras();
                    String id = bundle.getString("id", "");
                    String name = bundle.getString("name", "");
                    String use = bundle.getString("use", "");
                    String sub_price = bundle.getString("sub_price", "");
                    if ("1".equals(use)){
                        textViewCouponInput.setText(name);
                        coupon_id = id;
                        textViewCouponInput.setTextColor(mContext.getResources().getColor(R.color.color_red));
                        // With pay_price "30" and sub_price "5" this shows "25.0". No price is
                        // sent in doPostSure; only coupon_id reaches the server.
                        textViewMoney.setContent(""+(Double.parseDouble(pay_price)-Double.parseDouble(sub_price)));
                    }else{
                        textViewCouponInput.setText(name);
                        coupon_id = "";
                        textViewCouponInput.setTextColor(mContext.getResources().getColor(R.color.colorTextHint));
                        textViewMoney.setContent(""+Double.parseDouble(pay_price));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /*
* 确定，请求支付签名后调起所选支付方式
* */
    private void doPostSure() {
        String url = "https://www.shop.example/api/v1/order/sign";
        Log.i("---->", url);
        // Posts the order id, the selected pay_type and user_coupon_id (empty when no coupon) with
        // the stored token; the reply carries the parameters the chosen payment SDK needs.
        OkHttpUtils.post()
                .url("https://www.shop.example/api/v1/order/sign")
                .addHeader("Accept", "application/json")
                .addHeader("Authorization", "Bearer " + api_token)
                .addParams("id", order_id)
                .addParams("pay_type", type)//微信:2  支付宝:4
                .addParams("user_coupon_id", coupon_id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Hiding the overlay on failure lets the user tap confirm again.
                        frameLayoutAnim.setVisibility(View.GONE);
                        Toast.makeText(mContext, "请求失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("----->", "" + response);
                        frameLayoutAnim.setVisibility(View.GONE);
                        // ParseJson.parse decides whether the reply counts as success; when it
                        // returns false nothing is parsed and no payment starts.
                        boolean success = ParseJson.parse(mContext, response);
                        if (success) {
                            Gson gson = new Gson();
                            // The model is chosen by type as it stands when the reply arrives: "4"
                            // parses AlipayPOJO and "2" parses WeChatPayPOJO.
                            if ("4".equals(type)) {
                                result_ali = gson.fromJson(response, AlipayPOJO.class);
                                data_ali = result_ali.getData();
                                // AliPay only starts a background thread and returns at once; the
                                // order number is then stored as recharge_num, which doPostCheck
                                // sends to the check endpoint.
                                AliPay(data_ali);
                                if (data_ali != null) {
                                    SPUtils.put(mContext, "recharge_num", data_ali.getOrder_no());
                                }
                            }else if("2".equals(type)) {
                                result = gson.fromJson(response, WeChatPayPOJO.class);
                                data = result.getData();
                                WeChatPay(data);
                                // Saved after WeChatPay has already returned. If data is null,
                                // WeChatPay has shown its toast and there is no order to save.
                                if (data != null) {
                                    SPUtils.put(mContext, "recharge_num", data.getOrder_no());
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Payloads of the latest sign reply for each method; onResponse assigns them before passing
     * them to AliPay or WeChatPay.
     */
    private AlipayPOJO.DataBean data_ali;
    private WeChatPayPOJO.DataBean data;


    /**
     * Message codes for mHandler; this class posts only SDK_PAY_FLAG.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
                        // Alipay success goes straight to the order check; any other status only
                        // shows a failure toast and leaves the user on this screen to try again.
                        doPostCheck();
                    } else {
                        Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
                    }

                    break;
                }
                // SDK_AUTH_FLAG is accepted but nothing is done with it.
                case SDK_AUTH_FLAG: {
                    break;
                }
                default:
                    break;
            }
        }
    };

    /*
    * 调起支付宝支付
    * */
    private void AliPay(AlipayPOJO.DataBean data){
        //支付宝支付
        if(data == null){
            // A missing data object stops here before any thread starts, and onResponse then skips
            // writing recharge_num.
            Toast.makeText(mContext, "服务器异常", Toast.LENGTH_SHORT).show();
            return;
        }
        // The server's sign string is passed to payV2 unchanged, as the full order info.
        final String orderInfo = data.getSign();   // 订单信息

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // payV2 blocks until the Alipay flow ends, so it runs on its own thread and hands
                // its result map back through mHandler.
                PayTask alipay = new PayTask(CreateOrderActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /*
    * 调起微信支付
    * */
    private void WeChatPay(WeChatPayPOJO.DataBean data){
        //微信支付
        if(data == null){
            Toast.makeText(mContext, "服务器异常", Toast.LENGTH_SHORT).show();
            return;
        }
        // The app id comes from the server reply, so the API object is made for each payment and
        // registered with that same id before sendReq.
        final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, data.getAppid());
//        调起微信支付
        if (!msgApi.isWXAppInstalled()) {
            // If WeChat is not installed no request is sent; the overlay is already hidden, so the
            // user can switch to Alipay.
            Toast.makeText(this, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        PayReq request = new PayReq();
        request.appId = data.getAppid();
        request.partnerId = data.getPartnerid();
        request.prepayId = data.getPrepayid();
        request.packageValue = data.getPackageX();
        request.nonceStr = data.getNoncestr();
        // PayReq holds the time stamp as a String, so whatever getTimestamp returns is turned into
        // its string form.
        request.timeStamp = data.getTimestamp()+"";
        request.sign = data.getSign();
        msgApi.registerApp(data.getAppid());//注册到微信
        // sendReq hands control to the WeChat app; the outcome is not returned here but is picked
        // up in onResume through the pay_success flag.
        msgApi.sendReq(request);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //判断是否支付成功
        String pay_success = (String) SPUtils.get(mContext,"pay_success","");
        if("1".equals(pay_success)){
            // The flag is reset to "0" before the check, so a later resume does not run
            // doPostCheck again for the same payment.
            SPUtils.put(mContext,"pay_success","0");
            Log.i("CreateOrderActivity","收到支付成功消息");
            frameLayoutAnim.setVisibility(View.VISIBLE);
            //执行后续操作
            doPostCheck();
        }
    }

    /*
* 支付成功后查询订单
* */
    private void doPostCheck() {
        // Reads the token and order number from SPUtils rather than from fields, so recharge_num
        // must already have been written by doPostSure's reply handler; a missing value is sent as
        // an empty string.
        OkHttpUtils.post()
                .url("https://www.shop.example/api/v1/order/check")
                .addHeader("Accept", "application/json")
                .addHeader("Authorization", "Bearer " + SPUtils.get(mContext, "api_token", ""))
                .addParams("order_no", (String) SPUtils.get(mContext, "recharge_num", ""))//订单号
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
                        // Only a reply that ParseJson accepts goes on; its data object supplies
                        // the gift screen's display fields plus updated points and coupon count.
                        boolean success = ParseJson.parse(mContext, response);
                        if (success) {
                            //返回成功
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                JSONObject jsonObject1 = jsonObject.optJSONObject("data");
                                String user_name = jsonObject1.optString("user_name");
                                String name = jsonObject1.optString("name");
                                String cover_pic = jsonObject1.optString("cover_pic");
                                String price_name = jsonObject1.optString("price_name");
                                // optString gives an empty string for absent keys, so integral and
                                // coupon_count are saved only when the reply has them, and the
                                // stored values are kept otherwise.
                                String integral = jsonObject1.optString("integral");
                                String coupon_count = jsonObject1.optString("coupon_count");
                                if(!"".equals(integral)){
                                    SPUtils.put(mContext,"integral",integral);//积分
                                }
                                if(!"".equals(coupon_count)){
                                    SPUtils.put(mContext,"coupon_count",coupon_count);//优惠券数量
                                }
                                //跳转到成功界面
                                Intent intent = new Intent();
                                Bundle bundle = new Bundle();
                                bundle.putString("user_name", user_name);
                                bundle.putString("name", name);
                                bundle.putString("cover_pic", cover_pic);
                                bundle.putString("price_name", price_name);
                                intent.putExtras(bundle);
                                intent.setClass(mContext, OpenGiftActivity.class);
                                // finish() removes this screen, so going back from
                                // OpenGiftActivity does not return to an order that has already
                                // been checked.
                                mContext.startActivity(intent);
                                //销毁
                                finish();
                            } catch (JSONException e) {
                                // Only the JSONObject constructor can throw here, when the reply
                                // is not a JSON object, because the opt calls do not throw; the
                                // overlay is already hidden, so the screen simply stays.
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }
}
