/*
 * Exercises the wallet, withdrawal and bank-card screens against a Backend whose User record the
 * tests fill in and then check after the screens act. The User record holds money, cards and
 * wallet entries. To withdraw, a card is picked through BankActivity, started for a result with
 * withdraw=1, and the tapped row comes back as the result intent. Binding a card looks the bank up
 * from its number, and deleting one goes through a confirm dialog. The remaining cases cover
 * refusals shown as toasts, the amount field's input filter, and how the refresh views settle
 * after backend.login(MOBILE) and backend.stop().
 */
package com.zaltavan.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltavan.gift.activity.BankActivity;
import com.zaltavan.gift.activity.BindBackActivity;
import com.zaltavan.gift.activity.WalletActivity;
import com.zaltavan.gift.activity.WithdrawActivity;
import com.zaltavan.gift.util.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

public class WalletTest extends MineRowsTest {

    @Test
    public void walletWithdrawsToACardChosenFromTheBankList() {
        Backend.User user = login();
        // Money is set straight on the backend user, so the wallet header has to show it with two
        // decimals, as ¥ 100.00.
        user.money = 100;
        card(user, "6222021234567890");
        WalletActivity wallet = fromMine(R.id.relativeLayout_wallet, WalletActivity.class).get();
        await(() -> "¥ 100.00".equals(shown(wallet, R.id.textView_wallet_money)));
        // No withdrawal has happened yet, so the record list shows its empty view.
        assertTrue(wallet.findViewById(R.id.frameLayout_position_nodata).isShown());

        click(wallet, R.id.relativeLayout_withdraw);
        WithdrawActivity w = next(wallet, WithdrawActivity.class);
        assertEquals("可用余额100.00元", shown(w, R.id.textView_balance));
        click(w, R.id.relativeLayout_top);
        // Peeking leaves the started intent in Robolectric's queue, unlike the
        // getNextStartedActivityForResult call in the refusal test. The withdraw=1 extra puts the
        // bank list in picker mode, where tapping a row finishes it, as checked below.
        Intent pick = shadowOf(w).peekNextStartedActivityForResult().intent;
        assertEquals("1", pick.getStringExtra("withdraw"));
        BankActivity bank = go(w, BankActivity.class).get();
        RecyclerView rv = bank.findViewById(R.id.recyclerView_show);
        await(() -> count(rv) == 1);
        row(rv, 0).performClick();
        assertTrue(bank.isFinishing());
        // Robolectric does not pass results between activities, so the bank list's result intent
        // is handed to the withdraw screen by hand, under the original request intent.
        shadowOf(w).receiveResult(pick, Activity.RESULT_OK, shadowOf(bank).getResultIntent());
        assertEquals("工商银行", shown(w, R.id.textView_bank));
        // Only the last four digits of 6222021234567890 are shown, behind three masked groups.
        assertEquals("**** **** **** 7890", shown(w, R.id.textView_bank_number));

        type(w, R.id.editText_money, "30");
        click(w, R.id.button_login_toLogin);
        await(w::isFinishing);
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
        // Withdrawing 30 from the balance of 100 leaves 70 on the backend user. The delta allows
        // for floating-point money.
        assertEquals(70, user.money, 1e-9);
        WalletActivity after = next(w, WalletActivity.class);
        RecyclerView list = after.findViewById(R.id.recyclerView_show);
        await(() -> count(list) == 1);
        assertEquals("¥ 70.00", shown(after, R.id.textView_wallet_money));
        // The new wallet row names the bank and the card's last four digits, with the signed
        // amount on the next line.
        assertTrue(text(row(list, 0)).contains("提现到工商银行(7890)\n-30.00"));
    }

