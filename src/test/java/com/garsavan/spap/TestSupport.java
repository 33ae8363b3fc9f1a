package com.garsavan.spap;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.blankj.utilcode.util.SPUtils;
import com.garsavan.spap.ui.login.LoginActivity;
import com.garsavan.stubserver.StubServer;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The stand-in server (one per JVM, on a free port), clean preferences, and waiting for work that
 * ends on the main thread.
 */
public class TestSupport {

    private static StubServer sServer;

    public static synchronized StubServer server() {
        if (sServer == null) {
            sServer = new StubServer(StubServer.load());
            try {
                System.setProperty("spap.server", sServer.start(0));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return sServer;
    }

    /** Fresh server data and empty preferences. */
    public static StubServer reset() {
        StubServer server = server();
        JsonObject fresh = StubServer.load();
        for (Map.Entry<String, com.google.gson.JsonElement> e : fresh.entrySet()) server.data.add(e.getKey(), e.getValue());
        for (String name : new String[]{"", "config", "login", "user", "mail", "applet", "sync", "news", "cube", "auth", "task"}) {
            SPUtils.getInstance(name).clear(true);
        }
        return server;
    }

    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Signs in through the sign-in screen, as a user does. */
    public static LoginActivity signIn(String mobile, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.mobile_et)).setText(mobile);
        ((EditText) login.findViewById(R.id.password_et)).setText(password);
        int toasts = ShadowToast.shownToastCount();
        login.findViewById(R.id.login_btn).performClick();
        await(() -> login.isFinishing() || ShadowToast.shownToastCount() > toasts);
        return login;
    }
}
