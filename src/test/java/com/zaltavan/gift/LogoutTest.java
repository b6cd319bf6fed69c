/*
 * Checks forced logout. After the backend logs MOBILE in again, the token the app holds is refused
 * when MainActivity loads. The app then clears api_token and uid, shows a toast, and restarts
 * MainActivity in a fresh task with login set to "1", which in turn opens LoginChooseActivity.
 */
package com.zaltavan.gift;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.zaltavan.gift.activity.LoginChooseActivity;
import com.zaltavan.gift.activity.MainActivity;
import com.zaltavan.gift.util.SPUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LogoutTest extends AppTest {

    @Test
    public void aCallAnsweredNotLoggedInLogsOutAndOpensTheLoginChooser() {
        login();
        backend.login(MOBILE);
        // Unrelated settings are seeded so the test can show that only uid and the token are
        // cleared, while mobile, music and pay survive.
        SPUtils.put(app, "music", "0");
        SPUtils.put(app, "pay", "1");
        MainActivity main = open(MainActivity.class);
        await(() -> "".equals(SPUtils.get(app, "api_token", "")));
        assertEquals("账号在其他设备登录或已过期,请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals("", SPUtils.get(app, "uid", ""));
        assertEquals(MOBILE, SPUtils.get(app, "mobile", ""));
        assertEquals("0", SPUtils.get(app, "music", ""));
        assertEquals("1", SPUtils.get(app, "pay", ""));
        Intent restart = nextIntent(main);
        assertEquals("1", restart.getStringExtra("login"));
        // Masking with both flags checks that each one is set, whatever other flags the intent
        // carries.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                restart.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        MainActivity again = open(MainActivity.class, restart);
        assertEquals(LoginChooseActivity.class.getName(), nextIntent(again).getComponent().getClassName());
    }
}
