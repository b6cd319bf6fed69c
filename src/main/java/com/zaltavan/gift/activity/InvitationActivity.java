/*
 * Invitation screen that lets the user open their invitation records or share an invite through a
 * bottom share dialog. The dialog offers four actions: a link to one WeChat friend, the poster
 * image to WeChat Moments, and saving either the QR code or the poster to the gallery. Saving
 * needs storage permission. Once permission is granted, Picasso downloads the image into the
 * shared target, which hides the loading overlay and writes the bitmap under the label held in
 * type. The uid read from saved preferences ties every share and download URL to the current user.
 */
package com.zaltavan.gift.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zaltavan.gift.R;
import com.zaltavan.gift.application.MyApplication;
import com.zaltavan.gift.util.SPUtils;
import com.zaltavan.gift.util.SaveBmp;
import com.zaltavan.gift.util.WRKShareUtil;

import java.util.UUID;

public class InvitationActivity extends BaseActivity {

    @BindView(R.id.relativeLayout_invitationRecord)
    RelativeLayout relativeLayoutInvitationRecord;
    @BindView(R.id.imageView_load)
    ImageView imageViewLoad;
    @BindView(R.id.imageView3)
    ImageView imageView3;
    @BindView(R.id.frameLayout_anim)
    FrameLayout frameLayoutAnim;

    private Activity mContext;
    /**
     * Icon font loaded once in initData and applied to the four icon labels each time the share
     * dialog opens.
     */
    private Typeface iconfont;

    private String api_token = "";
    private String uid = "";

    /**
     * Both storage permissions are requested together, while only write access is checked before a
     * save.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Request code matched in onRequestPermissionsResult to pick out this screen's storage
     * request.
     */
    private static int REQUEST_PERMISSION_CODE = 1;

