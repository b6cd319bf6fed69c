/*
 * Looks up the views of a MineFragment's layout by resource id, stores them in the fragment's
 * fields, and sends clicks on eleven row containers to the fragment's single onViewClicked method.
 * The constructor does every lookup in one pass over the given root view. It fails on the first id
 * that is missing or has the wrong view type. unbind undoes this once per instance: it clears the
 * fragment's fields and detaches each click listener. The private View fields exist so that unbind
 * can still reach the clickable views, including the exchange record row, which has no fragment
 * field.
 */
package com.zaltavan.gift.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltavan.gift.R;

/**
 * Implements the library's Unbinder so the fragment can keep this object and call unbind when its
 * view goes away.
 */
public class MineFragment_ViewBinding implements Unbinder {
    /**
     * Holds the bound fragment. Null means unbind has already run, and unbind uses that to refuse
     * a second call.
     */
    private MineFragment target;

    /**
     * Each of these fields keeps one clickable container so that unbind can remove its listener.
     * Views that only receive a field get no entry here.
     */
    private View topView;
    private View walletView;
    private View newsView;
    private View addressView;
    private View recordView;
    private View joinView;
    private View accSettingView;
    private View moneyView;
    private View couponView;
    private View ticketView;
    private View exchangeRecordView;

    /**
     * Must run on the main thread, with source as the inflated root that contains every id below.
     * Any lookup that fails throws, and the fragment is then left partly bound.
     */
    @UiThread
    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;

