/*
 * Robolectric tests of the main screen's ticket game, travel-box upgrades, menu navigation, double
 * back press to exit, log-out and deregistration. setUp clears static and singleton fields by
 * reflection. It then builds the main activity one lifecycle step at a time, so it can sign in
 * after create seeds the users and before resume runs. Child screens are driven directly, and
 * their results are fed back to main with receiveResult. counters() reads the not_used and used
 * ticket counts shown on main as "a/b".
 */
package com.brabevia.a.library;

import static com.brabevia.a.library.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.brabevia.a.library.db.PreferencesUtils;
import com.brabevia.a.library.enums.HierarchyType;
import com.brabevia.a.library.ui.act.*;
import com.brabevia.a.library.utils.AppManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private YAAMainActivity main;

    @Before
    public void setUp() throws Exception {
        resetAppManager();
        // static / singleton state outlives a test in the same sandbox
        reset(YAAMainActivity.class, null, "ticket", 0);
        // Reset so that a back press from an earlier test cannot count as the first half of a
        // double press.
        reset(AppManager.class, AppManager.getInstance(), "exitTime", 0L);
        org.robolectric.android.controller.ActivityController<YAAMainActivity> c =
                Robolectric.buildActivity(YAAMainActivity.class).create();
        // create() seeds the users; signed in before onResume, no login is opened
        signIn(SEED_PHONE);
        main = c.start().postCreate(null).resume().visible().get();
    }

    /**
     * Sets a private field by reflection. Pass null as the target for a static field.
     */
    private static void reset(Class<?> cls, Object on, String name, Object value) throws Exception {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        f.set(on, value);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Clicks the views on the same activity in the order given.
     */
    private void click(Activity a, int... ids) {
        for (int id : ids) a.findViewById(id).performClick();
    }

    /**
     * For example, "5/0" means five unused tickets and none used.
     */
    private String counters() {
        return text(main, R.id.not_used) + "/" + text(main, R.id.used);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static View dialogView() {
        return latestDialog().getWindow().getDecorView();
    }

    /** Clicks the dialog's button and checks the button closed it. */
    private static void press(String button) {
        Dialog d = latestDialog();
        clickText(dialogView(), button);
        // The dialog taken before the click must no longer be showing, which proves the button
        // dismissed it.
        assertFalse(d.isShowing());
    }

    /**
     * Pops the next activity that main started, with its request code. Returns null when none was
     * started.
     */
    private IntentForResult started() {
        return shadowOf(main).getNextStartedActivityForResult();
    }

    /**
     * Clicks fenlei, takes the popup it created and calls its item listener with the given menu
     * id. Returns whatever main started in response, if anything.
     */
    private IntentForResult menu(int item) {
        click(main, R.id.fenlei);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        return started();
    }

    private void assertOpened(Class<?> screen, IntentForResult r) {
        assertEquals(screen.getName(), r.intent.getComponent().getClassName());
    }

    /** 5 from tv_lingqu4, a trip to 故宫 (-1), then tv_lingqu (+50). */
    private IntentForResult earn54() {
        // Clicking gugong opens the trip dialog only once tickets exist, so tv_lingqu4 must come
        // first.
        click(main, R.id.tv_lingqu4, R.id.gugong);
        press("出发");
        IntentForResult trip = started();
        // Only an OK result with strategy=true spends the ticket, taking the counters from 5/0 to
        // 4/1. tv_lingqu then adds 50 for 54/1.
        shadowOf(main).receiveResult(trip.intent, Activity.RESULT_OK, new Intent().putExtra("strategy", true));
        click(main, R.id.tv_lingqu);
        return trip;
    }

    /**
     * With no tickets, a destination only shows a toast and opens no dialog, and tv_lingqu refuses
     * before the task is done. tv_lingqu4 grants five tickets once, then reports them as claimed.
     * Each of the five destinations opens YAAddDynamic and spends nothing at that point. Only an
     * OK result with strategy=true moves one ticket from unused to used. That unlocks tv_lingqu's
     * 50, which can be claimed once.
     */
    @Test
    public void ticketGameSpendsAndRewardsTickets() {
        assertEquals("这是旅行的第1天", text(main, R.id.tu_day));
        click(main, R.id.gugong);
        assertEquals("你还没有机票，请做任务领取吧", toast());
        assertNull(latestDialog());
        click(main, R.id.tv_lingqu);
        assertEquals("完成任务后领取", toast());
        click(main, R.id.tv_lingqu4);
        assertTrue(texts(dialogView()).contains("领取成功"));
        press("确定");
        assertEquals("5/0", counters());
        click(main, R.id.tv_lingqu4);
        assertEquals("已领取", toast());
        assertEquals("5/0", counters());

        // Parallel arrays: each destination id with the name its dialog must show.
        int[] ids = {R.id.gugong, R.id.tv_mount_emei, R.id.tv_shennongjia, R.id.tv_hukou_waterfall, R.id.tv_victoria_harbour};
        String[] names = {"故宫", "峨眉山", "神农架", "壶口瀑布", "维多利亚港"};
        IntentForResult trip = null;
        for (int i = 0; i < ids.length; i++) {
            click(main, ids[i]);
            assertTrue(texts(dialogView()).contains(names[i]));
            press("出发");
            trip = started();
            assertOpened(YAAddDynamic.class, trip);
            // All five destinations share request code 0xf1.
            assertEquals(0xf1, trip.requestCode);
        }
        assertEquals("5/0", counters());
        // A cancelled result changes nothing.
        shadowOf(main).receiveResult(trip.intent, Activity.RESULT_CANCELED, null);
        assertEquals("5/0", counters());
        shadowOf(main).receiveResult(trip.intent, Activity.RESULT_OK, new Intent().putExtra("strategy", true));
        assertEquals("4/1", counters());
        click(main, R.id.tv_lingqu);
        assertEquals("54/1", counters());
        click(main, R.id.tv_lingqu);
        assertEquals("完成任务后领取", toast());
        assertEquals("54/1", counters());
    }

    /**
     * The first back press only shows a toast. After 2.1 s the next press counts as a fresh first
     * press. An immediate third press finishes main together with the about screen opened from the
     * menu.
     */
    @Test
    public void backTwiceWithinTwoSecondsClosesTheApp() throws Exception {
        Activity about = Robolectric.buildActivity(YaAboutAct.class, menu(R.id.about_it).intent).setup().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.dispatchKeyEvent(back);
        assertEquals("再按一次，退出程序", toast());
        Thread.sleep(2100); // AppManager reads the wall clock
        main.dispatchKeyEvent(back);
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(back);
        assertTrue(main.isFinishing() && about.isFinishing());
    }

    /**
     * With 54 unused tickets the box opens as request 0xf2 at bronze, and an upgrade is possible.
     * Upgrading to iron leaves 34, and the reward adds 10 for 44. Two more upgrades reach platinum
     * with 4 left, and the third fails because it needs 20 − 4 = 16 more. Back hands main 4 unused
     * tickets, and the 60 spent are added to used: 1 + 60 = 61.
     */
    @Test
    public void boxUpgradesClaimsAndReturnsTierAndTickets() {
        earn54();
        IntentForResult r = menu(R.id.tv_box);
        assertEquals(0xf2, r.requestCode);
        YaBoxActivity box = Robolectric.buildActivity(YaBoxActivity.class, r.intent).setup().get();
        assertEquals("铜旅行箱", text(box, R.id.tv_box));
        assertEquals("你可以升级你的旅行箱了", text(box, R.id.tv_upgrade));
        click(box, R.id.tv_guize);
        assertTrue(texts(dialogView()).contains("机票满20张时可升级旅行箱，每次升级消耗20张机票"));
        press("确定");
        click(box, R.id.tv_btn1);
        assertEquals("已领取", toast());
        click(box, R.id.tv_btn);
        assertTrue(texts(dialogView()).contains("升级成功"));
        press("确定");
        assertEquals("铁旅行箱", text(box, R.id.tv_box));
        click(box, R.id.tv_btn1);
        assertTrue(texts(dialogView()).contains("获得10张机票"));
        press("确定");
        click(box, R.id.tv_btn1);
        assertEquals("已领取", toast());
        click(box, R.id.tv_btn, R.id.tv_btn, R.id.tv_btn);
        assertEquals("不满足升级条件", toast());
        assertEquals("铂金旅行箱", text(box, R.id.tv_box));
        assertEquals("距下个等级，还需16张机票", text(box, R.id.tv_upgrade));
        click(box, R.id.iv_back);
        assertTrue(box.isFinishing());
        // Main gets the box's result code and intent as the system would deliver them.
        shadowOf(main).receiveResult(r.intent, shadowOf(box).getResultCode(), shadowOf(box).getResultIntent());
        assertEquals("4/61", counters());

        r = menu(R.id.tv_box);
        box = Robolectric.buildActivity(YaBoxActivity.class, r.intent).setup().get();
        // The box reopens at platinum still needing 16, so the tier and balance carry over between
        // visits. Leaving with back leaves the counters unchanged.
        assertEquals("铂金旅行箱", text(box, R.id.tv_box));
        assertEquals("距下个等级，还需16张机票", text(box, R.id.tv_upgrade));
        box.onBackPressed();
        shadowOf(main).receiveResult(r.intent, shadowOf(box).getResultCode(), shadowOf(box).getResultIntent());
        assertEquals("4/61", counters());

        // Built directly with a used extra of 19, the box stays bronze and needs 20 − 19 = 1 more.
        box = Robolectric.buildActivity(YaBoxActivity.class, new Intent().putExtra("used", "19")).setup().get();
        click(box, R.id.tv_btn);
        assertEquals("不满足升级条件", toast());
        assertEquals("距下个等级，还需1张机票", text(box, R.id.tv_upgrade));
        assertEquals("铜旅行箱", text(box, R.id.tv_box));
        // With the top tier passed in, upgrading reports full level and the reward counts as
        // claimed. Back returns the balance of 21, unchanged, in the ticket extra.
        box = Robolectric.buildActivity(YaBoxActivity.class, new Intent().putExtra("used", "21")
                .putExtra("hierarchyType", HierarchyType.DIAMOND_BRONZE)).setup().get();
        click(box, R.id.tv_btn);
        assertEquals("你已满级，无需升级", toast());
        assertEquals("您已满级", text(box, R.id.tv_upgrade));
        click(box, R.id.tv_btn1);
        assertEquals("已领取", toast());
        box.onBackPressed();
        assertEquals(21, shadowOf(box).getResultIntent().getIntExtra("ticket", 0));
    }

    /**
     * The fragment is shown only after idle(0) lets the pending transaction run.
     */
    @Test
    public void switchingToANewHomeFragmentShowsIt() {
        androidx.fragment.app.Fragment home = new androidx.fragment.app.Fragment();
        main.switchFragment(home);
        idle(0);
        assertTrue(home.isAdded() && !home.isHidden());
    }

    /**
     * Each menu item opens its screen. Dating and feedback use request 0xf3, and the other two
     * report -1, as for a plain start. tv_keBtn opens chat with the item's shown text as username
     * and a fixed phone. The tv_lingqu3 reward is refused before feedback. After a feedback result
     * comes back, it grants five tickets once.
     */
    @Test
    public void menuItemsOpenTheirScreens() {
        Class<?>[] screens = {YaDatingActivity.class, YAFeedbackAc.class, YAEditAboutMeAc.class, YaAboutAct.class};
        int[] items = {R.id.dating, R.id.tv_fkBtn, R.id.iv_editInfoBtn, R.id.about_it};
        int[] codes = {0xf3, 0xf3, -1, -1};
        for (int i = 0; i < items.length; i++) {
            IntentForResult r = menu(items[i]);
            assertOpened(screens[i], r);
            assertEquals(codes[i], r.requestCode);
        }
        IntentForResult chat = menu(R.id.tv_keBtn);
        assertOpened(YASendMsgAc.class, chat);
        assertEquals(text(main, R.id.tv_keBtn), chat.intent.getStringExtra("username"));
        assertEquals("88888888888", chat.intent.getStringExtra("phone"));

        click(main, R.id.tv_lingqu3);
        assertEquals("完成任务后领取", toast());
        IntentForResult r = menu(R.id.tv_fkBtn);
        YAFeedbackAc feedback = Robolectric.buildActivity(YAFeedbackAc.class, r.intent).setup().get();
        ((TextView) feedback.findViewById(R.id.et_txt)).setText("好玩");
        click(feedback, R.id.tv_btn);
        // Sending feedback completes after a delay. 1500 ms lets the screen set its result before
        // that result is passed to main.
        idle(1500);
        shadowOf(main).receiveResult(r.intent, shadowOf(feedback).getResultCode(), shadowOf(feedback).getResultIntent());
        click(main, R.id.tv_lingqu3);
        assertEquals("5/0", counters());
        click(main, R.id.tv_lingqu3);
        assertEquals("完成任务后领取", toast());
    }

    /**
     * Cancelling the log-out dialog keeps the session. Confirming it clears the session phone,
     * opens the password login and finishes main. Deregistration does the same after a delay and a
     * toast. Afterwards the default shared preferences hold the seed phone under the key phone.
     */
    @Test
    public void logOutAndDeregisterClearTheSessionAndOpenLogin() {
        menu(R.id.tv_btn);
        assertTrue(texts(dialogView()).contains("确定退出当前登录吗？"));
        press("取消");
        assertEquals(SEED_PHONE, PreferencesUtils.getPhone());
        menu(R.id.tv_btn);
        press("退出登录");
        assertEquals("", PreferencesUtils.getPhone());
        assertOpened(YALogInPsdAc.class, started());
        assertTrue(main.isFinishing());

        signIn(SEED_PHONE);
        // A new main screen, since the first one finished. It is signed in beforehand so that its
        // resume does not open the login.
        main = Robolectric.buildActivity(YAAMainActivity.class).setup().get();
        PreferenceManager.getDefaultSharedPreferences(main).edit().putString("userPhone", SEED_PHONE).apply();
        menu(R.id.tv_zxbtn);
        assertTrue(texts(dialogView()).contains("申请注销后"));
        press("注销");
        // At 2900 ms nothing has changed and nothing has started. 200 ms more completes the
        // request.
        idle(2900);
        assertEquals(SEED_PHONE, PreferencesUtils.getPhone());
        assertNull(started());
        idle(200);
        assertEquals("注销申请已提交!", toast());
        assertEquals("", PreferencesUtils.getPhone());
        assertEquals(SEED_PHONE, PreferenceManager.getDefaultSharedPreferences(main).getString("phone", null));
        assertOpened(YALogInPsdAc.class, started());
        assertTrue(main.isFinishing());
    }
}
