/*
 * Stops the notification service and then, when the ACTION extra is GMAIL, opens a mail client's
 * conversation list by explicit class name. It finishes at once in every case.
 */
package com.cyvidex.flashcallPro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.cyvidex.flashcallPro.Services.ServicesNotification;

public class notification extends Activity{

	private String ACTION = "UNKNOWN"; //set on UNKNOWN by default

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		stopService(new Intent(this, ServicesNotification.class));
		Log.i("flashlight call", "Service stopped...");
		
		//retrieve the extra; without one, ACTION keeps its default
		if (getIntent().getStringExtra("ACTION") != null) {
			ACTION = getIntent().getStringExtra("ACTION");
		}
		if (ACTION.equals("GMAIL")) {

			Intent mailClient = new Intent(Intent.ACTION_VIEW);
			mailClient.setClassName("com.google.android.gm",
			"com.google.android.gm.ConversationListActivity");
			startActivity(mailClient);
		}
		
		// SMS is recognised but does nothing, and any other value simply finishes.
		if(ACTION.equals("SMS")){
			
		}
			
		finish();

	}

}
