/*
 * Connects LoginActivity's annotated fields and its click method to the views of its layout. The
 * constructor looks up each view by id, casts it to the field's type and assigns it. For every
 * clickable view it also keeps a reference and attaches a listener that forwards to onViewClicked.
 * unbind reverses this by nulling the activity's fields and detaching those listeners, and it may
 * run only once. ButterKnife.bind in LoginActivity.onCreate creates this binding, so
 * setContentView must already have run.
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

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * unbind clears this; null here marks the bindings as released.
   */
  private LoginActivity target;

  /**
   * Each of these fields holds a clickable view so that unbind can remove its listener.
   */
  private View titleRightView;

  private View usernameClearView;

  private View passwordClearView;

  private View loginButtonView;

  private View verificationCodeGetView;

  private View backLayoutView;

  private View userProtocolView;

  /**
   * Uses the decor view, so ids are searched across the whole window.
   */
  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // or the view has another type.
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textView_Title, "field 'textViewTitle'", TextView.class);
    // Views that also have a click method are first looked up untyped, so the same reference
    // serves both the cast field and the listener.
    view = Utils.findRequiredView(source, R.id.textView_titleRight, "field 'textViewTitleRight' and method 'onViewClicked'");
    target.textViewTitleRight = Utils.castView(view, R.id.textView_titleRight, "field 'textViewTitleRight'", TextView.class);
    titleRightView = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous bound click
    // has been dispatched; otherwise it calls onViewClicked with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imageViewGift = Utils.findRequiredViewAsType(source, R.id.imageView_gift, "field 'imageViewGift'", ImageView.class);
    target.textViewUsername = Utils.findRequiredViewAsType(source, R.id.textView_username, "field 'textViewUsername'", TextView.class);
    view = Utils.findRequiredView(source, R.id.textView_username_clear, "field 'textViewUsernameClear' and method 'onViewClicked'");
    target.textViewUsernameClear = Utils.castView(view, R.id.textView_username_clear, "field 'textViewUsernameClear'", TextView.class);
    usernameClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textViewPassword = Utils.findRequiredViewAsType(source, R.id.textView_password, "field 'textViewPassword'", TextView.class);
    target.editTextLoginPassword = Utils.findRequiredViewAsType(source, R.id.editText_login_password, "field 'editTextLoginPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.textView_password_clear, "field 'textViewPasswordClear' and method 'onViewClicked'");
    target.textViewPasswordClear = Utils.castView(view, R.id.textView_password_clear, "field 'textViewPasswordClear'", TextView.class);
    passwordClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_login_toLogin, "field 'buttonLoginToLogin' and method 'onViewClicked'");
    target.buttonLoginToLogin = Utils.castView(view, R.id.button_login_toLogin, "field 'buttonLoginToLogin'", Button.class);
    loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.frameLayoutAnim = Utils.findRequiredViewAsType(source, R.id.frameLayout_anim, "field 'frameLayoutAnim'", FrameLayout.class);
    target.textViewVerificationCode = Utils.findRequiredViewAsType(source, R.id.textView_verification_code, "field 'textViewVerificationCode'", TextView.class);
    target.editTextVerificationCode = Utils.findRequiredViewAsType(source, R.id.editText_verification_code, "field 'editTextVerificationCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.textView_verification_code_get, "field 'textViewVerificationCodeGet' and method 'onViewClicked'");
    target.textViewVerificationCodeGet = Utils.castView(view, R.id.textView_verification_code_get, "field 'textViewVerificationCodeGet'", TextView.class);
    verificationCodeGetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.base_backLayout, "field 'baseBackLayout' and method 'onViewClicked'");
    target.baseBackLayout = Utils.castView(view, R.id.base_backLayout, "field 'baseBackLayout'", RelativeLayout.class);
    backLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titlePhone = Utils.findRequiredViewAsType(source, R.id.title_phone, "field 'titlePhone'", TextView.class);
    // This view has no field; it is bound only so that its clicks reach onViewClicked.
    view = Utils.findRequiredView(source, R.id.textView_user_protocol, "method 'onViewClicked'");
    userProtocolView = view;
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
    LoginActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the activity's references to its views.
    target.textViewTitle = null;
    target.textViewTitleRight = null;
    target.imageViewGift = null;
    target.textViewUsername = null;
    target.textViewUsernameClear = null;
    target.textViewPassword = null;
    target.editTextLoginPassword = null;
    target.textViewPasswordClear = null;
    target.buttonLoginToLogin = null;
    target.frameLayoutAnim = null;
    target.textViewVerificationCode = null;
    target.editTextVerificationCode = null;
    target.textViewVerificationCodeGet = null;
    target.baseBackLayout = null;
    target.titlePhone = null;

    // Detaching the listeners drops the references to the target that the anonymous listener
    // classes hold.
    titleRightView.setOnClickListener(null);
    titleRightView = null;
    usernameClearView.setOnClickListener(null);
    usernameClearView = null;
    passwordClearView.setOnClickListener(null);
    passwordClearView = null;
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    verificationCodeGetView.setOnClickListener(null);
    verificationCodeGetView = null;
    backLayoutView.setOnClickListener(null);
    backLayoutView = null;
    userProtocolView.setOnClickListener(null);
    userProtocolView = null;
  }
}
