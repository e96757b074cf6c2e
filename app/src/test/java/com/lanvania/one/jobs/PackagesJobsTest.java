package com.lanvania.one.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.lanvania.framework.util.DataUtil;
import com.lanvania.framework.util.LoginInfo;
import com.lanvania.framework.util.SPUtils;
import com.lanvania.one.AppRunner;
import com.lanvania.one.R;
import com.lanvania.one.model.request.GetContentListRequest;
import com.lanvania.one.net.HttpRepository;
import com.lanvania.one.view.activity.ClassSetmealAct;
import com.lanvania.one.view.activity.LoginAct;
import com.lanvania.one.view.activity.MainAct;
import com.lanvania.one.view.activity.PayWebAct;
import com.lanvania.one.view.activity.ServiceAgreementAct;
import com.lanvania.one.view.activity.SetmealDetailsAct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PackagesJobsTest {
    @Before
    public void server() {
        AppRunner.server();
    }

    @Test
    public void catalogueOpensPackageDetailAfterLoginCheck() {
        AppRunner.signUp();
        MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
        main.findViewById(R.id.four_radio_btn).performClick();
        AppRunner.idle(100);
        main.findViewById(R.id.ll_buyclass).performClick();
        Activity list = AppRunner.next();
        AppRunner.waitFor(() -> AppRunner.texts(list).contains("10次次卡"));
        assertTrue(AppRunner.texts(list).containsAll(Arrays.asList("限时卡", "2次限时卡", "次卡", "10次次卡", "有效期6月", "20次次卡")));

        click(list, "10次次卡");
        Intent detail = lastStarted();
        assertEquals(SetmealDetailsAct.class.getName(), detail.getComponent().getClassName());
        assertEquals("p2", detail.getStringExtra("prod_id"));
        assertFalse(detail.getBooleanExtra("canClick", true));

        DataUtil.clearData(list);
        click(list, "10次次卡");
        assertEquals(LoginAct.class.getName(), lastStarted().getComponent().getClassName());
    }

    @Test
    public void olderPagedListOpensPackageDetail() {
        AppRunner.signUp();
        ClassSetmealAct list = Robolectric.buildActivity(ClassSetmealAct.class).setup().get();
        AppRunner.waitFor(() -> AppRunner.texts(list).contains("10次次卡"));
        assertTrue(AppRunner.texts(list).containsAll(Arrays.asList("10元体验套餐", "2节外教体验课", "10次次卡", "一对一外教课")));
        click(list, "10次次卡");
        Intent detail = lastStarted();
        assertEquals(SetmealDetailsAct.class.getName(), detail.getComponent().getClassName());
        assertEquals("p2", detail.getStringExtra("prod_id"));
    }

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
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data
                .contains("<p>10节一对一外教课，6个月内有效。</p>"));

        detail.findViewById(R.id.ll_select).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        AppRunner.idle(100);
        assertEquals(Arrays.asList("取消", "选择卡次", "确定", "10次次卡（有效期6个月）", "20次次卡（有效期12个月）", "50次次卡（有效期24个月）"),
                AppRunner.texts(popup));
        View row = find(popup, "20次次卡（有效期12个月）");
        ((View) row.getParent()).performClick();
        AppRunner.waitFor(() -> "20次次卡".equals(text(detail, R.id.className)));
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        assertEquals("立减600.0元", text(detail, R.id.tv_lijian));
        assertEquals("20次次卡（有效期12个月）", text(detail, R.id.gq_jianjie));

        detail.findViewById(R.id.rl_goumai).performClick();
        Intent terms = lastStarted();
        assertEquals(ServiceAgreementAct.class.getName(), terms.getComponent().getClassName());
        assertEquals("p3", terms.getStringExtra("prod_id"));
    }

    @Test
    public void termsUnlockAfterFiveSecondsAndOpenPayment() {
        AppRunner.signUp();
        memberInfo();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceAgreementAct.class).putExtra("prod_id", "p2");
        ServiceAgreementAct terms = Robolectric.buildActivity(ServiceAgreementAct.class, intent).setup().get();
        WebView web = terms.findViewById(R.id.webview);
        assertEquals(DataUtil.getnotestobuy(terms), shadowOf(web).getLastLoadedUrl());
        assertEquals(DataUtil.getToken(terms), shadowOf(web).getLastAdditionalHttpHeaders().get("token"));
        assertTrue(fetch(DataUtil.getnotestobuy(terms), shadowOf(web).getLastAdditionalHttpHeaders()).contains("购买须知"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(terms.findViewById(R.id.rl_liji).isClickable());
        assertTrue(text(terms, R.id.tv_xieyi).matches("我已阅读并同意英语外教课程服务协议（[0-4]s）"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(terms.findViewById(R.id.rl_liji).isClickable());
        assertEquals("我已阅读并同意英语外教课程服务协议", text(terms, R.id.tv_xieyi));

        terms.findViewById(R.id.rl_liji).performClick();
        Intent pay = lastStarted();
        assertEquals(PayWebAct.class.getName(), pay.getComponent().getClassName());
        assertEquals("p2", pay.getStringExtra("prod_id"));
        assertTrue(terms.isFinishing());
    }

    @Test
    public void payWithoutPaymentAppsSaysSoAndAlipayUnpaidFails() {
        AppRunner.signUp();
        memberInfo();
        PayWebAct pay = payPage("p2");
        WebView web = pay.findViewById(R.id.webview);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(DataUtil.getSureOrder(pay) + "?userid=" + DataUtil.getUserId(pay) + "&token=" + DataUtil.getToken(pay)
                + "&prod_id=p2&software_type=1", url);
        Map<String, String> headers = shadowOf(web).getLastAdditionalHttpHeaders();
        assertEquals(DataUtil.getToken(pay), headers.get("token"));
        String page = fetch(url, headers);
        assertTrue(page, page.contains("优惠券：新人礼券") && page.contains("应付：￥1150.00"));

        PayWebAct.JsToJava maiyou = (PayWebAct.JsToJava) shadowOf(web).getJavascriptInterface("maiyou");
        maiyou.alipayapp(between(page, "maiyou.alipayapp('", "')"));
        assertEquals("请先安装支付宝客户端", ShadowToast.getTextOfLatestToast());
        maiyou.wxpayapp(between(page, "maiyou.wxpayapp('", "')"));
        assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());

        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        shadowOf(pay.getPackageManager()).installPackage(alipay);
        maiyou.alipayapp(between(page, "maiyou.alipayapp('", "')"));
        AppRunner.waitFor(pay::isFinishing);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
    }

    private static PayWebAct payPage(String prodId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayWebAct.class).putExtra("prod_id", prodId);
        return Robolectric.buildActivity(PayWebAct.class, intent).setup().get();
    }

    /** Loads the member info the way MainAct's pages do (it holds the order and terms page URLs). */
    private static void memberInfo() {
        SPUtils.setSharedObjectData(RuntimeEnvironment.getApplication(), "sp_key_member_info",
                HttpRepository.getInstance().getUserBasicInfo(new GetContentListRequest()).toBlocking().first());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String between(String s, String start, String end) {
        int i = s.indexOf(start) + start.length();
        return s.substring(i, s.indexOf(end, i));
    }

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
        View v = find(activity.getWindow().getDecorView(), text);
        if (v == null) throw new AssertionError("no view shows " + text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        AppRunner.idle(50);
    }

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

    /** The last screen of this app started so far (earlier ones and the permission requests are dropped). */
    private static Intent lastStarted() {
        Intent last = null;
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null) last = i;
        }
        if (last == null) throw new AssertionError("no activity was started");
        return last;
    }
}
