package com.zaltavan.gift;

import static com.zaltavan.gift.RoomListTest.post;
import static com.zaltavan.gift.RoomListTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zaltavan.gift.activity.RoomActivity;
import com.zaltavan.gift.activity.WinPastActivity;

import org.junit.Test;

import java.time.Duration;

import backend.Backend;

public class RoomTest extends AppTest {
    static final String OTHER = "13900139000";

    @Test
    public void roomShowsBoxTabsWinnersGoodsAndBoxesSoldMeanwhile() throws Exception {
        login();
        Backend.Room r = backend.rooms().get(0);
        buy(r.boxes.get(0));
        RoomActivity room = room(r, "0");
        RecyclerView all = page(room, 0);
        await(() -> all.getAdapter().getItemCount() == 11);
        System.out.println("ROOM " + text(room));
        System.out.println("ROW0 " + row(all, 0));
        System.out.println("ROW6 " + row(all, 6));
        buy(r.boxes.get(6));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        await(() -> row(all, 6).contains("已开出"));
        click(room, "已售");
        RecyclerView sold = page(room, 1);
        System.out.println("SOLD " + sold.getAdapter().getItemCount() + " " + row(sold, 0));
        click(room, "清单");
        RecyclerView goods = page(room, 3);
        await(() -> goods.getAdapter().getItemCount() == 4);
        System.out.println("GOODS " + row(goods, 0) + row(goods, 2));
    }

    private void buy(Backend.Box box) throws Exception {
        post(backend, backend.login(OTHER), "order/create", "id", box.id);
        backend.markPaid(backend.user(OTHER).orders.get(0).orderNo);
    }

    private RoomActivity room(Backend.Room r, String isPublic) {
        return open(RoomActivity.class, new Intent().putExtra("id", r.id).putExtra("number", r.number)
                .putExtra("chatroom_id", r.chatroomId).putExtra("is_public", isPublic));
    }

    private RecyclerView page(RoomActivity room, int i) {
        ViewPager pager = room.findViewById(R.id.viewPager);
        Fragment f = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(i);
        await(() -> f.getView() != null);
        return f.getView().findViewById(R.id.recyclerView_show);
    }

    private void click(RoomActivity room, String title) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        room.findViewById(R.id.magic_indicator).findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }
}
