/*
 * Binds WebActivity's WebView and loading overlay into its fields and sets both back to null on
 * unbind; no listeners are attached. Each lookup is required and type-checked, against the decor
 * view by default, so it throws if either id is missing or the widget type differs.
 */
package com.zaltavan.gift.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltavan.gift.R;

public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  @UiThread
  public WebActivity_ViewBinding(WebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebActivity_ViewBinding(WebActivity target, View source) {
    this.target = target;

    target.webViewShow = Utils.findRequiredViewAsType(source, R.id.webView_show, "field 'webViewShow'", WebView.class);
    target.frameLayoutAnim = Utils.findRequiredViewAsType(source, R.id.frameLayout_anim, "field 'frameLayoutAnim'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebActivity target = this.target;
    // Guard for a repeated unbind, which finds target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webViewShow = null;
    target.frameLayoutAnim = null;
  }
}
