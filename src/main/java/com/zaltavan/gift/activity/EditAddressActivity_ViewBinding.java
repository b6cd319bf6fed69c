/*
 * Connects EditAddressActivity's annotated fields and click handler to views found in a layout, in
 * the form ButterKnife expects. The constructor looks up each required view by id and assigns it
 * to the matching activity field. It hooks textView_delete and relativeLayout_area to
 * onViewClicked through debounced listeners, keeping those two views so unbind can detach them.
 * unbind clears every field and listener and may run only once.
 */
package com.zaltavan.gift.activity;

import android.view.View;
import android.widget.EditText;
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

public class EditAddressActivity_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind; the null check there turns a second call into an
     * IllegalStateException.
     */
    private EditAddressActivity target;

    /**
     * Kept only so that unbind can remove their click listeners.
     */
    private View view2131165796;
    private View view2131165606;

    @UiThread
    public EditAddressActivity_ViewBinding(EditAddressActivity target) {
        // Binds against the window's decor view, so the content view must already be set, as
        // onCreate does before ButterKnife.bind.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditAddressActivity_ViewBinding(final EditAddressActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with an exception naming the quoted field when the id is absent or the
        // view has another type.
        target.editTextConsignee = Utils.findRequiredViewAsType(source, R.id.editText_consignee, "field 'editTextConsignee'", EditText.class);
        target.editTextContactNumber = Utils.findRequiredViewAsType(source, R.id.editText_contact_number, "field 'editTextContactNumber'", EditText.class);
        target.editTextArea = Utils.findRequiredViewAsType(source, R.id.editText_area, "field 'editTextArea'", TextView.class);
        target.editTextDetailedAddress = Utils.findRequiredViewAsType(source, R.id.editText_detailed_address, "field 'editTextDetailedAddress'", EditText.class);
        target.switchButton = Utils.findRequiredViewAsType(source, R.id.switch_button, "field 'switchButton'", SwitchButton.class);
        // This view is both a field and a click source, so it is found once, cast for the field
        // and kept for its listener.
        view = Utils.findRequiredView(source, R.id.textView_delete, "field 'textViewDelete' and method 'onViewClicked'");
        target.textViewDelete = Utils.castView(view, R.id.textView_delete, "field 'textViewDelete'", TextView.class);
        view2131165796 = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap reaches
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.frameLayoutAnim = Utils.findRequiredViewAsType(source, R.id.frameLayout_anim, "field 'frameLayoutAnim'", FrameLayout.class);
        target.textViewAreaRight = Utils.findRequiredViewAsType(source, R.id.textView_area_right, "field 'textViewAreaRight'", TextView.class);
        target.relativeLayoutDelete = Utils.findRequiredViewAsType(source, R.id.relativeLayout_delete, "field 'relativeLayoutDelete'", RelativeLayout.class);
        // relativeLayout_area has no field, only the click binding.
        view = Utils.findRequiredView(source, R.id.relativeLayout_area, "method 'onViewClicked'");
        view2131165606 = view;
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
        EditAddressActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editTextConsignee = null;
        target.editTextContactNumber = null;
        target.editTextArea = null;
        target.editTextDetailedAddress = null;
        target.switchButton = null;
        target.textViewDelete = null;
        target.frameLayoutAnim = null;
        target.textViewAreaRight = null;
        target.relativeLayoutDelete = null;

        // The listeners are removed so the views no longer reach back to the released activity.
        view2131165796.setOnClickListener(null);
        view2131165796 = null;
        view2131165606.setOnClickListener(null);
        view2131165606 = null;
    }
}
