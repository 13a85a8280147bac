/*
 * On receipt it starts the service bound to the "com.cyvidex.flashcallPro.ServicesTime" action;
 * setPackage limits resolution of that action to this app's own package.
 */
package com.cyvidex.flashcallPro.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class ReceiverBoot extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		Log.i("flashlight call","BOOT reçu");
		Intent myintent = new Intent();
		myintent.setAction("com.cyvidex.flashcallPro.ServicesTime");
		myintent.setPackage(context.getPackageName());
		context.startService(myintent);
	}
}
