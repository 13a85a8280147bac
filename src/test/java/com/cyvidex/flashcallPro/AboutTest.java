/*
 * Robolectric test that builds the About activity and checks it from start to finish. Its web view
 * must have been loaded with the about text. Each of four buttons, pressed in turn, must either
 * start the expected activity or show the changelog dialog.
 */
package com.cyvidex.flashcallPro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @Test
    public void showsTheTextAndEachButtonOpensItsPage() {
        About about = Robolectric.buildActivity(About.class).setup().get();
        WebView text = about.findViewById(R.id.webView1);
        // getLastLoadDataWithBaseURL holds the data from the latest loadDataWithBaseURL call, so
        // the text must reach the WebView through that method for this check to pass.
        assertTrue(shadowOf(text).getLastLoadDataWithBaseURL().data
                .contains(about.getString(R.string.txt_apropos)));

        about.findViewById(R.id.button1).performClick();
        // getNextStartedActivity hands out started intents in order, so each button is clicked and
        // then checked before the next click.
        Intent studio = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, studio.getAction());
        assertTrue(studio.getDataString().startsWith("http://ext.maker-site.example/"));

        about.findViewById(R.id.notify).performClick();
        assertEquals(Email.class.getName(),
                shadowOf(about).getNextStartedActivity().getComponent().getClassName());

        about.findViewById(R.id.ButtonRating).performClick();
        assertEquals("market://details?id=com.cyvidex.flashcallPro",
                shadowOf(about).getNextStartedActivity().getDataString());

        about.findViewById(R.id.ButtonChangelog).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogChangelog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
