/*
 * Main screen of the app: it fades in an intro text, applies the stored preferences to the battery
 * and time services, and lets a toggle button turn the torch service on or off by sending it an
 * ACTION extra. The options menu opens the about screen or the preferences screen, quits, or opens
 * the companion widget package's store page. Which menu is shown depends on whether that package
 * is installed. When the preferences screen returns, getPreferences reapplies the settings and a
 * CUSTOM_INTENT broadcast carries the refreshed activated flag. Destroying the activity stops the
 * torch service.
 */
package com.cyvidex.flashcallPro;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.UiModeManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.cyvidex.flashcallPro.Preferences.Preferences;
import com.cyvidex.flashcallPro.Services.ServicesBattery;
import com.cyvidex.flashcallPro.Services.ServicesTime;
import com.cyvidex.flashcallPro.Services.ServicesTorch;

import java.util.List;

public class Splash extends Activity {
	/**
	 * Action of the broadcast sent after the preferences screen returns. A receiver must filter on
	 * this exact string to get the activated extra.
	 */
	public static final String CUSTOM_INTENT = "com.cyvidex.widgetflashlightcall.intent.action.ACTION_WIDGET_UPDATE_FROM_APPLICATION";



	/**
	 * Request code for the preferences screen. onActivityResult reacts only when the returned
	 * requestCode equals it, so both places that start that screen for a result pass it.
	 */
	private static int CODE_RETOUR = 1;

	UiModeManager umm;
	AlarmManager am;

	View mlayout;
	WebView mWebView;
	ImageView myImageView;

	final Handler updateHandler = new Handler();
	int counter = 0;


	/**
	 * Read only when the toggle goes off: true selects the flash_off background, false selects
	 * flash_desactivated. Nothing in this class reassigns it, so the off state always shows
	 * flash_off.
	 */
	private boolean active_pref = true;

	private Button myButton;
	private Button about;
	/**
	 * Holds the stored firstrun value. 1, which is also the default when the key is absent, means
	 * the changelog has not been shown yet.
	 */
	private int firstrun = 0;

	Camera camera = null;
	Camera.Parameters parameters;
	ToggleButton tb;

	ToggleButton test_flash;

	/**
	 * Copied from the activated preference by getPreferences and sent as the broadcast extra in
	 * onActivityResult.
	 */
	boolean activated;
	boolean accelerometerPresent;

	SensorManager sensorManager;
	Sensor accelerometerSensor;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		SharedPreferences.Editor prefEditor = preferences.edit();

		prefEditor.putBoolean("docking", false);
		prefEditor.commit();

		// Only logged here. onCreateOptionsMenu checks the package again each time it builds the
		// menu.
		boolean widget_installed = isAppInstalled("com.cyvidex.widgetflashlightcall");
		Log.i("flashlight call", "installé ? : " + widget_installed);

		// test_flash and tb are looked up from the same view id. The click handler therefore reads
		// the checked state through tb and sets the background through test_flash, both on one
		// button.
		test_flash = (ToggleButton) findViewById(R.id.toggleButton1);

		// ok pour l'accelerometre

		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

		List<Sensor> sensorList = sensorManager
				.getSensorList(Sensor.TYPE_ACCELEROMETER);

		// Only the first reported accelerometer is kept, and an empty list marks the device as
		// having none. The sensor is not registered for events here.
		if (sensorList.size() > 0) {
			accelerometerPresent = true;
			accelerometerSensor = sensorList.get(0);
			Log.i("flashlight call", "Accéléromètre présent");
		} else {
			accelerometerPresent = false;
			Log.i("flashlight call", "pas d'accéléromètre");
		}

		// fin accelerometre

		getPreferences();

