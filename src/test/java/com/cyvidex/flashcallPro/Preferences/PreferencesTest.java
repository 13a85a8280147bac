/*
 * Tests the Preferences screen: it must list every key below, and its face-down option depends on
 * whether an accelerometer is present.
 */
package com.cyvidex.flashcallPro.Preferences;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.preference.CheckBoxPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

    @Test
    public void opensWithEveryKeyAndDisablesFaceDownWithoutAccelerometer() {
        Preferences screen = Robolectric.buildActivity(Preferences.class).setup().get();
        // Each key doubles as the assertion message, so a failure names the missing preference.
        for (String key : new String[] {"activated", "time", "Battery_use", "ecran_facedown", "call",
                "sms", "mms", "service", "notificon", "open_auto", "mode", "speed", "sleep_notif",
                "speed_service", "preferences_start_time", "preferences_stop_time"}) {
            assertNotNull(key, screen.findPreference(key));
        }
        CheckBoxPreference facedown = (CheckBoxPreference) screen.findPreference("ecran_facedown");
        // With no accelerometer registered in the shadowed sensor manager, face-down must be both
        // unchecked and disabled.
        assertFalse(facedown.isChecked());
        assertFalse(facedown.isEnabled());
    }

    @Test
    public void keepsFaceDownWithAccelerometer() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE);
        // The accelerometer is added before the activity is built, so it is already in place while
        // the screen sets up; with it present, face-down is checked and enabled.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        Preferences screen = Robolectric.buildActivity(Preferences.class).setup().get();
        CheckBoxPreference facedown = (CheckBoxPreference) screen.findPreference("ecran_facedown");
        assertTrue(facedown.isChecked());
        assertTrue(facedown.isEnabled());
    }
}
