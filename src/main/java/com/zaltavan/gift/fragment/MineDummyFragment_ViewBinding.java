/*
 * Connects a MineDummyFragment to its layout: it finds the recycler, the refresh view, both frames
 * and the no-data panel in source, and sets them on the fragment. It makes the panel and the
 * animation frame call onViewClicked with the tapped view. Its two private view fields exist only
 * so unbind can detach those listeners after clearing the fragment's fields, and unbind may run
 * only once.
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

public class MineDummyFragment_ViewBinding implements Unbinder {
  private MineDummyFragment target;

  private View relativeLayoutPositionNoDataView;

  private View view7f0700dc;

  @UiThread
  public MineDummyFragment_ViewBinding(final MineDummyFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type, so the
    // layout must contain each of these views.
    target.recyclerViewShow = Utils.findRequiredViewAsType(source, R.id.recyclerView_show, "field 'recyclerViewShow'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.relativeLayout_position_no_data, "field 'relativeLayoutPositionNoData' and method 'onViewClicked'");
    target.relativeLayoutPositionNoData = Utils.castView(view, R.id.relativeLayout_position_no_data, "field 'relativeLayoutPositionNoData'", RelativeLayout.class);
    relativeLayoutPositionNoDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.xrefreshview = Utils.findRequiredViewAsType(source, R.id.xrefreshview, "field 'xrefreshview'", XRefreshView.class);
    target.frameLayoutPositionNoData = Utils.findRequiredViewAsType(source, R.id.frameLayout_position_no_data, "field 'frameLayoutPositionNoData'", FrameLayout.class);
    target.frameLayoutAnim = Utils.findRequiredViewAsType(source, R.id.frameLayout_anim, "field 'frameLayoutAnim'", FrameLayout.class);
    // frameLayout_anim is found a second time only to attach its click listener.
    view = Utils.findRequiredView(source, R.id.frameLayout_anim, "method 'onViewClicked'");
    view7f0700dc = view;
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
    MineDummyFragment target = this.target;
    // A null target means unbind already ran; the exception stops a double release.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewShow = null;
    target.relativeLayoutPositionNoData = null;
    target.xrefreshview = null;
    target.frameLayoutPositionNoData = null;
    target.frameLayoutAnim = null;

    // Each listener captured target, so the listeners are cleared to stop the views keeping the
    // fragment alive.
    relativeLayoutPositionNoDataView.setOnClickListener(null);
    relativeLayoutPositionNoDataView = null;
    view7f0700dc.setOnClickListener(null);
    view7f0700dc = null;
  }
}
