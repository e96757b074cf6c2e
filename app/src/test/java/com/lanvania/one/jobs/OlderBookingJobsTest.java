/*
 * Exercises the older booking screens, reaching each from the screen that starts it or through its
 * startAction, mostly with BookingJobsTest's shared helpers for server calls, buying, day times
 * and taps. Preconditions such as bookings, purchases and QQ numbers are set up directly through
 * call(), and the UI flow then drives the screen chain through AppRunner.next(). Results are
 * checked against the server afterwards, for example by reading back the appointment list. Every
 * test ends with BookingJobsTest.settle(), so state left by one test does not reach the next.
 */
package com.lanvania.one.jobs;

import static com.lanvania.one.jobs.BookingJobsTest.buy;
import static com.lanvania.one.jobs.BookingJobsTest.call;
import static com.lanvania.one.jobs.BookingJobsTest.day;
import static com.lanvania.one.jobs.BookingJobsTest.start;
import static com.lanvania.one.jobs.BookingJobsTest.tap;
import static com.lanvania.one.jobs.BookingJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lanvania.framework.util.DataUtil;
import com.lanvania.one.AppRunner;
import com.lanvania.one.R;
import com.lanvania.one.util.TimeUtil;
import com.lanvania.one.view.activity.AllMaterialAct;
import com.lanvania.one.view.activity.MainAct;
import com.lanvania.one.view.activity.MaterialLevelAct;
import com.lanvania.one.view.activity.MaterialSuccessAct;
import com.lanvania.one.view.activity.MyAllClassListAct;
import com.lanvania.one.view.activity.SelectMaterialAct;
import com.lanvania.one.view.activity.SelectTimeAct;
import com.lanvania.one.view.activity.TeachersDetailsAct;
import com.lanvania.one.view.activity.TeachersDetailssAct;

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

import java.io.IOException;

