/*
 * Covers the income screens against the backend: earnings, withdrawal, daily and monthly history,
 * withdrawal records, and binding a bank card or Alipay account. Money is earned by starting a
 * live and sending likes over a socket to the backend's chat port. Each like counts as one cent,
 * so earn(250) shows as ¥2.5. bindBank and register prepare the account through backend calls, and
 * income() opens IncomeActivity and waits for its total. Every test gets a fresh user from signIn,
 * so balances start at zero.
 */
package com.alnelin.nineteen.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alnelin.nineteen.Backend;
import com.alnelin.nineteen.R;
import com.alnelin.nineteen.adapter.IncomeAdapter;
import com.alnelin.nineteen.entity.DayIncomeModel;
import com.alnelin.nineteen.ui.home.Fixtures;
import com.alnelin.nineteen.ui.home.MoneyListFragment;
import com.alnelin.nineteen.ui.view.MineView;
import com.alnelin.nineteen.util.PrefsUtils;

import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MoneyTest {
    /**
     * Id of the current user; set in signIn and replaced by register.
     */
    private String me;

    @Before
    public void signIn() {
        Backend.start();
        Fixtures.newUser();
        me = Fixtures.me();
    }

    /** Earns cents the way the stand-in pays them: likes received during a live of the user. */
    private void earn(final int cents) throws Exception {
        // Likes count as income only during a live of the user, so a live is opened here and ended
        // after the likes arrive.
        Fixtures.startLive(false);
        // The total before sending, so the await checks an exact rise of cents even when earn runs
        // several times in one test.
        final int before = Fixtures.call("do", "userInfo", "user_id", me).getInt("zan_total");
        try (Socket socket = new Socket("127.0.0.1", Backend.start().chatPort())) {
            OutputStream out = socket.getOutputStream();
            // One JSON line ending in a newline; the user likes their own room, and msg carries
            // how many likes to add.
            out.write(("{\"mtype\":\"vzan\",\"room_user_id\":\"" + me + "\",\"send_user_id\":\"" + me + "\",\"msg\":\"" + cents + "\"}\n")
                    .getBytes(StandardCharsets.UTF_8));
            out.flush();
            // The await sits inside the try, so the connection stays open until the server total
            // has risen by exactly cents.
            Backend.await("likes", () -> Fixtures.call("do", "userInfo", "user_id", me).getInt("zan_total") == before + cents);
        }
        Fixtures.call("do", "stopLive");
    }

    private void bindBank() throws Exception {
        // A first binding: empty old card and empty password, with a bank card set directly
        // through the backend.
        Fixtures.call("do", "updateBankAccount", "card_id_old", "", "solnotor_pwd", "", "card_id_new", "6222000011112222",
                "user_name", "张三", "bank_name", "建设银行", "bank_detail", "");
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The total starts with "¥" only once the loaded amount has been written into the view, so the
     * caller gets a loaded screen.
     */
    private static IncomeActivity income() {
        final IncomeActivity activity = Robolectric.buildActivity(IncomeActivity.class).setup().get();
        Backend.await("income", () -> text(activity, R.id.tv_total_money).startsWith("¥"));
        return activity;
    }

    /**
     * Asserts the latest dialog is showing and returns its title text.
     */
    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(R.id.dialog_title_tv)).getText().toString();
    }

    @Test
    public void profileOpensTheIncomeWhichShowsWhatTheUserEarned() throws Exception {
        earn(250);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A profile view of the user's own id; tapping its income entry must start IncomeActivity.
        new MineView(main, me, true, false).findViewById(R.id.income).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(IncomeActivity.class.getName(), next.getComponent().getClassName());

        IncomeActivity activity = income();
        // 250 cents earned today appear as ¥2.5 in the total, today's income and the month's
        // income alike.
        assertEquals("¥2.5", text(activity, R.id.tv_total_money));
        assertEquals("¥2.5", text(activity, R.id.tv_today_income));
        assertEquals("¥2.5", text(activity, R.id.tv_monthly_income));
        activity.findViewById(R.id.rl_incode_detail).performClick();
        assertEquals(HistoryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withdrawalEmptiesTheBalanceIntoTheRecords() throws Exception {
        bindBank();
        // A withdrawal needs a bound account, so bindBank comes first; 180 cents are then
        // withdrawn.
        earn(180);
        IncomeActivity activity = income();
        activity.findViewById(R.id.b_detail).performClick();
        Backend.await("reply", () -> ShadowDialog.getLatestDialog() != null);
        assertEquals("提现申请已提交，预计3个工作日内到账", dialogText());
        // Right after the withdrawal the screen writes its own zero text, in a different format
        // from a loaded total.
        assertEquals("￥ 0", text(activity, R.id.tv_total_money));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // A freshly opened income screen confirms the server balance is zero.
        assertEquals("¥0.0", text(income(), R.id.tv_total_money));
        activity.findViewById(R.id.rl_bank_card).performClick();
        assertEquals(MyClearingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        final MyClearingActivity records = Robolectric.buildActivity(MyClearingActivity.class).setup().get();
        // The adapter stays null until the records reply has arrived.
        Backend.await("records", () -> records.adapter != null);
        assertEquals(1, records.adapter.getCount());
        // The one record holds the whole 180 cents, shown as 1.80.
        assertEquals("1.80", records.adapter.getIncome(0).getMoney());
    }

    @Test
    public void withdrawalIsRefusedWithoutAnAccountOrAnythingToWithdraw() throws Exception {
        earn(90);
        IncomeActivity activity = income();
        activity.findViewById(R.id.b_detail).performClick();
        Backend.await("reply", () -> ShadowDialog.getLatestDialog() != null);
        // Without a bound account the withdrawal is refused and the ¥0.9 balance from 90 cents
        // stays.
        assertEquals("请先绑定银行卡", dialogText());
        assertEquals("¥0.9", text(activity, R.id.tv_total_money));

        bindBank();
        // Moves the balance out on the backend, so the app's next withdrawal finds nothing left.
        Fixtures.call("do", "moneyToAccount");
        activity = income();
        // Kept so the await waits for a new dialog, not the one left by the earlier refusal.
        final Dialog first = ShadowDialog.getLatestDialog();
        activity.findViewById(R.id.b_detail).performClick();
        Backend.await("reply", () -> ShadowDialog.getLatestDialog() != first);
        assertEquals("暂无可提现的收入", dialogText());
        assertEquals("¥0.0", text(activity, R.id.tv_total_money));
    }

    @Test
    public void historyShowsDailyAndMonthlyIncomeAlsoWhenTheSystemRecreatesIt() throws Exception {
        // Two earnings on the same day: 120 + 30 = 150 cents, shown as 1.50 in both the daily and
        // the monthly row.
        earn(120);
        earn(30);
        ActivityController<HistoryActivity> screen = Robolectric.buildActivity(HistoryActivity.class).setup();
        Date now = new Date();
        // Today's date and month in the default time zone; a set, since the order of the two pages
        // is not relied on.
        Set<String> times = Set.of(new SimpleDateFormat("yyyy-MM-dd").format(now), new SimpleDateFormat("yyyy-MM").format(now));
        assertEquals(times, historyTimes(screen.get()));
        // Recreation must reload both pages with the same rows.
        screen.recreate();
        assertEquals(times, historyTimes(screen.get()));
    }

    /** The time of the one income row each page of the history shows, once both have loaded. */
    private static Set<String> historyTimes(final HistoryActivity activity) {
        // Waits until both pages have an adapter and more than one row; the count includes the
        // header and footer views HeaderViewListAdapter wraps around the data.
        Backend.await("history", () -> {
            int loaded = 0;
            for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
                ListView list = page.getView().findViewById(R.id.list_view);
                loaded += list.getAdapter() != null && list.getCount() > 1 ? 1 : 0;
            }
            return loaded == 2;
        });
        Set<String> times = new HashSet<String>();
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            IncomeAdapter adapter = (IncomeAdapter) ((android.widget.HeaderViewListAdapter)
                    ((ListView) page.getView().findViewById(R.id.list_view)).getAdapter()).getWrappedAdapter();
            // One row per page, since all income fell on one day and in one month.
            assertEquals(1, adapter.getCount());
            DayIncomeModel day = adapter.getIncome(0);
            assertTrue(page instanceof MoneyListFragment);
            times.add(day.getTime());
            assertEquals("1.50", day.getMoney());
        }
        return times;
    }

    @Test
    public void recordsLoadMoreAfterAFullPage() throws Exception {
        bindBank();
        // Each round earns i cents and moves them out, leaving 31 records from 0.01 to 0.31.
        for (int i = 1; i <= 31; i++) {
            earn(i);
            Fixtures.call("do", "moneyToAccount");
        }
        final MyClearingActivity activity = Robolectric.buildActivity(MyClearingActivity.class).setup().get();
        Backend.await("first page", () -> activity.adapter != null);
        // The first page holds 30 records, newest first, so index 0 is the 0.31 record.
        assertEquals(30, activity.adapter.getCount());
        assertEquals("0.31", activity.adapter.getIncome(0).getMoney());
        // Selecting the last row triggers the next page, which adds the remaining 0.01 record at
        // index 30.
        activity.listView.setSelection(activity.listView.getCount() - 1);
        Backend.await("second page", () -> activity.adapter.getCount() == 31);
        assertEquals("0.01", activity.adapter.getIncome(30).getMoney());
    }

    /** A user with a password: registered through the app's account service. */
    private void register() {
        // "139" plus the last eight digits of nanoTime, zero-padded; for example 12345 gives
        // 13900012345. The password is the one the binding forms check later.
        Fixtures.register("139" + String.format("%08d", System.nanoTime() % 100000000L), "secret1");
        me = Fixtures.me();
    }

    /**
     * Fills the card, name, bank and password fields of one binding form and submits it.
     */
    private static void fill(View form, String card, String name, String bank, String password) {
        ((EditText) form.findViewById(R.id.et_card_new)).setText(card);
        ((EditText) form.findViewById(R.id.et_user_name)).setText(name);
        ((EditText) form.findViewById(R.id.et_bank_name)).setText(bank);
        ((EditText) form.findViewById(R.id.et_account_pwd)).setText(password);
        form.findViewById(R.id.btn_submit).performClick();
    }

    @Test
    public void accountScreenBindsABankCard() throws Exception {
        register();
        IncomeActivity income = income();
        income.findViewById(R.id.rl_withdraw_record).performClick();
        assertEquals(AccoutInfoActivity.class.getName(), shadowOf(income).getNextStartedActivity().getComponent().getClassName());

        final AccoutInfoActivity activity = Robolectric.buildActivity(AccoutInfoActivity.class).setup().get();
        View bank = activity.findViewById(R.id.bank_bind_01);
        // No account is bound yet, so the old-account field stays hidden.
        assertEquals(View.GONE, bank.findViewById(R.id.et_card_old).getVisibility());
        // An empty password is refused locally, so the toast is there at once.
        fill(bank, "6222000033334444", "李四", "农业银行", "");
        assertEquals("请填写完整的账户信息", ShadowToast.getTextOfLatestToast());
        // A wrong password is refused by the server; the loading view hides once the reply
        // arrives.
        fill(bank, "6222000033334444", "李四", "农业银行", "wrong1");
        Backend.await("reply", () -> activity.loadingView.getVisibility() == View.GONE);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        fill(bank, "6222000033334444", "李四", "农业银行", "secret1");
        Backend.await("reply", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // After a successful binding the old-account field appears, since changing an account now
        // needs the old one.
        assertEquals(View.VISIBLE, bank.findViewById(R.id.et_card_old).getVisibility());
        assertEquals("李四", Fixtures.call("do", "userInfo", "user_id", me).getString("bank_user_name"));

        // Switches to the second form, which has no bank name field.
        activity.findViewById(R.id.btn_two).performClick();
        View alipay = activity.findViewById(R.id.bank_bind_02);
        assertTrue(alipay.isShown());
        assertEquals(View.GONE, alipay.findViewById(R.id.et_bank_name).getVisibility());
    }

    @Test
    public void accountScreenBindsAnAlipayAccountThatReopeningShows() throws Exception {
        register();
        final AccoutInfoActivity activity = Robolectric.buildActivity(AccoutInfoActivity.class).setup().get();
        activity.findViewById(R.id.btn_two).performClick();
        View alipay = activity.findViewById(R.id.bank_bind_02);
        assertEquals(View.GONE, alipay.findViewById(R.id.et_card_old).getVisibility());
        // The Alipay form is submitted with an empty bank name; the binding is saved in the
        // preferences.
        fill(alipay, "lisi@example.com", "李四", "", "secret1");
        Backend.await("bound", () -> "lisi@example.com".equals(PrefsUtils.getString(activity, "ALIPAY_ID")));

        // a fresh device: the own profile stores the account fields the server returns
        PrefsUtils.putString(activity, "ALIPAY_ID", "");
        // Opening the user's own profile stores the account fields the server returns.
        Robolectric.buildActivity(MineActivity.class, new Intent().putExtra("userId", me)).setup();
        Backend.await("profile stored", () -> "lisi@example.com".equals(PrefsUtils.getString(activity, "ALIPAY_ID")));
        assertEquals("李四", PrefsUtils.getString(activity, "ALIPAY_NAME"));

        // A reopened screen shows the bound Alipay account as the old-account hint; the bank form
        // still hides its old field.
        final AccoutInfoActivity again = Robolectric.buildActivity(AccoutInfoActivity.class).setup().get();
        alipay = again.findViewById(R.id.bank_bind_02);
        EditText old = alipay.findViewById(R.id.et_card_old);
        assertEquals(View.VISIBLE, old.getVisibility());
        assertEquals("lisi@example.com", old.getHint().toString());
        assertEquals(View.GONE, again.findViewById(R.id.bank_bind_01).findViewById(R.id.et_card_old).getVisibility());
        // An old account that does not match the bound one is refused by the server.
        old.setText("zhangsan@example.com");
        fill(alipay, "13912345678", "李四", "", "secret1");
        Backend.await("reply", () -> again.loadingView.getVisibility() == View.GONE);
        assertEquals("原账号不正确", ShadowToast.getTextOfLatestToast());
        old.setText("lisi@example.com");
        fill(alipay, "13912345678", "李四", "", "secret1");
        Backend.await("changed", () -> "13912345678".equals(PrefsUtils.getString(again, "ALIPAY_ID")));
        JSONObject user = Fixtures.call("do", "userInfo", "user_id", me);
        assertEquals("13912345678", user.getString("alipay_card_id"));
        // Changing the Alipay account leaves the bank card empty.
        assertEquals("", user.getString("bank_card_id"));
    }
}
