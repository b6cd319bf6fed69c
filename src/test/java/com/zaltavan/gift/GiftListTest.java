/*
 * Robolectric tests of the gift lists: the my-gift tab of MainActivity, RecordActivity,
 * ExchangeRecordActivity, and the detail, logistics and shipping screens reached from them. Setup
 * goes straight to the backend: gift() creates and pays an order for a room's box, mallGift()
 * credits tickets and buys a mall item with them, and address() stores a default address. gift()
 * and mallGift() rely on the newest order sitting at index 0. The screens are then driven through
 * taps and confirm dialogs, and list() waits for an exact adapter count before any row is read.
 * Several tests use hold() to delay one API's answers while the list changes, checking that each
 * late answer removes its own row.
 */
package com.zaltavan.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltavan.gift.activity.AddressActivity;
import com.zaltavan.gift.activity.CreateOrderActivity;
import com.zaltavan.gift.activity.ExchangeRecordActivity;
import com.zaltavan.gift.activity.LogisticsActivity;
import com.zaltavan.gift.activity.MainActivity;
import com.zaltavan.gift.activity.OrderDetailActivity;
import com.zaltavan.gift.activity.OrderSendActivity;
import com.zaltavan.gift.activity.RecordActivity;
import com.zaltavan.gift.fragment.MineDummyFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CompletableFuture;

import backend.Backend;
import okhttp3.OkHttpClient;

public class GiftListTest extends AppTest {

    @Test
    public void exchangeOneThenAllGiftsAndShipTheRestToAChosenAddress() throws Exception {
        Backend.User user = login();
        // With three gifts the tab's adapter holds five items; row 0 is the header with the
        // all-exchange, all-delivery and service images.
        Backend.Order earphones = gift(0, 0), powerbank = gift(0, 2), candle = mallGift("香薰蜡烛");
        address();
        MainActivity main = open(MainActivity.class);
        main.findViewById(R.id.radioButton_main_my_gift).performClick();
        RecyclerView rv = list(main, 5);
        View header = row(rv, 0);
        assertTrue(text(row(rv, 1)).contains("香薰蜡烛"));
        // The mall gift is the newest order, so it is row 1, and it offers no exchange.
        assertEquals(View.GONE, row(rv, 1).findViewById(R.id.relativeLayout_exchange).getVisibility());

        // The earphones, the oldest gift, sit in row 3; confirming their exchange removes the row
        // and credits 20 tickets.
        View last = row(rv, 3);
        assertTrue(text(last).contains("蓝牙耳机") && text(last).contains("20张"));
        last.findViewById(R.id.button_exchange).performClick();
        tap("确定");
        await(() -> rv.getAdapter().getItemCount() == 4);
        assertEquals(20, user.ticket);
        assertEquals(Backend.EXCHANGED, earphones.status);

        // Exchange-all takes only the remaining box gift, the power bank: its 9 tickets bring the
        // total from 20 to 29. The mall gift stays, and the header swaps the all-exchange image
        // for the service image.
        header.findViewById(R.id.imageView_all_exchange).performClick();
        tap("确定");
        await(() -> rv.getAdapter().getItemCount() == 3);
        assertEquals(29, user.ticket);
        assertEquals(Backend.EXCHANGED, powerbank.status);
        assertEquals(View.GONE, header.findViewById(R.id.imageView_all_exchange).getVisibility());
        assertEquals(View.VISIBLE, header.findViewById(R.id.imageView_service).getVisibility());

        // Deliver-all ships only the mall gift. The address is picked in AddressActivity, which
        // shows two adapter items for one stored address, and its result is handed back with
        // returnResult.
        header.findViewById(R.id.imageView_all_delivery).performClick();
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        OrderSendActivity send = next(main, OrderSendActivity.class);
        ListView goods = send.findViewById(R.id.listView_goods);
        assertEquals(1, goods.getAdapter().getCount());
        assertEquals("香薰蜡烛", ((TextView) goods.getAdapter().getView(0, null, goods).findViewById(R.id.textView_name)).getText().toString());
        send.findViewById(R.id.relativeLayout_address).performClick();
        AddressActivity choose = next(send, AddressActivity.class);
        RecyclerView addresses = choose.findViewById(R.id.recyclerView_show);
        await(() -> addresses.getAdapter().getItemCount() == 2);
        row(addresses, 0).performClick();
        returnResult(send, choose);
        assertEquals("科技园1号", ((TextView) send.findViewById(R.id.textView_address)).getText().toString());
        send.findViewById(R.id.button_send).performClick();
        await(send::isFinishing);
        assertEquals("发货成功", ShadowToast.getTextOfLatestToast());
        // Shipping stores the chosen consignee and the area names joined without separators in
        // front of the detail.
        assertEquals(Backend.SHIPPED, candle.status);
        assertEquals("张三", candle.consignee);
        assertEquals("广东省深圳市南山区科技园1号", candle.address);
    }

