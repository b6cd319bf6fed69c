/*
 * Tests the settings, nickname and account screens. It covers the version text, update check,
 * cache size and clearing, music switch, nickname change, terms and privacy links, account
 * deletion, logout, and empty or rejected nicknames. Dialogs are answered through confirm(), which
 * checks the question and presses the first Button carrying the confirm label. The music switch is
 * toggled by raw touch events through tap().
 */
package com.zaltavan.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.suke.widget.SwitchButton;
import com.zaltavan.gift.activity.LoginChooseActivity;
import com.zaltavan.gift.activity.MainActivity;
import com.zaltavan.gift.activity.NicknameActivity;
import com.zaltavan.gift.activity.SettingActivity;
import com.zaltavan.gift.activity.WebActivity;
import com.zaltavan.gift.util.SPUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import okhttp3.OkHttpClient;

public class SettingTest extends AppTest {

    @Test
    public void settingsShowAndChangeNicknameCacheMusicAndOpenTheTerms() throws Exception {
        login();
        SPUtils.put(app, "music", "1");
        File junk = new File(app.getCacheDir(), "junk.bin");
        // Writes 2048 bytes into the cache directory, which shows as 2.0KB (2048 / 1024) and as
        // 0.0KB after clearing.
        Files.write(junk.toPath(), new byte[2048]);
        OkHttpClient client = backend.client();
        // Points OkHttpUtils at the backend's client so the update check reaches the test backend,
        // and the test can wait on that client's dispatcher.
        OkHttpUtils.initClient(client);
        ActivityController<SettingActivity> screen = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity setting = screen.get();
        assertEquals("V1.0", shown(setting, R.id.textView_settingCheckUpdate_input));

        click(setting.findViewById(R.id.relativeLayout_settingCheckUpdate));
        // Once no call is running and the main looper is idle, the update answer has been handled.
        // No dialog means no update was offered.
        await(() -> client.dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());

        assertEquals("2.0KB", shown(setting, R.id.textView_settingClearCache_input));
        click(setting.findViewById(R.id.relativeLayout_settingClearCache));
        confirm("确定清除所有缓存?");
        assertFalse(junk.exists());
        assertEquals("0.0KB", shown(setting, R.id.textView_settingClearCache_input));

        SwitchButton music = setting.findViewById(R.id.switch_button);
        assertTrue(music.isChecked());
        // The switch flips through a down/up touch pair, and the stored music value changes from
        // "1" to "0".
        tap(music);
        await(() -> "0".equals(SPUtils.get(app, "music", "")));

        click(setting.findViewById(R.id.relativeLayout_nickName));
        NicknameActivity nickname = next(setting, NicknameActivity.class);
        ((EditText) nickname.findViewById(R.id.editText_name)).setText("小明");
        click(nickname.findViewById(R.id.base_titleRight));
        await(nickname::isFinishing);
        assertEquals("小明", backend.user(MOBILE).nickname);
        // Pausing and resuming makes the settings screen show the nickname saved by the nickname
        // screen.
        screen.pause().resume();
        assertEquals("小明", shown(setting, R.id.textView_nickName_input));

        click(setting.findViewById(R.id.protocol_txt));
        assertEquals("https://www.app.example/index/terms", web(setting).getStringExtra("jump_url"));
        click(setting.findViewById(R.id.policy_txt));
        assertEquals("https://www.app.example/index/privacy", web(setting).getStringExtra("jump_url"));
    }

    @Test
    public void deletingTheAccountRemovesItOnTheServerAndLoggingOutClearsTheLogin() {
        login();
        SPUtils.put(app, "music", "1");
        SettingActivity setting = open(SettingActivity.class);
        // Deleting the account removes the user on the backend, clears the token and opens the
        // login choice. login() then signs in again for the logout part.
        click(setting.findViewById(R.id.logout_thorough));
        confirm("注销账号将无法恢复，您真的要注销吗?");
        await(() -> "账号已注销".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(backend.user(MOBILE));
        assertEquals("", SPUtils.get(app, "api_token", ""));
        assertEquals(LoginChooseActivity.class.getName(), nextIntent(setting).getComponent().getClassName());
        login();

        click(setting.findViewById(R.id.button_settingLogOut));
        confirm("是否确定退出当前账号");
        // Logout clears the token and uid but keeps the mobile number and the music setting. The
        // login choice opens with exactly the new-task and clear-task flags.
        assertEquals("", SPUtils.get(app, "api_token", ""));
        assertEquals("", SPUtils.get(app, "uid", ""));
        assertEquals(MOBILE, SPUtils.get(app, "mobile", ""));
        assertEquals("1", SPUtils.get(app, "music", ""));
        Intent next = nextIntent(setting);
        assertEquals(LoginChooseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
    }

    @Test
    public void deletingTheAccountWithAStaleLoginKeepsTheAccount() {
        login();
        SettingActivity setting = open(SettingActivity.class);
        // With a stale token, the deletion is refused: the app clears its token and goes to
        // MainActivity, while the backend still has the account.
        backend.login(MOBILE);
        click(setting.findViewById(R.id.logout_thorough));
        confirm("注销账号将无法恢复，您真的要注销吗?");
        await(() -> "".equals(SPUtils.get(app, "api_token", "")));
        assertEquals(MainActivity.class.getName(), nextIntent(setting).getComponent().getClassName());
        assertEquals(MOBILE, backend.user(MOBILE).mobile);
    }

    @Test
    public void nicknameEmptyIsRefusedAndARejectedOneIsNotSaved() {
        login();
        NicknameActivity nickname = open(NicknameActivity.class);
        EditText name = nickname.findViewById(R.id.editText_name);
        View loading = nickname.findViewById(R.id.frameLayout_anim);
        // An empty name is refused locally, with a toast and without showing the loading overlay.
        click(nickname.findViewById(R.id.base_titleRight));
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, loading.getVisibility());

        // Resetting toasts makes the await below wait for a new toast rather than matching the
        // earlier one.
        ShadowToast.reset();
        // A blank name gets past the local check and is rejected with the same message. The screen
        // stays open, and neither the backend nickname nor the stored nickname changes.
        name.setText("   ");
        click(nickname.findViewById(R.id.base_titleRight));
        await(() -> "昵称不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, loading.getVisibility());
        assertFalse(nickname.isFinishing());
        assertEquals("用户8000", backend.user(MOBILE).nickname);
        assertEquals("", SPUtils.get(app, "nickname", ""));
    }

    private static void confirm(String question) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        assertTrue(text(root).contains(question));
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, "确定", View.FIND_VIEWS_WITH_TEXT);
        // The question text can itself contain the confirm label, so only Button views are kept.
        // get(0) throws if the dialog has no such button.
        found.removeIf(v -> !(v instanceof Button));
        click(found.get(0));
    }

    private static void tap(View view) {
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // A zero down and event time, at point (10, 10) with no meta state. Each event is
            // recycled after dispatch.
            MotionEvent e = MotionEvent.obtain(0, 0, action, 10, 10, 0);
            view.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    /**
     * Asserts that the next started activity is WebActivity and returns its intent so the URL can
     * be checked.
     */
    private Intent web(SettingActivity setting) {
        Intent intent = nextIntent(setting);
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
