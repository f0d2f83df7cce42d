/*
 * Shows the tricks screen: it only inflates activity_gk_trick and keeps no state of its own.
 */
package com.telvonor.tricks.aptitudetest.ssc;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

/**
 * The tricks screen: short quick-calculation tricks from the string resource "tricks".
 */
public class GkTrickActivity extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gk_trick);
	}

}
