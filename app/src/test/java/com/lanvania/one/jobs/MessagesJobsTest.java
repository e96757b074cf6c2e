/*
 * A single Robolectric test takes an account through the messages screen: it books, cancels and
 * ends a class over HTTP, then opens MyNewsAct and checks its five messages. The test opens each
 * kind of message, marks one read and then all read, and deletes one by swiping. Server requests
 * are POSTed directly with OkHttp form bodies carrying the stored token, and the unread count is
 * read through HttpRepository.
 */
package com.lanvania.one.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvania.framework.util.DataUtil;
import com.lanvania.one.AppRunner;
import com.lanvania.one.R;
import com.lanvania.one.model.request.GetContentListRequest;
import com.lanvania.one.net.HttpRepository;
import com.lanvania.one.view.activity.AdWebViewAct;
import com.lanvania.one.view.activity.ClassDetailsAct;
import com.lanvania.one.view.activity.MainAct;
import com.lanvania.one.view.activity.MyNewsAct;
import com.lanvania.one.view.activity.TeacherDetailsAct;
import com.lanvania.one.view.widget.SwipeMenuLayout;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
public class MessagesJobsTest {
    @Before
    public void server() {
        AppRunner.server();
    }

    @Test
    public void messagesOpenMarkReadAndDelete() throws Exception {
        AppRunner.signUp();
        // The booking, its cancel and its end each add a message. With two system pushes that
        // makes the five listed below.
        String[] booked = bookAClass();
        call("cancelCourse", "appoint_id", booked[0]);
        AppRunner.server().endClass(booked[0], "1", "");
        MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
        AppRunner.idle(50);
        while (nextIntent() != null) {
            // the storage permission request of MainAct
        }
        click(main.findViewById(R.id.ll_message));
        Activity news = AppRunner.next();
        assertEquals(MyNewsAct.class, news.getClass());
        ListView list = news.findViewById(R.id.newListView);
        AppRunner.waitFor(() -> list.getAdapter().getCount() == 5 && list.getChildCount() == 5);
        assertEquals(5, unread());
        List<String> types = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            types.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_type)).getText().toString());
        }
        // The newest message comes first, so the class messages appear in the reverse of the order
        // they were created.
        assertEquals(Arrays.asList("放课提醒", "取消预约", "预约成功", "系统推送", "系统推送"), types);

        // An end reminder opens the teacher, a cancel notice opens the class and a system push
        // opens an announcement of type "3". Each open lowers the unread count by one.
        click(list.getChildAt(0).findViewById(R.id.ll_item));
        assertEquals(booked[1], opened(TeacherDetailsAct.class).getStringExtra("teacher_id"));
        AppRunner.waitFor(() -> unread() == 4);
        click(list.getChildAt(1).findViewById(R.id.ll_item));
        assertEquals(booked[0], opened(ClassDetailsAct.class).getStringExtra("appoint_id"));
        AppRunner.waitFor(() -> unread() == 3);
        click(list.getChildAt(3).findViewById(R.id.ll_item));
        Intent notice = waitIntent();
        assertEquals(AdWebViewAct.class.getName(), notice.getComponent().getClassName());
        assertEquals("3", notice.getStringExtra("type"));
        AppRunner.waitFor(() -> unread() == 2);

        // The screen's read-all control brings the unread count to 0 and hides the red dot on the
        // last row.
        click(news.findViewById(R.id.ll_message));
        AppRunner.waitFor(() -> unread() == 0);
        AppRunner.waitFor(() -> list.getChildCount() == 5 && list.getChildAt(4).findViewById(R.id.tv_hongdian).getVisibility() == View.GONE);

        SwipeMenuLayout row = list.getChildAt(0).findViewById(R.id.sv);
        swipeLeft(row);
        // A full left swipe scrolls the row by exactly the width of its delete button.
        assertEquals(row.findViewById(R.id.tv_delete).getWidth(), row.getScrollX());
        click(row.findViewById(R.id.tv_delete));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(AppRunner.texts(confirm.getWindow().getDecorView()).contains("确认删除该条消息吗？"));
        click(confirm.findViewById(R.id.btnConfirm));
        AppRunner.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the delete, the list shrinks to 4 and the row scrolls back to 0. The server's own
        // list also holds 4 messages.
        AppRunner.waitFor(() -> list.getAdapter().getCount() == 4 && row.getScrollX() == 0);
        assertEquals(4, new JSONObject(call("getMessageList")).getJSONObject("data").getJSONArray("list").length());
    }

    private static int unread() {
        // The server answers with the count as a string, which is parsed here.
        return Integer.parseInt(HttpRepository.getInstance().getUnReadMessageCount(new GetContentListRequest()).toBlocking().first().getCount());
    }

    /** A paid 10-lesson package and one class booked with it at the first free slot: its appoint_id and teacher_id. */
    private static String[] bookAClass() throws Exception {
        // The order number is read from the order answer and marked paid, so the package can be
        // used for the booking below.
        Matcher order = Pattern.compile("订单号：(\\w+)").matcher(call("getSureOrder", "prod_id", "p2"));
        assertTrue(order.find());
        AppRunner.server().setPaid(order.group(1));
        JSONObject free = new JSONObject(call("getTeacherList")).getJSONObject("data");
        // The slot is the server's current_time with the first listed teacher and material "m6".
        JSONArray time = new JSONArray().put(new JSONObject().put("data_id", free.getString("current_time")).put("time_id", "").put("material_id", "m6"));
        String teacherId = free.getJSONArray("list").getJSONObject(0).getString("teacher_id");
        JSONObject booked = new JSONObject(call("appointCourse", "teacher_id", teacherId, "time", time.toString()));
        return new String[]{booked.getJSONObject("data").getJSONArray("list").getJSONObject(0).getString("appoint_id"), teacherId};
    }

    private static String call(String path, String... fields) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        // fields alternate name and value. An odd count fails on fields[i + 1] with
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        return new OkHttpClient().newCall(new Request.Builder().url(AppRunner.server().getBaseUrl() + path)
                .header("token", DataUtil.getToken(RuntimeEnvironment.getApplication())).post(form.build()).build()).execute().body().string();
    }

    private static void swipeLeft(View view) {
        long t = SystemClock.uptimeMillis();
        int y = view.getHeight() / 2;
        // For a 300 px row, the gesture goes down at x=290, moves through 260, 230 and so on down
        // to 20, then lifts at x=5, all at half height.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, view.getWidth() - 10, y, 0));
        for (int x = view.getWidth() - 40; x > 0; x -= 30) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 5, y, 0));
        // The 400 ms idle lets the menu finish settling before its scroll offset is checked.
        AppRunner.idle(400);
    }

    private static void click(View view) {
        view.performClick();
        AppRunner.idle(50);
    }

    private static Intent nextIntent() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static Intent waitIntent() {
        // peek leaves the intent queued until the start has happened, and nextIntent then removes
        // it.
        AppRunner.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return nextIntent();
    }

    private static Intent opened(Class<?> screen) {
        Intent intent = nextIntent();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
