/*
 * Tests ServicesBattery: once created, it reacts to battery-changed broadcasts by switching
 * activated off at level 10 and back on at level 80.
 */
package com.cyvidex.flashcallPro.Services;

import static org.junit.Assert.assertFalse;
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

@RunWith(RobolectricTestRunner.class)
public class ServicesBatteryTest {

    @Test
    public void batteryLevelSwitchesTheAppAtTheThreshold() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // Creating the service must register it for the broadcasts sent below; the controller is
        // neither kept nor destroyed.
        Robolectric.buildService(ServicesBattery.class).create();

        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 10));
        shadowOf(app.getMainLooper()).idle();
        // Each check reads with the opposite default, so it fails if the preference was never
        // written.
        assertFalse(prefs.getBoolean("activated", true));

        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 80));
        shadowOf(app.getMainLooper()).idle();
        assertTrue(prefs.getBoolean("activated", false));
    }
}
