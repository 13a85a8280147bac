/*
 * Reads a start and a stop time from default shared preferences and turns each into a time on
 * today's date. It registers two daily repeating RTC_WAKEUP alarms whose intents target
 * ReceiverAlarm and carry an "ACTION" extra of "START" or "STOP". All of this happens in onCreate,
 * which also logs the current time and zero-padded HHmm forms of both settings. A screen-dim wake
 * lock is held from onCreate until onDestroy, and getDate is a static helper used to log the alarm
 * times.
 */
package com.cyvidex.flashcallPro.Services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.IBinder;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import com.cyvidex.flashcallPro.Receiver.ReceiverAlarm;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class ServicesTime extends Service {

	Camera.Parameters parameters;
	Camera camera = null;
	String convertis_start, convertis_stop;
	protected PowerManager.WakeLock mWakeLock;
	int lastHour_start, lastMinute_start;
	int lastHour_stop, lastMinute_stop;
	long cal_start;
	long cal_stop;
	Calendar alarm_start, alarm_stop;
	SensorManager sensorManager;
	Sensor accelerometerSensor;
	CharSequence message;
	CharSequence title;
	long cal_actuel; 



	@Override
	public IBinder onBind(Intent intent) {
		// The toast and log report the bind attempt, and the null return gives the client no
		// interface.
		Toast.makeText(ServicesTime.this, "Service binded...", Toast.LENGTH_LONG).show();
		Log.i("flashlight call","Service binded...");
		return null;
	}

	@Override
	public void onStart(Intent intent, int startid) {
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate() {
		super.onCreate();
		Log.i("flashlight call","Service time created...");


		final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);

		Calendar c = Calendar.getInstance();
		// "HHmm" gives a 24-hour, four-digit time such as 0705, the same shape as the padded
		// strings built below.
		SimpleDateFormat df = new SimpleDateFormat("HHmm");
		String formattedDate = df.format(c.getTime());

		Log.i("flashlight call","date : "+formattedDate);

		// Both settings default to "00:00" when absent; a stored value must have integers on both
		// sides of a colon, or the split and parseInt calls below throw.
		String preferences_start_time = preferences.getString("preferences_start_time", "00:00");
		String preferences_stop_time = preferences.getString("preferences_stop_time", "00:00");

		Log.i("flashlight call","start : "+preferences_start_time);
		Log.i("flashlight call","stop : "+preferences_stop_time);


		// getting start time
		String[] timeParts_start = preferences_start_time.split(":");
		int lastHour_start = Integer.parseInt(timeParts_start[0]);
		int lastMinute_start = Integer.parseInt(timeParts_start[1]);

		// getting stop time
		String[] timeParts_stop = preferences_stop_time.split(":");
		int lastHour_stop = Integer.parseInt(timeParts_stop[0]);
		int lastMinute_stop = Integer.parseInt(timeParts_stop[1]);


		//conversion start time
		if(lastMinute_start<10 && lastHour_start>=10){
			// The four branches pad hour and minute to two digits, depending on which is below 10.
			// Here only the minute needs a zero, so 12:05 gives "1205"; 7:05 reaches the next
			// branch as "0705", and 12:30 falls through to the last as "1230".
			convertis_start = lastHour_start+"0"+lastMinute_start;
		}
		else if(lastMinute_start<10 && lastHour_start<10){
			convertis_start = "0"+lastHour_start+"0"+lastMinute_start;
		}
		else if(lastMinute_start>=10 && lastHour_start<10){
			convertis_start = "0"+lastHour_start+""+lastMinute_start;
		}
		else{
			convertis_start = lastHour_start+""+lastMinute_start;
		}

		//conversion stop time
		if(lastMinute_stop<10 && lastHour_stop>=10){
			// The stop setting gets the same padding, so 9:00 becomes "0900".
			convertis_stop = lastHour_stop+"0"+lastMinute_stop;
		}
		else if(lastMinute_stop<10 && lastHour_stop<10){
			convertis_stop = "0"+lastHour_stop+"0"+lastMinute_stop;
		}
		else if(lastMinute_stop>=10 && lastHour_stop<10){
			convertis_stop = "0"+lastHour_stop+""+lastMinute_stop;
		}
		else{
			convertis_stop = lastHour_stop+""+lastMinute_stop;
		}

		Log.i("flashlight call","start convertis : "+convertis_start);
		Log.i("flashlight call","stop convertis : "+convertis_stop);



		PowerManager pm = (PowerManager)this.getSystemService(Context.POWER_SERVICE);
		// The lock is acquired without a timeout and is held until onDestroy releases it.
		mWakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");
		mWakeLock.acquire();

		// The calendar keeps today's date and has seconds and milliseconds zeroed, so the alarm
		// fires on the exact minute; a time already past today still yields a trigger time earlier
		// than now.
		Calendar alarm_start = Calendar.getInstance();
		alarm_start.set(Calendar.HOUR_OF_DAY, lastHour_start);
		alarm_start.set(Calendar.MINUTE, lastMinute_start);
		alarm_start.set(Calendar.SECOND, 0);
		alarm_start.set(Calendar.MILLISECOND, 0);

		Calendar alarm_stop = Calendar.getInstance();
		alarm_stop.set(Calendar.HOUR_OF_DAY, lastHour_stop);
		alarm_stop.set(Calendar.MINUTE, lastMinute_stop);
		alarm_stop.set(Calendar.SECOND, 0);
		alarm_stop.set(Calendar.MILLISECOND, 0);

		long cal_start = alarm_start.getTimeInMillis();
		long cal_stop = alarm_stop.getTimeInMillis();

		// daily repeating alarms for the start and stop times
		Intent i_start = new Intent(getBaseContext(), ReceiverAlarm.class);
		// The receiver can tell the two alarms apart by this extra; the stop alarm carries "STOP".
		i_start.putExtra("ACTION", "START");
		AlarmManager alarmManager_start = (AlarmManager)getSystemService(ALARM_SERVICE);
		// Request codes 0 and 1 keep the start and stop PendingIntents distinct, so scheduling one
		// does not replace the other; the interval is one day.
		alarmManager_start.setRepeating(AlarmManager.RTC_WAKEUP, cal_start,AlarmManager.INTERVAL_DAY, PendingIntent.getActivity(getApplicationContext(),0, i_start, Intent.FLAG_ACTIVITY_NEW_TASK));
		// The pattern uses "hh", a 12-hour clock with no AM/PM marker, so 14:30 is logged as
		// 02:30.
		Log.i("flashlight call","Alarm start set : "+getDate(cal_start, "dd/MM/yyyy hh:mm:ss.SSS"));
		
		Intent i_stop = new Intent(getBaseContext(), ReceiverAlarm.class);
		i_stop.putExtra("ACTION", "STOP");
		AlarmManager alarmManager_stop = (AlarmManager)getSystemService(ALARM_SERVICE);
		alarmManager_stop.setRepeating(AlarmManager.RTC_WAKEUP, cal_stop,AlarmManager.INTERVAL_DAY, PendingIntent.getActivity(getApplicationContext(),1, i_stop, Intent.FLAG_ACTIVITY_NEW_TASK));
		Log.i("flashlight call","Alarm stop set : "+getDate(cal_stop, "dd/MM/yyyy hh:mm:ss.SSS"));

	}

	/** formats a time in milliseconds with the given date pattern */
	public static String getDate(long milliSeconds, String dateFormat){
		// Formats with the default locale and time zone; the Calendar only carries the instant
		// through to getTime.
		SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(milliSeconds);
		return formatter.format(calendar.getTime());
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.i("flashlight call","Service time destroyed ...");
		// Releases the lock acquired in onCreate, so it depends on onCreate having run to that
		// point.
		mWakeLock.release();
	}

}
