/*
 * Checks the bottom tabs of MainActivity. Logged out, the mall, gift and me tabs each start
 * LoginChooseActivity while the shop page stays shown. Logged in, each tab shows its own fragment
 * and starts nothing. The send button on OpenGiftActivity returns to MainActivity with the gift
 * tab checked and "index" stored as "0".
 */
package com.zaltavan.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;

import com.zaltavan.gift.activity.LoginChooseActivity;
import com.zaltavan.gift.activity.MainActivity;
import com.zaltavan.gift.activity.OpenGiftActivity;
import com.zaltavan.gift.fragment.MallFragment;
import com.zaltavan.gift.fragment.MineDummyFragment;
import com.zaltavan.gift.fragment.MineFragment;
import com.zaltavan.gift.fragment.ShopDummyFragment;
import com.zaltavan.gift.util.SPUtils;

import org.junit.Test;

public class MainTabsTest extends AppTest {
    private static final int[] TABS = {R.id.radioButton_main_shop, R.id.radioButton_main_mall,
            R.id.radioButton_main_my_gift, R.id.radioButton_main_mine};

    /**
     * Drains the main looper so pending fragment transactions commit, then returns the class of
     * the one visible fragment; it fails if two are visible and returns null if none is.
     */
    private static Class<?> shown(MainActivity main) {
        shadowOf(Looper.getMainLooper()).idle();
        Class<?> out = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f.isVisible()) { assertNull("two pages shown", out); out = f.getClass(); }
        return out;
    }

    @Test
    public void tabsNeedLoginAndShowTheirPagesAndSendSelectsTheGiftTab() {
        MainActivity main = open(MainActivity.class);
        // Starts at 1 to skip the shop tab, the only page that opens without login.
        for (int i = 1; i < 4; i++) {
            main.findViewById(TABS[i]).performClick();
            assertEquals(LoginChooseActivity.class.getName(), nextIntent(main).getComponent().getClassName());
            assertEquals(ShopDummyFragment.class, shown(main));
        }

        login();
        main = open(MainActivity.class);
        // pages[i] is the page for TABS[(i + 1) % 4], so the loop visits mall, gift and me, and
        // ends back on shop at i = 3.
        Class<?>[] pages = {MallFragment.class, MineDummyFragment.class, MineFragment.class, ShopDummyFragment.class};
        assertEquals(ShopDummyFragment.class, shown(main));
        for (int i = 0; i < 4; i++) {
            main.findViewById(TABS[(i + 1) % 4]).performClick();
            assertEquals(pages[i], shown(main));
        }
        // No tab may start another screen once the user is logged in.
        assertNull(nextIntent(main));

        OpenGiftActivity gift = open(OpenGiftActivity.class);
        gift.findViewById(R.id.button_send).performClick();
        MainActivity back = next(gift, MainActivity.class);
        assertTrue(((RadioButton) back.findViewById(R.id.radioButton_main_my_gift)).isChecked());
        assertEquals(MineDummyFragment.class, shown(back));
        assertEquals("0", SPUtils.get(app, "index", ""));
    }
}
