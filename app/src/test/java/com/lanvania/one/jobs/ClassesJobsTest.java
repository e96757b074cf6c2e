/*
 * Robolectric tests for the class lists, the class detail screen, the teacher's comment and the
 * class material, all run against the server object that AppRunner.server() returns. Each test
 * first builds its data over HTTP with BookingJobsTest.call and the server's endClass, and only
 * then opens screens through their startAction methods. It waits for views that load
 * asynchronously before asserting on them. The helpers book consecutive half-hour slots, log in
 * the seeded demo account, pull appoint_ids out of JSON answers by regex, and format epoch seconds
 * as dates. BookingJobsTest.settle runs after every test.
 */
package com.lanvania.one.jobs;

import static com.lanvania.one.jobs.BookingJobsTest.call;
import static com.lanvania.one.jobs.BookingJobsTest.day;
import static com.lanvania.one.jobs.BookingJobsTest.tap;
import static com.lanvania.one.jobs.BookingJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lanvania.framework.util.DataUtil;
import com.lanvania.framework.util.LoginInfo;
import com.lanvania.framework.util.SPUtils;
import com.lanvania.one.AppRunner;
import com.lanvania.one.R;
import com.lanvania.one.model.request.GetContentListRequest;
import com.lanvania.one.net.HttpRepository;
import com.lanvania.one.util.DateUtils;
import com.lanvania.one.view.activity.ClasShistoryAct;
import com.lanvania.one.view.activity.ClassDetailsAct;
import com.lanvania.one.view.activity.CommentAct;
import com.lanvania.one.view.activity.MainAct;
import com.lanvania.one.view.activity.StudEvaluationAct;
import com.lanvania.one.view.activity.TeacherDetailsAct;
import com.lanvania.one.view.activity.X5WebViewAct;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class ClassesJobsTest {
    /**
     * Robolectric's application, used for the stored token, the queue of started activities and
     * the clipboard service.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void server() {
        // Called before every test, so the server object is in place before signUp, buy or call
        // reach it.
        AppRunner.server();
    }

    @After
    public void after() throws ReflectiveOperationException {
        BookingJobsTest.settle();
    }

    @Test
    public void classListsShowStatusPagesAndOpenTheClassOrTeacher() throws IOException {
        AppRunner.signUp();
        // The token is read once after signUp and is used by every direct server call in this
        // test.
        String token = DataUtil.getToken(app);
        // Package "p4" is bought first because the 23 bookings below draw on it.
        BookingJobsTest.buy("p4");
        List<String> ids = book(token, 10, 23);
        // Of the 23 slots, index 22 is cancelled and index 21 is ended with state "1". That leaves
        // 21 booked, 1 finished and 1 cancelled, which are the counts the three lists are checked
        // against below.
        call(token, "cancelCourse", "appoint_id=" + ids.get(22));
        AppRunner.server().endClass(ids.get(21), "1", "");

        ClasShistoryAct booked = list("1");
        ViewGroup rows = booked.findViewById(R.id.newListView);
        // Only 20 of the 21 booked classes arrive at first. The 21st row appears only after
        // autoLoadMore, which shows the list loads in pages.
        AppRunner.waitFor(() -> rows.getChildCount() == 20);
        assertEquals(20, count(AppRunner.texts(rows), "已约课"));
        // The first row is the earliest slot, day(10) at 00:00. In the list row, the weekday sits
        // inside full-width parentheses with spaces around them.
        String date = date(day(10));
        assertTrue(AppRunner.texts(rows.getChildAt(0)).containsAll(java.util.Arrays.asList("已约课", "雅思口语Part 1", "IELTS Speaking Part 1",
                "Olivia", date + " （" + DateUtils.getDayOfWeek(date) + "） 00:00")));
        ((RefreshLayout) booked.findViewById(R.id.refreshLayout)).autoLoadMore();
        AppRunner.waitFor(() -> rows.getChildCount() == 21);

        // Clicking the first row must carry ids.get(0), so rows follow booking order and match the
        // ids that book returned.
        rows.getChildAt(0).performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(ClassDetailsAct.class.getName(), detail.getComponent().getClassName());
        assertEquals(ids.get(0), detail.getStringExtra("appoint_id"));
        // The teacher area of a row opens that row's teacher, who is "t5", the teacher every book
        // call uses.
        rows.getChildAt(0).findViewById(R.id.ll_tea).performClick();
        Intent teacher = shadowOf(app).getNextStartedActivity();
        assertEquals(TeacherDetailsAct.class.getName(), teacher.getComponent().getClassName());
        assertEquals("t5", teacher.getStringExtra("teacher_id"));

        // Type "2" shows only the class ended with state "1", and type "3" starts with the
        // cancelled one.
        ViewGroup past = list("2").findViewById(R.id.newListView);
        AppRunner.waitFor(() -> past.getChildCount() == 1);
        assertTrue(AppRunner.texts(past).contains("已完成"));
        ViewGroup history = list("3").findViewById(R.id.newListView);
        AppRunner.waitFor(() -> history.getChildCount() == 20);
        assertTrue(AppRunner.texts(history.getChildAt(0)).contains("已取消"));

        // A fresh sign-up has no classes, so the finished list shows its no-data view and hides
        // the list itself.
        AppRunner.signUp();
        ClasShistoryAct none = list("2");
        AppRunner.waitFor(() -> none.findViewById(R.id.ll_nodata).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, none.findViewById(R.id.newListView).getVisibility());
    }

    @Test
    public void classDetailShowsTheClass() throws IOException {
        // In the demo account, index 0 is a booked class with Sophie, index 1 is finished and
        // index 2 has material. The tests below rely on that order.
        List<String> ids = demoClasses();
        ClassDetailsAct act = detail(ids.get(0));
        assertEquals("Business Meetings", text(act, R.id.jianjie));
        assertEquals("Sophie", text(act, R.id.tea_name));
        assertEquals("QQ视频上课 | 1次次卡", text(act, R.id.class_fs));
        String date = date(day(2));
        // The detail screen writes the date with no spaces around the weekday, unlike the list
        // row.
        assertEquals(date + "（" + DateUtils.getDayOfWeek(date) + "）20:00", text(act, R.id.class_time));
        assertEquals("已约课", text(act, R.id.yyy_tv));
        // The cancel button is visible for the booked class and gone for the finished one.
        assertEquals(View.VISIBLE, act.findViewById(R.id.tv_quxiao).getVisibility());

        ClassDetailsAct done = detail(ids.get(1));
        assertEquals("旅行", text(done, R.id.className));
        assertEquals("已完成", text(done, R.id.yyy_tv));
        assertEquals(View.GONE, done.findViewById(R.id.tv_quxiao).getVisibility());
    }

    @Test
    public void cancellingABookedClassReloadsTheListsAndHome() throws IOException {
        AppRunner.signUp();
        String token = DataUtil.getToken(app);
        BookingJobsTest.buy("p2");
        String id = book(token, 11, 1).get(0);
        // MainAct is opened before the cancel so the home page first shows the booking. The later
        // wait proves the home page reloads after a cancel.
        MainAct main = BookingJobsTest.start();
        AppRunner.waitFor(() -> AppRunner.texts(main).contains("IELTS Speaking Part 1"));
        ClasShistoryAct booked = list("1");
        ViewGroup rows = booked.findViewById(R.id.newListView);
        AppRunner.waitFor(() -> rows.getChildCount() == 1);

        ClassDetailsAct act = detail(id);
        AppRunner.press(act.findViewById(R.id.tv_quxiao));
        // Pressing cancel only shows a confirmation dialog. Nothing is cancelled until "确定" is
        // tapped.
        View confirm = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(AppRunner.texts(confirm).contains("是否确认取消课程？"));
        tap(confirm, "确定");
        // After the confirm, the detail screen finishes, the open booked list falls back to its
        // no-data view and the home page drops the course.
        AppRunner.waitFor(act::isFinishing);
        AppRunner.waitFor(() -> booked.findViewById(R.id.ll_nodata).getVisibility() == View.VISIBLE);
        AppRunner.waitFor(() -> !AppRunner.texts(main).contains("IELTS Speaking Part 1"));
        // The server's full list (type 3) now reports a status of "0" for the cancelled booking.
        assertTrue(call(token, "getAppointList", "type=3").contains("\"status\":\"0\""));
    }

    @Test
    public void evaluatingAFinishedClassAndTheOtherStatesMessages() throws IOException {
        AppRunner.signUp();
        String token = DataUtil.getToken(app);
        BookingJobsTest.buy("p2");
        List<String> ids = book(token, 12, 3);
        // Of three slots, the first is ended with state "1" (finished) and the second with state
        // "4". Both get an empty teacher comment, and the third stays booked.
        AppRunner.server().endClass(ids.get(0), "1", "");
        AppRunner.server().endClass(ids.get(1), "4", "");

        ClassDetailsAct act = detail(ids.get(0));
        // The teacher comment passed to endClass was empty, so opening the comment on the finished
        // class gives a toast instead of a screen.
        AppRunner.press(act.findViewById(R.id.ll_pingyu));
        assertEquals("再等等，老师还未给出评语", ShadowToast.getTextOfLatestToast());
        AppRunner.press(act.findViewById(R.id.ll_pingjia));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ids.get(0), intent.getStringExtra("appoint_id"));
        assertEquals("t5", intent.getStringExtra("teacher_id"));
        // Robolectric only records the started intent, so the evaluation screen is built by hand
        // from that same intent.
        StudEvaluationAct evaluation = (StudEvaluationAct) org.robolectric.Robolectric.buildActivity(StudEvaluationAct.class, intent).setup().get();
        ((EditText) evaluation.findViewById(R.id.et_content)).setText("Great class");
        AppRunner.press(evaluation.findViewById(R.id.tv_submit));
        AppRunner.waitFor(evaluation::isFinishing);
        assertTrue(ShadowToast.showedToast("评价成功"));
        // After a 500 ms pause, pressing evaluate again on the same detail screen must report that
        // the class was already evaluated.
        AppRunner.idle(500);
        AppRunner.press(act.findViewById(R.id.ll_pingjia));
        assertEquals("已经评价过了", ShadowToast.getTextOfLatestToast());
        // The submitted text is stored on the server as stu_impress of that booking.
        assertTrue(call(token, "getAppointDetail", "appoint_id=" + ids.get(0)).contains("\"stu_impress\":\"Great class\""));

        // A class in state "4" has neither an evaluation nor a teacher comment, and each button
        // shows its own toast.
        ClassDetailsAct expired = detail(ids.get(1));
        AppRunner.press(expired.findViewById(R.id.ll_pingjia));
        assertEquals("暂无课后评价", ShadowToast.getTextOfLatestToast());
        AppRunner.press(expired.findViewById(R.id.ll_pingyu));
        assertEquals("暂无外教评语", ShadowToast.getTextOfLatestToast());
        ClassDetailsAct booked = detail(ids.get(2));
        AppRunner.press(booked.findViewById(R.id.ll_pingjia));
        assertEquals("该课程尚未结束，暂不能评价", ShadowToast.getTextOfLatestToast());
        AppRunner.press(booked.findViewById(R.id.ll_pingyu));
        assertEquals("该课程尚未结束，暂无外教评语", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void readingTheTeachersCommentAndCopyingIt() throws IOException {
        // Demo class index 1 carries a teacher comment. Pressing its comment button opens
        // CommentAct with one row.
        ClassDetailsAct act = detail(demoClasses().get(1));
        AppRunner.press(act.findViewById(R.id.ll_pingyu));
        CommentAct comments = (CommentAct) AppRunner.next();
        String comment = "Good effort! Please review the new words before the next class.";
        AppRunner.waitFor(() -> AppRunner.texts(comments).contains(comment));
        ViewGroup rows = comments.findViewById(R.id.newListView);
        assertEquals(1, rows.getChildCount());
        assertTrue(AppRunner.texts(rows).contains("Sophie"));
        // A long click on the comment text copies it to the clipboard and confirms this with a
        // toast.
        rows.getChildAt(0).findViewById(R.id.tv_neirong).performLongClick();
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
        assertEquals(comment, ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void openingTheClassMaterialDownloadsItFirst() throws IOException {
        String id = demoClasses().get(2);
        ClassDetailsAct denied = detail(id);
        AppRunner.press(denied.findViewById(R.id.ll_jiaocai));
        // The denial is delivered by calling onRequestPermissionsResult with request code 10000.
        // Pressing the negative button of the dialog that follows finishes the detail screen.
        denied.onRequestPermissionsResult(10000, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppRunner.idle(50);
        assertTrue(denied.isFinishing());

        // With both storage permissions granted, the second press goes straight to the download
        // prompt.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File file = new File(Environment.getExternalStorageDirectory(), "mira/" + id + ".txt");
        // The file is deleted first so the screen finds no local copy and must offer the download.
        file.delete();
        ClassDetailsAct act = detail(id);
        // Activities started earlier are cleared so that the next intent read is the viewer.
        shadowOf(app).clearNextStartedActivities();
        AppRunner.press(act.findViewById(R.id.ll_jiaocai));
        View ask = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(AppRunner.texts(ask).contains("需要先下载后查看，是否需要下载？"));
        tap(ask, "下载");
        AppRunner.waitFor(file::exists);
        Intent viewer = shadowOf(app).getNextStartedActivity();
        assertEquals(X5WebViewAct.class.getName(), viewer.getComponent().getClassName());
        assertEquals(id, viewer.getStringExtra("appoint_id"));
        assertEquals("txt", viewer.getStringExtra("type"));
        // Once the viewer opens, no "linshi" file for this id is left in the folder.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "mira/" + id + "linshi.txt").exists());
    }

    // ---- helpers ----

    /** Books n half hours with Olivia from 00:00 of the day d days ahead, with IELTS Part 1; their ids. */
    private static List<String> book(String token, int d, int n) throws IOException {
        // Each slot's data_id is day(d) plus i half hours. For d=10 and n=3 that gives day(10),
        // day(10)+1800 and day(10)+3600, joined with commas and each paired with material "m9".
        StringBuilder times = new StringBuilder();
        for (int i = 0; i < n; i++) {
            times.append(i == 0 ? "" : ",").append("{\"data_id\":\"").append(day(d) + i * 1800L).append("\",\"material_id\":\"m9\"}");
        }
        // The ids come back in the order the answer lists them.
        return ids(call(token, "appointCourse", "{\"teacher_id\":\"t5\",\"time\":[" + times + "]}"));
    }

    /** Logs in the seeded demo account as the app keeps a login; its classes, latest first. */
    private List<String> demoClasses() throws IOException {
        GetContentListRequest request = new GetContentListRequest();
        request.phone = "13800000000";
        request.password = "123456";
        // The blocking first() waits for the login answer before it is stored and the list is
        // requested with the new token.
        LoginInfo login = HttpRepository.getInstance().getLogin(request).toBlocking().first();
        SPUtils.setSharedObjectData(app, "sp_key_login_info", login);
        return ids(call(DataUtil.getToken(app), "getAppointList", "type=3"));
    }

    private static List<String> ids(String answer) {
        List<String> ids = new ArrayList<>();
        // Only word characters are captured, so "appoint_id":"a12" yields a12. Matches keep their
        // order and duplicates, and an answer with no match gives an empty list.
        Matcher m = Pattern.compile("\"appoint_id\":\"(\\w+)\"").matcher(answer);
        while (m.find()) {
            ids.add(m.group(1));
        }
        return ids;
    }

    private static ClasShistoryAct list(String type) {
        ClasShistoryAct.startAction(RuntimeEnvironment.getApplication(), type);
        // AppRunner.next returns the activity that startAction just launched.
        return (ClasShistoryAct) AppRunner.next();
    }

    private static ClassDetailsAct detail(String id) {
        ClassDetailsAct.startAction(RuntimeEnvironment.getApplication(), id);
        ClassDetailsAct act = (ClassDetailsAct) AppRunner.next();
        // The wait for a non-empty class name means callers always get a detail screen whose data
        // has loaded.
        AppRunner.waitFor(() -> text(act, R.id.className).length() > 0);
        return act;
    }

    private static String date(long seconds) {
        // Server times are in seconds and formatData takes milliseconds, hence the factor 1000.
        return com.lanvania.one.util.TimeUtil.formatData("yyyy-MM-dd", seconds * 1000);
    }

    private static int count(List<String> texts, String text) {
        // Counts only exact, whole-string matches, so a text that merely contains the word is not
        // counted.
        int n = 0;
        for (String t : texts) {
            n += t.equals(text) ? 1 : 0;
        }
        return n;
    }
}
