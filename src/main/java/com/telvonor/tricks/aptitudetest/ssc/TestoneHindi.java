/*
 * Steps through all questions with one tag in a separate Hindi database, using a single cursor
 * that is opened in onCreate and held until onDestroy. There are no per-click queries: nxt and pre
 * just move that cursor forward or back through the result rows. The tag value from the static
 * AptiBeginsHindi.tablename1 is written straight into the SQL text. Each displayed string is
 * passed through Html.fromHtml with line-break runs collapsed. Option taps, the answer check, the
 * solution dialog and the ads follow the English screen, but answers are letters in parentheses
 * and the formula button is hidden.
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
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class TestoneHindi extends ActionBarActivity {
    // The solution stays empty when the tag has no questions.
    String sSol = "", sId;
    Button button1, button2, button3, button4, button5, button8;
    EditText questionText;
    TextView tView1, textView, ansTxtview;
    LinearLayout laysol;
    Boolean isInternetPresent = false;
    // Connection detector class
    ConnectionDetector cd;
    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    private InterstitialAd interstitial;
    AdView adView;
    /**
     * Stays on the row now on screen; nxt and pre move it, and onDestroy closes it together with
     * sql.
     */
    Cursor cursor;
    SQLiteDatabase sql;
    int offset;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When Android recreates this screen in a new process, the home's static topic is null
        // again, so it is taken back from the saved state.
        if (savedInstanceState != null) {
            AptiBeginsHindi.tablename1 = savedInstanceState.getString("topic");
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The layout is shared with the English screen.
        setContentView(R.layout.testone);
        // formula invisible
        ImageButton formu = (ImageButton) findViewById(R.id.formu);
        //TextViews
        textView = (TextView) findViewById(R.id.ansTxt);
        ansTxtview = (TextView) findViewById(R.id.ansTxtview);
        laysol = (LinearLayout) findViewById(R.id.laysol);
        // Hides the shared layout's formula button, since this screen defines no formula method.
        formu.setVisibility(View.GONE);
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

        // Loaded now so the ad can be shown in onBackPressed.
        interstitial.loadAd(new AdRequest.Builder().build());
        // Creating connection detector class instance
        cd = new ConnectionDetector(getApplicationContext());
        isInternetPresent = cd.isConnectingToInternet();
        //adView
        adView = (AdView)findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // The banner is made visible only once an ad arrives.
        adView.setAdListener(new AdListener() {
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }

            public void onAdFailedToLoad(int errorcode) {
            }
        });
        // initialising the database
         sql = openOrCreateDatabase("aptitudeHindi.db", MODE_PRIVATE, null);
        // views
        tView1 = (TextView) findViewById(R.id.textView1);
        questionText = (EditText) findViewById(R.id.quee);
        button1 = (Button) findViewById(R.id.o1);
        button2 = (Button) findViewById(R.id.o2);
        button3 = (Button) findViewById(R.id.o3);
        button4 = (Button) findViewById(R.id.o4);
        button5 = (Button) findViewById(R.id.ans);
        button8 = (Button) findViewById(R.id.sol);
        // Selects the eight columns in the order that the getString indexes below expect, for the
        // rows whose tag_id equals the stored topic value; with no ORDER BY, the order of the rows
        // is the order SQLite returns them in.
        String query = "SELECT server_id, question, option_a, option_b, option_c, option_d, ans, description FROM aptitudeinhindi WHERE tag_id = "+AptiBeginsHindi.tablename1+"";
        cursor = sql.rawQuery(query, null);
        // On an empty result moveToFirst returns false, so the views keep their layout text and
        // sSol stays empty.
        if(cursor.moveToFirst()) {
            // The answer panel stays hidden until an option is tapped.
            laysol.setVisibility(View.GONE);
            sId = cursor.getString(0);
            String sQues = cursor.getString(1);
            String sOp1 = cursor.getString(2);
            String sOp2 = cursor.getString(3);
            String sOp3 = cursor.getString(4);
            String sOp4 = cursor.getString(5);
            String sAns = cursor.getString(6);
            sSol = cursor.getString(7);
            //set ui

            questionText.setText(Html.fromHtml(sQues).toString().replaceAll("[\r\n]+", "\n"));
            // The label is a fixed word, not the question number that the English screen shows.
            tView1.setText(Html.fromHtml("प्रश्न").toString().replaceAll("[\r\n]+", "\n"));
            // The answer is stripped of markup the same way, so check can compare its plain text
            // with "(A)" to "(D)".
            button5.setText(Html.fromHtml(sAns).toString().replaceAll("[\r\n]+", "\n"));
            button1.setText(Html.fromHtml(sOp1).toString().replaceAll("[\r\n]+", "\n"));
            button2.setText(Html.fromHtml(sOp2).toString().replaceAll("[\r\n]+", "\n"));
            button3.setText(Html.fromHtml(sOp3).toString().replaceAll("[\r\n]+", "\n"));
            button4.setText(Html.fromHtml(sOp4).toString().replaceAll("[\r\n]+", "\n"));
            button8.setText(Html.fromHtml(sSol).toString().replaceAll("[\r\n]+", "\n"));
        }
    }

    /**
     * on click listener for next button
     *
     * @param view
     */
    public void nxt(View view) {
        // On the last row moveToNext returns false and leaves the cursor past the end, so the
        // screen keeps the last question and the next pre lands back on that same row.
        if(cursor.moveToNext()) {
            laysol.setVisibility(View.GONE);
            // reset the option buttons to white
            button1.setBackgroundColor(Color.WHITE);
            button1.setTextColor(Color.BLACK);
            button2.setBackgroundColor(Color.WHITE);
            button2.setTextColor(Color.BLACK);
            button3.setBackgroundColor(Color.WHITE);
            button3.setTextColor(Color.BLACK);
            button4.setBackgroundColor(Color.WHITE);
            button4.setTextColor(Color.BLACK);
            sId = cursor.getString(0);
            String sQues = cursor.getString(1);
            String sOp1 = cursor.getString(2);
            String sOp2 = cursor.getString(3);
            String sOp3 = cursor.getString(4);
            String sOp4 = cursor.getString(5);
            String sAns = cursor.getString(6);
            sSol = cursor.getString(7);
            //set ui
            questionText.setText(Html.fromHtml(sQues).toString().replaceAll("[\r\n]+", "\n"));
            tView1.setText(Html.fromHtml("प्रश्न").toString().replaceAll("[\r\n]+", "\n"));
            button5.setText(Html.fromHtml(sAns).toString().replaceAll("[\r\n]+", "\n"));
            button1.setText(Html.fromHtml(sOp1).toString().replaceAll("[\r\n]+", "\n"));
            button2.setText(Html.fromHtml(sOp2).toString().replaceAll("[\r\n]+", "\n"));
            button3.setText(Html.fromHtml(sOp3).toString().replaceAll("[\r\n]+", "\n"));
            button4.setText(Html.fromHtml(sOp4).toString().replaceAll("[\r\n]+", "\n"));
            button8.setText(Html.fromHtml(sSol).toString().replaceAll("[\r\n]+", "\n"));
        }
    }

    /**
     * on click listener for previous button
     *
     * @param view
     */
    public void pre(View view) {

        // On the first row moveToPrevious returns false and moves the cursor before the start; the
        // first question stays on screen, and the next nxt returns to it.
        if(cursor.moveToPrevious())
        {
            laysol.setVisibility(View.GONE);
            // reset the option buttons to white
            button1.setBackgroundColor(Color.WHITE);
            button1.setTextColor(Color.BLACK);
            button2.setBackgroundColor(Color.WHITE);
            button2.setTextColor(Color.BLACK);
            button3.setBackgroundColor(Color.WHITE);
            button3.setTextColor(Color.BLACK);
            button4.setBackgroundColor(Color.WHITE);
            button4.setTextColor(Color.BLACK);
            sId = cursor.getString(0);
            String sQues = cursor.getString(1);
            String sOp1 = cursor.getString(2);
            String sOp2 = cursor.getString(3);
            String sOp3 = cursor.getString(4);
            String sOp4 = cursor.getString(5);
            String sAns = cursor.getString(6);
            sSol = cursor.getString(7);
            //set ui
            questionText.setText(Html.fromHtml(sQues).toString().replaceAll("[\r\n]+", "\n"));
            // Unlike in onCreate and nxt, this label has a trailing space.
            tView1.setText(Html.fromHtml("प्रश्न ").toString().replaceAll("[\r\n]+", "\n"));
            button5.setText(Html.fromHtml(sAns).toString().replaceAll("[\r\n]+", "\n"));
            button1.setText(Html.fromHtml(sOp1).toString().replaceAll("[\r\n]+", "\n"));
            button2.setText(Html.fromHtml(sOp2).toString().replaceAll("[\r\n]+", "\n"));
            button3.setText(Html.fromHtml(sOp3).toString().replaceAll("[\r\n]+", "\n"));
            button4.setText(Html.fromHtml(sOp4).toString().replaceAll("[\r\n]+", "\n"));
            button8.setText(Html.fromHtml(sSol).toString().replaceAll("[\r\n]+", "\n"));

        }
    }


    /**
     * on click listener for sol button
     *
     * @param view
     */
    public void showanswer(View view) {

        // button8 already holds the solution with markup stripped, so the dialog shows plain text.
        String solution = button8.getText().toString();
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        // set title
        alertDialogBuilder.setTitle("Aptitude \nहल")
                .setMessage(solution)
                .setCancelable(true)
                .setPositiveButton("Rate Us", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                                .parse("market://details?id=com.telvonor.tricks.aptitudetest.ssc"));
                        try {
                            // Opens the store page for this app; a missing store app is caught
                            // below.
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            // No store app is installed, so the dialog just closes.
                        }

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
     * on onclick listener  when option button is clicked
     */
    public void check() {
        //find the text of button by gettext
        String answer = button5.getText().toString();
        // The panel heading and the rendered solution are set before the matching option is
        // highlighted.
        laysol.setVisibility(View.VISIBLE);
        ansTxtview.setText("हल");
        textView.setText(Html.fromHtml(sSol).toString().replaceAll("[\r\n]+", "\n"));
        // highlight the correct option in green
        if (answer.equals("(A)")) {
            button1.setBackgroundColor(Color.parseColor("#4caf50"));
            button1.setTextColor(Color.WHITE);
        } else if (answer.equals("(B)")) {
            button2.setBackgroundColor(Color.parseColor("#4caf50"));
            button2.setTextColor(Color.WHITE);
        } else if (answer.equals("(C)")) {
            button3.setBackgroundColor(Color.parseColor("#4caf50"));
            button3.setTextColor(Color.WHITE);
        } else if (answer.equals("(D)")) {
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
        // Red is set first, and check repaints it green when option 1 is the answer.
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
        // Same as o1 for the second option.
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
    protected void onDestroy() {
        // The questions cursor and its database stay open for the screen's whole life.
        cursor.close();
        // Closed after the cursor that reads from it.
        sql.close();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the tag so onCreate can restore AptiBeginsHindi.tablename1 after the process is
        // recreated.
        outState.putString("topic", AptiBeginsHindi.tablename1);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Shows the interstitial requested in onCreate as the screen is left.
        interstitial.show();
    }
}
