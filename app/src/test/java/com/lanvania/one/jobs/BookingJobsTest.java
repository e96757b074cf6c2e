/*
 * Robolectric tests that drive the app's course-booking screens: the teacher list and its
 * start-time filter, the teacher detail, favourites, slot picking, choosing a package, choosing a
 * textbook and the success screen. Each test signs up, prepares server state directly with call()
 * and buy() as HTTP posts carrying a user's token, then presses real views and waits on the UI
 * through AppRunner. The helpers at the end find views by their visible text and click them, drive
 * RecyclerView rows, and hand activity results between separately built screens. After each test,
 * settle() idles and unregisters every EventBus subscriber, so screens from one test never receive
 * events meant for the next.
 */
package com.lanvania.one.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvania.framework.util.DataUtil;
import com.lanvania.framework.util.SPUtils;
import com.lanvania.one.AppRunner;
import com.lanvania.one.R;
import com.lanvania.one.adapter.CourseReservationTimeApt;
import com.lanvania.one.util.TimeUtil;
import com.lanvania.one.view.activity.BookingCoursesSuccessAct;
import com.lanvania.one.view.activity.ClassSetmealNewAct;
import com.lanvania.one.view.activity.GetQQAct;
import com.lanvania.one.view.activity.LoginAct;
import com.lanvania.one.view.activity.MainAct;
import com.lanvania.one.view.activity.MyFavoriteAct;
import com.lanvania.one.view.activity.SelectBookingCoursesTimeAct;
import com.lanvania.one.view.activity.SelectTextbookOneAct;
import com.lanvania.one.view.activity.SelectTextbookThreeAct;
import com.lanvania.one.view.activity.SelectTextbookTwoAct;
import com.lanvania.one.view.activity.TeacherDetailsAct;
import com.lanvania.one.view.activity.X5WebViewAct;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import de.greenrobot.event.EventBus;

