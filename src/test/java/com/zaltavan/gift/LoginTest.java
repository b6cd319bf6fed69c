/*
 * Walks phone login from the chooser to the main screen. A malformed number gets a toast and
 * starts nothing. A valid one opens the code screen, whose get-code label counts down and stays
 * unclickable while the backend records the SMS code. Entering that code finishes the screen,
 * stores uid, mobile and a 32-character api_token in SPUtils, and starts MainActivity.
 */
package com.zaltavan.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.zaltavan.gift.activity.LoginActivity;
import com.zaltavan.gift.activity.LoginChooseActivity;
import com.zaltavan.gift.activity.MainActivity;
import com.zaltavan.gift.util.SPUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {

    @Test
    public void phoneLoginSendsACodeCountsDownAndStoresTheUser() {
        LoginChooseActivity choose = open(LoginChooseActivity.class);
        EditText phone = choose.findViewById(R.id.editText_phone);
        // This ten-digit value must fail format validation before any screen starts.
        phone.setText("2380013800");
        choose.findViewById(R.id.button_next).performClick();
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        assertNull(nextIntent(choose));

        phone.setText(MOBILE);
        choose.findViewById(R.id.button_next).performClick();
        LoginActivity login = next(choose, LoginActivity.class);
        TextView get = login.findViewById(R.id.textView_verification_code_get);
        // The label switches to the countdown text once the code request is under way.
        await(() -> get.getText().toString().matches("\\(\\d+\\)秒后重发"));
        assertFalse(get.isClickable());
        // The code is read from the backend, so the test types exactly what was issued for this
        // number.
        String code = backend.smsCode(MOBILE);
        assertTrue(code != null);

        ((EditText) login.findViewById(R.id.editText_verification_code)).setText(code);
        login.findViewById(R.id.button_login_toLogin).performClick();
        await(login::isFinishing);
        assertEquals(backend.user(MOBILE).uid, SPUtils.get(app, "uid", ""));
        assertEquals(MOBILE, SPUtils.get(app, "mobile", ""));
        assertEquals(32, ((String) SPUtils.get(app, "api_token", "")).length());
        next(login, MainActivity.class);
    }
}
