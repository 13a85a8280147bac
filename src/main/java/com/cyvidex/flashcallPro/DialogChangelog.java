/*
 * Shows the changelog layout as an untitled dialog using the theme passed in. Its OK button
 * dismisses it and then opens a DialogRate with the same FullHeightDialog style, chaining the
 * changelog to the rating prompt.
 */
package com.cyvidex.flashcallPro;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

public class DialogChangelog extends Dialog {

		public DialogChangelog(Context context, int theme) {
	        super(context, theme);
	        // The feature request must come before setContentView; Android throws if window
	        // features are requested after content is added.
	        requestWindowFeature(Window.FEATURE_NO_TITLE);
	        setContentView(R.layout.changelog);
		}
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        Button btn = (Button) findViewById(R.id.OkButton);
            btn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                	DialogChangelog.this.dismiss();
                	// The dialog's context is reused so the rating dialog attaches to the same
                	// activity after this one is dismissed.
                	Dialog dialograte = new DialogRate(DialogChangelog.this.getContext(),R.style.FullHeightDialog);
        			dialograte.show();
                }
            });       
		}
		
}
