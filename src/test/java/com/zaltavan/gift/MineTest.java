/*
 * Exercises the "me" tab of MainActivity against the backend user. The masked phone shows at once,
 * while the name, balances, coupon count and message count appear only after the tab is left and
 * shown again, which reloads the profile. Each row is checked for the screen its tap starts,
 * including extras, and the ticket row switches to the mall tab. A stored uid of "1" hides both
 * money rows, and the join row does nothing until is_dealer is "1", after which it opens
 * IsAgentActivity. The last test feeds a profile with an empty message count and a reply held
 * until the screen is destroyed, and neither may crash.
 */
package com.zaltavan.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zaltavan.gift.activity.AddressActivity;
import com.zaltavan.gift.activity.AgentActivity;
import com.zaltavan.gift.activity.CouponActivity;
import com.zaltavan.gift.activity.ExchangeRecordActivity;
import com.zaltavan.gift.activity.IsAgentActivity;
import com.zaltavan.gift.activity.MainActivity;
import com.zaltavan.gift.activity.NewsActivity;
import com.zaltavan.gift.activity.RecordActivity;
import com.zaltavan.gift.activity.SettingActivity;
import com.zaltavan.gift.activity.WalletActivity;
import com.zaltavan.gift.activity.WebActivity;
import com.zaltavan.gift.util.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.CompletableFuture;

import backend.Backend;
import okhttp3.OkHttpClient;

public class MineTest extends AppTest {

    @Test
    public void meTabShowsTheProfileFromTheServerAndItsRowsOpenTheirScreens() {
        Backend.User user = login();
        user.money = 12.5;
        user.ticket = 3;
        user.integral = 40;
        // The held order has goods, so the record screen can show the goods name; the unpaid order
        // has none, and only its status text is expected.
        user.orders.add(order("1", Backend.HELD, "蓝牙耳机"));
        user.orders.add(order("2", Backend.UNPAID, null));
        MainActivity main = open(MainActivity.class);
        View mine = mineTab(main);
        // The masked phone is already shown before the tab is reshown, unlike the fields that need
        // the profile reply.
        assertEquals("138****8000", text(mine, R.id.textView_phone));
        // Leaving the tab and coming back triggers the profile load that fills the fields below.
        reshow(main);
        await(() -> "用户8000".equals(text(mine, R.id.textView_name)));
        // money 12.5 is shown with two decimals, as 12.50.
        assertEquals("12.50", text(mine, R.id.textView_money));
        assertEquals("40", text(mine, R.id.textView_integral));
        assertEquals("2", text(mine, R.id.textView_coupon));
        assertEquals("3", text(mine, R.id.textView_ticket));
        // The message count sits in the row that holds the news label; only its trailing count of
        // 1 is checked.
        assertTrue(text((View) mine.findViewById(R.id.textView_news_num).getParent()).endsWith("\n1\n"));

        opens(main, R.id.relativeLayout_top, SettingActivity.class);
        opens(main, R.id.relativeLayout_news, NewsActivity.class);
        opens(main, R.id.relativeLayout_money, WalletActivity.class);
        opens(main, R.id.relativeLayout_wallet, WalletActivity.class);
        opens(main, R.id.relativeLayout_coupon, CouponActivity.class);
        opens(main, R.id.relativeLayout_address, AddressActivity.class);
        opens(main, R.id.relativeLayout_exchange_record, ExchangeRecordActivity.class);
        // The join row starts AgentActivity with type "0".
        assertEquals("0", opens(main, R.id.relativeLayout_join, AgentActivity.class).getStringExtra("type"));
        assertEquals("https://shop.example/index/contact",
                opens(main, R.id.relativeLayout_acc_setting, WebActivity.class).getStringExtra("jump_url"));

        click(main.findViewById(R.id.relativeLayout_record));
        RecordActivity record = next(main, RecordActivity.class);
        await(() -> text(record).contains("蓝牙耳机"));
        assertTrue(text(record).contains("记录\n") && text(record).contains(Backend.UNPAID));

        click(main.findViewById(R.id.relativeLayout_ticket));
        // The ticket row switches tabs in place instead of starting a screen.
        assertTrue(((RadioButton) main.findViewById(R.id.radioButton_main_mall)).isChecked());
    }

    @Test
    public void moneyRowsHiddenForUidOneAndJoinFollowsTheDealerFlag() {
        Backend.User user = login();
        // The stored uid is overridden after login, and the backend user is left as it is; the
        // stored value is what hides the money rows.
        SPUtils.put(app, "uid", "1");
        MainActivity main = open(MainActivity.class);
        View mine = mineTab(main);
        assertEquals(View.GONE, mine.findViewById(R.id.relativeLayout_money).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.relativeLayout_wallet).getVisibility());

        click(main.findViewById(R.id.relativeLayout_join));
        // While is_dealer is not yet "1", the join tap starts nothing.
        assertNull(nextIntent(main));
        user.isDealer = "1";
        reshow(main);
        await(() -> "1".equals(SPUtils.get(app, "is_dealer", "")));
        opens(main, R.id.relativeLayout_join, IsAgentActivity.class);
    }

    @Test
    public void aProfileWithoutAMessageCountOrOneThatComesAfterTheScreenIsGoneDoesNotCrash() {
        login();
        // Blanks the message_count value in the profile reply, so the tab has to cope with an
        // empty number.
        answer("user/me", s -> s.replaceFirst("\"message_count\":\"\\d+\"", "\"message_count\":\"\""));
        // The screen is built with its own controller so it can be destroyed partway through the
        // test.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        View mine = mineTab(screen.get());
        reshow(screen.get());
        await(() -> "用户8000".equals(text(mine, R.id.textView_name)));

        CompletableFuture<Void> answers = new CompletableFuture<>();
        OkHttpClient client = hold(answers);
        // The profile request sent here is held and answered only after the screen is destroyed on
        // the next line.
        reshow(screen.get());
        screen.pause().stop().destroy();
        answers.complete(null);
        // Waiting until no calls are running and then idling the looper delivers the late reply to
        // the destroyed screen; the test passes if that does not throw.
        await(() -> client.dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens the me tab, waits until its phone field is shown, and returns the root view so rows
     * can be looked up by id.
     */
    private View mineTab(MainActivity main) {
        click(main.findViewById(R.id.radioButton_main_mine));
        await(() -> main.findViewById(R.id.textView_phone) != null && main.findViewById(R.id.textView_phone).isShown());
        return main.findViewById(R.id.relativeLayout_top).getRootView();
    }

    /** Leaves the tab and comes back, which is when the tab reloads the profile. */
    private void reshow(MainActivity main) {
        click(main.findViewById(R.id.radioButton_main_shop));
        click(main.findViewById(R.id.radioButton_main_mine));
    }

    /**
     * Taps a row, asserts that the last started intent targets type, and returns that intent so
     * its extras can be checked.
     */
    private Intent opens(Activity from, int row, Class<?> type) {
        click(from.findViewById(row));
        Intent intent = nextIntent(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * orderNo is "NO" plus the id and payPrice is fixed; only orders given a goods name get a
     * goods object and a paid time.
     */
    private static Backend.Order order(String id, String status, String goods) {
        Backend.Order o = new Backend.Order();
        o.id = id;
        o.orderNo = "NO" + id;
        o.status = status;
        o.payPrice = 29.9;
        if (goods != null) {
            o.goods = new Backend.Goods();
            o.goods.name = goods;
            o.goods.coverPic = "";
            o.paidAt = "2024-05-01 10:00:00";
        }
        return o;
    }
}
