/*
 * A bug-report screen. onCreate shows device build values in text views, then briefly opens the
 * camera to store the lists of supported flash, focus, preview format, white balance, antibanding
 * and colour effect modes before releasing it. On send, onClick builds an ACTION_SEND intent whose
 * body joins the user's text with those values, attaches a log file URI, opens a chooser and
 * finishes; cancel only finishes. If the camera cannot be read, the lists stay null and print as
 * "null".
 */
package com.cyvidex.flashcallPro;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;

public class Email extends Activity implements View.OnClickListener {
	
	EditText emailtext;
	TextView model, version, brand, device;
	Button send, cancel;
	String sys_model, sys_version,sys_brand,sys_device;

	/**
	 * Static, so it is shared by all instances; it is reset to null after release so no released
	 * handle stays referenced.
	 */
	static Camera camera = null;
	static Camera.Parameters parameters;
	List <String> flashModes;
	List <String> focusMode;
	List <Integer> previewMode;
	List <String> whitebalanceMode;
	List <String> antibandingMode;
	List <String> coloreffectMode;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.email);

		send = (Button) findViewById(R.id.emailsendbutton);
		send.setOnClickListener(this);


		cancel = (Button) findViewById(R.id.cancelbutton);
		cancel.setOnClickListener(this);

		emailtext = (EditText) findViewById(R.id.emailtext);

		model = (TextView) findViewById (R.id.model);
		version = (TextView) findViewById (R.id.version);
		brand = (TextView) findViewById (R.id.brand);
		device = (TextView) findViewById (R.id.device);

		// Read once into fields so the text views and the email body show the same strings.
		sys_model = android.os.Build.MODEL;
		sys_version = android.os.Build.VERSION.RELEASE;
		sys_brand = android.os.Build.BRAND;
		sys_device = android.os.Build.DEVICE;

		model.setText(sys_model);
		version.setText(sys_version);
		brand.setText(sys_brand);
		device.setText(sys_device);
		
		//Récupère les capacités possibles du matériel
		try{
			// Camera.open returns null when there is no back-facing camera; getParameters then
			// throws a NullPointerException, which as a RuntimeException lands in the catch below,
			// as does failing to open a camera held by another app.
			camera = Camera.open();
			parameters = camera.getParameters();
			// Each getSupported call may return null when that setting is not supported, and that
			// null is kept as is.
			flashModes = parameters.getSupportedFlashModes();
			focusMode = parameters.getSupportedFocusModes();
			previewMode = parameters.getSupportedPreviewFormats();

			whitebalanceMode = parameters.getSupportedWhiteBalance();
			antibandingMode = parameters.getSupportedAntibanding();
			coloreffectMode = parameters.getSupportedColorEffects();

			// Only the lists are needed, so the camera is released before onCreate returns,
			// leaving it free for other apps.
			camera.release();
			camera = null;
		}catch (RuntimeException ex) {
			// On failure, lists assigned before the throw keep their values and the later ones
			// remain null.
			Log.i("test","pas de caméra");
		}
	}

	public void onClick(View view) {
		if(view==send){

			Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
			emailIntent.setType("text/plain");
			// EXTRA_EMAIL expects a String array, even for one recipient.
			String[] recipients = {"support@contact.example"};
			emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,  recipients);
			// Below, String.valueOf turns a null list into the text null and a list into its
			// bracketed form, for example [off, torch].
			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Flashlight call bug");

			//Les listes peuvent être nulles (pas de caméra ou mode non supporté)
			emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, 
					emailtext.getText() +
					"\n\ndevice : " + sys_device + 
					"\nversion : " + sys_version + 
					"\nmodel : " + sys_model + 
					"\nbrand : " + sys_brand +
					"\nflash modes : " + String.valueOf(flashModes) +
					"\nfocus mode : " + String.valueOf(focusMode) +
					"\npreview mode : " + String.valueOf(previewMode) +
					"\nwhitebalance mode : " + String.valueOf(whitebalanceMode) +
					"\nantibanding mode : " + String.valueOf(antibandingMode) +
					"\ncolor effect mode : " + String.valueOf(coloreffectMode) +
					"\nmanufacturer : " + android.os.Build.MANUFACTURER);

			// A fixed file path is attached as the stream; it is not checked here, so the mail app
			// receives it whether or not it exists.
			emailIntent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.parse("file:///sdcard/flashlightcall.log"));
			startActivity(Intent.createChooser(emailIntent, "Send mail..."));
			// Finishing right after launching the chooser means that returning from the mail app
			// skips this form.
			finish();  
		}
		if(view==cancel){
			finish();
		}
	}
}
