/*
 * Binds five of BankActivity's views by id into its fields. It wires a sixth, the button with id
 * button_un, only as a click source that calls the activity's no-argument onViewClicked.
 * Construction must follow setContentView, since every lookup is required and throws on a missing
 * id. unbind clears those fields and the listener, and throws if run a second time.
 */
package com.zaltavan.gift.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.zaltavan.gift.R;

public class BankActivity_ViewBinding implements Unbinder {
  private BankActivity target;

  /**
   * The button has no matching field in the activity, so this reference is the only handle unbind
   * has for detaching its listener.
   */
  private View buttonUnView;

  @UiThread
  public BankActivity_ViewBinding(BankActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BankActivity_ViewBinding(final BankActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerViewShow = Utils.findRequiredViewAsType(source, R.id.recyclerView_show, "field 'recyclerViewShow'", RecyclerView.class);
    target.xrefreshview = Utils.findRequiredViewAsType(source, R.id.xrefreshview, "field 'xrefreshview'", XRefreshView.class);
    target.frameLayoutAnim = Utils.findRequiredViewAsType(source, R.id.frameLayout_anim, "field 'frameLayoutAnim'", FrameLayout.class);
    target.frameLayoutPositionNodata = Utils.findRequiredViewAsType(source, R.id.frameLayout_position_nodata, "field 'frameLayoutPositionNodata'", FrameLayout.class);
    target.relativeLayoutPositionNodata = Utils.findRequiredViewAsType(source, R.id.relativeLayout_position_nodata, "field 'relativeLayoutPositionNodata'", RelativeLayout.class);
    // No castView follows because no typed field is assigned; the description names only the
    // method, for use in the error message.
    view = Utils.findRequiredView(source, R.id.button_un, "method 'onViewClicked'");
    buttonUnView = view;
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
    BankActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewShow = null;
    target.xrefreshview = null;
    target.frameLayoutAnim = null;
    target.frameLayoutPositionNodata = null;
    target.relativeLayoutPositionNodata = null;

    buttonUnView.setOnClickListener(null);
    buttonUnView = null;
  }
}
