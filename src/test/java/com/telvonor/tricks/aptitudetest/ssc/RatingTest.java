/*
 * Checks the tricks button and the rating dialog on both homes. The dialog appears on back from a
 * home or from the Hindi rate button. flag() reads the isFirstRun boolean in PREFERENCE, and both
 * homes share it. The tests show that rate and not good set it false while later leaves it true,
 * and that once it is false, back just closes the home.
 */
package com.telvonor.tricks.aptitudetest.ssc;

import static com.telvonor.tricks.aptitudetest.ssc.UserSteps.follow;
import static com.telvonor.tricks.aptitudetest.ssc.UserSteps.home;
import static com.telvonor.tricks.aptitudetest.ssc.UserSteps.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The tricks screen and the rating dialog of both homes. */
@RunWith(RobolectricTestRunner.class)
public class RatingTest {

    private static boolean flag() {
        // The default true makes a fresh install count as a first run.
        return RuntimeEnvironment.getApplication().getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE)
                .getBoolean("isFirstRun", true);
    }

    /** Presses back on the home and returns the rating dialog that shows, or null. */
    private static Dialog back(Activity home) {
        Dialog before = ShadowDialog.getLatestDialog();
        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Comparing against the dialog that was latest before tells a new dialog from a leftover
        // one. If no dialog ever showed, both are null and the equality check keeps isShowing from
        // being called on null.
        return dialog != before && dialog.isShowing() ? dialog : null;
    }

    private static void choose(Dialog dialog, int button) {
        // Each rating button must dismiss the dialog, whatever else it starts.
        dialog.findViewById(button).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theTrickButtonOfEitherHomeOpensTheTricks() throws Exception {
        AptiBegins english = home("English", AptiBegins.class);
        press(english, "Tricks");
        GkTrickActivity tricks = follow(english, GkTrickActivity.class);
        String text = ((TextView) tricks.findViewById(R.id.tricks)).getText().toString();
        // Worked case: the digits 3 and 6, with their sum 9 placed between them, give 396.
        assertTrue(text, text.contains("36 × 11 = 3 (3+6) 6 = 396"));

        AptiBeginsHindi hindi = home("हिन्दी", AptiBeginsHindi.class);
        press(hindi, "ट्रिक्स");
        follow(hindi, GkTrickActivity.class);
    }

    @Test
    public void notGoodWritesToUsAndEndsTheDialogOnBothHomes() throws Exception {
        AptiBegins english = home("English", AptiBegins.class);
        choose(back(english), R.id.ratebad);
        // Not good clears the flag, so the next back below finishes the home with no dialog. The
        // same holds on the Hindi home, since the flag is shared.
        assertFalse(flag());
        assertFalse(english.isFinishing());
        Intent mail = shadowOf(english).getNextStartedActivity();
        assertEquals("feedback@mail.example", mail.getDataString());
        assertEquals("plain/text", mail.getType());
        assertEquals("RRB app", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        assertNull(back(english));
        assertTrue(english.isFinishing());
        AptiBeginsHindi hindi = home("हिन्दी", AptiBeginsHindi.class);
        assertNull(back(hindi));
        assertTrue(hindi.isFinishing());
    }

    @Test
    public void withoutAMailOrStoreAppTheRatingButtonsOnlyCloseTheDialog() throws Exception {
        // Strict resolution leaves the mail and store intents unresolvable; the buttons must still
        // close the dialog and keep the home open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        AptiBegins english = home("English", AptiBegins.class);
        choose(back(english), R.id.ratebad);
        assertFalse(english.isFinishing());

        // Clearing PREFERENCE brings back the default true flag, so the Hindi rate button shows
        // the dialog again.
        RuntimeEnvironment.getApplication().getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE)
                .edit().clear().commit();
        AptiBeginsHindi hindi = home("हिन्दी", AptiBeginsHindi.class);
        press(hindi, "रेटिंग दें");
        choose(ShadowDialog.getLatestDialog(), R.id.rategood);
        assertFalse(hindi.isFinishing());
    }

    @Test
    public void rateOpensTheStorePageAndLaterKeepsAsking() throws Exception {
        AptiBeginsHindi hindi = home("हिन्दी", AptiBeginsHindi.class);
        choose(back(hindi), R.id.laterbtn);
        // Later keeps the flag true and lets the home finish, so the next back asks again.
        assertTrue(flag());
        assertTrue(hindi.isFinishing());

        AptiBegins english = home("English", AptiBegins.class);
        choose(back(english), R.id.laterbtn);
        assertTrue(english.isFinishing());

        AptiBegins again = home("English", AptiBegins.class);
        // Rate clears the flag and opens the store page while the home stays open.
        choose(back(again), R.id.rategood);
        assertFalse(flag());
        assertFalse(again.isFinishing());
        assertEquals("market://details?id=com.telvonor.tricks.aptitudetest.ssc",
                shadowOf(again).getNextStartedActivity().getDataString());
    }

    @Test
    public void theHindiRateButtonAsksWhileTheFlagHoldsAndLaterKeepsTheHome() throws Exception {
        AptiBeginsHindi hindi = home("हिन्दी", AptiBeginsHindi.class);
        press(hindi, "रेटिंग दें");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        choose(dialog, R.id.laterbtn);
        // From the rate button, later leaves the Hindi home open instead of finishing it.
        assertFalse(hindi.isFinishing());
        assertTrue(flag());

        press(hindi, "रेटिंग दें");
        choose(ShadowDialog.getLatestDialog(), R.id.rategood);
        assertFalse(flag());
        press(hindi, "रेटिंग दें");
        // With the flag false the button shows no dialog, so the latest dialog is the one already
        // dismissed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(hindi.isFinishing());
    }
}
