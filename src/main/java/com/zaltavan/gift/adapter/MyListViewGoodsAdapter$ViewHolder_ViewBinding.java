/*
 * Fills the four view fields of a MyListViewGoodsAdapter.ViewHolder from one inflated row, and
 * clears them again on unbind. Each lookup is required, so the row layout must contain all four
 * ids or the constructor throws.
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

public class MyListViewGoodsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyListViewGoodsAdapter.ViewHolder target;

  @UiThread
  public MyListViewGoodsAdapter$ViewHolder_ViewBinding(MyListViewGoodsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup only reads source and writes one field of the holder, so the order of these
    // lines carries no meaning.
    target.textViewRoomId = Utils.findRequiredViewAsType(source, R.id.textView_roomId, "field 'textViewRoomId'", TextView.class);
    target.imageViewGift = Utils.findRequiredViewAsType(source, R.id.imageView_gift, "field 'imageViewGift'", ImageView.class);
    target.textViewName = Utils.findRequiredViewAsType(source, R.id.textView_name, "field 'textViewName'", TextView.class);
    target.textViewPrice = Utils.findRequiredViewAsType(source, R.id.textView_price, "field 'textViewPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyListViewGoodsAdapter.ViewHolder target = this.target;
    // A second unbind throws rather than being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind call trips the check above.
    this.target = null;

    target.textViewRoomId = null;
    target.imageViewGift = null;
    target.textViewName = null;
    target.textViewPrice = null;
  }
}
