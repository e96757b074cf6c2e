package com.lanvania.one.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.lanvania.framework.util.DataUtil;
import com.lanvania.one.AppRunner;
import com.lanvania.one.R;
import com.lanvania.one.view.activity.LoginAct;
import com.lanvania.one.view.activity.MainAct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    @Before
    public void server() {
        AppRunner.server();
    }

    @Test
    public void logInWithPhoneAndPasswordOpensMain() {
        LoginAct login = Robolectric.buildActivity(LoginAct.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000000");
        ((EditText) login.findViewById(R.id.et_password)).setText("wrong1");
        login.findViewById(R.id.tv_login).performClick();
        AppRunner.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.tv_login).performClick();
        AppRunner.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity next = AppRunner.next();
        assertEquals(MainAct.class, next.getClass());
        assertEquals("13800000000", DataUtil.getPhone(next));
    }
}
