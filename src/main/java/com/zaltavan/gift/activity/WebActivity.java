/*
 * Shows a web page inside a WebView. initView turns JavaScript and DOM storage on and file access
 * off, shows a loading overlay and loads the address passed in the intent. MyWebViewClient then
 * hides the overlay and copies the page title into the screen title each time a page finishes. The
 * hardware back key and the on-screen back action both step back through the WebView history
 * before leaving the screen.
 */
package com.zaltavan.gift.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaltavan.gift.R;

public class WebActivity extends BaseActivity {

    @BindView(R.id.webView_show)
    WebView webViewShow;
    @BindView(R.id.frameLayout_anim)
    FrameLayout frameLayoutAnim;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);
        initView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {
        setBackBtn();
        // The loading overlay stays up until MyWebViewClient sees the first page finish.
        frameLayoutAnim.setVisibility(View.VISIBLE);
        webViewShow.setWebViewClient(new MyWebViewClient());
        webViewShow.getSettings().setJavaScriptEnabled(true);
        webViewShow.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webViewShow.setWebChromeClient(new WebChromeClient());
        webViewShow.getSettings().setDomStorageEnabled(true);// 开启本地DOM存储
        webViewShow.getSettings().setAllowFileAccess(false); // 不允许访问本地文件
        webViewShow.getSettings().setAllowFileAccessFromFileURLs(false);
        webViewShow.getSettings().setAllowUniversalAccessFromFileURLs(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //优先使用缓存，没有缓存时才从网络加载
            webViewShow.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        // Expects the launching intent to carry a jump_url extra; when the intent has no extras at
        // all, getExtras() returns null and this call throws.
        webViewShow.loadUrl(getIntent().getExtras().getString("jump_url"));
    }

    class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs for every finished page, including ones reached by links or goBack, so the
            // title follows the page being shown.
            setTitle(view.getTitle());
            frameLayoutAnim.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With history present the key is consumed here and never reaches the superclass.
            if (webViewShow.canGoBack()) {
                webViewShow.goBack();
                return true;
            } else {
                // With no history left the activity handles the back press itself, and the event
                // also continues to the superclass below.
                onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackClick() {
        super.onBackClick();
        // Applies the same history-first rule as the hardware back key.
        if (webViewShow.canGoBack()) {
            webViewShow.goBack();
        } else {
            onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }
}
