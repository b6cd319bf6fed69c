package com.zaltavan.gift.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltavan.gift.R;

/**
 * Binds MainActivity's four tab radio buttons and their group. There are no listeners, so unbind()
 * only clears fields.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The lookup goes through the decor view, so it must follow setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each of these ids must exist in the layout, or binding throws.
    target.radioButtonMainShop = Utils.findRequiredViewAsType(source, R.id.radioButton_main_shop, "field 'radioButtonMainShop'", RadioButton.class);
    target.radioButtonMainMall = Utils.findRequiredViewAsType(source, R.id.radioButton_main_mall, "field 'radioButtonMainMall'", RadioButton.class);
    target.radioButtonMainMyGift = Utils.findRequiredViewAsType(source, R.id.radioButton_main_my_gift, "field 'radioButtonMainMyGift'", RadioButton.class);
    target.radioButtonMainMine = Utils.findRequiredViewAsType(source, R.id.radioButton_main_mine, "field 'radioButtonMainMine'", RadioButton.class);
    target.radioGroupMain = Utils.findRequiredViewAsType(source, R.id.radioGroup_main, "field 'radioGroupMain'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind() throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioButtonMainShop = null;
    target.radioButtonMainMall = null;
    target.radioButtonMainMyGift = null;
    target.radioButtonMainMine = null;
    target.radioGroupMain = null;
  }
}
