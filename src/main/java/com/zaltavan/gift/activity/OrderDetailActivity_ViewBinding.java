/*
 * Connects OrderDetailActivity's annotated fields to views under a given root, and later clears
 * them. The constructor looks up each id, checks its type and assigns it straight into the
 * activity's package-private fields. The logistics row also gets a debounced click listener that
 * calls onViewClicked. unbind nulls every field and detaches that listener. It works only once,
 * because a second call finds target null and throws.
 */
package com.zaltavan.gift.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltavan.gift.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null means the bindings have already been cleared.
     */
    private OrderDetailActivity target;

    /**
     * The row view is kept here so unbind can still detach its listener after the target's field
     * has been nulled.
     */
    private View relativeLayoutLogisticsView;

    @UiThread
    public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
        // The one-argument form searches the window's decor view, which covers the activity's
        // whole view tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
        this.target = target;

        // Throws if the id is missing from the tree or has the wrong type; the quoted text names
        // the field in that error.
        target.textViewOrderNo = Utils.findRequiredViewAsType(source, R.id.textView_orderNo, "field 'textViewOrderNo'", TextView.class);
        target.textViewName = Utils.findRequiredViewAsType(source, R.id.textView_name, "field 'textViewName'", TextView.class);
        target.textViewPhone = Utils.findRequiredViewAsType(source, R.id.textView_phone, "field 'textViewPhone'", TextView.class);
        target.textViewAddress = Utils.findRequiredViewAsType(source, R.id.textView_address, "field 'textViewAddress'", TextView.class);
        target.relativeLayoutOrderAddress = Utils.findRequiredViewAsType(source, R.id.relativeLayout_orderAddress, "field 'relativeLayoutOrderAddress'", RelativeLayout.class);
        target.textViewRoomId = Utils.findRequiredViewAsType(source, R.id.textView_roomId, "field 'textViewRoomId'", TextView.class);
        target.imageViewGift = Utils.findRequiredViewAsType(source, R.id.imageView_gift, "field 'imageViewGift'", ImageView.class);
        target.textViewGoods = Utils.findRequiredViewAsType(source, R.id.textView_goods, "field 'textViewGoods'", TextView.class);
        target.textViewPrice = Utils.findRequiredViewAsType(source, R.id.textView_price, "field 'textViewPrice'", TextView.class);
        target.textViewRoomName = Utils.findRequiredViewAsType(source, R.id.textView_roomName, "field 'textViewRoomName'", TextView.class);
        target.textViewRetailPrice = Utils.findRequiredViewAsType(source, R.id.textView_retailPrice, "field 'textViewRetailPrice'", TextView.class);
        target.textViewLuckyPrice = Utils.findRequiredViewAsType(source, R.id.textView_luckyPrice, "field 'textViewLuckyPrice'", TextView.class);
        target.iconLogistics = Utils.findRequiredViewAsType(source, R.id.icon_logistics, "field 'iconLogistics'", TextView.class);
        target.textViewWalletRight = Utils.findRequiredViewAsType(source, R.id.textView_wallet_right, "field 'textViewWalletRight'", TextView.class);
        View view;
        // The description names both the field and the method because this one view serves both
        // bindings.
        view = Utils.findRequiredView(source, R.id.relativeLayout_logistics, "field 'relativeLayoutLogistics' and method 'onViewClicked'");
        // The type check is separate here because the same view is also kept untyped for the
        // listener.
        target.relativeLayoutLogistics = Utils.castView(view, R.id.relativeLayout_logistics, "field 'relativeLayoutLogistics'", RelativeLayout.class);
        relativeLayoutLogisticsView = view;
        // The debouncing listener ignores a click that comes in quick succession after another, so
        // a fast double tap does not open LogisticsActivity twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Uses the final constructor parameter, not the field, so it does not depend on
                // this.target, which unbind clears.
                target.onViewClicked();
            }
        });
        target.frameLayoutAnim = Utils.findRequiredViewAsType(source, R.id.frameLayout_anim, "field 'frameLayoutAnim'", FrameLayout.class);
        target.textViewOrderSuccess = Utils.findRequiredViewAsType(source, R.id.textView_orderSuccess, "field 'textViewOrderSuccess'", TextView.class);
        target.textViewLogistics = Utils.findRequiredViewAsType(source, R.id.textView_logistics, "field 'textViewLogistics'", TextView.class);
        target.textViewDate = Utils.findRequiredViewAsType(source, R.id.textView_date, "field 'textViewDate'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderDetailActivity target = this.target;
        // A second unbind fails here instead of dereferencing null fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that any later call hits the guard above.
        this.target = null;

        target.textViewOrderNo = null;
        target.textViewName = null;
        target.textViewPhone = null;
        target.textViewAddress = null;
        target.relativeLayoutOrderAddress = null;
        target.textViewRoomId = null;
        target.imageViewGift = null;
        target.textViewGoods = null;
        target.textViewPrice = null;
        target.textViewRoomName = null;
        target.textViewRetailPrice = null;
        target.textViewLuckyPrice = null;
        target.iconLogistics = null;
        target.textViewWalletRight = null;
        target.relativeLayoutLogistics = null;
        target.frameLayoutAnim = null;
        target.textViewOrderSuccess = null;
        target.textViewLogistics = null;
        target.textViewDate = null;

        // Uses the saved view, because target.relativeLayoutLogistics was set to null a few lines
        // earlier.
        relativeLayoutLogisticsView.setOnClickListener(null);
        relativeLayoutLogisticsView = null;
    }
}
