// Start command's host: Robolectric stands in for the Android device. Starts the backend stand-in
// with stubs/apps.txt, launches SplashActivity as the launcher would, brings up each activity the
// app starts, runs the main looper for a few seconds and prints the app's log. Run it with the
// README's start command; `mvn test` skips it.
package com.share.jesusgif;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        Backend.fromFile("stubs/apps.txt");
        Robolectric.buildActivity(SplashActivity.class).setup();
        for (int i = 0; i < 100; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                Robolectric.buildActivity((Class<Activity>) Class.forName(next.getComponent().getClassName()), next).setup();
            }
        }
    }
}
