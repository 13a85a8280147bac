/*
 * Flashes the torch when a broadcast carrying a "data" byte array arrives. onReceive copies
 * preferences into fields, reads the ringer mode, registers a shared accelerometer listener for
 * face and checks for an accelerometer; if the data extra is present it parses it, posts timedTask
 * and, when the "service" preference allows, starts the notification service. timedTask chooses
 * flash from mode and ringer mode with the same table as the call receiver, then sends ACTION 3 to
 * the torch service when orientation and dock allow.
 */
package com.cyvidex.flashcallPro.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.telephony.SmsMessage;
import android.util.Log;

import com.cyvidex.flashcallPro.Services.ServicesNotification;
import com.cyvidex.flashcallPro.Services.ServicesTorch;

import java.util.List;

public class ReceiverMms extends BroadcastReceiver
{
	private static boolean docked;
	private static boolean notification;
	private static boolean flash;
	private static boolean accel;
	private static int mode = 1;
	private static String face = "up";
	/**
	 * Starts as "1", which matches none of the strings timedTask tests, until onReceive reads the
	 * ringer mode.
	 */
	private static String ringmode = "1";
	private static final String SENSOR_SERVICE = null;

	SensorManager sensorManager;
	boolean accelerometerPresent;
	Sensor accelerometerSensor;
	AudioManager am;
	Camera.Parameters parameters;
	Context mycontext;
	
	/**
	 * These defaults are overwritten from preferences in each onReceive before the task is posted.
	 */
	private boolean mms = true;
	private boolean ecran = true;
	private boolean activated = true;
	
	
	private Handler handler = new Handler();
	Camera camera = null;

	/**
	 * Same face test as the call receiver: z acceleration below 0 means face down.
	 */
	private static final SensorEventListener mSensorListener = new SensorEventListener()
	{
		public void onSensorChanged(SensorEvent se)
		{
			if (se.values[2] >= 0)
			{
				face = "up";
			}
			else
			{
				face = "down";
			}
		}

		public void onAccuracyChanged(Sensor sensor, int accuracy)
		{

		}
	};

	private Runnable timedTask = new Runnable() 
	{
		public void run() 
		{
			// A mode outside 1 to 4 leaves flash unchanged; for example mode 4 gives true only
			// with ringmode "silence".
			switch (mode) 
			{
			case 1:
				flash = true;
				break;
			case 2:
				if(ringmode.equals("silence"))
				{
					flash=true;
				}
				if(ringmode.equals("vribreur"))
				{
					flash=true;
				}
				if(ringmode.equals("normal"))
				{
					flash=false;
				}
				break;
			case 3:
				if(ringmode.equals("vribreur"))
				{
					flash=true;
				}
				if(ringmode.equals("silence"))
				{
					flash=false;
				}
				if(ringmode.equals("normal"))
				{
					flash=false;
				}
				break;
			case 4:
				if(ringmode.equals("silence"))
				{
					flash=true;
				}
				if(ringmode.equals("vribreur"))
				{
					flash=false;
				}
				if(ringmode.equals("normal"))
				{
					flash=false;
				}
				break;
			}

			// The activated setting is not tested here because onReceive posts the task only when
			// it is true.
			if(mms == true)
			{
				// Face down is required only when the screen-down option is on and an
				// accelerometer exists; otherwise the next branch fires regardless of orientation.
				if(ecran == true && face.equals("down") && accel == true) 
				{
					if(flash == true && docked == false)
					{
						Intent myintent = new Intent(mycontext, ServicesTorch.class);
						myintent.putExtra("ACTION", 3);
						mycontext.startService(myintent);
						Log.i("flashlight call","FLASH 1");
					}
				}
				if(accel == false || ecran == false)
				{
					if(flash == true && docked == false)
					{
						Intent myintent = new Intent(mycontext, ServicesTorch.class);
						myintent.putExtra("ACTION", 3);
						mycontext.startService(myintent);
						Log.i("flashlight call","FLASH 2");
					}
				}
			}
			// The zero-delay repost is removed at once, so each post runs exactly one pass and
			// sends ACTION 3 at most once.
			handler.postDelayed(timedTask, 0);
			handler.removeCallbacks(timedTask);
		}
	};
	
	public void onReceive(Context context, Intent intent)
	{
		Log.i("flashlight call","SMS reçu");
		
		mycontext = context;
		
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		ecran = preferences.getBoolean("ecran_facedown", true);
		mms = preferences.getBoolean("mms", true);
		mode = Integer.parseInt(preferences.getString("mode", "1"));
		activated = preferences.getBoolean("activated", true);
		docked = preferences.getBoolean("docking", false);
		notification = preferences.getBoolean("service", true);

		if(activated == true)
		{
			AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE); 

			// Récupère le mode sonnerie
			if(am.getRingerMode()==AudioManager.RINGER_MODE_SILENT)
			{
				Log.i("DEBUG", "Silent mode");
				ringmode = "silence";
			}
			if(am.getRingerMode()==AudioManager.RINGER_MODE_VIBRATE)
			{
				Log.i("DEBUG", "Vibrate mode");
				ringmode = "vribreur";
			}
			if(am.getRingerMode()==AudioManager.RINGER_MODE_NORMAL)
			{
				Log.i("DEBUG", "Normal mode");
				ringmode = "normal";
			}
			
			SensorManager mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
			mSensorManager.registerListener(mSensorListener, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),SensorManager.SENSOR_DELAY_NORMAL);

			// Vérifie s'il y a un accéléromètre
			sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE); List<Sensor> sensors;
			sensors = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER); 
			if (sensors.size() > 0)
			{
				accel = true;
				accelerometerSensor = sensors.get(0);
				Log.i("flashlight call","Accéléromètre présent");
			}
			else 
			{
				accel = false;
				Log.i("flashlight call","Pas d'accéléromètre");
			}

			//---get the MMS message passed in---
			Bundle bundle = intent.getExtras();
			SmsMessage[] msgs = null;


			//---retrieve the MMS message received---
			Object[] pdus = bundle.getByteArray("data") == null ? null : new Object[] {bundle.getByteArray("data")};
			// The single byte array is wrapped as a one-element array; without a "data" extra
			// nothing flashes and no notification starts.
			if (pdus != null)
			{
				msgs = new SmsMessage[pdus.length];
				for (int i=0; i<pdus.length; i++)
				{
					msgs[i] = SmsMessage.createFromPdu((byte[])pdus[i]);
					// The push carries one message, so the flash task is posted once.
					handler.post(timedTask);
				}
				// notification holds the "service" preference.
				if(notification == true)
				{
					Intent myintent = new Intent(context, ServicesNotification.class);
					myintent.putExtra("message", "Nouveau");
					myintent.putExtra("title", "MMS");
					myintent.putExtra("splash", "MMS");
					context.startService(myintent);
					Log.i("flashlight call","lancement du service...");
				}
			}
		}
	}
}
