/*
 * Tests the notification activity. On creation it must stop ServicesNotification and finish, and
 * for the GMAIL action it must also start the mail conversation list.
 */
package com.cyvidex.flashcallPro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.cyvidex.flashcallPro.Services.ServicesNotification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds and creates the activity with the given ACTION extra, or with none when passed null.
     * It asserts what every case shares: the service was stopped and the activity is finishing.
     */
    private notification open(String action) {
        Intent intent = new Intent(app, notification.class);
        if (action != null) intent.putExtra("ACTION", action);
        notification screen = Robolectric.buildActivity(notification.class, intent).create().get();
        assertEquals(ServicesNotification.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertTrue(screen.isFinishing());
        return screen;
    }

    @Test
    public void gmailOpensTheConversationList() {
        Intent mail = shadowOf(open("GMAIL")).getNextStartedActivity();
        assertEquals("com.google.android.gm.ConversationListActivity", mail.getComponent().getClassName());
    }

    @Test
    public void unknownOrMissingActionOnlyFinishes() {
        // Both an unrecognised action and a missing extra must end with no activity started.
        assertNull(shadowOf(open("UNKNOWN")).getNextStartedActivity());
        assertNull(shadowOf(open(null)).getNextStartedActivity());
    }
}
