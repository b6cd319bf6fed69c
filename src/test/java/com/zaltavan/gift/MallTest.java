/*
 * Covers ticket exchange in the mall. The detail screen shows the price and ticket cost, a confirm
 * dialog names the good and the cost, and confirming takes the tickets and adds a gift on the
 * backend. An exchange is refused when tickets are short, which leaves the balance and orders
 * untouched. A good with no ticket price hides its ticket row, and its button only shows a toast
 * with no dialog. A stale token must leave the mall's overlay hidden and its refresh spinner
 * stopped. detail() forces a layout so the row at a given position exists before it is tapped.
 */
package com.zaltavan.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltavan.gift.activity.MainActivity;
import com.zaltavan.gift.activity.MallDetailActivity;
import com.zaltavan.gift.fragment.MallFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

public class MallTest extends AppTest {

    @Test
    public void exchangeAGoodFromTheMallForTickets() {
        Backend.User user = login();
        // 20 tickets against a cost of 15 leaves 5, as asserted after the exchange.
        user.ticket = 20;
        MallDetailActivity detail = detail(0);
        await(() -> text(detail).contains("保温杯"));
        assertTrue(text(detail).contains("¥ 129.00\n"));
        assertEquals("15", ((TextView) detail.findViewById(R.id.textView_pay_ticket)).getText().toString());
        detail.findViewById(R.id.button_add_address).performClick();
        assertEquals("您真的要兑换 : 保温杯吗？本次兑换将消耗礼券15", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        // Confirms the dialog by its button text.
        tap("确定");
        await(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(5, user.ticket);
        assertEquals("保温杯", user.gifts().get(0).goods.name);
    }

    @Test
    public void anExchangeIsRefusedWithoutEnoughTicketsOrForAGoodWithoutTicketPrice() {
        Backend.User user = login();
        // 7 tickets is not enough for the candle, so the exchange must be refused with the balance
        // still at 7 and no order created.
        user.ticket = 7;
        MallDetailActivity candle = detail(1);
        await(() -> text(candle).contains("香薰蜡烛"));
        candle.findViewById(R.id.button_add_address).performClick();
        tap("确定");
        await(() -> "礼券不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(7, user.ticket);
        assertTrue(user.orders.isEmpty());

        MallDetailActivity mug = detail(2);
        await(() -> text(mug).contains("定制马克杯"));
        assertEquals(View.GONE, mug.findViewById(R.id.linearLayout_ticket).getVisibility());
        // The latest dialog is kept so the test can prove the tap opens no new one.
        Dialog before = ShadowDialog.getLatestDialog();
        mug.findViewById(R.id.button_add_address).performClick();
        assertEquals("该商品缺货或暂时不支持兑换", ShadowToast.getTextOfLatestToast());
        assertEquals(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aStaleTokenStopsTheMallsLoading() {
        login();
        MainActivity main = open(MainActivity.class);
        RecyclerView rooms = main.findViewById(R.id.recyclerView_show);
        // Waits for the first tab's 5 rows so the first load uses the valid token before it is
        // made stale.
        await(() -> rooms.getAdapter().getItemCount() == 5);
        // A second backend login leaves the app's token stale for the mall's loads.
        backend.login(MOBILE);
        click(main.findViewById(R.id.radioButton_main_mall));
        View mall = main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MallFragment).findFirst().get().getView();
        await(() -> mall.findViewById(R.id.frameLayout_anim).getVisibility() == View.GONE);
        drag(mall, 100, 400);
        await(() -> !spinning(mall));
    }

    /** Opens the mall tab and taps the good at `pos`. */
    private MallDetailActivity detail(int pos) {
        MainActivity main = open(MainActivity.class);
        main.findViewById(R.id.radioButton_main_mall).performClick();
        // A one-element array lets the lambda store the list it finds, since a lambda can only
        // capture effectively final locals.
        RecyclerView[] rv = {null};
        await(() -> {
            // The fragment's view exists only after its transaction runs, so the search is
            // repeated inside await until the list holds all 4 goods.
            main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MallFragment && f.getView() != null)
                    .forEach(f -> rv[0] = f.getView().findViewById(R.id.recyclerView_show));
            return rv[0] != null && rv[0].getAdapter().getItemCount() == 4;
        });
        // A forced measure and layout into a tall 1080 by 4000 box binds rows for every position,
        // so the view-holder lookup below finds the row.
        rv[0].measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv[0].layout(0, 0, 1080, 4000);
        View row = rv[0].findViewHolderForAdapterPosition(pos).itemView;
        // Positions 0 and 1 have a ticket price and show the ticket label; position 2, the mug,
        // does not.
        boolean priced = pos < 2;
        assertEquals(priced, row.findViewById(R.id.textView_pay_ticket).getVisibility() == View.VISIBLE);
        row.performClick();
        return next(main, MallDetailActivity.class);
    }
}
