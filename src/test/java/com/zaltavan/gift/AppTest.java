package com.zaltavan.gift;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.zaltavan.gift.util.SPUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.BooleanSupplier;
import java.util.function.UnaryOperator;

import backend.Backend;
import backend.Waits;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Runs the app under Robolectric against the backend stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final String MOBILE = "13800138000";
    protected Backend backend;
    protected Application app;
    /** MOBILE's api_token, set by login(). */
    protected String token;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start(0);
        // The client is set before any screen is built, so every app request goes through
        // Backend's client.
        OkHttpUtils.initClient(backend.client());
        app = RuntimeEnvironment.getApplication();
        // ButterKnife's tap guard is static: a test that ends right after a tap would leave it off.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Logs MOBILE in on the stand-in and stores the token as LoginActivity does. */
    protected Backend.User login() {
        token = backend.login(MOBILE);
        Backend.User user = backend.user(MOBILE);
        // These are written straight into the keys the app reads, so tests can skip the login
        // screen.
        SPUtils.put(app, "is_first_enter_app", "1");
        SPUtils.put(app, "api_token", token);
        SPUtils.put(app, "uid", user.uid);
        SPUtils.put(app, "mobile", MOBILE);
        return user;
    }

    protected void await(BooleanSupplier condition) {
        // Waits.until reports a timeout as false, and this turns it into a test failure.
        assertTrue("timed out", Waits.until(condition));
    }

    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        // setClass lets callers pass an Intent that holds only extras. setup() runs the activity
        // up to resumed.
        return Robolectric.buildActivity(type, intent.setClass(app, type)).setup().get();
    }

    protected <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent());
    }

    /** Opens the activity that `from` started last, as Android would. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Activity from, Class<T> type) {
        // This consumes the started intent, so each started screen can be opened once. It fails if
        // that screen is not `type`.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started", intent != null);
        assertTrue("started " + intent.getComponent(), type.getName().equals(intent.getComponent().getClassName()));
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected Intent nextIntent(Activity from) {
        // Returns null when nothing was started, and also consumes the intent.
        return shadowOf(from).getNextStartedActivity();
    }

    /** Calls the stand-in as the user holding `token`. */
    protected String post(String token, String path, String... kv) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        // kv alternates key and value, so an odd count throws.
        for (int i = 0; i < kv.length; i += 2) form.add(kv[i], kv[i + 1]);
        Request request = new Request.Builder().url(backend.base() + "/api/v1/" + path)
                .header("Authorization", "Bearer " + token).post(form.build()).build();
        try (Response response = backend.client().newCall(request).execute()) {
            return response.body().string();
        }
    }

    /** Hands `from`'s result back to `to`, which started it for a result. */
    protected static void returnResult(Activity to, Activity from) {
        assertTrue(from.isFinishing());
        // Delivers `from`'s result code and data to `to` as onActivityResult would, matched to the
        // intent `to` started for it.
        Intent request = shadowOf(to).getNextStartedActivityForResult().intent;
        shadowOf(to).receiveResult(request, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    /** The row at an adapter position, once scrolled into view and laid out. */
    protected static View row(RecyclerView list, int position) {
        // A view holder exists only after a layout pass, so scrolling and checking repeat until it
        // does.
        assertTrue("no row " + position, Waits.until(() -> {
            list.scrollToPosition(position);
            return list.findViewHolderForAdapterPosition(position) != null;
        }));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static int count(RecyclerView rv) {
        // Counts data rows only, without the extra rows that getItemCount also counts: one address
        // gives 1 here and 2 from getItemCount.
        return ((BaseRecyclerAdapter<?>) rv.getAdapter()).getAdapterItemCount();
    }

    /** Taps the view and lets the main looper run, as time passes between a user's taps. */
    protected static void click(View view) {
        view.performClick();
        // Idling runs posted work, including ButterKnife turning its tap guard back on. Without
        // it, a second tap could be dropped.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the button labelled `label` in the dialog shown last. */
    protected static void tap(String label) {
        Dialog d = ShadowDialog.getLatestDialog();
        // Walks the whole dialog and taps the first Button whose text equals label, without
        // idling.
        for (Button b : views(d.getWindow().getDecorView(), Button.class, new ArrayList<>()))
            if (label.equals(b.getText().toString())) {
                b.performClick();
                return;
            }
        throw new AssertionError("no button " + label);
    }

    /** Drags on the list's XRefreshView from y to y, with the list scrolled to its top (down) or end (up). */
    protected static void drag(Activity activity, int from, int to) {
        drag(activity.getWindow().getDecorView(), from, to);
    }

    /** The same on the list under root, such as a fragment's view. */
    protected static void drag(View root, int from, int to) {
        RecyclerView list = root.findViewById(R.id.recyclerView_show);
        // A pull-down is meant as a refresh from the top and a pull-up as load more from the end.
        // The list is scrolled there first and given 50 ms to settle.
        list.scrollToPosition(from < to ? 0 : list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        View refresh = root.findViewById(R.id.xrefreshview);
        long t = SystemClock.uptimeMillis();
        // Down, one move and up at x = 100, all with one timestamp. drag(a, 100, 400) pulls down
        // 300 px in a single move.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, from}, {MotionEvent.ACTION_MOVE, to}, {MotionEvent.ACTION_UP, to}}) {
            MotionEvent ev = MotionEvent.obtain(t, t, e[0], 100, e[1], 0);
            refresh.dispatchTouchEvent(ev);
            ev.recycle();
        }
    }

    /** Whether the XRefreshView under root still runs a refresh or a load more. */
    protected static boolean spinning(View root) {
        XRefreshView refresh = root.findViewById(R.id.xrefreshview);
        // XRefreshView keeps these flags private, so they are read by reflection.
        return ReflectionHelpers.<Boolean>getField(refresh, "refreshing") || ReflectionHelpers.<Boolean>getField(refresh, "loading");
    }

    protected static boolean spinning(Activity activity) {
        return spinning(activity.getWindow().getDecorView());
    }

    /** Holds every answer of the stand-in back until `answers` completes; returns the app's new client. */
    protected OkHttpClient hold(CompletableFuture<Void> answers) {
        return hold("", answers);
    }

    /** The same for the answers to `path` alone; the others pass. */
    protected OkHttpClient hold(String path, CompletableFuture<Void> answers) {
        // endsWith("") holds for every path, so an empty path holds all answers. join() blocks
        // OkHttp's worker thread, not the main looper. The returned client lets tests wait on its
        // dispatcher.
        OkHttpClient client = backend.client().newBuilder().addInterceptor(chain -> {
            if (chain.request().url().encodedPath().endsWith(path)) answers.join();
            return chain.proceed(chain.request());
        }).build();
        OkHttpUtils.initClient(client);
        return client;
    }

    /** Changes the stand-in's answers to the paths `paths` (a|b) before the app reads them. */
    protected void answer(String paths, UnaryOperator<String> change) {
        OkHttpUtils.initClient(backend.client().newBuilder().addInterceptor(chain -> {
            Response r = chain.proceed(chain.request());
            // paths goes into a regex as alternatives, so "a|b" matches a path ending in either.
            if (!chain.request().url().encodedPath().matches(".*/(" + paths + ")")) return r;
            // The whole body is read as text, changed, and rebuilt with the original content type.
            return r.newBuilder().body(ResponseBody.create(r.body().contentType(), change.apply(r.body().string()))).build();
        }).build());
    }

    protected static String shown(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static <V extends View> List<V> views(View v, Class<V> type, List<V> into) {
        // Collects depth-first, v included, into `into`, which is returned.
        if (type.isInstance(v)) into.add(type.cast(v));
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) views(((ViewGroup) v).getChildAt(i), type, into);
        return into;
    }

    /** The text of every shown TextView under the view, one per line. */
    protected static String text(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    protected static String text(Activity activity) {
        return text(activity.getWindow().getDecorView());
    }

    private static void collect(View view, StringBuilder out) {
        // isShown is false if the view or any ancestor is hidden, so hidden subtrees add nothing.
        if (!view.isShown()) return;
        // Buttons are TextViews too, so their labels appear. Consecutive fields read as, e.g.,
        // "张三\n13900001111\n...".
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }
}
