/*
 * Robolectric tests for push handling and the app's web-view screens. Push broadcasts are sent
 * with the push SDK's action names and a JSON extra, and started() reads back the activities the
 * receiver launches, one per call. The other tests start AdWebViewAct, WebViewAct and X5WebViewAct
 * directly and check what their web views loaded or which view they added.
 */
package com.lanvania.one.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.ViewGroup;
import android.webkit.WebView;

import cn.jpush.android.api.JPushInterface;

import com.lanvania.one.AppRunner;
import com.lanvania.one.R;
import com.lanvania.one.view.activity.AdWebViewAct;
import com.lanvania.one.view.activity.ClassDetailsAct;
import com.lanvania.one.view.activity.MainAct;
import com.lanvania.one.view.activity.WebViewAct;
import com.lanvania.one.view.activity.X5WebViewAct;
import com.tencent.smtt.sdk.TbsReaderView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class PushWebJobsTest {
    /**
     * The action the push SDK broadcasts when a notification is opened. Only this action starts
     * screens.
     */
    private static final String OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";

    @Before
    public void server() {
        AppRunner.server();
    }

    @Test
    public void mainHandsThePhoneToPushAsAlias() {
        // After sign-up, building MainAct is enough for the signed-up phone number to be set as
        // the push alias.
        String phone = AppRunner.signUp();
        Robolectric.buildActivity(MainAct.class).setup();
        assertEquals(phone, JPushInterface.getAlias(RuntimeEnvironment.getApplication(), 1));
    }

    @Test
    public void openingAnAnnouncementNotificationShowsItOverMain() {
        // push_type 1 shows announcement n1 in AdWebViewAct and also starts MainAct.
        push(OPENED, "{\"push_type\":\"1\",\"attach_id\":\"n1\"}");
        AdWebViewAct notice = (AdWebViewAct) AppRunner.next();
        assertEquals(MainAct.class.getName(), started().getComponent().getClassName());
        AppRunner.waitFor(() -> AppRunner.texts(notice).contains("暑期课程上线"));
        assertTrue(shownHtml(notice).contains("暑期专项课程已上线"));
    }

    @Test
    public void notificationTypesOpenClassMainOrMainWithExtrasAndOtherActionsOnlyLog() {
        Application app = RuntimeEnvironment.getApplication();
        // Type 2 starts ClassDetailsAct, which carries attach_id as appoint_id, and it also starts
        // MainAct.
        push(OPENED, "{\"push_type\":\"2\",\"attach_id\":\"a1\"}");
        Intent detail = started();
        assertEquals(ClassDetailsAct.class.getName(), detail.getComponent().getClassName());
        assertEquals("a1", detail.getStringExtra("appoint_id"));
        assertEquals(MainAct.class.getName(), started().getComponent().getClassName());

        // Type 3 starts only MainAct. The null check below shows no second screen was queued.
        push(OPENED, "{\"push_type\":\"3\"}");
        assertEquals(MainAct.class.getName(), started().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity());

        // An unknown type, and also an extra that is not JSON, starts MainAct with the raw extra
        // passed through unchanged.
        String other = "{\"push_type\":\"7\",\"attach_id\":\"x\"}";
        push(OPENED, other);
        Intent main = started();
        assertEquals(MainAct.class.getName(), main.getComponent().getClassName());
        assertEquals(other, main.getStringExtra("cn.jpush.android.EXTRA"));
        assertNull(shadowOf(app).getNextStartedActivity());
        push(OPENED, "上课提醒");
        assertEquals("上课提醒", started().getStringExtra("cn.jpush.android.EXTRA"));

        // Every other SDK action the receiver gets starts no activity.
        for (String action : new String[]{"REGISTRATION", "MESSAGE_RECEIVED", "NOTIFICATION_RECEIVED", "ACTION_RICHPUSH_CALLBACK", "CONNECTION"}) {
            push("cn.jpush.android.intent." + action, "{}");
        }
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void adWebViewShowsHtmlContentOrLoadsAddress() {
        Application app = RuntimeEnvironment.getApplication();
        // The last argument picks how the first one is used. With "1" it is rendered as HTML, and
        // with "2" it is loaded as an address.
        AdWebViewAct.startAction(app, "<p>专业课程体系</p>", "专业课程体系", "1");
        AdWebViewAct column = (AdWebViewAct) AppRunner.next();
        assertTrue(AppRunner.texts(column).contains("专业课程体系"));
        assertEquals("<p>专业课程体系</p>", shownHtml(column));

        String page = AppRunner.server().getBaseUrl() + "files/recommend.html";
        AdWebViewAct.startAction(app, page, "推荐有礼", "2");
        AdWebViewAct refer = (AdWebViewAct) AppRunner.next();
        assertEquals(page, shadowOf((WebView) refer.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void webPageSharesThroughTheMiraBridge() {
        String base = AppRunner.server().getBaseUrl();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewAct.class).putExtra("url", base + "files/recommend.html");
        WebViewAct act = Robolectric.buildActivity(WebViewAct.class, intent).setup().get();
        WebView web = act.findViewById(R.id.webview);
        assertEquals(base + "files/recommend.html", shadowOf(web).getLastLoadedUrl());
        ((WebViewAct.JsToJava) shadowOf(web).getJavascriptInterface("mira")).share("weixin", base + "files/share.png");
        // The share completes asynchronously, so the test waits for the success toast instead of
        // checking right away.
        AppRunner.waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void x5ScreenOpensADownloadedFile() throws IOException {
        // The file name is built from the id and type later passed to startAction.
        File file = new File(Environment.getExternalStorageDirectory() + "/mira/a1.txt");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("Lesson material.".getBytes(StandardCharsets.UTF_8));
        }
        X5WebViewAct.startAction(RuntimeEnvironment.getApplication(), "a1", "txt");
        X5WebViewAct act = (X5WebViewAct) AppRunner.next();
        AppRunner.idle(500);
        ViewGroup holder = act.findViewById(R.id.rl_x5);
        // After idling, the last child of rl_x5 is a TbsReaderView and the screen stays open.
        assertTrue(holder.getChildAt(holder.getChildCount() - 1) instanceof TbsReaderView);
        assertFalse(act.isFinishing());
    }

    /** Sends the push SDK's broadcast with the given extra JSON, as the SDK does, and lets the main looper run. */
    private static void push(String action, String extra) {
        Intent intent = new Intent(action).putExtra("cn.jpush.android.EXTRA", extra);
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        AppRunner.idle(10);
    }

    private static String shownHtml(AdWebViewAct act) {
        WebView web = act.findViewById(R.id.webview);
        // Returns an empty string when nothing was loaded through loadDataWithBaseURL, so callers
        // can use contains without a null check.
        return shadowOf(web).getLastLoadDataWithBaseURL() == null ? "" : shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    /** The latest activity the app started (Robolectric hands them back latest first). */
    private static Intent started() {
        Application app = RuntimeEnvironment.getApplication();
        // Waits until an intent is queued and then removes it, so each call consumes one started
        // activity.
        AppRunner.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }
}
