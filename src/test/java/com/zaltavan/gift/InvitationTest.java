/*
 * Drives the invitation screens under Robolectric against the backend object. Sharing the QR code
 * saves one image to the pictures folder and shows a loading overlay until it is done; the chat
 * share needs its app installed; the records list pages, refreshes and retries. Invites are added
 * to the logged-in backend user before a screen opens. useStandInForPicasso replaces Picasso's
 * global singleton through reflection so image fetches use the backend's client, and forgetPicasso
 * clears that singleton after each test.
 */
package com.zaltavan.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Downloader;
import com.squareup.picasso.Picasso;
import com.zaltavan.gift.activity.InvitationActivity;
import com.zaltavan.gift.activity.InvitationRecordActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;

import backend.Backend;
import okhttp3.Request;

public class InvitationTest extends AppTest {

    @Test
    public void shareSheetSavesTheQrCodeAndWeChatNeedsTheApp() throws Exception {
        login();
        // Status 1 goes with the check mark that is asserted on this row at the end of the test.
        backend.user(MOBILE).invites.add(invite("小王", "13900001111", 1));
        // Runs before the activity opens so any Picasso call the screen makes uses the replaced
        // singleton.
        useStandInForPicasso();
        // Storage is granted up front so the tap below takes the save path; the second test leaves
        // it ungranted to take the permission-request path.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        InvitationActivity invitation = open(InvitationActivity.class);

        Dialog sheet = share(invitation);
        assertTrue(text(sheet.getWindow().getDecorView()).contains("微信好友\n"));
        // The tap must dismiss the sheet at once and show the overlay while the image is fetched
        // and written.
        click(sheet.findViewById(R.id.layout_qr_code));
        assertFalse(sheet.isShowing());
        View loading = invitation.findViewById(R.id.frameLayout_anim);
        assertEquals(View.VISIBLE, loading.getVisibility());
        // The save runs asynchronously: wait for the success toast, after which the overlay must
        // be hidden again.
        await(() -> "二维码已保存到相册".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, loading.getVisibility());
        // Only non-empty files with the prefix are counted, so a result of exactly one means the
        // image bytes arrived and were written once.
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                .listFiles(f -> f.getName().startsWith("二维码_") && f.length() > 0);
        assertEquals(1, saved.length);

        sheet = share(invitation);
        // Robolectric's package manager has no apps installed, so this share is refused with a
        // toast and the sheet closes.
        click(sheet.findViewById(R.id.layout_wechat));
        assertFalse(sheet.isShowing());
        assertEquals("请先安装微信应用", ShadowToast.getTextOfLatestToast());

        click(invitation.findViewById(R.id.relativeLayout_invitationRecord));
        InvitationRecordActivity records = next(invitation, InvitationRecordActivity.class);
        // The records load asynchronously, so wait for the seeded name before reading the text.
        await(() -> text(records).contains("小王"));
        String shown = text(records);
        // The phone is masked to its first three and last four digits, so 13900001111 shows as
        // 139****1111; passing shown as the message prints the whole screen text on failure.
        assertTrue(shown, shown.contains("小王\n139****1111\n2024-05-01 10:00\n首单已完成\n✓"));
    }

