/*
 * Wires MallFragment's view fields to the inflated layout and its no-data panel click to
 * onViewClicked, then undoes both on unbind. The constructor looks up each view by id and throws
 * if one is missing or of the wrong type. unbind clears the same fields and the listener, and can
 * only succeed once.
 */
package com.zaltavan.gift.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andview.refreshview.XRefreshView;
import com.zaltavan.gift.R;

public class MallFragment_ViewBinding implements Unbinder {
  private MallFragment target;

  /**
   * Kept so that unbind can remove the click listener from this same view.
   */
  private View relativeLayoutPositionNodataView;

  @UiThread
  public MallFragment_ViewBinding(final MallFragment target, View source) {
    this.target = target;

    View view;
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textView_Title, "field 'textViewTitle'", TextView.class);
    target.recyclerViewShow = Utils.findRequiredViewAsType(source, R.id.recyclerView_show, "field 'recyclerViewShow'", RecyclerView.class);
    target.xrefreshview = Utils.findRequiredViewAsType(source, R.id.xrefreshview, "field 'xrefreshview'", XRefreshView.class);
    target.frameLayoutAnim = Utils.findRequiredViewAsType(source, R.id.frameLayout_anim, "field 'frameLayoutAnim'", FrameLayout.class);
    target.frameLayoutPositionNodata = Utils.findRequiredViewAsType(source, R.id.frameLayout_position_nodata, "field 'frameLayoutPositionNodata'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.relativeLayout_position_nodata, "method 'onViewClicked'");
    relativeLayoutPositionNodataView = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still being
    // handled, so a quick double tap sends one retry request instead of two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MallFragment target = this.target;
    // target also serves as the bound flag. It is nulled right after this check, so a second
    // unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the fragment's view fields stay null until the next onCreateView
    // binds a new view.
    target.textViewTitle = null;
    target.recyclerViewShow = null;
    target.xrefreshview = null;
    target.frameLayoutAnim = null;
    target.frameLayoutPositionNodata = null;

    relativeLayoutPositionNodataView.setOnClickListener(null);
    relativeLayoutPositionNodataView = null;
  }
}
