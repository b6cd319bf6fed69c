/*
 * Tests the room screen and the past-winners screen against the test backend. It covers box tabs
 * and their lists, the winner notice, a box sold while the room is open, the title-bar menu's
 * copy, arrange and rules items, no-data states, failed requests, and leaving while loading.
 * Purchases are made through the backend as a second user, so the screens see boxes sold by
 * someone other than the logged-in user. Helpers at the end open a room, wait for a tab page to
 * reach a row count, switch tabs, choose menu items and find views by their text.
 */
package com.zaltavan.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zaltavan.gift.activity.MainActivity;
import com.zaltavan.gift.activity.RoomActivity;
import com.zaltavan.gift.activity.WebActivity;
import com.zaltavan.gift.activity.WinPastActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import backend.Backend;
import okhttp3.OkHttpClient;

public class RoomTest extends AppTest {
    /**
     * Mobile number of the second user, through whom buy() places and pays for orders.
     */
    static final String OTHER = "13900139000";

    @Test
    public void roomShowsBoxTabsWinnersGoodsAndABoxSoldMeanwhile() throws Exception {
        login();
        Backend.Room r = backend.rooms().get(0);
        // Buying before the room opens makes the first box already sold and gives the notice a
        // winner to show.
        buy(r.boxes.get(0));
        RoomActivity room = room(r);
        assertEquals("全部\n已售\n未售\n清单\n", text(room.findViewById(R.id.magic_indicator)));
        TextView notice = room.findViewById(R.id.textView_notice);
        await(() -> "恭喜 用户9000 开出「蓝牙耳机」".equals(notice.getText().toString()));
        // The first tab's list holds 11 rows including the footer. Box 1 shows as opened, and box
        // 7 is still on sale.
        RecyclerView all = page(room, 0, 11);
        assertEquals("NO.1\n已开出\n", text(row(all, 0)));
        assertEquals("NO.7\n拆盒子\n", text(row(all, 6)));

        // The other tabs split the same boxes: the sold tab has 2 rows (one box plus footer), the
        // unsold tab has 10, and the goods list has 4.
        tab(room, "已售", 1);
        assertEquals("NO.1\n已开出\n", text(row(page(room, 1, 2), 0)));
        tab(room, "未售", 2);
        assertEquals("NO.2\n拆盒子\n", text(row(page(room, 2, 10), 0)));
        tab(room, "清单", 3);
        assertEquals("数据线\n¥19.00\nx5\n", text(row(page(room, 3, 4), 2)));

        tab(room, "全部", 0);
        buy(r.boxes.get(6));
        // Advances the main looper by ten seconds so timed work in the room screen can run. The
        // seventh box, bought meanwhile, must then show as opened without reopening the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        await(() -> text(row(all, 6)).equals("NO.7\n已开出\n"));
    }

    @Test
    public void roomMenuCopiesARoomIntoAPrivateOneArrangesItAndShowsTheRules() throws Exception {
        login();
        MainActivity main = open(MainActivity.class);
        row(main.findViewById(R.id.recyclerView_show), 1).performClick();
        RoomActivity room = next(main, RoomActivity.class);
        // The copy answer shows a dialog; goTo() finds its button once the dialog exists.
        menu(room, "复制房间");
        await(() -> goTo() != null);
        goTo().performClick();
        List<Backend.Room> rooms = backend.rooms();
        Backend.Room copy = rooms.get(rooms.size() - 1);
        // The newest room is the copy: it belongs to the logged-in user and is private. The old
        // room screen finishes, and a new one opens on the copy.
        assertSame(backend.user(MOBILE), copy.owner);
        assertFalse(copy.isPublic);
        assertTrue(room.isFinishing());
        RoomActivity mine = next(room, RoomActivity.class);
        assertEquals(copy.id, mine.getIntent().getStringExtra("id"));
        assertTrue(text(mine).contains(copy.number + "号房间"));

        buy(copy.boxes.get(0));
        // Arranging the room after a sale sets the first box's isPay back to "0", shows a toast,
        // and reopens the room with is_public "1".
        menu(mine, "整理房间");
        await(mine::isFinishing);
        assertEquals("整理完成", ShadowToast.getTextOfLatestToast());
        assertEquals("0", copy.boxes.get(0).isPay);
        RoomActivity again = next(mine, RoomActivity.class);
        assertEquals("1", again.getIntent().getStringExtra("is_public"));
        menu(again, "活动详情");
        Intent rules = nextIntent(again);
        assertEquals(WebActivity.class.getName(), rules.getComponent().getClassName());
        // The rules page URL carries the copied room's id as its query parameter.
        assertEquals("https://www.giftbox.example/prize_agreement?id=" + copy.id, rules.getStringExtra("jump_url"));
    }

