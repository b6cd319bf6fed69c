/*
 * Binds RoomActivity's loading overlay, tab indicator, ViewPager, notice views and related layouts
 * into its fields. It makes textView_winPast clickable and forwards each click, with the clicked
 * view, to onViewClicked. Every lookup is required and runs against the decor view by default, so
 * the layout must be set first. unbind nulls all eight fields and detaches the one listener; a
 * repeated call throws.
 */
package com.zaltavan.gift.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltavan.gift.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class RoomActivity_ViewBinding implements Unbinder {
  private RoomActivity target;

  /**
   * Holds the clickable view so unbind can remove its listener after the matching field is nulled.
   */
  private View textViewWinPastView;

  @UiThread
  public RoomActivity_ViewBinding(RoomActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RoomActivity_ViewBinding(final RoomActivity target, View source) {
    this.target = target;

    View view;
    target.frameLayoutAnim = Utils.findRequiredViewAsType(source, R.id.frameLayout_anim, "field 'frameLayoutAnim'", FrameLayout.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.textView_winPast, "field 'textViewWinPast' and method 'onViewClicked'");
    target.textViewWinPast = Utils.castView(view, R.id.textView_winPast, "field 'textViewWinPast'", TextView.class);
    textViewWinPastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Looked up with findRequiredView and no type, so any View class is accepted for this id.
    target.viewPop = Utils.findRequiredView(source, R.id.view_pop, "field 'viewPop'");
    target.relativeLayoutNotice = Utils.findRequiredViewAsType(source, R.id.relativeLayout_notice, "field 'relativeLayoutNotice'", RelativeLayout.class);
    target.textViewNotice = Utils.findRequiredViewAsType(source, R.id.textView_notice, "field 'textViewNotice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayoutAnim = null;
    target.magicIndicator = null;
    target.viewPager = null;
    target.linearLayout = null;
    target.textViewWinPast = null;
    target.viewPop = null;
    target.relativeLayoutNotice = null;
    target.textViewNotice = null;

    textViewWinPastView.setOnClickListener(null);
    textViewWinPastView = null;
  }
}
