/*
 * Exercises the beans page under MainAct and the screens it opens. These include the task list and
 * its rewards, the daily sign-in with its result dialog and calendar, sharing, gift codes,
 * exchange and gain records, and the help dialogs. Tests sign up a new account, set up server
 * state directly through HttpRepository when they need it, then tap through AppRunner.press and
 * wait for labels to change. beansPage returns the loaded page view, and the helpers below it read
 * rows, fragments, texts and calendar cell backgrounds from it.
 */
package com.lanvania.one.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvania.one.AppRunner;
import com.lanvania.one.R;
import com.lanvania.one.model.request.GetContentListRequest;
import com.lanvania.one.net.HttpRepository;
import com.lanvania.one.view.activity.ExchangeRecordsAct;
import com.lanvania.one.view.activity.MainAct;
import com.lanvania.one.view.activity.PersonalInformationAct;
import com.lanvania.one.view.activity.SignInDetailsAct;
import com.lanvania.one.view.fragment.AccessRecordsFm;
import com.lanvania.one.view.fragment.EarnBeansFm;
import com.lanvania.one.view.fragment.ExchangeRecordsFm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BeansJobsTest {
    @Before
    public void server() {
        // Obtains the API server replacement before each test so the page's requests have a server
        // to reach.
        AppRunner.server();
    }

    @Test
    public void dashboardShowsBeansStreakAndSixTasks() {
        AppRunner.signUp();
        View page = beansPage();
        // A new account starts with 0 beans, 0 signed days this month and a sign-in button
        // offering +1.
        assertEquals("0", text(page, R.id.tv_allBeans));
        assertEquals("0天", text(page, R.id.tv_signInDayThisMonth));
        assertEquals("签到 +1", text(page, R.id.tv_signIn));
        // The six task rows appear in a fixed order with their reward, hint and action texts. The
        // other tests address the tasks by these positions.
        assertEquals(Arrays.asList("设置头像", "+5来格豆", "第一眼的感觉很重要", "去设置"), AppRunner.texts(row(page, 0)));
        assertEquals(Arrays.asList("设置昵称", "+5来格豆", "第一眼的感觉很重要", "去设置"), AppRunner.texts(row(page, 1)));
        assertEquals(Arrays.asList("关注公众号", "+20来格豆", "关注公众号，学习课外英语知识", "去关注"), AppRunner.texts(row(page, 2)));
        assertEquals(Arrays.asList("分享朋友圈", "+10来格豆", "分享学习经验，及时发现英语爱好者", "去分享"), AppRunner.texts(row(page, 3)));
        assertEquals(Arrays.asList("QQ空间分享", "+5来格豆", "分享qq空间即可领取来格豆", "去分享"), AppRunner.texts(row(page, 4)));
        assertEquals(Arrays.asList("课后评价", "+5来格豆", "课后留言，及时解决学习困惑", "去评价"), AppRunner.texts(row(page, 5)));

        // The avatar and nickname tasks both lead to the profile screen.
        AppRunner.press(row(page, 0));
        assertEquals(PersonalInformationAct.class.getName(), AppRunner.lastStarted().getComponent().getClassName());
        AppRunner.press(row(page, 1));
        assertEquals(PersonalInformationAct.class.getName(), AppRunner.lastStarted().getComponent().getClassName());
    }

    @Test
    public void dailySignInShowsBeansAndStreakThenHistory() {
        AppRunner.signUp();
        View page = beansPage();
        AppRunner.press(page.findViewById(R.id.tv_signIn));
        AppRunner.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        List<String> dialog = AppRunner.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertEquals(Arrays.asList("签到成功", "获得1来格豆", "您已连续签到1天", "我知道了"), dialog);
        // After signing in, the button changes from the +1 offer to the history link. The beans
        // and days counters then show 1 each.
        AppRunner.waitFor(() -> "查看签到历程".equals(text(page, R.id.tv_signIn)));
        assertEquals("1", text(page, R.id.tv_allBeans));
        assertEquals("1天", text(page, R.id.tv_signInDayThisMonth));

        AppRunner.press(page.findViewById(R.id.tv_signIn));
        assertEquals(SignInDetailsAct.class.getName(), AppRunner.lastStarted().getComponent().getClassName());
    }

    @Test
    public void signInCalendarMarksSignedDaysAndShowsRule() {
        AppRunner.signUp();
        // Signs in through the repository before the calendar opens, so today must appear as
        // signed.
        HttpRepository.getInstance().signIn(new GetContentListRequest()).toBlocking().first();
        SignInDetailsAct calendar = Robolectric.buildActivity(SignInDetailsAct.class).setup().get();
        assertEquals(new SimpleDateFormat("yyyy年MM月").format(new Date()), ((TextView) calendar.findViewById(R.id.tv_month)).getText().toString());
        Calendar first = Calendar.getInstance();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // Grid position of today, with leading cells before the 1st. For example, if the 1st is a
        // Wednesday, DAY_OF_WEEK gives 4, and on the 10th the position is 4 - 1 + 10 - 1 = 12.
        int today = first.get(Calendar.DAY_OF_WEEK) - 1 + Calendar.getInstance().get(Calendar.DAY_OF_MONTH) - 1;
        RecyclerView grid = calendar.findViewById(R.id.rv);
        AppRunner.waitFor(() -> background(grid, today) == R.mipmap.ic_calendar_selected);
        // Each cell shows its day with two digits, so the 5th reads 05.
        assertEquals(String.format("%02d", Calendar.getInstance().get(Calendar.DAY_OF_MONTH)), text(grid.getLayoutManager().findViewByPosition(today), R.id.tv));
        // On the 1st there is no earlier day this month. Otherwise yesterday must stay unmarked,
        // since only today was signed.
        if (Calendar.getInstance().get(Calendar.DAY_OF_MONTH) > 1) {
            assertEquals(R.mipmap.ic_calendar_unselected, background(grid, today - 1));
        }

        AppRunner.press(calendar.findViewById(R.id.tv_signInRule));
        Dialog rule = ShadowDialog.getLatestDialog();
        assertTrue(AppRunner.texts(rule.getWindow().getDecorView()).contains("每天可签到一次，签到即可领取来格豆；日历中标出的日期为已签到的日子。"));
        AppRunner.press(rule.findViewById(R.id.tv_confirm));
        assertFalse(rule.isShowing());
    }

    @Test
    public void shareThroughWechatAddsBeans() {
        AppRunner.signUp();
        View page = beansPage();
        AppRunner.press(row(page, 3));
        Dialog share = ShadowDialog.getLatestDialog();
        // The share dialog offers five targets: WeChat friends, Moments, QQ friends, QQ space and
        // saving the picture.
        assertTrue(AppRunner.texts(share.getWindow().getDecorView()).containsAll(Arrays.asList("微信好友", "朋友圈", "QQ好友", "QQ空间", "保存图片")));
        AppRunner.press(share.findViewById(R.id.ll_wechat));
        assertFalse(share.isShowing());
        AppRunner.waitFor(() -> "10".equals(text(page, R.id.tv_allBeans)));
        // Sharing through WeChat completes only the share task in row 3. The QQ space task in row
        // 4 stays open.
        assertEquals("已完成", text(row(page, 3), R.id.tv_state));
        assertEquals("去分享", text(row(page, 4), R.id.tv_state));

        // A fresh account shows that sharing to Moments also earns the 10 beans.
        AppRunner.signUp();
        View moments = beansPage();
        AppRunner.press(row(moments, 3));
        AppRunner.press(ShadowDialog.getLatestDialog().findViewById(R.id.ll_wechatCircle));
        AppRunner.waitFor(() -> "10".equals(text(moments, R.id.tv_allBeans)));
    }

    @Test
    public void giftCodeExchangesOnceAndShowsServerMessages() {
        AppRunner.signUp();
        View page = beansPage();
        AppRunner.press(row(page, 2));
        Dialog code = ShadowDialog.getLatestDialog();
        AppRunner.press(code.findViewById(R.id.tv_confirm));
        // An empty code is rejected with a toast before anything is sent.
        assertEquals("请输入兑换码", ShadowToast.getTextOfLatestToast());
        ((EditText) code.findViewById(R.id.et_code)).setText("NOPE");
        AppRunner.press(code.findViewById(R.id.tv_confirm));
        AppRunner.waitFor(() -> "兑换码无效".equals(ShadowToast.getTextOfLatestToast()));
        // A rejected code leaves the dialog open so the user can try again.
        assertTrue(code.isShowing());

        ((EditText) code.findViewById(R.id.et_code)).setText(" WELCOME20 ");
        AppRunner.press(code.findViewById(R.id.tv_confirm));
        AppRunner.waitFor(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(code.isShowing());
        AppRunner.waitFor(() -> "20".equals(text(page, R.id.tv_allBeans)));
        // A successful code adds its 20 beans and marks the task in row 2 as done.
        assertEquals("已完成", text(row(page, 2), R.id.tv_state));

        AppRunner.press(row(page, 2));
        Dialog again = ShadowDialog.getLatestDialog();
        ((EditText) again.findViewById(R.id.et_code)).setText("WELCOME20");
        AppRunner.press(again.findViewById(R.id.tv_confirm));
        // The same code entered again on the same account is reported as already used.
        AppRunner.waitFor(() -> "兑换码已被使用".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void recordsShowExchangesAndBeansGained() {
        AppRunner.signUp();
        HttpRepository repo = HttpRepository.getInstance();
        // Signs in and exchanges the HOURS2 code through the repository first, so each records tab
        // has one entry to show.
        repo.signIn(new GetContentListRequest()).toBlocking().first();
        GetContentListRequest code = new GetContentListRequest();
        code.code = "HOURS2";
        repo.exchange(code).toBlocking().first();
        View page = beansPage();
        AppRunner.press(page.findViewById(R.id.tv_exchangeRecords));
        Intent intent = AppRunner.lastStarted();
        assertEquals(ExchangeRecordsAct.class.getName(), intent.getComponent().getClassName());
        ExchangeRecordsAct records = Robolectric.buildActivity(ExchangeRecordsAct.class, intent).setup().get();
        // Both tabs load separately, so the wait lasts until the exchange tab lists the two-hour
        // exchange and the gain tab lists the sign-in.
        AppRunner.waitFor(() -> AppRunner.texts(fragment(records, ExchangeRecordsFm.class)).contains("兑换2个课时")
                && AppRunner.texts(fragment(records, AccessRecordsFm.class)).contains("签到"));
        List<String> exchanges = AppRunner.texts(fragment(records, ExchangeRecordsFm.class));
        assertEquals("未使用", exchanges.get(exchanges.size() - 1));
        List<String> gained = AppRunner.texts(fragment(records, AccessRecordsFm.class).findViewById(R.id.rv));
        // The last text of the gain row is the amount gained by signing in.
        assertEquals("+1", gained.get(gained.size() - 1));
        assertTrue(AppRunner.texts(records).containsAll(Arrays.asList("兑换记录", "获取记录")));
    }

    @Test
    public void howToAndRuleDialogsOpenAndClose() {
        AppRunner.signUp();
        View page = beansPage();
        // The how-to-exchange entry, the exchange rule and the review task in row 5 each open an
        // info dialog that its confirm button closes.
        AppRunner.press(page.findViewById(R.id.ll_exchange));
        assertDialog("如何兑换");
        AppRunner.press(page.findViewById(R.id.tv_exchangeRule));
        assertDialog("兑换规则");
        AppRunner.press(row(page, 5));
        assertDialog("上完课后，在课程详情中对本节课进行评价，即可获得来格豆。");
    }

    private static void assertDialog(String text) {
        // Checks the latest dialog shown, so it must be called right after the press that opens
        // the dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(AppRunner.texts(dialog.getWindow().getDecorView()).contains(text));
        AppRunner.press(dialog.findViewById(R.id.tv_confirm));
        assertFalse(dialog.isShowing());
    }

    /** MainAct with its 赚豆 tab clicked; the beans page once its tasks have loaded. */
    private static View beansPage() {
        MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
        AppRunner.press(main.findViewById(R.id.ll_earnBeans));
        ViewPager pager = main.findViewById(R.id.viewPager);
        // The fragment is taken from the pager's adapter at the current position, and the test
        // requires it to be the beans fragment.
        Fragment shown = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        assertEquals(EarnBeansFm.class, shown.getClass());
        View beans = shown.getView();
        // The sign-in label shows either the +N offer or the history link only once the dashboard
        // data has arrived. The extra 100 ms lets the task list lay out its rows.
        AppRunner.waitFor(() -> text(beans, R.id.tv_signIn).startsWith("签到 +") || text(beans, R.id.tv_signIn).equals("查看签到历程"));
        AppRunner.idle(100);
        return beans;
    }

    private static View row(View page, int position) {
        // findViewByPosition returns null for a row that is not laid out, so callers rely on
        // beansPage having waited for the list.
        return ((RecyclerView) page.findViewById(R.id.rv)).getLayoutManager().findViewByPosition(position);
    }

    private static View fragment(FragmentActivity activity, Class<?> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        // Fails the test if the activity holds no fragment of the requested type.
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static int background(RecyclerView grid, int position) {
        View cell = grid.getLayoutManager().findViewByPosition(position);
        View tv = cell == null ? null : cell.findViewById(R.id.tv);
        // Returns 0 while the cell, its text view or its background is missing, so a waitFor on
        // the result keeps polling instead of throwing. Otherwise it returns the resource id the
        // background drawable was created from.
        return tv == null || tv.getBackground() == null ? 0 : shadowOf(tv.getBackground()).getCreatedFromResId();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }


}
