/*
 * Connects ExchangeRecordActivity's annotated fields to views in its layout and routes taps on the
 * no-data view to onViewClicked. The constructor looks up each view by id and assigns it into the
 * activity. unbind reverses that by clearing the fields and the one click listener, and it may run
 * only once.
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

public class ExchangeRecordActivity_ViewBinding implements Unbinder {
  private ExchangeRecordActivity target;

  /**
   * Keeps the clickable no-data view so unbind can still remove its listener after the activity's
   * field is cleared.
   */
  private View view7f0701d7;

  @UiThread
  public ExchangeRecordActivity_ViewBinding(ExchangeRecordActivity target) {
    // Looks views up under the activity window's decor view, which holds the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExchangeRecordActivity_ViewBinding(final ExchangeRecordActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerViewShow = Utils.findRequiredViewAsType(source, R.id.recyclerView_show, "field 'recyclerViewShow'", RecyclerView.class);
    target.xrefreshview = Utils.findRequiredViewAsType(source, R.id.xrefreshview, "field 'xrefreshview'", XRefreshView.class);
    // The no-data view is fetched untyped first because it serves both a field and a click method;
    // castView then checks its type.
    view = Utils.findRequiredView(source, R.id.relativeLayout_position_nodata, "field 'relativeLayoutPositionNodata' and method 'onViewClicked'");
    target.relativeLayoutPositionNodata = Utils.castView(view, R.id.relativeLayout_position_nodata, "field 'relativeLayoutPositionNodata'", RelativeLayout.class);
    view7f0701d7 = view;
    // The debouncing listener ignores a tap that arrives right after another, so a quick double
    // tap starts one retry rather than two.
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
    ExchangeRecordActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewShow = null;
    target.xrefreshview = null;
    target.relativeLayoutPositionNodata = null;
    target.frameLayoutAnim = null;
    target.frameLayoutPositionNodata = null;

    view7f0701d7.setOnClickListener(null);
    view7f0701d7 = null;
  }
}
