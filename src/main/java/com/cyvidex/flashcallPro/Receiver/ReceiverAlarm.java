/*
 * Turns the app's flashing on or off from an ACTION extra: "START" writes true and "STOP" writes
 * false under the "activated" preference, which the call and MMS receivers read before flashing,
 * and the activity then finishes at once.
 */
package com.cyvidex.flashcallPro.Receiver;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

public class ReceiverAlarm extends Activity 
{
	String ACTION = null;
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		Log.i("flashlight call","Alarme !!!");
		Intent myintent = getIntent();
		ACTION = myintent.getStringExtra("ACTION");
		
		// Any other ACTION value leaves the preference as it was.
		if (ACTION.equals("START")) 
		{
			Log.i("flashlight call","Alarme START");
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
			SharedPreferences.Editor prefEditor = preferences.edit();

			prefEditor.putBoolean("activated", true);
			prefEditor.commit();
		}
		if (ACTION.equals("STOP")) 
		{
			Log.i("flashlight call","Alarme STOP");
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
			SharedPreferences.Editor prefEditor = preferences.edit();

			prefEditor.putBoolean("activated", false);
			prefEditor.commit(); 
		}
		finish();
	}
}
