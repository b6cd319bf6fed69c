/*
 * Robolectric tests of buying a box in a room and paying for its order, checking the backend's
 * User and Order objects after each step. openRoom starts a RoomActivity and waits until its first
 * ViewPager page lists the room's boxes; openBox taps a row and builds the CreateOrderActivity
 * from the intent the room started. pay picks Alipay and presses 确定, which ends in a 支付失败 toast
 * here. weChatPaid then delivers a successful WeChat pay response through WXPayEntryActivity while
 * the order screen is stopped. Whether the screen then moves on depends on the order's status in
 * the backend.
 */
package com.zaltavan.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.zaltavan.gift.activity.ChooseCouponActivity;
import com.zaltavan.gift.activity.CreateOrderActivity;
import com.zaltavan.gift.activity.OpenGiftActivity;
import com.zaltavan.gift.activity.RoomActivity;
import com.zaltavan.gift.util.NoDoubleClickUtils;
import com.zaltavan.gift.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.Backend;

public class BuyBoxTest extends AppTest {

    @Test
    public void buyABoxWithAChosenCouponPayAndOpenTheGift() {
        Backend.User user = login();
        Backend.Room room = backend.rooms().get(1);
        RoomActivity roomScreen = openRoom(room);
        ActivityController<CreateOrderActivity> c = openBox(roomScreen, 0);
        CreateOrderActivity order = c.get();
        Backend.Order o = user.orders.get(0);
        assertTrue(text(order).contains("订单号 : " + o.orderNo));
        assertTrue(text(order).contains("房间号 : " + room.number));
        assertTrue(text(order).contains("满50减10"));
        // The order screen opens with the 满50减10 coupon already chosen, and the shown amount is
        // the price after it.
        assertEquals(49.9, money(order), 1e-6);

        order.findViewById(R.id.relativeLayout_coupon).performClick();
        ChooseCouponActivity choose = next(order, ChooseCouponActivity.class);
        RecyclerView rv = choose.findViewById(R.id.recyclerView_show);
        // More than two adapter items are awaited before row 0 is read, so the coupon list has
        // loaded.
        await(() -> rv.getAdapter().getItemCount() > 2);
        View row = row(rv, 0);
        assertTrue(text(row).contains("新人专享券"));
        row.performClick();
        // The chooser finished with a result; returnResult hands it to the order screen as Android
        // would, updating the coupon label and amount.
        returnResult(order, choose);
        assertTrue(text(order).contains("新人专享券"));
        // The amount rises from 49.9 to 54.9, so the new-user coupon is worth 5.0 less than the
        // preselected one.
        assertEquals(54.9, money(order), 1e-6);

        pay(order);
        await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // The payment failed, yet the backend already holds the chosen coupon and the 54.9 price
        // on the still-unpaid order.
        assertEquals(Backend.UNPAID, o.status);
        assertEquals(54.9, o.payPrice, 1e-6);
        assertEquals("新人专享券", o.coupon.name);

        // The order is marked paid before the WeChat report. The order screen then finishes and
        // opens OpenGiftActivity with the goods name and the price formatted to two decimals, and
        // the coupon counts as used.
        backend.markPaid(o.orderNo);
        weChatPaid(c);
        await(order::isFinishing);
        OpenGiftActivity gift = next(order, OpenGiftActivity.class);
        assertEquals(o.goods.name, ((TextView) gift.findViewById(R.id.textView_name)).getText().toString());
        assertEquals(String.format("价值¥%.2f", o.goods.price), ((TextView) gift.findViewById(R.id.textView_price)).getText().toString());
        assertTrue(o.coupon.used);
    }

    @Test
    public void theCheckOfAnUnpaidOrderKeepsTheOrderScreen() {
        login();
        ActivityController<CreateOrderActivity> c = openBox(openRoom(backend.rooms().get(0)), 0);
        pay(c.get());
        await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // No markPaid here, so the success report alone does not finish the screen: a 订单未支付 toast
        // shows and nothing is started.
        weChatPaid(c);
        await(() -> "订单未支付".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!c.get().isFinishing());
        assertNull(nextIntent(c.get()));
    }

    @Test
    public void withoutACouponTheFullPriceIsShownAndCharged() {
        Backend.User user = login();
        ActivityController<CreateOrderActivity> c = openBox(openRoom(backend.rooms().get(0)), 0);
        CreateOrderActivity order = c.get();
        // In room 0 the preselected coupon takes the price from 29.9 to 24.9; choosing no coupon
        // through the title button restores the full 29.9, which is also what the backend charges.
        assertEquals(24.9, money(order), 1e-6);
        order.findViewById(R.id.relativeLayout_coupon).performClick();
        ChooseCouponActivity choose = next(order, ChooseCouponActivity.class);
        choose.findViewById(R.id.base_titleRight).performClick();
        returnResult(order, choose);
        assertTrue(text(order).contains("不使用优惠券"));
        assertEquals(29.9, money(order), 1e-6);
        pay(order);
        await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(user.orders.get(0).coupon);
        assertEquals(29.9, user.orders.get(0).payPrice, 1e-6);

        // With every coupon used, a new order on box 1 shows 暂无可用优惠券 and the same full price.
        user.coupons.forEach(x -> x.used = true);
        order = openBox(openRoom(backend.rooms().get(0)), 1).get();
        assertTrue(text(order).contains("暂无可用优惠券"));
        assertEquals(29.9, money(order), 1e-6);
    }

