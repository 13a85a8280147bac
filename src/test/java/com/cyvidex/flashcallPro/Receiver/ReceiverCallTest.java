/*
 * Tests the phone-state path. A PHONE_STATE broadcast starts the torch service and sets up
 * call-state handling; each test then drives the shadowed call state and checks what starts. The
 * expected strings pair a service with its ACTION or title, such as ServicesTorch 2 on ringing and
 * ServicesNotification Appel on a missed call.
 */
package com.cyvidex.flashcallPro.Receiver;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import com.cyvidex.flashcallPro.Started;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class ReceiverCallTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);

    /** Delivers the phone-state broadcast; what it starts at once is the torch without ACTION. */
    private void broadcast() {
        // Idling delivers the broadcast and runs whatever it posts before the starts are read.
        app.sendBroadcast(new Intent("android.intent.action.PHONE_STATE"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(asList("ServicesTorch"), Started.services());
    }

    /** Rings, lets the polling loop run a few rounds, and gives what it started. */
    private List<String> ring() {
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "0600000000");
        // Single tasks let the polling loop run five rounds. One torch start is still expected, so
        // the loop must not restart the flash on each round.
        for (int i = 0; i < 5; i++) shadowOf(Looper.getMainLooper()).runOneTask();
        return Started.services();
    }

    private List<String> state(int state) {
        shadowOf(telephony).setCallState(state, "0600000000");
        return Started.services();
    }

    @Test
    public void ringFlashesOnceAndMissedCallNotifies() {
        broadcast();
        assertEquals(asList("ServicesTorch 2"), ring());
        // Ringing followed by idle counts as a missed call: a notification titled Appel, then the
        // torch switched off with 0.
        assertEquals(asList("ServicesNotification Appel", "ServicesTorch 0"), state(TelephonyManager.CALL_STATE_IDLE));
    }

    @Test
    public void answeredCallTurnsTheTorchOff() {
        broadcast();
        ring();
        // Answering starts nothing; the torch goes off only once the call is idle.
        assertEquals(emptyList(), state(TelephonyManager.CALL_STATE_OFFHOOK));
        assertEquals(asList("ServicesTorch 0"), state(TelephonyManager.CALL_STATE_IDLE));
    }

    @Test
    public void noFlashWhenTheRulesForbidIt() {
        // Mode 4 with a normal ringer, and then mode 1 while docked, must each prevent the flash.
        // The idle state closes each call before the next broadcast.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("mode", "4").commit();
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        broadcast();
        assertEquals(emptyList(), ring());
        state(TelephonyManager.CALL_STATE_IDLE);

        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("mode", "1").putBoolean("docking", true).commit();
        broadcast();
        assertEquals(emptyList(), ring());
        state(TelephonyManager.CALL_STATE_IDLE);
    }

    @Test
    public void deactivatedAppIgnoresTheCall() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("activated", false).commit();
        // The broadcast still starts the torch service, as broadcast() asserts, but neither the
        // ring nor the idle state starts anything.
        broadcast();
        assertEquals(emptyList(), ring());
        assertEquals(emptyList(), state(TelephonyManager.CALL_STATE_IDLE));
    }

    @Test
    public void laterBroadcastsAddNoSecondListener() {
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        // With an accelerometer present, two broadcasts must leave exactly one sensor listener,
        // and the ring still flashes once.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("ecran_facedown", false).commit();
        broadcast();
        broadcast();
        assertEquals(1, sensors.getListeners().size());
        assertEquals(asList("ServicesTorch 2"), ring());
        state(TelephonyManager.CALL_STATE_IDLE);
    }

    @Test
    public void switchingOffSilencesTheListenerOfAnEarlierCall() {
        broadcast();
        ring();
        state(TelephonyManager.CALL_STATE_IDLE);
        // After deactivation, the listener from the earlier call must not flash on the new ring,
        // yet the final idle still switches the torch off.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("activated", false).commit();
        broadcast();
        assertEquals(emptyList(), ring());
        assertEquals(asList("ServicesTorch 0"), state(TelephonyManager.CALL_STATE_IDLE));
    }
}
