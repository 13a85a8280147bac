/*
 * Reacts to incoming SMS broadcasts while the "activated" preference is on. It reads the user's
 * settings, records the ringer mode and registers a shared accelerometer listener that tracks
 * whether the phone lies face down. For each PDU it posts timedTask, which decides from the mode
 * table and face state whether to start ServicesTorch with ACTION 3. When the "service" preference
 * is on it also starts ServicesNotification with SMS extras. Receiver and runnable share static
 * fields, so settings and face state carry over between broadcasts in one process.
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

public class ReceiverSms extends BroadcastReceiver {
	
	private static final String SENSOR_SERVICE = null;
	
	/**
	 * Tied to the looper of the thread that builds the receiver, so timedTask runs on that thread
	 * after onReceive returns and reads the fields onReceive just set.
	 */
	private Handler handler = new Handler();
	Context mycontext;
	
	/**
	 * Static, so these values survive from one broadcast to the next; flash keeps its last value
	 * whenever timedTask's switch assigns nothing.
	 */
	private static int mode = 1;
	private static String face = "up";
	private static String ringmode = "1";
	private static boolean flash = false;
	private static boolean accel = false;
	private static boolean docked;
	private static boolean service;
	
	private boolean activated = true;
	private boolean ecran = true;
	private boolean sms = true;
	
	Camera.Parameters parameters;
	Camera camera = null;
	AudioManager am;
	boolean accelerometerPresent;
	
	Sensor accelerometerSensor;
	SensorManager sensorManager;
	
	
	private static final SensorEventListener mSensorListener = new SensorEventListener() {
		
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
			
		}
			
		public void onSensorChanged(SensorEvent se) {
			// A non-negative z acceleration counts as face up; a phone lying flat screen-down
			// reads about -9.8 and sets "down".
			if (se.values[2] >= 0) {
				face="up";
				} else {
					face="down";
				}
			}
		};
	
	@Override
    public void onReceive(final Context context, Intent intent) {
		
		Log.i("flashlight call", "SMS reçu");

		mycontext = context;

    	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    	ecran = prefs.getBoolean("ecran_facedown", true);
    	sms = prefs.getBoolean("sms", true);
    	String mode_string = prefs.getString("mode", "1");
    	// Integer.parseInt throws NumberFormatException if the stored mode is not a whole number,
    	// which ends the broadcast before anything below runs.
    	mode = Integer.parseInt(mode_string);
    	activated = prefs.getBoolean("activated", true);
    	docked = prefs.getBoolean("docking", false);
    	service = prefs.getBoolean("service", true);
    		
		if (activated){
			
			final AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			if (am.getRingerMode() == AudioManager.RINGER_MODE_SILENT) 
			{
			Log.i("DEBUG","Silent mode");
			ringmode="silence";
			}
			if (am.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) 
			{
			Log.i("DEBUG","Vibrate mode");
			ringmode="vribreur";
			}
			if (am.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) 
			{
			Log.i("DEBUG","Normal mode");
			ringmode="normal";
			}
		    
			final SensorManager mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);    
		    final Sensor accelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		    // One listener, shared by every SMS, so registering it again adds none; it stays
		    // registered and face updates arrive later, so the check below reads the latest value.
		    mSensorManager.registerListener(mSensorListener, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
			
			sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
	    	List<Sensor> accelerometers = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
	    	if (accelerometers.size() > 0)
	        {
	        	accel = true;
	            accelerometerSensor = accelerometers.get(0);
	            Log.i("flashlight call", "Accéléromètre présent");
	        }
	        else
	        {
	        		accel = false;
	        		Log.i("flashlight call", "Pas d'accéléromètre");
	        }
			
    		Bundle bdl = intent.getExtras();
    		if(bdl.get("pdus") != null){
    			
				Object[] pdus = (Object[]) bdl.get("pdus");
				SmsMessage[] messages = new SmsMessage[pdus.length];
				
				// timedTask is posted once per PDU, so a message split into three PDUs runs the
				// check, and may start the torch, three times.
				for (int i = 0; i < pdus.length; i++) {
					messages[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
					handler.post(timedTask);
				}
				
				// This launch does not depend on the sms preference; ServicesNotification reads
				// only the title and splash extras, and their "SMS" values select the SMS
				// notification text and the messaging app.
				if (service){
					Intent myintent= new Intent(context, ServicesNotification.class); 
					myintent.putExtra("message", "Nouveau") ;
					myintent.putExtra("title", "SMS") ;
					myintent.putExtra("splash", "SMS") ;
					context.startService(myintent);
					Log.i("flashlight call", "lancement du service...");
				}
			}
		}
    }
	
	private Runnable timedTask = new Runnable(){   
		public void run() {
			
			
			// Modes map to ringer states: 1 always flashes, 2 flashes in silent or vibrate, 3 only
			// in vibrate, 4 only in silent. Example: mode 3 with ringmode "silence" sets flash
			// false. A mode outside 1 to 4, or ringmode still "1", leaves flash as the previous
			// SMS set it.
			switch(mode)
			{
			
			case 1:
				flash = true;
			break;
			
			case 2:
				if ( ringmode.equals("silence")) 
				{
					flash = true;
				}
				if ( ringmode.equals("vribreur")) 
				{
					flash = true;
				}
				if ( ringmode.equals("normal")) 
				{
					flash = false;
				}
			break;
			
			case 3:
				if ( ringmode.equals("vribreur")) 
				{
					flash = true;
				}
				if ( ringmode.equals("silence")) 
				{
					flash = false;
				}
				if ( ringmode.equals("normal")) 
				{
					flash = false;
				}
			break;
			
			case 4:
				if ( ringmode.equals("silence")) 
				{
					flash = true;
				}
				if ( ringmode.equals("vribreur")) 
				{
					flash = false;
				}
				if ( ringmode.equals("normal")) 
				{
					flash = false;
				}
			break;
			}
			
			// The two tests exclude each other: the first needs both accel and ecran, the second
			// needs one of them false. So with face-down checking on and an accelerometer, a
			// face-up phone gets no torch.
			if (sms){
				if ((ecran)&&(face.equals("down"))&&(accel)&&(flash)&&(!docked)){
					Log.i("flashlight call","FLASH 1");
					Intent myintent= new Intent(mycontext, ServicesTorch.class); 
					myintent.putExtra("ACTION", 3);
					mycontext.startService(myintent);
				}
				if ((!accel||!ecran)&&(flash)&&(!docked)){
					Log.i("flashlight call","FLASH 2");
					Intent myintent= new Intent(mycontext, ServicesTorch.class); 
					myintent.putExtra("ACTION", 3);
					mycontext.startService(myintent);
				}
			}
			handler.postDelayed(timedTask, 0);
			handler.removeCallbacks(timedTask);
			}
	
	};
}
