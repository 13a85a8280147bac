/*
 * Robolectric tests of the Email activity. One test fills in the report text, sends it, and
 * unwraps the chooser to check the mail intent's recipient, body and device details. The other
 * cancels and expects nothing to be started.
 */
package com.cyvidex.flashcallPro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Build;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EmailTest {

    @Test
    public void sendOpensAMailChooserWithTheReportAndFinishes() {
        // The camera is opened, given off and torch as its supported flash modes, and released
        // before the activity is built, so the report must list exactly those modes.
        Camera camera = Camera.open();
        Camera.Parameters parameters = camera.getParameters();
        shadowOf(parameters).setSupportedFlashModes("off", "torch");
        camera.setParameters(parameters);
        camera.release();

        Email email = Robolectric.buildActivity(Email.class).setup().get();
        // Each device field must show the matching Build constant once the activity has been set
        // up.
        assertEquals(Build.MODEL, ((TextView) email.findViewById(R.id.model)).getText().toString());
        assertEquals(Build.VERSION.RELEASE, ((TextView) email.findViewById(R.id.version)).getText().toString());
        assertEquals(Build.BRAND, ((TextView) email.findViewById(R.id.brand)).getText().toString());
        assertEquals(Build.DEVICE, ((TextView) email.findViewById(R.id.device)).getText().toString());

        ((EditText) email.findViewById(R.id.emailtext)).setText("the LED stays dark");
        email.findViewById(R.id.emailsendbutton).performClick();

        Intent chooser = shadowOf(email).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The mail intent travels inside the chooser's EXTRA_INTENT, so it is checked there rather
        // than as the started intent.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[] {"support@contact.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        String text = mail.getStringExtra(Intent.EXTRA_TEXT);
        // The typed text opens the body, and the device and flash-mode lines follow it; the modes
        // appear in list form, taken from the camera set-up above.
        assertTrue(text.startsWith("the LED stays dark"));
        assertTrue(text.contains("device : " + Build.DEVICE));
        assertTrue(text.contains("flash modes : [off, torch]"));
        assertTrue(email.isFinishing());
    }

    @Test
    public void cancelFinishesWithoutSending() {
        Email email = Robolectric.buildActivity(Email.class).setup().get();
        email.findViewById(R.id.cancelbutton).performClick();
        assertTrue(email.isFinishing());
        assertNull(shadowOf(email).getNextStartedActivity());
    }
}
