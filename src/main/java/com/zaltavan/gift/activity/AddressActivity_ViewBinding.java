/*
 * Binds AddressActivity's views into its fields and sends clicks on three of them to its
 * onViewClicked method, using ButterKnife's runtime helpers. The two-argument constructor looks
 * the views up under a given root. The one-argument form passes the window's decor view, so the
 * whole inflated layout is searched, which means it can only run after setContentView. unbind
 * reverses every step: it nulls the activity's fields, detaches the click listeners and drops its
 * own references, and it may be called only once.
 */
package com.zaltavan.gift.activity;

import android.view.View;
import android.widget.Button;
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

public class AddressActivity_ViewBinding implements Unbinder {
  private AddressActivity target;

  /**
   * Kept only so unbind can remove this view's listener; the activity's own field for the same
   * view is nulled separately.
   */
  private View frameLayoutAnimView;

  private View buttonAddAddressView;

  private View relativeLayoutPositionNoDataView;

  @UiThread
  public AddressActivity_ViewBinding(AddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressActivity_ViewBinding(final AddressActivity target, View source) {
    this.target = target;

    View view;
    target.xrefreshview = Utils.findRequiredViewAsType(source, R.id.xrefreshview, "field 'xrefreshview'", XRefreshView.class);
    target.recyclerViewShow = Utils.findRequiredViewAsType(source, R.id.recyclerView_show, "field 'recyclerViewShow'", RecyclerView.class);
    // findRequiredView throws if the id is absent and castView throws if the view is not a
    // FrameLayout, so a layout change fails here at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.frameLayout_anim, "field 'frameLayoutAnim' and method 'onViewClicked'");
    target.frameLayoutAnim = Utils.castView(view, R.id.frameLayout_anim, "field 'frameLayoutAnim'", FrameLayout.class);
    frameLayoutAnimView = view;
    // All three listeners call the same onViewClicked and pass the clicked view, which is the only
    // way it can tell the sources apart; the debouncing base drops a further click until the main
    // thread has handled the current one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_add_address, "field 'buttonAddAddress' and method 'onViewClicked'");
    target.buttonAddAddress = Utils.castView(view, R.id.button_add_address, "field 'buttonAddAddress'", Button.class);
    buttonAddAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.frameLayoutPositionNoData = Utils.findRequiredViewAsType(source, R.id.frameLayout_position_no_data, "field 'frameLayoutPositionNoData'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.relativeLayout_position_no_data, "field 'relativeLayoutPositionNoData' and method 'onViewClicked'");
    target.relativeLayoutPositionNoData = Utils.castView(view, R.id.relativeLayout_position_no_data, "field 'relativeLayoutPositionNoData'", RelativeLayout.class);
    relativeLayoutPositionNoDataView = view;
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
    AddressActivity target = this.target;
    // A second call finds target already null and throws, so unbind cannot be repeated.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xrefreshview = null;
    target.recyclerViewShow = null;
    target.frameLayoutAnim = null;
    target.buttonAddAddress = null;
    target.frameLayoutPositionNoData = null;
    target.relativeLayoutPositionNoData = null;

    // Each listener captures the activity, so it is removed as well; leaving it set would keep the
    // activity reachable through the view.
    frameLayoutAnimView.setOnClickListener(null);
    frameLayoutAnimView = null;
    buttonAddAddressView.setOnClickListener(null);
    buttonAddAddressView = null;
    relativeLayoutPositionNoDataView.setOnClickListener(null);
    relativeLayoutPositionNoDataView = null;
  }
}
