package com.zaltavan.gift;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.zaltavan.gift.activity.MainActivity;
import com.zaltavan.gift.util.SPUtils;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Helpers for the screens opened from the "me" tab. */
public abstract class MineRowsTest extends AppTest {

    /** The main screen on the "me" tab, after the tab has been left and shown again (which refreshes it). */
    protected MainActivity mine() {
        MainActivity main = open(MainActivity.class);
        click(main, R.id.radioButton_main_mine);
        // The tab reloads its profile only when it is shown again.
        refreshMine(main);
        return main;
    }

    /** Taps a row of the "me" tab and builds the screen it opens. */
    protected <T extends Activity> ActivityController<T> fromMine(int row, Class<T> type) {
        MainActivity main = mine();
        click(main, row);
        return go(main, type);
    }

    protected void refreshMine(MainActivity main) {
        // Cleared first, so the wait below ends only once the reload has stored a value again; a
        // profile with an empty is_dealer would never satisfy it.
        SPUtils.put(app, "is_dealer", "");
        click(main, R.id.radioButton_main_shop);
        click(main, R.id.radioButton_main_mine);
        await(() -> !"".equals(SPUtils.get(app, "is_dealer", "")));
    }

    /** A tap, a frame after the last one. */
    protected static void click(Activity a, int id) {
        // Idling first runs whatever the last tap posted before this tap lands.
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(id).performClick();
    }

    /** Builds the activity that `from` started last, keeping its controller (to pause/resume it). */
    protected <T extends Activity> ActivityController<T> go(Activity from, Class<T> type) {
        Intent intent = nextIntent(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, the state the user sees.
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** The user coming back to a screen. */
    protected static void back(ActivityController<?> c) {
        // Pause then resume, so the screen's onResume runs as it does on a return.
        c.pause().resume();
    }

    protected static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }
}
