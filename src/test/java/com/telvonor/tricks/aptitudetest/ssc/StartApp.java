/*
 * Prints the launcher screen's text. UserSteps.launch starts the manifest's launcher under
 * Robolectric, and shown gathers its visible TextViews, buttons included, in layout order.
 */
package com.telvonor.tricks.aptitudetest.ssc;

import android.app.Activity;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Not a test: the README's start command. It starts the launcher activity that the manifest
 * names, under Robolectric, and prints what its first screen shows. The test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Robolectric starts each run with empty preferences, so this is the chooser.
        Activity first = UserSteps.launch();
        System.out.println("Started " + first.getClass().getSimpleName() + "; the screen shows:");
        for (TextView view : UserSteps.shown(first.getWindow().getDecorView())) {
            System.out.println("  " + view.getText());
        }
    }
}
