/*
 * Robolectric tests of the address screens, driven through the real activities while the tests
 * read and change the backend's User object directly. The first test follows one address from
 * start to end. It is added through the three-wheel area dialog, listed, edited, and loses its
 * default mark to a second address inserted straight into the backend. It is then deleted after a
 * confirm dialog. The second test checks that a form with no area is refused with a toast and
 * nothing is stored. The third checks that failed loads stop the spinners and that load more does
 * nothing before a first page arrives.
 */
package com.zaltavan.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.suke.widget.SwitchButton;
import com.zaltavan.gift.activity.AddressActivity;
import com.zaltavan.gift.activity.EditAddressActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

public class AddressTest extends MineRowsTest {

    @Test
    public void addWithTheAreaPickerEditSetDefaultAndDelete() {
        Backend.User user = login();
        ActivityController<AddressActivity> list = fromMine(R.id.relativeLayout_address, AddressActivity.class);
        AddressActivity a = list.get();
        RecyclerView rv = a.findViewById(R.id.recyclerView_show);
        // The user has no address yet, so the list must settle on its no-data panel before
        // anything is added.
        await(() -> a.findViewById(R.id.frameLayout_position_no_data).isShown());

        click(a, R.id.button_add_address);
        EditAddressActivity add = next(a, EditAddressActivity.class);
        assertTrue(text(add).contains("添加地址"));
        type(add, R.id.editText_consignee, "张三");
        type(add, R.id.editText_contact_number, "13900001111");
        type(add, R.id.editText_detailed_address, "科技园1号");
        List<NumberPicker> wheels = new ArrayList<>();
        // The tap is retried inside await until the latest dialog holds exactly three NumberPicker
        // wheels; views() appends into wheels as a side effect, so the list is read only after the
        // wait succeeds.
        await(() -> {
            click(add, R.id.relativeLayout_area);
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && views(d.getWindow().getDecorView(), NumberPicker.class, wheels).size() == 3;
        });
        // Only the third wheel moves, to its second entry; the first two stay where they open,
        // which the next assertion expects to be 广东省 and 广州市.
        wheels.get(2).setValue(1);
        tap("确定");
        // The form shows the area dash-joined, the edit screen shows it space-joined, and the
        // backend stores names and codes comma-joined.
        assertEquals("广东省-广州市-天河区", shown(add, R.id.editText_area));
        click(add, R.id.base_titleRight);
        await(add::isFinishing);
        Backend.Address saved = user.addresses.get(0);
        // One concatenated string checks every stored field at once, including that the first
        // address ends up as the default.
        assertEquals("张三 13900001111 广东省,广州市,天河区 440000,440100,440106 科技园1号 true", saved.name + " " + saved.mobile
                + " " + saved.areas + " " + saved.cids + " " + saved.detail + " " + saved.isDefault);

        back(list);
        // The list reloads on return, so the row count is awaited rather than read at once.
        await(() -> count(rv) == 1);
        assertTrue(text(row(rv, 0)).contains("张三\n13900001111\n广东省广州市天河区科技园1号"));

        row(rv, 0).findViewById(R.id.relativeLayout_editor).performClick();
        EditAddressActivity edit = next(a, EditAddressActivity.class);
        // The edit form fills asynchronously; the consignee field is awaited before the area and
        // the default switch are checked.
        await(() -> "张三".equals(shown(edit, R.id.editText_consignee)));
        assertEquals("广东省 广州市 天河区", shown(edit, R.id.editText_area));
        assertTrue(((SwitchButton) edit.findViewById(R.id.switch_button)).isChecked());
        type(edit, R.id.editText_consignee, "李四");
        click(edit, R.id.base_titleRight);
        await(edit::isFinishing);
        // Only the name was typed, yet the stored codes are unchanged, so the edit screen must
        // send back the cids it loaded.
        assertEquals("李四 440000,440100,440106", saved.name + " " + saved.cids);

        // Written into the backend's list without the UI, with no cids and isDefault left false,
        // so the first address keeps the default mark.
        Backend.Address other = new Backend.Address();
        other.id = "a1";
        other.name = "王五";
        other.mobile = "13900002222";
        other.areas = "浙江省,杭州市,西湖区";
        other.detail = "文三路2号";
        user.addresses.add(other);
        back(list);
        await(() -> count(rv) == 2);
        assertTrue(text(row(rv, 0)).contains("李四"));
        // icon_select marks the default row and icon_circle every other row.
        String on = a.getString(R.string.icon_select);
        assertEquals(on, icon(rv, 0));
        row(rv, 1).findViewById(R.id.relativeLayout_default).performClick();
        await(() -> on.equals(icon(rv, 1)));
        assertEquals(a.getString(R.string.icon_circle), icon(rv, 0));
        // Moving the mark must also move the backend flag, leaving exactly one default.
        assertTrue(other.isDefault && !saved.isDefault);

        row(rv, 0).findViewById(R.id.relativeLayout_delete).performClick();
        // The confirm dialog quotes the detail of the row being deleted; after 确定 only the
        // inserted address remains, both in the backend and in the list.
        assertTrue(text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("确认删除地址 : 科技园1号"));
        tap("确定");
        await(() -> count(rv) == 1);
        assertEquals(List.of(other), user.addresses);
        assertTrue(text(row(rv, 0)).contains("王五"));
    }

    @Test
    public void incompleteAddressIsNotSaved() {
        Backend.User user = login();
        // Opened directly with the extra type set to "0" and the area never picked, so Save must
        // toast and keep the screen open.
        EditAddressActivity add = open(EditAddressActivity.class, new android.content.Intent().putExtra("type", "0"));
        type(add, R.id.editText_consignee, "张三");
        type(add, R.id.editText_contact_number, "13900001111");
        type(add, R.id.editText_detailed_address, "科技园1号");
        click(add, R.id.base_titleRight);
        await(() -> "请填写完整的收货信息".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(add.isFinishing());
        assertTrue(user.addresses.isEmpty());
    }

    @Test
    public void aStaleTokenOrNoNetworkStopsTheLoadingAndLoadMoreWaitsForTheFirstPage() {
        login();
        AddressActivity a = open(AddressActivity.class);
        View anim = a.findViewById(R.id.frameLayout_anim);
        await(() -> a.findViewById(R.id.frameLayout_position_no_data).isShown());
        // Logging in again on the backend leaves the app holding the earlier token; the refresh
        // and the tap on the no-data panel that follow must still end with no spinner and no
        // loading animation.
        backend.login(MOBILE);
        drag(a, 100, 400);
        click(a, R.id.relativeLayout_position_no_data);
        await(() -> !spinning(a) && !anim.isShown());

        // With the backend stopped, requests fail at the network. The refresh must stop, a fresh
        // screen must finish its failed first load, and a drag up must not start loading.
        backend.stop();
        drag(a, 100, 400);
        await(() -> !spinning(a));
        AddressActivity b = open(AddressActivity.class);
        await(() -> !b.findViewById(R.id.frameLayout_anim).isShown());
        drag(b, 400, 100);
        assertFalse(spinning(b));
    }

    /**
     * The text of the row's default marker, compared against icon_select or icon_circle.
     */
    private static String icon(RecyclerView rv, int position) {
        return ((TextView) row(rv, position).findViewById(R.id.textView_default_icon)).getText().toString();
    }
}
