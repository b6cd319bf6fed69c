/*
 * Connects AgentApplyActivity's name, phone and loading-overlay fields to views found by id in a
 * view tree, and clears them again in unbind.
 */
package com.zaltavan.gift.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltavan.gift.R;

public class AgentApplyActivity_ViewBinding implements Unbinder {
  private AgentApplyActivity target;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set.
   */
  @UiThread
  public AgentApplyActivity_ViewBinding(AgentApplyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup reports the named field when the view is missing from the layout.
   */
  @UiThread
  public AgentApplyActivity_ViewBinding(AgentApplyActivity target, View source) {
    this.target = target;

    target.editTextName = Utils.findRequiredViewAsType(source, R.id.editText_name, "field 'editTextName'", EditText.class);
    target.editTextPhone = Utils.findRequiredViewAsType(source, R.id.editText_phone, "field 'editTextPhone'", EditText.class);
    target.frameLayoutAnim = Utils.findRequiredViewAsType(source, R.id.frameLayout_anim, "field 'frameLayoutAnim'", FrameLayout.class);
  }

  /**
   * There are no listeners to remove here, so unbinding only clears the three fields.
   */
  @Override
  @CallSuper
  public void unbind() {
    AgentApplyActivity target = this.target;
    // A second unbind is an error, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTextName = null;
    target.editTextPhone = null;
    target.frameLayoutAnim = null;
  }
}
