/*
 * Connects InvitationActivity's annotated fields to views in its layout and sends taps on three of
 * them to the activity's single onViewClicked method. The constructor binds four views and keeps
 * each clickable one in its own field so unbind can later detach its listener. imageViewLoad is
 * bound as a field only. unbind clears every field and listener and throws if called a second
 * time.
 */
package com.zaltavan.gift.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltavan.gift.R;

public class InvitationActivity_ViewBinding implements Unbinder {
  private InvitationActivity target;

  /**
   * One field per clickable view; unbind uses these to remove listeners after the activity's own
   * fields are nulled.
   */
  private View imageView3View;

  private View relativeLayoutInvitationRecordView;

  private View frameLayoutAnimView;

  @UiThread
  public InvitationActivity_ViewBinding(InvitationActivity target) {
    // Binds against the activity window's decor view, which contains the whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvitationActivity_ViewBinding(final InvitationActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imageView3, "field 'imageView3' and method 'onViewClicked'");
    target.imageView3 = Utils.castView(view, R.id.imageView3, "field 'imageView3'", ImageView.class);
    imageView3View = view;
    // Passes the tapped view through, so onViewClicked can tell the three sources apart by view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relativeLayout_invitationRecord, "field 'relativeLayoutInvitationRecord' and method 'onViewClicked'");
    target.relativeLayoutInvitationRecord = Utils.castView(view, R.id.relativeLayout_invitationRecord, "field 'relativeLayoutInvitationRecord'", RelativeLayout.class);
    relativeLayoutInvitationRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imageViewLoad = Utils.findRequiredViewAsType(source, R.id.imageView_load, "field 'imageViewLoad'", ImageView.class);
    // The loading overlay gets a listener too, which matches its do-nothing case in onViewClicked.
    view = Utils.findRequiredView(source, R.id.frameLayout_anim, "field 'frameLayoutAnim' and method 'onViewClicked'");
    target.frameLayoutAnim = Utils.castView(view, R.id.frameLayout_anim, "field 'frameLayoutAnim'", FrameLayout.class);
    frameLayoutAnimView = view;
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
    InvitationActivity target = this.target;
    // target is nulled on the first call, so this check makes a repeated unbind fail loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView3 = null;
    target.relativeLayoutInvitationRecord = null;
    target.imageViewLoad = null;
    target.frameLayoutAnim = null;

    imageView3View.setOnClickListener(null);
    imageView3View = null;
    relativeLayoutInvitationRecordView.setOnClickListener(null);
    relativeLayoutInvitationRecordView = null;
    frameLayoutAnimView.setOnClickListener(null);
    frameLayoutAnimView = null;
  }
}
