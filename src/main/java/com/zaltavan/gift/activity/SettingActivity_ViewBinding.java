/*
 * Connects SettingActivity's annotated fields and click handler to the views of its inflated
 * layout. The constructor looks up each required view by id, casts it to the field's type and
 * stores it on the activity. Each clickable view gets a DebouncingOnClickListener that forwards to
 * onViewClicked. The binding keeps its own references to the seven clickable views so unbind() can
 * detach their listeners. unbind() then nulls every bound field and may be called only once.
 */
package com.zaltavan.gift.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.suke.widget.SwitchButton;
import com.zaltavan.gift.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind. A null value marks the bindings as already cleared.
   */
  private SettingActivity target;

  private View clearCache;

  private View checkUpdate;

  private View logOut;

  private View nickName;

  /**
   * protocol, policy and logoutThorough have no matching field on the activity, so these
   * references are the only way unbind reaches them.
   */
  private View protocol;

  private View policy;
  private View logoutThorough;


  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Binds against the window's decor view, so setContentView must already have run on the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another class. The quoted
    // text names the field in that error.
    target.textViewSettingClearCacheRight = Utils.findRequiredViewAsType(source, R.id.textView_settingClearCache_right, "field 'textViewSettingClearCacheRight'", TextView.class);
    target.textViewSettingClearCacheInput = Utils.findRequiredViewAsType(source, R.id.textView_settingClearCache_input, "field 'textViewSettingClearCacheInput'", TextView.class);
    // Lookup and cast are split here so the same view can be stored as the field and also kept as
    // the click source for unbind.
    view = Utils.findRequiredView(source, R.id.relativeLayout_settingClearCache, "field 'relativeLayoutSettingClearCache' and method 'onViewClicked'");
    target.relativeLayoutSettingClearCache = Utils.castView(view, R.id.relativeLayout_settingClearCache, "field 'relativeLayoutSettingClearCache'", RelativeLayout.class);
    clearCache = view;
    // ButterKnife's debouncing listener ignores further clicks on bound views until the current
    // one has been handled, so a quick double tap cannot show a dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textViewSettingCheckUpdateRight = Utils.findRequiredViewAsType(source, R.id.textView_settingCheckUpdate_right, "field 'textViewSettingCheckUpdateRight'", TextView.class);
    target.textViewSettingCheckUpdateInput = Utils.findRequiredViewAsType(source, R.id.textView_settingCheckUpdate_input, "field 'textViewSettingCheckUpdateInput'", TextView.class);
    view = Utils.findRequiredView(source, R.id.relativeLayout_settingCheckUpdate, "field 'relativeLayoutSettingCheckUpdate' and method 'onViewClicked'");
    target.relativeLayoutSettingCheckUpdate = Utils.castView(view, R.id.relativeLayout_settingCheckUpdate, "field 'relativeLayoutSettingCheckUpdate'", RelativeLayout.class);
    checkUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_settingLogOut, "field 'buttonSettingLogOut' and method 'onViewClicked'");
    target.buttonSettingLogOut = Utils.castView(view, R.id.button_settingLogOut, "field 'buttonSettingLogOut'", Button.class);
    logOut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.frameLayoutAnim = Utils.findRequiredViewAsType(source, R.id.frameLayout_anim, "field 'frameLayoutAnim'", FrameLayout.class);
    target.textViewNickNameRight = Utils.findRequiredViewAsType(source, R.id.textView_nickName_right, "field 'textViewNickNameRight'", TextView.class);
    target.textViewNickNameInput = Utils.findRequiredViewAsType(source, R.id.textView_nickName_input, "field 'textViewNickNameInput'", TextView.class);
    view = Utils.findRequiredView(source, R.id.relativeLayout_nickName, "field 'relativeLayoutNickName' and method 'onViewClicked'");
    target.relativeLayoutNickName = Utils.castView(view, R.id.relativeLayout_nickName, "field 'relativeLayoutNickName'", RelativeLayout.class);
    nickName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.switchButton = Utils.findRequiredViewAsType(source, R.id.switch_button, "field 'switchButton'", SwitchButton.class);

    // Bound only for its click. The description names just the method, since no field receives
    // this view.
    view = Utils.findRequiredView(source, R.id.protocol_txt, "method 'onViewClicked'");
    protocol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.policy_txt, "method 'onViewClicked'");
    policy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });


    // The activity's switch matches R.id.logout_thorough to show the account deletion dialog.
    view = Utils.findRequiredView(source, R.id.logout_thorough, "method 'onViewClicked'");
    logoutThorough = view;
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
    SettingActivity target = this.target;
    // A second unbind call fails here rather than touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call hits the check above.
    this.target = null;

    target.textViewSettingClearCacheRight = null;
    target.textViewSettingClearCacheInput = null;
    target.relativeLayoutSettingClearCache = null;
    target.textViewSettingCheckUpdateRight = null;
    target.textViewSettingCheckUpdateInput = null;
    target.relativeLayoutSettingCheckUpdate = null;
    target.buttonSettingLogOut = null;
    target.frameLayoutAnim = null;
    target.textViewNickNameRight = null;
    target.textViewNickNameInput = null;
    target.relativeLayoutNickName = null;
    target.switchButton = null;

    // Listeners are removed before the references are dropped. Otherwise the views would keep the
    // anonymous listeners, which capture the activity.
    clearCache.setOnClickListener(null);
    clearCache = null;
    checkUpdate.setOnClickListener(null);
    checkUpdate = null;
    logOut.setOnClickListener(null);
    logOut = null;
    nickName.setOnClickListener(null);
    nickName = null;
    protocol.setOnClickListener(null);
    protocol = null;
    policy.setOnClickListener(null);
    policy = null;

    logoutThorough.setOnClickListener(null);
    logoutThorough = null;

  }
}