    @Test
    public void pastWinnersListTheRoomsPrizesByDayAndADayWithoutWinnersShowsNone() throws Exception {
        login();
        Backend.Room r = backend.rooms().get(1);
        buy(r.boxes.get(0));
        RoomActivity room = room(r);
        room.findViewById(R.id.textView_winPast).performClick();
        WinPastActivity past = next(room, WinPastActivity.class);
        RecyclerView list = past.findViewById(R.id.recyclerView_show);
        // The list holds 2 items. The first row shows the day, goods name, nickname, masked number
        // and time of the second user's order.
        await(() -> list.getAdapter().getItemCount() == 2);
        String paid = backend.user(OTHER).orders.get(0).paidAt;
        // The expected text splits paidAt into its first ten characters, used as the day, and
        // everything from index 11 on, used as the time. The character at index 10 is dropped.
        assertEquals(paid.substring(0, 10) + "\n口红礼盒\n用户9000\n139****9000\n" + paid.substring(11) + "\n", text(row(list, 0)));

        // A day that comes back without winners shows none of those its recycled row showed.
        withoutWinners();
        drag(past, 100, 400);
        await(() -> !spinning(past));
        assertEquals(paid.substring(0, 10) + "\n", text(row(list, 0)));
    }

    @Test
    public void aRoomWithoutSalesShowsNoDataAndAFailedCopyToasts() {
        login();
        // The third room has no sales, so its sold page holds only the footer row and shows the
        // no-data view. The past-winners screen is empty too.
        RoomActivity room = room(backend.rooms().get(2));
        tab(room, "已售", 1);
        page(room, 1, 1);
        View noData = ((FragmentPagerAdapter) ((ViewPager) room.findViewById(R.id.viewPager)).getAdapter()).getItem(1)
                .getView().findViewById(R.id.frameLayout_position_no_data);
        assertEquals(View.VISIBLE, noData.getVisibility());
        room.findViewById(R.id.textView_winPast).performClick();
        WinPastActivity past = next(room, WinPastActivity.class);
        View pastNoData = past.findViewById(R.id.frameLayout_position_nodata);
        await(() -> pastNoData.getVisibility() == View.VISIBLE);

        // With the backend stopped, copying fails with a toast, and the loading overlay must end
        // hidden.
        backend.stop();
        menu(room, "复制房间");
        await(() -> "请求失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, room.findViewById(R.id.frameLayout_anim).getVisibility());
    }

    @Test
    public void pastWinnersStopLoadingOnARefusedOrFailedLoadAndLoadMoreWaitsForTheFirstPage() {
        login();
        // The past-winners screen needs only the room id.
        Intent room = new Intent().putExtra("id", backend.rooms().get(2).id);
        WinPastActivity past = open(WinPastActivity.class, room);
        View anim = past.findViewById(R.id.frameLayout_anim);
        await(() -> past.findViewById(R.id.frameLayout_position_nodata).isShown());
        // With a stale token, both the refresh and the retry from the no-data view must end with
        // the spinner stopped and the overlay hidden.
        backend.login(MOBILE);
        drag(past, 100, 400);
        click(past.findViewById(R.id.relativeLayout_position_nodata));
        await(() -> !spinning(past) && !anim.isShown());

        backend.stop();
        drag(past, 100, 400);
        await(() -> !spinning(past));
        // A fresh screen whose first load fails must ignore a load-more drag, since no first page
        // has arrived.
        WinPastActivity failed = open(WinPastActivity.class, room);
        await(() -> !failed.findViewById(R.id.frameLayout_anim).isShown());
        drag(failed, 400, 100);
        assertFalse(spinning(failed));
    }

    @Test
    public void leavingARoomWhileItsListsAreLoadingDoesNotCrash() throws Exception {
        login();
        CompletableFuture<Void> answers = new CompletableFuture<>();
        OkHttpClient client = hold(answers);
        ActivityController<RoomActivity> screen = Robolectric.buildActivity(RoomActivity.class,
                new Intent().putExtra("id", backend.rooms().get(0).id).putExtra("is_public", "0")).setup();
        ViewPager pager = screen.get().findViewById(R.id.viewPager);
        // Waits until page 1's view exists, so its list request has been made before the screen is
        // destroyed.
        await(() -> ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView() != null);
        screen.pause().stop().destroy();
        answers.complete(null);
        await(() -> client.dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aStaleTokenOrNoNetworkStopsTheRoomPagesLoading() {
        login();
        Backend.Room r = backend.rooms().get(0);
        ActivityController<RoomActivity> screen = Robolectric.buildActivity(RoomActivity.class,
                new Intent().putExtra("id", r.id).putExtra("number", r.number).putExtra("is_public", "0")).setup();
        // Two levels above a page's list is the page view the test drags and whose spinner it
        // checks.
        View all = (View) page(screen.get(), 0, 11).getParent().getParent();
        View goods = (View) page(screen.get(), 3, 4).getParent().getParent();
        backend.login(MOBILE);
        // Pausing and resuming after the backend re-login exercises the room screen's resume path
        // while its token is stale.
        screen.pause().resume();
        drag(all, 100, 400);
        tab(screen.get(), "清单", 3);
        drag(goods, 100, 400);
        // Every page that reloaded with the stale token must stop loading. That means no overlay
        // on the first page and no spinner on either page.
        await(() -> all.findViewById(R.id.frameLayout_anim).getVisibility() == View.GONE && !spinning(all) && !spinning(goods));

        backend.stop();
        drag(goods, 100, 400);
        await(() -> !spinning(goods));
    }

    /** The stand-in's past winners come back with each day's list of winners empty. */
    private void withoutWinners() {
        // Each winners array whose first object starts with "nickname" is cut up to its first
        // closing bracket and replaced by an empty array. For example, "data":[{"nickname":"a"}]
        // becomes "data":[].
        answer("room/prize", s -> s.replaceAll("\"data\":\\[\\{\"nickname\"[^\\]]*]", "\"data\":[]"));
    }

    /** Another user buys the box on the stand-in. */
    private void buy(Backend.Box box) throws Exception {
        // Logs in the second user, creates an order for the box, and marks paid the order at index
        // 0 of that user's orders.
        post(backend.login(OTHER), "order/create", "id", box.id);
        backend.markPaid(backend.user(OTHER).orders.get(0).orderNo);
    }

    private RoomActivity room(Backend.Room r) {
        // Opens a room with the id, number, chatroom id and is_public "0" extras that RoomActivity
        // reads.
        return open(RoomActivity.class, new Intent().putExtra("id", r.id).putExtra("number", r.number)
                .putExtra("chatroom_id", r.chatroomId).putExtra("is_public", "0"));
    }

    /** The list of page i once it holds count rows (footer included). */
    private RecyclerView page(RoomActivity room, int i, int count) {
        ViewPager pager = room.findViewById(R.id.viewPager);
        View[] view = new View[1];
        // The one-element array lets the lambda hand the found view out, because a lambda cannot
        // assign a local variable.
        await(() -> (view[0] = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView()) != null);
        RecyclerView list = view[0].findViewById(R.id.recyclerView_show);
        // The adapter can still be null right after the page view exists, so that is checked
        // before counting.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        return list;
    }

    private void tab(RoomActivity room, String title, int position) {
        // Clicks the indicator tab with that title and asserts the pager moved to the expected
        // position.
        find(room.findViewById(R.id.magic_indicator), title).performClick();
        assertEquals(position, ((ViewPager) room.findViewById(R.id.viewPager)).getCurrentItem());
    }

    private void menu(Activity room, String item) {
        room.findViewById(R.id.base_titleRight).performClick();
        // The title-bar button must open a popup, and the item is then found by its label inside
        // that popup.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        find(popup.getContentView(), item).performClick();
    }

    /** The 前往 button of the dialog shown last, if any. */
    private static View goTo() {
        // Returns null when no dialog has been shown yet, so callers can poll it inside await.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? null : first(dialog.getWindow().getDecorView(), "前往");
    }

    private static View find(View root, String label) {
        View view = first(root, label);
        // Fails with the missing label in the message instead of returning null.
        assertTrue("no " + label, view != null);
        return view;
    }

    private static View first(View root, String label) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches views whose text contains the label, ignoring case, and the
        // first match in traversal order is returned.
        root.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }
}
