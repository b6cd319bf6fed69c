/*
 * Fills the five view fields of a MyListViewWinAdapter.ViewHolder (image, name, prize, phone and
 * date) from one inflated row, and clears them on unbind. Each lookup is required, so a row layout
 * lacking any of these ids makes the constructor throw.
 */
package com.zaltavan.gift.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltavan.gift.R;

public class MyListViewWinAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyListViewWinAdapter.ViewHolder target;

  @UiThread
  public MyListViewWinAdapter$ViewHolder_ViewBinding(MyListViewWinAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup reads only source and writes a single holder field, so these lines are
    // independent of each other.
    target.imageViewGift = Utils.findRequiredViewAsType(source, R.id.imageView_gift, "field 'imageViewGift'", ImageView.class);
    target.textViewName = Utils.findRequiredViewAsType(source, R.id.textView_name, "field 'textViewName'", TextView.class);
    target.textViewPrize = Utils.findRequiredViewAsType(source, R.id.textView_prize, "field 'textViewPrize'", TextView.class);
    target.textViewPhone = Utils.findRequiredViewAsType(source, R.id.textView_phone, "field 'textViewPhone'", TextView.class);
    target.textViewDate = Utils.findRequiredViewAsType(source, R.id.textView_date, "field 'textViewDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyListViewWinAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes this binding count as released before its fields are nulled.
    this.target = null;

    target.imageViewGift = null;
    target.textViewName = null;
    target.textViewPrize = null;
    target.textViewPhone = null;
    target.textViewDate = null;
  }
}
