/*
 * Tests the main screen's room list against the test backend. It covers the shop tab's notice,
 * banners and room rows, paging by drag, room-number search, login prompts when logged out, empty
 * and failed loads, and requests still in flight when the screen goes away. Backend state is
 * changed directly between loads, and the tests then wait for the list to reflect the change.
 * Every search goes through the search() helper, which fills the field and fires the IME search
 * action.
 */
package com.zaltavan.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltavan.gift.activity.InvitationActivity;
import com.zaltavan.gift.activity.LoginChooseActivity;
import com.zaltavan.gift.activity.MainActivity;
import com.zaltavan.gift.activity.RoomActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CompletableFuture;

import backend.Backend;
import okhttp3.OkHttpClient;

public class RoomListTest extends AppTest {

    @Test
    public void shopTabShowsNoticesBannersAndRoomsAndLoadsMoreToTheLastPage() throws Exception {
        login();
        // Eight copies of the first room, all made public, make the public rooms span two pages.
        // The first load shows 12 items, and a load-more adds one more.
        for (int i = 0; i < 8; i++) post(token, "room/copy", "id", backend.rooms().get(0).id);
        // Only public rooms appear in this list, and copies are created private, so every room is
        // switched to public before the screen opens.
        for (Backend.Room r : backend.rooms()) r.isPublic = true;
        MainActivity main = open(MainActivity.class);
        RecyclerView list = main.findViewById(R.id.recyclerView_show);
        await(() -> list.getAdapter().getItemCount() == 12);
        assertEquals("  邀请好友一起拆盒子，惊喜大奖等你拿    新人注册即送优惠券", ((TextView) main.findViewById(R.id.textView_notice)).getText().toString());
        // Position 0 is not a room row, so the first room appears at position 1. Its text lists
        // the name, price, room number and remaining count, one per line.
        assertEquals("数码惊喜房\n¥\n30\n房间号 : 100001\n剩余10/10\n", text(row(list, 1)));
        main.findViewById(R.id.imageView1).performClick();
        assertEquals(InvitationActivity.class.getName(), nextIntent(main).getComponent().getClassName());
        main.findViewById(R.id.imageView2).performClick();
        assertEquals("https://www.shop-host.example/tutorial", nextIntent(main).getStringExtra("jump_url"));

        // An upward drag, from y 400 to 100, loads the next page (12 to 13 items). The later
        // downward drag refreshes back to the first page of 12.
        drag(main, 400, 100);
        await(() -> list.getAdapter().getItemCount() == 13);
        assertTrue(text(row(list, 11)).contains("房间号 : 800008"));
        drag(main, 100, 400);
        await(() -> list.getAdapter().getItemCount() == 12);
        assertTrue(text(row(list, 10)).contains("房间号 : 800007"));
    }

    @Test
    public void aRoomWithFewerPicturesClearsThoseARecycledRowStillShows() {
        login();
        Backend.Room first = backend.rooms().get(0);
        Backend.Box box = new Backend.Box();
        box.id = "fourth";
        box.room = first;
        box.goods = new Backend.Goods();
        box.goods.coverPic = "/img/fourth.png";
        first.boxes.add(box);
        MainActivity main = open(MainActivity.class);
        RecyclerView list = main.findViewById(R.id.recyclerView_show);
        await(() -> list.getAdapter().getItemCount() == 5);
        ImageView fourth = row(list, 1).findViewById(R.id.imageView_four);
        // Waits until the picture is really loaded, so a reused view holds a drawable before the
        // refresh.
        await(() -> fourth.getDrawable() != null);

        // Making the first room private and refreshing drops the list from 5 to 4 items. Rows 1
        // and 2 must then show no fourth picture.
        first.isPublic = false;
        drag(main, 100, 400);
        await(() -> list.getAdapter().getItemCount() == 4);
        for (int i = 1; i <= 2; i++)
            assertNull(((ImageView) row(list, i).findViewById(R.id.imageView_four)).getDrawable());
    }

    @Test
    public void searchingARoomNumberOpensThatRoom() {
        login();
        MainActivity main = open(MainActivity.class);
        EditText search = search(main, "100002");
        // After a search is submitted, the field is cleared.
        assertEquals("", search.getText().toString());
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        RoomActivity room = next(main, RoomActivity.class);
        assertEquals(backend.rooms().get(1).id, room.getIntent().getStringExtra("id"));
        // A room opened by search gets is_public "0" and an empty chatroom id.
        assertEquals("0", room.getIntent().getStringExtra("is_public"));
        assertEquals("", room.getIntent().getStringExtra("chatroom_id"));
        assertTrue(text(room).contains("100002号房间"));
    }

