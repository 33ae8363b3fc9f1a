package com.garsavan.spap;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.blankj.utilcode.util.SPUtils;
import com.garsavan.spap.ui.login.LoginActivity;
import com.garsavan.spap.ui.main.MainActivity;
import com.garsavan.stubserver.StubServer;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

/** The stand-in server, clean preferences, and waiting for work that ends on the main thread. */
public class TestSupport {

    private static StubServer sServer;
    private static String sUrl;

    /** Each Robolectric sandbox has its own server: the setting points at this one. */
    public static synchronized StubServer server() {
        if (sServer == null) {
            sServer = new StubServer(StubServer.load());
            try {
                sUrl = sServer.start();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("spap.server", sUrl);
        return sServer;
    }

    /** Fresh server data and empty preferences. */
    public static StubServer reset() {
        StubServer server = server();
        JsonObject fresh = StubServer.load();
        for (String key : fresh.keySet()) server.data.add(key, fresh.get(key));
        for (String name : new String[]{"", "config", "login", "user", "mail", "applet", "sync", "news", "cube", "auth", "task"}) {
            SPUtils.getInstance(name).clear(true);
        }
        try {   // activities of earlier tests stay registered: they get a bus of their own
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return server;
    }

    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            LockSupport.parkNanos(10_000_000);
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

    public static ActivityController<MainActivity> launchMain() {
        return Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("automatic", true)).setup();
    }

    /** Waits for a showing dialog that holds the view. */
    public static Dialog dialog(int id) {
        Dialog[] found = new Dialog[1];
        await(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && (found[0] = d).findViewById(id) != null));
        return found[0];
    }

    /** Waits for the latest start of that activity; the starts after it are dropped. */
    public static Intent started(Class<?> activity) {
        Intent[] found = new Intent[1];
        await(() -> {
            for (Intent i; found[0] == null && (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(activity.getName())) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }
}