		// background
		mlayout = findViewById(R.id.linearLayout1);
		mWebView = (WebView) findViewById(R.id.webView1);
		// The intro string is wrapped in an HTML page with a transparent body and grey text. This
		// lets the layout background show behind the justified paragraph.
		String summary = "<html><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8;\">"
		+ "<body style=\"color:#bdbebd;background-color:transparent;\">"
				+ "<p align=\"justify\">"
				+ getString(R.string.text_intro)
				+ "</p>" + "</body></html>";

		// The base URL is null and about:blank is the history URL. The data is declared utf-8 to
		// match the meta tag.
		mWebView.loadDataWithBaseURL(null, summary, "text/html", "utf-8",
				"about:blank");
		mWebView.setBackgroundColor(Color.TRANSPARENT); // transparent background of Webview
		// animation fadein
		Animation animationFadeIn = AnimationUtils.loadAnimation(this,
				R.anim.alpha01);
		// Overrides whatever duration the alpha01 resource defines, making the fade last 2000 ms.
		animationFadeIn.setDuration(2000);
		mWebView.startAnimation(animationFadeIn);

		// ok for ToggleButton

		tb = (ToggleButton) findViewById(R.id.toggleButton1);
		// Every click on the toggle reaches Button_Clicker, which drives the torch service from
		// the button's checked state.
		tb.setOnClickListener(new Button_Clicker());

