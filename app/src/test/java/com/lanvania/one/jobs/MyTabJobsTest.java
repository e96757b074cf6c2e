/*
 * Drives the "my" tab of MainAct and the profile, settings and feedback screens it leads to,
 * checking the screens they open, their toasts and what the server then holds. Each test builds
 * its screens with Robolectric and talks to the server object AppRunner.server() returns, after
 * logging in or signing up through AppRunner. Screen text is read back through the text helpers.
 * Started activities are taken one at a time from the application's queue of started intents, so
 * opened() checks them strictly in the order they were started. Tests that change server config
 * restore the previous value in a finally block so later tests see the default.
 */
package com.lanvania.one.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvania.framework.util.DataUtil;
import com.lanvania.framework.util.MemberInfo;
import com.lanvania.framework.util.SPUtils;
import com.lanvania.one.AppRunner;
import com.lanvania.one.R;
import com.lanvania.one.model.VersionInfo;
import com.lanvania.one.model.request.GetContentListRequest;
import com.lanvania.one.net.HttpRepository;
import com.lanvania.one.view.activity.AboutUsAct;
import com.lanvania.one.view.activity.AdWebViewAct;
import com.lanvania.one.view.activity.ClasShistoryAct;
import com.lanvania.one.view.activity.ClassSetmealNewAct;
import com.lanvania.one.view.activity.CommentAct;
import com.lanvania.one.view.activity.DiscountsAct;
import com.lanvania.one.view.activity.FeedbackAct;
import com.lanvania.one.view.activity.GetQQAct;
import com.lanvania.one.view.activity.LoginAct;
import com.lanvania.one.view.activity.MainAct;
import com.lanvania.one.view.activity.MyClassTimeAct;
import com.lanvania.one.view.activity.MyFavoriteAct;
import com.lanvania.one.view.activity.MyOrderAct;
import com.lanvania.one.view.activity.NickNameAct;
import com.lanvania.one.view.activity.PersonalInformationAct;
import com.lanvania.one.view.activity.SettingAct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class MyTabJobsTest {
    @Before
    public void server() {
        // Runs before every test, so each test starts with AppRunner's server in place before any
        // screen is built.
        AppRunner.server();
    }

    @Test
    public void headerShowsTheMembersNumbersOrNotLoggedIn() {
        // With no stored login, the tab shows the logged-out name and hides the level row.
        View loggedOut = myTab();
        assertEquals("未登录", text(loggedOut, R.id.name));
        assertEquals(View.GONE, loggedOut.findViewById(R.id.rl_level).getVisibility());

        AppRunner.logIn("13800000000");
        View my = myTab();
        // Member info arrives asynchronously, so the test polls until the name fills in before
        // checking the other fields.
        AppRunner.waitFor(() -> "Lily".equals(text(my, R.id.name)));
        assertEquals("英语水平 中级", text(my, R.id.level));
        assertEquals("3节", text(my, R.id.tv_leiji));
        // Only the target part of the weekly counter is fixed at 3; the lessons-done part may be
        // any number.
        assertTrue(text(my, R.id.tv_mubiao).matches("\\d+/3节"));
        // The nickname shown in the header has also been stored locally through DataUtil.
        assertEquals("Lily", DataUtil.getNick_name(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void weeklyTargetIsSetWithTheStepper() {
        AppRunner.signUp();
        View my = myTab();
        // A new account starts with a target of 3 and nothing done.
        AppRunner.waitFor(() -> "0/3节".equals(text(my, R.id.tv_mubiao)));
        click(my.findViewById(R.id.ll_mubiao));
        Dialog dialog = ShadowDialog.getLatestDialog();
        View sub = dialog.findViewById(R.id.item_btn_sub);
        // Starting from 3, two presses of minus bring the stepper to 1.
        click(sub);
        click(sub);
        assertEquals("1", text(dialog.getWindow().getDecorView(), R.id.item_product_num));
        // A third press would reach 0, which is refused with a toast and leaves the value at 1.
        click(sub);
        assertEquals("设置周目标不得为0", ShadowToast.getTextOfLatestToast());
        // Plus raises the value to 2, and btnCancel then sends it, as the "修改完成" toast and the 0/2
        // counter show.
        click(dialog.findViewById(R.id.item_btn_add));
        click(dialog.findViewById(R.id.btnCancel));
        AppRunner.waitFor(() -> "修改完成".equals(ShadowToast.getTextOfLatestToast()));
        AppRunner.waitFor(() -> "0/2节".equals(text(my, R.id.tv_mubiao)));

        GetContentListRequest change = new GetContentListRequest();
        change.old_password = "123456";
        change.new_password = "abcdef";
        // The password is changed directly through the repository, and the call blocks until the
        // first reply arrives.
        HttpRepository.getInstance().modifyPassword(change).toBlocking().first();
        click(myTab().findViewById(R.id.ll_mubiao));
        // The stepper of a freshly built tab opens at 1 after the password change.
        assertEquals("1", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.item_product_num));
    }

    @Test
    public void referAFriendOpensTheReferralPageWhenSwitchedOn() {
        AppRunner.signUp();
        View my = myTab();
        // The referral button's behaviour depends on member info, so the test waits until it has
        // been stored.
        AppRunner.waitFor(() -> DataUtil.getMemberInfo(RuntimeEnvironment.getApplication()) != null);
        click(my.findViewById(R.id.img_youli));
        Intent page = opened(AdWebViewAct.class);
        assertEquals("推荐有礼", page.getStringExtra("title"));
        assertEquals("2", page.getStringExtra("type"));
        // The referral page is opened as an AdWebViewAct with type "2" and a content URL ending in
        // the recommend page.
        assertTrue(page.getStringExtra("content").endsWith("/files/recommend.html"));

        // setConfig returns the old value, which the finally block writes back.
        String open = AppRunner.server().setConfig("recommen_courtesy_isOpen", "0");
        try {
            View off = myTab();
            // A new tab has to re-read the switch, so the test waits until DataUtil reports it as
            // off.
            AppRunner.waitFor(() -> !DataUtil.getrecommen_courtesy_isOpen(RuntimeEnvironment.getApplication()));
            click(off.findViewById(R.id.img_youli));
            assertEquals("敬请期待!", ShadowToast.getTextOfLatestToast());
            // With the switch off, only a toast appears and no screen is started.
            assertEquals(null, nextIntent());
        } finally {
            AppRunner.server().setConfig("recommen_courtesy_isOpen", open);
        }
    }

    @Test
    public void menuRowsOpenTheirScreensBehindTheLoginCheck() {
        View out = myTab();
        // While logged out, each of these rows starts LoginAct rather than its own screen.
        for (int id : new int[]{R.id.ll_ziliao, R.id.ll_order, R.id.ll_keci, R.id.pingyu, R.id.ll_lishi, R.id.ll_shoucang,
                R.id.ll_youhui, R.id.ll_mubiao, R.id.img_youli, R.id.ll_qqkefu}) {
            click(out.findViewById(id));
            opened(LoginAct.class);
        }
        // Buying lessons is the one row that works without a login.
        click(out.findViewById(R.id.ll_buyclass));
        opened(ClassSetmealNewAct.class);

        AppRunner.signUp();
        View my = myTab();
        // rows and screens are parallel arrays, so each row id at index i must open the class at
        // the same index.
        int[] rows = {R.id.ll_ziliao, R.id.ll_buyclass, R.id.ll_order, R.id.ll_keci, R.id.pingyu, R.id.ll_shoucang, R.id.ll_youhui};
        Class<?>[] screens = {PersonalInformationAct.class, ClassSetmealNewAct.class, MyOrderAct.class, MyClassTimeAct.class,
                CommentAct.class, MyFavoriteAct.class, DiscountsAct.class};
        for (int i = 0; i < rows.length; i++) {
            click(my.findViewById(rows[i]));
            opened(screens[i]);
        }
        click(my.findViewById(R.id.ll_lishi));
        // The history row opens ClasShistoryAct with type "3".
        assertEquals("3", opened(ClasShistoryAct.class).getStringExtra("type"));
        click(my.findViewById(R.id.ll_shezhi));
        // Settings receives the VersionInfo the tab holds as a serializable extra.
        assertNotNull(opened(SettingAct.class).getSerializableExtra("versionInfo"));
        // The QQ service row shows a dialog only after the data it needs has loaded, so the row is
        // clicked again on each poll until one appears.
        AppRunner.waitFor(() -> {
            if (ShadowDialog.getLatestDialog() == null) {
                my.findViewById(R.id.ll_qqkefu).performClick();
                AppRunner.idle(100);
            }
            return ShadowDialog.getLatestDialog() != null;
        });
        assertTrue(AppRunner.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("800012345"));
    }

    @Test
    public void personalInfoChangesAvatarSexAndBirthday() throws Exception {
        String phone = AppRunner.signUp();
        // Both permissions are granted up front so the album and camera paths start their pickers
        // instead of asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // Registers MediaScanner under the media store authority so that calls to it from the
        // camera path get an answer.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        View my = myTab();
        click(my.findViewById(R.id.ll_ziliao));
        Activity info = AppRunner.next();
        // A new account has no name yet, and the phone field shows the number it signed up with.
        AppRunner.waitFor(() -> "未设置".equals(text(info, R.id.tv_name)));
        assertEquals(phone, text(info, R.id.tv_phone));

        click(info.findViewById(R.id.image));
        // In the avatar popup, btn1 starts a GET_CONTENT pick and btn2 starts an image capture.
        click(popup().getContentView().findViewById(R.id.btn1));
        ShadowActivity.IntentForResult album = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, album.intent.getAction());
        // A real JPEG is written to the cache and returned as the album result's data URI.
        shadowOf(info).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg(new File(info.getCacheDir(), "album.jpg")))));
        AppRunner.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        String avatar = member().getAvatar();
        // The stored avatar is compared again after the camera path to prove it changed.
        assertTrue(avatar.endsWith(".jpg"));
        // Resetting toasts keeps the next wait from matching the earlier save toast.
        ShadowToast.reset();

        click(info.findViewById(R.id.image));
        click(popup().getContentView().findViewById(R.id.btn2));
        ShadowActivity.IntentForResult camera = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera result carries no data, so the image is written to the EXTRA_OUTPUT path the
        // capture intent requested.
        jpeg(new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(info).receiveResult(camera.intent, Activity.RESULT_OK, null);
        AppRunner.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(avatar.equals(member().getAvatar()));

        click(info.findViewById(R.id.rl_xingbie));
        // Item 1 of the sex list is stored as "1" and shown as "男".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        AppRunner.waitFor(() -> "设置完成！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", member().getSex());
        assertEquals("男", text(info, R.id.ed_xingbie));
        ShadowToast.reset();

        click(info.findViewById(R.id.rl_shengri));
        AlertDialog date = ShadowAlertDialog.getLatestAlertDialog();
        // The date dialog's custom view holds a group whose first three children are the year,
        // month and day pickers, in that order.
        ViewGroup wheels = (ViewGroup) ((ViewGroup) date.findViewById(android.R.id.custom)).getChildAt(0);
        ((NumberPicker) wheels.getChildAt(0)).setValue(1990);
        ((NumberPicker) wheels.getChildAt(1)).setValue(5);
        ((NumberPicker) wheels.getChildAt(2)).setValue(20);
        // Year 1990, month 5 and day 20 are expected back as "1990-05-20", so the month picker
        // counts from 1.
        click(date.getButton(DialogInterface.BUTTON_POSITIVE));
        AppRunner.waitFor(() -> "设置完成！".equals(ShadowToast.getTextOfLatestToast()));
        // A freshly built PersonalInformationAct shows that sex and birthday were saved to the
        // server, not just to the open screen.
        Activity again = Robolectric.buildActivity(PersonalInformationAct.class).setup().get();
        AppRunner.waitFor(() -> "1990-05-20".equals(text(again, R.id.ed_day)));
        assertEquals("男", text(again, R.id.ed_xingbie));
    }

    @Test
    public void nicknameAndQqAreCheckedAndSaved() {
        AppRunner.signUp();
        View my = myTab();
        AppRunner.waitFor(() -> DataUtil.getMemberInfo(RuntimeEnvironment.getApplication()) != null);
        click(my.findViewById(R.id.ll_ziliao));
        Activity info = AppRunner.next();
        click(info.findViewById(R.id.rl_name));
        Activity nick = AppRunner.next();
        assertEquals(NickNameAct.class, nick.getClass());
        // Each case is rejected with its own toast: a blank name, a name with an emoji surrogate
        // pair, and a ten-character name, one over the limit of nine.
        for (String[] c : new String[][]{{" ", "昵称不能为空"}, {"Tom\uD83D\uDE00", "昵称不能包含表情符号哦"}, {"Christophe", "昵称内容长度不能超过9位哦"}}) {
            save(nick, c[0]);
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        // Nine characters is the longest accepted name, and saving it finishes the screen.
        save(nick, "Christoph");
        AppRunner.waitFor(nick::isFinishing);
        assertEquals("设置完成！", ShadowToast.getTextOfLatestToast());
        // The profile screen that is still open picks up the new name.
        AppRunner.waitFor(() -> "Christoph".equals(text(info, R.id.tv_name)));

        // GetQQAct reuses the nickname screen's field, button and toast texts, which is why save()
        // works on it too.
        Activity qq = Robolectric.buildActivity(GetQQAct.class).setup().get();
        save(qq, "");
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        save(qq, "12345\uD83D\uDE00");
        assertEquals("昵称不能包含表情符号哦", ShadowToast.getTextOfLatestToast());
        save(qq, "12345678");
        AppRunner.waitFor(qq::isFinishing);
        // An accepted QQ number is written both to shared preferences and to the server's member
        // record.
        assertEquals("12345678", SPUtils.getSharedStringData(qq, "sp_key_qq"));
        assertEquals("12345678", member().getQq());
    }

    @Test
    public void settingsShowRowsByLoginClearTheCacheCheckForUpdatesAndAbout() throws Exception {
        Activity out = Robolectric.buildActivity(SettingAct.class).setup().get();
        // Without a login, the logout and change-password rows are hidden and feedback requires a
        // login.
        assertEquals(View.GONE, out.findViewById(R.id.ll_tuichu).getVisibility());
        assertEquals(View.GONE, out.findViewById(R.id.rl_xiugai).getVisibility());
        click(out.findViewById(R.id.rl_fankui));
        opened(LoginAct.class);

        AppRunner.signUp();
        View my = myTab();
        File junk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "junk.bin");
        try (RandomAccessFile f = new RandomAccessFile(junk, "rw")) {
            // A 3 MiB file in the cache directory makes the cache label start with "3.".
            f.setLength(3 * 1024 * 1024);
        }
        // The lambda can only write to an array slot, so the last Settings intent is kept in
        // open[0].
        Intent[] open = new Intent[1];
        AppRunner.waitFor(() -> {
            click(my.findViewById(R.id.ll_shezhi));
            open[0] = opened(SettingAct.class);
            // Version info loads asynchronously, so Settings is reopened on each poll until its
            // extra carries a version name; every attempt consumes one started intent.
            return ((VersionInfo) open[0].getSerializableExtra("versionInfo")).getVersionName() != null;
        });
        // The screen is built from the captured intent so that it has the loaded version info.
        Activity settings = Robolectric.buildActivity(SettingAct.class, open[0]).setup().get();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.ll_tuichu).getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.rl_xiugai).getVisibility());
        AppRunner.waitFor(() -> text(settings, R.id.tv_huancun).startsWith("3."));
        click(settings.findViewById(R.id.rl_huancun));
        // Clearing the cache deletes the file synchronously, while the label only updates later.
        assertFalse(junk.exists());
        AppRunner.waitFor(() -> "0.00 MB".equals(text(settings, R.id.tv_huancun)));

        click(settings.findViewById(R.id.ll_jiancha));
        // Checking for updates first asks for storage permission with request code 79.
        assertEquals(79, shadowOf(settings).getLastRequestedPermission().requestCode);
        // A result of -1 is a denied permission, which ends in the storage toast.
        settings.onRequestPermissionsResult(79, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{-1});
        assertEquals("无法获取到储存权限", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // With versionCode set to 1 on the server, the update check ends in the up-to-date toast.
        String version = AppRunner.server().setConfig("versionCode", "1");
        try {
            click(settings.findViewById(R.id.ll_jiancha));
            AppRunner.waitFor(() -> "当前版本已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            AppRunner.server().setConfig("versionCode", version);
        }

        click(settings.findViewById(R.id.ll_about));
        Activity about = AppRunner.next();
        assertEquals(AboutUsAct.class, about.getClass());
        // The about screen shows the version name with a "版本 " prefix.
        assertEquals("版本 1.0.0", text(about, R.id.tv_version));
        assertTrue(text(about, R.id.tv_content).contains("一对一外教英语课，随时约课，随时上课。"));
    }

    @Test
    public void feedbackNeedsATypeAndFiveCharacters() {
        AppRunner.signUp();
        Activity settings = Robolectric.buildActivity(SettingAct.class).setup().get();
        click(settings.findViewById(R.id.rl_fankui));
        Activity feedback = AppRunner.next();
        assertEquals(FeedbackAct.class, feedback.getClass());
        click(feedback.findViewById(R.id.rl_tijiao));
        // Submitting with no type chosen is refused before the text is checked.
        assertEquals("请选择反馈类型", ShadowToast.getTextOfLatestToast());
        click(feedback.findViewById(R.id.rl_xuanze));
        // Item 6 of the type list is shown as "其它".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(6);
        assertEquals("其它", text(feedback, R.id.tv_name));
        ((EditText) feedback.findViewById(R.id.ed_fankui)).setText("  太慢了  ");
        click(feedback.findViewById(R.id.rl_tijiao));
        assertEquals("反馈内容至少5个字", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.ed_fankui)).setText("上课时画面有点卡");
        click(feedback.findViewById(R.id.rl_tijiao));
        AppRunner.waitFor(feedback::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    /** The device's media scanner, which a camera intent with a file (targetSdk 28) goes through. */
    public static class MediaScanner extends ContentProvider {
        /**
         * Answers any method with a bundle whose EXTRA_STREAM is a file URI for the path passed as
         * arg; the remaining overrides do nothing and return null or 0.
         */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The 我的 page of a new MainAct, logged in or not as the stored login says. */
    private static View myTab() {
        // Each call builds a new MainAct, so the tab reflects whatever login is stored at that
        // moment.
        MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
        AppRunner.idle(50);
        click(main.findViewById(R.id.four_radio_btn));
        // MainAct may put up a dialog of its own at start, which is dismissed so later
        // getLatestDialog calls see only the test's dialogs.
        if (ShadowDialog.getLatestDialog() != null) {
            ShadowDialog.getLatestDialog().dismiss();
        }
        // Draining the queue of started intents keeps later opened() calls from matching intents
        // that MainAct started.
        while (nextIntent() != null) {
            // the storage permission request of MainAct
        }
        ViewPager pager = main.findViewById(R.id.viewPager);
        // The "my" page is index 3 in the pager, and instantiateItem returns its fragment, whose
        // view is used.
        return ((android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, 3)).getView();
    }


    private static MemberInfo member() {
        // Fetches the member record from the server, blocking until the first emission, so
        // assertions check what was saved rather than the UI.
        return HttpRepository.getInstance().getUserBasicInfo(new GetContentListRequest()).toBlocking().first();
    }

    private static File jpeg(File file) throws IOException {
        // Draws a 400x300 RGB image with a filled rectangle and asserts that ImageIO found a JPEG
        // writer, so the file is a valid JPEG.
        BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
        image.getGraphics().fillRect(50, 50, 200, 100);
        assertTrue(ImageIO.write(image, "jpg", file));
        return file;
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static void save(Activity screen, String text) {
        ((EditText) screen.findViewById(R.id.real_name_edit)).setText(text);
        click(screen.findViewById(R.id.save_btn));
    }

    private static String text(View root, int id) {
        // Works for any TextView subclass, including EditText.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static void click(View view) {
        // Idling after the click lets work posted by the click handler run before the test
        // asserts.
        view.performClick();
        AppRunner.idle(50);
    }

    private static Intent nextIntent() {
        // Removes the intent from the queue, so each call returns the next started activity or
        // null when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static Intent opened(Class<?> screen) {
        Intent intent = nextIntent();
        // Fails with the expected screen's name when nothing was started, and compares the full
        // class name of the intent's component.
        assertNotNull("nothing started for " + screen.getSimpleName(), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
