package com.fensavo.buzzme;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/** Settings screen: edits the nickname that BuzzMeActivity shows **/

public class Preferences extends PreferenceActivity
{
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}
}
