/*
 * An about screen: onCreate wires four buttons to this activity as their click listener, then puts
 * a localized text into a WebView and fades it in. onClick tells the buttons apart by comparing
 * the clicked view with the stored fields. Depending on the button, it opens a web page, the Email
 * bug-report activity, the app's store page, or a changelog dialog. The fields are only assigned
 * in onCreate, so clicks depend on it having run first.
 */
package com.cyvidex.flashcallPro;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;

public class About extends Activity implements View.OnClickListener {
    
	WebView mWebView;
	WebView mWebView2;
	WebView mWebView3;
	Button akira;
	Button rating;
	Button notify;
	Button changelog;
    
    /** Called when the activity is first created. */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
	    	setContentView(R.layout.apropos);
	
	notify = (Button) findViewById(R.id.notify);
	notify.setOnClickListener(this);
	
	akira = (Button) findViewById(R.id.button1);
	akira.setOnClickListener(this);
	rating = (Button) findViewById(R.id.ButtonRating);
	rating.setOnClickListener(this);
	changelog = (Button) findViewById(R.id.ButtonChangelog);
	changelog.setOnClickListener(this);

	mWebView = (WebView) findViewById(R.id.webView1);
	// The resource string is inserted raw into an HTML page with a UTF-8 meta tag, grey text and a
	// justified paragraph, so any markup inside the string is rendered as HTML.
	String text = "<html><meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\"><body style=\"color:#bdbebd;\"><p align=\"justify\">"+getString(R.string.txt_apropos)+"</p></body></html>";
	// The encoding is given explicitly as utf-8 so accented characters in the string display
	// correctly; about:blank serves as the history URL.
	mWebView.loadDataWithBaseURL(null, text, "text/html", "utf-8", "about:blank");

	// Fully transparent, letting the layout background show behind the text.
	mWebView.setBackgroundColor(Color.TRANSPARENT);
	
	//Animation du texte
	Animation animationFadeIn = AnimationUtils.loadAnimation(this, R.anim.alpha01);
	// This overrides whatever duration the alpha01 resource declares, so the fade always lasts
	// 2000 ms.
	animationFadeIn.setDuration(2000);
	mWebView.startAnimation(animationFadeIn);
    }
    
	public void onClick(View view) {
		// The views are compared by reference, which works because the listener is registered only
		// on these four buttons; at most one branch can match.
		if(view==akira){
			String url = "http://ext.maker-site.example/index.php?option=com_content&view=article&id=31&Itemid=271";
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(url));
			startActivity(i);
		}
		if(view==notify){
			 	Intent notify_dev = new Intent(getApplicationContext(), Email.class);
			 	startActivity(notify_dev);
		}
		if(view==rating){
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("market://details?id=com.cyvidex.flashcallPro"));
			startActivity(intent);
		}
		if(view==changelog){
			// The dialog's own OK button leads on to the rating dialog, so this click starts a
			// two-step chain.
			Dialog dialogchangelog = new DialogChangelog(this,R.style.FullHeightDialog);
			dialogchangelog.show();	
		}
	}
}