    @Test
    public void exchangesAnsweredAfterASecondExchangeAndARefreshRemoveTheirOwnRows() throws Exception {
        login();
        gift(0, 0);
        gift(0, 2);
        gift(1, 0);
        MainActivity main = open(MainActivity.class);
        main.findViewById(R.id.radioButton_main_my_gift).performClick();
        RecyclerView rv = list(main, 5);
        CompletableFuture<Void> answers = new CompletableFuture<>();
        // Only order_exchange/start answers are held, so both exchanges below stay in flight while
        // the refresh goes through.
        OkHttpClient client = hold("order_exchange/start", answers);
        row(rv, 3).findViewById(R.id.button_exchange).performClick();
        tap("确定");
        // Row 3 (earphones) and row 1 (lipstick box) are exchanged. The new gift and the refresh
        // then push the list to six items, so the positions tapped now point at other gifts.
        row(rv, 1).findViewById(R.id.button_exchange).performClick();
        tap("确定");
        gift(2, 1);
        drag(orders(main), 100, 400);
        await(() -> rv.getAdapter().getItemCount() == 6);

        answers.complete(null);
        // Both answers must have arrived, with no call left running on the held client. They must
        // remove the two exchanged gifts, not the rows now at their old positions, which leaves
        // the new gift in row 1 and the power bank in row 2.
        await(() -> client.dispatcher().runningCallsCount() == 0 && rv.getAdapter().getItemCount() == 4);
        assertTrue(text(row(rv, 1)).contains("保温杯"));
        assertTrue(text(row(rv, 2)).contains("充电宝"));
    }

    @Test
    public void anUnpaidOrderWhoseCouponLacksItsInnerCouponOpensTheOrderScreen() throws Exception {
        login();
        // post() uses the backend's own client, so only the app's later calls pass through the
        // change set up by answer().
        post(token, "order/create", "id", backend.rooms().get(1).boxes.get(0).id);
        // The pattern matches a "coupon" object with no braces inside it, so that object vanishes
        // from each order/create answer. The order screen must still open with no coupon and an
        // empty coupon_id extra.
        answer("order/create", s -> s.replaceFirst(",\"coupon\":\\{[^{}]*}", ""));
        RecordActivity record = open(RecordActivity.class);
        row(list(record, 2), 0).performClick();
        await(() -> shadowOf(record).peekNextStartedActivity() != null);
        CreateOrderActivity order = next(record, CreateOrderActivity.class);
        assertTrue(text(order).contains("暂无可用优惠券"));
        assertEquals("", order.getIntent().getStringExtra("coupon_id"));
    }

    @Test
    public void aCancelAnsweredAfterAnotherRowsDialogOpensRemovesItsOwnRecord() throws Exception {
        login();
        gift(0, 0);
        gift(0, 2);
        // Exchanging all through the API creates two exchange records, which the list shows as
        // three adapter items.
        post(token, "order_exchange/start", "mode", "all");
        ExchangeRecordActivity records = open(ExchangeRecordActivity.class);
        RecyclerView rv = list(records, 3);
        CompletableFuture<Void> answers = new CompletableFuture<>();
        OkHttpClient client = hold("order_exchange/cancel", answers);
        row(rv, 0).findViewById(R.id.button_cancel).performClick();
        tap("确定");
        // The second row's text is captured while the first cancel is held, then its own cancel
        // dialog is opened and left unanswered.
        View second = row(rv, 1);
        String kept = text(second);
        second.findViewById(R.id.button_cancel).performClick();

        answers.complete(null);
        // The late answer must remove the first record, not the row whose dialog is open, so the
        // captured text moves up to row 0.
        await(() -> client.dispatcher().runningCallsCount() == 0 && rv.getAdapter().getItemCount() == 2);
        assertEquals(kept, text(row(rv, 0)));
    }

