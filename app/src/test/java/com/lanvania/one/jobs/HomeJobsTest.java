/*
 * Robolectric tests of the main screen: its four tabs and the EventBus strings that switch or
 * reload them, the English-name prompt, the update download, the home feed sections, the free
 * trial, the banner, the unread dot, the home links, the customer service dialog and login gating.
 * Each test signs up or logs in through AppRunner and opens MainAct with main(), which empties the
 * queue of started activities. It then presses views with click(), which idles 50 ms so posted
 * work can run. Screens that get opened are read back from the application shadow with nextIntent,
 * opened or waitIntent. A server setting changed by a test is put back in a finally block.
 */
package com.lanvania.one.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.lanvania.framework.util.DataUtil;
import com.lanvania.framework.util.SPUtils;
import com.lanvania.one.AppRunner;
import com.lanvania.one.R;
import com.lanvania.one.model.request.GetContentListRequest;
import com.lanvania.one.net.HttpRepository;
import com.lanvania.one.util.Configuration;
import com.lanvania.one.view.activity.AdWebViewAct;
import com.lanvania.one.view.activity.ClasShistoryAct;
import com.lanvania.one.view.activity.ClassDetailsAct;
import com.lanvania.one.view.activity.ClassSetmealNewAct;
import com.lanvania.one.view.activity.LaunchAct;
import com.lanvania.one.view.activity.LoginAct;
import com.lanvania.one.view.activity.MainAct;
import com.lanvania.one.view.activity.MyNewsAct;
import com.lanvania.one.view.activity.NickNameAct;
import com.lanvania.one.view.activity.SetmealDetailsAct;
import com.lanvania.one.view.activity.TeacherDetailsAct;
import com.lanvania.one.view.fragment.CaseFm;
import com.lanvania.one.view.fragment.EarnBeansFm;
import com.lanvania.one.view.fragment.MineFm;
import com.lanvania.one.view.fragment.MyFm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import cn.bingoogolapple.bgabanner.BGABanner;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    @Before
    public void server() {
        // Called before every test, so the server object is in place before signUp or logIn use
        // it.
        AppRunner.server();
    }

    @Test
    public void tabsShowTheirPagesAndEventsSwitchThem() {
        AppRunner.signUp();
        MainAct main = main();
        ViewPager pager = main.findViewById(R.id.viewPager);
        assertPage(pager, 0, MineFm.class);
        click(main.findViewById(R.id.three_radio_btn));
        assertPage(pager, 1, CaseFm.class);
        click(main.findViewById(R.id.ll_earnBeans));
        assertPage(pager, 2, EarnBeansFm.class);
        click(main.findViewById(R.id.four_radio_btn));
        assertPage(pager, 3, MyFm.class);
        click(main.findViewById(R.id.first_radio_btn));
        assertPage(pager, 0, MineFm.class);

        // The string "MineFm" moves the pager to page 1 and "TeachersDetailssAct" moves it back to
        // page 0.
        EventBus.getDefault().post("MineFm");
        AppRunner.idle(100);
        assertEquals(1, pager.getCurrentItem());
        EventBus.getDefault().post("TeachersDetailssAct");
        AppRunner.idle(100);
        assertEquals(0, pager.getCurrentItem());
        View hot = main.findViewById(R.id.ll_hotPackage);
        AppRunner.waitFor(() -> hot.getVisibility() == View.VISIBLE);
        // The hot-package block is hidden by hand, so only a reload started by
        // "refreshMineFragment" can make it visible again.
        hot.setVisibility(View.GONE);
        EventBus.getDefault().post("refreshMineFragment");
        AppRunner.waitFor(() -> hot.getVisibility() == View.VISIBLE);
    }

    @Test
    public void myTabAsksOnceForAnEnglishName() {
        AppRunner.signUp();
        // Here MainAct is reached through the launch screen's skip button instead of main().
        LaunchAct launch = Robolectric.buildActivity(LaunchAct.class).setup().get();
        launch.findViewById(R.id.skip_text).performClick();
        Activity main = AppRunner.next();
        click(main.findViewById(R.id.four_radio_btn));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(AppRunner.texts(dialog.getWindow().getDecorView()).contains("请先设置英文名，让外教提前认识你"));
        click(dialog.findViewById(R.id.btnConfirm));
        assertEquals(NickNameAct.class.getName(), nextIntent().getComponent().getClassName());
        click(main.findViewById(R.id.first_radio_btn));
        click(main.findViewById(R.id.four_radio_btn));
        // Returning to the fourth tab shows no new dialog: the latest dialog is still the one from
        // the first visit.
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void newerVersionIsDownloadedAndHandedToTheInstaller() {
        AppRunner.signUp();
        MainAct main = main();
        AppRunner.waitFor(() -> main.findViewById(R.id.tv_version) != null);
        // The update dialog's views exist only once the version check has found a newer version.
        assertEquals("发现新版本1.1.0", ((TextView) main.findViewById(R.id.tv_version)).getText().toString());
        click(main.findViewById(R.id.ensure_btn));
        // The download runs in the background, so the test polls until the installer intent has
        // been started.
        AppRunner.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent install = nextIntent();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        // The APK is saved as mira.apk in the install directory and must not be empty.
        assertEquals(new File(Configuration.getInstallDirectoryPath(), "mira.apk"), apk);
        assertTrue(apk.length() > 0);
        // After the download, the progress text holds a "/" and the progress area is hidden.
        assertTrue(((TextView) main.findViewById(R.id.update_text)).getText().toString().contains("/"));
        assertEquals(View.GONE, main.findViewById(R.id.update_parent).getVisibility());
    }

    @Test
    public void sameVersionShowsNoUpdateDialog() {
        AppRunner.signUp();
        // setConfig returns the previous value. It is restored in finally so later tests see the
        // newer version again.
        String version = AppRunner.server().setConfig("versionCode", "1");
        try {
            MainAct main = main();
            AppRunner.waitFor(() -> main.findViewById(R.id.ll_hotPackage).getVisibility() == View.VISIBLE);
            // A further 500 ms after the home page loads, no version text exists, so no update
            // dialog was built.
            AppRunner.idle(500);
            assertNull(main.findViewById(R.id.tv_version));
        } finally {
            AppRunner.server().setConfig("versionCode", version);
        }
    }

    @Test
    public void homeFeedShowsItsSectionsHidesEmptyOnesAndRefreshes() {
        // The demo account gives two banner items, one upcoming class, two past classes, a
        // finished-class prompt and four teachers, while the hot packages stay hidden.
        AppRunner.logIn("13800000000");
        MainAct main = main();
        BGABanner banner = main.findViewById(R.id.banner);
        AppRunner.waitFor(() -> main.findViewById(R.id.srl).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(2, banner.getItemCount());
        assertTrue(text(main, R.id.tv_finishClassesTime).endsWith("快去评价吧"));
        assertEquals(1, count(main, R.id.rv_reservation));
        assertEquals(2, count(main, R.id.rv_pastCourses));
        assertEquals(View.GONE, main.findViewById(R.id.ll_hotPackage).getVisibility());
        assertEquals(4, count(main, R.id.rv_teacherRecommendation));
        // The banner is hidden by hand so that only the refresh listener's reload can show it
        // again.
        banner.setVisibility(View.GONE);
        pull(main.findViewById(R.id.srl));
        AppRunner.waitFor(() -> banner.getVisibility() == View.VISIBLE);

        // A fresh account has no classes, so its reservation, past and finished sections are gone
        // and hot packages are shown instead.
        AppRunner.signUp();
        MainAct fresh = main();
        AppRunner.waitFor(() -> fresh.findViewById(R.id.srl).getVisibility() == View.VISIBLE);
        assertTrue(count(fresh, R.id.rv_hotPackage) > 0);
        assertEquals(View.GONE, fresh.findViewById(R.id.ll_reservation).getVisibility());
        assertEquals(View.GONE, fresh.findViewById(R.id.ll_pastCourses).getVisibility());
        assertEquals(View.GONE, fresh.findViewById(R.id.ll_finishClasses).getVisibility());
    }

    @Test
    public void memberInfoIsKeptAndTheFreeTrialIsClaimed() {
        AppRunner.signUp();
        MainAct main = main();
        View trial = main.findViewById(R.id.img_coursePackage);
        AppRunner.waitFor(() -> trial.getVisibility() == View.VISIBLE);
        // A new member starts with is_audition "0", and their material_level_id is also kept in
        // shared preferences.
        assertEquals("0", DataUtil.getMemberInfo(main).getIs_audition());
        assertEquals(DataUtil.getMemberInfo(main).getMaterial_level_id(), SPUtils.getSharedStringData(main, "material_level_id"));
        click(trial);
        assertTrue(dialogTexts().contains("是否要领取免费试听课程？"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm));
        AppRunner.waitFor(() -> dialogTexts().contains("成功领取试听课"));
        // Claiming the trial turns is_audition into "1" on the stored member info.
        AppRunner.waitFor(() -> "1".equals(DataUtil.getMemberInfo(main).getIs_audition()));
        ShadowDialog.getLatestDialog().dismiss();
        // Once the trial is claimed, tapping it again shows the success dialog and no new
        // question.
        click(trial);
        assertTrue(dialogTexts().contains("成功领取试听课"));

        AppRunner.logIn("13800000000");
        MainAct buyer = main();
        AppRunner.waitFor(() -> DataUtil.getMemberInfo(buyer) != null && "1".equals(DataUtil.getMemberInfo(buyer).getIs_buy()));
        assertEquals(View.GONE, buyer.findViewById(R.id.img_coursePackage).getVisibility());
        // performClick runs the listener even on a view that is GONE, which shows that a buyer
        // only gets the "已经购买" toast.
        click(buyer.findViewById(R.id.img_coursePackage));
        assertEquals("已经购买", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bannerOpensItsPackageOrAnnouncement() {
        AppRunner.signUp();
        MainAct main = main();
        BGABanner banner = main.findViewById(R.id.banner);
        AppRunner.waitFor(() -> banner.getItemCount() == 2);
        // The banner is moved to each item before its view is clicked. Item 0 opens package "p2"
        // and item 1 opens an announcement of type "3".
        banner.setCurrentItem(0);
        AppRunner.idle(100);
        click(banner.getItemView(0));
        Intent detail = nextIntent();
        assertEquals(SetmealDetailsAct.class.getName(), detail.getComponent().getClassName());
        assertEquals("p2", detail.getStringExtra("prod_id"));
        AppRunner.idle(1100);
        banner.setCurrentItem(1);
        AppRunner.idle(100);
        click(banner.getItemView(1));
        // The announcement screen is started asynchronously, so its intent is awaited and not read
        // at once.
        Intent notice = waitIntent();
        assertEquals(AdWebViewAct.class.getName(), notice.getComponent().getClassName());
        assertEquals("暑期课程上线", notice.getStringExtra("title"));
        assertTrue(notice.getStringExtra("content").contains("暑期专项课程已上线"));
        assertEquals("3", notice.getStringExtra("type"));
    }

    @Test
    public void unreadDotFollowsTheCountAndMessagesOpen() {
        AppRunner.signUp();
        // The controller is kept so the activity can be paused and resumed later.
        ActivityController<MainAct> controller = Robolectric.buildActivity(MainAct.class).setup();
        AppRunner.idle(50);
        while (nextIntent() != null) {
            // the storage permission request
        }
        View dot = controller.get().findViewById(R.id.v_messageRed);
        AppRunner.waitFor(() -> dot.getVisibility() == View.VISIBLE);
        click(controller.get().findViewById(R.id.ll_message));
        assertEquals(MyNewsAct.class.getName(), nextIntent().getComponent().getClassName());
        GetContentListRequest all = new GetContentListRequest();
        all.msg_id = "";
        all.type = "1";
        // Marking messages read with an empty msg_id and type "1" clears the unread count. After
        // pause and resume the dot is gone.
        HttpRepository.getInstance().operateMessage(all).toBlocking().first();
        controller.pause().resume();
        AppRunner.waitFor(() -> dot.getVisibility() == View.GONE);
    }

    @Test
    public void homeRowsAndLinksOpenTheirScreens() {
        AppRunner.logIn("13800000000");
        MainAct main = main();
        // Waiting for both past classes means the home lists have loaded before any row is
        // clicked.
        AppRunner.waitFor(() -> count(main, R.id.rv_pastCourses) == 2);
        click(row(main, R.id.rv_reservation));
        assertTrue(nextIntent().getStringExtra("appoint_id").length() > 0);
        click(main.findViewById(R.id.tv_moreReservation));
        assertEquals("1", opened(ClasShistoryAct.class).getStringExtra("type"));
        click(row(main, R.id.rv_pastCourses));
        assertTrue(opened(ClassDetailsAct.class).getStringExtra("appoint_id").length() > 0);
        click(main.findViewById(R.id.tv_morePastCourses));
        assertEquals("2", opened(ClasShistoryAct.class).getStringExtra("type"));
        click(main.findViewById(R.id.ll_finishClasses));
        // On the demo account, the finished-class prompt opens teacher "t3".
        assertEquals("t3", opened(TeacherDetailsAct.class).getStringExtra("teacher_id"));
        click(row(main, R.id.rv_teacherRecommendation));
        assertTrue(opened(TeacherDetailsAct.class).getStringExtra("teacher_id").length() > 0);
        click(row(main, R.id.recyclerView));
        Intent column = waitIntent();
        assertEquals(AdWebViewAct.class.getName(), column.getComponent().getClassName());
        assertEquals("专业课程体系", column.getStringExtra("title"));
        assertTrue(column.getStringExtra("content").contains("少儿英语"));

        AppRunner.signUp();
        MainAct fresh = main();
        AppRunner.waitFor(() -> count(fresh, R.id.rv_hotPackage) > 0);
        click(row(fresh, R.id.rv_hotPackage));
        Intent hot = opened(SetmealDetailsAct.class);
        assertTrue(hot.getStringExtra("prod_id").length() > 0);
        // A hot package row opens the package detail with canClick true.
        assertTrue(hot.getBooleanExtra("canClick", false));
        click(fresh.findViewById(R.id.tv_moreCoursePackage));
        opened(ClassSetmealNewAct.class);
    }

    @Test
    public void customerServiceDialogOffersQqWechatAndPhone() {
        AppRunner.signUp();
        MainAct main = main();
        // The service button is pressed again on each poll until a dialog exists.
        AppRunner.waitFor(() -> {
            if (ShadowDialog.getLatestDialog() == null) {
                main.findViewById(R.id.mbtn).performClick();
            }
            return ShadowDialog.getLatestDialog() != null;
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(AppRunner.texts(dialog.getWindow().getDecorView()).containsAll(Arrays.asList("客服QQ", "800012345", "微信公众号", "客服电话")));
        click(dialog.findViewById(R.id.ll_qq));
        assertEquals("本机未安装QQ应用", ShadowToast.getTextOfLatestToast());
        // With checkActivities(true), starting an activity that nothing resolves throws, so the
        // WeChat entry takes its not-installed path. It is switched off right after.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(dialog.findViewById(R.id.ll_wechat));
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        // Even when the app is missing, the WeChat account name has already been copied to the
        // clipboard.
        assertEquals("lanvania_english", ((ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("本机未安装微信应用", ShadowToast.getTextOfLatestToast());
        click(dialog.findViewById(R.id.ll_phone));
        Intent dial = nextIntent();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The phone entry only opens the dialer with the number and does not place a call.
        assertEquals("tel:4000000000", dial.getDataString());
    }

    @Test
    public void loginChecksOpenLoginWhenNobodyIsLoggedIn() {
        MainAct main = main();
        AppRunner.waitFor(() -> count(main, R.id.rv_hotPackage) > 0);
        // With nobody logged in, each of these entries, and a hot package row, opens LoginAct
        // instead of its screen.
        for (int id : new int[]{R.id.ll_message, R.id.tv_moreReservation, R.id.tv_morePastCourses}) {
            click(main.findViewById(id));
            opened(LoginAct.class);
        }
        click(row(main, R.id.rv_hotPackage));
        opened(LoginAct.class);
        click(main.findViewById(R.id.four_radio_btn));
        // The fourth tab shows no English-name prompt when no one is logged in.
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** MainAct started and shown, with the storage permission request it starts taken off the started list. */
    private static MainAct main() {
        MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
        AppRunner.idle(50);
        // Every queued intent is removed, so later reads see only activities started by the test.
        while (nextIntent() != null) {
            // the storage permission request
        }
        return main;
    }


    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int count(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        // Counts the adapter's items, not laid-out rows, and gives 0 while no adapter is set.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static View row(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        // Waits until at least one row has been laid out, then returns the first row.
        AppRunner.waitFor(() -> list.getChildCount() > 0);
        return list.getChildAt(0);
    }

    /** What a pull on the list does once the spinner settles: the layout's refresh listener runs. */
    private static void pull(SwipeRefreshLayout layout) {
        try {
            // The private mListener field is read by reflection and onRefresh is called directly.
            // A renamed field fails the test with an AssertionError.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // After the direct call, the layout must not be left showing its spinner.
        assertFalse(layout.isRefreshing());
    }

    private static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A missing or dismissed dialog gives an empty list, so polling code can call contains
        // without null checks.
        return dialog == null || !dialog.isShowing() ? Collections.<String>emptyList() : AppRunner.texts(dialog.getWindow().getDecorView());
    }

    private static Intent waitIntent() {
        // peek leaves the intent queued and nextIntent then removes it, so each started activity
        // is read once.
        AppRunner.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return nextIntent();
    }

    private static Intent opened(Class<? extends Activity> screen) {
        // Removes the intent from the queue while checking it, so consecutive calls check
        // consecutive starts.
        Intent intent = nextIntent();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void assertPage(ViewPager pager, int item, Class<? extends Fragment> page) {
        assertEquals(item, pager.getCurrentItem());
        // instantiateItem returns the adapter's fragment for that position. A non-null view shows
        // the page was actually created.
        Fragment fragment = (Fragment) pager.getAdapter().instantiateItem(pager, item);
        assertEquals(page, fragment.getClass());
        assertNotNull(fragment.getView());
    }

    private static void click(View view) {
        view.performClick();
        AppRunner.idle(50);
    }

    private static Intent nextIntent() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
