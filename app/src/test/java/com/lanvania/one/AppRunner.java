package com.lanvania.one;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvania.framework.util.LoginInfo;
import com.lanvania.framework.util.SPUtils;
import com.lanvania.one.model.request.GetContentListRequest;
import com.lanvania.one.net.HttpRepository;
import com.lanvania.one.util.SecurityUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;

/**
 * Runs the app under Robolectric against the API server replacement: the server is started once per
 * JVM and the app is pointed at it through the lanvania.api.url setting.
 */
public final class AppRunner {
    private static ApiServer server;

    private AppRunner() {
    }

    public static synchronized ApiServer server() {
        if (server == null) {
            server = ApiServer.start(0);
            System.setProperty("lanvania.api.url", server.getBaseUrl());
        }
        // the test device's player takes any sound the server serves as one second long
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // and, as a device's, refuses a call that its state doesn't allow
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT));
        return server;
    }

    private static long phones = 13900000000L + System.nanoTime() % 1000000 * 100;

    /**
     * Registers a new account through the app's own requests (SMS code, register, user type) and
     * keeps its login as the app does; returns the phone. Its password is "123456".
     */
    public static String signUp() {
        return signUp(true);
    }

    /** As signUp(), with or without setting the account's user type. */
    public static String signUp(boolean withUserType) {
        String phone = String.valueOf(phones++);
        HttpRepository repo = HttpRepository.getInstance();
        GetContentListRequest request = new GetContentListRequest();
        request.phone = phone;
        request.type = "register";
        request.token = SecurityUtil.encryptMD5(phone + "YOUR_API_SALT").toLowerCase();
        repo.getVerifyCode(request).toBlocking().first();
        request = new GetContentListRequest();
        request.phone = phone;
        request.code = server().smsCode(phone, "register");
        request.password = "123456";
        request.source = "1";
        LoginInfo login = repo.getRegister(request).toBlocking().first();
        SPUtils.setSharedObjectData(RuntimeEnvironment.getApplication(), "sp_key_login_info", login);
        if (!withUserType) {
            return phone;
        }
        request = new GetContentListRequest();
        request.userType = "1";
        request.grade = "1";
        request.purpose = "1";
        request.selfLevel = "1";
        request.isSop = "1";
        repo.setUserType(request).toBlocking().first();
        return phone;
    }

    /** Logs in through the app's own request and keeps the login as the app does. */
    public static void logIn(String phone) {
        GetContentListRequest request = new GetContentListRequest();
        request.phone = phone;
        request.password = "123456";
        LoginInfo login = HttpRepository.getInstance().getLogin(request).toBlocking().first();
        SPUtils.setSharedObjectData(RuntimeEnvironment.getApplication(), "sp_key_login_info", login);
    }

    /** A click, then time for ButterKnife's click guard to re-enable itself (it posts to the main looper). */
    public static void press(View view) {
        view.performClick();
        idle(100);
    }

    /** The last screen of this app started so far (earlier ones and the permission requests are dropped). */
    public static Intent lastStarted() {
        Intent last = null;
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null) last = i;
        }
        if (last == null) throw new AssertionError("no activity was started");
        return last;
    }

    /** Runs the main looper, letting real time pass for the server's answers, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            idle(50);
        }
    }

    /** Lets real and looper time pass by the given milliseconds. */
    public static void idle(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The next activity the app started, created and shown. */
    public static Activity next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("no activity was started");
        }
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts (and empty fields' hints) of the visible views under the given one. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() == 0 && view instanceof EditText && ((EditText) view).getHint() != null) {
                text = ((EditText) view).getHint();
            }
            if (text.length() > 0) {
                out.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }
}
