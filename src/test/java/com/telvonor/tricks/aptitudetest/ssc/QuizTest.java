/*
 * Exercises the English and Hindi question screens end to end. Each test reaches a home through
 * UserSteps, picks a topic by its shown text, and checks the question, the choice colours, the
 * answer panel and the dialogs. Some tests change app state first to reach the empty, restored and
 * no-store cases: they delete rows from the copied databases, clear the static topic names, or
 * make activity resolution strict.
 */
package com.telvonor.tricks.aptitudetest.ssc;

import static com.telvonor.tricks.aptitudetest.ssc.UserSteps.follow;
import static com.telvonor.tricks.aptitudetest.ssc.UserSteps.home;
import static com.telvonor.tricks.aptitudetest.ssc.UserSteps.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The question screens of both languages, reached from the launcher through a home and a topic. */
@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    /**
     * These are the background colours the quiz paints on choices: RED for a wrong pick and GREEN
     * for the right answer.
     */
    private static final int RED = Color.parseColor("#f44336");
    private static final int GREEN = Color.parseColor("#4caf50");

    /**
     * Reaches the English home, presses the topic and builds the Testone that the home started,
     * already resumed.
     */
    private static Testone english(String topic) throws Exception {
        AptiBegins home = home("English", AptiBegins.class);
        press(home, topic);
        return follow(home, Testone.class);
    }

    /**
     * Takes the same path through the Hindi home to TestoneHindi.
     */
    private static TestoneHindi hindi(String topic) throws Exception {
        AptiBeginsHindi home = home("हिन्दी", AptiBeginsHindi.class);
        press(home, topic);
        return follow(home, TestoneHindi.class);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * The cast assumes the quiz sets a plain colour background on the view; any other drawable
     * throws ClassCastException.
     */
    private static int color(Activity screen, int id) {
        return ((ColorDrawable) screen.findViewById(id).getBackground()).getColor();
    }

    /**
     * Robolectric remembers the most recent AlertDialog, so each check reads it right after the
     * press that opened it.
     */
    private static AlertDialog latestAlert() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void anEnglishTopicOpensOnQuestionOneAndStepsById() throws Exception {
        Testone quiz = english("Ages");
        assertEquals("Question : 1", text(quiz, R.id.textView1));
        assertTrue(text(quiz, R.id.quee).startsWith("The sum of the ages of a father and his son"));
        assertEquals("12 years", text(quiz, R.id.o2));
        // Next moves to the following question and Previous moves back; the label counts from 1.
        press(quiz, "Next");
        assertEquals("Question : 2", text(quiz, R.id.textView1));
        assertTrue(text(quiz, R.id.quee).startsWith("A is 3 years older than B"));
        press(quiz, "Previous");
        assertEquals("Question : 1", text(quiz, R.id.textView1));
    }

    @Test
    public void anEnglishChoiceShowsTheAnswerKeyAndTheSolutionDialogLeadsToTheStore() throws Exception {
        Testone quiz = english("Trains");
        // 20 seconds is a wrong pick: 72 km/h is 20 m/s, so 200 m takes 10 s. Any pick still
        // reveals laysol with the key.
        press(quiz, "20 seconds");
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.laysol).getVisibility());
        assertEquals("AnswerKey", text(quiz, R.id.ansTxtview));
        assertEquals("72 km/h = 72 x 5/18 = 20 m/s. Time = 200 / 20 = 10 seconds.", text(quiz, R.id.ansTxt));

        press(quiz, "Solution");
        AlertDialog dialog = latestAlert();
        assertEquals("Aptitude AnswerKey", shadowOf(dialog).getTitle().toString());
        assertEquals("72 km/h = 72 x 5/18 = 20 m/s. Time = 200 / 20 = 10 seconds.",
                shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The dialog button delivers its click through a posted message, so the looper is idled
        // before the started store intent is read.
        ShadowLooper.idleMainLooper();
        assertEquals("market://details?id=com.telvonor.tricks.aptitudetest.ssc",
                shadowOf(quiz).getNextStartedActivity().getDataString());
    }

    @Test
    public void theFormulaButtonShowsTheTopicsFormulasButNoneForChallenge() throws Exception {
        Testone quiz = english("Percentage");
        // Counts the shown dialogs so the Challenge press can be shown to add none.
        int before = ShadowDialog.getShownDialogs().size();
        quiz.findViewById(R.id.formu).performClick();
        assertEquals(before + 1, ShadowDialog.getShownDialogs().size());
        assertEquals("Aptitude Formulas", shadowOf(latestAlert()).getTitle().toString());
        assertTrue(shadowOf(latestAlert()).getMessage().toString().startsWith("x% of y = x x y / 100"));

        // Back closes Percentage. english() then starts over from launch, which the remembered
        // choice routes straight to the home.
        quiz.onBackPressed();
        Testone challenge = english("Challenge");
        challenge.findViewById(R.id.formu).performClick();
        // The count stays at before + 1 because Challenge has no formulas, so the button shows no
        // dialog.
        assertEquals(before + 1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void aHindiTopicOpensOnItsTagAndShowsTheHindiSolution() throws Exception {
        TestoneHindi quiz = hindi("संख्या पद्धति");
        assertEquals("प्रश्न", text(quiz, R.id.textView1));
        assertEquals("निम्न में से कौन-सी अभाज्य संख्या है?", text(quiz, R.id.quee));
        // The formula button is gone on Hindi quizzes.
        assertEquals(View.GONE, quiz.findViewById(R.id.formu).getVisibility());
        press(quiz, "Next");
        assertEquals("1 से 10 तक की सभी प्राकृत संख्याओं का योग कितना है?", text(quiz, R.id.quee));
        press(quiz, "Previous");
        assertEquals("निम्न में से कौन-सी अभाज्य संख्या है?", text(quiz, R.id.quee));

        // 21 is not prime (3 x 7), so this is a wrong pick, yet the panel shows the Hindi solution
        // under its heading.
        press(quiz, "21");
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.laysol).getVisibility());
        assertEquals("हल", text(quiz, R.id.ansTxtview));
        String solution = "29 का 1 और स्वयं के अलावा कोई भाजक नहीं है, इसलिए यह अभाज्य है।";
        assertEquals(solution, text(quiz, R.id.ansTxt));
        press(quiz, "Solution");
        assertEquals(solution, shadowOf(latestAlert()).getMessage().toString());
    }

    @Test
    public void withoutAStoreAppTheRateButtonOfEachQuizDialogOnlyClosesIt() throws Exception {
        // With strict checks, startActivity throws ActivityNotFoundException for an intent no app
        // handles, as on a device with no store app. Each dialog must still close.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Testone quiz = english("Percentage");
        press(quiz, "Solution");
        rateWithoutAStore();
        quiz.findViewById(R.id.formu).performClick();
        rateWithoutAStore();

        press(hindi("आयु"), "Solution");
        rateWithoutAStore();
    }

    /**
     * Presses the dialog's positive button and, after the posted click has run, expects the dialog
     * to be gone.
     */
    private static void rateWithoutAStore() {
        AlertDialog dialog = latestAlert();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aTopicWithNoQuestionsShowsAnEmptyAnswerKeyAndNextKeepsIt() throws Exception {
        AptiBegins home = home("English", AptiBegins.class);
        // Deleting every Clock row from the copied English database leaves the topic empty; Next
        // and a choice must then not fail, and the key must stay empty.
        SQLiteDatabase english = home.openOrCreateDatabase("Aptitude_Questions.db", Context.MODE_PRIVATE, null);
        english.delete("Clock", null, null);
        english.close();
        press(home, "Clock");
        Testone quiz = follow(home, Testone.class);
        press(quiz, "Next");
        quiz.findViewById(R.id.o1).performClick();
        assertEquals("", text(quiz, R.id.ansTxt));

        // switchTo is needed because English is now the remembered language.
        AptiBeginsHindi hindiHome = UserSteps.switchTo(home, "हिन्दी", AptiBeginsHindi.class);
        SQLiteDatabase hindi = hindiHome.openOrCreateDatabase("aptitudeHindi.db", Context.MODE_PRIVATE, null);
        // Deletes the rows with this tag_id, after which the topic pressed next is expected to
        // show an empty key.
        hindi.delete("aptitudeinhindi", "tag_id = ?", new String[] {"348"});
        hindi.close();
        press(hindiHome, "संख्या पद्धति");
        TestoneHindi hindiQuiz = follow(hindiHome, TestoneHindi.class);
        hindiQuiz.findViewById(R.id.o1).performClick();
        assertEquals("", text(hindiQuiz, R.id.ansTxt));
    }

    @Test
    public void aQuizRestoredInANewProcessReopensItsTopic() throws Exception {
        AptiBegins english = home("English", AptiBegins.class);
        press(english, "Ages");
        assertTrue(text(restoredInANewProcess(english, Testone.class), R.id.quee)
                .startsWith("The sum of the ages of a father and his son"));

        AptiBeginsHindi hindi = UserSteps.switchTo(english, "हिन्दी", AptiBeginsHindi.class);
        press(hindi, "संख्या पद्धति");
        assertEquals("निम्न में से कौन-सी अभाज्य संख्या है?",
                text(restoredInANewProcess(hindi, TestoneHindi.class), R.id.quee));
    }

    /** Saves the quiz that home started, forgets the topics as a new process would, and restores it. */
    private static <T extends Activity> T restoredInANewProcess(Activity home, Class<T> quiz) {
        // This is the intent the home used to start the quiz, so both built screens get the same
        // extras.
        Intent intent = shadowOf(home).getNextStartedActivity();
        Bundle saved = new Bundle();
        // Running the lifecycle through to destroy fills the saved Bundle the way the system does
        // before a process dies.
        Robolectric.buildActivity(quiz, intent).setup().saveInstanceState(saved).pause().stop().destroy();
        // Statics start as null in a new process, so the quiz must find its topic from the intent
        // or the saved state.
        AptiBegins.tablename1 = null;
        AptiBeginsHindi.tablename1 = null;
        // setup(saved) passes the Bundle to onCreate and onRestoreInstanceState.
        return Robolectric.buildActivity(quiz, intent).setup(saved).get();
    }

    @Test
    public void aWrongChoiceStaysRedWhileTheRightOneTurnsGreen() throws Exception {
        Testone quiz = english("Ages");
        // 10 years is wrong: o1 turns red while the right answer o2 turns green. Pressing o2 then
        // keeps it green, and Next resets o1 to white.
        press(quiz, "10 years");
        assertEquals(RED, color(quiz, R.id.o1));
        assertEquals(GREEN, color(quiz, R.id.o2));
        press(quiz, "12 years");
        assertEquals(GREEN, color(quiz, R.id.o2));
        press(quiz, "Next");
        assertEquals(Color.WHITE, color(quiz, R.id.o1));

        TestoneHindi hindi = hindi("आयु");
        // In this Hindi topic the right answer sits in o1, so a wrong pick on o2 gives the mirror
        // colours.
        press(hindi, "16 वर्ष");
        assertEquals(RED, color(hindi, R.id.o2));
        assertEquals(GREEN, color(hindi, R.id.o1));
    }

    @Test
    public void nextAtTheLastAndPreviousAtTheFirstKeepTheQuestion() throws Exception {
        Testone quiz = english("Cubes");
        // Previous on the first question and a Next past the last one both leave the index in
        // range, so the shown question does not change.
        press(quiz, "Previous");
        assertEquals("Question : 1", text(quiz, R.id.textView1));
        press(quiz, "Next");
        press(quiz, "Next");
        assertEquals("Question : 2", text(quiz, R.id.textView1));
        assertTrue(text(quiz, R.id.quee).endsWith("How many small cubes have no painted face?"));

        TestoneHindi hindi = hindi("घड़ी");
        press(hindi, "Previous");
        assertTrue(text(hindi, R.id.quee).startsWith("6 बजे"));
        press(hindi, "Next");
        press(hindi, "Next");
        assertTrue(text(hindi, R.id.quee).startsWith("12 घंटे में"));
    }

    @Test
    public void backClosesAQuizAndTheUpArrowLeadsToItsHome() throws Exception {
        Testone quiz = english("Clock");
        // Back finishes the quiz; english("Clock") then opens a fresh one to test Up.
        quiz.onBackPressed();
        assertTrue(quiz.isFinishing());
        assertUpLeadsTo(english("Clock"), AptiBegins.class);

        TestoneHindi hindi = hindi("घड़ी");
        hindi.onBackPressed();
        assertTrue(hindi.isFinishing());
        assertUpLeadsTo(hindi("घड़ी"), AptiBeginsHindi.class);
    }

    /** The host carries out no navigateUpTo; the support library's Up target and its handling are checked. */
    private static void assertUpLeadsTo(AppCompatActivity quiz, Class<?> home) {
        // The Up target comes from the quiz's declared parent. clickMenuItem returning true shows
        // the home item was handled.
        assertEquals(home.getName(), quiz.getSupportParentActivityIntent().getComponent().getClassName());
        assertTrue(shadowOf(quiz).clickMenuItem(android.R.id.home));
    }

    @Test
    public void theFirstOpenCopiesEachDatabaseAndACopyAlreadyThereIsKept() throws Exception {
        File english = RuntimeEnvironment.getApplication().getDatabasePath("Aptitude_Questions.db");
        File hindi = RuntimeEnvironment.getApplication().getDatabasePath("aptitudeHindi.db");
        // The parent folder is created so the marker file can be written before the app opens any
        // database.
        english.getParentFile().mkdirs();
        // These bytes are not a database, so if the home copied the asset over them the read below
        // would differ.
        Files.write(english.toPath(), "kept".getBytes());
        home("English", AptiBegins.class);
        assertEquals("kept", new String(Files.readAllBytes(english.toPath())));
        // Opening the English home alone must not create the Hindi copy.
        assertFalse(hindi.exists());
        home("हिन्दी", AptiBeginsHindi.class);
        // The test takes available() on a freshly opened asset stream as the asset's full size,
        // and the copy's length must match it.
        assertEquals(RuntimeEnvironment.getApplication().getAssets().open("aptitudeHindi.db").available(),
                hindi.length());
    }
}
