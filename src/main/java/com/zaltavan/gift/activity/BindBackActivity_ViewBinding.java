/*
 * Connects BindBackActivity's annotated fields to views found by id and sends taps on
 * relativeLayout_bank and button_add to its onViewClicked. The constructor assigns every field and
 * both listeners. unbind undoes that once, clearing the fields and listeners so the activity keeps
 * no view references.
 */
package com.zaltavan.gift.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltavan.gift.R;

public class BindBackActivity_ViewBinding implements Unbinder {
  private BindBackActivity target;

  /**
   * Kept so unbind can detach the relativeLayout_bank listener; view7f070078 does the same for
   * button_add.
   */
  private View view7f0701a7;

  private View view7f070078;

  @UiThread
  public BindBackActivity_ViewBinding(BindBackActivity target) {
    // With only the activity given, lookups start from the window's decor view, which holds the
    // whole content hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindBackActivity_ViewBinding(final BindBackActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted field description if the id is missing or the
    // view has another type, so layout and field types must agree.
    target.textViewName = Utils.findRequiredViewAsType(source, R.id.textView_name, "field 'textViewName'", TextView.class);
    target.editTextName = Utils.findRequiredViewAsType(source, R.id.editText_name, "field 'editTextName'", EditText.class);
    target.textViewBank = Utils.findRequiredViewAsType(source, R.id.textView_bank, "field 'textViewBank'", TextView.class);
    target.editTextBank = Utils.findRequiredViewAsType(source, R.id.editText_bank, "field 'editTextBank'", TextView.class);
    view = Utils.findRequiredView(source, R.id.relativeLayout_bank, "field 'relativeLayoutBank' and method 'onViewClicked'");
    // castView reuses the view just found, so one instance serves as both field and click source.
    target.relativeLayoutBank = Utils.castView(view, R.id.relativeLayout_bank, "field 'relativeLayoutBank'", RelativeLayout.class);
    view7f0701a7 = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession after one is
    // accepted, so rapid repeat taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textViewCardNum = Utils.findRequiredViewAsType(source, R.id.textView_card_num, "field 'textViewCardNum'", TextView.class);
    target.editTextCardNum = Utils.findRequiredViewAsType(source, R.id.editText_card_num, "field 'editTextCardNum'", EditText.class);
    target.frameLayoutAnim = Utils.findRequiredViewAsType(source, R.id.frameLayout_anim, "field 'frameLayoutAnim'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.button_add, "field 'buttonAdd' and method 'onViewClicked'");
    target.buttonAdd = Utils.castView(view, R.id.button_add, "field 'buttonAdd'", Button.class);
    view7f070078 = view;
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
    BindBackActivity target = this.target;
    // A second unbind throws, since the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewName = null;
    target.editTextName = null;
    target.textViewBank = null;
    target.editTextBank = null;
    target.relativeLayoutBank = null;
    target.textViewCardNum = null;
    target.editTextCardNum = null;
    target.frameLayoutAnim = null;
    target.buttonAdd = null;

    // Listeners are removed so the views no longer refer back to the activity.
    view7f0701a7.setOnClickListener(null);
    view7f0701a7 = null;
    view7f070078.setOnClickListener(null);
    view7f070078 = null;
  }
}