    @Test
    public void onlyAnOpenBoxOrMyOwnUnpaidBoxOpensTheOrderScreen() {
        Backend.User user = login();
        Backend.Room room = backend.rooms().get(0);
        // Each openBox creates an order, and the newest sits at index 0; the first stays unpaid
        // and held, and the second is then paid.
        openBox(openRoom(room), 0);
        String held = user.orders.get(0).orderNo;
        openBox(openRoom(room), 1);
        backend.markPaid(user.orders.get(0).orderNo);

        RoomActivity roomScreen = openRoom(room);
        RecyclerView rv = boxes(roomScreen);
        // Tapping the paid box must show no loading animation. Tapping the held box reopens its
        // existing order number, with no third order created.
        row(rv, 1).performClick();
        assertEquals(View.GONE, page(roomScreen).findViewById(R.id.frameLayout_anim).getVisibility());
        CreateOrderActivity again = openBox(roomScreen, 0).get();
        assertTrue(text(again).contains("订单号 : " + held));
        assertEquals(2, user.orders.size());
    }

    private RoomActivity openRoom(Backend.Room room) {
        Intent intent = new Intent().putExtra("id", room.id).putExtra("number", room.number).putExtra("is_public", "0");
        RoomActivity roomScreen = open(RoomActivity.class, intent);
        RecyclerView rv = boxes(roomScreen);
        // The adapter must hold more items than the room has boxes, which here means the box rows
        // have arrived.
        await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > room.boxes.size());
        return roomScreen;
    }

    /** The "全部" page of the room. */
    private View page(RoomActivity roomScreen) {
        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", so
        // this finds page 0 once it is attached.
        String tag = "android:switcher:" + R.id.viewPager + ":0";
        await(() -> roomScreen.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return roomScreen.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    private RecyclerView boxes(RoomActivity roomScreen) {
        return page(roomScreen).findViewById(R.id.recyclerView_show);
    }

    private ActivityController<CreateOrderActivity> openBox(RoomActivity roomScreen, int pos) {
        row(boxes(roomScreen), pos).performClick();
        // The order screen's intent may appear only after asynchronous work, so it is awaited
        // rather than read at once.
        await(() -> shadowOf(roomScreen).peekNextStartedActivity() != null);
        Intent intent = nextIntent(roomScreen);
        assertEquals(CreateOrderActivity.class.getName(), intent.getComponent().getClassName());
        // setup() creates, starts and resumes the order screen; the controller is returned so
        // weChatPaid can stop and restart it.
        return Robolectric.buildActivity(CreateOrderActivity.class, intent).setup();
    }

    @Test
    public void aFailedCouponChoiceRefreshStopsItsSpinner() {
        login();
        ChooseCouponActivity choose = open(ChooseCouponActivity.class, new Intent().putExtra("pay_price", "30.00"));
        await(() -> !choose.findViewById(R.id.frameLayout_anim).isShown());
        // The first load finished with the backend running; stopping it makes the next pull fail,
        // and the spinner must still stop.
        backend.stop();
        drag(choose, 100, 400);
        await(() -> !spinning(choose));
    }

    /** Alipay, then 确定 (a press 2 s after the last one, as NoDoubleClickUtils asks; the fake clock starts near 0). */
    private static void pay(CreateOrderActivity order) {
        order.findViewById(R.id.relativeLayout_aliPay).performClick();
        NoDoubleClickUtils.initLastClickTime();
        // idleFor also runs whatever the Alipay tap posted to the main looper before 确定 is
        // pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        order.findViewById(R.id.button_sure).performClick();
    }

    private static double money(CreateOrderActivity order) {
        // The amount text is parsed as a plain decimal, so any currency sign in it would throw.
        return Double.parseDouble(((TextView) order.findViewById(R.id.textView_money)).getText().toString());
    }

    /** WeChat reports a successful payment to WXPayEntryActivity; the user then returns to the order screen. */
    private void weChatPaid(ActivityController<CreateOrderActivity> c) {
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        Bundle bundle = new Bundle();
        // The response is written to a bundle with the WeChat message token and sent through
        // MMessageActV2, as the WeChat SDK delivers it, addressed to this package's
        // WXPayEntryActivity.
        resp.toBundle(bundle);
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp?appid=" + app.getPackageName();
        args.bundle = bundle;
        // The order screen is paused and stopped before the send and restarted and resumed after,
        // as when the user leaves for WeChat and comes back.
        c.pause().stop();
        MMessageActV2.send(app, args);
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(app).getNextStartedActivity()).create().get();
        // WXPayEntryActivity must finish right after its create, handing control back to the order
        // screen.
        assertTrue(entry.isFinishing());
        c.restart().resume();
    }
}
