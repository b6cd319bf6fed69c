/*
 * Binds OpenGiftActivity's text views, image and three buttons to the view tree, and routes each
 * button's click to onViewClicked. Each of the three listeners passes the clicked view, so
 * onViewClicked switches on its ID. The buttons are also kept in their own fields, so that unbind
 * can detach the listeners later.
 */
package com.zaltavan.gift.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltavan.gift.R;

public class OpenGiftActivity_ViewBinding implements Unbinder {
  private OpenGiftActivity target;

  private View buttonBuyView;
  private View buttonSendView;
  private View buttonInvitationView;

  @UiThread
  public OpenGiftActivity_ViewBinding(OpenGiftActivity target) {
    // With no explicit root, views are looked up from the window's decor view, so setContentView
    // must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpenGiftActivity_ViewBinding(final OpenGiftActivity target, View source) {
    this.target = target;

    View view;
    target.textViewName = Utils.findRequiredViewAsType(source, R.id.textView_name, "field 'textViewName'", TextView.class);
    target.imageViewPic = Utils.findRequiredViewAsType(source, R.id.imageView_pic, "field 'imageViewPic'", ImageView.class);
    target.textViewPrice = Utils.findRequiredViewAsType(source, R.id.textView_price, "field 'textViewPrice'", TextView.class);
    // Both a field and a click method use this view, so it is found once as a plain View, then
    // cast for the field and given a listener.
    view = Utils.findRequiredView(source, R.id.button_buy, "field 'buttonBuy' and method 'onViewClicked'");
    target.buttonBuy = Utils.castView(view, R.id.button_buy, "field 'buttonBuy'", Button.class);
    buttonBuyView = view;
    // DebouncingOnClickListener passes through one click at a time, so a quick double tap does not
    // run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_send, "field 'buttonSend' and method 'onViewClicked'");
    target.buttonSend = Utils.castView(view, R.id.button_send, "field 'buttonSend'", Button.class);
    buttonSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_invitation, "field 'buttonInvitation' and method 'onViewClicked'");
    target.buttonInvitation = Utils.castView(view, R.id.button_invitation, "field 'buttonInvitation'", Button.class);
    buttonInvitationView = view;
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
    OpenGiftActivity target = this.target;
    // Unbinding twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewName = null;
    target.imageViewPic = null;
    target.textViewPrice = null;
    target.buttonBuy = null;
    target.buttonSend = null;
    target.buttonInvitation = null;

    // Listeners are removed from the stored views before these are dropped, so the buttons no
    // longer point back into the activity.
    buttonBuyView.setOnClickListener(null);
    buttonBuyView = null;
    buttonSendView.setOnClickListener(null);
    buttonSendView = null;
    buttonInvitationView.setOnClickListener(null);
    buttonInvitationView = null;
  }
}
