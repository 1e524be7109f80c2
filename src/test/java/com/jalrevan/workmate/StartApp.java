/*
 * Finds the app's launch intent through the package manager and starts the welcome screen with it.
 * It then advances the main looper by two simulated seconds and follows at most one activity that
 * screen started. Last, it prints the class name and texts of the screen it reached.
 */
package com.jalrevan.workmate;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.jalrevan.workmate.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** The start: launches the app from its launcher intent and prints the screen it reaches. */
public class StartApp extends ServerTest {
    @Test
    public void start() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.jalrevan.workmate");
        Activity screen = start(WelcomeActivity.class, launcher);
        // Posted work that falls due within two seconds runs here on Robolectric's clock, without
        // real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
        if (next != null) {
            // Only one hop is followed. The started class is loaded by name from the intent's
            // component so it can go through the same start helper.
            screen = start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        }
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        System.out.println("Texts: " + texts(screen.getWindow().getDecorView()));
    }
}
