/*
 * Opens many screens of the app and walks short user flows through them under Robolectric, with
 * native graphics so drawables render real pixels. setUp creates the main activity, which is kept
 * for the direct method checks, and signs in SEED_PHONE. Screens are started through start, which
 * idles 4000 ms and turns a launch crash into an AssertionError named after the screen. next and
 * fromHome follow the intent a screen really started, so the extras it passes are the ones under
 * test. Some flows finish their work off the main looper, and those tests poll with real sleeps
 * before asserting.
 */
package com.brabevia.a.library;

import static com.brabevia.a.library.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brabevia.a.library.base.YABaseFragment;
import com.brabevia.a.library.bean.YaUserDataModel;
import com.brabevia.a.library.db.DynamicDbController;
import com.brabevia.a.library.db.UserDbController;
import com.brabevia.a.library.dialog.location.GetJsonDataUtil;
import com.brabevia.a.library.ui.act.*;
import com.brabevia.a.library.ui.ent.UserInfo;
import com.brabevia.a.library.ui.ent.YADynamicDetailsInfo;
import com.brabevia.a.library.utils.YaUserGsonUtil;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;

/**
 * NATIVE graphics mode is what lets centre compare real pixel colours instead of blank shadow
 * bitmaps.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensTest {
    private YAAMainActivity main;

    @Before
    public void setUp() throws Exception {
        resetAppManager();
        // Only create() is run, which is enough for the direct method calls in publicCalls.
        main = Robolectric.buildActivity(YAAMainActivity.class).create().get();
        signIn(SEED_PHONE);
    }

    /**
     * Extras come as key/value pairs. An odd count throws out of range, and each value must be
     * Serializable or the cast fails.
     */
    private static <T extends Activity> T open(Class<T> c, Object... kv) {
        Intent i = new Intent(app(), c);
        for (int k = 0; k < kv.length; k += 2) i.putExtra((String) kv[k], (Serializable) kv[k + 1]);
        return start(c, i);
    }

    /**
     * The class name in the AssertionError tells which screen failed to start; idle(4000) lets
     * timed start-up work run.
     */
    private static <T extends Activity> T start(Class<T> c, Intent i) {
        try {
            T a = Robolectric.buildActivity(c, i).setup().get();
            idle(4000);
            return a;
        } catch (RuntimeException e) {
            throw new AssertionError(c.getSimpleName(), e);
        }
    }

    private static <T extends Activity> T next(Activity from, Class<T> c) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return start(c, i);
    }

    /** Opens the lobby's home tab and taps the view there. */
    private static <T extends Activity> T fromHome(int id, Class<T> c) {
        // lobby_tab2 is the tab holding the feature entries, and the view tapped there must start
        // activity c.
        Activity lobby = open(YaDatingActivity.class);
        lobby.findViewById(R.id.lobby_tab2).performClick();
        lobby.findViewById(id).performClick();
        return next(lobby, c);
    }

    private static String dialogText() {
        return texts(latestDialog().getWindow().getDecorView());
    }

    private static void toasts(Activity a, int id, String text) {
        // Resetting first means a toast left over from an earlier step cannot pass the check. The
        // screen must show the toast and stay open.
        ShadowToast.reset();
        a.findViewById(id).performClick();
        assertEquals(text, ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    private static void type(Activity a, String text) {
        ((EditText) a.findViewById(R.id.et_txt)).setText(text);
        a.findViewById(R.id.tv_btn).performClick();
        assertTrue(a.isFinishing());
    }

    private static YADynamicDetailsInfo post() {
        // Round-trips the first stored post through Gson, copying fields with matching names into
        // the details type the details screen takes as an extra.
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(DynamicDbController.getInstance(app()).searchAll().get(0)), YADynamicDetailsInfo.class);
    }

    @Test
    public void everyGivenScreenAndLobbyFragmentOpens() {
        Activity[] screens = {open(LaSoulActivity.class), open(YAAboutApp.class), open(YAAddDynamic.class),
                open(YABlocked.class), open(YACompleteinformation.class, "phone", "13700000000", "password", PASSWORD),
                open(YADynamicDetailsAc.class, "dynamicDetailsInfo", post()), open(YALogInCodeAc.class),
                open(YALogInPsdAc.class), open(YAPersonalProfileAct.class, "title", "昵称", "content", "阿远", "isNameOrDesc", true),
                open(YARepoetAc.class, "type", 1, "username", "阿远"),
                open(YASendMsgAc.class, "phone", "18612345604", "head", "", "username", "阿远"),
                open(YASettingAc.class), open(YaAboutAct.class), open(YaBoxActivity.class, "used", "0"),
                open(YaEliminationActivity.class), open(YaLguessAc.class), open(YaRiJi3Activity.class),
                open(YaWanTuActivity.class), open(YoungActivity.class), open(YaDatingActivity.class)};
        for (Activity a : screens) {
            // A screen fails if it finished during start-up or shows no text at all.
            assertFalse(a.getClass().getSimpleName(), a.isFinishing() || texts(a.getWindow().getDecorView()).isEmpty());
        }
        YaDatingActivity lobby = (YaDatingActivity) screens[screens.length - 1];
        int n = 0;
        for (androidx.fragment.app.Fragment f : lobby.getSupportFragmentManager().getFragments()) {
            // Counts lobby fragments that are YABaseFragment, attached and holding a view; all
            // five tabs must have been built.
            if (f instanceof YABaseFragment && f.isAdded() && f.getView() != null) n++;
        }
        assertEquals(5, n);
    }

    @Test
    public void mainShowsDestinationsRewardsAndCounters() {
        Activity m = startMain();
        // Each destination and reward view must be visible and hold some text.
        for (int id : new int[]{R.id.gugong, R.id.tv_mount_emei, R.id.tv_shennongjia, R.id.tv_hukou_waterfall,
                R.id.tv_victoria_harbour, R.id.tv_lingqu, R.id.tv_lingqu2, R.id.tv_lingqu3, R.id.tv_lingqu4}) {
            View v = m.findViewById(id);
            assertTrue(v.isShown() && !texts(v).isEmpty());
        }
        assertEquals("0", ((TextView) m.findViewById(R.id.not_used)).getText().toString());
        assertTrue(m.findViewById(R.id.used).isShown() && m.findViewById(R.id.not_used).isShown());
        assertEquals("0", ((TextView) m.findViewById(R.id.used)).getText().toString());
    }

    private static int centre(Drawable d) {
        // Draws at intrinsic size and samples the middle pixel. A drawable with no intrinsic size
        // makes createBitmap throw.
        Bitmap b = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        d.setBounds(0, 0, b.getWidth(), b.getHeight());
        d.draw(new Canvas(b));
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    @Test
    public void likedHeartLooksDifferent() {
        TextView like = open(YADynamicDetailsAc.class, "dynamicDetailsInfo", post()).findViewById(R.id.tv_likeBtn);
        int before = centre(like.getCompoundDrawables()[0]);
        like.performClick();
        // The like toggle must change the drawn heart's centre colour, not only its resource.
        assertNotEquals(before, centre(like.getCompoundDrawables()[0]));
    }

    @Test
    public void soulMatchFindsUserOfChosenSex() throws Exception {
        LaSoulActivity a = fromHome(R.id.iv_soul, LaSoulActivity.class);
        // Matching with no sex chosen must toast and leave the screen open.
        toasts(a, R.id.tv_btn, "请选择性别");
        for (int id : new int[]{R.id.soul_sex, R.id.soul_age, R.id.soul_target}) {
            a.findViewById(id).performClick();
            AlertDialog picker = (AlertDialog) latestDialog();
            // In each picker, item 1 is checked and then confirmed; for sex that gives "女".
            shadowOf(picker).clickOnItem(1);
            picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle(0);
        }
        assertEquals("女", ((TextView) a.findViewById(R.id.soul_sex)).getText().toString());
        Dialog picker = latestDialog();
        View match = a.findViewById(R.id.tv_btn);
        match.performClick();
        assertFalse(match.isEnabled());
        // The match result arrives off the main looper, so this polls up to 150 × 100 ms until a
        // new dialog replaces the last picker.
        for (int i = 0; i < 150 && latestDialog() == picker; i++) {
            Thread.sleep(100);
            idle(0);
        }
        assertTrue(match.isEnabled());
        String shown = dialogText();
        YaUserDataModel hit = null;
        for (YaUserDataModel u : YaUserGsonUtil.userData(new GetJsonDataUtil().getJson(app(), "user_data.json"))) {
            // Finds the shown user by nickname, two spaces and age in the dialog text; sex 2 is
            // expected for the chosen "女".
            if (shown.contains(u.getNickname() + "  " + u.getAge())) hit = u;
        }
        assertEquals(shown, 2, hit.getSex());
        Dialog result = latestDialog();
        // A second match is started and the screen finished; 5.5 s later no newer dialog may have
        // appeared.
        match.performClick();
        a.finish();
        Thread.sleep(5500);
        idle(0);
        assertSame(result, latestDialog());
    }

    @Test
    public void randomUserDialogOpensProfileAndChat() {
        Intent in = null;
        for (Class<?> target : new Class<?>[]{YAUserInfoAc.class, YASendMsgAc.class}) {
            // The second pass restarts the screen with the first pass's intent, so both buttons
            // are checked on the same kind of launch.
            YaWanTuActivity a = in == null ? fromHome(R.id.iv_wantu, YaWanTuActivity.class) : start(YaWanTuActivity.class, in);
            in = a.getIntent();
            a.findViewById(R.id.love).performClick();
            Dialog d = latestDialog();
            String nick = ((TextView) d.findViewById(R.id.tv_text)).getText().toString();
            // Left opens the profile and right opens chat. Either way the phone extra must belong
            // to the nickname shown, and the screen finishes.
            d.findViewById(target == YAUserInfoAc.class ? R.id.tv_left : R.id.tv_right).performClick();
            Intent i = shadowOf(a).getNextStartedActivity();
            assertEquals(target.getName(), i.getComponent().getClassName());
            assertEquals(nick, UserDbController.getInstance(app()).searchGetUserInfo(i.getStringExtra("phone")).getNickname());
            assertTrue(a.isFinishing());
        }
    }

    @Test
    public void nearbyUsersEndTheirLocationRequestOnAFix() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        open(YAFeaturedUserAc.class, "dataType", "附近的人");
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        // Opening the "附近的人" list registers exactly one network location request, and the first
        // simulated fix must remove it.
        assertEquals(1, shadowOf(lm).getLocationRequests(LocationManager.NETWORK_PROVIDER).size());
        shadowOf(lm).simulateLocation(new Location(LocationManager.NETWORK_PROVIDER));
        idle(0);
        assertEquals(0, shadowOf(lm).getLocationRequests(LocationManager.NETWORK_PROVIDER).size());
    }

    @Test
    public void youthDiaryAddsMyEntry() {
        YoungActivity a = fromHome(R.id.iv_young, YoungActivity.class);
        a.findViewById(R.id.tv_btn).performClick();
        Dialog d = latestDialog();
        ((EditText) d.findViewById(R.id.et_input)).setText("今天去爬山");
        d.findViewById(R.id.tv_right).performClick();
        idle(100);
        String shown = texts(a.findViewById(R.id.RecycleView_elimination));
        // After sending, the list shows the new entry and "山间小鹿".
        assertTrue(shown, shown.contains("今天去爬山") && shown.contains("山间小鹿"));
    }

    @Test
    public void timeCapsuleOpensUsersCapsule() throws Exception {
        YaTimeActivity a = fromHome(R.id.iv_time, YaTimeActivity.class);
        RecyclerView list = a.findViewById(R.id.recyclerView);
        list.getChildAt(0).findViewById(R.id.ll_subBtn).performClick();
        // The first stored user is expected to be the one behind the first row.
        UserInfo u = UserDbController.getInstance(app()).searchAll().get(0);
        YaEliminationActivity e = next(a, YaEliminationActivity.class);
        assertEquals(u.getHeadimg(), e.getIntent().getStringExtra("setIcon_qg"));
        assertEquals(u.getNickname(), ((TextView) e.findViewById(R.id.elimination_name)).getText().toString());
        assertEquals(u.getDesc(), ((TextView) e.findViewById(R.id.elimination_signature)).getText().toString());
        ImageView icon = e.findViewById(R.id.elimination_icon_qg);
        assertTrue(icon.isShown());
        // Loads the same asset directly by stripping the asset URL prefix. A white centre would
        // make the later comparison too weak, so it is ruled out first.
        int colour = centre(Drawable.createFromStream(app().getAssets().open(u.getHeadimg().replace("file:///android_asset/", "")), null));
        assertNotEquals(Color.WHITE, colour);
        // The icon loads asynchronously, so this polls up to 100 × 50 ms before comparing pixels.
        for (int i = 0; i < 100 && icon.getDrawable() == null; i++) {
            Thread.sleep(50);
            idle(0);
        }
        assertEquals(colour, centre(icon.getDrawable()));
    }

    @Test
    public void worryDiaryChainEndsWithQuestionnaire() {
        YaLguessAc a = fromHome(R.id.iv_tuba, YaLguessAc.class);
        toasts(a, R.id.tv_btn, "请输入内容");
        type(a, "有点烦");
        YaRiJi2Activity b = next(a, YaRiJi2Activity.class);
        toasts(b, R.id.tv_btn, "请输入内容");
        type(b, "考试没考好");
        YaRiJi3Activity c = next(b, YaRiJi3Activity.class);
        // A separate instance checks that the back arrow finishes the screen, without disturbing
        // c.
        YaRiJi3Activity back = open(YaRiJi3Activity.class);
        back.findViewById(R.id.iv_back).performClick();
        assertTrue(back.isFinishing());
        GridView grid = c.findViewById(R.id.gridView);
        assertEquals(1, grid.getAdapter().getCount());
        assertTrue(grid.getChildCount() > 0);
        toasts(c, R.id.tv_btn, "请输入内容");
        type(c, "想开了");
        YaJieYouWenJuanActivity q = next(c, YaJieYouWenJuanActivity.class);
        for (int rg : new int[]{R.id.rg_1, R.id.rg_2, R.id.rg_3}) {
            // Every pass checks the toast before answering, so it must still show with one or two
            // of the three groups answered.
            toasts(q, R.id.tv_btn, "请回答所有问题");
            ((ViewGroup) q.findViewById(rg)).getChildAt(0).performClick();
        }
        q.findViewById(R.id.tv_btn).performClick();
        assertEquals("感谢您的参与", ShadowToast.getTextOfLatestToast());
        assertTrue(q.isFinishing());
    }

    @Test
    public void publicCalls() throws Exception {
        // Null and short input both give null. A 16-character input gives 45 characters ending in
        // a newline, and the same input gives the same output.
        assertNull(main.Encrypts(null));
        assertNull(main.Encrypts("short"));
        String out = main.Encrypts("abcdefghijklmnop");
        assertEquals(45, out.length());
        assertTrue(out.endsWith("\n"));
        assertEquals(out, main.Encrypts("abcdefghijklmnop"));
        assertEquals("1.0", YaAboutAct.getAppVersionName(app()));
    }
}
