/*
 * Routes each start to a home screen. A remembered language skips the chooser; otherwise the
 * chooser's buttons store the choice and open that language's home.
 */
package com.telvonor.tricks.aptitudetest.ssc;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;

/**
 * The launcher: chooses between the English and the Hindi home. The choice is kept in "MyPref"
 * under "lang"; any other value there, such as the "lang" marker that menu_lang stores, shows the
 * chooser again.
 */
public class MainActivity extends ActionBarActivity {

	static final String ENGLISH = "english";
	static final String HINDI = "hindi";

	SharedPreferences pref;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
		// The default "lang" matches neither known value, so a first start falls through to the
		// chooser.
		String lang = pref.getString("lang", "lang");
		if (lang.equals(ENGLISH) || lang.equals(HINDI)) {
			openHome(lang);
			return;
		}
		setContentView(R.layout.activity_language);
	}

	public void english(View view) {
		choose(ENGLISH);
	}

	public void hindi(View view) {
		choose(HINDI);
	}

	private void choose(String lang) {
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("lang", lang);
		// commit writes synchronously, so the choice is stored before the next start reads it.
		editor.commit();
		openHome(lang);
	}

	private void openHome(String lang) {
		startActivity(new Intent(this, lang.equals(HINDI) ? AptiBeginsHindi.class : AptiBegins.class));
		// Finishing takes the launcher off the back stack, so back on a home does not return to
		// it.
		finish();
	}

}
