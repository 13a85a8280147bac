/*
 * Turns the "activated" preference on or off from a broadcast: an int extra "activated" of 0
 * stores false, and any other value stores true, including a missing key, which defaults to 2.
 * With no extras at all the preference is left as it was, and commit writes synchronously before
 * onReceive returns.
 */
package com.cyvidex.flashcallPro.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

public class ReceiverWidget extends BroadcastReceiver{
	   
		boolean activatedPref;
		int activatedExtra;
		
	   @Override
	       public void onReceive(Context context, Intent intent) {
	   	
    		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    		SharedPreferences.Editor editor = prefs.edit();
    	   	activatedPref = prefs.getBoolean("activated", true);
    	   	
    	   	Log.i("flashlight call","Widget reçu avant : "+activatedPref);
	   	
	            Bundle extras = intent.getExtras();
	            if (extras != null) {
	               activatedExtra = extras.getInt("activated",2);
	               if (activatedExtra == 0)
	               {
	            	   editor.putBoolean("activated", false);
	            	   editor.commit();
	               }else{
	            	   editor.putBoolean("activated", true);
	            	   editor.commit();
	               }
	            }
		    activatedPref = prefs.getBoolean("activated", true);
	       }
}