    @Test
    public void aShippedOrderShowsItsDetailAndLogistics() throws Exception {
        login();
        Backend.Order o = gift(1, 0);
        // The order is shipped to the stored address through the API, so the detail screen shows
        // an address and logistics can open.
        post(token, "order/send", "id", address().id);
        RecordActivity record = open(RecordActivity.class);
        RecyclerView rv = list(record, 2);
        row(rv, 0).performClick();
        OrderDetailActivity detail = next(record, OrderDetailActivity.class);
        await(() -> text(detail).contains("订单编号 : " + o.orderNo));
        String shown = text(detail);
        assertTrue(shown.contains("张三\n13900139000\n广东省深圳市南山区科技园1号"));
        assertTrue(shown.contains("口红礼盒") && shown.contains(Backend.SHIPPED) && shown.contains("房间号 : 100002"));
        // The retail price is shown with two decimals.
        assertEquals("299.00", shown(detail, R.id.textView_retailPrice));

        detail.findViewById(R.id.relativeLayout_logistics).performClick();
        LogisticsActivity logistics = next(detail, LogisticsActivity.class);
        RecyclerView steps = logistics.findViewById(R.id.recyclerView_logistics);
        await(() -> steps.getAdapter() != null);
        assertTrue(text(logistics).contains("物流公司：顺丰速运\n运单编号：" + o.expressNo));
        assertTrue(text(row(steps, 0)).contains("【广东省】顺丰速运 已揽收"));
    }

    @Test
    public void anUnshippedGiftHasNoAddressAndNoLogistics() throws Exception {
        login();
        Backend.Order o = gift(0, 0);
        RecordActivity record = open(RecordActivity.class);
        row(list(record, 2), 0).performClick();
        OrderDetailActivity detail = next(record, OrderDetailActivity.class);
        await(() -> text(detail).contains("订单编号 : " + o.orderNo));
        // Before shipping the address section is hidden, and tapping logistics starts nothing.
        assertEquals(View.GONE, detail.findViewById(R.id.relativeLayout_orderAddress).getVisibility());
        detail.findViewById(R.id.relativeLayout_logistics).performClick();
        assertNull(nextIntent(detail));
    }

