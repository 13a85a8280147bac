/*
 * Settings screen built from the prefs XML resource. After loading it, it checks for an
 * accelerometer. When none exists, it unchecks and disables the ecran_facedown option and shows an
 * explanatory summary.
 */
package com.cyvidex.flashcallPro.Preferences;

import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceActivity;
import android.util.Log;
import android.widget.Toast;

import com.cyvidex.flashcallPro.R;

import java.util.List;

public class Preferences extends PreferenceActivity {
	boolean accelerometerPresent;

	Sensor accelerometerSensor;
	SensorManager sensorManager;

	CheckBoxPreference checkbox;
	CheckBoxPreference pref;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		Toast.makeText(this, "设置选项", Toast.LENGTH_LONG).show();
		

		super.onCreate(savedInstanceState);

		// Must run before findPreference, which only finds keys defined in this resource.
		addPreferencesFromResource(R.xml.prefs);

		/////present the accelerometre choice with a message if phone doesn't support accelerometre
		
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		List<Sensor> sensorList = sensorManager
		.getSensorList(Sensor.TYPE_ACCELEROMETER);

// Uses the same test as the main screen: at least one accelerometer in the list counts as present.
if (sensorList.size() > 0) {
accelerometerPresent = true;
accelerometerSensor = sensorList.get(0);
Log.i("flashlight call","Accéléromètre présent");
} else {
accelerometerPresent = false;
Log.i("flashlight call", "Pas d'accéléromètre");
}

	
	CheckBoxPreference pref = (CheckBoxPreference) findPreference("ecran_facedown");
	if (!accelerometerPresent) {
	
// Unchecking as well as disabling stores false for the key, so any code reading ecran_facedown
// sees the option off on devices without the sensor.
pref.setChecked(false);
		pref.setEnabled(false);
		pref.setSummaryOff("votre mobile ne supporte pas cette option");
		}


	}
}
