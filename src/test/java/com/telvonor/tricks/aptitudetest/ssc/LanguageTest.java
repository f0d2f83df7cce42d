/*
 * Drives the language chooser as a user would, through UserSteps, and checks both the "lang" value
 * stored in MyPref and which screen each step opens. A launcher that finishes at once marks a
 * direct jump to a remembered home; one that stays open is the chooser.
 */
package com.telvonor.tricks.aptitudetest.ssc;

import static com.telvonor.tricks.aptitudetest.ssc.UserSteps.follow;
import static com.telvonor.tricks.aptitudetest.ssc.UserSteps.launch;
import static com.telvonor.tricks.aptitudetest.ssc.UserSteps.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LanguageTest {

    private static String lang() {
        SharedPreferences pref = RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", 0);
        // A null default tells a missing key apart from the "lang" marker that menu_lang stores.
        return pref.getString("lang", null);
    }

    @Test
    public void eachChoiceOpensItsHomeAndTheMenuReturnsToTheChooser() throws Exception {
        Activity chooser = launch();
        assertTrue(chooser instanceof MainActivity);
        assertFalse(chooser.isFinishing());
        press(chooser, "English");
        AptiBegins english = follow(chooser, AptiBegins.class);
        assertTrue(chooser.isFinishing());

        shadowOf(english).clickMenuItem(R.id.menu_lang);
        // The menu item overwrites the choice with the marker and closes the home, so the chooser
        // is what it starts.
        assertEquals("lang", lang());
        assertTrue(english.isFinishing());
        Activity again = follow(english, MainActivity.class);
        assertFalse(again.isFinishing());

        press(again, "हिन्दी");
        AptiBeginsHindi hindi = follow(again, AptiBeginsHindi.class);
        shadowOf(hindi).clickMenuItem(R.id.menu_lang);
        assertEquals("lang", lang());
        assertTrue(hindi.isFinishing());
        // English is chosen anew after the Hindi round, so the fresh launch that follows must
        // finish at once and open the English home.
        press(follow(hindi, MainActivity.class), "English");
        Activity next = launch();
        assertTrue(next.isFinishing());
        follow(next, AptiBegins.class);
    }

    @Test
    public void theNextStartOpensTheRememberedHindiHomeDirectly() throws Exception {
        press(launch(), "हिन्दी");
        Activity second = launch();
        assertTrue(second.isFinishing());
        follow(second, AptiBeginsHindi.class);
    }
}
