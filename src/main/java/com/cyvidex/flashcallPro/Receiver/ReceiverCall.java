/*
 * Flashes the torch while a call rings. Each broadcast starts the torch service, copies
 * preferences into static fields, reads the ringer mode, registers a shared accelerometer listener
 * that keeps face current, and registers a phone-state listener once per TelephonyManager. On
 * RINGING that listener posts timedTask, which reposts itself with zero delay and, when mode,
 * ringer mode, orientation and dock state allow, calls flashOn to send ACTION 2 to the torch
 * service once per ring. OFFHOOK and IDLE remove the task; IDLE after an answer or a ring sends
 * ACTION 0, and an unanswered ring also starts the notification service with a missed-call
 * message.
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
import android.os.Handler;
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.cyvidex.flashcallPro.Services.ServicesNotification;
import com.cyvidex.flashcallPro.Services.ServicesTorch;

import java.util.List;

public class ReceiverCall extends BroadcastReceiver
{
	/**
	 * Static so that every receiver instance refreshes, and the one registered listener's task
	 * reads, the same settings; onReceive reloads them from preferences on each broadcast.
	 */
	private static boolean ecran;
	private static int delais;
	private static int mode;
	private static boolean activated;
	private static boolean call;
	private static boolean docked;
	private static boolean service;
	private static boolean accel;
	private static boolean flash;
	private static final String SENSOR_SERVICE = null;
	/**
	 * One of "silence", "vribreur" or "normal", set from the ringer mode in onReceive.
	 */
	private static String ringmode = "normal";
	/**
	 * Previous call state as seen by the listener: RINGING, OFFHOOK, END, MISSED or IDLE; on IDLE
	 * it tells an ended call from a missed one.
	 */
	private static String callState = "UNKNOWN";
	/**
	 * The TelephonyManager that already has this app's call-state listener.
	 */
	private static TelephonyManager listening;

	SensorManager sensorManager;
	boolean accelerometerPresent;
	Sensor accelerometerSensor;
	AudioManager am;
	Camera.Parameters parameters;
	Context mycontext;
	Intent myintent;

	/**
	 * Created on the thread that builds the receiver, so timedTask runs on that thread's looper.
	 */
	private Handler handler = new Handler();
	private static String face = "up";
	private boolean flashStarted = false;
	Camera camera = null;

	/**
	 * Static so the same object is registered on every broadcast; z acceleration at or above 0
	 * means face up, so a phone lying screen-down (z near -9.8) reads "down".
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

	/**
	 * Maps mode and ringer mode to flash: 1 always, 2 in silent or vibrate, 3 only in vibrate, 4
	 * only in silent; for example mode 3 with ringmode "silence" gives false. A mode outside 1 to
	 * 4 leaves flash at its previous value.
	 */
	private Runnable timedTask = new Runnable() 
	{
		public void run() 
		{
			if(mode == 1)
			{
				flash = true;
			}
			if(mode == 2 && ringmode.equals("silence"))
			{
				flash = true;
			}
			if(mode == 2 && ringmode.equals("vribreur"))
			{
				flash = true;
			}
			if(mode == 2 && ringmode.equals("normal"))
			{
				flash = false;
			}
			if(mode == 3 && ringmode.equals("vribreur"))
			{
				flash = true;
			}
			if(mode == 3 && ringmode.equals("silence"))
			{
				flash = false;
			}
			if(mode == 3 && ringmode.equals("normal"))
			{
				flash = false;
			}
			if(mode == 4 && ringmode.equals("silence"))
			{
				flash = true;
			}
			if(mode == 4 && ringmode.equals("vribreur"))
			{
				flash = false;
			}
			if(mode == 4 && ringmode.equals("normal"))
			{
				flash = false;
			}

			
			if(call == true && activated == true)
			{
				// With the screen-down option on and an accelerometer present, the torch starts
				// only once the phone is face down; otherwise the branch below ignores
				// orientation.
				if(ecran == true && face.equals("down") && accel == true) 
				{
					if(flash == true && docked == false)
					{
						// Flash on
						flashOn();
					}
					Log.i("flashlight call","FLASH 1");
				}
				if(accel == false || ecran == false)
				{
					Log.i("flashlight call","flash : "+flash);
					Log.i("flashlight call","docked : "+docked);
					if(flash == true && docked == false)
					{
						// Flash on
						flashOn();
					}
					Log.i("flashlight call","FLASH 2");
				}
			}
			// Reposting with no delay keeps this task running continuously until OFFHOOK or IDLE
			// removes it, so a phone turned face down mid-ring still starts the torch.
			handler.postDelayed(timedTask, 0);
		}
	};

	public void onReceive(Context context, Intent intent)
	{
		Log.i("flashlight call","APPEL reçu");
		
		// Sent without an ACTION extra on every broadcast, before activated is checked.
		Intent myintent = new Intent(context, ServicesTorch.class);
		context.startService(myintent);
		
		mycontext = context;
		
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		ecran = preferences.getBoolean("ecran_facedown", true);
		// Both values are stored as strings; delais is only logged in this class.
		delais = Integer.parseInt(preferences.getString("speed", "50"));
		mode = Integer.parseInt(preferences.getString("mode", "1"));
		call = preferences.getBoolean("call", true);
		activated = preferences.getBoolean("activated", true);
		docked = preferences.getBoolean("docking", false);
		service = preferences.getBoolean("service", true);

		Log.i("flashlight call","onReceive activated : "+activated);
		Log.i("flashlight call","\n ");
		Log.i("flashlight call","onReceive ringmode : "+ringmode);
		Log.i("flashlight call","onReceive ecran : "+ecran);
		Log.i("flashlight call","onReceive face : "+face);
		Log.i("flashlight call","onReceive accel : "+accel);
		Log.i("flashlight call","onReceive flash : "+flash);
		Log.i("flashlight call","onReceive docked : "+docked);
		Log.i("flashlight call","onReceive call : "+call);
		Log.i("flashlight call","onReceive delais : "+delais);

		if(activated == true)
		{
			// Each known ringer mode sets ringmode below; a mode matching none of the three leaves
			// its earlier value.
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
			// One shared listener keeps face up to date; registering it again adds none.
			mSensorManager.registerListener(mSensorListener, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),SensorManager.SENSOR_DELAY_NORMAL);

			// Vérifie s'il y a un accéléromètre
			sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE); List<Sensor> sensors;
			sensors = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER); 
			// accel only records whether any accelerometer exists; orientation itself comes from
			// the registered listener.
			if (sensors.size() > 0)
			{
				accel = true;
				accelerometerSensor = sensors.get(0);
			}
			else 
			{
				accel = false;
			}

			// Récupère le statut de l'appel
			MyPhoneStateListener phoneListener = new MyPhoneStateListener(context);
			// As an inner instance, the listener uses the handler, timedTask and flashStarted of
			// the receiver instance that registered it; later instances only refresh the static
			// settings it reads.
			TelephonyManager telephonyManager =(TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
			// Registers the listener once; its call-state callbacks drive the timed task for every
			// later call.
			if (telephonyManager != listening)
			{
				listening = telephonyManager;
				telephonyManager.listen(phoneListener,PhoneStateListener.LISTEN_CALL_STATE); 
			}
		}
	}
	class MyPhoneStateListener extends PhoneStateListener 
	{
		public static final String tag = "CallerRecogniser - CallReceiver";
		private Context context;
		
		MyPhoneStateListener(Context c) 
		{
			context = c;
		}

		public void onCallStateChanged(int state, String incomingNumber) 
		{
			switch(state) 
			{
			// Téléphone libre
			case TelephonyManager.CALL_STATE_IDLE:
				Log.i("flashlight call","etat : "+callState);

				// Stopping the task and clearing flashStarted happen on every IDLE, before
				// callState decides what else to do.
				handler.removeCallbacks(timedTask);
				flashStarted = false;

				// OFFHOOK then IDLE is a finished call: ACTION 0 is sent and the state becomes
				// END.
				if (callState.equals("OFFHOOK")) 
				{
					Log.i("flashlight call","fin d'appel");
					Intent myintent = new Intent(mycontext, ServicesTorch.class);
					myintent.putExtra("ACTION", 0);
					mycontext.startService(myintent);
					callState = "END";
				}
				else if (callState.equals("RINGING")) 
				{
					// RINGING then IDLE is an unanswered call: the notification starts when the
					// service and activated settings allow, then ACTION 0 is sent.
					Log.i("flashlight call","appel en absence");
					callState = "MISSED";
					
					if(service == true && activated == true)
					{
						Intent myintentservice = new Intent(mycontext, ServicesNotification.class);
						myintentservice.putExtra("message", "Manqué");
						myintentservice.putExtra("title", "Appel");
						myintentservice.putExtra("splash", "Appel");
						mycontext.startService(myintentservice);
						Log.i("flashlight call","lancement du service...");
					}
					
					Intent myintent = new Intent(mycontext, ServicesTorch.class);
					myintent.putExtra("ACTION", 0);
					mycontext.startService(myintent);
					
				}
				else 
				{
					// IDLE after END, MISSED, IDLE or UNKNOWN only records IDLE.
					callState = "IDLE";
				}
				break;

				// Téléphone décroché
			case TelephonyManager.CALL_STATE_OFFHOOK:
				callState = "OFFHOOK";
				// Answering stops the polling, and flashStarted is reset so the next ring can start
				// the torch again.
				handler.removeCallbacks(timedTask);
				flashStarted = false;
				break;

				// téléphone en train de sonner
			case TelephonyManager.CALL_STATE_RINGING:
				callState = "RINGING";
				// Starts the polling loop in timedTask for this ring.
				handler.post(timedTask);
				break;
			}
			Log.i("flashlight call","APPEL : "+callState);
			super.onCallStateChanged(state, incomingNumber);
		}
	}

	void flashOn()
	{
		Log.i("flashlight call","flashStarted : "+flashStarted);
		// flashStarted keeps ACTION 2 from being sent more than once per ring, even though the
		// loop keeps calling this method.
		if(flashStarted == false)
		{
			Intent myintent = new Intent(mycontext, ServicesTorch.class);
			myintent.putExtra("ACTION", 2);
			mycontext.startService(myintent);
			flashStarted = true;
		}
	}
}
