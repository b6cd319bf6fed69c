/*
 * Drives a first launch through the splash screen's terms dialog. Declining keeps the dialog up
 * and shows a toast. Agreeing stores the first-launch flag and moves on to the main screen.
 */
package com.zaltavan.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.zaltavan.gift.activity.MainActivity;
import com.zaltavan.gift.activity.SplashActivity;
import com.zaltavan.gift.util.SPUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SplashTest extends AppTest {

    @Test
    public void firstLaunchAsksForTheTermsAndOpensTheMainScreenOnAgreeing() {
        SplashActivity splash = open(SplashActivity.class);
        Dialog terms = ShadowDialog.getLatestDialog();
        assertTrue(terms.isShowing());
        TextView content = terms.findViewById(R.id.tv_content);
        assertTrue(content.getText().toString().contains("《隐私政策》"));

        terms.findViewById(R.id.tv_cancel).performClick();
        assertEquals("您不同意协议将无法启用该APP", ShadowToast.getTextOfLatestToast());
        // Declining must not close the dialog, so the app stays blocked until the user agrees.
        assertTrue(terms.isShowing());

        terms.findViewById(R.id.tv_agree).performClick();
        // The flag is stored as the string "1" under is_first_enter_app. Getting back the empty
        // default would mean it was never written.
        assertEquals("1", SPUtils.get(app, "is_first_enter_app", ""));
        // Waits until the splash is finishing before taking the activity it started.
        await(() -> splash.isFinishing());
        MainActivity main = next(splash, MainActivity.class);
        assertTrue(text(main).contains("商城"));
    }
}
