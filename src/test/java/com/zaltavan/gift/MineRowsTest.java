package com.zaltavan.gift;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.zaltavan.gift.activity.MainActivity;
import com.zaltavan.gift.util.SPUtils;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Helpers for the screens opened from the "me" tab. */
public abstract class MineRowsTest extends AppTest {

    /** The main screen on the "me" tab, after the tab has been left and shown again (which refreshes it). */
    protected MainActivity mine() {
        MainActivity main = open(MainActivity.class);
        click(main, R.id.radioButton_main_mine);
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
        SPUtils.put(app, "is_dealer", "");
        click(main, R.id.radioButton_main_shop);
        click(main, R.id.radioButton_main_mine);
        await(() -> !"".equals(SPUtils.get(app, "is_dealer", "")));
    }

    /** A tap, a frame after the last one. */
    protected static void click(Activity a, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(id).performClick();
    }

    /** Builds the activity that `from` started last, keeping its controller (to pause/resume it). */
    protected <T extends Activity> ActivityController<T> go(Activity from, Class<T> type) {
        Intent intent = nextIntent(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** The user coming back to a screen. */
    protected static void back(ActivityController<?> c) {
        c.pause().resume();
    }

    protected static int count(RecyclerView rv) {
        return ((BaseRecyclerAdapter<?>) rv.getAdapter()).getAdapterItemCount();
    }

    protected static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    protected static String shown(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static <V extends View> List<V> views(View v, Class<V> type, List<V> into) {
        if (type.isInstance(v)) into.add(type.cast(v));
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) views(((ViewGroup) v).getChildAt(i), type, into);
        return into;
    }

    /** Taps the button labelled `label` in the dialog shown last. */
    protected static void tap(String label) {
        Dialog d = ShadowDialog.getLatestDialog();
        for (Button b : views(d.getWindow().getDecorView(), Button.class, new ArrayList<>()))
            if (label.equals(b.getText().toString())) {
                b.performClick();
                return;
            }
        throw new AssertionError("no button " + label);
    }
}
