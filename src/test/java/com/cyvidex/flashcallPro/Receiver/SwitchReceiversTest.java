/*
 * Tests the three ways the app is switched on and off. ReceiverAlarm, built as an activity, writes
 * activated from its START or STOP action and finishes. Dock events write docking, and the widget
 * broadcast writes activated from its activated extra.
 */
package com.cyvidex.flashcallPro.Receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** ReceiverAlarm, ReceiverDocking and ReceiverWidget: what switches the app on and off. */
@RunWith(RobolectricTestRunner.class)
public class SwitchReceiversTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    private void broadcast(Intent intent) {
        app.sendBroadcast(intent);
        shadowOf(app.getMainLooper()).idle();
    }

    private boolean alarm(String action) {
        Intent intent = new Intent(app, ReceiverAlarm.class).putExtra("ACTION", action);
        assertTrue(Robolectric.buildActivity(ReceiverAlarm.class, intent).create().get().isFinishing());
        // The default is true, so the STOP case passes only if false was actually written.
        return prefs.getBoolean("activated", true);
    }

    @Test
    public void alarmStartAndStopSetActivated() {
        assertEquals(false, alarm("STOP"));
        assertEquals(true, alarm("START"));
    }

    private boolean dock(int state) {
        broadcast(new Intent(Intent.ACTION_DOCK_EVENT).putExtra(Intent.EXTRA_DOCK_STATE, state));
        // The default is false, so true can only come from the receiver.
        return prefs.getBoolean("docking", false);
    }

    @Test
    public void dockEventsSetDocking() {
        // Desk and car docks both count as docked; undocking clears the flag.
        assertEquals(true, dock(Intent.EXTRA_DOCK_STATE_DESK));
        assertEquals(false, dock(Intent.EXTRA_DOCK_STATE_UNDOCKED));
        assertEquals(true, dock(Intent.EXTRA_DOCK_STATE_CAR));
    }

    @Test
    public void widgetSwitchesOffOnOrLeavesAsIs() {
        Intent widget = new Intent("com.cyvidex.flashcallPro.ReceiverWidget");
        broadcast(new Intent(widget).putExtra("activated", 0));
        assertEquals(false, prefs.getBoolean("activated", true));
        // A widget broadcast without the extra must leave the stored value unchanged, so it is
        // still false here.
        broadcast(new Intent(widget));
        assertEquals(false, prefs.getBoolean("activated", true));
        broadcast(new Intent(widget).putExtra("activated", 1));
        // The default here is false, so true must have been written from the extra value 1.
        assertEquals(true, prefs.getBoolean("activated", false));
    }
}
