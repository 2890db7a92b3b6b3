/*
 * Robolectric tests for the settings area: the blacklist, the two about screens, editing the
 * nickname, reporting a user and sending feedback. Each test begins on a fresh main screen, signed
 * in as the seeded user, with the settings screen already started. Screens are not opened by
 * Android navigation. A test clicks a button, takes the intent the current screen started through
 * `next`, and builds the target activity from it with `start`. Results are checked in the UI and
 * also in the stored state, through `UserDbController` and `PreferencesUtils`. `idle` runs the
 * main looper's delayed tasks before each check that depends on them.
 */
package com.brabevia.a.library;

import static com.brabevia.a.library.AccountTest.*;
import static com.brabevia.a.library.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brabevia.a.library.db.PreferencesUtils;
import com.brabevia.a.library.db.UserDbController;
import com.brabevia.a.library.ui.act.*;
import com.brabevia.a.library.ui.ent.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Phone of another seeded user, the one the blacklist test blocks and then unblocks.
     */
    static final String OTHER = "13912345602";
    UserDbController users;
    /**
     * A new instance is started in `setUp` for every test, so no test sees another's screen.
     */
    YASettingAc settings;

    @Before
    public void setUp() throws Exception {
        // `signIn` reads the user from the user database, so it comes after the main screen has
        // been brought up.
        freshMain();
        signIn(SEED_PHONE);
        users = UserDbController.getInstance(app());
        settings = start(YASettingAc.class, null);
    }

    /**
     * Scans every user returned by `searchAll` and returns true on the first phone match. The
     * blacklist test uses this to show that blocked users are left out of that list.
     */
    boolean listed(String phone) {
        for (UserInfo u : users.searchAll()) {
            if (u.getPhone().equals(phone)) return true;
        }
        return false;
    }

    @Test
    public void blacklistShowsBlockedUserAndUnblockBringsThemBack() {
        UserInfo me = users.searchGetUserInfo(SEED_PHONE);
        // The block list is a string of phones, each followed by a comma, so one blocked user
        // gives the phone plus ",".
        me.setBlockUserPhone(OTHER + ",");
        users.update(app(), me);
        // After the update, the blocked phone no longer appears in `searchAll`.
        assertFalse(listed(OTHER));
        click(settings, R.id.tv_blockBtn);
        YABlocked blocked = start(YABlocked.class, next(settings, YABlocked.class));
        // Gives the blocked list's delayed loading up to 2 s to run before the rows are counted.
        idle(2000);
        RecyclerView list = blocked.findViewById(R.id.recyclerView);
        assertEquals(1, list.getChildCount());
        assertTrue(texts(list).contains("海边的风"));
        // A long press on the only row opens the confirmation dialog for removing that user.
        list.getChildAt(0).performLongClick();
        assertTrue(dialogTexts().contains("确定把 “海边的风“ 移出黑名单?"));
        // `tv_right` is the dialog's confirm button.
        latestDialog().findViewById(R.id.tv_right).performClick();
        idle(2000);
        // With its only entry gone, the list is hidden and the empty-data view is shown. The
        // stored block string goes from one phone plus comma to "".
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, blocked.findViewById(R.id.tv_nullData).getVisibility());
        assertEquals("", PreferencesUtils.getBlockUserPhone());
        assertTrue(listed(OTHER));
    }

    @Test
    public void aboutScreensShowIconAndVersionAndOpenFeedback() {
        click(settings, R.id.tv_aboutBtn);
        YAAboutApp about = start(YAAboutApp.class, next(settings, YAAboutApp.class));
        ImageView logo = about.findViewById(R.id.rv_logoImg);
        // The shadow drawable records the resource it was loaded from, which proves the logo is
        // the launcher icon.
        assertEquals(R.mipmap.ic_launcher, shadowOf(logo.getDrawable()).getCreatedFromResId());
        assertEquals("V1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        click(about, R.id.tv_fkBtn);
        // Checks only that the feedback screen was started.
        next(about, YAFeedbackAc.class);
        // A second about screen, started without an intent, whose whole window text must include
        // the version label.
        YaAboutAct about2 = start(YaAboutAct.class, null);
        assertTrue(texts(about2.getWindow().getDecorView()).contains("版本1.0"));
    }

    @Test
    public void editMyNicknameSavesAndShowsOnReturn() {
        click(settings, R.id.iv_editInfoBtn);
        ActivityController<YAEditAboutMeAc> edit =
                Robolectric.buildActivity(YAEditAboutMeAc.class, next(settings, YAEditAboutMeAc.class)).setup();
        TextView name = edit.get().findViewById(R.id.tv_nameBtn);
        assertEquals("山间小鹿", name.getText().toString());
        name.performClick();
        Intent intent = next(edit.get(), YAPersonalProfileAct.class);
        // The extra must be true for the profile editor to edit the nickname.
        assertTrue(intent.getBooleanExtra("isNameOrDesc", false));
        YAPersonalProfileAct profile = start(YAPersonalProfileAct.class, intent);
        assertEquals("山间小鹿", ((TextView) profile.findViewById(R.id.et_txt)).getText().toString());
        set(profile, R.id.et_txt, "新昵称");
        profile.findViewById(R.id.tv_btn).performClick();
        // Runs the delayed save, toast and finish triggered by the submit button.
        idle(1500);
        assertEquals("更新成功!", ShadowToast.getTextOfLatestToast());
        assertTrue(profile.isFinishing());
        UserInfo me = users.searchGetUserInfo(SEED_PHONE);
        // Both fields are joined into one string so a single assertion shows the nickname changed
        // and the description did not.
        assertEquals("新昵称|喜欢一个人去看山", me.getNickname() + "|" + me.getDesc());
        // `name` is still the same view object, so its new text shows that the resume path
        // reloaded the user.
        edit.pause().resume();
        assertEquals("新昵称", name.getText().toString());
        assertEquals("喜欢一个人去看山", ((TextView) edit.get().findViewById(R.id.tv_descBtn)).getText().toString());
    }

    @Test
    public void reportNeedsATypeThenConfirmsAndCloses() {
        // The username given here appears in the confirmation text checked further down.
        Intent intent = new Intent(app(), YARepoetAc.class).putExtra("type", 1).putExtra("username", "海边的风");
        YARepoetAc report = start(YARepoetAc.class, intent);
        View submit = report.findViewById(R.id.tv_btn);
        ((ScrollView) submit.getParent().getParent()).scrollTo(0, submit.getBottom());
        Rect seen = new Rect();
        assertTrue(submit.getGlobalVisibleRect(seen) && seen.height() == submit.getHeight());
        // With no type checked, `click` is expected to give back the prompt asking the user to
        // choose a report type.
        assertEquals("请选择举报类型", click(report, R.id.tv_btn));
        ((CheckBox) report.findViewById(R.id.cb3)).setChecked(true);
        click(report, R.id.tv_btn);
        assertTrue(dialogTexts().contains("确定举报 “海边的风“ 用户的动态内容?"));
        latestDialog().findViewById(R.id.tv_right).performClick();
        // The success toast and the finish only appear after this delay.
        idle(3000);
        assertEquals("已成功举报该用户发布的动态，请耐心等待客服反馈", ShadowToast.getTextOfLatestToast());
        assertTrue(report.isFinishing());
    }

    @Test
    public void feedbackNeedsTextThenReturnsStrategy() {
        YAFeedbackAc feedback = start(YAFeedbackAc.class, null);
        // Submitting an empty text must give back the prompt asking for feedback content.
        assertEquals("请输入反馈内容", click(feedback, R.id.tv_btn));
        set(feedback, R.id.et_txt, "很好用");
        feedback.findViewById(R.id.tv_btn).performClick();
        // The result and the finish are delayed, so the screen is still open right after the click
        // and only closes after `idle`.
        assertFalse(feedback.isFinishing());
        idle(1500);
        assertEquals(Activity.RESULT_OK, shadowOf(feedback).getResultCode());
        // The result intent carries `strategy` set to true, which the caller of this screen can
        // read.
        assertTrue(shadowOf(feedback).getResultIntent().getBooleanExtra("strategy", false));
        assertTrue(feedback.isFinishing());
    }
}
