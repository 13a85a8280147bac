/*
 * Tests ServicesNotification, started with message, title and splash extras. It posts a
 * notification that opens the notification activity, starts the torch once with ACTION 3, and
 * stops itself after the sleep_notif delay, counted from its latest start. On destroy it removes
 * the notification and turns the torch off, and a face-up accelerometer reading opens the
 * messaging app and stops the service.
 */
package com.cyvidex.flashcallPro.Services;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.cyvidex.flashcallPro.R;
import com.cyvidex.flashcallPro.Started;
import com.cyvidex.flashcallPro.notification;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class ServicesNotificationTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications =
            (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    private ServiceController<ServicesNotification> start(String title) {
        // Title and splash get the same value, so each test's single argument sets both.
        Intent intent = new Intent(app, ServicesNotification.class)
                .putExtra("message", "Nouveau").putExtra("title", title).putExtra("splash", title);
        ServiceController<ServicesNotification> service =
                Robolectric.buildService(ServicesNotification.class, intent).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        return service;
    }

    @Test
    public void smsNotificationRepeatsTheFlashAndIsCancelledOnDestroy() {
        ServiceController<ServicesNotification> service = start("SMS");
        Notification posted = shadowOf(notifications).getNotification(0);
        // The texts come from the SMS string resources, not from the message extra.
        assertEquals(app.getString(R.string.sms_notif_title), posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(app.getString(R.string.sms_notif_message), posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(notification.class.getName(), tap.getComponent().getClassName());
        assertEquals(asList("ServicesTorch 3"), Started.services());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertEquals(asList("ServicesTorch 3"), Started.services());

        service.destroy();
        // Destroy cancels the notification and starts the torch with 0 to switch it off.
        assertEquals(0, shadowOf(notifications).size());
        assertEquals(asList("ServicesTorch 0"), Started.services());
    }

    @Test
    public void aSecondStartRestartsTheStopDelay() throws InterruptedException {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("ecran_facedown", false).putString("sleep_notif", "2").commit();
        ServiceController<ServicesNotification> service = start("SMS");
        Thread.sleep(1000);
        service.startCommand(0, 2);
        Thread.sleep(1500);
        // At 2.5 s after the first start but 1.5 s after the second, the service still runs. One
        // second later, 2.5 s after the second start, it has stopped, so the second start
        // restarted the delay.
        assertFalse(shadowOf(service.get()).isStoppedBySelf());
        Thread.sleep(1000);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void eachNotificationOpensWithItsOwnAction() {
        // The SMS run is destroyed first, so notification 0 read next is the one posted for GMAIL.
        start("SMS").destroy();
        start("GMAIL");
        Notification posted = shadowOf(notifications).getNotification(0);
        assertEquals("GMAIL", shadowOf(posted.contentIntent).getSavedIntent().getStringExtra("ACTION"));
    }

    @Test
    public void stickyRestartWithoutIntentStops() {
        ServicesNotification service = Robolectric.buildService(ServicesNotification.class).create().get();
        // A null intent is what a sticky restart delivers; the service must then stop itself.
        service.onStartCommand(null, 0, 1);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void turningFaceUpOpensTheSmsAppAndStops() {
        // A one-hour delay keeps the timed stop out of the way, so any stop seen must come from
        // the sensor event.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("sleep_notif", "3600").commit();
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.addSensor(accelerometer);
        start("SMS");
        // This read discards the starts made during start, so the last check sees only what the
        // sensor event caused.
        Started.services();

        sensors.sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[] {0f, 0f, 9.8f}).build());

        assertEquals("vnd.android-dir/mms-sms", shadowOf(app).getNextStartedActivity().getType());
        assertEquals(ServicesNotification.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(asList("ServicesTorch 0"), Started.services());
    }
}
