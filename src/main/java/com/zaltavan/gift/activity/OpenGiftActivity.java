/*
 * Shows one gift, passed in through Intent extras: its name, price label and cover image. The gift
 * falls back to a bundled image when no cover URL is given. Three buttons leave the screen. Buy
 * just closes it. Send stores "1" under "index" in SPUtils and returns to MainActivity, clearing
 * the activities above it. Invitation opens InvitationActivity.
 */
package com.zaltavan.gift.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.xuexiang.xui.widget.popupwindow.popup.XUIPopup;
import com.zaltavan.gift.R;
import com.zaltavan.gift.util.SPUtils;

/**
 * 开礼物页面
 */
public class OpenGiftActivity extends BaseActivity{
    @BindView(R.id.textView_name)
    TextView textViewName;
    @BindView(R.id.imageView_pic)
    ImageView imageViewPic;
    @BindView(R.id.textView_price)
    TextView textViewPrice;
    @BindView(R.id.button_buy)
    Button buttonBuy;
    @BindView(R.id.button_send)
    Button buttonSend;
    @BindView(R.id.button_invitation)
    Button buttonInvitation;

    private Activity mContext;
    private String user_name = "";
    private String name = "";
    private String cover_pic = "";
    private String price_name = "";
    private String api_token = "";
    /**
     * Declared but not used in this class.
     */
    private XUIPopup mNormalPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_gift);
        ButterKnife.bind(this);
        mContext = this;
        initData();
        initView();
    }

    private void initData() {
        api_token = (String) SPUtils.get(mContext, "api_token", "");
        Bundle bundle = getIntent().getExtras();
        //判断Bundle不能为空
        if(bundle!=null){
            // Each extra defaults to "", so a missing key leaves the matching text view empty
            // rather than null.
            user_name = bundle.getString("user_name","");
            name = bundle.getString("name","");
            cover_pic = bundle.getString("cover_pic","");
            price_name = bundle.getString("price_name","");
        }
    }

    @SuppressLint("SetTextI18n")
    private void initView() {
        setBackBtn();
        setTitle("幸运盒子");
        textViewName.setText(name);
        textViewPrice.setText(price_name);
        // An empty cover URL falls back to the bundled image, since Picasso is not given an empty
        // path.
        if(!"".equals(cover_pic)){
            Picasso.with(mContext).load(cover_pic).into(imageViewPic);
        }else{
            Picasso.with(mContext).load(R.mipmap.blessing_bag).into(imageViewPic);
        }
    }

    @OnClick({R.id.button_buy, R.id.button_invitation, R.id.button_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_buy:
                finish();
                break;
            case R.id.button_send://发送
                // The value is stored before MainActivity starts, so it can be read when
                // MainActivity comes to the front.
                SPUtils.put(mContext, "index", "1");
                // FLAG_ACTIVITY_CLEAR_TOP brings an existing MainActivity forward and finishes the
                // activities above it, including this one, instead of stacking a new copy.
                mContext.startActivity(new Intent(mContext, MainActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                break;
            case R.id.button_invitation://让好朋友送我
                startActivity(new Intent(mContext, InvitationActivity.class));
                break;
        }
    }
}