    @Test
    public void cancelAnExchangeRecord() throws Exception {
        Backend.User user = login();
        Backend.Order earphones = gift(0, 0), powerbank = gift(0, 2);
        post(token, "order_exchange/start", "mode", "all");
        ExchangeRecordActivity records = open(ExchangeRecordActivity.class);
        RecyclerView rv = list(records, 3);
        // The two records' order is not fixed, so the power bank's row is found by its text.
        View first = row(rv, 0), second = row(rv, 1);
        assertTrue(text(first).contains("NO：" + earphones.orderNo) || text(second).contains("NO：" + earphones.orderNo));
        View row = text(first).contains("充电宝") ? first : second;
        assertTrue(text(row).contains("NO：" + powerbank.orderNo) && text(row).contains("9张"));
        row.findViewById(R.id.button_cancel).performClick();
        tap("确定");
        await(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("撤销成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Backend.HELD, powerbank.status);
        // Cancelling returns the power bank to HELD and takes its 9 tickets back, 29 down to 20.
        assertEquals(20, user.ticket);
        assertTrue(text(row(rv, 0)).contains("蓝牙耳机"));
    }

    @Test
    public void aCancelWithoutEnoughTicketsKeepsTheRecord() throws Exception {
        Backend.User user = login();
        Backend.Order o = gift(0, 0);
        post(token, "order_exchange/start", "id", o.id);
        // The earphones' exchange credited 20 tickets; with 19 left the cancel is refused, and the
        // record and its EXCHANGED status stay.
        user.ticket = 19;
        ExchangeRecordActivity records = open(ExchangeRecordActivity.class);
        RecyclerView rv = list(records, 2);
        row(rv, 0).findViewById(R.id.button_cancel).performClick();
        tap("确定");
        await(() -> "礼券不足，无法撤销".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals(Backend.EXCHANGED, o.status);
    }

    @Test
    public void aRefusedOrFailedRecordLoadStopsTheLoadingAndLoadMoreWaitsForTheFirstPage() {
        login();
        // A second login leaves the app's stored token outdated, so the first load and the refresh
        // are answered without records. The spinner and loading animation must still end, and with
        // no first page a drag up must not start loading.
        backend.login(MOBILE);
        ExchangeRecordActivity records = open(ExchangeRecordActivity.class);
        drag(records, 100, 400);
        await(() -> !spinning(records) && !records.findViewById(R.id.frameLayout_anim).isShown());
        backend.stop();
        drag(records, 100, 400);
        await(() -> !spinning(records));
        drag(records, 400, 100);
        assertFalse(spinning(records));
    }

    @Test
    public void loadMoreBeforeTheFirstPageLeavingWhileLoadingAndAStaleTokenLeaveTheRecordsUsable() {
        login();
        CompletableFuture<Void> answers = new CompletableFuture<>();
        // Every answer is held, so the first screen is still waiting for its first page when it is
        // dragged up and then destroyed.
        OkHttpClient client = hold(answers);
        ActivityController<RecordActivity> left = Robolectric.buildActivity(RecordActivity.class).setup();
        drag(left.get(), 400, 100);
        assertFalse(spinning(left.get()));
        left.pause().stop().destroy();
        answers.complete(null);
        // The held calls are released after the destroy. Once the client has no running calls, the
        // main looper runs their callbacks against the finished screen.
        await(() -> client.dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();

        // A fresh screen under an outdated token must still end its loading animation and its
        // refresh.
        backend.login(MOBILE);
        RecordActivity record = open(RecordActivity.class);
        await(() -> record.findViewById(R.id.frameLayout_anim).getVisibility() == View.GONE);
        drag(record, 100, 400);
        await(() -> !spinning(record));
    }

    /** A paid gift from box `box` of room `room`. */
    private Backend.Order gift(int room, int box) throws Exception {
        post(token, "order/create", "id", backend.rooms().get(room).boxes.get(box).id);
        // The order just created is the newest, so it sits at index 0; marking it paid turns it
        // into a gift.
        Backend.Order o = backend.user(MOBILE).orders.get(0);
        backend.markPaid(o.orderNo);
        return o;
    }

    private Backend.Order mallGift(String name) throws Exception {
        JSONObject goods = new JSONObject(post(token, "goods"));
        // The goods list is scanned until the name matches, with no bound. An absent name ends in
        // a JSONException once the index passes the array. The price in pay_ticket is credited
        // first, so the purchase leaves the ticket count as it was.
        for (int i = 0; ; i++) {
            JSONObject g = goods.getJSONArray("data").getJSONObject(i);
            if (g.getString("name").equals(name)) {
                backend.user(MOBILE).ticket += g.getInt("pay_ticket");
                post(token, "goods/pay_ticket", "id", g.getString("id"));
                return backend.user(MOBILE).orders.get(0);
            }
        }
    }

    private Backend.Address address() throws Exception {
        // Stored as the default, so AddressActivity lists it and the send screen can pick it.
        post(token, "address/store", "name", "张三", "mobile", "13900139000", "areas", "广东省,深圳市,南山区", "cids", "1,2,3",
                "detail", "科技园1号", "is_default", "1");
        return backend.user(MOBILE).addresses.get(0);
    }

    /** The screen's list (the order fragment's, if it shows one) once it holds `count` adapter rows. */
    private RecyclerView list(Activity activity, int count) {
        // A one-element array lets the await lambda keep the list it found. A MineDummyFragment's
        // list, when the fragment has a view, replaces the activity's own.
        RecyclerView[] rv = {null};
        await(() -> {
            rv[0] = activity.findViewById(R.id.recyclerView_show);
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments())
                if (f instanceof MineDummyFragment && f.getView() != null) rv[0] = f.getView().findViewById(R.id.recyclerView_show);
            return rv[0] != null && rv[0].getAdapter() != null && rv[0].getAdapter().getItemCount() == count;
        });
        return rv[0];
    }

    /** The "my gifts" tab's order list. */
    private static View orders(MainActivity main) {
        // The fragment's root view is returned, so drag() finds the XRefreshView and the list
        // inside that tab.
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof MineDummyFragment && f.getView() != null) return f.getView();
        throw new AssertionError("no order list");
    }
}
