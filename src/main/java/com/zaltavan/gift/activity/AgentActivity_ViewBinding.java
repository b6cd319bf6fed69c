/*
 * Connects AgentActivity's annotated fields to views found by id in a given view tree and routes
 * the apply button's clicks to onViewClicked. The constructor looks up the four views and stores
 * them in the activity's fields; unbind clears them and removes the click listener, and can run
 * only once per binding.
 */
package com.zaltavan.gift.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltavan.gift.R;

public class AgentActivity_ViewBinding implements Unbinder {
  private AgentActivity target;

  /**
   * Kept so unbind can remove the click listener from the same view it was set on.
   */
  private View buttonAgentView;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set.
   */
  @UiThread
  public AgentActivity_ViewBinding(AgentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup reports the named field when the view is absent from the layout, instead
   * of leaving the field null.
   */
  @UiThread
  public AgentActivity_ViewBinding(final AgentActivity target, View source) {
    this.target = target;

    View view;
    target.textViewIntegral = Utils.findRequiredViewAsType(source, R.id.textView_integral, "field 'textViewIntegral'", TextView.class);
    // The button is looked up once and used both for the field and for the click listener.
    view = Utils.findRequiredView(source, R.id.button_agent, "field 'buttonAgent' and method 'onViewClicked'");
    target.buttonAgent = Utils.castView(view, R.id.button_agent, "field 'buttonAgent'", Button.class);
    buttonAgentView = view;
    // The debouncing listener drops a click that comes straight after another, so a double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.frameLayoutAnim = Utils.findRequiredViewAsType(source, R.id.frameLayout_anim, "field 'frameLayoutAnim'", FrameLayout.class);
    target.textViewFailure = Utils.findRequiredViewAsType(source, R.id.textView_failure, "field 'textViewFailure'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgentActivity target = this.target;
    // A second unbind is an error, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewIntegral = null;
    target.buttonAgent = null;
    target.frameLayoutAnim = null;
    target.textViewFailure = null;

    // Removes the listener so the view no longer refers back to the activity.
    buttonAgentView.setOnClickListener(null);
    buttonAgentView = null;
  }
}
