/*
 * Robolectric tests for the social screens reached through the main screen's dating lobby: the
 * lobby tabs, publishing a post, the reward claim, profiles, following, fans, nearby and featured
 * users, chats, the conversation list, the mailbox and official news. `setUp` clears the
 * `AppManager` stack, starts the main screen and signs in. It then drops the login screen that
 * main starts from a timer, and opens the lobby from the popup menu, building it with the intent
 * main started for a result. The helpers read each started intent from main's shadow, and in these
 * tests that shadow also reports the activities started by the lobby and its screens. Most checks
 * count the rows of a `RecyclerView` or search the text of a whole window.
 */
package com.brabevia.a.library;

import static com.brabevia.a.library.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brabevia.a.library.db.CommentInfoDbController;
import com.brabevia.a.library.db.MsgListDbController;
import com.brabevia.a.library.db.PreferencesUtils;
import com.brabevia.a.library.db.SendMsgDbController;
import com.brabevia.a.library.ui.act.*;
import com.brabevia.a.library.ui.ent.CommentInfo;
import com.brabevia.a.library.ui.frag.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class SocialTest {
    /**
     * `B` and `C` are other seeded users' phones. `CS` is the customer-service peer, whose chat
     * hides the more button and sends a reply on its own.
     */
    private static final String B = "13912345602", C = "15812345603", CS = "88888888888";
    private YAAMainActivity main;
    /**
     * The controller is kept so tests can pause and resume the lobby and destroy it.
     */
    private ActivityController<YaDatingActivity> lobbyCtl;
    private YaDatingActivity lobby;
    /**
     * Kept so the lobby's result can be handed back to main under the request it was started with.
     */
    private Intent lobbyIntent;

    @Before
    public void setUp() throws Exception {
        // Without this, activities left by earlier tests would stay in the `AppManager`
        // singleton's stack.
        resetAppManager();
        main = startMain();
        signIn(SEED_PHONE);
        // the login that the signed-out start opens from a timer thread
        for (int i = 0; i < 200 && shadowOf(main).peekNextStartedActivity() == null; i++) {
            // Polls at most 200 times, sleeping 10 ms each pass, so about 2 s of real time. Each
            // pass runs the main looper, letting the start posted by the timer thread happen.
            Thread.sleep(10);
            idle(0);
        }
        // Drops the login start so that the next started activity seen is the lobby.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.fenlei).performClick();
        ShadowPopupMenu popup = shadowOf(ShadowPopupMenu.getLatestPopupMenu());
        // Calls the popup's listener directly with the dating item, just as choosing that item
        // would.
        popup.getOnMenuItemClickListener().onMenuItemClick(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.dating));
        lobbyIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        lobbyCtl = Robolectric.buildActivity(YaDatingActivity.class, lobbyIntent).setup();
        lobby = lobbyCtl.get();
        // Clears whatever the lobby started while being set up, so each test's first `next` sees
        // only its own start.
        shadowOf(main).clearNextStartedActivities();
        idle(500);
    }

    /**
     * Asserts that the oldest started activity not yet taken is of the given class. If nothing was
     * started, `i` is null and the call throws.
     */
    private Intent next(Class<?> cls) {
        Intent i = shadowOf(main).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return i;
    }

    private <T extends Activity> T open(Class<T> cls) {
        return Robolectric.buildActivity(cls, next(cls)).setup().get();
    }

    private static int count(Activity a, int id) {
        RecyclerView rv = a.findViewById(id);
        // A list that is not visible counts as 0 rows, whatever its adapter holds, so a hidden
        // list shown as empty gives 0.
        return rv.getVisibility() == View.VISIBLE ? rv.getAdapter().getItemCount() : 0;
    }

    private static View row(Activity a, int list, int pos, int id) {
        RecyclerView rv = a.findViewById(list);
        // `RecyclerView` only creates child views after a measure and layout. The fixed 1000 by
        // 5000 bounds let the rows used by the tests be laid out, so `getChildAt(pos)` finds the
        // row at that place on screen.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 5000);
        return rv.getChildAt(pos).findViewById(id);
    }

    private void tab(int id) {
        lobby.findViewById(id).performClick();
        idle(600);
    }

    private void backToLobby() {
        // Runs the lobby through pause and resume, as a return from another screen would, then
        // idles so whatever its resume path reloads is shown.
        lobbyCtl.pause().resume();
        idle(500);
    }

    private static String screen(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    @Test
    public void lobbyTabsSettingsAndGuideUnlocksClaim() throws Exception {
        TextView lingqu3 = main.findViewById(R.id.tv_lingqu3), notUsed = main.findViewById(R.id.not_used);
        lingqu3.performClick();
        // Before the guide post is published, claiming the reward is refused with a toast.
        assertEquals("完成任务后领取", ShadowToast.getTextOfLatestToast());
        int[] tabs = {R.id.lobby_tab1, R.id.lobby_tab2, R.id.lobby_tab3, R.id.lobby_tab4, R.id.lobby_tab5};
        Class<?>[] frags = {DaTingFragment.class, YAFragment1.class, SendFragment1.class, SendFragment3.class, MineFragment.class};
        // For each tab in turn, every fragment in the manager must be visible only if it is that
        // tab's class. Exactly one of the five is shown per tab.
        for (int i = 0; i < 5; i++) {
            tab(tabs[i]);
            for (Fragment f : lobby.getSupportFragmentManager().getFragments()) {
                assertEquals(f.getClass() == frags[i], f.isVisible());
            }
        }
        // post lists end with a footer row
        assertEquals(6, count(lobby, R.id.dt_recyclerView));
        // Two rows, the second tab's post list being counted here after all tabs have been
        // visited.
        assertEquals(2, count(lobby, R.id.recyclerView3));
        lobby.findViewById(R.id.lobby_settingBtn).performClick();
        // Checks only that the settings screen was started.
        next(YASettingAc.class);

        lobby.findViewById(R.id.dt_publishBtn).performClick();
        YAAddDynamic add = open(YAAddDynamic.class);
        ((EditText) add.findViewById(R.id.et_txt)).setText("攻略");
        GridView grid = add.findViewById(R.id.gridView);
        // Clicking the first grid cell asks the gallery for pictures. The test then writes a 4 by
        // 4 PNG to the cache and answers that request with it through `galleryResult`.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        File png = new File(app().getCacheDir(), "p.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                galleryResult(png.getPath()));
        add.findViewById(R.id.tv_btn).performClick();
        // Publishing finishes after a delay. After it, the lobby has set `RESULT_OK` as its own
        // result.
        idle(3500);
        assertTrue(add.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(lobby).getResultCode());
        lobby.findViewById(R.id.lobby_backBtn).performClick();
        assertTrue(lobby.isFinishing());
        // Hands the lobby's result back to main, as Android would when the lobby closes, so main
        // can process the finished guide.
        shadowOf(main).receiveResult(lobbyIntent, shadowOf(lobby).getResultCode(), shadowOf(lobby).getResultIntent());
        lobbyCtl.destroy();
        // After the lobby is destroyed, the static `onStrategy` is expected to be cleared.
        assertNull(DaTingFragment.onStrategy);
        // `ticket` is a static field read by reflection, so the expected count does not depend on
        // its starting value.
        Field f = YAAMainActivity.class.getDeclaredField("ticket");
        f.setAccessible(true);
        int before = f.getInt(null);
        lingqu3.performClick();
        // The first claim adds 5 and a second claim changes nothing. For example, with `before` at
        // 10 both checks expect "15".
        assertEquals(String.valueOf(before + 5), notUsed.getText().toString());
        lingqu3.performClick();
        assertEquals(String.valueOf(before + 5), notUsed.getText().toString());
    }

    @Test
    public void homeGridButtonsProfileFollowAndUnfollow() {
        tab(R.id.lobby_tab2);
        assertEquals(6, count(lobby, R.id.recyclerView));
        int[] ids = {R.id.iv_wantu, R.id.iv_tuba, R.id.tv_featuredBtn, R.id.iv_appendixBt, R.id.iv_time, R.id.iv_soul, R.id.iv_young};
        Class<?>[] to = {YaWanTuActivity.class, YaLguessAc.class, YAFeaturedUserAc.class, YaDongActivity.class,
                YaTimeActivity.class, LaSoulActivity.class, YoungActivity.class};
        // Each button must start its own screen, in the same order as the `to` array, one `next`
        // per click.
        for (int i = 0; i < ids.length; i++) {
            lobby.findViewById(ids[i]).performClick();
            next(to[i]);
        }
        // Tapping this button on the first row starts nothing, while on the second row it opens a
        // user profile.
        row(lobby, R.id.recyclerView, 0, R.id.ll_subBtn2).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        row(lobby, R.id.recyclerView, 1, R.id.ll_subBtn2).performClick();
        YAUserInfoAc profile = open(YAUserInfoAc.class);
        String s = screen(profile);
        assertTrue(s, s.contains("海边的风") && s.contains("27岁") && s.contains("厦门") && s.contains("周末总在路上"));
        profile.findViewById(R.id.tv_chatBtn).performClick();
        Intent chat = next(YASendMsgAc.class);
        // The chat is opened with the profile's nickname and phone, both joined into one string.
        assertEquals("海边的风|" + B, chat.getStringExtra("username") + "|" + chat.getStringExtra("phone"));
        assertNotNull(chat.getStringExtra("head"));
        TextView focus = profile.findViewById(R.id.tv_focusBtn);
        focus.performClick();
        // Following stores `B` followed by a comma and changes the button text. Unfollowing
        // empties the stored string, and the third click follows again so the following tab has
        // one row.
        assertEquals("已关注|" + B + ",", focus.getText() + "|" + PreferencesUtils.getFocusOnUser());
        focus.performClick();
        assertEquals("关注|", focus.getText() + "|" + PreferencesUtils.getFocusOnUser());
        focus.performClick();

        tab(R.id.lobby_tab4);
        assertEquals(1, count(lobby, R.id.recyclerViewll));
        assertTrue(screen(lobby).contains("海边的风"));
        row(lobby, R.id.recyclerViewll, 0, R.id.ll_subBtn).performClick();
        assertEquals(B, next(YAUserInfoAc.class).getStringExtra("phone"));
        row(lobby, R.id.recyclerViewll, 0, R.id.ll_subBtn).performLongClick();
        // The long press opens a dialog. The test clicks its unfollow entry by text.
        clickText(latestDialog().getWindow().getDecorView(), "取消关注");
        idle(2000);
        assertEquals(0, count(lobby, R.id.recyclerViewll));
        // Removing the only followed user leaves the stored string empty, and the list shows no
        // rows.
        assertEquals("", PreferencesUtils.getFocusOnUser());
    }

    @Test
    public void fansNearbyFeaturedAndEmptyLists() {
        tab(R.id.lobby_tab3);
        lobby.findViewById(R.id.tv_btn1).performClick();
        YAFanAc fans = open(YAFanAc.class);
        assertEquals(2, count(fans, R.id.recyclerView));
        assertTrue(screen(fans).contains("晚风吹过"));
        row(fans, R.id.recyclerView, 0, R.id.ll_subBtn).performClick();
        assertEquals(B, next(YAUserInfoAc.class).getStringExtra("phone"));

        // Location permissions are granted first so the nearby-users screen can load its list.
        shadowOf((android.app.Application) app()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        lobby.findViewById(R.id.iv_appendixBtn).performClick();
        YAFeaturedUserAc near = open(YAFeaturedUserAc.class);
        assertEquals(5, count(near, R.id.recyclerView));
        assertTrue(screen(near).contains("附近的人"));
        lobby.findViewById(R.id.tv_featuredBtn).performClick();
        YAFeaturedUserAc featured = open(YAFeaturedUserAc.class);
        assertEquals(2, count(featured, R.id.recyclerView));
        row(featured, R.id.recyclerView, 1, R.id.ll_subBtn).performClick();
        // Taps the second featured row and checks that the profile is opened for that user's
        // phone.
        assertEquals("17712345605", next(YAUserInfoAc.class).getStringExtra("phone"));

        // This user has no fans, so the fans screen shows its empty-data text.
        signIn("18612345604");
        lobby.findViewById(R.id.tv_btn1).performClick();
        assertTrue(screen(open(YAFanAc.class)).contains("暂无数据"));
    }

    /**
     * Builds a chat screen directly from an intent, so nothing goes through main's
     * started-activity queue.
     */
    private YASendMsgAc chat(String phone, String name) {
        return Robolectric.buildActivity(YASendMsgAc.class, new Intent(app(), YASendMsgAc.class)
                .putExtra("phone", phone).putExtra("username", name).putExtra("head", "h")).setup().get();
    }

    private static void send(YASendMsgAc chat, String text) {
        EditText input = chat.findViewById(R.id.iv_textView);
        input.setText(text);
        // The send action of the keyboard is what sends, and the short idle lets the new row be
        // shown.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        idle(100);
    }

    private static View dialog() {
        return latestDialog().getWindow().getDecorView();
    }

    @Test
    public void chatSendsKeepsOneRowPerPeerGreetsBlocksAndReports() {
        tab(R.id.lobby_tab3);
        assertTrue(screen(lobby).contains("暂无数据"));
        YASendMsgAc chat = chat(C, "晚风吹过");
        // Text made only of spaces is rejected with a toast.
        send(chat, " ");
        assertEquals("请输入聊天内容", ShadowToast.getTextOfLatestToast());
        send(chat, "你好");
        send(chat, "在吗");
        assertEquals(2, count(chat, R.id.recyclerViewMsgTxt));
        assertTrue(screen(chat).contains("在吗"));
        YASendMsgAc cs = chat(CS, "客服小旅");
        assertEquals(View.GONE, cs.findViewById(R.id.title_more).getVisibility());
        send(cs, "hi");
        // Gives the customer-service chat time to add its reply, so one sent message gives 2 rows.
        idle(1000);
        assertEquals(2, count(cs, R.id.recyclerViewMsgTxt));
        chat(C, "晚风吹过");
        backToLobby();
        // The lobby keeps one conversation row per peer: 2 rows for the two peers, although `C`
        // got 2 messages.
        assertEquals(2, count(lobby, R.id.recyclerViewMsg));
        String s = screen(lobby);
        // The row for `C` shows its latest message, and the customer-service row shows the reply.
        assertTrue(s, s.contains("晚风吹过") && s.contains("在吗") && s.contains("请问遇到什么问题了吗"));

        chat.findViewById(R.id.title_more).performClick();
        clickText(dialog(), "举报该用户");
        Intent report = next(YARepoetAc.class);
        // The report gets the peer's name and type 2, checked together as one string.
        assertEquals("晚风吹过2", report.getStringExtra("username") + report.getIntExtra("type", 0));
        chat.findViewById(R.id.title_more).performClick();
        clickText(dialog(), "加入黑名单");
        // The first click chooses the menu entry. The second confirms in the dialog, which has a
        // button with the same text.
        clickText(dialog(), "加入黑名单");
        assertEquals(C + ",", PreferencesUtils.getBlockUserPhone());
        idle(2000);
        assertTrue(chat.isFinishing());
        tab(R.id.lobby_tab2);
        // The blocked user drops out of the home list, from 6 rows to 5.
        assertEquals(5, count(lobby, R.id.recyclerView));
    }

    @Test
    public void conversationsOpenAndDeleteMailboxAndNews() {
        send(chat(C, "晚风吹过"), "你好");
        // The customer-service chat is only opened, not written to, yet it still gets a
        // conversation row.
        chat(CS, "客服小旅");
        tab(R.id.lobby_tab3);
        backToLobby();
        assertEquals(2, count(lobby, R.id.recyclerViewMsg));
        row(lobby, R.id.recyclerViewMsg, 0, R.id.ll_subBtn).performClick();
        Intent cs = next(YASendMsgAc.class);
        // The customer-service row opens a chat whose name matches main's customer-service button
        // text.
        assertEquals(CS + ((TextView) main.findViewById(R.id.tv_keBtn)).getText(), cs.getStringExtra("phone") + cs.getStringExtra("username"));
        row(lobby, R.id.recyclerViewMsg, 1, R.id.ll_subBtn).performClick();
        assertEquals(C, next(YASendMsgAc.class).getStringExtra("phone"));
        android.app.Dialog shown = latestDialog();
        row(lobby, R.id.recyclerViewMsg, 0, R.id.ll_subBtn).performLongClick();
        // A long press on the customer-service row opens no dialog, so the latest dialog is still
        // the old one.
        assertSame(shown, latestDialog());
        row(lobby, R.id.recyclerViewMsg, 1, R.id.ll_subBtn).performLongClick();
        // Confirming the delete removes `C`'s row, its stored conversation entry and its stored
        // messages.
        clickText(dialog(), "确定");
        idle(2000);
        assertEquals(1, count(lobby, R.id.recyclerViewMsg));
        assertEquals(1, MsgListDbController.getInstance(app()).searchAll().size());
        assertTrue(SendMsgDbController.getInstance(app()).searchAll(C).isEmpty());

        lobby.findViewById(R.id.tv_btn2).performClick();
        assertTrue(screen(open(YAMailboxAc.class)).contains("暂无数据"));
        // Three comments are added on two post ids, two from `B` and one from the signed-in user,
        // but the mailbox lists only one of them.
        String[][] comments = {{"50101", B, "真美"}, {"50101", SEED_PHONE, "谢谢"}, {"50202", B, "不错"}};
        for (String[] c : comments) {
            CommentInfo info = new CommentInfo();
            info.setDynamicID(Integer.parseInt(c[0]));
            info.setPhone(c[1]);
            info.setDesc(c[2]);
            CommentInfoDbController.getInstance(app()).insert(info);
        }
        lobby.findViewById(R.id.tv_btn2).performClick();
        YAMailboxAc box = open(YAMailboxAc.class);
        assertEquals(1, count(box, R.id.recyclerView));
        assertTrue(screen(box).contains("真美"));
        lobby.findViewById(R.id.tv_btn4).performClick();
        YAOfficialNewsAc news = open(YAOfficialNewsAc.class);
        // The news list has 5 entries.
        assertEquals(5, ((ListView) news.findViewById(R.id.lv_news)).getAdapter().getCount());
    }
}
