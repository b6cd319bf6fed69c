/*
 * Robolectric tests of account screens reached from the Mine tab: the coupon list, the message
 * list with its unread badge, the agent application flow, and loading when the backend refuses or
 * is stopped. Each test calls login(), which returns the Backend.User whose lists the test edits
 * before the screens load, so what the screens show comes from that data. The screen and gesture
 * helpers such as open, drag, await and next are inherited from MineRowsTest.
 */
package com.zaltavan.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltavan.gift.activity.AgentActivity;
import com.zaltavan.gift.activity.AgentApplyActivity;
import com.zaltavan.gift.activity.CouponActivity;
import com.zaltavan.gift.activity.IsAgentActivity;
import com.zaltavan.gift.activity.MainActivity;
import com.zaltavan.gift.activity.NewsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import q.rorbin.badgeview.QBadgeView;

public class AccountListsTest extends MineRowsTest {

    /**
     * Two coupons render in list order. Each row's text joins its views with line breaks, as the
     * expected strings show, ending with the user's end time.
     */
    @Test
    public void couponsListTheUsersCoupons() {
        Backend.User user = login();
        CouponActivity coupons = fromMine(R.id.relativeLayout_coupon, CouponActivity.class).get();
        RecyclerView rv = coupons.findViewById(R.id.recyclerView_show);
        await(() -> count(rv) == 2);
        assertTrue(text(row(rv, 0)).contains("5.00\n20.00\n新人专享券\n有效期至" + user.coupons.get(0).endTime));
        assertTrue(text(row(rv, 1)).contains("10.00\n50.00\n满50减10\n有效期至" + user.coupons.get(1).endTime));
    }

    @Test
    public void aRefusedOrFailedCouponLoadStopsTheLoading() {
        Backend.User user = login();
        while (user.coupons.size() <= 10) user.coupons.add(user.coupons.get(0));
        // Calling backend.login after the app's login, and again before the second screen, covers
        // the refused case. The stale screen must end with no spinner and no loading overlay.
        backend.login(MOBILE);
        CouponActivity stale = open(CouponActivity.class);
        // Dragging from y 100 to 400 pulls down to refresh, and dragging from 400 to 100 pushes up
        // to load more.
        drag(stale, 100, 400);
        await(() -> !spinning(stale) && !stale.findViewById(R.id.frameLayout_anim).isShown());

        login();
        CouponActivity coupons = open(CouponActivity.class);
        RecyclerView rv = coupons.findViewById(R.id.recyclerView_show);
        await(() -> count(rv) == 10);
        // With the backend stopped, the load-more request fails, and the spinner must still stop.
        backend.stop();
        drag(coupons, 400, 100);
        await(() -> !spinning(coupons));
    }

    /**
     * The badge counts unread messages: the added one plus one the user already had makes 2. After
     * the list is read and Mine is refreshed, the badge hides, and badge() reports that as an
     * empty string.
     */
    @Test
    public void unreadMessagesAreCountedOnTheMeTabUntilRead() {
        Backend.User user = login();
        Backend.Message m = new Backend.Message();
        m.id = "m1";
        m.title = "发货通知";
        m.content = "您的1件礼物已发货";
        m.createdAt = "2024-05-01 10:00:00";
        // The message is added at the front, and the test expects it as row 0.
        user.messages.add(0, m);
        MainActivity main = mine();
        assertEquals("2", badge(main));

        click(main, R.id.relativeLayout_news);
        NewsActivity news = next(main, NewsActivity.class);
        RecyclerView rv = news.findViewById(R.id.recyclerView_show);
        await(() -> count(rv) == 2);
        assertTrue(text(row(rv, 0)).contains("发货通知\n您的1件礼物已发货\n2024-05-01 10:00:00"));
        assertTrue(text(row(rv, 1)).contains("欢迎来到幸运盒子"));
        news.finish();
        refreshMine(main);
        assertEquals("", badge(main));
    }