import org.junit.After;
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
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class BookingJobsTest {
    /**
     * The Robolectric application shared by the tests. Its started-activity queue, toasts and
     * granted permissions are what the assertions read.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void server() {
        // Runs before each test. Later calls to AppRunner.server() return the object whose
        // getBaseUrl, failNext and setPaid the tests and helpers use.
        AppRunner.server();
    }

    /**
     * Lets ButterKnife's click debouncing re-enable itself, and unregisters this test's screens from EventBus,
     * before the next test.
     */
    @After
    public void after() throws ReflectiveOperationException {
        settle();
    }

    static void settle() throws ReflectiveOperationException {
        // Idles first, so queued work from the finished test runs before its subscribers are
        // removed.
        AppRunner.idle(50);
        // The default EventBus exposes no list of its subscribers, so its typesBySubscriber map is
        // read by reflection. Its keys are every registered subscriber.
        java.lang.reflect.Field subscribers = EventBus.class.getDeclaredField("typesBySubscriber");
        subscribers.setAccessible(true);
        // The keys are copied into a new list before the loop, because each unregister call
        // changes the map being iterated. Walking its live key set would risk a
        // ConcurrentModificationException.
        for (Object subscriber : new java.util.ArrayList<>(((java.util.Map<?, ?>) subscribers.get(EventBus.getDefault())).keySet())) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    @Test
    public void teachersFreeFromTheDefaultTimeOpenTheirDetail() throws IOException {
        AppRunner.signUp();
        // The first account's token is kept as "other", so it can lock a teacher as a different
        // user after the second signUp becomes the current user.
        String other = DataUtil.getToken(app);
        AppRunner.signUp();
        // Current epoch seconds, rounded down to the whole minute by dividing the milliseconds by
        // 60000 before multiplying back by 60.
        long now = System.currentTimeMillis() / 60000 * 60;
        // The first half-hour mark at least one hour ahead, which the list is expected to use as
        // its default start time. At 10:00 exactly, now % 1800 is 0, so the result is 10:00 + 3600
        // s = 11:00. At 10:10, now % 1800 is 600, so the time is floored to 10:00 and 5400 s are
        // added, giving 11:30.
        long start = now - now % 1800 + (now % 1800 > 0 ? 5400 : 3600);
        MainAct main = start();
        AppRunner.press(main.findViewById(R.id.three_radio_btn));
        ViewGroup grid = main.findViewById(R.id.gridview);
        AppRunner.waitFor(() -> grid.getChildCount() > 0);
        // The label is the month and day, the weekday from TimeUtil in full-width parentheses,
        // then the hour and minute, all taken from the same start.
        assertEquals(TimeUtil.formatData("MM月dd日", start * 1000) + "（" + TimeUtil.getWeekNumber(TimeUtil.formatData("yyyy-MM-dd", start * 1000),
                "yyyy-MM-dd") + "）" + TimeUtil.formatData("HH:mm", start * 1000), text(main, R.id.time));
        // The first page holds 20 teachers, and a load-more must bring more than that.
        assertEquals(20, grid.getChildCount());
        assertTrue(AppRunner.texts(grid).contains("James"));
        RefreshLayout refresh = main.findViewById(R.id.refreshLayout);
        // Lets the first load settle before load-more is asked for. Otherwise autoLoadMore may be
        // refused while the layout is still busy.
        AppRunner.idle(200);
        refresh.autoLoadMore();
        AppRunner.waitFor(() -> grid.getChildCount() > 20);

        // The other account locks teacher t2 at the default start time. After a refresh, the list
        // must drop James and still fill a full 20-row page.
        call(other, "getLockTime", "teacher_id=t2&type=1&exp_timestamp=" + start);
        refresh.autoRefresh();
        AppRunner.waitFor(() -> !AppRunner.texts(grid).contains("James") && grid.getChildCount() == 20);
        List<String> olivia = null;
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (AppRunner.texts(grid.getChildAt(i)).contains("Olivia")) olivia = AppRunner.texts(grid.getChildAt(i));
        }
        // Olivia's cell must carry her own tags only. The message shows what was found if the row
        // or a tag is missing.
        assertTrue(String.valueOf(olivia), olivia != null && olivia.contains("发音纠正") && !olivia.contains("商务英语"));

        tap(grid, "Olivia");
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(TeacherDetailsAct.class.getName(), detail.getComponent().getClassName());
        // The detail is opened with the id of the tapped teacher, t5.
        assertEquals("t5", detail.getStringExtra("teacher_id"));
        // Clearing the stored data signs the user out, so the same tap must now lead to the login
        // screen instead.
        DataUtil.clearData(app);
        tap(grid, "Olivia");
        assertEquals(LoginAct.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void choosingAStartTimeReloadsTheListFromItsFirstPageOrShowsItEmpty() throws IOException {
        AppRunner.signUp();
        String other = DataUtil.getToken(app);
        // Day 3 at 02:30 local time. The other account locks all 24 teachers at that moment, so a
        // search at that time must come back empty.
        long busy = day(3) + 2 * 3600 + 1800;
        for (int t = 1; t <= 24; t++) {
            call(other, "getLockTime", "teacher_id=t" + t + "&type=1&exp_timestamp=" + busy);
        }
        AppRunner.signUp();
        MainAct main = start();
        AppRunner.press(main.findViewById(R.id.three_radio_btn));
        ViewGroup grid = main.findViewById(R.id.gridview);
        AppRunner.waitFor(() -> grid.getChildCount() > 0);
        AppRunner.idle(200);
        ((RefreshLayout) main.findViewById(R.id.refreshLayout)).autoLoadMore();
        AppRunner.waitFor(() -> grid.getChildCount() > 20);

        // Picking the third day in the picker (position 2) at 02:00 must hand back day(2) + 2 ×
        // 3600 as epoch seconds.
        assertEquals(String.valueOf(day(2) + 2 * 3600), pickTime(main, 2, "02:00"));
        AppRunner.waitFor(() -> text(main, R.id.time).endsWith("02:00"));
        // Waits for the list to reload for the new time before its rows are counted.
        AppRunner.idle(300);
        assertTrue(text(main, R.id.time).startsWith(TimeUtil.formatData("MM月dd日", day(2) * 1000)));
        // A new start time reloads from the first page, so the earlier load-more result is dropped
        // and exactly 20 rows remain.
        assertEquals(20, grid.getChildCount());
        assertTrue(AppRunner.texts(grid).containsAll(Arrays.asList("James", "Olivia")));
        assertFalse(AppRunner.texts(grid).contains("Sophie"));
        RefreshLayout refresh = main.findViewById(R.id.refreshLayout);
        // The next teacher-list request fails on purpose, to show that a failed load-more does not
        // skip a page.
        AppRunner.server().failNext("getTeacherList");
        // autoLoadMore only starts from the idle state and returns whether it did. The test waits
        // for None, then asserts that the load really began.
        AppRunner.waitFor(() -> refresh.getState() == RefreshState.None);
        assertTrue(refresh.autoLoadMore());
        AppRunner.idle(500);
        AppRunner.waitFor(() -> refresh.getState() == RefreshState.None);
        assertTrue(refresh.autoLoadMore());
        // After the failed attempt, the retry still fetches the second page, so exactly one more
        // teacher appears.
        AppRunner.waitFor(() -> grid.getChildCount() == 21);
        assertTrue(text(main, R.id.time).endsWith("02:00"));

        pickTime(main, 3, "02:30");
        // At day 3, 02:30 every teacher is locked, so the empty view is shown and the grid is
        // hidden.
        AppRunner.waitFor(() -> main.findViewById(R.id.no_data_view).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, grid.getVisibility());
    }

    @Test
    public void teacherDetailShowsProfileTagsAndExpands() {
        AppRunner.signUp();
        start();
        TeacherDetailsAct act = detail("t2");
        assertEquals("TEFL", text(act, R.id.tv_certificateLabel));
        assertEquals("4.9", text(act, R.id.tv_score));
        assertEquals(Arrays.asList("商务英语", "雅思口语"), AppRunner.texts(act.findViewById(R.id.ll_label)));
        assertTrue(AppRunner.texts(act.findViewById(R.id.fl_evaluation)).containsAll(Arrays.asList("准备充分•15", "纠错及时•11")));
        assertEquals(Arrays.asList("外教简介", "课程预约"), AppRunner.texts(act.findViewById(R.id.tl)));
        TextView intro = act.findViewById(R.id.tv_introduction);
        assertEquals("来自美国，在线授课八年，时区不同，全天可约。", intro.getText().toString());

        AppRunner.press(act.findViewById(R.id.ll_displayIntroduction));
        AppRunner.idle(100);
        assertEquals("收起", text(act, R.id.tv_displayIntroduction));
        // Expanding the introduction lifts its line limit to 500; collapsing it sets the limit
        // back to 4.
        assertEquals(500, intro.getMaxLines());
        AppRunner.press(act.findViewById(R.id.ll_displayIntroduction));
        AppRunner.idle(100);
        assertEquals("展开", text(act, R.id.tv_displayIntroduction));
        assertEquals(4, intro.getMaxLines());

        // A second detail is built from the same intent and then recreated. The introduction must
        // be loaded again after recreation.
        ActivityController<TeacherDetailsAct> restored = Robolectric.buildActivity(TeacherDetailsAct.class, act.getIntent()).setup();
        AppRunner.idle(300);
        restored.recreate();
        AppRunner.waitFor(() -> "来自美国，在线授课八年，时区不同，全天可约。".equals(text(restored.get(), R.id.tv_introduction)));
    }

    @Test
    public void favouriteATeacherAndFindThemInTheFavourites() throws IOException {
        AppRunner.signUp();
        MainAct main = start();
        TeacherDetailsAct act = detail("t1");
        // The favourite state is read from the resource id the icon's drawable was created from.
        assertEquals(R.mipmap.ic_unfavorites, icon(act, R.id.img_favorites));
        AppRunner.press(act.findViewById(R.id.ll_favorites));
        AppRunner.waitFor(() -> icon(act, R.id.img_favorites) == R.mipmap.ic_favorites);

        AppRunner.press(main.findViewById(R.id.ll_shoucang));
        // The favourites screen is built from the intent that the main screen's favourites entry
        // started.
        ActivityController<MyFavoriteAct> favorites = Robolectric.buildActivity(MyFavoriteAct.class, shadowOf(app).getNextStartedActivity()).setup();
        View list = favorites.get().findViewById(R.id.recyclerView);
        AppRunner.waitFor(() -> AppRunner.texts(list).contains("Emma"));
        tap(list, "Emma");
        // Opening Emma from the favourites must show her as already favourited. Un-favouriting her
        // there must flip the icon back.
        TeacherDetailsAct again = (TeacherDetailsAct) AppRunner.next();
        AppRunner.waitFor(() -> icon(again, R.id.img_favorites) == R.mipmap.ic_favorites);
        AppRunner.press(again.findViewById(R.id.ll_favorites));
        AppRunner.waitFor(() -> icon(again, R.id.img_favorites) == R.mipmap.ic_unfavorites);

        // Pausing and resuming reloads the favourites. With Emma removed, the list is empty and
        // the no-data view shows.
        favorites.pause().resume();
        AppRunner.waitFor(() -> favorites.get().findViewById(R.id.ll_nodata).getVisibility() == View.VISIBLE);

        // a failed load-more leaves its page to the next one
        for (int i = 1; i <= 21; i++) call(DataUtil.getToken(app), "collectTeachers", "teacher_id=t" + i);
        // A fresh favourites screen loads the first 20 of the 21 collected teachers.
        MyFavoriteAct more = Robolectric.buildActivity(MyFavoriteAct.class).setup().get();
        RecyclerView.Adapter<?> rows = ((RecyclerView) more.findViewById(R.id.recyclerView)).getAdapter();
        AppRunner.waitFor(() -> rows.getItemCount() == 20);
        RefreshLayout refresh = more.findViewById(R.id.refreshLayout);
        // The failed load-more must not advance the page, so the retry brings the 21st row.
        AppRunner.server().failNext("getColleatTeachList");
        refresh.autoLoadMore();
        AppRunner.idle(500);
        AppRunner.waitFor(() -> refresh.getState() == RefreshState.None);
        refresh.autoLoadMore();
        AppRunner.waitFor(() -> rows.getItemCount() == 21);
    }

    @Test
    public void buyersPickFreeSlotsAndOthersAreSentToThePackages() throws IOException {
        AppRunner.signUp();
        start();
        TeacherDetailsAct act = reservation(detail("t2"));
        // Without a bought package, the reservation tab shows only the no-course notice, and its
        // buy button leads to the package screen.
        assertEquals(View.VISIBLE, act.findViewById(R.id.ll_noCurriculum).getVisibility());
        assertEquals(View.GONE, act.findViewById(R.id.ll_selectTime).getVisibility());
        assertEquals(View.GONE, act.ll_bottom.getVisibility());
        AppRunner.press(act.findViewById(R.id.tv_buy));
        assertEquals(ClassSetmealNewAct.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // After buying p2, a fresh main screen and detail are needed so the new package state is
        // loaded.
        buy("p2");
        start();
        TeacherDetailsAct buyer = reservation(detail("t2"));
        assertEquals(View.VISIBLE, buyer.findViewById(R.id.ll_selectTime).getVisibility());
        assertEquals(View.VISIBLE, buyer.ll_bottom.getVisibility());
        RecyclerView days = buyer.findViewById(R.id.rv_day);
        // The day strip offers 15 days, starting with today.
        assertEquals(15, days.getAdapter().getItemCount());
        assertTrue(AppRunner.texts(days.getChildAt(0)).containsAll(Arrays.asList("今天", "无约课")));
        RecyclerView slots = buyer.findViewById(R.id.rv_time);
        // Slot status "1" marks a slot that cannot be picked, so clicking it leaves the selected
        // count at 0.
        assertEquals("1", ((CourseReservationTimeApt) slots.getAdapter()).mList.get(0).getTime_status());
        click(slots, 0);
        assertEquals("0", buyer.tv_selectNum.getText().toString());
        // Slots are counted across days: two on day 2 and one on day 3 make 3. Clicking an already
        // picked slot on day 2 removes it, leaving 2.
        List<Integer> picked = pickSlots(buyer, 2, 2);
        pickSlots(buyer, 3, 1);
        assertEquals("3", buyer.tv_selectNum.getText().toString());
        click(days, 2);
        click(slots, picked.get(0));
        assertEquals("2", buyer.tv_selectNum.getText().toString());
    }

    @Test
    public void choosingThePackageToPayWith() throws IOException {
        AppRunner.signUp();
        buy("p1");
        start();
        String token = DataUtil.getToken(app);
        // Spends the p1 package by booking two of t5's slots directly. The body starts with "{",
        // so call() sends it as JSON.
        call(token, "appointCourse", "{\"teacher_id\":\"t5\",\"time\":[{\"data_id\":\"" + (day(13) + 3 * 3600) + "\",\"material_id\":\"m1\"},"
                + "{\"data_id\":\"" + (day(14) + 3 * 3600) + "\",\"material_id\":\"m2\"}]}");
        TeacherDetailsAct spent = reservation(detail("t5"));
        AppRunner.press(spent.findViewById(R.id.tv_reservation));
        // Reserving with no slot picked gives one toast. With a slot picked but no usable package,
        // it gives another.
        assertEquals("请先选择上课时间", ShadowToast.getTextOfLatestToast());
        pickSlots(spent, 2, 1);
        AppRunner.press(spent.findViewById(R.id.tv_reservation));
        assertEquals("没有可使用套餐", ShadowToast.getTextOfLatestToast());

        buy("p1");
        buy("p2");
        TeacherDetailsAct act = reservation(detail("t5"));
        pickSlots(act, 2, 2);
        AppRunner.press(act.findViewById(R.id.tv_reservation));
        Dialog choose = ShadowDialog.getLatestDialog();
        // With two packages usable, reserving first asks which package to use. Confirming without
        // a choice shows a toast.
        assertTrue(AppRunner.texts(choose.getWindow().getDecorView()).containsAll(Arrays.asList("10元体验套餐", "10次次卡")));
        tap(choose.getWindow().getDecorView(), "确定");
        assertEquals("请选择您要使用的套餐", ShadowToast.getTextOfLatestToast());
        tap(choose.getWindow().getDecorView(), "10元体验套餐");
        tap(choose.getWindow().getDecorView(), "确定");
        // The first package allows one lesson per day, so two slots on the same day are refused
        // with a toast.
        assertEquals("10元套餐每日只能预约1节课", ShadowToast.getTextOfLatestToast());

        AppRunner.press(act.findViewById(R.id.tv_reservation));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        tap(dialog, "10次次卡");
        tap(dialog, "确定");
        View qq = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // With the second package, the user has no QQ set yet, so a prompt to set one appears
        // before booking can go on.
        assertTrue(AppRunner.texts(qq).contains("为了方便上课，请先设置QQ"));
        tap(qq, "设置");
        GetQQAct setQq = (GetQQAct) AppRunner.next();
        ((EditText) setQq.findViewById(R.id.real_name_edit)).setText("12345678");
        AppRunner.press(setQq.findViewById(R.id.save_btn));
        // Saving the QQ finishes that screen. The next attempt with the same package then moves on
        // to textbook selection.
        AppRunner.waitFor(setQq::isFinishing);

        AppRunner.press(act.findViewById(R.id.tv_reservation));
        dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        tap(dialog, "10次次卡");
        tap(dialog, "确定");
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SelectTextbookOneAct.class.getName(), next.getComponent().getClassName());
        // The card id passed on must belong to the user's times-type card, as the server lists it.
        assertTrue(call(token, "getNewChooseMyCurr", "").contains("\"card_id\":\"" + next.getStringExtra("cardID") + "\",\"card_type\":\"times\""));
        // The two picked slots travel as one comma-separated time extra.
        assertEquals(2, next.getStringExtra("time").split(",").length);
    }

    @Test
    public void textbookPerSlotThroughLevelsWithPreview() throws IOException {
        AppRunner.signUp();
        long first = day(4) + 2 * 3600, second = day(4) + 3 * 3600;
        // Opens textbook selection directly with two free slots on day 4 at 02:00 and 03:00, built
        // by slot().
        SelectTextbookOneAct.startAction(app, "", first + "," + second, "t5", "Olivia", "", "[" + slot(first, "4") + "," + slot(second, "6") + "]");
        SelectTextbookOneAct one = (SelectTextbookOneAct) AppRunner.next();
        View rows = one.findViewById(R.id.rv);
        AppRunner.waitFor(() -> AppRunner.texts(rows).contains("雅思口语"));
        assertTrue(AppRunner.texts(rows).containsAll(Arrays.asList("少儿英语", "成人英语", "【Part 1-3】")));

        tap(rows, "雅思口语");
        Intent threeIntent = shadowOf(app).getNextStartedActivity();
        SelectTextbookThreeAct three = Robolectric.buildActivity(SelectTextbookThreeAct.class, threeIntent).setup().get();
        View books = three.findViewById(R.id.rv);
        AppRunner.waitFor(() -> AppRunner.texts(books).contains("IELTS Speaking Part 1"));
        assertEquals("雅思口语", text(three, R.id.tv_title));
        assertTrue(AppRunner.texts(books).contains("建议消耗2课时"));

        // Storage permissions are granted and the local copy is deleted, so the preview must first
        // ask to download.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File file = new File(Environment.getExternalStorageDirectory(), "mira/m9.txt");
        file.delete();
        ((ViewGroup) ((RecyclerView) books).getChildAt(0)).findViewById(R.id.ll_details).performClick();
        View ask = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(AppRunner.texts(ask).contains("需要先下载后查看，是否需要下载？"));
        tap(ask, "下载");
        AppRunner.waitFor(file::exists);
        // After the download, the viewer opens with the material id and file type.
        Intent viewer = shadowOf(app).getNextStartedActivity();
        assertEquals(X5WebViewAct.class.getName(), viewer.getComponent().getClassName());
        assertEquals("m9", viewer.getStringExtra("appoint_id"));
        assertEquals("txt", viewer.getStringExtra("type"));
        // The downloaded file holds the material's text. A second preview tap opens the viewer
        // straight away, because the file now exists.
        assertTrue(new Scanner(file, "UTF-8").useDelimiter("\\A").next().startsWith("IELTS Speaking Part 1"));
        ((ViewGroup) ((RecyclerView) books).getChildAt(0)).findViewById(R.id.ll_details).performClick();
        assertEquals(X5WebViewAct.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Results are handed back by hand with receiveResult, since each screen was built on its
        // own rather than started by the previous one.
        shadowOf(one).receiveResult(threeIntent, Activity.RESULT_OK, chooseBook(three, "IELTS Speaking Part 1"));
        AppRunner.idle(100);
        assertTrue(AppRunner.texts(rows).contains("雅思口语Part 1"));

        // The second slot still shows the placeholder text, and tapping it lists the categories
        // again.
        tap(rows, "请选择本节课的教材");
        tap(rows, "少儿英语");
        Intent twoIntent = shadowOf(app).getNextStartedActivity();
        SelectTextbookTwoAct two = Robolectric.buildActivity(SelectTextbookTwoAct.class, twoIntent).setup().get();
        View levels = two.findViewById(R.id.rv);
        AppRunner.waitFor(() -> AppRunner.texts(levels).contains("少儿口语"));
        tap(levels, "少儿口语");
        AppRunner.waitFor(() -> AppRunner.texts(levels).contains("Level 1"));
        tap(levels, "Level 1");
        Intent deeper = shadowOf(app).getNextStartedActivity();
        // Picking Level 1 a second time must produce the same json path as the first pick, so the
        // level is not added twice.
        tap(levels, "Level 1"); // back and a new pick: the path holds the picked level once
        assertEquals(deeper.getStringExtra("json"), shadowOf(app).getNextStartedActivity().getStringExtra("json"));
        SelectTextbookThreeAct level1 = Robolectric.buildActivity(SelectTextbookThreeAct.class, deeper).setup().get();
        AppRunner.waitFor(() -> AppRunner.texts(level1.findViewById(R.id.rv)).contains("Greetings"));
        shadowOf(two).receiveResult(deeper, Activity.RESULT_OK, chooseBook(level1, "Greetings"));
        // The level screen finishes once the book is chosen and forwards its own result to the
        // first screen.
        assertTrue(two.isFinishing());
        shadowOf(one).receiveResult(twoIntent, Activity.RESULT_OK, shadowOf(two).getResultIntent());
        AppRunner.idle(100);
        assertTrue(AppRunner.texts(rows).containsAll(Arrays.asList("问候", "少儿英语 Level 1")));

        ((ViewGroup) ((RecyclerView) rows).getChildAt(0)).findViewById(R.id.img_edit).performClick();
        // Clearing the first slot's choice with its edit button leaves it without a book, so
        // booking is refused with a toast.
        AppRunner.press(one.findViewById(R.id.reservation));
        assertEquals("请选择教材！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bookingWithATextbookEndsOnTheSuccessScreen() throws IOException {
        AppRunner.signUp();
        String token = DataUtil.getToken(app);
        // The QQ is set up front, so no QQ prompt interrupts the booking.
        call(token, "editUserInfo", "qq=12345678");
        buy("p2");
        start();
        TeacherDetailsAct act = reservation(detail("t5"));
        pickSlots(act, 5, 1);
        AppRunner.press(act.findViewById(R.id.tv_reservation));
        // The intent started by the reservation press is built as the textbook screen, and its
        // time extra is checked against the booking at the end.
        Intent oneIntent = shadowOf(app).getNextStartedActivity();
        SelectTextbookOneAct one = Robolectric.buildActivity(SelectTextbookOneAct.class, oneIntent).setup().get();
        View rows = one.findViewById(R.id.rv);
        AppRunner.waitFor(() -> AppRunner.texts(rows).contains("雅思口语"));
        tap(rows, "雅思口语");
        Intent threeIntent = shadowOf(app).getNextStartedActivity();
        SelectTextbookThreeAct three = Robolectric.buildActivity(SelectTextbookThreeAct.class, threeIntent).setup().get();
        AppRunner.waitFor(() -> AppRunner.texts(three.findViewById(R.id.rv)).contains("IELTS Speaking Part 2"));
        shadowOf(one).receiveResult(threeIntent, Activity.RESULT_OK, chooseBook(three, "IELTS Speaking Part 2"));
        AppRunner.idle(100);

        AppRunner.press(one.findViewById(R.id.reservation));
        // Booking is posted to the server, so the test waits until the success screen has been
        // started.
        AppRunner.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        BookingCoursesSuccessAct done = (BookingCoursesSuccessAct) AppRunner.next();
        assertTrue(AppRunner.texts(done).containsAll(Arrays.asList("雅思口语Part 2", "Olivia")));
        String booked = call(token, "getAppointList", "type=1");
        assertTrue(booked.contains("\"material_id\":\"m10\"") && booked.contains("\"nick_name\":\"Olivia\""));
        // The regex keeps exp_date and value_label, joined by "T", from the last booking in the
        // answer (the leading .* is greedy). This expects a date and a time that LocalDateTime can
        // parse. The result, taken in the local zone, must equal the epoch seconds that were
        // booked.
        assertEquals(oneIntent.getStringExtra("time"), String.valueOf(
                java.time.LocalDateTime.parse(booked.replaceAll(".*\"exp_date\":\"([^\"]+)\",\"value_label\":\"([^\"]+)\".*", "$1T$2"))
                        .atZone(ZoneId.systemDefault()).toEpochSecond()));

        AppRunner.press(done.findViewById(R.id.tv_goHome));
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(MainAct.class.getName(), home.getComponent().getClassName());
        // Going home clears the task, so the booking screens are not left behind the new main
        // screen.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
    }

    // ---- helpers ----

    /** MainAct as the app starts it, once its home tab has kept the member info. */
    static MainAct start() {
        // Clearing the stored member info first means the wait below only ends once this main
        // screen has fetched and saved it again.
        Application app = RuntimeEnvironment.getApplication();
        SPUtils.setSharedObjectData(app, "sp_key_member_info", null);
        MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
        AppRunner.waitFor(() -> SPUtils.getSharedObjectData(app, "sp_key_member_info") != null);
        // Drops the activities started while loading, so each test's getNextStartedActivity sees
        // only what its own presses started.
        shadowOf(app).clearNextStartedActivities();
        return main;
    }

    /** The teacher's detail as the list opens it, loaded. */
    private TeacherDetailsAct detail(String teacherId) {
        TeacherDetailsAct.startAction(app, teacherId, "", 0);
        TeacherDetailsAct act = (TeacherDetailsAct) AppRunner.next();
        // The detail counts as loaded once its day list exists and has an adapter.
        AppRunner.waitFor(() -> act.findViewById(R.id.rv_day) != null && ((RecyclerView) act.findViewById(R.id.rv_day)).getAdapter() != null);
        AppRunner.idle(300);
        return act;
    }

    /** Switches the detail to its 课程预约 tab. */
    private static TeacherDetailsAct reservation(TeacherDetailsAct act) {
        ((ViewGroup) act.findViewById(R.id.tl)).getChildAt(1).performClick();
        AppRunner.idle(300);
        return act;
    }

    /** Taps the day, then the first free slots of that day; their grid positions. */
    private static List<Integer> pickSlots(TeacherDetailsAct act, int day, int count) {
        // Takes at most count slots with status "0", in grid order. Fewer are returned if the day
        // has fewer free slots.
        click(act.findViewById(R.id.rv_day), day);
        RecyclerView grid = act.findViewById(R.id.rv_time);
        List<Integer> picked = new java.util.ArrayList<>();
        List<?> slots = ((CourseReservationTimeApt) grid.getAdapter()).mList;
        for (int i = 0; i < slots.size() && picked.size() < count; i++) {
            // The adapter's list is read afresh for each slot, after the previous click.
            if ("0".equals(((CourseReservationTimeApt) grid.getAdapter()).mList.get(i).getTime_status())) {
                click(grid, i);
                picked.add(i);
            }
        }
        return picked;
    }

    /** Opens the start time picker from the booking tab, taps the day and time; returns the time handed back. */
    private String pickTime(MainAct main, int day, String time) {
        AppRunner.press(main.findViewById(R.id.rl_xuanze_time));
        Intent request = shadowOf(main).getNextStartedActivity();
        SelectBookingCoursesTimeAct picker = Robolectric.buildActivity(SelectBookingCoursesTimeAct.class, request).setup().get();
        click(picker.findViewById(R.id.rv_day), day);
        tap(picker.findViewById(R.id.rv_time), time);
        // The picker must finish with result code 32. That code and the intent are then delivered
        // to the main screen by hand, since the picker was built on its own.
        assertEquals(32, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        shadowOf(main).receiveResult(request, 32, result);
        return result.getStringExtra("time");
    }

    /** Ticks the textbook, confirms it; the result the screen hands back. */
    private static Intent chooseBook(SelectTextbookThreeAct three, String name) {
        tap(three.findViewById(R.id.rv), name);
        AppRunner.press(three.findViewById(R.id.tv_next));
        // Confirming in the dialog must finish the screen with RESULT_OK, and its result intent is
        // what the caller forwards.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认预约");
        assertTrue(three.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(three).getResultCode());
        return shadowOf(three).getResultIntent();
    }

    private static String slot(long time, String id) {
        // A slot as the textbook screen receives it: free ("0"), with its local date-time text and
        // its epoch seconds.
        return "{\"time_id\":\"" + id + "\",\"time_status\":\"0\",\"date_time\":\"" + TimeUtil.formatData("yyyy-MM-dd HH:mm", time * 1000)
                + "\",\"time_stamp\":\"" + time + "\"}";
    }

    /** Epoch seconds of the start of the day d days from today. */
    static long day(int d) {
        // For example, d = 0 gives today's local midnight, and d = 2 gives midnight two days from
        // today, in the system time zone.
        return LocalDate.now().plusDays(d).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
    }

    /** Buys the package as the order page and the payment provider would: an order, then paid. */
    static void buy(String prodId) throws IOException {
        // The order number is the word characters after the label in the order answer. Marking
        // that order as paid stands in for the payment step.
        Matcher m = Pattern.compile("订单号：(\\w+)").matcher(call(DataUtil.getToken(RuntimeEnvironment.getApplication()), "getSureOrder?prod_id=" + prodId, ""));
        assertTrue(m.find());
        AppRunner.server().setPaid(m.group(1));
    }

    /** A request to the server as the user of the token: a form or JSON body; the answer's text. */
    static String call(String token, String path, String body) throws IOException {
        // The path is added to the server's base URL. It may carry its own query, as in buy().
        HttpURLConnection c = (HttpURLConnection) new URL(AppRunner.server().getBaseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("token", token);
        // Bodies starting with "{" go as JSON, and anything else, even an empty body, as a form.
        c.setRequestProperty("Content-Type", body.startsWith("{") ? "application/json" : "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes("UTF-8"));
        }
        // The \A delimiter reads the whole answer as one token. An empty answer would throw
        // instead of returning "".
        String answer = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        // Any answer whose code starts with 4 fails the test, with the answer as the message.
        assertFalse(answer, answer.startsWith("{\"code\":4"));
        return answer;
    }

    static String text(Activity act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    private static int icon(Activity act, int id) {
        // Returns the resource id the drawable was created from, which the tests compare with the
        // favourite icons.
        return shadowOf(((ImageView) act.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static void click(RecyclerView list, int position) {
        // Scrolls first so a view holder exists for the position. Otherwise
        // findViewHolderForAdapterPosition returns null and the click throws.
        list.scrollToPosition(position);
        AppRunner.idle(50);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        AppRunner.idle(100);
    }

    /** Clicks the clickable view that holds the visible text. */
    static void tap(View root, String text) {
        View v = find(root, text);
        assertTrue("no " + text, v != null);
        // The matched text is often not clickable itself, so the loop climbs to the nearest
        // ancestor with a click listener. It assumes such an ancestor exists.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        AppRunner.idle(100);
    }

    private static View find(View v, String text) {
        // Skips any view that is not VISIBLE, and its whole subtree, so hidden copies of a text
        // are never matched.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Only exact, whole-text matches count. The search is depth-first in child order, and the
        // first match wins.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
