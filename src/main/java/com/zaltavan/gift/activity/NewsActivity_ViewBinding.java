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

/**
 * Binds NewsActivity's list, refresh view and placeholders. button_response gets a listener but no
 * field.
 */
public class NewsActivity_ViewBinding implements Unbinder {
  private NewsActivity target;

  private View buttonResponseView;

  @UiThread
  public NewsActivity_ViewBinding(NewsActivity target) {
    // Needs setContentView first, because the lookup starts at the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsActivity_ViewBinding(final NewsActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerViewShow = Utils.findRequiredViewAsType(source, R.id.recyclerView_show, "field 'recyclerViewShow'", RecyclerView.class);
    target.frameLayoutPositionNodata = Utils.findRequiredViewAsType(source, R.id.frameLayout_position_nodata, "field 'frameLayoutPositionNodata'", FrameLayout.class);
    target.relativeLayoutPositionNodata = Utils.findRequiredViewAsType(source, R.id.relativeLayout_position_nodata, "field 'relativeLayoutPositionNodata'", RelativeLayout.class);
    target.xrefreshview = Utils.findRequiredViewAsType(source, R.id.xrefreshview, "field 'xrefreshview'", XRefreshView.class);
    target.frameLayoutAnim = Utils.findRequiredViewAsType(source, R.id.frameLayout_anim, "field 'frameLayoutAnim'", FrameLayout.class);
    // The activity keeps no field for this button; buttonResponseView is held only so unbind() can
    // clear it.
    view = Utils.findRequiredView(source, R.id.button_response, "method 'onViewClicked'");
    buttonResponseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The no-argument handler serves only this button.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsActivity target = this.target;
    // unbind() may run once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewShow = null;
    target.frameLayoutPositionNodata = null;
    target.relativeLayoutPositionNodata = null;
    target.xrefreshview = null;
    target.frameLayoutAnim = null;

    buttonResponseView.setOnClickListener(null);
    buttonResponseView = null;
  }
}
