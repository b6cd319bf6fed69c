/*
 * Binds CouponActivity's list, refresh view, loading overlay and empty-state views by id. It makes
 * the empty-state RelativeLayout clickable and forwards its clicks to the activity's no-argument
 * onViewClicked. The one-argument constructor searches the window's decor view, so it must run
 * after the layout is set. unbind nulls each bound field, removes that one listener and marks
 * itself cleared; a second call throws IllegalStateException.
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

public class CouponActivity_ViewBinding implements Unbinder {
  private CouponActivity target;

  private View relativeLayoutPositionNodataView;

  @UiThread
  public CouponActivity_ViewBinding(CouponActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponActivity_ViewBinding(final CouponActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerViewShow = Utils.findRequiredViewAsType(source, R.id.recyclerView_show, "field 'recyclerViewShow'", RecyclerView.class);
    target.xrefreshview = Utils.findRequiredViewAsType(source, R.id.xrefreshview, "field 'xrefreshview'", XRefreshView.class);
    // The same view is both a typed field and a click source, so it is looked up once with
    // findRequiredView and then cast, rather than fetched with findRequiredViewAsType.
    view = Utils.findRequiredView(source, R.id.relativeLayout_position_nodata, "field 'relativeLayoutPositionNodata' and method 'onViewClicked'");
    target.relativeLayoutPositionNodata = Utils.castView(view, R.id.relativeLayout_position_nodata, "field 'relativeLayoutPositionNodata'", RelativeLayout.class);
    relativeLayoutPositionNodataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // No view is passed, since this is the only clickable view in this binding.
        target.onViewClicked();
      }
    });
    target.frameLayoutAnim = Utils.findRequiredViewAsType(source, R.id.frameLayout_anim, "field 'frameLayoutAnim'", FrameLayout.class);
    target.frameLayoutPositionNodata = Utils.findRequiredViewAsType(source, R.id.frameLayout_position_nodata, "field 'frameLayoutPositionNodata'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewShow = null;
    target.xrefreshview = null;
    target.relativeLayoutPositionNodata = null;
    target.frameLayoutAnim = null;
    target.frameLayoutPositionNodata = null;

    relativeLayoutPositionNodataView.setOnClickListener(null);
    relativeLayoutPositionNodataView = null;
  }
}
