/*
 * Checks three utility rules in isolation: how ParseJson treats a response's code and message and
 * what it toasts, which strings CheckInput accepts as phone numbers, and that NotifyObject
 * survives conversion with to() and back with from().
 */
package com.zaltavan.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import com.zaltavan.gift.activity.MainActivity;
import com.zaltavan.gift.util.CheckInput;
import com.zaltavan.gift.util.NotifyObject;
import com.zaltavan.gift.util.ParseJson;
import com.zaltavan.gift.util.SPUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class RulesTest extends AppTest {

    @Test
    public void parseJsonCodes() {
        SPUtils.put(app, "api_token", "t");
        // Code "1" returns true, and codes "0" and "-1" return false. Each toasts its message, and
        // none of them clears the stored token or starts an activity.
        assertTrue(ParseJson.parse(app, "{\"code\":\"1\",\"msg\":\"成功\"}"));
        assertEquals("成功", ShadowToast.getTextOfLatestToast());
        assertFalse(ParseJson.parse(app, "{\"code\":\"0\",\"msg\":\"失败\"}"));
        assertEquals("失败", ShadowToast.getTextOfLatestToast());
        assertFalse(ParseJson.parse(app, "{\"code\":\"-1\",\"msg\":\"其他\"}"));
        assertEquals("其他", ShadowToast.getTextOfLatestToast());
        assertEquals("t", SPUtils.get(app, "api_token", ""));
        assertNull(shadowOf(app).getNextStartedActivity());
        // Code "2" and a missing code both count as success. Text that is not JSON returns false
        // without a new toast, so the latest toast is still the previous one.
        assertTrue(ParseJson.parse(app, "{\"code\":\"2\"}"));
        assertTrue(ParseJson.parse(app, "{\"msg\":\"\"}"));
        assertFalse(ParseJson.parse(app, "<html>"));
        assertEquals("其他", ShadowToast.getTextOfLatestToast());
        // The not-logged-in message with code "-1" still returns false.
        assertFalse(ParseJson.parse(app, "{\"code\":\"-1\",\"msg\":\"未登录，请先登录\"}"));
    }

    @Test
    public void phoneNumberRule() {
        CheckInput check = CheckInput.getInstance();
        // Only eleven-digit strings starting with 1 pass. Empty input, ten or twelve digits, a
        // leading 2, a letter, a country prefix or a trailing space all fail, and the last failure
        // leaves the format toast.
        for (String ok : new String[]{"13800138000", "10000000000", "19999999999"})
            assertTrue(ok, check.judgePhonenum(ok, app));
        for (String bad : new String[]{"", "1380013800", "138001380001", "23800138000", "1380013800a", "+8613800138000", "1380013800 "})
            assertFalse(bad, check.judgePhonenum(bad, app));
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void notifyObjectRoundTrip() throws Exception {
        NotifyObject o = new NotifyObject();
        o.param = "p";
        o.icon = R.mipmap.ic_launcher;
        o.title = "标题";
        o.subText = "副";
        o.content = "内容";
        o.activityClass = MainActivity.class;
        o.times.addAll(Arrays.asList(1L, 2L));
        // 123,456,789,012 is above the int maximum of 2,147,483,647, so the round trip must keep
        // the full long.
        o.firstTime = 123456789012L;
        o.type = 2;
        NotifyObject back = NotifyObject.from(NotifyObject.to(o));
        // Every field set above must come back equal, including the two-element times list. The
        // activity class is compared on its own.
        assertEquals(Arrays.asList(o.param, o.icon, o.title, o.subText, o.content, o.times, o.firstTime, o.type),
                Arrays.asList(back.param, back.icon, back.title, back.subText, back.content, back.times, back.firstTime, back.type));
        assertEquals(MainActivity.class, back.activityClass);
    }
}
