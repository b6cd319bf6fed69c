/*
 * Connects a WinPastActivity to its views. The constructor finds each required view by id, stores
 * it in the activity's fields and makes the no-data panel call the activity's parameterless
 * onViewClicked. unbind clears those fields, removes the listener and can run only once.
 * Construction must follow setContentView, since a missing id or a view of another class makes the
 * lookup throw.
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

public class WinPastActivity_ViewBinding implements Unbinder {
  private WinPastActivity target;

  /**
   * Kept so unbind can remove the listener after the activity's field has been cleared.
   */
  private View relativeLayoutPositionNodataView;

  @UiThread
  public WinPastActivity_ViewBinding(WinPastActivity target) {
    // Searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WinPastActivity_ViewBinding(final WinPastActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerViewShow =
        Utils.findRequiredViewAsType(source, R.id.recyclerView_show, "field 'recyclerViewShow'", RecyclerView.class);
    target.xrefreshview =
        Utils.findRequiredViewAsType(source, R.id.xrefreshview, "field 'xrefreshview'", XRefreshView.class);
    // The description string names both the field and the click method, and it appears in the
    // exception if the id is missing.
    view =
        Utils.findRequiredView(
            source, R.id.relativeLayout_position_nodata, "field 'relativeLayoutPositionNodata' and method 'onViewClicked'");
    target.relativeLayoutPositionNodata =
        Utils.castView(view, R.id.relativeLayout_position_nodata, "field 'relativeLayoutPositionNodata'", RelativeLayout.class);
    relativeLayoutPositionNodataView = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            // The tapped view is not passed on, because the activity's handler takes no argument.
            target.onViewClicked();
          }
        });
    target.frameLayoutAnim =
        Utils.findRequiredViewAsType(source, R.id.frameLayout_anim, "field 'frameLayoutAnim'", FrameLayout.class);
    target.frameLayoutPositionNodata =
        Utils.findRequiredViewAsType(source, R.id.frameLayout_position_nodata, "field 'frameLayoutPositionNodata'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WinPastActivity target = this.target;
    // this.target doubles as the bound flag: null means unbind has already run.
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
