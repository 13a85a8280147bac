/*
 * Shows a repeating new-event notification and flashes the torch until the phone is turned over or
 * a delay runs out. onCreate reads the timing and face-down settings, registers an accelerometer
 * listener that tracks face and acquires a dim screen wake lock. Each start stores the title and
 * splash extras, restarts timedTask and rearms the stop timer. timedTask runs every speed_notify
 * seconds, posting the notification and starting ServicesTorch with ACTION 3, or calling autoopen
 * when face up. autoopen and onDestroy both send ServicesTorch ACTION 0, and onDestroy also
 * removes the notification and releases the wake lock and listener.
 */
package com.cyvidex.flashcallPro.Services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import com.cyvidex.flashcallPro.R;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ServicesNotification extends Service {

	/**
	 * Static and shared by all instances, so timedTask keeps running on this handler until
	 * removeCallbacks is called with it.
	 */
	private static Handler handler = new Handler();
	private static int delais;
	private static int speed_notify;
	private static boolean notificon;
	private static boolean accel;
	private static int NOTIFICATION_ID = 0;
	
	private static String title_notif;
	private static String splash_notif;
	
	Context mycontext;
	Intent myIntent;
	
	/**
	 * Starts as "down" before any sensor event, so with an accelerometer the first timedTask run
	 * shows the notification.
	 */
	private String face = "down";
	
	CharSequence title;
	CharSequence message;
	boolean accelerometerPresent;
	
	Sensor accelerometerSensor;
	SensorManager sensorManager;
	
	private boolean ecran_facedown;
	private boolean open_auto;
	
	Camera.Parameters parameters;
	Camera camera = null;
	
	protected PowerManager.WakeLock mWakeLock;
	
	/**
	 * The pending stop timer; the next start and onDestroy cancel it.
	 */
	private Timer t;
	
	private final SensorEventListener mSensorListener = new SensorEventListener() {
	
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
			
		}
			
		public void onSensorChanged(SensorEvent se) 
		{
			// On a down-to-up turn autoopen runs before face is updated, so it still sees "down"
			// and its own face-down test can pass; a call from timedTask, with face already "up",
			// only stops the service.
			if (se.values[2] >= 0)
			{
				if (face.equals("none") || face.equals("down"))
				{
					Log.i("flashlight call", "face up");
				}
				if ((accel)&&(face.equals("down"))&&(ecran_facedown))
				{
					autoopen();
				}
				face="up";
		} else {	
				if (face.equals("none") || face.equals("up"))
				{	
					Log.i("flashlight call", "face down");
				}
				face="down";
			}
		}
	};
	
	@Override
	public IBinder onBind(Intent arg0) {
		Toast.makeText(this, "Service binded...", Toast.LENGTH_LONG).show();
		Log.i("flashlight call","Service Notification binded...");
		myIntent = arg0;
		return null;
	}

	@Override
	public void onCreate() {
		
		super.onCreate();
			
		Log.i("flashlight call","Service Notification created...");
			
		mycontext = this.getBaseContext();	
		
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String sleep_notif = prefs.getString("sleep_notif", "10");
        // Both delays are in seconds and parsed with Integer.parseInt, which throws on non-numeric
        // text; the defaults give a 10 s stop delay and a 15 s repeat.
        delais =  Integer.parseInt(sleep_notif);
        
        String speed_service = prefs.getString("speed_service", "15");
        speed_notify = Integer.parseInt(speed_service);
        
        notificon = prefs.getBoolean("notificon", true);
        
        ecran_facedown = prefs.getBoolean("ecran_facedown", true);
        open_auto = prefs.getBoolean("open_auto", true);
        
        final SensorManager mSensorManager = (SensorManager) this.getSystemService(Context.SENSOR_SERVICE);    
        final Sensor accelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mSensorManager.registerListener(mSensorListener, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
    	
        
    	sensorManager = (SensorManager) this.getSystemService(SENSOR_SERVICE);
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
        		Log.i("flashlight call", "pas d'accéléromètre");
        }
    	
    	// Acquired once per creation and released only in onDestroy, so the screen stays dimly on
    	// for the whole life of the service.
    	PowerManager mgr = (PowerManager) getSystemService(Context.POWER_SERVICE);
        mWakeLock = mgr.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");
        mWakeLock.acquire();
	}

	@Override
	public void onStart(Intent intent, final int startId) {
		
		// A sticky restart brings no intent and so nothing to notify: the service stops.
		if (intent == null) {
			stopSelf();
			return;
		}
		// Static; each start replaces the values that notification and autoopen compare against.
		title_notif = intent.getStringExtra("title");
		splash_notif = intent.getStringExtra("splash");
		Log.i("flashlight call","Service Notification onStart");
		startMyService();
		Log.i("flashlight call", "accel : " + accel);
		Log.i("flashlight call", "face : " + face);
		Log.i("flashlight call", "ecran_facedown : " + ecran_facedown);
		// The stop timer is armed only when face-down checking is off or the phone is face down;
		// if it is face up with checking on, only auto-open or another stop ends the service. A
		// timer left by an earlier start is cancelled, so the delay counts from this start.
		if (t != null) {
			t.cancel();
		}
		if ((accel)&&(face.equals("down"))&&(ecran_facedown)) 
		{
			t = new Timer();
			// The delay is delais seconds in milliseconds, for example 10 gives 10000 ms; the task
			// runs on the Timer's own thread, removes the loop and stops the service.
			t.schedule(new TimerTask() 
			{
				public void run() 
				{
					Log.i("flashlight call", "Notification temps écoulé... "+(delais/60)+" min");
					handler.removeCallbacks(timedTask);
					stopSelf();
					}
				}, Long.valueOf(delais) * 1000);
		} else if(!ecran_facedown)
		{
			t = new Timer();
			t.schedule(new TimerTask() 
			{
				public void run() 
				{
					Log.i("flashlight call", "Notification temps écoulé... "+(delais/60)+" min");
					handler.removeCallbacks(timedTask);
					stopSelf();
					}
				}, Long.valueOf(delais) * 1000);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.i("flashlight call","Service Notification onDestroy");
		NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		nm.cancel(NOTIFICATION_ID);
		mWakeLock.release();
        sensorManager.unregisterListener(mSensorListener);
        sensorManager = null;
        face = "none";
		handler.removeCallbacks(timedTask);
		if (t != null) {
			t.cancel();
		}
		// ACTION 0 is sent to ServicesTorch on every destruction, whether it comes through the
		// timer, autoopen or another stop.
		Intent myintent= new Intent(this, ServicesTorch.class); 
		myintent.putExtra("ACTION", 0);
		startService(myintent);
	}
	
	private Runnable timedTask = new Runnable(){   
		public void run() 
		{
			
			// Three outcomes: face down with an accelerometer notifies and flashes; face not down
			// with an accelerometer and face-down checking on only calls autoopen when face is
			// "up"; every other case, such as no accelerometer, notifies and flashes.
			if((face.equals("down"))&&(accel))
			{
				Log.i("flashlight call", "si accéléromètre présent et option face contre terre");
				
				notification();
				
				Intent myintent= new Intent(ServicesNotification.this, ServicesTorch.class); 
				myintent.putExtra("ACTION", 3);
				startService(myintent);
			}
			else if ((accel)&&(ecran_facedown))
			{
				if((face.equals("up"))&&(accel))
				{
					Log.i("flashlight call", "si accéléromètre et face retournée");
					autoopen();
				}
			}
			else
			{
				Log.i("flashlight call", "si pas d'accéléromètre et décoché face contre terre");
				
				notification();
				
				Intent myintent= new Intent(ServicesNotification.this, ServicesTorch.class); 
				myintent.putExtra("ACTION", 3);
				startService(myintent);
			}
			// Reposted after every branch, including after autoopen; with speed_notify 15 the next
			// run comes 15000 ms later.
			handler.postDelayed(timedTask, speed_notify * 1000);
		}	
	};
	
	public void notification()
	{
		int mon_icon;
		
		// Each matching key swaps in localized title, message and splash and overwrites
		// splash_notif, so later runs compare resource text; if that matches no key, title and
		// message keep their values from the earlier run.
		if (splash_notif.equals("Appel")) 
		{
			title = getString(R.string.call_notif_title);
			message = getString(R.string.call_notif_message);
			splash_notif = getString(R.string.call_notif_splash);
		}
		if (splash_notif.equals("SMS")) 
		{
			title = getString(R.string.sms_notif_title);
			message = getString(R.string.sms_notif_message);
			splash_notif = getString(R.string.sms_notif_splash);
		}
		if (splash_notif.equals("MMS")) 
		{
			title = getString(R.string.mms_notif_title);
			message = getString(R.string.mms_notif_message);
			splash_notif = getString(R.string.mms_notif_splash);
		}
		NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		
		if (notificon)
		{
			mon_icon = R.drawable.icon;
		}else{
			mon_icon = R.drawable.blank;
		}
		Notification notification = new Notification(mon_icon, splash_notif, System.currentTimeMillis());
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		Intent notificationIntent = new Intent(getApplicationContext(), com.cyvidex.flashcallPro.notification.class);
		
		if ((title_notif.equals("GMAIL")))
		{
			notificationIntent.putExtra("ACTION", "GMAIL");	
		}else{
			notificationIntent.putExtra("ACTION", "UNKNOWN");
		}
		
		// Same request code and intent for both, so tapping and dismissing open the same activity.
		// FLAG_UPDATE_CURRENT gives an existing PendingIntent this notification's ACTION extra.
		PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.deleteIntent = PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(this, title, message, contentIntent);
		// The fixed NOTIFICATION_ID makes each run replace the previous notification rather than
		// add one, and onDestroy cancels it by the same id.
		mNotificationManager.notify(NOTIFICATION_ID, notification);
		
	}
	
	/**
	 * Removing before posting keeps a single timedTask pending, so repeated starts restart the
	 * loop at once instead of adding parallel loops.
	 */
	private void startMyService(){
		handler.removeCallbacks(timedTask);
		handler.post(timedTask);
	}
	
	public void autoopen()
	{
	// Opens an app only when open_auto is on and face is still "down", as when called from the
	// sensor listener during the turn; title "Appel" opens the call log, "SMS" the messaging app,
	// and other titles open nothing. The stop steps below run in every case.
	if ((open_auto)&&(accel)&&(face.equals("down"))&&(ecran_facedown)) 
		{
		if (title_notif.equals("Appel"))
		{
			Intent i = new Intent();
			i.setAction(android.content.Intent.ACTION_VIEW);
			i.setType("vnd.android.cursor.dir/calls");
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity (i);
		}
		if (title_notif.equals("SMS"))
		{
			Intent i = new Intent(Intent.ACTION_MAIN);
			i.setType("vnd.android-dir/mms-sms");
			i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i); 
		}
	}
	handler.removeCallbacks(timedTask);
	stopService(new Intent(this, ServicesNotification.class));
	Intent myintent= new Intent(this, ServicesTorch.class); 
	myintent.putExtra("ACTION", 0);
	startService(myintent);
	}
}