    /**
     * Label passed to SaveBmp with the downloaded bitmap. It is set to the QR or poster label just
     * before each download starts, so a later tap overwrites it.
     */
    String type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation);

        //绑定ButterKnife
        ButterKnife.bind(this);
        //获取上下文
        mContext = this;

        initData();
        initView();
    }

    private void initData() {

        api_token = (String) SPUtils.get(mContext, "api_token", "");
        uid = (String) SPUtils.get(mContext, "uid", "");
        //加载图标字体
        iconfont = Typeface.createFromAsset(mContext.getAssets(), "iconfont/iconfont.ttf");

    }

    private void initView() {

        setBackBtn();
        setTitle("邀请");

    }


    /**
     * 打印存储权限的申请结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION_CODE) {
            // Logs each requested permission next to the result at the same index. Nothing is
            // saved here, so the user taps the save option again once access is granted.
            for (int i = 0; i < permissions.length; i++) {
                Log.i("MainActivity", "申请的权限为：" + permissions[i] + ",申请结果：" + grantResults[i]);
            }
        }
    }


    /**
     * 下载图片并保存到相册
     */
    Target target = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            // The overlay is hidden on success and on failure alike; only success saves the
            // bitmap.
            frameLayoutAnim.setVisibility(View.GONE);
            SaveBmp.saveImageToGallery(mContext,bitmap,type);
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
            frameLayoutAnim.setVisibility(View.GONE);
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {

        }
    };


    @OnClick({R.id.relativeLayout_invitationRecord, R.id.frameLayout_anim, R.id.imageView3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.relativeLayout_invitationRecord:
                startActivity(new Intent(mContext, InvitationRecordActivity.class));
                break;
            case R.id.imageView3:
                showShareWindow();
                break;
            // The overlay's listener does nothing, but having one makes the overlay clickable, so
            // taps on it during a download stop there instead of reaching the controls behind it.
            case R.id.frameLayout_anim:
                break;
        }
    }


    /**
     * 显示分享窗口
     */
    private void showShareWindow() {

        AlertDialog shareDialog = new AlertDialog.Builder(mContext).create();
        Window window = shareDialog.getWindow();
        // The dialog is shown before setContentView because AlertDialog installs its own content
        // when first shown and would replace a layout set earlier.
        shareDialog.show();

        window.setContentView(R.layout.alertdialog_share);

        Display display = mContext.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Full display width plus bottom gravity makes the dialog span the lower edge of the
        // screen like a share sheet.
        lp.width = display.getWidth(); //设置宽度
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);

        TextView txtWechat = window.findViewById(R.id.icon_wechat);
        txtWechat.setTypeface(iconfont);
        TextView txtMoments = window.findViewById(R.id.icon_moment);
        txtMoments.setTypeface(iconfont);
        TextView txtQRCode = window.findViewById(R.id.icon_qr_code);
        txtQRCode.setTypeface(iconfont);
        TextView txtPoster = window.findViewById(R.id.icon_qonze);
        txtPoster.setTypeface(iconfont);

        final LinearLayout layoutWechat = window.findViewById(R.id.layout_wechat);
        final LinearLayout layoutMoment = window.findViewById(R.id.layout_moment);

        LinearLayout layoutQrCode = window.findViewById(R.id.layout_qr_code);
        LinearLayout layoutPoster = window.findViewById(R.id.layout_poster);

        // Each share option closes the dialog first, then passes its WeChat scene constant to
        // shareToWeChat.
        layoutMoment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
                shareToWeChat(SendMessageToWX.Req.WXSceneTimeline);
            }
        });
        layoutWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
                shareToWeChat(SendMessageToWX.Req.WXSceneSession);
            }
        });

        //保存二维码到相册
        layoutQrCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving runs on every level the app supports (API 21 up); below API 23
                // ActivityCompat reports the install-time permission as granted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Without write access, this tap only asks for permission; the image is not
                    // fetched.
                    if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        //请求存储权限
                        ActivityCompat.requestPermissions(mContext, PERMISSIONS_STORAGE, REQUEST_PERMISSION_CODE);
                    } else {
                        // A fresh random t makes each download URL unique, so Picasso's cache
                        // cannot match an earlier QR code under the same URL.
                        String t = UUID.randomUUID().toString();
                        Log.i("InvitationActivity", t);

                       final String url1 = "https://www.gift-demo.example/api/v1/share/qr_code?uid="+uid+"&t="+t;
                        type = "二维码";

                        shareDialog.dismiss();

                        // The overlay stays visible until the target's loaded or failed callback
                        // hides it.
                        frameLayoutAnim.setVisibility(View.VISIBLE);
                        Picasso.with(mContext)
                                .load(url1)
                                .into(target);
                    }
                }

            }
        });
        //保存海报到相册
        layoutPoster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        //请求存储权限
                        ActivityCompat.requestPermissions(mContext, PERMISSIONS_STORAGE, REQUEST_PERMISSION_CODE);
                    } else {
                        // Same flow as the QR option, with the poster URL and label; the random t
                        // again keeps the URL from matching an earlier download.
                        String t = UUID.randomUUID().toString();
                        Log.i("InvitationActivity", t);

                        final String url1 = "https://www.gift-demo.example/api/v1/share/poster?uid="+uid+"&t="+t;
                        type = "海报";
                        shareDialog.dismiss();

                        frameLayoutAnim.setVisibility(View.VISIBLE);
                        Picasso.with(mContext)
                                .load(url1)
                                .into(target);
                    }
                }

            }
        });

    }

    /**
     * 分享给微信好友和微信朋友圈
     *
     * @param scene 0 -微信好友 1 -微信朋友圈
     */

    private void shareToWeChat(int scene) {

        // The WeChat API object is created and registered on the first share, then kept in
        // MyApplication.mWxApi and reused by later calls.
        if (MyApplication.mWxApi == null) {

            MyApplication.mWxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
            MyApplication.mWxApi.registerApp("YOUR_WX_APP_ID");
        }


        // Without WeChat installed, nothing is sent and the user is asked to install it.
        if (!MyApplication.mWxApi.isWXAppInstalled()) {
            Toast.makeText(mContext, "请先安装微信应用", Toast.LENGTH_SHORT).show();
            return;
        }


        // A scene of 0 shares an invite link to one friend. A scene of 1 shares the poster image to
        // Moments.
        if (scene == SendMessageToWX.Req.WXSceneSession) { //分享到微信好友
            // The friend share sends a link to the invite page carrying the user's uid, with a
            // fixed title and description.
            final String url = "https://www.gift-demo.example/pull_new" + "?uid=" + uid;
            String title = "您可以免费领取一个幸运盒子，拆幸运盒子赢大礼,乐享幸运盒子";
            String desc = "惊喜大奖随机出没,手快有,手慢无~";
            String path="";

            WRKShareUtil.getInstance().shareUrlToWx(url, title, desc, path, scene);

        } else if (scene == SendMessageToWX.Req.WXSceneTimeline) { //分享到朋友圈

            String t = UUID.randomUUID().toString();
            Log.i("InvitationActivity", t);

            // The Moments share sends the poster image by URL; the random t keeps it from matching
            // an earlier poster request.
            String imgUrl = "https://www.gift-demo.example/api/v1/share/poster?uid="+uid+"&t="+t;

            String desc = "";
            String path = "";
            WRKShareUtil.getInstance().shareImageToWx(imgUrl,desc,path,scene);
        }

    }

}
