/*
 * Connects a RoomDummyFragment to its layout, setting its refresh view, recycler, two frames and
 * no-data panel from source. Clicks on the no-data panel and on the view with id button both go to
 * the fragment's onViewClicked. The button is held only here, not on the fragment. unbind nulls
 * the fragment's fields, detaches both listeners and may be called only once.
 */
package com.zaltavan.gift.fragment;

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

public class RoomDummyFragment_ViewBinding implements Unbinder {
  private RoomDummyFragment target;

  private View relativeLayoutPositionNoDataView;

  /**
   * The button has no field on the fragment; this reference exists so unbind can remove its
   * listener.
   */
  private View buttonView;

  @UiThread
  public RoomDummyFragment_ViewBinding(final RoomDummyFragment target, View source) {
    this.target = target;

    View view;
    target.xrefreshview = Utils.findRequiredViewAsType(source, R.id.xrefreshview, "field 'xrefreshview'", XRefreshView.class);
    target.recyclerViewShow = Utils.findRequiredViewAsType(source, R.id.recyclerView_show, "field 'recyclerViewShow'", RecyclerView.class);
    target.frameLayoutPositionNoData = Utils.findRequiredViewAsType(source, R.id.frameLayout_position_no_data, "field 'frameLayoutPositionNoData'", FrameLayout.class);
    // frameLayoutAnim is only stored here; unlike the no-data panel and the button, it gets no
    // click listener.
    target.frameLayoutAnim = Utils.findRequiredViewAsType(source, R.id.frameLayout_anim, "field 'frameLayoutAnim'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.relativeLayout_position_no_data, "field 'relativeLayoutPositionNoData' and method 'onViewClicked'");
    target.relativeLayoutPositionNoData = Utils.castView(view, R.id.relativeLayout_position_no_data, "field 'relativeLayoutPositionNoData'", RelativeLayout.class);
    relativeLayoutPositionNoDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button, "method 'onViewClicked'");
    buttonView = view;
    // The debouncing listener lets one click through and drops any that follow too closely.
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
    RoomDummyFragment target = this.target;
    // Throws on a second call, because the next line sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xrefreshview = null;
    target.recyclerViewShow = null;
    target.frameLayoutPositionNoData = null;
    target.frameLayoutAnim = null;
    target.relativeLayoutPositionNoData = null;

    // Clearing the listeners releases the anonymous objects that captured the fragment.
    relativeLayoutPositionNoDataView.setOnClickListener(null);
    relativeLayoutPositionNoDataView = null;
    buttonView.setOnClickListener(null);
    buttonView = null;
  }
}