    /**
     * Walks the agent flow. With no application, the button offers the first-level label.
     * Submitting a name and mobile stores an application of type 0 with status 0 and shows the
     * pending label. Once the application's status is 1 and isDealer is 1, the join row opens the
     * records screen, whose title button opens AgentActivity with type 1.
     */
    @Test
    public void agentStatusApplyingAndRecords() {
        Backend.User user = login();
        // integral is set before Mine loads, so the agent screen shows 66.
        user.integral = 66;
        MainActivity main = mine();
        click(main, R.id.relativeLayout_join);
        AgentActivity agent = next(main, AgentActivity.class);
        assertEquals("0", agent.getIntent().getStringExtra("type"));
        await(() -> "申请成为一级代理".equals(shown(agent, R.id.button_agent)));
        assertEquals("66", shown(agent, R.id.textView_integral));

        click(agent, R.id.button_agent);
        AgentApplyActivity apply = next(agent, AgentApplyActivity.class);
        type(apply, R.id.editText_name, "赵六");
        type(apply, R.id.editText_phone, "13700001111");
        click(apply, R.id.base_titleRight);
        await(apply::isFinishing);
        assertEquals("申请已提交，请等待审核", ShadowToast.getTextOfLatestToast());
        Backend.AgentApply a = user.agentApplications.get(0);
        // Joining the fields checks type, name, mobile and the initial status 0 in one assertion.
        assertEquals("0 赵六 13700001111 0", a.type + " " + a.name + " " + a.mobile + " " + a.status);
        AgentActivity pending = next(apply, AgentActivity.class);
        await(() -> "审核中".equals(shown(pending, R.id.button_agent)));

        // Approving the application and marking the user a dealer, then refreshing Mine, sends the
        // join row to IsAgentActivity instead of AgentActivity.
        a.status = "1";
        user.isDealer = "1";
        refreshMine(main);
        click(main, R.id.relativeLayout_join);
        IsAgentActivity records = next(main, IsAgentActivity.class);
        RecyclerView rv = records.findViewById(R.id.recyclerView_show);
        await(() -> count(rv) == 1);
        assertTrue(text(row(rv, 0)).contains("赵六\n13700001111\n" + a.createdAt));
        click(records, R.id.base_titleRight);
        AgentActivity general = next(records, AgentActivity.class);
        assertEquals("1", general.getIntent().getStringExtra("type"));
        await(() -> "申请成为总代理".equals(shown(general, R.id.button_agent)));
    }

    /**
     * A seeded application shows the pending label, and clicking the button opens nothing. Status
     * 2 with a reason switches to the reapply label and shows the reason. Submitting without a
     * mobile shows the required-fields toast, keeps the screen open and adds no application.
     */
    @Test
    public void agentButtonFollowsTheReviewAndApplyingNeedsNameAndMobile() {
        Backend.User user = login();
        Backend.AgentApply a = new Backend.AgentApply();
        a.id = "g1";
        a.type = "0";
        a.name = "赵六";
        a.mobile = "13700001111";
        user.agentApplications.add(a);
        AgentActivity pending = open(AgentActivity.class, new Intent().putExtra("type", "0"));
        await(() -> "审核中".equals(shown(pending, R.id.button_agent)));
        click(pending, R.id.button_agent);
        // A null nextIntent means the click started no screen while the application was pending.
        assertNull(nextIntent(pending));

        a.status = "2";
        a.reason = "资料不全";
        AgentActivity rejected = open(AgentActivity.class, new Intent().putExtra("type", "0"));
        await(() -> "重新申请一级代理".equals(shown(rejected, R.id.button_agent)));
        assertEquals("审核失败 : 资料不全", shown(rejected, R.id.textView_failure));
        click(rejected, R.id.button_agent);
        AgentApplyActivity apply = next(rejected, AgentApplyActivity.class);
        type(apply, R.id.editText_name, "赵六");
        click(apply, R.id.base_titleRight);
        assertEquals("姓名和手机号码不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(apply.isFinishing());
        assertEquals(1, user.agentApplications.size());
    }

    /**
     * For NewsActivity and IsAgentActivity, a refused backend and a failed backend must each stop
     * the refresh spinner and hide the loading overlay. An upward drag on a screen whose first
     * page failed must not start loading more.
     */
    @Test
    public void messagesAndAgentRecordsStopLoadingOnARefusedOrFailedLoadAndLoadMoreWaitsForTheFirstPage() {
        login();
        List<Class<? extends Activity>> screens = List.of(NewsActivity.class, IsAgentActivity.class);
        List<Activity> loaded = new ArrayList<>();
        for (Class<? extends Activity> s : screens) loaded.add(open(s));
        // Waits for each first load to finish, so the later drags start from a loaded list.
        for (Activity a : loaded) await(() -> !a.findViewById(R.id.frameLayout_anim).isShown());
        // Calling backend.login here covers the refused case, both for the loaded screens'
        // refreshes and for newly opened screens.
        backend.login(MOBILE);
        for (Activity a : loaded) {
            drag(a, 100, 400);
            await(() -> !spinning(a));
        }
        for (Class<? extends Activity> s : screens) {
            Activity refused = open(s);
            await(() -> !refused.findViewById(R.id.frameLayout_anim).isShown());
        }

        // Stopping the backend covers the failed case in the same two ways.
        backend.stop();
        for (Activity a : loaded) {
            drag(a, 100, 400);
            await(() -> !spinning(a));
        }
        for (Class<? extends Activity> s : screens) {
            Activity failed = open(s);
            await(() -> !failed.findViewById(R.id.frameLayout_anim).isShown());
            drag(failed, 400, 100);
            // The check runs right after the drag, without waiting, because load-more must not
            // start before a first page has loaded.
            assertFalse(spinning(failed));
        }
    }

    /**
     * Finds the single QBadgeView in Mine's window and returns its text, or an empty string when
     * it is hidden. Finding more or fewer than one badge fails the test.
     */
    private static String badge(MainActivity main) {
        List<QBadgeView> badges = views(main.getWindow().getDecorView(), QBadgeView.class, new ArrayList<>());
        assertEquals(1, badges.size());
        return badges.get(0).isShown() ? badges.get(0).getText().toString() : "";
    }
}
