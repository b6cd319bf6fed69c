/*
 * Connects MallDetailActivity's annotated fields and click handler to its inflated views, and
 * clears them again on unbind. The two-argument constructor finds each id in source, checks its
 * type and stores it in the target. It also keeps the add-address button so that unbind can detach
 * its listener. unbind nulls target first, so a second call throws IllegalStateException.
 */
package com.zaltavan.gift.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltavan.gift.R;

public class MallDetailActivity_ViewBinding implements Unbinder {
  private MallDetailActivity target;

  private View buttonAddAddressView;

  @UiThread
  public MallDetailActivity_ViewBinding(MallDetailActivity target) {
    // The one-argument form searches the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MallDetailActivity_ViewBinding(final MallDetailActivity target, View source) {
    this.target = target;

    View view;
    target.textViewName = Utils.findRequiredViewAsType(source, R.id.textView_name, "field 'textViewName'", TextView.class);
    target.textViewPrice = Utils.findRequiredViewAsType(source, R.id.textView_price, "field 'textViewPrice'", TextView.class);
    target.imageViewCoverPic = Utils.findRequiredViewAsType(source, R.id.imageView_coverPic, "field 'imageViewCoverPic'", ImageView.class);
    target.imageViewTicket = Utils.findRequiredViewAsType(source, R.id.imageView_ticket, "field 'imageViewTicket'", ImageView.class);
    target.linearLayoutTicket = Utils.findRequiredViewAsType(source, R.id.linearLayout_ticket, "field 'linearLayoutTicket'", LinearLayout.class);
    target.webViewDetail = Utils.findRequiredViewAsType(source, R.id.webView_detail, "field 'webViewDetail'", WebView.class);
    target.textViewPayTicket = Utils.findRequiredViewAsType(source, R.id.textView_pay_ticket, "field 'textViewPayTicket'", TextView.class);
    // findRequiredView throws if the id is missing; the message names both the field and the
    // onViewClicked method that depend on it.
    view = Utils.findRequiredView(source, R.id.button_add_address, "field 'buttonAddAddress' and method 'onViewClicked'");
    target.buttonAddAddress = Utils.castView(view, R.id.button_add_address, "field 'buttonAddAddress'", Button.class);
    buttonAddAddressView = view;
    // DebouncingOnClickListener drops clicks that follow too quickly on an earlier one, so a
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MallDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewName = null;
    target.textViewPrice = null;
    target.imageViewCoverPic = null;
    target.imageViewTicket = null;
    target.linearLayoutTicket = null;
    target.webViewDetail = null;
    target.textViewPayTicket = null;
    target.buttonAddAddress = null;

    // The listener is removed before the view reference is dropped, so the button no longer calls
    // into the cleared target.
    buttonAddAddressView.setOnClickListener(null);
    buttonAddAddressView = null;
  }
}
