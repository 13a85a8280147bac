/*
 * Keeps the "activated" preference in step with the battery level while the service runs. onCreate
 * registers an inner receiver for ACTION_BATTERY_CHANGED and onDestroy unregisters it; each
 * broadcast compares the level extra with the "Battery" threshold, default 15, storing false at or
 * below it and true above.
 */
package com.cyvidex.flashcallPro.Services;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

public class ServicesBattery extends Service{


	private static final String ACTION = Intent.ACTION_BATTERY_CHANGED;

	private BroadcastReceiver MyReceiver;


	@Override
	public IBinder onBind(Intent arg0) {
			Toast.makeText(this, "Battery Service binded...", Toast.LENGTH_LONG).show();
			Log.i("flashlight call","Battery Service binded...");
			return null;
	}


	@Override
	public void onCreate() {

		super.onCreate();

		Log.i("flashlight call","Battery Service created...");

		IntentFilter theFilter = new IntentFilter();
		theFilter.addAction(ACTION);

		this.MyReceiver = new BroadcastReceiver()
		{
			@Override
			public void onReceive(Context context, Intent intent)
			{
				int level = intent.getIntExtra("level", 0);
				Log.i("flashlight call", "level: " + level);

				SharedPreferences bat = PreferenceManager.getDefaultSharedPreferences(context);
				SharedPreferences.Editor editor = bat.edit();

				int batterie = bat.getInt("Battery", 15);


				// Example with threshold 15: level 15 stores false and level 16 stores true; a
				// broadcast without the level extra reads 0 and so disables. Each broadcast
				// overwrites whatever value the widget set.
				if (level <= batterie)
				{
					Log.i("flashlight call", "Batterie à atteint la limite désactivation...");
					editor.putBoolean("activated", false);

				}
				else
				{
					Log.i("flashlight call", "Batterie à atteint la limite d'activation...");
					editor.putBoolean("activated", true);

				}
				editor.commit();
			}
		};

		registerReceiver(this.MyReceiver, theFilter);
	}

	@Override
	public void onStart(Intent intent, final int startId) {

	}

	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(this.MyReceiver);
		Log.i("flashlight call","Battery Service destroyed ...");
	}
}
