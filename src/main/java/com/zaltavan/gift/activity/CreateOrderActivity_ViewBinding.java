/*
 * Wires CreateOrderActivity's layout views into its fields and sends taps on four of them to
 * onViewClicked. The constructor looks up each view by id under a root view and casts it to the
 * field's type, failing with the quoted field name when a required view is absent. The coupon row,
 * confirm button, WeChat row and Alipay row each get a debouncing click listener, and each is kept
 * in a field so unbind can detach it. unbind clears target first, so a second call throws; it then
 * nulls every field and removes the four listeners.
 */
package com.zaltavan.gift.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chaychan.viewlib.NumberRunningTextView;
import com.zaltavan.gift.R;

public class CreateOrderActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are written; it is null after unbind, which is how a repeated unbind is
   * detected.
   */
  private CreateOrderActivity target;

  /**
   * The four view fields keep the clickable views whose listeners unbind must clear.
   */
  private View view2131165617;

  private View view2131165315;

  private View view2131165675;

  private View view2131165603;

  @UiThread
  public CreateOrderActivity_ViewBinding(CreateOrderActivity target) {
    // Without an explicit root the window's decor view is searched, so the layout must already be
    // set, as it is in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateOrderActivity_ViewBinding(final CreateOrderActivity target, View source) {
    this.target = target;

    View view;
    // The string argument only names the field, and the method where there is one, in the error
    // raised when the view is missing or of the wrong type.
    target.textViewOrderNo = Utils.findRequiredViewAsType(source, R.id.textView_orderNo, "field 'textViewOrderNo'", TextView.class);
    target.textViewRoomId = Utils.findRequiredViewAsType(source, R.id.textView_roomId, "field 'textViewRoomId'", TextView.class);
    target.textViewNumId = Utils.findRequiredViewAsType(source, R.id.textView_numId, "field 'textViewNumId'", TextView.class);
    target.textViewPrice = Utils.findRequiredViewAsType(source, R.id.textView_price, "field 'textViewPrice'", TextView.class);
    target.textViewIconWeChatPay = Utils.findRequiredViewAsType(source, R.id.textView_icon_weChatPay, "field 'textViewIconWeChatPay'", TextView.class);
    target.textViewCouponRight = Utils.findRequiredViewAsType(source, R.id.textView_coupon_right, "field 'textViewCouponRight'", TextView.class);
    target.textViewCouponInput = Utils.findRequiredViewAsType(source, R.id.textView_coupon_input, "field 'textViewCouponInput'", TextView.class);
    // findRequiredView followed by castView is used where the view also needs a listener, so the
    // uncast View can be stored and given the listener.
    view = Utils.findRequiredView(source, R.id.relativeLayout_coupon, "field 'relativeLayoutCoupon' and method 'onViewClicked'");
    target.relativeLayoutCoupon = Utils.castView(view, R.id.relativeLayout_coupon, "field 'relativeLayoutCoupon'", RelativeLayout.class);
    view2131165617 = view;
    // The debouncing listener drops rapid repeat clicks before doClick passes the tapped view to
    // onViewClicked, which branches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textViewMoney = Utils.findRequiredViewAsType(source, R.id.textView_money, "field 'textViewMoney'", NumberRunningTextView.class);
    view = Utils.findRequiredView(source, R.id.button_sure, "field 'buttonSure' and method 'onViewClicked'");
    target.buttonSure = Utils.castView(view, R.id.button_sure, "field 'buttonSure'", Button.class);
    view2131165315 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.frameLayoutAnim = Utils.findRequiredViewAsType(source, R.id.frameLayout_anim, "field 'frameLayoutAnim'", FrameLayout.class);
    target.textViewIconWeChatPaySelected = Utils.findRequiredViewAsType(source, R.id.textView_icon_weChatPaySelected, "field 'textViewIconWeChatPaySelected'", TextView.class);
    view = Utils.findRequiredView(source, R.id.relativeLayout_weChatPay, "field 'relativeLayoutWeChatPay' and method 'onViewClicked'");
    target.relativeLayoutWeChatPay = Utils.castView(view, R.id.relativeLayout_weChatPay, "field 'relativeLayoutWeChatPay'", RelativeLayout.class);
    view2131165675 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textViewIconAliPay = Utils.findRequiredViewAsType(source, R.id.textView_icon_aliPay, "field 'textViewIconAliPay'", TextView.class);
    target.textViewIconAliPaySelected = Utils.findRequiredViewAsType(source, R.id.textView_icon_aliPaySelected, "field 'textViewIconAliPaySelected'", TextView.class);
    view = Utils.findRequiredView(source, R.id.relativeLayout_aliPay, "field 'relativeLayoutAliPay' and method 'onViewClicked'");
    target.relativeLayoutAliPay = Utils.castView(view, R.id.relativeLayout_aliPay, "field 'relativeLayoutAliPay'", RelativeLayout.class);
    view2131165603 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateOrderActivity target = this.target;
    // Reading and then nulling target first makes a second unbind fail at once instead of touching
    // a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.textViewOrderNo = null;
    target.textViewRoomId = null;
    target.textViewNumId = null;
    target.textViewPrice = null;
    target.textViewIconWeChatPay = null;
    target.textViewCouponRight = null;
    target.textViewCouponInput = null;
    target.relativeLayoutCoupon = null;
    target.textViewMoney = null;
    target.buttonSure = null;
    target.frameLayoutAnim = null;
    target.textViewIconWeChatPaySelected = null;
    target.relativeLayoutWeChatPay = null;
    target.textViewIconAliPay = null;
    target.textViewIconAliPaySelected = null;
    target.relativeLayoutAliPay = null;

    // Each listener is removed before its stored view is released, so the view no longer holds a
    // reference back to the target.
    view2131165617.setOnClickListener(null);
    view2131165617 = null;
    view2131165315.setOnClickListener(null);
    view2131165315 = null;
    view2131165675.setOnClickListener(null);
    view2131165675 = null;
    view2131165603.setOnClickListener(null);
    view2131165603 = null;
  }
}
