/*
 * Drives the account screens end to end under Robolectric against the API server replacement. It
 * covers the splash countdown and its ad, the guide, registering and resetting a password with SMS
 * codes, logging in, choosing a user type, changing the password, and logging out or cancelling
 * the account from settings. Each test builds activities directly, taps views, then reads toasts,
 * started intents and stored data. The helpers at the end share one pattern: act, let the main
 * looper run briefly, then wait on a condition. Tests that need an account call AppRunner.signUp,
 * which returns its phone; fresh numbers come from the shared phones counter.
 */
package com.lanvania.one.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvania.framework.util.DataUtil;
import com.lanvania.framework.util.LoginInfo;
import com.lanvania.framework.util.MemberInfo;
import com.lanvania.framework.util.SPUtils;
import com.lanvania.one.AppRunner;
import com.lanvania.one.MiraApplication;
import com.lanvania.one.R;
import com.lanvania.one.model.request.GetContentListRequest;
import com.lanvania.one.net.HttpRepository;
import com.lanvania.one.util.Configuration;
import com.lanvania.one.view.activity.AdWebViewAct;
import com.lanvania.one.view.activity.GetCurriculumAct;
import com.lanvania.one.view.activity.GuideAct;
import com.lanvania.one.view.activity.LaunchAct;
import com.lanvania.one.view.activity.LecturerApplication;
import com.lanvania.one.view.activity.LoginAct;
import com.lanvania.one.view.activity.MainAct;
import com.lanvania.one.view.activity.ModifyPasswordAct;
import com.lanvania.one.view.activity.ProfessionalAct;
import com.lanvania.one.view.activity.RegisterAct;
import com.lanvania.one.view.activity.SetPasswordAct;
import com.lanvania.one.view.activity.SetmealDetailsAct;
import com.lanvania.one.view.activity.SettingAct;
import com.lanvania.one.view.activity.SucceedAct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Start of the phone numbers handed out by nextPhone. nanoTime % 1000000 is 0..999999, and
     * times 100 that gives 0..99999900, so the start is a multiple of 100 between 13600000000 and
     * 13699999900. For example, a remainder of 123456 gives 13612345600. Runs starting at
     * different multiples get 100 consecutive numbers each before they could meet. The field is
     * static, so every test in the class draws from one sequence.
     */
    private static long phones = 13600000000L + System.nanoTime() % 1000000 * 100;

    @Before
    public void server() {
        // Obtains the API server replacement before each test so the screens' requests have a
        // server to reach. The returned instance is not kept; tests that change the server fetch
        // it again.
        AppRunner.server();
    }

    @Test
    public void appStartCountsDownDownloadsTheAdAndOpensLogin() {
        Application app = RuntimeEnvironment.getApplication();
        // The manifest's application class is the one created, and its static context points back
        // to it.
        assertTrue(app instanceof MiraApplication);
        assertEquals(app, MiraApplication.getAppContext());
        File saved = new File(Configuration.getHomeImagPath() + "shanping.jpg");
        // Removed first so the later wait on its length proves the splash image was downloaded
        // during this run, not left from an earlier one.
        saved.delete();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(LaunchAct.class, launch).setup().get();
        TextView skip = splash.findViewById(R.id.skip_text);
        assertEquals("跳过3s", skip.getText().toString());
        // One second of looper time must move the label from 3s to 2s, so the countdown ticks once
        // a second.
        AppRunner.idle(1000);
        assertEquals("跳过2s", skip.getText().toString());
        AppRunner.waitFor(() -> saved.length() > 0);
        AppRunner.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        // The next screen opens only once the label has reached 0s.
        assertEquals("跳过0s", skip.getText().toString());
        assertEquals(LoginAct.class.getName(), started().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // backing out of the splash before the countdown ends opens nothing
        Robolectric.buildActivity(LaunchAct.class, launch).setup().pause().stop().destroy();
        // Five seconds is longer than the whole countdown. getNextStartedActivity also consumes
        // the queue, so the null means the destroyed splash started nothing.
        AppRunner.idle(5000);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void skipAndAdTapsWhenLoggedIn() {
        // Signing up first gives a logged-in account, which is why skipping leads to MainAct
        // rather than LoginAct.
        AppRunner.signUp();
        Application app = RuntimeEnvironment.getApplication();
        Activity splash = Robolectric.buildActivity(LaunchAct.class).setup().get();
        click(splash.findViewById(R.id.skip_text));
        assertEquals(MainAct.class.getName(), started().getComponent().getClassName());
        // Lets the countdown of the skipped splash run out, to show that skipping stops it from
        // opening MainAct a second time.
        AppRunner.idle(5000);
        assertNull("the countdown opened a second screen", shadowOf(app).getNextStartedActivity());

        // the seeded ad links a package (route 2)
        splash = Robolectric.buildActivity(LaunchAct.class).setup().get();
        View ad = splash.findViewById(R.id.image_bg);
        // The ad only becomes tappable once its click listener is set, so the tap waits for that
        // first.
        AppRunner.waitFor(ad::hasOnClickListeners);
        click(ad);
        Intent setmeal = started(); // the latest first: the package over MainAct
        assertEquals(SetmealDetailsAct.class.getName(), setmeal.getComponent().getClassName());
        assertEquals(MainAct.class.getName(), started().getComponent().getClassName());
        assertEquals("p1", setmeal.getStringExtra("prod_id"));
        // The package ad hands on the product id from the seeded link, p1, and allows clicks on
        // the package screen.
        assertTrue(setmeal.getBooleanExtra("canClick", false));

        // an ad linking a web page (route 1)
        ApiServer server = AppRunner.server();
        String page = server.getBaseUrl() + "files/recommend.html";
        // Switches the splash ad to route 1 with a page on the server itself. The finally block
        // puts back the seeded route 2 with p1, so later tests see the usual ad even if this part
        // fails.
        server.setSplashLink("1", page);
        try {
            splash = Robolectric.buildActivity(LaunchAct.class).setup().get();
            View ad1 = splash.findViewById(R.id.image_bg);
            AppRunner.waitFor(ad1::hasOnClickListeners);
            click(ad1);
        } finally {
            server.setSplashLink("2", "p1");
        }
        AdWebViewAct web = (AdWebViewAct) AppRunner.next();
        assertEquals(MainAct.class.getName(), started().getComponent().getClassName());
        // The web screen loads exactly the URL the ad linked.
        assertEquals(page, shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void guideLeadsToLoginAndRegister() {
        GuideAct guide = Robolectric.buildActivity(GuideAct.class).setup().get();
        click(guide.findViewById(R.id.btnLogin));
        assertEquals(LoginAct.class.getName(), started().getComponent().getClassName());
        click(guide.findViewById(R.id.btRegister));
        Intent register = started();
        assertEquals(RegisterAct.class.getName(), register.getComponent().getClassName());
        // The guide opens RegisterAct with flag true, the extra that other tests use to pick the
        // register form rather than the password reset form.
        assertTrue(register.getBooleanExtra("flag", false));
    }

    @Test
    public void registerWithSmsCodeOpensUserType() {
        String phone = nextPhone();
        RegisterAct register = Robolectric.buildActivity(RegisterAct.class, new Intent().putExtra("flag", true)).setup().get();
        assertTrue(AppRunner.texts(register).contains("注册"));
        ((EditText) register.findViewById(R.id.phone)).setText(phone);
        TextView send = register.findViewById(R.id.tv_dianji);
        click(send);
        // Sending the code starts a resend countdown. The button text ends in its seconds suffix
        // and the button stays unclickable until the countdown ends.
        AppRunner.waitFor(() -> send.getText().toString().endsWith("s重新发送"));
        assertFalse(send.isClickable());
        click(register.findViewById(R.id.img_isAagre));
        ((EditText) register.findViewById(R.id.yanzhengma)).setText(AppRunner.server().smsCode(phone, "register"));
        ((EditText) register.findViewById(R.id.mima)).setText("123456");
        click(register.findViewById(R.id.zhuce));
        assertEquals(LecturerApplication.class.getName(), started().getComponent().getClassName());
        assertEquals(phone, DataUtil.getPhone(register));
        // The default passed is true, so the assertion only passes if the app actually stored
        // false under this key.
        assertFalse(SPUtils.getSharedBooleanData(register, "sp_key_choose_identity", true));
        // Sixty seconds of main looper time lets the resend countdown finish, after which the
        // button text resets and it can be clicked again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("重新获取验证码", send.getText().toString());
        assertTrue(send.isClickable());
    }

    @Test
    public void registerChecksPhoneAgreementCodeAndPassword() {
        RegisterAct register = Robolectric.buildActivity(RegisterAct.class, new Intent().putExtra("flag", true)).setup().get();
        // The checks run in order: phone, then agreement, then code, then password length. Each
        // toast appears only once the earlier fields pass.
        assertEquals("请输入手机号", toast(register.findViewById(R.id.tv_dianji)));
        View submit = register.findViewById(R.id.zhuce);
        assertEquals("请同意用户协议和隐私政策", toast(submit));
        click(register.findViewById(R.id.img_isAagre));
        assertEquals("验证码不得为空", toast(submit));
        ((EditText) register.findViewById(R.id.yanzhengma)).setText("123456");
        ((EditText) register.findViewById(R.id.mima)).setText("12345");
        assertEquals("密码不得小于6位", toast(submit));
        // None of the failed submissions opened a screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void resetPasswordWithSmsCodeOpensSucceed() {
        String phone = AppRunner.signUp();
        // With flag false the same activity shows the password reset form.
        RegisterAct reset = Robolectric.buildActivity(RegisterAct.class, new Intent().putExtra("flag", false)).setup().get();
        assertTrue(AppRunner.texts(reset).contains("重置密码"));
        ((EditText) reset.findViewById(R.id.phone)).setText(phone);
        click(reset.findViewById(R.id.tv_dianji));
        // Waits until the server has issued a code for the "forget" purpose, since the code is
        // requested in the background after the tap.
        AppRunner.waitFor(() -> AppRunner.server().smsCode(phone, "forget") != null);
        click(reset.findViewById(R.id.img_isAagre));
        ((EditText) reset.findViewById(R.id.yanzhengma)).setText(AppRunner.server().smsCode(phone, "forget"));
        ((EditText) reset.findViewById(R.id.mima)).setText("654321");
        click(reset.findViewById(R.id.zhuce));
        assertEquals(SucceedAct.class.getName(), started().getComponent().getClassName());
        // A direct login through the repository with the new password proves the server kept it.
        assertEquals(phone, login(phone, "654321").getPhone());
    }

    @Test
    public void logInWithPhoneAndPasswordOpensMain() {
        LoginAct login = Robolectric.buildActivity(LoginAct.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000000");
        ((EditText) login.findViewById(R.id.et_password)).setText("wrong1");
        // Calls performClick directly and then waits on the toast itself, rather than using the
        // click helper's fixed idle.
        login.findViewById(R.id.tv_login).performClick();
        AppRunner.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.tv_login).performClick();
        AppRunner.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity next = AppRunner.next();
        assertEquals(MainAct.class, next.getClass());
        assertEquals("13800000000", DataUtil.getPhone(next));
        // Empties the started-activity queue so the later started call sees only the second
        // login's screen, not this MainAct.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        // an account without a user type goes on to choose one
        String phone = AppRunner.signUp(false);
        login = Robolectric.buildActivity(LoginAct.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        click(login.findViewById(R.id.tv_login));
        assertEquals(LecturerApplication.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void firstLoginWithInitialPasswordSetsOwnPassword() {
        LoginAct login = Robolectric.buildActivity(LoginAct.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_password)).setText("888888");
        click(login.findViewById(R.id.tv_login));
        Intent first = started();
        assertEquals(SetPasswordAct.class.getName(), first.getComponent().getClassName());
        // Built from the started intent so the password screen receives whatever extras the login
        // passed it.
        SetPasswordAct set = Robolectric.buildActivity(SetPasswordAct.class, first).setup().get();
        EditText password = set.findViewById(R.id.et_password);
        password.setText("12345");
        assertEquals("密码不得小于6位", toast(set.findViewById(R.id.tv_confirm)));
        password.setText("654321");
        click(set.findViewById(R.id.tv_confirm));
        assertEquals(MainAct.class.getName(), started().getComponent().getClassName());

        // Logging in again with the new password reaches MainAct directly, so the initial password
        // screen is shown only while the initial password is in use.
        login = Robolectric.buildActivity(LoginAct.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_password)).setText("654321");
        click(login.findViewById(R.id.tv_login));
        assertEquals(MainAct.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void chooseUserTypeProfessionPurposeAndLevelOpensMain() {
        AppRunner.signUp(false);
        LecturerApplication type = Robolectric.buildActivity(LecturerApplication.class).setup().get();
        click(type.findViewById(R.id.ll_adult));
        AppRunner.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        ProfessionalAct professions = (ProfessionalAct) AppRunner.next();
        RecyclerView list = professions.findViewById(R.id.recyclerView);
        AppRunner.idle(100);
        // The list shows two rows, each a name followed by 点击选择. Child 1 is therefore the second
        // row, the one with 职场人士, which the next screen must echo.
        assertEquals(Arrays.asList("大学生", "点击选择", "职场人士", "点击选择"), AppRunner.texts(list));
        click(list.getChildAt(1));
        GetCurriculumAct curriculum = (GetCurriculumAct) AppRunner.next();
        assertTrue(AppRunner.texts(curriculum).contains("职场人士"));
        View confirm = curriculum.findViewById(R.id.btnLogin);
        assertEquals("请选择您的学习目的", toast(confirm));
        // The pickers use zero-based item indexes. Index 2 of the purpose list is 出国考试, and index
        // 3 of the level list ends up on the server as level 高级.
        pick(curriculum.findViewById(R.id.tv_mudi), 2);
        assertEquals("出国考试", ((TextView) curriculum.findViewById(R.id.tv_mudi)).getText().toString());
        assertEquals("请选择您的英语水平", toast(confirm));
        pick(curriculum.findViewById(R.id.tv_shuipin), 3);
        click(confirm);
        assertEquals(MainAct.class.getName(), started().getComponent().getClassName());
        // Reads the profile straight from the server to confirm the choices were saved there, not
        // only shown.
        MemberInfo member = HttpRepository.getInstance().getUserBasicInfo(new GetContentListRequest()).toBlocking().first();
        assertEquals("1", member.getIs_set_user_type());
        assertEquals("高级", member.getLevel());
        // The default here is false, so only a stored true passes.
        assertTrue(SPUtils.getSharedBooleanData(curriculum, "sp_key_choose_identity", false));
    }

    @Test
    public void changePasswordLogsOut() {
        String phone = AppRunner.signUp();
        ModifyPasswordAct modify = Robolectric.buildActivity(ModifyPasswordAct.class).setup().get();
        ((EditText) modify.findViewById(R.id.tv_jiumi)).setText("123456");
        ((EditText) modify.findViewById(R.id.tv_xinmi)).setText("abcdef");
        ((EditText) modify.findViewById(R.id.tv_querne)).setText("abcdef");
        click(modify.findViewById(R.id.btnLogin));
        assertEquals(LoginAct.class.getName(), started().getComponent().getClassName());
        // An empty token shows the app logged itself out after the change.
        assertEquals("", DataUtil.getToken(modify));
        assertEquals(phone, login(phone, "abcdef").getPhone());
    }

    @Test
    public void changePasswordChecksEachField() {
        ModifyPasswordAct modify = Robolectric.buildActivity(ModifyPasswordAct.class).setup().get();
        EditText old = modify.findViewById(R.id.tv_jiumi);
        EditText fresh = modify.findViewById(R.id.tv_xinmi);
        EditText again = modify.findViewById(R.id.tv_querne);
        View confirm = modify.findViewById(R.id.btnLogin);
        assertEquals("请输入旧密码", toast(confirm));
        old.setText("123456");
        assertEquals("请输入新密码", toast(confirm));
        fresh.setText("12345");
        // A 5-character new password is below the 6 to 16 range. The 16-character one on the next
        // step is accepted and moves the check on.
        assertEquals("请输入6~16位新密码", toast(confirm));
        fresh.setText("1234567890123456");
        assertEquals("请再次输入新密码", toast(confirm));
        // Differs from the new password only in its last digit, which is enough for the mismatch
        // message.
        again.setText("1234567890123450");
        assertEquals("两次密码输入不一致", toast(confirm));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void logOutAndCancelAccountFromSettings() {
        AppRunner.signUp();
        SettingAct setting = settings();
        click(setting.findViewById(R.id.ll_tuichu));
        // The logout confirmation is searched through the dialog window's decor view.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(AppRunner.texts(dialog).contains("您确定退出该账号吗？"));
        click(dialog.findViewById(R.id.btnConfirm));
        Intent login = started();
        assertEquals(LoginAct.class.getName(), login.getComponent().getClassName());
        // The login screen is started with FLAG_ACTIVITY_CLEAR_TASK, so the screens left behind
        // are dropped.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("", DataUtil.getToken(setting));

        AppRunner.signUp();
        setting = settings();
        click(setting.findViewById(R.id.tv_cancellation));
        // Cancelling the account confirms through the dialog's own confirm button and ends the
        // same way as logging out: login screen and empty token.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        assertEquals(LoginAct.class.getName(), started().getComponent().getClassName());
        assertEquals("", DataUtil.getToken(setting));
    }

    @Test
    public void readUserAgreementAndPrivacyPolicy() {
        RegisterAct register = Robolectric.buildActivity(RegisterAct.class, new Intent().putExtra("flag", true)).setup().get();
        click(register.findViewById(R.id.tv_userAgreement));
        AdWebViewAct agreement = (AdWebViewAct) AppRunner.next();
        assertTrue(AppRunner.texts(agreement).contains("用户协议"));
        // The agreement page content arrives as HTML loaded through loadDataWithBaseURL, so the
        // test waits for its text to show up there.
        AppRunner.waitFor(() -> shownHtml(agreement).contains("使用本应用即表示您同意遵守本协议"));
        click(register.findViewById(R.id.tv_privacyPolicy));
        AdWebViewAct privacy = (AdWebViewAct) AppRunner.next();
        assertTrue(AppRunner.texts(privacy).contains("隐私政策"));
        AppRunner.waitFor(() -> shownHtml(privacy).contains("不向第三方出售您的信息"));
    }

    private static String nextPhone() {
        // Post-increment: returns the current number and moves the shared counter on by one.
        return String.valueOf(phones++);
    }

    private static LoginInfo login(String phone, String password) {
        GetContentListRequest request = new GetContentListRequest();
        request.phone = phone;
        request.password = password;
        // Logs in through the repository without any screen and blocks for the first emission. The
        // tests use it to check that a password really works on the server.
        return HttpRepository.getInstance().getLogin(request).toBlocking().first();
    }

    private static SettingAct settings() {
        return Robolectric.buildActivity(SettingAct.class).setup().get();
    }

    private static String shownHtml(AdWebViewAct act) {
        WebView web = act.findViewById(R.id.webview);
        // Returns an empty string until the web view has loaded data with a base URL, so a waiting
        // contains check is simply false instead of failing on null.
        return shadowOf(web).getLastLoadDataWithBaseURL() == null ? "" : shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    /** Taps the view, waits for the server's dictionary and picks the item at the index in the picker shown. */
    private static void pick(View view, int index) {
        // The dialog that was latest before the tap is remembered, so the wait ends only when a
        // different dialog appears rather than on an old one.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        click(view);
        AppRunner.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog() != before);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
        // The short idle lets the screen apply the picked item before the caller reads it.
        AppRunner.idle(10);
    }

    private static void click(View view) {
        view.performClick();
        // Ten milliseconds of looper time runs the work the click posted, so the caller sees its
        // first effects.
        AppRunner.idle(10);
    }

    /** Taps the view and returns the toast it brings. */
    private static String toast(View view) {
        // Counting the toasts before the tap means an earlier toast with the same text cannot
        // satisfy the wait.
        int shown = ShadowToast.shownToastCount();
        click(view);
        AppRunner.waitFor(() -> ShadowToast.shownToastCount() > shown);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for the next activity the app starts and returns its intent. */
    private static Intent started() {
        Application app = RuntimeEnvironment.getApplication();
        AppRunner.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        // peek waits without consuming the intent, and get then consumes it. Repeated calls
        // therefore return the started intents one after another.
        return shadowOf(app).getNextStartedActivity();
    }
}
