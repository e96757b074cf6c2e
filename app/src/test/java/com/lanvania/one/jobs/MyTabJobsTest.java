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
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvania.framework.util.DataUtil;
import com.lanvania.framework.util.LoginInfo;
import com.lanvania.framework.util.MemberInfo;
import com.lanvania.framework.util.SPUtils;
import com.lanvania.one.AppRunner;
import com.lanvania.one.R;
import com.lanvania.one.model.request.GetContentListRequest;
import com.lanvania.one.net.HttpRepository;
import com.lanvania.one.view.activity.AboutUsAct;
import com.lanvania.one.view.activity.AdWebViewAct;
import com.lanvania.one.view.activity.ClasShistoryAct;
import com.lanvania.one.view.activity.ClassDetailsAct;
import com.lanvania.one.view.activity.ClassSetmealNewAct;
import com.lanvania.one.view.activity.CommentAct;
import com.lanvania.one.view.activity.DiscountsAct;
import com.lanvania.one.view.activity.FeedbackAct;
import com.lanvania.one.view.activity.GetQQAct;
import com.lanvania.one.view.activity.LoginAct;
import com.lanvania.one.view.activity.MainAct;
import com.lanvania.one.view.activity.MyClassTimeAct;
import com.lanvania.one.view.activity.MyFavoriteAct;
import com.lanvania.one.view.activity.MyNewsAct;
import com.lanvania.one.view.activity.MyOrderAct;
import com.lanvania.one.view.activity.NickNameAct;
import com.lanvania.one.view.activity.PersonalInformationAct;
import com.lanvania.one.view.activity.SettingAct;
import com.lanvania.one.view.widget.SwipeMenuLayout;

import org.json.JSONArray;
import org.json.JSONObject;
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
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
public class MyTabJobsTest {
    @Before
    public void server() {
        AppRunner.server();
    }

    @Test
    public void headerShowsTheMembersNumbersOrNotLoggedIn() {
        View loggedOut = myTab();
        assertEquals("未登录", text(loggedOut, R.id.name));
        assertEquals(View.GONE, loggedOut.findViewById(R.id.rl_level).getVisibility());

        logIn("13800000000");
        View my = myTab();
        AppRunner.waitFor(() -> "Lily".equals(text(my, R.id.name)));
        assertEquals("英语水平 中级", text(my, R.id.level));
        assertEquals("3节", text(my, R.id.tv_leiji));
        assertTrue(text(my, R.id.tv_mubiao).matches("\\d+/3节"));
        assertEquals("Lily", DataUtil.getNick_name(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void weeklyTargetIsSetWithTheStepper() {
        AppRunner.signUp();
        View my = myTab();
        AppRunner.waitFor(() -> "0/3节".equals(text(my, R.id.tv_mubiao)));
        click(my.findViewById(R.id.ll_mubiao));
        Dialog dialog = ShadowDialog.getLatestDialog();
        View sub = dialog.findViewById(R.id.item_btn_sub);
        click(sub);
        click(sub);
        assertEquals("1", text(dialog.getWindow().getDecorView(), R.id.item_product_num));
        click(sub);
        assertEquals("设置周目标不得为0", ShadowToast.getTextOfLatestToast());
        click(dialog.findViewById(R.id.item_btn_add));
        click(dialog.findViewById(R.id.btnCancel));
        AppRunner.waitFor(() -> "修改完成".equals(ShadowToast.getTextOfLatestToast()));
        AppRunner.waitFor(() -> "0/2节".equals(text(my, R.id.tv_mubiao)));
    }

    @Test
    public void referAFriendOpensTheReferralPageWhenSwitchedOn() {
        AppRunner.signUp();
        View my = myTab();
        AppRunner.waitFor(() -> DataUtil.getMemberInfo(RuntimeEnvironment.getApplication()) != null);
        click(my.findViewById(R.id.img_youli));
        Intent page = opened(AdWebViewAct.class);
        assertEquals("推荐有礼", page.getStringExtra("title"));
        assertEquals("2", page.getStringExtra("type"));
        assertTrue(page.getStringExtra("content").endsWith("/files/recommend.html"));

        String open = AppRunner.server().setConfig("recommen_courtesy_isOpen", "0");
        try {
            View off = myTab();
            AppRunner.waitFor(() -> !DataUtil.getrecommen_courtesy_isOpen(RuntimeEnvironment.getApplication()));
            click(off.findViewById(R.id.img_youli));
            assertEquals("敬请期待!", ShadowToast.getTextOfLatestToast());
            assertEquals(null, nextIntent());
        } finally {
            AppRunner.server().setConfig("recommen_courtesy_isOpen", open);
        }
    }

    @Test
    public void menuRowsOpenTheirScreensBehindTheLoginCheck() {
        View out = myTab();
        for (int id : new int[]{R.id.ll_ziliao, R.id.ll_order, R.id.ll_keci, R.id.pingyu, R.id.ll_lishi, R.id.ll_shoucang,
                R.id.ll_youhui, R.id.ll_mubiao, R.id.img_youli, R.id.ll_qqkefu}) {
            click(out.findViewById(id));
            opened(LoginAct.class);
        }
        click(out.findViewById(R.id.ll_buyclass));
        opened(ClassSetmealNewAct.class);

        AppRunner.signUp();
        View my = myTab();
        int[] rows = {R.id.ll_ziliao, R.id.ll_buyclass, R.id.ll_order, R.id.ll_keci, R.id.pingyu, R.id.ll_shoucang, R.id.ll_youhui};
        Class<?>[] screens = {PersonalInformationAct.class, ClassSetmealNewAct.class, MyOrderAct.class, MyClassTimeAct.class,
                CommentAct.class, MyFavoriteAct.class, DiscountsAct.class};
        for (int i = 0; i < rows.length; i++) {
            click(my.findViewById(rows[i]));
            opened(screens[i]);
        }
        click(my.findViewById(R.id.ll_lishi));
        assertEquals("3", opened(ClasShistoryAct.class).getStringExtra("type"));
        AppRunner.idle(500);
        click(my.findViewById(R.id.ll_shezhi));
        assertNotNull(opened(SettingAct.class).getSerializableExtra("versionInfo"));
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
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        View my = myTab();
        click(my.findViewById(R.id.ll_ziliao));
        Activity info = AppRunner.next();
        AppRunner.waitFor(() -> "未设置".equals(text(info, R.id.tv_name)));
        assertEquals(phone, text(info, R.id.tv_phone));

        click(info.findViewById(R.id.image));
        click(popup().getContentView().findViewById(R.id.btn1));
        ShadowActivity.IntentForResult album = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, album.intent.getAction());
        shadowOf(info).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg(new File(info.getCacheDir(), "album.jpg")))));
        AppRunner.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        String avatar = member().getAvatar();
        assertTrue(avatar.endsWith(".jpg"));
        ShadowToast.reset();

