/*
 * Shows a rating dialog with no title, using the rate layout. When it is created, its two buttons
 * get click listeners: one opens the app's store listing through a view intent and then dismisses
 * the dialog, and the other only dismisses it.
 */
package com.cyvidex.flashcallPro;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

/**
 * Dialog asking for a rating; its rating button opens the store page, both buttons close it.
 */
public class DialogRate extends Dialog {

		public DialogRate(Context context, int theme) {
	        super(context, theme);
	        // Android requires window features to be requested before setContentView, so this call
	        // has to come first.
	        requestWindowFeature(Window.FEATURE_NO_TITLE);
	        setContentView(R.layout.rate);
		}
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        Button rate = (Button) findViewById(R.id.ButtonRating);
            rate.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                	Intent intent = new Intent(Intent.ACTION_VIEW);
                	// The market scheme is handled by an installed store app, and the package name
                	// is passed as the details id.
                	intent.setData(Uri.parse("market://details?id=com.cyvidex.flashcallPro"));
                	DialogRate.this.getContext().startActivity(intent);
                	DialogRate.this.dismiss();
                }
            });
	        Button no = (Button) findViewById(R.id.button_no);
            no.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                	DialogRate.this.dismiss();
                }
            });
		}
		
}