        // Finds the view under source and casts it to ImageView. If the id is absent or the type
        // differs, the library throws IllegalStateException, and the quoted description ends up in
        // its message.
        target.imageViewAvatar = Utils.findRequiredViewAsType(source, R.id.imageView_avatar, "field 'imageViewAvatar'", ImageView.class);
        target.textViewPhone = Utils.findRequiredViewAsType(source, R.id.textView_phone, "field 'textViewPhone'", TextView.class);
        target.textViewTopRight = Utils.findRequiredViewAsType(source, R.id.textView_top_right, "field 'textViewTopRight'", TextView.class);
        // One local is reused for each clickable row. It keeps the uncast View long enough to
        // store it and attach a listener.
        View view;
        // Clickable rows use a find step and then a separate cast step, unlike the one-call
        // lookups, because the raw View is also needed below. The description names both the field
        // and the handler for error messages.
        view = Utils.findRequiredView(source, R.id.relativeLayout_top, "field 'relativeLayoutTop' and method 'onViewClicked'");
        target.relativeLayoutTop = Utils.castView(view, R.id.relativeLayout_top, "field 'relativeLayoutTop'", RelativeLayout.class);
        topView = view;
        // The library's debouncing listener ignores further clicks until the main thread runs its
        // reset. That gate is shared by all such listeners, so two rows tapped in the same frame
        // produce only one onViewClicked.
        topView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every clickable row calls this same method. The fragment must branch on
                // v.getId() to tell, for example, the wallet row from the news row.
                target.onViewClicked(v);
            }
        });
        // Lookups can run in any order because each one searches source independently. The first
        // missing id stops the constructor before any later row gets its listener.
        target.iconWallet = Utils.findRequiredViewAsType(source, R.id.icon_wallet, "field 'iconWallet'", TextView.class);
        target.textViewWalletRight = Utils.findRequiredViewAsType(source, R.id.textView_wallet_right, "field 'textViewWalletRight'", TextView.class);
        view = Utils.findRequiredView(source, R.id.relativeLayout_wallet, "field 'relativeLayoutWallet' and method 'onViewClicked'");
        target.relativeLayoutWallet = Utils.castView(view, R.id.relativeLayout_wallet, "field 'relativeLayoutWallet'", RelativeLayout.class);
        walletView = view;
        walletView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.iconNews = Utils.findRequiredViewAsType(source, R.id.icon_news, "field 'iconNews'", TextView.class);
        target.textViewNewsRight = Utils.findRequiredViewAsType(source, R.id.textView_news_right, "field 'textViewNewsRight'", TextView.class);
        view = Utils.findRequiredView(source, R.id.relativeLayout_news, "field 'relativeLayoutNews' and method 'onViewClicked'");
        target.relativeLayoutNews = Utils.castView(view, R.id.relativeLayout_news, "field 'relativeLayoutNews'", RelativeLayout.class);
        newsView = view;
        newsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.iconAddress = Utils.findRequiredViewAsType(source, R.id.icon_address, "field 'iconAddress'", TextView.class);
        target.textViewAddressRight = Utils.findRequiredViewAsType(source, R.id.textView_address_right, "field 'textViewAddressRight'", TextView.class);
        view = Utils.findRequiredView(source, R.id.relativeLayout_address, "field 'relativeLayoutAddress' and method 'onViewClicked'");
        target.relativeLayoutAddress = Utils.castView(view, R.id.relativeLayout_address, "field 'relativeLayoutAddress'", RelativeLayout.class);
        addressView = view;
        addressView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.iconRecord = Utils.findRequiredViewAsType(source, R.id.icon_record, "field 'iconRecord'", TextView.class);
        target.textViewRecordRight = Utils.findRequiredViewAsType(source, R.id.textView_record_right, "field 'textViewRecordRight'", TextView.class);
        view = Utils.findRequiredView(source, R.id.relativeLayout_record, "field 'relativeLayoutRecord' and method 'onViewClicked'");
        target.relativeLayoutRecord = Utils.castView(view, R.id.relativeLayout_record, "field 'relativeLayoutRecord'", RelativeLayout.class);
        recordView = view;
        recordView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.iconJoin = Utils.findRequiredViewAsType(source, R.id.icon_join, "field 'iconJoin'", TextView.class);
        target.textViewJoinRight = Utils.findRequiredViewAsType(source, R.id.textView_join_right, "field 'textViewJoinRight'", TextView.class);
        view = Utils.findRequiredView(source, R.id.relativeLayout_join, "field 'relativeLayoutJoin' and method 'onViewClicked'");
        target.relativeLayoutJoin = Utils.castView(view, R.id.relativeLayout_join, "field 'relativeLayoutJoin'", RelativeLayout.class);
        joinView = view;
        joinView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These four fields belong to no clickable row of their own. The account-setting row's
        // listener is attached only after all four are found.
        target.textViewName = Utils.findRequiredViewAsType(source, R.id.textView_name, "field 'textViewName'", TextView.class);
        target.textViewNewsNum = Utils.findRequiredViewAsType(source, R.id.textView_news_num, "field 'textViewNewsNum'", TextView.class);
        target.iconAccSetting = Utils.findRequiredViewAsType(source, R.id.icon_acc_setting, "field 'iconAccSetting'", TextView.class);
        target.textViewAccSettingRight = Utils.findRequiredViewAsType(source, R.id.textView_acc_setting_right, "field 'textViewAccSettingRight'", TextView.class);
        view = Utils.findRequiredView(source, R.id.relativeLayout_acc_setting, "field 'relativeLayoutAccSetting' and method 'onViewClicked'");
        target.relativeLayoutAccSetting = Utils.castView(view, R.id.relativeLayout_acc_setting, "field 'relativeLayoutAccSetting'", RelativeLayout.class);
        accSettingView = view;
        accSettingView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The money row follows the same pattern: its text field is bound first, then its
        // container is found, cast, stored in moneyView and given the shared handler.
        target.textViewMoney = Utils.findRequiredViewAsType(source, R.id.textView_money, "field 'textViewMoney'", TextView.class);
        view = Utils.findRequiredView(source, R.id.relativeLayout_money, "field 'relativeLayoutMoney' and method 'onViewClicked'");
        target.relativeLayoutMoney = Utils.castView(view, R.id.relativeLayout_money, "field 'relativeLayoutMoney'", RelativeLayout.class);
        moneyView = view;
        moneyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The integral container is only found and cast. It gets no listener and no stored View,
        // so unbind clears just its field.
        target.textViewIntegral = Utils.findRequiredViewAsType(source, R.id.textView_integral, "field 'textViewIntegral'", TextView.class);
        target.relativeLayoutIntegral = Utils.findRequiredViewAsType(source, R.id.relativeLayout_integral, "field 'relativeLayoutIntegral'", RelativeLayout.class);
        target.textViewCoupon = Utils.findRequiredViewAsType(source, R.id.textView_coupon, "field 'textViewCoupon'", TextView.class);
        view = Utils.findRequiredView(source, R.id.relativeLayout_coupon, "field 'relativeLayoutCoupon' and method 'onViewClicked'");
        target.relativeLayoutCoupon = Utils.castView(view, R.id.relativeLayout_coupon, "field 'relativeLayoutCoupon'", RelativeLayout.class);
        couponView = view;
        couponView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The ticket container is bound before its text view. Only the container receives a click
        // listener.
        view = Utils.findRequiredView(source, R.id.relativeLayout_ticket, "field 'relativeLayoutTicket' and method 'onViewClicked'");
        target.relativeLayoutTicket = Utils.castView(view, R.id.relativeLayout_ticket, "field 'relativeLayoutTicket'", RelativeLayout.class);
        ticketView = view;
        ticketView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.textViewTicket = Utils.findRequiredViewAsType(source, R.id.textView_ticket, "field 'textViewTicket'", TextView.class);
        target.iconExchangeRecord = Utils.findRequiredViewAsType(source, R.id.icon_exchange_record, "field 'iconExchangeRecord'", TextView.class);
        target.textViewExchangeRecordRight = Utils.findRequiredViewAsType(source, R.id.textView_exchange_record_right, "field 'textViewExchangeRecordRight'", TextView.class);
        // The description names only the handler because the fragment has no field for this
        // container. The raw View is therefore kept solely in exchangeRecordView and never cast.
        view = Utils.findRequiredView(source, R.id.relativeLayout_exchange_record, "method 'onViewClicked'");
        exchangeRecordView = view;
        exchangeRecordView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Releases the bindings. Calling it a second time on the same instance throws instead of doing
     * nothing.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Takes a local copy because the field is cleared below, while the fragment's fields still
        // have to be nulled through it.
        MineFragment target = this.target;
        if (target == null) {
            // A repeated unbind ends here, since the first call set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clears the field before anything else, so that a later call still sees the bindings
            // as released even if a step below throws.
            this.target = null;

            // Nulls every view field the constructor set on the fragment, so the fragment no
            // longer holds views from its old layout. The integral container is included, but the
            // exchange record row is not, since it has no field.
            target.imageViewAvatar = null;
            target.textViewPhone = null;
            target.textViewTopRight = null;
            target.relativeLayoutTop = null;
            target.iconWallet = null;
            target.textViewWalletRight = null;
            target.relativeLayoutWallet = null;
            target.iconNews = null;
            target.textViewNewsRight = null;
            target.relativeLayoutNews = null;
            target.iconAddress = null;
            target.textViewAddressRight = null;
            target.relativeLayoutAddress = null;
            target.iconRecord = null;
            target.textViewRecordRight = null;
            target.relativeLayoutRecord = null;
            target.iconJoin = null;
            target.textViewJoinRight = null;
            target.relativeLayoutJoin = null;
            target.textViewName = null;
            target.textViewNewsNum = null;
            target.iconAccSetting = null;
            target.textViewAccSettingRight = null;
            target.relativeLayoutAccSetting = null;
            target.textViewMoney = null;
            target.relativeLayoutMoney = null;
            target.textViewIntegral = null;
            target.relativeLayoutIntegral = null;
            target.textViewCoupon = null;
            target.relativeLayoutCoupon = null;
            target.relativeLayoutTicket = null;
            target.textViewTicket = null;
            target.iconExchangeRecord = null;
            target.textViewExchangeRecordRight = null;

            // Removing each anonymous listener matters because the listener captures target.
            // Without this, a view that outlives the binding would keep the fragment reachable.
            // Each stored View is nulled right after its listener is removed.
            topView.setOnClickListener(null);
            topView = null;
            walletView.setOnClickListener(null);
            walletView = null;
            newsView.setOnClickListener(null);
            newsView = null;
            addressView.setOnClickListener(null);
            addressView = null;
            recordView.setOnClickListener(null);
            recordView = null;
            joinView.setOnClickListener(null);
            joinView = null;
            accSettingView.setOnClickListener(null);
            accSettingView = null;
            moneyView.setOnClickListener(null);
            moneyView = null;
            couponView.setOnClickListener(null);
            couponView = null;
            ticketView.setOnClickListener(null);
            ticketView = null;
            // The exchange record row is released the same way as the rows that have fragment
            // fields. This stored reference is the only way to reach it here.
            exchangeRecordView.setOnClickListener(null);
            exchangeRecordView = null;
        }
    }
}
