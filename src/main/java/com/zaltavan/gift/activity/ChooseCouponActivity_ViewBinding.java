/*
 * Connects ChooseCouponActivity's annotated fields to views in its layout and wires the no-data
 * view's click to onViewClicked. The constructor looks up each view id under a root view, which
 * defaults to the activity's decor view, and stores it in the matching field. A missing view or a
 * view of the wrong type fails at bind time. unbind nulls every field and removes the click
 * listener, and it may run only once.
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

public class ChooseCouponActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which clears it and uses the null value to detect a second call.
   */
  private ChooseCouponActivity target;

  /**
   * Kept so that unbind can detach the click listener from this exact view.
   */
  private View relativeLayoutPositionNodataView;

  @UiThread
  public ChooseCouponActivity_ViewBinding(ChooseCouponActivity target) {
    // The one-argument form searches the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseCouponActivity_ViewBinding(final ChooseCouponActivity target, View source) {
    this.target = target;

    target.recyclerViewShow = Utils.findRequiredViewAsType(source, R.id.recyclerView_show, "field 'recyclerViewShow'", RecyclerView.class);
    target.xrefreshview = Utils.findRequiredViewAsType(source, R.id.xrefreshview, "field 'xrefreshview'", XRefreshView.class);
    View view;
    // Looked up as a plain View first, so the same instance both fills the field and receives the
    // click listener.
    view = Utils.findRequiredView(source, R.id.relativeLayout_position_nodata, "field 'relativeLayoutPositionNodata' and method 'onViewClicked'");
    target.relativeLayoutPositionNodata = Utils.castView(view, R.id.relativeLayout_position_nodata, "field 'relativeLayoutPositionNodata'", RelativeLayout.class);
    relativeLayoutPositionNodataView = view;
    // The debouncing listener stops quick repeated taps from starting several retries.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.frameLayoutAnim = Utils.findRequiredViewAsType(source, R.id.frameLayout_anim, "field 'frameLayoutAnim'", FrameLayout.class);
    target.frameLayoutPositionNodata = Utils.findRequiredViewAsType(source, R.id.frameLayout_position_nodata, "field 'frameLayoutPositionNodata'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseCouponActivity target = this.target;
    // Calling unbind twice throws, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewShow = null;
    target.xrefreshview = null;
    target.relativeLayoutPositionNodata = null;
    target.frameLayoutAnim = null;
    target.frameLayoutPositionNodata = null;

    // Removing the listener releases the view's reference to this binding and, through it, to the
    // activity.
    relativeLayoutPositionNodataView.setOnClickListener(null);
    relativeLayoutPositionNodataView = null;
  }
}
