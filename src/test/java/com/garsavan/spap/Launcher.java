/*
 * Runs the app from SplashActivity against the test server and prints the last screen reached with
 * its visible texts. After starting the server and printing its address, it builds each screen
 * from the intent the one before it started. Each screen gets 30 rounds of 200 ms main-looper time
 * with a 20 ms real sleep in every round, so work on other threads can post back. The walk stops
 * when a screen starts nothing, and collect() then reads the view tree depth first.
 */
package com.garsavan.spap;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garsavan.spap.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Starts the app as its host does (README: mvn test -Dtest=Launcher): the stand-in server, then
 * SplashActivity, following each screen it opens; prints the screen reached and its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void launch() throws Exception {
        TestSupport.server();
        System.out.println("Server: " + System.getProperty("spap.server"));
        Activity screen = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        // The for has no end test; the break below ends it. Class.forName with asSubclass turns
        // the started component name back into an Activity class.
        for (Intent next; ; screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get()) {
            for (int i = 0; i < 30; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                Thread.sleep(20);
            }
            // getNextStartedActivity also consumes the intent, so each start is followed once.
            if ((next = shadowOf(screen).getNextStartedActivity()) == null) break;
        }
        StringBuilder texts = new StringBuilder();
        collect(screen.getWindow().getDecorView(), texts);
        System.out.println("Screen: " + screen.getClass().getSimpleName() + "\nTexts:" + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        // A hidden or gone view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        // Any TextView subclass with non-empty text, buttons and EditTexts included, is printed on
        // its own indented line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.append("\n  ").append(((TextView) view).getText());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
