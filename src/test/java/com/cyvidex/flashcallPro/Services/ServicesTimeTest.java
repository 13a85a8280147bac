/*
 * Tests ServicesTime. Created with start and stop times in its preferences, it schedules two daily
 * repeating alarms that open ReceiverAlarm with START and STOP, and it releases its wake lock on
 * destroy. A boot broadcast starts it by its action name.
 */
package com.cyvidex.flashcallPro.Services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.cyvidex.flashcallPro.Receiver.ReceiverAlarm;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class ServicesTimeTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Checks one scheduled alarm: its trigger, read in the local calendar, falls on the given hour
     * and minute, it repeats every day, and its pending intent targets ReceiverAlarm with the
     * given ACTION.
     */
    private static void assertAlarm(ScheduledAlarm alarm, int hour, int minute, String action) {
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(hour, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(minute, at.get(Calendar.MINUTE));
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Intent opened = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(ReceiverAlarm.class.getName(), opened.getComponent().getClassName());
        assertEquals(action, opened.getStringExtra("ACTION"));
    }

    @Test
    public void schedulesDailyStartAndStopAlarmsAndReleasesTheWakeLockOnDestroy() {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("preferences_start_time", "7:05")
                .putString("preferences_stop_time", "22:30").commit();
        ServiceController<ServicesTime> service = Robolectric.buildService(ServicesTime.class).create();

        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        List<ScheduledAlarm> scheduled = new ArrayList<>(shadowOf(alarms).getScheduledAlarms());
        assertEquals(2, scheduled.size());
        // The shadow's own ordering is not relied on; the alarms are sorted by trigger time before
        // START and STOP are matched.
        scheduled.sort(Comparator.comparingLong(ScheduledAlarm::getTriggerAtMs));
        assertAlarm(scheduled.get(0), 7, 5, "START");
        assertAlarm(scheduled.get(1), 22, 30, "STOP");

        service.destroy();
        // The latest wake lock created must no longer be held once the service is destroyed.
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void bootStartsServicesTime() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(app.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        // The boot receiver starts the service by an action string rather than a class, so the
        // package manager must resolve that action to ServicesTime.
        assertEquals("com.cyvidex.flashcallPro.ServicesTime", started.getAction());
        assertEquals(ServicesTime.class.getName(),
                app.getPackageManager().resolveService(started, 0).serviceInfo.name);
    }
}