        click(info.findViewById(R.id.image));
        click(popup().getContentView().findViewById(R.id.btn2));
        ShadowActivity.IntentForResult camera = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        jpeg(new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(info).receiveResult(camera.intent, Activity.RESULT_OK, null);
        AppRunner.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(avatar.equals(member().getAvatar()));

        click(info.findViewById(R.id.rl_xingbie));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        AppRunner.waitFor(() -> "设置完成！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", member().getSex());
        assertEquals("男", text(info, R.id.ed_xingbie));
        ShadowToast.reset();

        click(info.findViewById(R.id.rl_shengri));
        AlertDialog date = ShadowAlertDialog.getLatestAlertDialog();
        ViewGroup wheels = (ViewGroup) ((ViewGroup) date.findViewById(android.R.id.custom)).getChildAt(0);
        ((NumberPicker) wheels.getChildAt(0)).setValue(1990);
        ((NumberPicker) wheels.getChildAt(1)).setValue(5);
        ((NumberPicker) wheels.getChildAt(2)).setValue(20);
        click(date.getButton(DialogInterface.BUTTON_POSITIVE));
        AppRunner.waitFor(() -> "设置完成！".equals(ShadowToast.getTextOfLatestToast()));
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
        for (String[] c : new String[][]{{" ", "昵称不能为空"}, {"Tom\uD83D\uDE00", "昵称不能包含表情符号哦"}, {"Christophe", "昵称内容长度不能超过9位哦"}}) {
            save(nick, c[0]);
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        save(nick, "Christoph");
        AppRunner.waitFor(nick::isFinishing);
        assertEquals("设置完成！", ShadowToast.getTextOfLatestToast());
        AppRunner.waitFor(() -> "Christoph".equals(text(info, R.id.tv_name)));

        Activity qq = Robolectric.buildActivity(GetQQAct.class).setup().get();
        save(qq, "");
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        save(qq, "12345\uD83D\uDE00");
        assertEquals("昵称不能包含表情符号哦", ShadowToast.getTextOfLatestToast());
        save(qq, "12345678");
        AppRunner.waitFor(qq::isFinishing);
        assertEquals("12345678", SPUtils.getSharedStringData(qq, "sp_key_qq"));
        assertEquals("12345678", member().getQq());
    }

    @Test
    public void settingsShowRowsByLoginClearTheCacheCheckForUpdatesAndAbout() throws Exception {
        Activity out = Robolectric.buildActivity(SettingAct.class).setup().get();
        assertEquals(View.GONE, out.findViewById(R.id.ll_tuichu).getVisibility());
        assertEquals(View.GONE, out.findViewById(R.id.rl_xiugai).getVisibility());
        click(out.findViewById(R.id.rl_fankui));
        opened(LoginAct.class);

        AppRunner.signUp();
        View my = myTab();
        File junk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "junk.bin");
        try (RandomAccessFile f = new RandomAccessFile(junk, "rw")) {
            f.setLength(3 * 1024 * 1024);
        }
        AppRunner.idle(500);
        click(my.findViewById(R.id.ll_shezhi));
        Activity settings = AppRunner.next();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.ll_tuichu).getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.rl_xiugai).getVisibility());
        AppRunner.waitFor(() -> text(settings, R.id.tv_huancun).startsWith("3."));
        click(settings.findViewById(R.id.rl_huancun));
        assertFalse(junk.exists());
        AppRunner.waitFor(() -> "0.00 MB".equals(text(settings, R.id.tv_huancun)));

        click(settings.findViewById(R.id.ll_jiancha));
        shadowOf(settings).getLastRequestedPermission();
        settings.onRequestPermissionsResult(79, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{-1});
        assertEquals("无法获取到储存权限", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        String version = AppRunner.server().setConfig("versionCode", "1");
        try {
            AppRunner.idle(500);
            click(settings.findViewById(R.id.ll_jiancha));
            AppRunner.waitFor(() -> "当前版本已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            AppRunner.server().setConfig("versionCode", version);
        }

        click(settings.findViewById(R.id.ll_about));
        Activity about = AppRunner.next();
        assertEquals(AboutUsAct.class, about.getClass());
        assertEquals("版本 1.1.0", text(about, R.id.tv_version));
    }

    @Test
    public void feedbackNeedsATypeAndFiveCharacters() {
        AppRunner.signUp();
        Activity settings = Robolectric.buildActivity(SettingAct.class).setup().get();
        click(settings.findViewById(R.id.rl_fankui));
        Activity feedback = AppRunner.next();
        assertEquals(FeedbackAct.class, feedback.getClass());
        click(feedback.findViewById(R.id.rl_tijiao));
        assertEquals("请选择反馈类型", ShadowToast.getTextOfLatestToast());
        click(feedback.findViewById(R.id.rl_xuanze));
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

    @Test
    public void messagesOpenMarkReadAndDelete() throws Exception {
        AppRunner.signUp();
        String appointId = bookAClass();
        MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
        AppRunner.idle(50);
        while (nextIntent() != null) {
            // the storage permission request of MainAct
        }
        click(main.findViewById(R.id.ll_message));
        Activity news = AppRunner.next();
        assertEquals(MyNewsAct.class, news.getClass());
        ListView list = news.findViewById(R.id.newListView);
        AppRunner.waitFor(() -> list.getAdapter().getCount() == 3 && list.getChildCount() == 3);
        assertEquals(3, unread());

        click(list.getChildAt(0).findViewById(R.id.ll_item));
        assertEquals(appointId, opened(ClassDetailsAct.class).getStringExtra("appoint_id"));
        AppRunner.waitFor(() -> unread() == 2);
        click(list.getChildAt(1).findViewById(R.id.ll_item));
        Intent notice = waitIntent();
        assertEquals(AdWebViewAct.class.getName(), notice.getComponent().getClassName());
        assertEquals("3", notice.getStringExtra("type"));
        AppRunner.waitFor(() -> unread() == 1);

        click(news.findViewById(R.id.ll_message));
        AppRunner.waitFor(() -> unread() == 0);
        AppRunner.waitFor(() -> list.getChildCount() == 3 && list.getChildAt(2).findViewById(R.id.tv_hongdian).getVisibility() == View.GONE);

        SwipeMenuLayout row = list.getChildAt(0).findViewById(R.id.sv);
        swipeLeft(row);
        assertEquals(row.findViewById(R.id.tv_delete).getWidth(), row.getScrollX());
        click(row.findViewById(R.id.tv_delete));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(AppRunner.texts(confirm.getWindow().getDecorView()).contains("确认删除该条消息吗？"));
        click(confirm.findViewById(R.id.btnConfirm));
        AppRunner.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        AppRunner.waitFor(() -> list.getAdapter().getCount() == 2 && row.getScrollX() == 0);
        assertEquals(2, new JSONObject(call("getMessageList")).getJSONObject("data").getJSONArray("list").length());
    }

    /** The device's media provider, as far as a camera intent for a file (targetSdk 28) needs it: the file scanned. */
    public static class MediaScanner extends ContentProvider {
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
        MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
        AppRunner.idle(50);
        click(main.findViewById(R.id.four_radio_btn));
        if (ShadowDialog.getLatestDialog() != null) {
            ShadowDialog.getLatestDialog().dismiss();
        }
        while (nextIntent() != null) {
            // the storage permission request of MainAct
        }
        ViewPager pager = main.findViewById(R.id.viewPager);
        return ((android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, 3)).getView();
    }

    private static void logIn(String phone) {
        GetContentListRequest request = new GetContentListRequest();
        request.phone = phone;
        request.password = "123456";
        LoginInfo login = HttpRepository.getInstance().getLogin(request).toBlocking().first();
        SPUtils.setSharedObjectData(RuntimeEnvironment.getApplication(), "sp_key_login_info", login);
    }

    private static MemberInfo member() {
        return HttpRepository.getInstance().getUserBasicInfo(new GetContentListRequest()).toBlocking().first();
    }

    private static int unread() {
        return Integer.parseInt(HttpRepository.getInstance().getUnReadMessageCount(new GetContentListRequest()).toBlocking().first().getCount());
    }

    /** A paid 10-lesson package and one class booked with it at the first free slot: its appoint_id. */
    private static String bookAClass() throws Exception {
        Matcher order = Pattern.compile("订单号：(\\w+)").matcher(get("getSureOrder?prod_id=p2&software_type=1&token="
                + DataUtil.getToken(RuntimeEnvironment.getApplication())));
        assertTrue(order.find());
        AppRunner.server().setPaid(order.group(1));
        JSONObject free = new JSONObject(call("getTeacherList")).getJSONObject("data");
        JSONArray time = new JSONArray().put(new JSONObject().put("data_id", free.getString("current_time")).put("time_id", "").put("material_id", "m6"));
        JSONObject booked = new JSONObject(call("appointCourse", "teacher_id", free.getJSONArray("list").getJSONObject(0).getString("teacher_id"),
                "time", time.toString()));
        return booked.getJSONObject("data").getJSONArray("list").getJSONObject(0).getString("appoint_id");
    }

    private static String get(String path) throws IOException {
        return new OkHttpClient().newCall(new Request.Builder().url(AppRunner.server().getBaseUrl() + path).build()).execute().body().string();
    }

    private static String call(String path, String... fields) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        return new OkHttpClient().newCall(new Request.Builder().url(AppRunner.server().getBaseUrl() + path)
                .header("token", DataUtil.getToken(RuntimeEnvironment.getApplication())).post(form.build()).build()).execute().body().string();
    }

    private static File jpeg(File file) throws IOException {
        BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
        image.getGraphics().fillRect(50, 50, 200, 100);
        assertTrue(ImageIO.write(image, "jpg", file));
        return file;
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static void swipeLeft(View view) {
        long t = SystemClock.uptimeMillis();
        int y = view.getHeight() / 2;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, view.getWidth() - 10, y, 0));
        for (int x = view.getWidth() - 40; x > 0; x -= 30) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 5, y, 0));
        AppRunner.idle(400);
    }

    private static void save(Activity screen, String text) {
        ((EditText) screen.findViewById(R.id.real_name_edit)).setText(text);
        click(screen.findViewById(R.id.save_btn));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static void click(View view) {
        view.performClick();
        AppRunner.idle(50);
    }

    private static Intent nextIntent() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static Intent waitIntent() {
        AppRunner.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return nextIntent();
    }

    private static Intent opened(Class<?> screen) {
        Intent intent = nextIntent();
        assertNotNull("nothing started for " + screen.getSimpleName(), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