    @Test
    public void bankCardIsAddedByItsNumberAndDeleted() {
        Backend.User user = login();
        ActivityController<BankActivity> c = bankList();
        BankActivity bank = c.get();
        RecyclerView rv = bank.findViewById(R.id.recyclerView_show);
        // A fresh login has no cards, so the list starts on its empty view.
        await(() -> bank.findViewById(R.id.frameLayout_position_nodata).isShown());

        click(bank, R.id.base_titleRight);
        BindBackActivity bind = next(bank, BindBackActivity.class);
        type(bind, R.id.editText_name, "王五");
        type(bind, R.id.editText_card_num, "6227001234567890123");
        click(bind, R.id.relativeLayout_bank);
        // Tapping the bank row looks the bank up from the typed number. The field fills only once
        // the answer arrives, which is why the test waits.
        await(() -> "建设银行".equals(shown(bind, R.id.editText_bank)));
        click(bind, R.id.button_add);
        await(bind::isFinishing);
        Backend.Card card = user.cards.get(0);
        // Binding stores the name, the full number and the looked-up bank as the backend user's
        // first card.
        assertEquals("王五 6227001234567890123 建设银行", card.name + " " + card.cardNumber + " " + card.bank.name);

        // Returning to the bank list must reload it, so the new card appears as one masked row.
        back(c);
        await(() -> count(rv) == 1);
        assertTrue(text(row(rv, 0)).contains("建设银行\n**** **** **** 0123"));
        row(rv, 0).performLongClick();
        // The confirmation quotes the last three digits, 123, not the four digits 0123 shown in
        // the row.
        assertTrue(text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请确认是否删除尾号为 123 的账户"));
        tap("确定");
        // Confirming deletes the card on the backend, and the list goes back to empty.
        await(() -> count(rv) == 0);
        assertTrue(user.cards.isEmpty());
        assertTrue(bank.findViewById(R.id.frameLayout_position_nodata).isShown());
    }

    @Test
    public void amountFilterKeepsTwoDecimalsAndWithdrawAllTakesTheBalance() {
        login();
        // The balance that withdraw-all fills in is read from the money preference set here.
        SPUtils.put(app, "money", "88.50");
        WithdrawActivity w = open(WithdrawActivity.class);
        EditText money = w.findViewById(R.id.editText_money);
        // The field's filter completes a leading point to 0.
        money.getText().append(".");
        assertEquals("0.", money.getText().toString());
        money.getText().append("12");
        money.getText().append("3");
        // A third decimal is dropped, so 0.12 plus 3 stays 0.12.
        assertEquals("0.12", money.getText().toString());
        assertTrue(w.findViewById(R.id.textView_money_clear).isShown());
        click(w, R.id.textView_money_clear);
        assertEquals("", money.getText().toString());
        // The clear control shows only while the field has text.
        assertFalse(w.findViewById(R.id.textView_money_clear).isShown());
        money.getText().append("7");
        money.getText().append(".");
        // A trailing point is kept while typing, so 7 then . gives 7.
        assertEquals("7.", money.getText().toString());
        click(w, R.id.textView_withdraw_all);
        // Withdraw-all replaces the partial 7. with the stored balance exactly as written, 88.50.
        assertEquals("88.50", money.getText().toString());
    }

    @Test
    public void withdrawalIsRefusedWithoutACardOrBeyondTheBalance() {
        Backend.User user = login();
        user.money = 20;
        card(user, "6222021234567890");
        WithdrawActivity w = open(WithdrawActivity.class);
        type(w, R.id.editText_money, "10");
        // With no card chosen, submitting is refused with the card prompt, even though 10 is
        // within the balance.
        withdraw(w, "请选择银行卡");
        click(w, R.id.relativeLayout_top);
        // The picker result is supplied directly as an intent carrying bank_id and bank_icon, so
        // no bank list is opened. The id c1 matches the one card() gives.
        shadowOf(w).receiveResult(shadowOf(w).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("bank_id", "c1").putExtra("bank_icon", backend.base() + "/img/icbc.png"));
        type(w, R.id.editText_money, "20.01");
        // 20.01 is one cent above the balance of 20, so it is refused, and neither the money nor
        // the wallet list changes.
        withdraw(w, "余额不足");
        assertEquals(20, user.money, 1e-9);
        assertTrue(user.wallet.isEmpty());
    }

    @Test
    public void cardBindingRefusesAnEmptyOrUnknownNumber() {
        Backend.User user = login();
        BindBackActivity bind = open(BindBackActivity.class);
        type(bind, R.id.editText_name, "王五");
        click(bind, R.id.relativeLayout_bank);
        // An empty number is refused right away, so the toast is checked without waiting.
        assertEquals("卡号不能为空", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.editText_card_num, "9999001234567890");
        click(bind, R.id.relativeLayout_bank);
        await(() -> "无法识别该银行卡".equals(ShadowToast.getTextOfLatestToast()));
        // The failed lookup leaves the bank field empty.
        assertEquals("", shown(bind, R.id.editText_bank));
        // Resetting means the wait after tapping add needs a new 无法识别该银行卡 toast, not the one left
        // by the lookup.
        ShadowToast.reset();
        click(bind, R.id.button_add);
        await(() -> "无法识别该银行卡".equals(ShadowToast.getTextOfLatestToast()));
        // Adding is refused as well, so the screen stays open and no card is stored.
        assertFalse(bind.isFinishing());
        assertTrue(user.cards.isEmpty());
    }

    @Test
    public void aRefusedOrFailedBankListStopsTheLoading() {
        login();
        // backend.login(MOBILE) is called outside the app before the pull. The refresh must still
        // stop spinning, and the loading view must hide.
        backend.login(MOBILE);
        BankActivity bank = bankList().get();
        // A downward drag at the top of the list starts a refresh.
        drag(bank, 100, 400);
        await(() -> !spinning(bank) && !bank.findViewById(R.id.frameLayout_anim).isShown());
        // With the backend stopped the request fails, and the spinner must still stop.
        backend.stop();
        drag(bank, 100, 400);
        await(() -> !spinning(bank));
    }

    @Test
    public void aRefusedOrFailedWalletLoadStopsTheLoadingAndLoadMoreWaitsForTheFirstPage() {
        login();
        WalletActivity wallet = open(WalletActivity.class);
        View anim = wallet.findViewById(R.id.frameLayout_anim);
        await(() -> wallet.findViewById(R.id.frameLayout_position_nodata).isShown());
        backend.login(MOBILE);
        drag(wallet, 100, 400);
        // Tapping the no-data view reloads as well, so both the pull and the tap have to settle.
        click(wallet, R.id.relativeLayout_position_nodata);
        await(() -> !spinning(wallet) && !anim.isShown());

        backend.stop();
        drag(wallet, 100, 400);
        await(() -> !spinning(wallet));
        // A wallet opened while the backend is stopped never gets its first page. An upward drag
        // must then not start load-more, so nothing spins.
        WalletActivity failed = open(WalletActivity.class);
        await(() -> !failed.findViewById(R.id.frameLayout_anim).isShown());
        drag(failed, 400, 100);
        assertFalse(spinning(failed));
    }

    /**
     * Toasts are reset first so that a toast left from an earlier step can't satisfy the wait. The
     * screen must stay open after the refusal.
     */
    private void withdraw(WithdrawActivity w, String refusal) {
        ShadowToast.reset();
        click(w, R.id.button_login_toLogin);
        await(() -> refusal.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(w.isFinishing());
    }

    /**
     * Adds a card with the fixed id c1 and the bank 工商银行 straight to the backend user, bypassing
     * the bind screen.
     */
    private static void card(Backend.User user, String number) {
        Backend.Bank b = new Backend.Bank();
        b.name = "工商银行";
        b.icon = "/img/icbc.png";
        Backend.Card c = new Backend.Card();
        c.id = "c1";
        c.cardNumber = number;
        c.bank = b;
        user.cards.add(c);
    }

    /**
     * Builds the bank list in picker mode (withdraw=1) and brings it up with setup(). The
     * controller is returned so a test can drive later lifecycle steps, such as going back to it.
     */
    private ActivityController<BankActivity> bankList() {
        return Robolectric.buildActivity(BankActivity.class, new Intent(app, BankActivity.class).putExtra("withdraw", "1")).setup();
    }
}
