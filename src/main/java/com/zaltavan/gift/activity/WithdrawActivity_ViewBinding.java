/*
 * Looks up the withdraw screen's views inside a root view, stores them in the activity's fields,
 * and connects four of them to the activity's shared click handler. Every lookup is required. The
 * constructor therefore fails if an id is missing, and it must run on the UI thread after the
 * layout is in place. unbind reverses both steps: it empties the activity's view fields and
 * removes the click listeners. To reach those views after the activity's copies are gone, this
 * class keeps its own references to the clickable ones.
 */
package com.zaltavan.gift.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltavan.gift.R;

public class WithdrawActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks this binding as already
   * released.
   */
  private WithdrawActivity target;

  /**
   * Raw references to the clickable views, kept only so that unbind can remove their listeners
   * after the activity's fields are nulled.
   */
  private View relativeLayoutTopView;

  private View textViewMoneyClearView;

  private View textViewWithdrawAllView;

  private View buttonLoginToLoginView;

  @UiThread
  public WithdrawActivity_ViewBinding(WithdrawActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawActivity_ViewBinding(final WithdrawActivity target, View source) {
    this.target = target;

    View view;
    target.imageViewBank = Utils.findRequiredViewAsType(source, R.id.imageView_bank, "field 'imageViewBank'", ImageView.class);
    target.textViewBank = Utils.findRequiredViewAsType(source, R.id.textView_bank, "field 'textViewBank'", TextView.class);
    target.textViewBankNumber = Utils.findRequiredViewAsType(source, R.id.textView_bank_number, "field 'textViewBankNumber'", TextView.class);
    target.textViewTopRight = Utils.findRequiredViewAsType(source, R.id.textView_top_right, "field 'textViewTopRight'", TextView.class);
    // The view is looked up as a plain View first because the same reference is needed for the
    // typed field, the saved copy and the listener. The description names both the field and the
    // method, so an error for a missing id reports both uses.
    view = Utils.findRequiredView(source, R.id.relativeLayout_top, "field 'relativeLayoutTop' and method 'onViewClicked'");
    target.relativeLayoutTop = Utils.castView(view, R.id.relativeLayout_top, "field 'relativeLayoutTop'", RelativeLayout.class);
    relativeLayoutTopView = view;
    // All four listeners call the same onViewClicked with the clicked view, so the activity must
    // tell them apart by view id. The debouncing base ignores a tap that arrives before the
    // previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.editTextMoney = Utils.findRequiredViewAsType(source, R.id.editText_money, "field 'editTextMoney'", EditText.class);
    view = Utils.findRequiredView(source, R.id.textView_money_clear, "field 'textViewMoneyClear' and method 'onViewClicked'");
    target.textViewMoneyClear = Utils.castView(view, R.id.textView_money_clear, "field 'textViewMoneyClear'", TextView.class);
    textViewMoneyClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textViewBalance = Utils.findRequiredViewAsType(source, R.id.textView_balance, "field 'textViewBalance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.textView_withdraw_all, "field 'textViewWithdrawAll' and method 'onViewClicked'");
    target.textViewWithdrawAll = Utils.castView(view, R.id.textView_withdraw_all, "field 'textViewWithdrawAll'", TextView.class);
    textViewWithdrawAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_login_toLogin, "field 'buttonLoginToLogin' and method 'onViewClicked'");
    target.buttonLoginToLogin = Utils.castView(view, R.id.button_login_toLogin, "field 'buttonLoginToLogin'", Button.class);
    buttonLoginToLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.frameLayoutAnim = Utils.findRequiredViewAsType(source, R.id.frameLayout_anim, "field 'frameLayoutAnim'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawActivity target = this.target;
    // A second call throws instead of doing nothing, so the owner must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewBank = null;
    target.textViewBank = null;
    target.textViewBankNumber = null;
    target.textViewTopRight = null;
    target.relativeLayoutTop = null;
    target.editTextMoney = null;
    target.textViewMoneyClear = null;
    target.textViewBalance = null;
    target.textViewWithdrawAll = null;
    target.buttonLoginToLogin = null;
    target.frameLayoutAnim = null;

    // Listeners are removed through the saved references, because the activity's fields were
    // already nulled above.
    relativeLayoutTopView.setOnClickListener(null);
    relativeLayoutTopView = null;
    textViewMoneyClearView.setOnClickListener(null);
    textViewMoneyClearView = null;
    textViewWithdrawAllView.setOnClickListener(null);
    textViewWithdrawAllView = null;
    buttonLoginToLoginView.setOnClickListener(null);
    buttonLoginToLoginView = null;
  }
}
