/*
 * Shows one multiple-choice question at a time from a table in a private SQLite database, stepping
 * through questions by Ques_id. The table is named by the static AptiBegins.tablename1. onCreate
 * loads id 1, and nxt and pre each open the database, query the current id plus or minus one, copy
 * the row into the views and close it again, so sId and sSol are the only question state kept
 * between clicks. Tapping an option paints it red, then check opens the solution panel and paints
 * the option named by the answer button green, so a correct pick ends green. showanswer and
 * formula show dialogs with the stored solution or the topic's formula rows, and pressing back
 * shows the interstitial ad loaded at start.
 */
package com.telvonor.tricks.aptitudetest.ssc;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Testone extends ActionBarActivity {
    // While no question has loaded, the solution is empty and the position is 0, so Next looks
    // for id 1.
    String sSol = "", sId = "0";
    /**
     * button5 and button8 also hold data: check reads the answer letter from button5's text, and
     * showanswer reads the solution from button8's text.
     */
    Button button1, button2, button3, button4, button5, button8;
    EditText questionText;
    TextView tView1, textView, ansTxtview;
    LinearLayout laysol;
    Boolean isInternetPresent = false;
    // Connection detector class
    ConnectionDetector cd;
    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    /**
     * Requested in onCreate and shown only in onBackPressed.
     */
    private InterstitialAd interstitial;
    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When Android recreates this screen in a new process, the home's static topic is null
        // again, so it is taken back from the saved state.
        if (savedInstanceState != null) {
            AptiBegins.tablename1 = savedInstanceState.getString("topic");
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.testone);        // views

        textView = (TextView) findViewById(R.id.ansTxt);
        ansTxtview = (TextView) findViewById(R.id.ansTxtview);
        laysol = (LinearLayout) findViewById(R.id.laysol);

        // Interstitial
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(AD_UNIT_ID);

        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        });

        // The request starts as soon as the screen is created, so the ad has the whole visit to
        // load before back is pressed.
        interstitial.loadAd(new AdRequest.Builder().build());

        // Creating connection detector class instance
        cd = new ConnectionDetector(getApplicationContext());

        isInternetPresent = cd.isConnectingToInternet();

        //adView
        adView = (AdView)findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // The banner is made visible only after an ad arrives; on failure it keeps whatever
        // visibility the layout gives it.
        adView.setAdListener(new AdListener() {
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }

            public void onAdFailedToLoad(int errorcode) {
            }
        });


        // views
        tView1 = (TextView) findViewById(R.id.textView1);
        questionText = (EditText) findViewById(R.id.quee);
        button1 = (Button) findViewById(R.id.o1);
        button2 = (Button) findViewById(R.id.o2);
        button3 = (Button) findViewById(R.id.o3);
        button4 = (Button) findViewById(R.id.o4);
        button5 = (Button) findViewById(R.id.ans);
        button8 = (Button) findViewById(R.id.sol);

        // Each method that queries opens the database by name and closes it before returning, so
        // no handle is kept between clicks.
        SQLiteDatabase sql = openOrCreateDatabase("Aptitude_Questions.db", MODE_PRIVATE, null);
        // This order fixes the indexes 0 to 7 read with getString below; changing it means
        // changing every getString index in all three loaders.
        String[] columns = {"Ques_id", "Question", "Option_1", "Option_2", "Option_3", "Option_4", "Answer", "Solution"};
        // The answer panel stays hidden until an option is tapped.
        laysol.setVisibility(View.GONE);
        // The screen always opens on question id 1.
        String[] whereArgs = {"1"};
        // The table name comes from the static topic, and the id is bound as an argument rather
        // than concatenated.
        Cursor cursor = sql.query(AptiBegins.tablename1, columns, "Ques_id=?", whereArgs, null, null, null, null);
        // If no row has id 1, the loop never runs, the views keep their layout text and sId stays
        // "0"; if several rows share the id, the last one read stays on screen.
        while (cursor.moveToNext()) {
            sId = cursor.getString(0);
            String sQues = cursor.getString(1);
            String sOp1 = cursor.getString(2);
            String sOp2 = cursor.getString(3);
            String sOp3 = cursor.getString(4);
            String sOp4 = cursor.getString(5);
            String sAns = cursor.getString(6);
            // Kept in a field because check later renders it into the answer panel.
            sSol = cursor.getString(7);
            //set ui
            questionText.setText(sQues);
            tView1.setText("Question : " + sId);
            // The answer letter goes into button5 so check can compare its text with A to D.
            button5.setText(sAns);
            button1.setText(sOp1);
            button2.setText(sOp2);
            button3.setText(sOp3);
            button4.setText(sOp4);
            button8.setText(sSol);
        }
        cursor.close();
        sql.close();
    }

    /**
     * on click listener for next button
     *
     * @param view
     */
    public void nxt(View view) {
        // Hides the previous question's answer panel before the new row arrives.
        laysol.setVisibility(View.GONE);
        // For example, with sId "7" the query asks for 8; if no row has id 8, the loop below never
        // runs, sId stays "7", question 7 stays on screen, and each further Next asks for 8 again.
        int nextId = Integer.parseInt(sId) + 1;
        // reset the option buttons to white
        button1.setBackgroundColor(Color.WHITE);
        button1.setTextColor(Color.BLACK);
        button2.setBackgroundColor(Color.WHITE);
        button2.setTextColor(Color.BLACK);
        button3.setBackgroundColor(Color.WHITE);
        button3.setTextColor(Color.BLACK);
        button4.setBackgroundColor(Color.WHITE);
        button4.setTextColor(Color.BLACK);

        SQLiteDatabase sql = openOrCreateDatabase("Aptitude_Questions.db", MODE_PRIVATE, null);
        String[] columns = {"Ques_id", "Question", "Option_1", "Option_2", "Option_3", "Option_4", "Answer", "Solution"};
        String[] whereArgs = {String.valueOf(nextId)};
        Cursor cursor = sql.query(AptiBegins.tablename1, columns, "Ques_id=?", whereArgs, null, null, null, null);
        // Same copy as in onCreate; sId is only updated when a row is found.
        while (cursor.moveToNext()) {
            sId = cursor.getString(0);
            String sQues = cursor.getString(1);
            String sOp1 = cursor.getString(2);
            String sOp2 = cursor.getString(3);
            String sOp3 = cursor.getString(4);
            String sOp4 = cursor.getString(5);
            String sAns = cursor.getString(6);
            sSol = cursor.getString(7);
            //set ui
            questionText.setText(sQues);
            tView1.setText("Question : " + sId);
            button5.setText(sAns);
            button1.setText(sOp1);
            button2.setText(sOp2);
            button3.setText(sOp3);
            button4.setText(sOp4);
            button8.setText(sSol);
        }
        cursor.close();
        sql.close();
    }

    /**
     * on click listener for previous button
     *
     * @param view
     */
    public void pre(View view) {
        laysol.setVisibility(View.GONE);
        // From question 1 this asks for id 0; unless the table has such a row, nothing is found
        // and the screen stays on question 1.
        int previousId = Integer.parseInt(sId) - 1;
        // reset the option buttons to white
        button1.setBackgroundColor(Color.WHITE);
        button1.setTextColor(Color.BLACK);
        button2.setBackgroundColor(Color.WHITE);
        button2.setTextColor(Color.BLACK);
        button3.setBackgroundColor(Color.WHITE);
        button3.setTextColor(Color.BLACK);
        button4.setBackgroundColor(Color.WHITE);
        button4.setTextColor(Color.BLACK);

        SQLiteDatabase sql = openOrCreateDatabase("Aptitude_Questions.db", MODE_PRIVATE, null);
        String[] columns = {"Ques_id", "Question", "Option_1", "Option_2", "Option_3", "Option_4", "Answer", "Solution"};
        String[] whereArgs = {String.valueOf(previousId)};
        Cursor cursor = sql.query(AptiBegins.tablename1, columns, "Ques_id=?", whereArgs, null, null, null, null);
        // Same copy as in onCreate and nxt.
        while (cursor.moveToNext()) {
            sId = cursor.getString(0);
            String sQues = cursor.getString(1);
            String sOp1 = cursor.getString(2);
            String sOp2 = cursor.getString(3);
            String sOp3 = cursor.getString(4);
            String sOp4 = cursor.getString(5);
            String sAns = cursor.getString(6);
            sSol = cursor.getString(7);
            //set ui
            questionText.setText(sQues);
            tView1.setText("Question : " + sId);
            button5.setText(sAns);
            button1.setText(sOp1);
            button2.setText(sOp2);
            button3.setText(sOp3);
            button4.setText(sOp4);
            button8.setText(sSol);
        }
        cursor.close();
        sql.close();
    }

    /**
     * on click listener for sol button
     *
     * @param view
     */
    public void showanswer(View view) {
        // Reads the raw solution text last copied into button8 by onCreate, nxt or pre.
        String solution = button8.getText().toString();

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        // set title
        alertDialogBuilder.setTitle("Aptitude AnswerKey")
                .setMessage(solution)
                .setCancelable(true)
                .setPositiveButton("Rate Us", new DialogInterface.OnClickListener() {
                    // Opens the store page for this app through MyStartActivity, which swallows
                    // the error raised when no app can handle the intent.
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                                .parse("market://details?id=com.telvonor.tricks.aptitudetest.ssc"));
                        MyStartActivity(intent);

                    }
                })
                .setNegativeButton("Remind Me", new DialogInterface.OnClickListener() {
                    // Does nothing beyond the dialog's own closing.
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

    }

    /**
     * Returns true when the activity started and false when no app handles the intent; the callers
     * here ignore the result.
     */
    private boolean MyStartActivity(Intent aIntent) {
        try {
            startActivity(aIntent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /**
     * Finds the Formulas rows whose Topic equals the current table name and shows one dialog per
     * row, so several rows stack several dialogs and no row shows none.
     */
    public void formula(View view) {
        SQLiteDatabase sql = openOrCreateDatabase("Aptitude_Questions.db", MODE_PRIVATE, null);
        // rowid is SQLite's built-in row key; only column 2, the formula text, is read below.
        String[] columns = {"rowid", "Topic", "Formula"};
        String[] whereArgs = {AptiBegins.tablename1};
        Cursor cursor = sql.query("Formulas", columns, "Topic=?", whereArgs, null, null, null, null);
        while (cursor.moveToNext()) {
            String formulaText = cursor.getString(2);

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

            // set title
            alertDialogBuilder.setTitle("Aptitude Formulas")
                    .setMessage(formulaText)
                    .setCancelable(true)
                    .setPositiveButton("Rate Us", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                                    .parse("market://details?id=com.telvonor.tricks.aptitudetest.ssc"));
                            MyStartActivity(intent);

                        }
                    }).setNegativeButton("Remind Me", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });

            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();

        }
        cursor.close();
        sql.close();
    }

    /**
     * on onclick listener  when option button is clicked
     */
    public void check() {
        // Shows the panel holding the solution for the current question.
        laysol.setVisibility(View.VISIBLE);
        ansTxtview.setText("AnswerKey");
        // Html.fromHtml strips markup, and the regex collapses each run of carriage returns and
        // line feeds into one newline; for example "a\r\n\r\nb" becomes "a\nb".
        textView.setText(Html.fromHtml(sSol).toString().replaceAll("[\r\n]+", "\n"));
        //find the text of button by gettext
        String answer = button5.getText().toString();
        // highlight the correct option in green
        if (answer.equals("A")) {
            // The match is exact, so an answer text such as "a" or "A " paints nothing green and
            // leaves only the picked option red.
            button1.setBackgroundColor(Color.parseColor("#4caf50"));
            button1.setTextColor(Color.WHITE);
        } else if (answer.equals("B")) {
            button2.setBackgroundColor(Color.parseColor("#4caf50"));
            button2.setTextColor(Color.WHITE);
        } else if (answer.equals("C")) {
            button3.setBackgroundColor(Color.parseColor("#4caf50"));
            button3.setTextColor(Color.WHITE);
        } else if (answer.equals("D")) {
            button4.setBackgroundColor(Color.parseColor("#4caf50"));
            button4.setTextColor(Color.WHITE);
        }
    }

    /**
     * on click option button 1
     *
     * @param view
     */
    public void o1(View view) {
        // Red is set before check runs, so if option 1 is the answer check repaints it green;
        // otherwise it stays red beside the green correct option.
        button1.setTextColor(Color.WHITE);
        button1.setBackgroundColor(Color.parseColor("#f44336"));
        check();
    }

    /**
     * on click option button 2
     *
     * @param view
     */
    public void o2(View view) {
        // Same as o1 for the second option: red first, green if check finds it is the answer.
        button2.setTextColor(Color.WHITE);
        button2.setBackgroundColor(Color.parseColor("#f44336"));
        check();
    }

    /**
     * on click option button 3
     *
     * @param view
     */
    public void o3(View view) {
        // Same as o1 for the third option.
        button3.setTextColor(Color.WHITE);
        button3.setBackgroundColor(Color.parseColor("#f44336"));
        check();
    }

    /**
     * on click option button 4
     *
     * @param view
     */
    public void o4(View view) {

        // Same as o1 for the fourth option.
        button4.setTextColor(Color.WHITE);
        button4.setBackgroundColor(Color.parseColor("#f44336"));
        check();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the topic so onCreate can restore AptiBegins.tablename1 when the screen is rebuilt
        // in a new process.
        outState.putString("topic", AptiBegins.tablename1);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Shows the interstitial requested in onCreate as the screen is left.
        interstitial.show();
    }
}
