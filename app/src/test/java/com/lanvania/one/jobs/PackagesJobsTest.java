/*
 * Robolectric tests that walk the package-buying flow from the catalogue through package detail
 * and variant choice, the timed terms screen, the payment web page and its JavaScript bridge, and
 * payment results, and then check the order list, class hours and coupons. Each test signs up or
 * logs in through AppRunner, builds activities with Robolectric, waits with AppRunner.waitFor for
 * text that loads asynchronously, and checks the intents the screens start. Every test that opens
 * the terms, payment, order or coupon screens calls memberInfo first. The helpers at the bottom
 * fetch the order page with the web view's own URL and headers, cut values out of it with between,
 * and find or click views by their exact text.
 */
package com.lanvania.one.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lanvania.framework.util.DataUtil;
import com.lanvania.framework.util.SPUtils;
import com.lanvania.one.AppRunner;
import com.lanvania.one.R;
import com.lanvania.one.adapter.ClassTimesPagerApt;
import com.lanvania.one.model.request.GetContentListRequest;
import com.lanvania.one.net.HttpRepository;
import com.lanvania.one.view.activity.ClassSetmealAct;
import com.lanvania.one.view.activity.DiscountsAct;
import com.lanvania.one.view.activity.LoginAct;
import com.lanvania.one.view.activity.MainAct;
import com.lanvania.one.view.activity.MyClassTimeAct;
import com.lanvania.one.view.activity.MyClassTimeDetailsAct;
import com.lanvania.one.view.activity.MyOrderAct;
import com.lanvania.one.view.activity.PayWebAct;
import com.lanvania.one.view.activity.ServiceAgreementAct;
import com.lanvania.one.view.activity.SetmealDetailsAct;
import com.lanvania.one.view.fragment.HaveExpiredFm;
import com.lanvania.one.view.fragment.USEDFm;
import com.lanvania.one.view.fragment.UnusedFm;
import com.lanvania.one.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class PackagesJobsTest {
    /**
     * Runs before every test. The object AppRunner.server() returns is what later tests ask for
     * getBaseUrl and use to mark orders paid with setPaid.
     */
    @Before
    public void server() {
        AppRunner.server();
    }

    /**
     * Opens the buy-class entry from the fourth main tab and checks that tapping a package opens
     * its detail while a user is signed in, but opens login once the stored data is cleared.
     */
    @Test
    public void catalogueOpensPackageDetailAfterLoginCheck() {
        AppRunner.signUp();
        MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
        AppRunner.press(main.findViewById(R.id.four_radio_btn));
        AppRunner.press(main.findViewById(R.id.ll_buyclass));
        Activity list = AppRunner.next();
        // The list fills asynchronously, so the test waits for one known title before it asserts
        // the whole set of texts.
        AppRunner.waitFor(() -> AppRunner.texts(list).contains("10次次卡"));
        assertTrue(AppRunner.texts(list).containsAll(Arrays.asList("限时卡", "2次限时卡", "次卡", "10次次卡", "有效期6月", "20次次卡")));

        click(list, "10次次卡");
        Intent detail = AppRunner.lastStarted();
        assertEquals(SetmealDetailsAct.class.getName(), detail.getComponent().getClassName());
        assertEquals("p2", detail.getStringExtra("prod_id"));
        // The extra is read with a default of true, so a false result proves that the catalogue
        // put an explicit false into the intent.
        assertFalse(detail.getBooleanExtra("canClick", true));

        // Clearing the stored user data turns the same tap into a start of LoginAct. This is the
        // login check in the test name.
        DataUtil.clearData(list);
        click(list, "10次次卡");
        assertEquals(LoginAct.class.getName(), AppRunner.lastStarted().getComponent().getClassName());
    }

    /**
     * Uses the older ClassSetmealAct list. It reaches the same detail screen with the same prod_id
     * p2 as the catalogue.
     */
    @Test
    public void olderPagedListOpensPackageDetail() {
        AppRunner.signUp();
        ClassSetmealAct list = Robolectric.buildActivity(ClassSetmealAct.class).setup().get();
        AppRunner.waitFor(() -> AppRunner.texts(list).contains("10次次卡"));
        assertTrue(AppRunner.texts(list).containsAll(Arrays.asList("10元体验套餐", "2节外教体验课", "10次次卡", "一对一外教课")));
        click(list, "10次次卡");
        Intent detail = AppRunner.lastStarted();
        assertEquals(SetmealDetailsAct.class.getName(), detail.getComponent().getClassName());
        assertEquals("p2", detail.getStringExtra("prod_id"));
    }

    /**
     * Checks the derived prices for p2. The current price is 1200.00 and the original is 1500.00,
     * so the reduction is 1500 - 1200 = 300. Spread over the 10 lessons, that gives 1200 / 10 =
     * 120.00 per lesson.
     */
    @Test
    public void detailShowsPricesAndSwitchesVariant() {
        AppRunner.signUp();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetmealDetailsAct.class)
                .putExtra("prod_id", "p2").putExtra("canClick", true);
        SetmealDetailsAct detail = Robolectric.buildActivity(SetmealDetailsAct.class, intent).setup().get();
        AppRunner.waitFor(() -> "10次次卡".equals(text(detail, R.id.className)));
        assertEquals("1200.00", text(detail, R.id.tv_xianjia));
        assertEquals("立减300.0元", text(detail, R.id.tv_lijian));
        assertEquals("(￥120.00/节)", text(detail, R.id.tv_meijie));
        assertEquals("1500.00", text(detail, R.id.tv_yuanjianValue));
        assertEquals("10次次卡（有效期6个月）", text(detail, R.id.gq_jianjie));
        // getLastLoadDataWithBaseURL holds the HTML passed to loadDataWithBaseURL, so this checks
        // that the package description is rendered into the web view.
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data
                .contains("<p>10节一对一外教课，6个月内有效。</p>"));

        AppRunner.press(detail.findViewById(R.id.ll_select));
        // The selector opens a popup window. Its texts come in this order: the three header texts
        // (cancel, title, confirm), then one row per variant.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(Arrays.asList("取消", "选择卡次", "确定", "10次次卡（有效期6个月）", "20次次卡（有效期12个月）", "50次次卡（有效期24个月）"),
                AppRunner.texts(popup));
        View row = find(popup, "20次次卡（有效期12个月）");
        // The variant's text view sits inside a row, and the row's parent is the view that gets
        // pressed to choose it.
        AppRunner.press(((View) row.getParent()));
        AppRunner.waitFor(() -> "20次次卡".equals(text(detail, R.id.className)));
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        // After the switch to 20 lessons the reduction becomes 600.0. Choosing a row also closes
        // the popup.
        assertEquals("立减600.0元", text(detail, R.id.tv_lijian));
        assertEquals("20次次卡（有效期12个月）", text(detail, R.id.gq_jianjie));

        // Buying opens the terms screen with p3, so the chosen variant decides the product id, not
        // the p2 the screen was launched with.
        AppRunner.press(detail.findViewById(R.id.rl_goumai));
        Intent terms = AppRunner.lastStarted();
        assertEquals(ServiceAgreementAct.class.getName(), terms.getComponent().getClassName());
        assertEquals("p3", terms.getStringExtra("prod_id"));
    }

    /**
     * The buy button stays unclickable while a countdown runs in the agreement label. The test
     * moves the main looper's clock forward instead of sleeping.
     */
    @Test
    public void termsUnlockAfterFiveSecondsAndOpenPayment() {
        AppRunner.signUp();
        memberInfo();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceAgreementAct.class).putExtra("prod_id", "p2");
        ServiceAgreementAct terms = Robolectric.buildActivity(ServiceAgreementAct.class, intent).setup().get();
        WebView web = terms.findViewById(R.id.webview);
        assertEquals(DataUtil.getnotestobuy(terms), shadowOf(web).getLastLoadedUrl());
        assertEquals(DataUtil.getToken(terms), shadowOf(web).getLastAdditionalHttpHeaders().get("token"));
        // fetch repeats the web view's request with the same headers, which confirms that the page
        // served at that address contains the purchase-notes heading.
        assertTrue(fetch(DataUtil.getnotestobuy(terms), shadowOf(web).getLastAdditionalHttpHeaders()).contains("购买须知"));

        // After 2 seconds the label still shows a single remaining digit from 0 to 4 and the
        // button is disabled. Four more seconds, 6 in total, pass the five-second mark, which
        // unlocks the button and drops the count from the label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(terms.findViewById(R.id.rl_liji).isClickable());
        assertTrue(text(terms, R.id.tv_xieyi).matches("我已阅读并同意英语外教课程服务协议（[0-4]s）"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(terms.findViewById(R.id.rl_liji).isClickable());
        assertEquals("我已阅读并同意英语外教课程服务协议", text(terms, R.id.tv_xieyi));

        AppRunner.press(terms.findViewById(R.id.rl_liji));
        Intent pay = AppRunner.lastStarted();
        assertEquals(PayWebAct.class.getName(), pay.getComponent().getClassName());
        assertEquals("p2", pay.getStringExtra("prod_id"));
        // Starting the payment screen also finishes the terms screen.
        assertTrue(terms.isFinishing());
    }

    @Test
    public void payWithoutPaymentAppsSaysSoAndAlipayUnpaidFails() {
        AppRunner.signUp();
        memberInfo();
        ActivityController<PayWebAct> controller = payController("p2");
        PayWebAct pay = controller.get();
        WebView web = pay.findViewById(R.id.webview);
        String url = shadowOf(web).getLastLoadedUrl();
        // The order page address is the sure-order URL from the member info, followed by the user
        // id, the token, the product and software_type=1 as query parameters. The token is also
        // sent as a header.
        assertEquals(DataUtil.getSureOrder(pay) + "?userid=" + DataUtil.getUserId(pay) + "&token=" + DataUtil.getToken(pay)
                + "&prod_id=p2&software_type=1", url);
        Map<String, String> headers = shadowOf(web).getLastAdditionalHttpHeaders();
        assertEquals(DataUtil.getToken(pay), headers.get("token"));
        String page = fetch(url, headers);
        // The new-user coupon of 50 is applied to the 1200.00 price, so the amount due is 1200 -
        // 50 = 1150.00.
        assertTrue(page, page.contains("优惠券：新人礼券") && page.contains("应付：￥1150.00"));

        // The test calls the interface registered under the name maiyou directly. It passes the
        // same argument the page script would pass, cut out of the fetched page with between.
        PayWebAct.JsToJava maiyou = (PayWebAct.JsToJava) shadowOf(web).getJavascriptInterface("maiyou");
        maiyou.alipayapp(between(page, "maiyou.alipayapp('", "')"));
        assertEquals("请先安装支付宝客户端", ShadowToast.getTextOfLatestToast());
        maiyou.wxpayapp(between(page, "maiyou.wxpayapp('", "')"));
        assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast());
        // With no payment app installed, both calls only show a toast and the screen stays open.
        assertFalse(pay.isFinishing());

        // Installing a package under the Alipay app's package name gets alipayapp past its install
        // check. The order was never marked paid with setPaid, so the screen finishes with the
        // failure toast.
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        shadowOf(pay.getPackageManager()).installPackage(alipay);
        maiyou.alipayapp(between(page, "maiyou.alipayapp('", "')"));
        AppRunner.waitFor(pay::isFinishing);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        controller.destroy();
    }

    @Test
    public void payBridgeCallsAndPaidOrderSuccess() {
        AppRunner.signUp();
        memberInfo();
        ActivityController<PayWebAct> controller = payController("p2");
        PayWebAct pay = controller.get();
        WebView web = pay.findViewById(R.id.webview);
        PayWebAct.JsToJava maiyou = (PayWebAct.JsToJava) shadowOf(web).getJavascriptInterface("maiyou");
        maiyou.showToast("订单已生成");
        assertEquals("订单已生成", ShadowToast.getTextOfLatestToast());
        // openUrl hands the address to an ACTION_VIEW intent instead of loading it in the web
        // view.
        maiyou.openUrl("http://127.0.0.1/help.html");
        Intent view = shadowOf(pay).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://127.0.0.1/help.html", view.getDataString());

        // Only test code reaches "paid": the server's hook stands for the provider's notice, weChatAnswers for the WeChat app.
        String page = fetch(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastAdditionalHttpHeaders());
        // A cancelled result shows the failure toast but leaves the screen open with no dialog. In
        // the unpaid Alipay case the screen finished.
        weChatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
        // The order number is the text between its label and the next tag on the page. It is
        // marked paid before the successful result arrives.
        AppRunner.server().setPaid(between(page, "订单号：", "<"));
        weChatAnswers(BaseResp.ErrCode.ERR_OK);
        Dialog done = ShadowDialog.getLatestDialog();
        // The success dialog is not part of the activity's view tree, so its texts are read from
        // the dialog window's decor view.
        assertTrue(AppRunner.texts(done.getWindow().getDecorView()).contains("课时已到账，快去预约外教课吧"));
        // Confirming the dialog shows the success toast, opens MyClassTimeAct and finishes the
        // payment screen.
        AppRunner.press(done.findViewById(R.id.tv_confirm));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MyClassTimeAct.class.getName(), AppRunner.lastStarted().getComponent().getClassName());
        assertTrue(pay.isFinishing());
        controller.destroy();

        // closeView and logout each finish the screen, so each call gets a fresh controller.
        // logout also empties the stored token and opens login.
        controller = payController("p1");
        ((PayWebAct.JsToJava) shadowOf((WebView) controller.get().findViewById(R.id.webview)).getJavascriptInterface("maiyou")).closeView();
        assertTrue(controller.get().isFinishing());
        controller.destroy();

        controller = payController("p1");
        ((PayWebAct.JsToJava) shadowOf((WebView) controller.get().findViewById(R.id.webview)).getJavascriptInterface("maiyou")).logout();
        assertEquals("登录失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals("", DataUtil.getToken(controller.get()));
        assertEquals(LoginAct.class.getName(), AppRunner.lastStarted().getComponent().getClassName());
        controller.destroy();
    }

    @Test
    public void orderPageLinksGoToPaymentAppsOrLoadWithHeaders() {
        AppRunner.signUp();
        memberInfo();
        ActivityController<PayWebAct> controller = payController("p1");
        WebView web = controller.get().findViewById(R.id.webview);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // A link under the server's base URL is loaded in place and carries the token header. An
        // outside address is loaded without that header.
        client.shouldOverrideUrlLoading(web, AppRunner.server().getBaseUrl() + "files/recommend.html");
        assertEquals(AppRunner.server().getBaseUrl() + "files/recommend.html", shadowOf(web).getLastLoadedUrl());
        assertEquals(DataUtil.getToken(controller.get()), shadowOf(web).getLastAdditionalHttpHeaders().get("token"));
        client.shouldOverrideUrlLoading(web, "https://help.example.org/faq.html");
        assertNull(shadowOf(web).getLastAdditionalHttpHeaders().get("token"));
        // A web-cashier address starts no activity and leaves the screen open.
        client.shouldOverrideUrlLoading(web, "https://mclient.alipay.com/cashier/mobilepay.htm?order=1");
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        assertFalse(controller.get().isFinishing());
        // A weixin: link with no WeChat app installed shows a toast and finishes the screen.
        client.shouldOverrideUrlLoading(web, "weixin://wap/pay?prepayid=1");
        assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertTrue(controller.get().isFinishing());
        controller.destroy();

        // The previous screen has finished, so a new one is built. An alipays: link is passed
        // unchanged as the data of a started intent, and the screen finishes.
        controller = payController("p1");
        web = controller.get().findViewById(R.id.webview);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "alipays://platformapi/startApp?appId=1");
        Intent alipay = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals("alipays://platformapi/startApp?appId=1", alipay.getDataString());
        assertTrue(controller.get().isFinishing());
        controller.destroy();
    }

    @Test
    public void myOrdersShowPaidStates() {
        AppRunner.signUp();
        memberInfo();
        // Creates two orders: p1 stays unpaid and p2 is marked paid. p2 was created second and is
        // listed first, with the coupon-reduced 1150.00.
        orderPage("p1");
        AppRunner.server().setPaid(between(orderPage("p2"), "订单号：", "<"));
        MyOrderAct orders = Robolectric.buildActivity(MyOrderAct.class).setup().get();
        AppRunner.waitFor(() -> AppRunner.texts(orders).contains("已支付"));
        assertEquals(Arrays.asList("已支付", "10次次卡", "有效期6月", "¥1150.00", "未支付", "10元体验套餐", "有效期1月", "¥10.00"),
                AppRunner.texts(orders.findViewById(R.id.recyclerView)).stream().filter(t -> !t.matches("\\d{4}.*")).collect(Collectors.toList()));
    }

    @Test
    public void classHoursByStateAndLedgerByMonth() {
        AppRunner.logIn("13800000000");
        MyClassTimeAct hours = Robolectric.buildActivity(MyClassTimeAct.class).setup().get();
        ClassTimesPagerApt pages = (ClassTimesPagerApt) ((ViewPager) hours.findViewById(R.id.vp)).getAdapter();
        // The two pager fragments load independently, so the wait covers both of them before
        // anything is read.
        AppRunner.waitFor(() -> AppRunner.texts(pages.classTimesFragment.getView()).contains("10次次卡")
                && AppRunner.texts(pages.invalidCoursesFragment.getView()).contains("赠送课时"));
        List<String> active = AppRunner.texts(pages.classTimesFragment.getView());
        assertEquals(Arrays.asList("次卡", "10次次卡"), active.subList(0, 2));
        // The remaining count and the validity dates vary, so they are matched by pattern instead
        // of by value.
        assertTrue(active.get(2).matches("剩余\\d+次"));
        assertTrue(active.get(3).matches("有效期：\\d{4}-\\d{2}-\\d{2}至\\d{4}-\\d{2}-\\d{2}"));
        assertEquals(Arrays.asList("赠送卡", "赠送课时", "剩余2次"), AppRunner.texts(pages.invalidCoursesFragment.getView()).subList(0, 3));

        // Earlier started activities are cleared, so the reads below see only the intents the two
        // presses start.
        shadowOf(hours).clearNextStartedActivities();
        AppRunner.press(find(pages.invalidCoursesFragment.getView(), "明细 >"));
        // The detail link on the gift card starts exactly one intent carrying a prod_id. The null
        // that follows shows nothing else was queued.
        assertNotNull(shadowOf(hours).getNextStartedActivity().getStringExtra("prod_id"));
        assertNull(shadowOf(hours).getNextStartedActivity());
        AppRunner.press(find(pages.classTimesFragment.getView(), "明细 >"));
        Intent intent = shadowOf(hours).getNextStartedActivity();
        assertNull(shadowOf(hours).getNextStartedActivity());
        assertEquals(MyClassTimeDetailsAct.class.getName(), intent.getComponent().getClassName());
        MyClassTimeDetailsAct ledger = Robolectric.buildActivity(MyClassTimeDetailsAct.class, intent).setup().get();
        // The ledger opens on the current month, formatted as year and month.
        assertEquals(new SimpleDateFormat("yyyy年MM月").format(new Date()), text(ledger, R.id.tv_month));
        AppRunner.waitFor(() -> AppRunner.texts(ledger.findViewById(R.id.newListView)).contains("约课成功"));
        assertTrue(AppRunner.texts(ledger.findViewById(R.id.newListView)).contains("-1"));

        AppRunner.press(ledger.findViewById(R.id.ll_selectMonth));
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // The first child of the dialog's view is the year picker. The test sets it to its
        // minimum, confirms, and then waits for the no-data view.
        NumberPicker year = (NumberPicker) ((ViewGroup) shadowOf(picker).getView()).getChildAt(0);
        year.setValue(year.getMinValue());
        AppRunner.press(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        AppRunner.waitFor(() -> ledger.findViewById(R.id.ll_nodata).getVisibility() == View.VISIBLE);
        assertTrue(text(ledger, R.id.tv_month).startsWith(year.getMinValue() + "年"));
        assertTrue(AppRunner.texts(ledger).contains("本月暂无课时记录"));
    }

    @Test
    public void couponsByStateWithAmountsAndValidity() {
        AppRunner.signUp();
        memberInfo();
        AppRunner.server().setPaid(between(orderPage("p2"), "订单号：", "<"));
        DiscountsAct coupons = Robolectric.buildActivity(DiscountsAct.class).setup().get();
        // Switches to the expired tab first. The wait then collects fragments by class until three
        // are present and each shows more than one text.
        click(coupons, "已过期");
        Map<Class<?>, View> pages = new HashMap<>();
        AppRunner.waitFor(() -> {
            for (Fragment f : coupons.getSupportFragmentManager().getFragments()) pages.put(f.getClass(), f.getView());
            return pages.size() == 3 && pages.values().stream().allMatch(v -> AppRunner.texts(v).size() > 1);
        });
        SimpleDateFormat day = new SimpleDateFormat("yyyy.MM.dd");
        // Validity dates are built from now, with d as one day in milliseconds. For example, the
        // unused coupon runs from yesterday to 60 days ahead, and the expired one from 40 to 10
        // days ago.
        long now = System.currentTimeMillis(), d = 86400000L;
        assertEquals(Arrays.asList("9折限时折扣", "购买课程满2000元使用", "有效期：" + day.format(new Date(now - d)) + "-" + day.format(new Date(now + 60 * d)), "可使用"),
                AppRunner.texts(pages.get(UnusedFm.class).findViewById(R.id.recyclerView)));
        // The new-user coupon is listed as used because the p2 order that took its 50 off was
        // paid.
        assertEquals(Arrays.asList("50￥新人礼券", "购买课程满1000元使用", "有效期：" + day.format(new Date(now - d)) + "-" + day.format(new Date(now + 30 * d)), "已使用"),
                AppRunner.texts(pages.get(USEDFm.class).findViewById(R.id.recyclerView)));
        assertEquals(Arrays.asList("20￥开学礼券", "购买课程满500元使用", "有效期：" + day.format(new Date(now - 40 * d)) + "-" + day.format(new Date(now - 10 * d)), "已过期"),
                AppRunner.texts(pages.get(HaveExpiredFm.class).findViewById(R.id.recyclerView)));
    }

    /** The WeChat app's answer to a payment, sent to the app's callback screen through the SDK's own channel. */
    private static void weChatAnswers(int errCode) {
        // The PayResp is written into the bundle and addressed to WXPayEntryActivity with the
        // response URI, the same way the SDK delivers a result.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp";
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        // The wrapper reports the WeChat app's package name, so the message is sent as if from
        // that app. send returning true is asserted.
        assertTrue(MMessageActV2.send(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        }, args));
        // The activity AppRunner.next returns, the result callback screen, must already be
        // finishing once it has handled the result.
        assertTrue(AppRunner.next().isFinishing());
    }

    /**
     * Builds and fully sets up PayWebAct for a product id. Callers destroy the controller when
     * they are done with it.
     */
    private static ActivityController<PayWebAct> payController(String prodId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayWebAct.class).putExtra("prod_id", prodId);
        return Robolectric.buildActivity(PayWebAct.class, intent).setup();
    }

    /** The order page PayWebAct opens for the package, fetched with its URL and headers as its web view would. */
    private static String orderPage(String prodId) {
        ActivityController<PayWebAct> controller = payController(prodId);
        WebView web = controller.get().findViewById(R.id.webview);
        String page = fetch(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastAdditionalHttpHeaders());
        // The screen is only needed for its loaded URL and headers, so it is destroyed before the
        // page is returned.
        controller.destroy();
        return page;
    }


    /** Loads the member info the way MainAct's pages do (it holds the order and terms page URLs). */
    private static void memberInfo() {
        // Blocks on the first item of the user-info request and stores it under
        // sp_key_member_info.
        SPUtils.setSharedObjectData(RuntimeEnvironment.getApplication(), "sp_key_member_info",
                HttpRepository.getInstance().getUserBasicInfo(new GetContentListRequest()).toBlocking().first());
    }

    private static String text(Activity activity, int id) {
        // Throws ClassCastException if the id does not name a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String between(String s, String start, String end) {
        // Returns the text after the first start, up to the next end. For example,
        // between("id:A1<b", "id:", "<") gives i = 3 and end index 5, so "A1". A missing start
        // makes i equal start.length() - 1, and a missing end makes substring throw.
        int i = s.indexOf(start) + start.length();
        return s.substring(i, s.indexOf(end, i));
    }

    /**
     * Copies each header onto the request, reads the body in 4 KB chunks until read stops
     * returning data, and decodes it as UTF-8. An IOException, including the one getInputStream
     * throws on an HTTP error status, becomes an AssertionError.
     */
    private static String fetch(String url, Map<String, String> headers) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            for (Map.Entry<String, String> h : headers.entrySet()) c.setRequestProperty(h.getKey(), h.getValue());
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Clicks the nearest clickable view holding the text. */
    private static void click(Activity activity, String text) {
        // Uses the first text view that matches in the decor view tree.
        View v = find(activity.getWindow().getDecorView(), text);
        if (v == null) throw new AssertionError("no view shows " + text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        AppRunner.press(v);
    }

    /**
     * Depth-first search, children in index order, returning the first exact text match. Any view
     * that is not VISIBLE is skipped together with its whole subtree.
     */
    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }


}
