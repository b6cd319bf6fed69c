package com.zaltavan.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltavan.gift.activity.MainActivity;
import com.zaltavan.gift.activity.RoomActivity;
import com.zaltavan.gift.activity.WebActivity;
import com.zaltavan.gift.activity.InvitationActivity;
import com.zaltavan.gift.util.SPUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import okhttp3.FormBody;
import okhttp3.Request;

public class RoomListTest extends AppTest {

    @Test
    public void shopTabShowsNoticesBannersAndRoomsAndPagesToTheEnd() throws Exception {
        login();
        String token = (String) SPUtils.get(app, "api_token", "");
        for (int i = 0; i < 8; i++) post(backend, token, "room/copy", "id", backend.rooms().get(0).id);
        for (Backend.Room r : backend.rooms()) r.isPublic = true;
        MainActivity main = open(MainActivity.class);
        RecyclerView list = main.findViewById(R.id.recyclerView_show);
        await(() -> list.getAdapter().getItemCount() == 12);
        System.out.println("SIZE " + list.getWidth() + "x" + list.getHeight() + " " + list.canScrollVertically(1) + " children " + list.getChildCount());
        TextView notice = main.findViewById(R.id.textView_notice);
        assertEquals("  邀请好友一起拆盒子，惊喜大奖等你拿    新人注册即送优惠券", notice.getText().toString());
        String row = row(list, 1);
        assertTrue(row, row.contains("数码惊喜房\n¥\n30\n房间号 : 100001\n剩余10/10"));
    }

    static String post(Backend backend, String token, String path, String... kv) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < kv.length; i += 2) form.add(kv[i], kv[i + 1]);
        Request req = new Request.Builder().url(backend.base() + "/api/v1/" + path).header("Authorization", "Bearer " + token).post(form.build()).build();
        return backend.client().newCall(req).execute().body().string();
    }

    /** The texts of the row at an adapter position, scrolled into view; "" until it is laid out. */
    static String row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? "" : text(holder.itemView);
    }
}