    @Test
    public void loggedOutSearchAndRoomTapAskForLogin() {
        // Without login(), both a tap on a room row and a search lead to LoginChooseActivity
        // instead of the room.
        MainActivity main = open(MainActivity.class);
        RecyclerView list = main.findViewById(R.id.recyclerView_show);
        await(() -> list.getAdapter().getItemCount() == 5);
        row(list, 1).performClick();
        assertEquals(LoginChooseActivity.class.getName(), nextIntent(main).getComponent().getClassName());
        search(main, "100001");
        assertEquals(LoginChooseActivity.class.getName(), nextIntent(main).getComponent().getClassName());
    }

    @Test
    public void lastPageEndsLoadMoreAMissedSearchEmptiesTheListAndAFailedReloadToasts() {
        login();
        MainActivity main = open(MainActivity.class);
        RecyclerView list = main.findViewById(R.id.recyclerView_show);
        await(() -> list.getAdapter().getItemCount() == 5);
        // With only five items, the first page is also the last, so the footer is hidden. A
        // load-more drag then produces no toast.
        assertEquals("the footer after the last page", View.GONE, row(list, 4).getVisibility());
        drag(main, 400, 100);
        assertNull(ShadowToast.getTextOfLatestToast());

        // A room number that matches nothing shows the expected toast and opens no screen. The
        // next refresh shows the no-data view, and the list keeps two items.
        search(main, "999999");
        await(() -> "房间不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextIntent(main));
        drag(main, 100, 400);
        View noData = main.findViewById(R.id.frameLayout_position_no_data);
        await(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals(2, list.getAdapter().getItemCount());

        // With the backend stopped, tapping the no-data area reloads, and the failure shows the
        // network-error toast.
        backend.stop();
        main.findViewById(R.id.relativeLayout_position_no_data).performClick();
        await(() -> "网络连接失败，请检查网络是否已连接，或下拉重试".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void loadMoreBeforeTheFirstPageLeavingWhileLoadingAndAStaleTokenLeaveTheRoomListUsable() {
        login();
        // Requests made through the client that hold() returns stay unanswered until answers
        // completes, so the screen can be destroyed while they are still pending.
        CompletableFuture<Void> answers = new CompletableFuture<>();
        OkHttpClient client = hold(answers);
        ActivityController<MainActivity> left = Robolectric.buildActivity(MainActivity.class).setup();
        drag(left.get(), 400, 100);
        // A load-more drag before the first page arrives must not start the refresh spinner.
        assertFalse(spinning(left.get()));
        search(left.get(), "100002");
        left.pause().stop().destroy();
        answers.complete(null);
        // Waiting for no running calls and then idling the main looper delivers every callback
        // queued for the destroyed screen. The test passes if none of them throws.
        await(() -> client.dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();

        for (Backend.Room r : backend.rooms()) r.isPublic = false;
        MainActivity main = open(MainActivity.class);
        View noData = main.findViewById(R.id.frameLayout_position_no_data);
        await(() -> noData.getVisibility() == View.VISIBLE);
        // Logging the same user in again on the backend leaves the app's token stale. The retry
        // and the refresh must still stop the spinner and hide the loading overlay.
        backend.login(MOBILE);
        click(main.findViewById(R.id.relativeLayout_position_no_data));
        drag(main, 100, 400);
        await(() -> !spinning(main) && main.findViewById(R.id.frameLayout_anim).getVisibility() == View.GONE);
    }

    @Test
    public void aSearchOrBannerAnswerWithoutDataOpensNothing() {
        login();
        // Search and image answers both come back with code "1" and no data. Neither may open a
        // screen, and the loading overlay must still hide.
        answer("room/search|image", s -> "{\"code\":\"1\",\"msg\":\"\"}");
        MainActivity main = open(MainActivity.class);
        RecyclerView list = main.findViewById(R.id.recyclerView_show);
        await(() -> list.getAdapter().getItemCount() == 5);
        search(main, "100002");
        await(() -> main.findViewById(R.id.frameLayout_anim).getVisibility() == View.GONE);
        assertNull(nextIntent(main));
    }

    /**
     * Types the number, fires the search action, and returns the field so callers can check that
     * it was cleared.
     */
    private static EditText search(MainActivity main, String number) {
        EditText search = main.findViewById(R.id.editText_search);
        search.setText(number);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return search;
    }
}
