/*
 * Robolectric tests that drive the password login, SMS-code login, registration, profile and
 * agreement screens through their views. They check toasts, dialogs, started intents and the
 * stored session phone. The shared state (seed phone, password, looper idling, latest dialog, text
 * collection) comes from TestSupport. The small static helpers here start an activity, fill a
 * field, click and read the latest toast, and pop the next started intent. setUp resets the app
 * manager and starts the main screen, then waits until that screen has launched another activity,
 * so the seed data exists before each test.
 */
package com.brabevia.a.library;

import static com.brabevia.a.library.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.TextView;

import com.brabevia.a.library.db.PreferencesUtils;
import com.brabevia.a.library.db.UserDbController;
import com.brabevia.a.library.dialog.YaStatisticsTimeChoiceDialog;
import com.brabevia.a.library.ui.act.*;
import com.brabevia.a.library.ui.ent.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * A phone the seed data does not contain, used to reach the unregistered-phone and
     * registration paths.
     */
    static final String NEW_PHONE = "13700000001";
    YAAMainActivity main;

    @Before
    public void setUp() throws Exception {
        main = freshMain();
    }

    /**
     * Polls up to 100 times, 20 ms apart (about 2 s in all), and stops once main has started an
     * activity. The check itself takes that intent off the shadow's queue, so later next() calls
     * see only newer launches.
     */
    static YAAMainActivity freshMain() throws Exception {
        resetAppManager();
        YAAMainActivity main = startMain();
        for (int i = 0; i < 100 && shadowOf(main).getNextStartedActivity() == null; i++) {
            Thread.sleep(20); // its onResume opens the login from a timer thread
            idle(0);
        }
        return main;
    }

    /**
     * setup() runs create through resume and makes the activity visible. A null intent is replaced
     * by a plain explicit intent for the class.
     */
    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent == null ? new Intent(app(), cls) : intent).setup().get();
    }

    static void set(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /**
     * Returns the latest toast text. A click that shows no toast still returns the previous one,
     * which is why a test clears the toasts before checking a repeated message.
     */
    static String click(Activity a, int id) {
        a.findViewById(id).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Takes the next started intent off the queue and asserts its target class. The intent is
     * returned so callers can read its extras or start it.
     */
    static Intent next(Activity a, Class<?> expected) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The code the SMS stand-in last sent. */
    static String sentCode() {
        List<ShadowLog.LogItem> sent = ShadowLog.getLogsForTag("SmsCodeSender");
        // Reads the six characters at offsets 5 to 10 of the newest SmsCodeSender log message. The
        // sender's message layout must keep the code at that position.
        return sent.get(sent.size() - 1).msg.substring(5, 11);
    }

    /**
     * All texts in the latest dialog's window, for substring checks on its message.
     */
    static String dialogTexts() {
        return texts(latestDialog().getWindow().getDecorView());
    }

    /**
     * Each click fixes only one input, so each toast proves that the checks before it passed:
     * empty phone, malformed phone, empty password, then the unticked agreement. The final login
     * stores the seed phone and finishes the screen without starting a second main screen.
     */
    @Test
    public void passwordLoginToastsInOrderThenSeedSignsInWithoutSecondMain() {
        YALogInPsdAc login = start(YALogInPsdAc.class, null);
        assertEquals("请输入手机号", click(login, R.id.tv_okBtn));
        set(login, R.id.et_text1, "1234567");
        assertEquals("请输入正确手机号", click(login, R.id.tv_okBtn));
        set(login, R.id.et_text1, SEED_PHONE);
        assertEquals("请输入密码", click(login, R.id.tv_okBtn));
        set(login, R.id.et_text2, PASSWORD);
        assertEquals("请勾选同意并认真阅读用户协议和隐私政策", click(login, R.id.tv_okBtn));
        ((CheckBox) login.findViewById(R.id.checkBox)).setChecked(true);
        login.findViewById(R.id.tv_okBtn).performClick();
        // The delay is checked from both sides: after 2900 ms the phone is still empty, and 100 ms
        // more completes the sign-in.
        idle(2900);
        assertEquals("", PreferencesUtils.getPhone());
        idle(100);
        assertEquals(SEED_PHONE, PreferencesUtils.getPhone());
        assertTrue(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void unknownPhoneOffersRegistrationAndWrongPasswordSaysSo() {
        YALogInPsdAc login = start(YALogInPsdAc.class, null);
        set(login, R.id.et_text1, NEW_PHONE);
        set(login, R.id.et_text2, PASSWORD);
        ((CheckBox) login.findViewById(R.id.checkBox)).setChecked(true);
        login.findViewById(R.id.tv_okBtn).performClick();
        // After 1500 ms the not-registered dialog is up. Its right button opens registration with
        // the typed phone in the phoneTxt extra.
        idle(1500);
        assertTrue(dialogTexts().contains("当前手机号未注册过，是否前去注册吗？"));
        latestDialog().findViewById(R.id.tv_right).performClick();
        assertEquals(NEW_PHONE, next(login, YARegisterCodeAc.class).getStringExtra("phoneTxt"));

        set(login, R.id.et_text1, SEED_PHONE);
        set(login, R.id.et_text2, "wrong1");
        // The same screen is reused with a wrong password. The error dialog appears, nothing is
        // stored and the screen stays open.
        login.findViewById(R.id.tv_okBtn).performClick();
        idle(3000);
        assertTrue(dialogTexts().contains("密码有误，请重新输入"));
        assertEquals("", PreferencesUtils.getPhone());
        assertFalse(login.isFinishing());
    }

    /**
     * Requesting a code disables the button for its countdown and logs the target phone. A
     * five-digit code is refused, and so is a six-digit code one above the sent one. Only the sent
     * code signs in.
     */
    @Test
    public void smsCodeLoginCountsDownSendsCodeAndSignsIn() {
        YALogInCodeAc login = start(YALogInCodeAc.class, null);
        TextView getCode = login.findViewById(R.id.tv_getCodeBtn);
        set(login, R.id.et_text1, SEED_PHONE);
        getCode.performClick();
        idle(1000);
        assertFalse(getCode.isEnabled());
        assertTrue(ShadowLog.getLogsForTag("SmsCodeSender").get(0).msg.endsWith(SEED_PHONE));
        ((CheckBox) login.findViewById(R.id.checkBox)).setChecked(true);
        set(login, R.id.et_text2, "12345");
        assertEquals("请输入正确的验证码", click(login, R.id.tv_okBtn));
        set(login, R.id.et_text2, String.format("%06d", (Integer.parseInt(sentCode()) + 1) % 1000000));
        // Cleared so that the toast read next is the one this click shows, since the expected text
        // matches the previous toast. The code typed above is the sent code plus one, padded to
        // six digits: 000123 becomes 000124, and 999999 wraps to 000000.
        ShadowToast.reset();
        assertEquals("请输入正确的验证码", click(login, R.id.tv_okBtn));
        set(login, R.id.et_text2, sentCode());
        login.findViewById(R.id.tv_okBtn).performClick();
        idle(3000);
        assertEquals(SEED_PHONE, PreferencesUtils.getPhone());
        assertTrue(login.isFinishing());
    }

    /**
     * Asking for a code with an already registered phone is refused. A new phone with the sent
     * code and a password moves on to the profile screen. There, a nickname, the birthday picked
     * in the date dialog and the rb_2 option store sex 2 and a password that does not hold the
     * plain text. The session then signs in, the main screen opens, and both screens finish.
     */
    @Test
    public void registerThenCompleteInfoLandsOnMainSignedIn() {
        main.finish();
        Intent intent = new Intent(app(), YARegisterCodeAc.class).putExtra("phoneTxt", SEED_PHONE);
        YARegisterCodeAc register = start(YARegisterCodeAc.class, intent);
        assertEquals(SEED_PHONE, ((TextView) register.findViewById(R.id.et_text1)).getText().toString());
        assertEquals("该手机号已注册，请直接登录", click(register, R.id.tv_getCodeBtn));
        set(register, R.id.et_text1, NEW_PHONE);
        register.findViewById(R.id.tv_getCodeBtn).performClick();
        set(register, R.id.et_text2, sentCode());
        set(register, R.id.et_text3, "pw1234");
        assertEquals("请勾选同意并认真阅读用户协议和隐私政策", click(register, R.id.tv_okBtn));
        ((CheckBox) register.findViewById(R.id.checkBox)).setChecked(true);
        register.findViewById(R.id.tv_okBtn).performClick();
        // The started intent is passed to a newly built activity, as the system would deliver it.
        YACompleteinformation info = start(YACompleteinformation.class, next(register, YACompleteinformation.class));

        set(info, R.id.et_text1, "新来的");
        assertEquals("请选择您的生日", click(info, R.id.tv_okBtn));
        // Tapping the birthday field opens the date dialog. Its OK button writes the picked date
        // back as yyyy-MM-dd.
        info.findViewById(R.id.et_text2).performClick();
        assertTrue(latestDialog() instanceof YaStatisticsTimeChoiceDialog);
        ((DatePicker) latestDialog().findViewById(R.id.dp_date)).updateDate(2000, 0, 1);
        latestDialog().findViewById(R.id.tv_ok).performClick();
        assertEquals("2000-01-01", ((TextView) info.findViewById(R.id.et_text2)).getText().toString());
        info.findViewById(R.id.rb_2).performClick();
        info.findViewById(R.id.tv_okBtn).performClick();
        idle(3000);
        UserInfo user = UserDbController.getInstance(app()).searchGetUserInfo(NEW_PHONE);
        assertEquals("新来的|2", user.getNickname() + "|" + user.getSex());
        assertFalse(user.getPassword().contains("pw1234"));
        // The age counts the birth year itself: current year − 2000 + 1.
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) + 1 - 2000, user.getAge());
        assertEquals(NEW_PHONE, PreferencesUtils.getPhone());
        next(info, YAAMainActivity.class);
        assertTrue(register.isFinishing() && info.isFinishing());
    }

    /**
     * Every listed screen has an agreement link and a privacy link. Each must open the web screen
     * with the matching title and load the matching bundled asset page.
     */
    @Test
    public void agreementAndPrivacyOpenAssetPagesFromEveryScreen() throws Exception {
        // Each row holds the screen class, its agreement link id and its privacy link id. The ids
        // differ between screens.
        Object[][] screens = {
                {YALogInPsdAc.class, R.id.tv_tetx1, R.id.tv_tetx2},
                {YALogInCodeAc.class, R.id.tv_tetx1, R.id.tv_tetx2},
                {YARegisterCodeAc.class, R.id.tv_tetx1, R.id.tv_tetx2},
                {YASettingAc.class, R.id.tv_xyBtn, R.id.tv_ysBtn},
                {YAAboutApp.class, R.id.tv_xyBtn, R.id.tv_ysBtn},
                {YaAboutAct.class, R.id.user_xieyi_layout, R.id.user_sxieyi_layout}};
        String[][] pages = {{"用户协议", "user_agreement.html"}, {"隐私政策", "privacy_policy.html"}};
        for (Object[] s : screens) {
            @SuppressWarnings("unchecked")
            Activity screen = start((Class<Activity>) s[0], null);
            for (int i = 0; i < 2; i++) {
                // s[1] and s[2] line up with pages[0] and pages[1].
                click(screen, (Integer) s[i + 1]);
                YAWebViewActivity web = start(YAWebViewActivity.class, next(screen, YAWebViewActivity.class));
                assertEquals(pages[i][0], ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
                assertEquals("file:///android_asset/" + pages[i][1],
                        shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
                // open throws if the asset is absent, so this also checks that the file ships with
                // the app.
                app().getAssets().open(pages[i][1]).close();
            }
        }
    }
}
