/*
 * Binds ProtocolActivity's single user-protocol TextView into its field and clears it on unbind,
 * with no listeners involved. The lookup is required, so the binding throws if the layout lacks
 * that id, and the one-argument constructor searches the window's decor view.
 */
package com.zaltavan.gift.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltavan.gift.R;

public class ProtocolActivity_ViewBinding implements Unbinder {
  private ProtocolActivity target;

  @UiThread
  public ProtocolActivity_ViewBinding(ProtocolActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProtocolActivity_ViewBinding(ProtocolActivity target, View source) {
    this.target = target;

    target.textViewUserProtocol = Utils.findRequiredViewAsType(source, R.id.textView_user_protocol, "field 'textViewUserProtocol'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProtocolActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewUserProtocol = null;
  }
}
