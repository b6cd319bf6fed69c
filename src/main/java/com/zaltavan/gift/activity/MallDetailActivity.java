/*
 * Shows one goods item fetched by id and lets the user exchange it for tickets after a confirm
 * dialog. initData reads the stored api_token and the "id" extra. initView sets the back button
 * and title, then doPostInit posts both values to the goods show endpoint. A response that
 * ParseJson.parse accepts fills the name, price, ticket count, HTML detail and cover image, and
 * sets data and PayTicket. The add button reads PayTicket: "0" gives a toast, and anything else
 * builds an AlertView whose confirm choice posts the id to the exchange endpoint through doPost.
 */
package com.zaltavan.gift.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnDismissListener;
import com.bigkoo.alertview.OnItemClickListener;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.zaltavan.gift.R;
import com.zaltavan.gift.model.MallDetailPOJO;
import com.zaltavan.gift.util.ParseJson;
import com.zaltavan.gift.util.SPUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MallDetailActivity extends BaseActivity implements OnItemClickListener, OnDismissListener {

	@BindView(R.id.textView_name)
	TextView textViewName;
	@BindView(R.id.imageView_coverPic)
	ImageView imageViewCoverPic;
	@BindView(R.id.textView_price)
	TextView textViewPrice;

	@BindView(R.id.imageView_ticket)
	ImageView imageViewTicket;
	@BindView(R.id.linearLayout_ticket)
	LinearLayout linearLayoutTicket;
	@BindView(R.id.webView_detail)
	WebView webViewDetail;
	@BindView(R.id.textView_pay_ticket)
	TextView textViewPayTicket;
	@BindView(R.id.button_add_address)
	Button buttonAddAddress;
	private String id;
	private String api_token;
	private MallDetailPOJO.DataBean data;
	private Activity mContext;
	/**
	 * Stays "0" until a parsed response replaces it along with data, so the confirm dialog, which
	 * reads data, is only reachable after data has been set.
	 */
	private String PayTicket = "0";
	/**
	 * Set when the dialog is built, and read by onItemClick when the user confirms.
	 */
	private String exchangeUrl;
	private String DeleteId;
	/**
	 * Kept so onItemClick can tell clicks from this dialog apart from any other source.
	 */
	private AlertView mAlertViewExchange;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_mall_detail);
		ButterKnife.bind(this);
		mContext = this;
		
		initData();
		initView();
	}

	private void initData() {
		api_token = (String) SPUtils.get(mContext,"api_token","");
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			id = bundle.getString("id", "");
		}
	}
	
	@SuppressLint("SetTextI18n")
	private void initView() {
		
		setBackBtn();
		setTitle("商品详情");
		
		// Runs after initData in onCreate, which has already set the token and id that this
		// request sends.
		doPostInit();
	}

	private void doPostInit() {
		Log.i("---->","https://www.giftapp.example/api/v1/goods/show"+"");
		// Sends the token as a Bearer header plus the goods id and type=html; the detail field is
		// later loaded as text/html.
		OkHttpUtils.post().url("https://www.giftapp.example/api/v1/goods/show")
				.addHeader("Accept", "application/json")
				.addHeader("Authorization","Bearer "+api_token)
				.addParams("id", id)
				.addParams("type","html")
				.build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						Toast.makeText(mContext,"请求失败",Toast.LENGTH_SHORT).show();
					}
					
					@SuppressLint("SetTextI18n")
					@Override
					public void onResponse(String response, int id) {
						Log.i("----->",response+"");
						//设置图片高度为屏幕宽度

						//获取屏幕尺寸
						WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
						Display display = windowManager.getDefaultDisplay();
						Point point = new Point();
						display.getSize(point);
						//屏幕宽度
						int width = point.x;
						// Makes the cover square: on a screen 1080 px wide the image becomes 1080
						// px tall. This happens before the parse check, so even a rejected
						// response resizes it.
						ViewGroup.LayoutParams layoutParams = imageViewCoverPic.getLayoutParams();
						layoutParams.height = width;
						imageViewCoverPic.setLayoutParams(layoutParams);
						// The fields below are read only when ParseJson.parse accepts the
						// response.
						boolean parse = ParseJson.parse(mContext, response);
						if (parse) {
							MallDetailPOJO mallDetailPOJO = new Gson().fromJson(response, MallDetailPOJO.class);
								data = mallDetailPOJO.getData();
							data.getId();

							// A ticket cost of "0" hides the ticket row.
							if ("0".equals(data.getPay_ticket())) {
								linearLayoutTicket.setVisibility(View.GONE);
							} else {
								linearLayoutTicket.setVisibility(View.VISIBLE);
							}

							textViewName.setText(data.getName());
							textViewPayTicket.setText(data.getPay_ticket());
							textViewPrice.setText("¥ " + data.getPrice());
							PayTicket = data.getPay_ticket();
							String detail = data.getDetail();
							// The detail string is loaded as HTML text, not as a URL.
							webViewDetail.loadData(detail,"text/html","utf-8");

							// An empty cover_pic falls back to the bundled blessing_bag image.
							if(!"".equals(data.getCover_pic())) {
								Picasso.with(mContext).load(data.getCover_pic()).into(imageViewCoverPic);
							}else{
								Picasso.with(mContext).load(R.mipmap.blessing_bag).into(imageViewCoverPic);
							}
						}
					}
				});
	}

	@OnClick(R.id.button_add_address)
	public void onViewClicked() {
		// A PayTicket of "0" means the item cannot be exchanged, so no dialog is built.
		if ("0".equals(PayTicket)) {
			Toast.makeText(mContext,"该商品缺货或暂时不支持兑换",Toast.LENGTH_SHORT).show();
		} else {
			exchangeUrl = "https://www.giftapp.example/api/v1/goods/pay_ticket";
			// The message includes the goods name and ticket cost. The dialog has cancel plus one
			// confirm button, with this activity as both click and dismiss listener.
			mAlertViewExchange = new AlertView("提示", "您真的要兑换 : " + data.getName() + "吗？本次兑换将消耗礼券" + data.getPay_ticket()
					, "取消"
					, new String[]{"确定"}
					, null
					, this
					, AlertView.Style.Alert, this).setCancelable(true).setOnDismissListener(this);
			mAlertViewExchange.show();
		}
	}

	@SuppressLint("SetTextI18n")
	@Override
	public void onItemClick(Object o, int position) {

		if(o == mAlertViewExchange){
			// Only position 0 sends the exchange request; other positions do nothing.
			if (position == 0) {
				doPost(exchangeUrl, id);
			}
		}
	}

	private void doPost(String url,String goodsId) {

		// The token is read again from SPUtils instead of from the api_token field.
		OkHttpUtils.post().url(url)
				.addHeader("Accept", "application/json")
				.addHeader("Authorization","Bearer "+ SPUtils.get(mContext, "api_token",""))
				.addParams("id", goodsId)
				.build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						Toast.makeText(mContext,"请求失败",Toast.LENGTH_SHORT).show();
					}
					
					@Override
					public void onResponse(String response, int id) {
						Log.i("----->",response+"");
						boolean parse = ParseJson.parse(mContext, response);


						try {
							JSONObject jsonObject = new JSONObject(response);
							String msg = jsonObject.optString("msg");

							if (parse) {
							}
						} catch (JSONException e) {
							// A body that is not a JSON object throws JSONException, which is only
							// printed.
							e.printStackTrace();
						}

					}
				});
	}

	@Override
	public void onDismiss(Object o) {

	}
}
