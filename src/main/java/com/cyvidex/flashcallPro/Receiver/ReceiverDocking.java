/*
 * Stores in the "docking" preference whether the device sits in a desk or car dock; the call and
 * MMS receivers skip flashing while it is true.
 */
package com.cyvidex.flashcallPro.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

public class ReceiverDocking extends BroadcastReceiver
{
	public void onReceive(Context context, Intent intent)
	{
		Log.i("flashlight call","DOCKING");

		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor prefEditor = preferences.edit();

		if (intent.getExtras().containsKey(Intent.EXTRA_DOCK_STATE))
		{
			int dock = intent.getExtras().getInt(Intent.EXTRA_DOCK_STATE, Intent.EXTRA_DOCK_STATE_DESK);
			// Writing false first makes any dock state not listed below, and an undocked device,
			// count as not docked; desk and car then overwrite it with true.
			prefEditor.putBoolean("docking", false);
			switch(dock)
			{
			case Intent.EXTRA_DOCK_STATE_DESK:
				prefEditor.putBoolean("docking", true);
				Log.i("flashlight call","DOCKED");
				break;
			case Intent.EXTRA_DOCK_STATE_UNDOCKED:
				prefEditor.putBoolean("docking", false);
				Log.i("flashlight call","Removed from dock!");
				break;
			case Intent.EXTRA_DOCK_STATE_CAR:
				prefEditor.putBoolean("docking", true);
				Log.i("flashlight call","CAR DOCK");
				break;
			}
			prefEditor.commit();
		}
	}
}
