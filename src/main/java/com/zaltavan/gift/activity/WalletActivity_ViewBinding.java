/*
 * Connects a WalletActivity to the views of its window. The constructor looks up each view by id,
 * casts it, stores it in a field of the activity and attaches click handlers to the two relative
 * layouts, and unbind later reverses all of this. Both clicks go to the activity's single
 * onViewClicked(View), which receives the tapped view and can tell the two apart by id. The
 * constructor must run after the activity's layout is set, because every lookup is required, and
 * unbind may run only once per binding.
 */
package com.zaltavan.gift.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.zaltavan.gift.R;

public class WalletActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can clear the activity's fields; it becomes null after unbind, which is
   * how a second unbind is detected.
   */
  private WalletActivity target;

  /**
   * Kept apart from the activity's field so unbind can still remove the click listener after that
   * field has been nulled.
   */
  private View relativeLayoutWithdrawView;

  /**
   * Same role as relativeLayoutWithdrawView, for the no-data panel's listener.
   */
  private View relativeLayoutPositionNodataView;

  @UiThread
  public WalletActivity_ViewBinding(WalletActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletActivity_ViewBinding(final WalletActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an IllegalStateException naming the quoted field when the id is
    // absent from source or the view is not of the requested class.
    target.textViewWalletMoney =
        Utils.findRequiredViewAsType(
            source, R.id.textView_wallet_money, "field 'textViewWalletMoney'", TextView.class);
    target.iconWithdraw =
        Utils.findRequiredViewAsType(source, R.id.icon_withdraw, "field 'iconWithdraw'", TextView.class);
    target.textViewWithdraw =
        Utils.findRequiredViewAsType(source, R.id.textView_withdraw, "field 'textViewWithdraw'", TextView.class);
    target.textViewWithdrawRight =
        Utils.findRequiredViewAsType(source, R.id.textView_withdraw_right, "field 'textViewWithdrawRight'", TextView.class);
    view =
        Utils.findRequiredView(
            source, R.id.relativeLayout_withdraw, "field 'relativeLayoutWithdraw' and method 'onViewClicked'");
    target.relativeLayoutWithdraw =
        Utils.castView(view, R.id.relativeLayout_withdraw, "field 'relativeLayoutWithdraw'", RelativeLayout.class);
    relativeLayoutWithdrawView = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap
    // does not run onViewClicked twice.
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onViewClicked(p0);
          }
        });
    target.recyclerViewShow =
        Utils.findRequiredViewAsType(source, R.id.recyclerView_show, "field 'recyclerViewShow'", RecyclerView.class);
    target.xrefreshview =
        Utils.findRequiredViewAsType(source, R.id.xrefreshview, "field 'xrefreshview'", XRefreshView.class);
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
            target.onViewClicked(p0);
          }
        });
    target.frameLayoutPositionNodata =
        Utils.findRequiredViewAsType(source, R.id.frameLayout_position_nodata, "field 'frameLayoutPositionNodata'", FrameLayout.class);
    target.frameLayoutAnim =
        Utils.findRequiredViewAsType(source, R.id.frameLayout_anim, "field 'frameLayoutAnim'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletActivity target = this.target;
    // Clearing this.target before the fields makes a second call fail here instead of writing to
    // an activity that is already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewWalletMoney = null;
    target.iconWithdraw = null;
    target.textViewWithdraw = null;
    target.textViewWithdrawRight = null;
    target.relativeLayoutWithdraw = null;
    target.recyclerViewShow = null;
    target.xrefreshview = null;
    target.relativeLayoutPositionNodata = null;
    target.frameLayoutPositionNodata = null;
    target.frameLayoutAnim = null;

    // Detaching the listeners removes the references to target that the anonymous listeners hold.
    relativeLayoutWithdrawView.setOnClickListener(null);
    relativeLayoutWithdrawView = null;
    relativeLayoutPositionNodataView.setOnClickListener(null);
    relativeLayoutPositionNodataView = null;
  }
}
