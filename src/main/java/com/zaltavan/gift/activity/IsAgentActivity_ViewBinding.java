/*
 * Binds IsAgentActivity's list, refresh view, loading overlay, empty-state views and invitation
 * button into its fields. Two of them, the empty-state RelativeLayout and the invitation button,
 * also get debounced click listeners. Both listeners call onViewClicked with the clicked view, so
 * the activity tells by the view which action to take. Lookups run against the decor view unless a
 * root is given, and all of them are required, so a missing id throws at construction. unbind
 * clears the fields, then detaches both listeners.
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

public class IsAgentActivity_ViewBinding implements Unbinder {
  private IsAgentActivity target;

  /**
   * This field and buttonInvitationView hold the views that carry listeners, so unbind can still
   * detach them after the activity's fields are nulled.
   */
  private View relativeLayoutPositionNodataView;

  private View buttonInvitationView;

  @UiThread
  public IsAgentActivity_ViewBinding(IsAgentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IsAgentActivity_ViewBinding(final IsAgentActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerViewShow = Utils.findRequiredViewAsType(source, R.id.recyclerView_show, "field 'recyclerViewShow'", RecyclerView.class);
    target.xrefreshview = Utils.findRequiredViewAsType(source, R.id.xrefreshview, "field 'xrefreshview'", XRefreshView.class);
    view = Utils.findRequiredView(source, R.id.relativeLayout_position_nodata, "field 'relativeLayoutPositionNodata' and method 'onViewClicked'");
    target.relativeLayoutPositionNodata = Utils.castView(view, R.id.relativeLayout_position_nodata, "field 'relativeLayoutPositionNodata'", RelativeLayout.class);
    relativeLayoutPositionNodataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.frameLayoutAnim = Utils.findRequiredViewAsType(source, R.id.frameLayout_anim, "field 'frameLayoutAnim'", FrameLayout.class);
    target.frameLayoutPositionNodata = Utils.findRequiredViewAsType(source, R.id.frameLayout_position_nodata, "field 'frameLayoutPositionNodata'", FrameLayout.class);
    // Looked up once and then cast, because the same view fills a Button field and also carries a
    // listener.
    view = Utils.findRequiredView(source, R.id.button_invitation, "field 'buttonInvitation' and method 'onViewClicked'");
    target.buttonInvitation = Utils.castView(view, R.id.button_invitation, "field 'buttonInvitation'", Button.class);
    buttonInvitationView = view;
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
    IsAgentActivity target = this.target;
    // Throws if unbind already ran, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewShow = null;
    target.xrefreshview = null;
    target.relativeLayoutPositionNodata = null;
    target.frameLayoutAnim = null;
    target.frameLayoutPositionNodata = null;
    target.buttonInvitation = null;

    relativeLayoutPositionNodataView.setOnClickListener(null);
    relativeLayoutPositionNodataView = null;
    buttonInvitationView.setOnClickListener(null);
    buttonInvitationView = null;
  }
}
