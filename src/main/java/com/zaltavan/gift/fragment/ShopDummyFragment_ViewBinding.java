/*
 * Connects a ShopDummyFragment to its layout: the notice text, the search field, the refresh view,
 * the recycler and two frames, plus the notice row, the animation frame and the no-data panel.
 * Those last three views also report clicks. All three clicks go to the fragment's single
 * onViewClicked, with the tapped view as argument. The three private view references let unbind
 * detach those listeners after it nulls the fragment's eight fields, and unbind may run only once.
 */
package com.zaltavan.gift.fragment;

import android.view.View;
import android.widget.EditText;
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

public class ShopDummyFragment_ViewBinding implements Unbinder {
  private ShopDummyFragment target;

  private View relativeLayoutNoticeView;

  private View frameLayoutAnimView;

  /**
   * Kept so unbind can clear the no-data panel's listener.
   */
  private View relativeLayoutPositionNoDataView;

  @UiThread
  public ShopDummyFragment_ViewBinding(final ShopDummyFragment target, View source) {
    this.target = target;

    View view;
    target.textViewNotice = Utils.findRequiredViewAsType(source, R.id.textView_notice, "field 'textViewNotice'", TextView.class);
    // editText_search is only bound; no listener is set on it here.
    target.editTextSearch = Utils.findRequiredViewAsType(source, R.id.editText_search, "field 'editTextSearch'", EditText.class);
    // findRequiredView throws if the id is missing; castView then throws if the view is not a
    // RelativeLayout.
    view = Utils.findRequiredView(source, R.id.relativeLayout_notice, "field 'relativeLayoutNotice' and method 'onViewClicked'");
    target.relativeLayoutNotice = Utils.castView(view, R.id.relativeLayout_notice, "field 'relativeLayoutNotice'", RelativeLayout.class);
    relativeLayoutNoticeView = view;
    // Debouncing drops a second click that arrives too soon after the first, so onViewClicked sees
    // one tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Here frameLayout_anim is looked up once and used both as a field and as a click source.
    view = Utils.findRequiredView(source, R.id.frameLayout_anim, "field 'frameLayoutAnim' and method 'onViewClicked'");
    target.frameLayoutAnim = Utils.castView(view, R.id.frameLayout_anim, "field 'frameLayoutAnim'", FrameLayout.class);
    frameLayoutAnimView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.xrefreshview = Utils.findRequiredViewAsType(source, R.id.xrefreshview, "field 'xrefreshview'", XRefreshView.class);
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
    target.frameLayoutPositionNoData = Utils.findRequiredViewAsType(source, R.id.frameLayout_position_no_data, "field 'frameLayoutPositionNoData'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopDummyFragment target = this.target;
    // A second unbind throws, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewNotice = null;
    target.editTextSearch = null;
    target.relativeLayoutNotice = null;
    target.frameLayoutAnim = null;
    target.xrefreshview = null;
    target.recyclerViewShow = null;
    target.relativeLayoutPositionNoData = null;
    target.frameLayoutPositionNoData = null;

    // The listeners hold the captured target, so they are removed before the view references are
    // dropped.
    relativeLayoutNoticeView.setOnClickListener(null);
    relativeLayoutNoticeView = null;
    frameLayoutAnimView.setOnClickListener(null);
    frameLayoutAnimView = null;
    relativeLayoutPositionNoDataView.setOnClickListener(null);
    relativeLayoutPositionNoDataView = null;
  }
}