    /**
     * Without the grant, tapping the poster row keeps the sheet open, shows no overlay and asks
     * for write-storage instead of fetching.
     */
    @Test
    public void savingWithoutStoragePermissionAsksForItAndFetchesNothing() {
        login();
        InvitationActivity invitation = open(InvitationActivity.class);
        Dialog sheet = share(invitation);
        click(sheet.findViewById(R.id.layout_poster));
        assertTrue(sheet.isShowing());
        assertEquals(View.GONE, invitation.findViewById(R.id.frameLayout_anim).getVisibility());
        String[] asked = shadowOf(invitation).getLastRequestedPermission().requestedPermissions;
        assertTrue(java.util.Arrays.asList(asked).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
    }

    @Test
    public void recordsLoadTheNextPageRefreshPageOneAndRetryFromTheNoDataPanel() {
        Backend.User user = login();
        // Eleven invites with the mobiles 13900001001 to 13900001011: one more than the first page
        // of 10 holds, so the second page has exactly one row.
        for (int i = 1; i <= 11; i++) user.invites.add(invite("好友" + i, "1390000" + (1000 + i), 0));
        InvitationRecordActivity records = open(InvitationRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.recyclerView_show);
        View noData = records.findViewById(R.id.frameLayout_position_nodata);
        await(() -> count(list) == 10);
        // Scroll to the last row and wait until the list cannot scroll further down, so the drag
        // below starts at the end of the list.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        await(() -> !list.canScrollVertically(1));
        // drag(records, 400, 100) is the pull at the bottom that loads the next page; the reverse
        // drag, 100 to 400 at the top, is the pull-to-refresh.
        drag(records, 400, 100);
        await(() -> count(list) == 11);
        assertTrue(text(records).contains("好友11\n139****1011"));

        list.scrollToPosition(0);
        await(() -> !list.canScrollVertically(-1));
        drag(records, 100, 400);
        // A refresh reloads page one only, so the count drops from 11 back to 10.
        await(() -> count(list) == 10);
        // With the invites cleared, the next refresh gets an empty page, which must show the
        // no-data panel and empty the list.
        user.invites.clear();
        drag(records, 100, 400);
        await(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals(0, count(list));

        user.invites.add(invite("小李", "13900002222", 1));
        // Tapping the panel reloads; with one invite now seeded, the list shows it and the panel
        // hides.
        click(records.findViewById(R.id.relativeLayout_position_nodata));
        await(() -> count(list) == 1);
        assertEquals(View.GONE, noData.getVisibility());
    }

    @Test
    public void recordsStopLoadingOnARefusedOrFailedLoadAndAFailedFirstLoadOffersARetry() {
        login();
        InvitationRecordActivity records = open(InvitationRecordActivity.class);
        View anim = records.findViewById(R.id.frameLayout_anim);
        // With no invites, the first load ends on the no-data panel.
        await(() -> records.findViewById(R.id.frameLayout_position_nodata).isShown());
        // Logging the same number in again on the backend leaves the app holding an older token,
        // so the refresh and the retry below are refused; both must still end the spinner and hide
        // the overlay.
        backend.login(MOBILE);
        drag(records, 100, 400);
        click(records.findViewById(R.id.relativeLayout_position_nodata));
        await(() -> !spinning(records) && !anim.isShown());

        // Once the backend is stopped, calls fail outright: a refresh must still end its spinner,
        // and a screen opened now must show the no-data panel so a retry is possible.
        backend.stop();
        drag(records, 100, 400);
        await(() -> !spinning(records));
        InvitationRecordActivity failed = open(InvitationRecordActivity.class);
        await(() -> failed.findViewById(R.id.frameLayout_position_nodata).isShown());
    }

    /**
     * Taps the share icon and returns the newest dialog, asserting that it is showing; it is
     * called again for each share because any choice dismisses the sheet.
     */
    private static Dialog share(InvitationActivity invitation) {
        click(invitation.findViewById(R.id.imageView3));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        return sheet;
    }

    /**
     * Time and summary are fixed so a whole row of text can be matched in a single assertion.
     */
    private static Backend.Invite invite(String name, String mobile, int status) {
        Backend.Invite i = new Backend.Invite();
        i.name = name;
        i.mobile = mobile;
        i.time = "2024-05-01 10:00";
        i.summary = "首单已完成";
        i.status = status;
        return i;
    }

    /** Picasso fetches through its own downloader: point it at the stand-in, as OkHttpUtils is. */
    private void useStandInForPicasso() throws Exception {
        // Each URI is fetched synchronously with the backend's OkHttp client; false marks the
        // response as not loaded from cache, and the length is taken from the body.
        Picasso picasso = new Picasso.Builder(app).downloader(new Downloader() {
            @Override
            public Response load(Uri uri, int networkPolicy) throws java.io.IOException {
                okhttp3.Response r = backend.client().newCall(new Request.Builder().url(uri.toString()).build()).execute();
                return new Response(r.body().byteStream(), false, r.body().contentLength());
            }

            @Override
            public void shutdown() {
            }
        }).build();
        setPicasso(picasso);
    }

    @After
    public void forgetPicasso() throws Exception {
        setPicasso(null);
    }

    /**
     * Picasso's own setSingletonInstance throws if an instance is already set, so the private
     * static field is written through reflection, with a null target because the field is static.
     */
    private static void setPicasso(Picasso picasso) throws Exception {
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, picasso);
    }
}
