package com.cyvidex.flashcallPro.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

/**
 * Sets the "activated" preference from the widget's "activated" extra: 0 disables, any other value
 * or a missing key (default 2) enables.
 */
public class ReceiverWidget extends BroadcastReceiver{
	   
		boolean servicepref;
		int service;
		
	   @Override
	       public void onReceive(Context context, Intent intent) {
	   	
    		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    		SharedPreferences.Editor editor = prefs.edit();
    	   	servicepref = prefs.getBoolean("activated", true);
    	   	
    	   	Log.i("flashlight call","Widget reçu avant : "+servicepref);
	   	
	            Bundle extras = intent.getExtras();
	            // Without extras the preference is left unchanged.
	            if (extras != null) {
	               service = extras.getInt("activated",2);
	               if (service == 0)
	               {
	            	   editor.putBoolean("activated", false);
	            	   editor.commit();
	               }else{
	            	   editor.putBoolean("activated", true);
	            	   editor.commit();
	               }
	            }
		    // This value is read but not used afterwards.
		    servicepref = prefs.getBoolean("activated", true);
	       }
}
