/*
 * Tests the SMS and MMS receivers. Each incoming message is expected to start a notification
 * service titled SMS or MMS and, when flashing is on, the torch with ACTION 3. An SMS goes through
 * sendBroadcast with its pdus extra, while the MMS push is handed straight to the receiver found
 * for it.
 */
package com.cyvidex.flashcallPro.Receiver;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.cyvidex.flashcallPro.Started;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/** ReceiverSms and ReceiverMms, reached through the manifest's filters. */
@RunWith(RobolectricTestRunner.class)
public class ReceiverMessagesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private List<String> receive(Intent intent) {
        // Idling delivers the broadcast and everything it posts before the started services are
        // read.
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
        return Started.services();
    }

    private static Intent sms(Object[] pdus) {
        return new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", pdus);
    }

    @Test
    public void smsOfTwoPartsFlashesAndNotifiesOnce() {
        // Two pdus make up one message, so one notification and one torch start are expected, not
        // one per part.
        assertEquals(asList("ServicesNotification SMS", "ServicesTorch 3"),
                receive(sms(new Object[] {new byte[] {0}, new byte[] {0}})));
    }

    @Test
    public void smsWithoutFlashOrPdusStartsNoFlash() {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("sms", false).commit();
        // With the sms preference off, the notification still starts but the torch does not.
        assertEquals(asList("ServicesNotification SMS"), receive(sms(new Object[] {new byte[] {0}})));
        // An intent with no pdus extra starts nothing at all, not even the notification.
        assertEquals(emptyList(), receive(new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("format", "3gpp")));
    }

    private static final Intent PUSH = new Intent("android.provider.Telephony.WAP_PUSH_RECEIVED")
            .setType("application/vnd.wap.mms-message")
            .putExtra("data", new byte[] {(byte) 0x8c, (byte) 0x82});

    /** Robolectric registers the manifest's filter without its mimeType, so a typed push matches
     * no receiver in sendBroadcast: this hands it to the receiver the filter names. */
    private List<String> receiveMms() {
        // The first receiver registered for the push must be ReceiverMms; onReceive is then called
        // on it directly with the app context.
        BroadcastReceiver receiver = shadowOf(app).getReceiversForIntent(PUSH).get(0);
        assertTrue(receiver instanceof ReceiverMms);
        receiver.onReceive(app, PUSH);
        shadowOf(Looper.getMainLooper()).idle();
        return Started.services();
    }

    @Test
    public void mmsPushFlashesAndNotifies() {
        assertEquals(asList("ServicesNotification MMS", "ServicesTorch 3"), receiveMms());
    }

    @Test
    public void repeatedMessagesKeepOneSensorListenerEach() {
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        receive(sms(new Object[] {new byte[] {0}}));
        receive(sms(new Object[] {new byte[] {0}}));
        receiveMms();
        receiveMms();
        // Two SMS and two MMS deliveries must leave two sensor listeners, one for each receiver
        // type rather than one for each message.
        assertEquals(2, sensors.getListeners().size());
    }
}
