/*
 * Presents a second topic menu backed by its own bundled database, aptitudeHindi.db, and sends
 * each tap to TestoneHindi after storing a table name in the static tablename1. onCreate wires the
 * trick button to GkTrickActivity, requests an interstitial and a banner ad, then runs checkDB,
 * which copies the database asset to the app's database path only when no file is there. The back
 * press and the ee handler both read the isFirstRun preference; while it is true they open a
 * rating dialog whose two rating buttons store false, and otherwise back shows the interstitial
 * and finishes.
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

public class AptiBeginsHindi extends ActionBarActivity {

	Button trick;
	/**
	 * Loaded in onCreate and shown from the dialog buttons, the back press and ee, all of which
	 * rely on onCreate having run first.
	 */
	private InterstitialAd interstitial;

	private static final String DATABASE_NAME = "aptitudeHindi.db";
	private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
	/**
	 * A separate static from the one in AptiBegins; the handlers here assign this one, each with a
	 * number written as text, before starting TestoneHindi.
	 */
	static String tablename1;
	Boolean isInternetPresent = false;
	ConnectionDetector cd;
	AdView adView;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_hindi);

		trick = (Button) findViewById(R.id.trick);
		trick.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(AptiBeginsHindi.this,GkTrickActivity.class));

			}
		});
		/*************************************************************/

		interstitial = new InterstitialAd(AptiBeginsHindi.this);
		interstitial.setAdUnitId(AD_UNIT_ID);

		// Both callbacks are empty, so the interstitial's load outcome is not acted on.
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

		// Set after loadAd was called; only a successful load changes the banner, making it
		// visible.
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
	 * Copies aptitudeHindi.db from the assets into the app's database path, but only when no file
	 * is there yet, so an existing copy is never refreshed from a newer asset. Errors are printed
	 * and swallowed; onCreate continues either way.
	 */
	public void checkDB() {

		// The subclass FileNotFoundException is caught before its superclass IOException, the
		// order Java requires here.
		try {
			// The folder that openOrCreateDatabase opens in the question screens.
			String destPath = getDatabasePath(DATABASE_NAME).getParent();
			String fullPath = getDatabasePath(DATABASE_NAME).getPath();
			File f = new File(destPath);
			File mydb = new File(fullPath);

			// mkdirs also creates missing parents; without the folder, the FileOutputStream in
			// CopyDB would throw FileNotFoundException.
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
	 * Replaces any file at dbPath with the asset, copied in 1024-byte chunks until read returns -1.
	 * For example, a 2500-byte asset is written as 1024, 1024 and 452 bytes.
	 */
	public void CopyDB(String dbPath) throws IOException {

		// The copy is written beside dbPath and renamed to it only once complete, so a copy that
		// fails midway never stands where checkDB would take it for a whole database.
		File partCopy = new File(dbPath + ".part");
		// Open the destination file as the output stream
		OutputStream databaseOutput = new FileOutputStream(partCopy);

		// Each read fills at most these 1024 bytes, and write copies only the length actually
		// read.
		byte[] buffer = new byte[1024];
		int length;
		// Kept null until the asset opens, so a failing open skips the input close in finally.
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
			// Closes the .part file whether the loop completed or threw.
			databaseOutput.flush();
			databaseOutput.close();
		}
		// Skipped when an exception escapes the copy, which leaves the .part file behind; the next
		// checkDB still sees no database and CopyDB overwrites that file from the start.
		partCopy.renameTo(new File(dbPath));

	}

	/**
	 * Here opening the dialog shows no ad: show is called inside each of the three dialog buttons
	 * and in the else branch just before finishing. Only the two rating buttons store isFirstRun
	 * as false; later shows the ad and finishes with the flag unchanged.
	 */
	@Override
	public void onBackPressed() {
		// Defaults to true when the key has never been written.
		Boolean isFirstRun = getSharedPreferences("PREFERENCE", MODE_PRIVATE)
				.getBoolean("isFirstRun", true);

		if (isFirstRun) {
			final Dialog dialog = new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.activity_rate_us_dialog);
			dialog.show();

			Button ratebad = (Button) dialog.findViewById(R.id.ratebad);
			ratebad.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					// The interstitial is shown before the flag is stored and before the mail
					// intent is started.
					interstitial.show();
					SharedPreferences.Editor edit = getSharedPreferences(
							"PREFERENCE", MODE_PRIVATE).edit();

					// Store new primitive types in the shared preferences
					// object
					edit.putBoolean("isFirstRun", false);
					// commit is synchronous, so the flag is stored before another app is launched.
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
					sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Aptitude app");
					sendIntent.putExtra(Intent.EXTRA_TEXT, "I have Problem");

					try {
						startActivity(sendIntent);
					} catch (ActivityNotFoundException e) {
						// The mail app is missing; the dialog is already closed.
					}

				}
			});

			// Neither rating button finishes the activity; back on this screen, the next back
			// press finds the flag false and goes to the else branch.
			Button rategood = (Button) dialog.findViewById(R.id.rategood);
			rategood.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					interstitial.show();

					SharedPreferences.Editor edit = getSharedPreferences(
							"PREFERENCE", MODE_PRIVATE).edit();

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
					// Dismissed before finish so the dialog is not left on a window that is
					// closing.
					dialog.dismiss();
					interstitial.show();
					finish();

				}
			});

		}

		else {

					interstitial.show();
					// finish is called without super.onBackPressed, which this override never
					// invokes.
					finish();

		}

	}

	
	/**
	 * Every handler from a to dd stores one number, as text, in tablename1 and starts
	 * TestoneHindi; the handlers differ only in that value, which is passed as is. Their public
	 * void (View) form is what a layout's android:onClick attribute can call.
	 */
	public void a(View view) {

		tablename1 = "348";

		Intent intent = new Intent(this, TestoneHindi.class);
		startActivity(intent);

	}
	
	public void b(View view) {

		tablename1 = "349";

		Intent intent = new Intent(this, TestoneHindi.class);
		startActivity(intent);

	}
	

	
	public void c(View view) {

		tablename1 = "350";

		Intent intent = new Intent(this, TestoneHindi.class);
		startActivity(intent);

	}
	

	
	public void d(View view) {

		tablename1 = "351";

		Intent intent = new Intent(this, TestoneHindi.class);
		startActivity(intent);

	}
	
	

	
	public void e(View view) {

		tablename1 = "391";

		Intent intent = new Intent(this, TestoneHindi.class);
		startActivity(intent);

	}
	

	
	public void f(View view) {

		tablename1 = "392";

		Intent intent = new Intent(this, TestoneHindi.class);
		startActivity(intent);

	}
	

	
	public void g(View view) {

		tablename1 = "393";

		Intent intent = new Intent(this, TestoneHindi.class);
		startActivity(intent);

	}
		

	public void h(View view) {

		tablename1 = "394";

		Intent intent = new Intent(this, TestoneHindi.class);
		startActivity(intent);

	}
	
	

	public void i(View view) {

		tablename1 = "396";

		Intent intent = new Intent(this, TestoneHindi.class);
		startActivity(intent);

	}
	

	
	public void j(View view) {

		tablename1 = "397";

		Intent intent = new Intent(this, TestoneHindi.class);
		startActivity(intent);

	}

	
	public void k(View view) {

		tablename1 = "399";

		Intent intent = new Intent(this, TestoneHindi.class);
		startActivity(intent);

	}
	

	public void l(View view) {

		tablename1 = "400";

		Intent intent = new Intent(this, TestoneHindi.class);
		startActivity(intent);

	}
	
	

	public void m(View view) {

		tablename1 = "405";

		Intent intent = new Intent(this, TestoneHindi.class);
		startActivity(intent);

	}
	
	

	public void n(View view) {

		tablename1 = "406";

		Intent intent = new Intent(this, TestoneHindi.class);
		startActivity(intent);

	}
	

	public void o(View view) {

		tablename1 = "407";

		Intent intent = new Intent(this, TestoneHindi.class);
		startActivity(intent);

	}
	
	

	
	public void p(View view) {

		tablename1 = "408";

		Intent intent = new Intent(this, TestoneHindi.class);
		startActivity(intent);

	}
	
	

	
	public void q(View view) {

		tablename1 = "410";

		Intent intent = new Intent(this, TestoneHindi.class);
		startActivity(intent);

	}
	

	
	public void r(View view) {

		tablename1 = "411";

		Intent intent = new Intent(this, TestoneHindi.class);
		startActivity(intent);

	}
	

	public void s(View view) {

		tablename1 = "488";

		Intent intent = new Intent(this, TestoneHindi.class);
		startActivity(intent);

	}
	

	
	public void t(View view) {

		tablename1 = "489";

		Intent intent = new Intent(this, TestoneHindi.class);
		startActivity(intent);

	}
	
	
	public void u(View view) {

		tablename1 = "490";

		Intent intent = new Intent(this, TestoneHindi.class);
		startActivity(intent);

	}
	

	public void v(View view) {

		tablename1 = "491";

		Intent intent = new Intent(this, TestoneHindi.class);
		startActivity(intent);

	}
	
	public void w(View view) {

		tablename1 = "492";

		Intent intent = new Intent(this, TestoneHindi.class);
		startActivity(intent);

	}
	

	public void x(View view) {

		tablename1 = "493";

		Intent intent = new Intent(this, TestoneHindi.class);
		startActivity(intent);

	}
		

	public void y(View view) {

		tablename1 = "494";

		Intent intent = new Intent(this, TestoneHindi.class);
		startActivity(intent);

	}
	
	/**
	 * z through dd extend the same pattern beyond single letters, with doubled letters as names.
	 */
	public void z(View view) {

		tablename1 = "495";

		Intent intent = new Intent(this, TestoneHindi.class);
		startActivity(intent);

	}
	
	public void aa(View view) {

		tablename1 = "496";

		Intent intent = new Intent(this, TestoneHindi.class);
		startActivity(intent);

	}
	
	public void bb(View view) {

		tablename1 = "497";

		Intent intent = new Intent(this, TestoneHindi.class);
		startActivity(intent);

	}
	public void cc(View view) {

		tablename1 = "498";

		Intent intent = new Intent(this, TestoneHindi.class);
		startActivity(intent);

	}
	
	public void dd(View view) {

		tablename1 = "499";

		Intent intent = new Intent(this, TestoneHindi.class);
		startActivity(intent);

	}

	/**
	 * Runs the rating flow from a view tap: it shows the interstitial first, then, while
	 * isFirstRun is true, the same three-button dialog as onBackPressed. Nothing here finishes the
	 * activity, and with the flag already false the call only shows the ad.
	 */
	public void ee(View view) {

		// Shares the PREFERENCE file and key with onBackPressed in both activities, so a rating
		// given from either place stops both flows.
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
							"PREFERENCE", MODE_PRIVATE).edit();

					// Store new primitive types in the shared preferences
					// object
					edit.putBoolean("isFirstRun", false);
					edit.commit();
					dialog.dismiss();

					// Built like the mail intent in onBackPressed: a fixed mail component, so
					// startActivity throws if it is absent and the catch below ignores that.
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

			// As with ratebad, the flag is stored before the store page opens, and this activity
			// keeps running.
			Button rategood = (Button) dialog.findViewById(R.id.rategood);
			rategood.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					SharedPreferences.Editor edit = getSharedPreferences(
							"PREFERENCE", MODE_PRIVATE).edit();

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
					// Only closes the dialog; the flag and the activity are left as they were, so
					// the next ee tap or back press shows the dialog again.
					dialog.dismiss();

				}
			});

		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		// Stores lang under MyPref and restarts at MainActivity, finishing this screen so back
		// does not lead here.
		case R.id.menu_lang:
			SharedPreferences pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
			SharedPreferences.Editor editor = pref.edit();
			editor.putString("lang", "lang");
			editor.commit();
			startActivity(new Intent(AptiBeginsHindi.this, MainActivity.class));
			finish();

			break;
		case android.R.id.home:
			// app icon in action bar clicked; go home
			finish();
			break;

		default:
			return super.onOptionsItemSelected(item);
		}
		// true marks the menu and home items as handled; any other id was returned from the
		// superclass above.
		return true;
	}

}