		// cherche si il y a un flash sur le device
		if (getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_CAMERA_FLASH)) {
			// The result is only logged. The toggle stays usable whether or not a flash exists.
			Log.i("flashlight call", "Flash sur l'appareil");
		} else {
			Log.i("flashlight call", "Pas de flash sur l'appareil");
		}

		AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
		// The ringer mode is only logged, and any other value produces no log at all.
		switch (am.getRingerMode()) {
		case AudioManager.RINGER_MODE_NORMAL:
			Log.i("flashlight call", "sonnerie : mode normal");
			break;
		case AudioManager.RINGER_MODE_SILENT:
			Log.i("flashlight call", "sonnerie : mode silence");
			break;
		case AudioManager.RINGER_MODE_VIBRATE:
			Log.i("flashlight call", "sonnerie : mode vibreur");
			break;
		}

		// Première exécution

		firstrun = preferences.getInt("firstrun", 1);

		// The image starts hidden and becomes visible, with the tween animation, only on the first
		// run.
		ImageView myImageView = (ImageView) findViewById(R.id.imageView2);
		myImageView.setVisibility(View.INVISIBLE);
		
		// On the first run the changelog dialog is shown and firstrun is stored as 2 with commit,
		// so later launches skip this block.
		if(firstrun == 1 ){
			// show the changelog, using the FullHeightDialog theme from
			// styles.xml
			Dialog dialog = new DialogChangelog(this, R.style.FullHeightDialog);
			dialog.show();
	
			
				prefEditor.putInt("firstrun", 2);
				prefEditor.commit();

				myImageView.setVisibility(View.VISIBLE);

				Animation myFadeInAnimation = AnimationUtils.loadAnimation(
						this, R.anim.tween);
				myImageView.startAnimation(myFadeInAnimation); // start

			}
		}

	

	// Menu
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		// The menu resource is chosen on whether the companion widget package is installed. The
		// check is repeated every time the menu is created, so it follows installs and removals.
		boolean widget_installed = isAppInstalled("com.cyvidex.widgetflashlightcall");
		if (widget_installed) {
			inflater.inflate(R.menu.menu, menu);

		} else {
			inflater.inflate(R.menu.menuwidget, menu);
		}

		return true;

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {

		case R.id.about:
			Intent nextScreen = new Intent(getApplicationContext(),
					About.class);
			startActivity(nextScreen);

			break;

		case R.id.options:
			// Started for a result so that onActivityResult reloads the settings when the
			// preferences screen closes.
			startActivityForResult(new Intent(this, Preferences.class),
					CODE_RETOUR);

			break;

		case R.id.quit:
			// close the activity
			finish();
			break;

		case R.id.widget:
			// Opens the widget package's store page through a generic VIEW intent.
			Intent myWidget = new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("http://market.android.com/details?id=com.cyvidex.widgetflashlightcall"));
			startActivity(myWidget);
			break;

		}
		// True is returned for every item, including ids not handled by the switch.
		return true;

	}



	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	// Recept the intent from settings activity
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode is ignored. Leaving the preferences screen by any means, including cancel,
		// reloads the settings and rebroadcasts.
		if (requestCode == CODE_RETOUR) {
			Toast.makeText(this, "设置更新", Toast.LENGTH_SHORT).show();
			 getPreferences();
			 
				Log.i("flashlight call", "设置更新");
			

			

			// The broadcast must follow getPreferences, because only then does activated hold the
			// value just saved.
			Intent i1 = new Intent();
			i1.setAction(CUSTOM_INTENT);
			 i1.putExtra("activated",activated);
			sendBroadcast(i1);

		}
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onStop() {
		super.onStop();

	}

	/**
	 * Reads activated, time and Battery_use, with defaults true, true and false, and applies them
	 * to services. For example, with Battery_use false and time true, the battery service is
	 * stopped and the time service is stopped and then started again. Calling it repeatedly is
	 * harmless.
	 */
	private void getPreferences() {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(this);

		activated = preferences.getBoolean("activated", true);
		boolean time = preferences.getBoolean("time", true);
		boolean Battery_use = preferences.getBoolean("Battery_use", false);

		if (Battery_use) {
			Intent myintentBattery = new Intent(this, ServicesBattery.class);
			this.startService(myintentBattery);
		} else {
			Intent myintentBattery = new Intent(this, ServicesBattery.class);
			this.stopService(myintentBattery);
		}

		if (time) {
			Intent myintentTime = new Intent(this, ServicesTime.class);
			this.stopService(myintentTime);// stop and start to
																// restart the
																// service
			this.startService(myintentTime);
		} else {
			Intent myintentTime = new Intent(this, ServicesTime.class);
			this.stopService(myintentTime);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Stopping the torch service here keeps a torch switched on from this screen from
		// outliving the activity.
		Intent myintent = new Intent(this, ServicesTorch.class);
		this.stopService(myintent);
	}

	/**
	 * Reports true when the package manager returns info for the given package name.
	 * NameNotFoundException is the only signal taken as not installed.
	 */
	private boolean isAppInstalled(String uri) {
		PackageManager pm = getPackageManager();
		boolean installed = false;
		try {
			pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
			installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}

		return installed;
	}

	/**
	 * Whichever view is clicked, the final block always runs and sends the torch service ACTION 4
	 * when tb is checked, or 0 otherwise.
	 */
	class Button_Clicker implements Button.OnClickListener {

		@Override
		public void onClick(View v) {

			// Perform action on clicks
			if (v == myButton) {
				Intent myIntent = new Intent(v.getContext(), Preferences.class);
				startActivityForResult(myIntent, CODE_RETOUR);
			}

			if (v == about) {

				Log.i("flashlight call", "button studio pressé");
				Intent myAbout = new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("http://www.studio.example"));
				startActivity(myAbout);
			}

			// camera
			if (tb.isChecked()) {
				Log.i("flashlight call", "button test on");

				test_flash.setBackgroundResource(R.drawable.flash_on);
				Intent myintent = new Intent(Splash.this, ServicesTorch.class);
				// set ACTION to switch to ON
				myintent.putExtra("ACTION", 4);
				startService(myintent);
			}

			else {
				Log.i("flashlight call", "button test off");

				Intent myintent = new Intent(Splash.this, ServicesTorch.class);
				// set ACTION to switch to OFF
				myintent.putExtra("ACTION", 0);
				startService(myintent);
				if (active_pref) {
					test_flash.setBackgroundResource(R.drawable.flash_off);
				} else {
					test_flash.setBackgroundResource(R.drawable.flash_desactivated);
				}
				System.out.println("Unchecked");

			}

		}
	}

}
