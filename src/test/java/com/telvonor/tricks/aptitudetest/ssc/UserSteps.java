/*
 * Drives the app from tests as a user would. Every screen is built afresh through Robolectric from
 * the intent the previous screen recorded. Each follow consumes the next started intent, so the
 * calls must match the order of starts. home and switchTo chain launch, press and follow into the
 * paths that reach a language's home.
 */
package com.telvonor.tricks.aptitudetest.ssc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Steps a user takes: start the app, press what a screen shows, land where the app sends them. */
final class UserSteps {

    private UserSteps() {
    }

    /** Starts the launcher activity that the manifest names, as Android does on a tap of the icon. */
    static Activity launch() throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage resolves the MAIN/LAUNCHER activity from the manifest, so a
        // renamed launcher needs no change here.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("the manifest names no launcher", launcher);
        return open(launcher);
    }

    /** Opens the screen that {@code from} started last, with the intent it was given. */
    static Activity follow(Activity from) throws ClassNotFoundException {
        // getNextStartedActivity removes the intent it returns, so following twice needs two
        // starts.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        return open(intent);
    }

    /** Creates and resumes the activity that the intent names. */
    private static Activity open(Intent intent) throws ClassNotFoundException {
        // The class comes from the intent's component; an implicit intent has none and throws a
        // NullPointerException here.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class);
        // setup creates, starts and resumes the activity and makes its window visible, so its
        // views can be found and pressed.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(screen.getSimpleName() + " was not started", intent);
        // The started class is checked first, so a wrong screen fails with the expected name
        // rather than with a cast error.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Starts the app and reaches the home of a language: through the chooser, directly when it is
     * remembered, or through the other home's menu when the other language is.
     */
    static <T extends Activity> T home(String language, Class<T> home) throws Exception {
        Activity first = launch();
        // A launcher that is not finishing shows the chooser; one that has finished has already
        // started a remembered home.
        if (!first.isFinishing()) {
            press(first, language);
            return follow(first, home);
        }
        Activity remembered = follow(first);
        // The remembered home may be of the other language, for example Hindi stored while English
        // is asked for; the path then goes through the menu and the chooser.
        return home.isInstance(remembered) ? home.cast(remembered) : switchTo(remembered, language, home);
    }

    /** Goes from a home through its menu item menu_lang and the chooser to the other home. */
    static <T extends Activity> T switchTo(Activity from, String language, Class<T> home) {
        shadowOf(from).clickMenuItem(R.id.menu_lang);
        Activity chooser = follow(from, MainActivity.class);
        press(chooser, language);
        return follow(chooser, home);
    }

    /** Presses the shown view whose text is {@code text}. */
    static void press(Activity screen, String text) {
        for (TextView view : shown(screen.getWindow().getDecorView())) {
            // The whole text must match exactly, and the first match in layout order wins.
            if (text.equals(view.getText().toString())) {
                view.performClick();
                // Runs the work the click posted to the main looper before the test looks at the
                // result.
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        fail("nothing shows \"" + text + "\"");
    }

    /** The texts and buttons shown under root, in layout order. */
    static List<TextView> shown(View root) {
        List<TextView> shown = new ArrayList<>();
        collect(root, shown);
        return shown;
    }

    private static void collect(View view, List<TextView> shown) {
        // A view that is not visible skips its whole subtree, so nothing under a hidden layout can
        // be pressed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            shown.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), shown);
            }
        }
    }
}