/** The older booking screens the code still holds: each from the screen that starts it, or its startAction. */
@RunWith(RobolectricTestRunner.class)
public class OlderBookingJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void server() {
        AppRunner.server();
    }

    @After
    public void after() throws ReflectiveOperationException {
        // Runs BookingJobsTest's shared settling step after every test, including failed ones.
        BookingJobsTest.settle();
    }

    @Test
    public void olderTeacherScreenBooksThroughTheMaterialPickers() throws IOException {
        AppRunner.signUp();
        String token = DataUtil.getToken(app);
        // A QQ number, a purchased package and one booking with teacher t5 nine days ahead are set
        // up on the server, so the class list starts with exactly one entry.
        call(token, "editUserInfo", "qq=12345678");
        buy("p2");
        // day() counts in seconds, so adding 3600 books one hour after the start of that day.
        call(token, "appointCourse", "{\"teacher_id\":\"t5\",\"time\":[{\"data_id\":\"" + (day(9) + 3600) + "\",\"material_id\":\"m1\"}]}");
        start();
        MyAllClassListAct.startAction(app, "1");
        ViewGroup classes = AppRunner.next().findViewById(R.id.newListView);
        AppRunner.waitFor(() -> classes.getChildCount() == 1);
        classes.getChildAt(0).findViewById(R.id.ll_tea).performClick();
        TeachersDetailsAct teacher = (TeachersDetailsAct) AppRunner.next();
        ListView tomorrow = teacher.findViewById(R.id.right_title_container1);
        // Polls until both the teacher's name and tomorrow's slot list have loaded.
        AppRunner.waitFor(() -> "Olivia".equals(text(teacher, R.id.tv_name)) && tomorrow.getChildCount() > 0);
        assertEquals(View.GONE, teacher.findViewById(R.id.rl_play).getVisibility());
        AppRunner.press(teacher.findViewById(R.id.tv_yuyue));
        // Booking without a chosen slot is refused; choosing the first slot of tomorrow then sets
        // the lesson count to 1.
        assertEquals("请选择上课时间", ShadowToast.getTextOfLatestToast());
        tomorrow.getChildAt(0).findViewById(R.id.ll_bg).performClick();
        assertEquals("1", text(teacher, R.id.tv_keci));
        AppRunner.press(teacher.findViewById(R.id.tv_yuyue));

        SelectMaterialAct select = (SelectMaterialAct) AppRunner.next();
        // The hint row is visible while no material is chosen and hidden once one is picked.
        assertEquals(View.VISIBLE, select.findViewById(R.id.rl_tishi).getVisibility());
        AppRunner.press(select.findViewById(R.id.bt_yes));
        assertEquals("请选择教材", ShadowToast.getTextOfLatestToast());
        ((ViewGroup) select.findViewById(R.id.rlv_pingjia)).getChildAt(0).performClick();
        // Tapping a lesson row opens a dialog whose "重新选择" action leads to the level list.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "重新选择");
        MaterialLevelAct levels = (MaterialLevelAct) AppRunner.next();
        AppRunner.waitFor(() -> AppRunner.texts(levels).contains("雅思口语"));
        tap(levels.findViewById(R.id.newListView), "雅思口语");
        AllMaterialAct books = (AllMaterialAct) AppRunner.next();
        AppRunner.waitFor(() -> AppRunner.texts(books).contains("IELTS Speaking Part 1"));
        levels.onPullDownToRefresh(null); // the level list refreshes its own level, not the tapped one
        // Gives the refresh time to finish before the level list is checked again.
        AppRunner.idle(1000);
        assertTrue(AppRunner.texts(levels).contains("雅思口语"));
        tap(books.findViewById(R.id.newListView), "IELTS Speaking Part 1");
        SelectMaterialAct chosen = (SelectMaterialAct) AppRunner.next();
        assertEquals(View.GONE, chosen.findViewById(R.id.rl_tishi).getVisibility());
        AppRunner.press(chosen.findViewById(R.id.bt_yes));
        // The booking is submitted asynchronously, so the test waits for the success screen to be
        // started.
        AppRunner.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        MaterialSuccessAct done = (MaterialSuccessAct) AppRunner.next();
        assertTrue(AppRunner.texts(done).contains("雅思口语Part 1"));
        // The server now lists the booking on tomorrow's date at 00:00, the first slot tapped
        // earlier; formatData takes milliseconds, hence day(1) * 1000.
        assertTrue(call(token, "getAppointList", "type=1").contains("\"exp_date\":\"" + TimeUtil.formatData("yyyy-MM-dd", day(1) * 1000)
                + "\",\"value_label\":\"00:00\""));
        AppRunner.press(done.findViewById(R.id.tv_quxiao));
        // Cancelling from the success screen starts MainAct.
        assertEquals(MainAct.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void teacherVoiceIntroPlaysAndPauses() {
        AppRunner.signUp();
        TeachersDetailsAct.startAction(app, "t1", "");
        TeachersDetailsAct teacher = (TeachersDetailsAct) AppRunner.next();
        View voice = teacher.findViewById(R.id.rl_play);
        // Teacher t1's voice row appears only after the profile loads.
        AppRunner.waitFor(() -> voice.getVisibility() == View.VISIBLE);
        AppRunner.press(teacher.findViewById(R.id.play));
        // Each press of play swaps the row's background between the two mipmap images, first
        // mlanbg and then yuyin.
        assertEquals(R.mipmap.mlanbg, shadowOf(voice.getBackground()).getCreatedFromResId());
        AppRunner.press(teacher.findViewById(R.id.play));
        assertEquals(R.mipmap.yuyin, shadowOf(voice.getBackground()).getCreatedFromResId());
    }

    @Test
    public void olderReadOnlyProfileSendsBackToHome() {
        AppRunner.signUp();
        MainAct main = start();
        AppRunner.press(main.findViewById(R.id.three_radio_btn));
        TeachersDetailssAct.startAction(app, "t2", "");
        // The profile is built from the intent startAction queued, so its extras are the ones
        // startAction put there.
        ActivityController<TeachersDetailssAct> controller = Robolectric.buildActivity(TeachersDetailssAct.class, shadowOf(app).getNextStartedActivity()).setup();
        TeachersDetailssAct profile = controller.get();
        AppRunner.waitFor(() -> "James".equals(text(profile, R.id.tv_name)));
        assertTrue(AppRunner.texts(profile).contains("商务英语 雅思口语"));
        AppRunner.press(profile.findViewById(R.id.tv_goumai1));
        assertTrue(profile.isFinishing());
        controller.pause().stop().destroy(); // James has no voice clip to stop
        // Leaving the profile through tv_goumai1 puts the pager back on tab 0 after the test had
        // chosen tab three.
        assertEquals(0, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void olderTimePickerHandsBackTheChosenTime() {
        // The picker receives a start time of 03:00 today, in seconds.
        long start = day(0) + 3 * 3600;
        SelectTimeAct picker = Robolectric.buildActivity(SelectTimeAct.class, new Intent(app, SelectTimeAct.class).putExtra("time", start)).setup().get();
        AppRunner.idle(100);
        tap(picker.findViewById(R.id.time_time), "02:00");
        // Tapping 02:00 while the first day is selected leaves the picker open.
        assertFalse(picker.isFinishing());
        ((RecyclerView) picker.findViewById(R.id.shijian)).getChildAt(1).performClick();
        AppRunner.idle(100);
        tap(picker.findViewById(R.id.time_time), "02:00");
        assertEquals(32, shadowOf(picker).getResultCode());
        // The result code is 32 and the time comes back as a string, day(1) + 7200 seconds, that
        // is 02:00 on the next day.
        assertEquals(String.valueOf(day(1) + 2 * 3600), shadowOf(picker).getResultIntent().getStringExtra("time"));
    }
}
