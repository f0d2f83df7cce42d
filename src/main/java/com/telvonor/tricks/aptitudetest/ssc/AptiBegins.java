/*
 * Presents a menu of aptitude topics and sends each tap to the question screen, while also loading
 * ads, preparing the question database and offering a rating dialog on exit. onCreate wires the
 * trick button, requests an interstitial and a banner ad, then calls checkDB, which copies the
 * bundled database out of the app's assets only when no file exists at its database path. Each
 * topic handler writes a table name into the static tablename1 before starting Testone.
 * onBackPressed reads a first-run flag from preferences to choose between that rating dialog and
 * finishing at once.
 */
package com.telvonor.tricks.aptitudetest.ssc;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AptiBegins extends ActionBarActivity {

	SharedPreferences settings;
	/**
	 * Static, so it outlives any one instance of this activity and keeps the last topic tapped
	 * until another handler overwrites it; each handler here assigns it before starting Testone.
	 */
	static String tablename1;
	private static final String DATABASE_NAME = "Aptitude_Questions.db";
	private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
	/**
	 * Created and loaded in onCreate; onBackPressed is the only method that calls show, so it
	 * relies on onCreate having run.
	 */
	private InterstitialAd interstitial;
	ConnectionDetector cd;
	AdView adView;
	Boolean isInternetPresent = false;
	Button trick;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		trick = (Button) findViewById(R.id.trick);
		trick.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(AptiBegins.this,GkTrickActivity.class));

			}
		});

			interstitial = new InterstitialAd(AptiBegins.this);
			interstitial.setAdUnitId(AD_UNIT_ID);

			// Both callbacks are empty, so neither a loaded nor a failed interstitial changes
			// anything on this screen.
			interstitial.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					

				}

				@Override
				public void onAdFailedToLoad(int errorCode) {
				}
			});

			interstitial.loadAd(new AdRequest.Builder().build());
		/*************************************************************/
		// Banner code

		cd = new ConnectionDetector(getApplicationContext());
		isInternetPresent = cd.isConnectingToInternet();
		adView = (AdView) this.findViewById(R.id.adView1);
		AdRequest adRequest = new AdRequest.Builder()
				.build();
		adView.loadAd(adRequest);

		// The listener is attached after loadAd has been called; a successful load makes the
		// banner visible, while a failure leaves the view at whatever visibility the layout gave
		// it.
		adView.setAdListener(new AdListener() {

			@Override
			public void onAdLoaded() {

				adView.setVisibility(View.VISIBLE);

			}

			@Override
			public void onAdFailedToLoad(int errorcode) {

			}

		});

		/*********************************************/
		// Database

		checkDB();

	}

	/**
	 * Ensures the database folder exists, then copies the asset in only when no file is at the
	 * database path, so an existing database, even one older than the asset, is kept. Failures are
	 * printed and swallowed, and onCreate carries on whether or not a database is now present.
	 */
	public void checkDB() {

		// FileNotFoundException extends IOException, so it has to be caught first for both catch
		// clauses to compile; each only prints the stack trace.
		try {
			// The folder that openOrCreateDatabase opens in the question screens.
			String destPath = getDatabasePath(DATABASE_NAME).getParent();
			String fullPath = getDatabasePath(DATABASE_NAME).getPath();
			File f = new File(destPath);
			File mydb = new File(fullPath);

			// The folder must exist before CopyDB runs, because FileOutputStream does not create
			// missing parent folders and would throw FileNotFoundException.
			if (!f.exists()) {
				f.mkdirs();
				f.createNewFile();
			}

			if (!mydb.exists()) {
				// The method that Copy's the Data base passes our destination
				// folder, the path we just checked previously
				CopyDB(fullPath);

			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Streams the asset with the same name into dbPath, replacing any file already there. The
	 * loop stops when read returns -1 at end of stream. For example, a 2500-byte asset is written
	 * as 1024, 1024 and 452 bytes.
	 */
	public void CopyDB(String dbPath) throws IOException {

		// The copy is written beside dbPath and renamed to it only once complete, so a copy that
		// fails midway never stands where checkDB would take it for a whole database.
		File partCopy = new File(dbPath + ".part");
		// Open the destination file as the output stream
		OutputStream databaseOutput = new FileOutputStream(partCopy);

		byte[] buffer = new byte[1024];
		int length;
		// Starts null so the finally block can tell whether the asset opened; if getAssets().open
		// throws, only the output stream is closed.
		InputStream databaseInput = null;
		try {
			databaseInput = getAssets().open(DATABASE_NAME);
			while ((length = databaseInput.read(buffer)) > 0) {
				databaseOutput.write(buffer, 0, length);
				databaseOutput.flush();
			}
		} finally {
			if (databaseInput != null) {
				databaseInput.close();
			}
			// Reached after the asset stream is closed, so the .part file is closed whether the
			// loop finished or threw.
			databaseOutput.flush();
			databaseOutput.close();
		}
		// Reached only when the copy and both closes finished without an exception; otherwise the
		// .part file stays behind, and since checkDB still finds no database on its next run, a
		// new FileOutputStream truncates and rewrites it.
		partCopy.renameTo(new File(dbPath));

	}

	/**
	 * Shows the interstitial on every back press, then either finishes or, while isFirstRun is
	 * still true, opens a rating dialog without finishing. Only the two rating buttons store
	 * false; the later button closes the screen with the flag untouched, so a later back press on
	 * a new instance shows the dialog again.
	 */
	@Override
	public void onBackPressed() {
		// A missing key reads as true, so a fresh install takes the dialog branch.
		Boolean isFirstRun = getSharedPreferences("PREFERENCE", MODE_PRIVATE)
				.getBoolean("isFirstRun", true);

		interstitial.show();

		if (isFirstRun) {

			final Dialog dialog = new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.activity_rate_us_dialog);
			dialog.show();

			Button ratebad = (Button) dialog.findViewById(R.id.ratebad);
			ratebad.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					SharedPreferences.Editor edit = getSharedPreferences(
							"PREFERENCE",
							MODE_PRIVATE).edit();

					// Store new primitive types in the shared preferences
					// object
					edit.putBoolean("isFirstRun", false);
					// commit writes synchronously, so the flag is on disk before the mail app is
					// started.
					edit.commit();
					dialog.dismiss();

					// The intent names one fixed mail app component. If that component is not
					// installed, nothing opens.
					Intent sendIntent = new Intent(Intent.ACTION_VIEW);
					sendIntent.setDataAndType(Uri.parse("feedback@mail.example"), "plain/text");
					sendIntent.setClassName("com.google.android.gm",
							"com.google.android.gm.ComposeActivityGmail");
					sendIntent.putExtra(Intent.EXTRA_EMAIL,
							new String[] { "feedback@mail.example" });
					sendIntent.putExtra(Intent.EXTRA_SUBJECT, "RRB app");
					sendIntent.putExtra(Intent.EXTRA_TEXT, "I have Problem");

					try {
						startActivity(sendIntent);
					} catch (ActivityNotFoundException e) {
						// The mail app is missing; the dialog is already closed.
					}

				}
			});

			// Like ratebad, this button leaves the activity running; on returning from the store,
			// the next back press finds the flag false and finishes.
			Button rategood = (Button) dialog.findViewById(R.id.rategood);
			rategood.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					SharedPreferences.Editor edit = getSharedPreferences(
							"PREFERENCE",
							MODE_PRIVATE).edit();

					// Store new primitive types in the shared preferences
					// object
					edit.putBoolean("isFirstRun", false);
					edit.commit();
					dialog.dismiss();
					final String appPackageName = "com.telvonor.tricks.aptitudetest.ssc";
					Intent intent = new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("market://details?id="
									+ appPackageName));
					try {
						startActivity(intent);
					} catch (ActivityNotFoundException e) {
						// No store app is installed; the dialog is already closed.
					}

				}
			});

			Button laterbtn = (Button) dialog.findViewById(R.id.laterbtn);
			laterbtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Dismisses the dialog before finish so it is not left attached to a window
					// that is going away; isFirstRun stays true.
					dialog.dismiss();
					finish();

				}
			});

		}

		else {

			
			interstitial.show();
			// Finishes directly; super.onBackPressed is never called in this override.
			finish();

		}

	}

	/**
	 * Every handler from a to y follows this pattern: set tablename1 to one table name, then start
	 * Testone. The public void method taking a View is the form a layout's android:onClick
	 * attribute can call.
	 */
	public void a(View view) {

		tablename1 = "Ages";

		Intent intent = new Intent(this, Testone.class);
		startActivity(intent);

	}

	public void b(View view) {

		tablename1 = "AreaVolume";

		Intent intent = new Intent(this, Testone.class);
		startActivity(intent);

	}

	public void c(View view) {

		tablename1 = "Average";

		Intent intent = new Intent(this, Testone.class);
		startActivity(intent);

	}

	public void d(View view) {

		tablename1 = "BoatsStreams";

		Intent intent = new Intent(this, Testone.class);
		startActivity(intent);

	}

	public void e(View view) {

		tablename1 = "Calendar";

		Intent intent = new Intent(this, Testone.class);
		startActivity(intent);

	}

	public void f(View view) {

		tablename1 = "Challenge";

		Intent intent = new Intent(this, Testone.class);
		startActivity(intent);

	}

	public void g(View view) {

		tablename1 = "Clock";

		Intent intent = new Intent(this, Testone.class);
		startActivity(intent);

	}

	public void h(View view) {

		tablename1 = "Cubes";

		Intent intent = new Intent(this, Testone.class);
		startActivity(intent);

	}

	public void i(View view) {

		tablename1 = "Fractions";

		Intent intent = new Intent(this, Testone.class);
		startActivity(intent);

	}

	public void j(View view) {

		tablename1 = "HCFLCM";

		Intent intent = new Intent(this, Testone.class);
		startActivity(intent);

	}

	public void k(View view) {

		tablename1 = "Interest";

		Intent intent = new Intent(this, Testone.class);
		startActivity(intent);

	}

	public void l(View view) {

		tablename1 = "Mixtures";

		Intent intent = new Intent(this, Testone.class);
		startActivity(intent);

	}

	public void m(View view) {

		tablename1 = "NumberSeries";

		Intent intent = new Intent(this, Testone.class);
		startActivity(intent);

	}

	public void n(View view) {

		tablename1 = "Numbers";

		Intent intent = new Intent(this, Testone.class);
		startActivity(intent);

	}

	public void o(View view) {

		tablename1 = "Partnership";

		Intent intent = new Intent(this, Testone.class);
		startActivity(intent);

	}

	public void p(View view) {

		tablename1 = "Percentage";

		Intent intent = new Intent(this, Testone.class);
		startActivity(intent);

	}

	public void q(View view) {

		tablename1 = "Permutations";

		Intent intent = new Intent(this, Testone.class);
		startActivity(intent);

	}

	public void r(View view) {

		tablename1 = "PipesCisterns";

		Intent intent = new Intent(this, Testone.class);
		startActivity(intent);

	}

	public void s(View view) {

		tablename1 = "Probability";

		Intent intent = new Intent(this, Testone.class);
		startActivity(intent);

	}

	public void t(View view) {

		tablename1 = "ProfitLoss";

		Intent intent = new Intent(this, Testone.class);
		startActivity(intent);

	}

	public void u(View view) {

		tablename1 = "RacesGames";

		Intent intent = new Intent(this, Testone.class);
		startActivity(intent);

	}

	public void v(View view) {

		tablename1 = "RatioProportion";

		Intent intent = new Intent(this, Testone.class);
		startActivity(intent);

	}

	public void w(View view) {

		tablename1 = "TimeDistance";

		Intent intent = new Intent(this, Testone.class);
		startActivity(intent);

	}

	public void x(View view) {

		tablename1 = "TimeWork";

		Intent intent = new Intent(this, Testone.class);
		startActivity(intent);

	}

	public void y(View view) {

		tablename1 = "Trains";

		Intent intent = new Intent(this, Testone.class);
		startActivity(intent);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * The language item stores lang under the MyPref preferences and switches to MainActivity,
	 * finishing this screen; home just finishes. Both return true to mark the item handled, and
	 * other ids go to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.menu_lang:
			SharedPreferences pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
			SharedPreferences.Editor editor = pref.edit();
			editor.putString("lang", "lang");
			editor.commit();
			startActivity(new Intent(AptiBegins.this, MainActivity.class));
			finish();

			break;
		case android.R.id.home:
			// app icon in action bar clicked; go home
			finish();
			break;

		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

}
