/*
 * Tests ServicesTorch through the camera's flash mode. ACTION 1 holds the LED on, 0 turns it off
 * and stops the service, and a null restart intent does the same; 2, 3 and 4 repeat bursts of
 * torch settings. A counting camera shadow tallies the torch settings, so flashesAfter can report
 * how many happened within a span of looper time.
 */
package com.cyvidex.flashcallPro.Services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
public class ServicesTorchTest {

    private static Intent action(int action) {
        return new Intent(RuntimeEnvironment.getApplication(), ServicesTorch.class).putExtra("ACTION", action);
    }

    private static String flashMode() {
        // Opening the camera here reads back the flash mode the service last set on the shadowed
        // camera.
        return Camera.open().getParameters().getFlashMode();
    }

    @Test
    public void steadyLightThenOffTurnsTheCameraFlashModeAndStops() {
        ServiceController<ServicesTorch> torch = Robolectric.buildService(ServicesTorch.class, action(1))
                .create().startCommand(0, 1);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, flashMode());

        torch.withIntent(action(0)).startCommand(0, 2);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, flashMode());
        assertTrue(shadowOf(torch.get()).isStoppedBySelf());
    }

    @Test
    public void stickyRestartWithoutIntentTurnsOffAndStops() {
        ServicesTorch torch = Robolectric.buildService(ServicesTorch.class).create().get();
        torch.onStartCommand(null, 0, 1);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, flashMode());
        assertTrue(shadowOf(torch).isStoppedBySelf());
    }

    /** Counts each time the LED is set to torch. */
    @Implements(Camera.class)
    public static class CountingCamera extends ShadowCamera {
        /**
         * The count is static so it holds across camera instances; flashesAfter resets it after
         * each read.
         */
        static int flashes;

        @Implementation
        @Override
        protected void setParameters(Camera.Parameters parameters) {
            // Only torch settings are counted, and the count is taken before delegating, so
            // setting the mode to off never adds to it.
            if (Camera.Parameters.FLASH_MODE_TORCH.equals(parameters.getFlashMode())) flashes++;
            super.setParameters(parameters);
        }
    }

    private static int flashesAfter(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
        int flashes = CountingCamera.flashes;
        CountingCamera.flashes = 0;
        return flashes;
    }

    @Test
    @Config(shadows = CountingCamera.class)
    public void flashModesRepeatEverySpeedUntilStopped() {
        ServiceController<ServicesTorch> torch = Robolectric.buildService(ServicesTorch.class, action(2))
                .create().startCommand(0, 1);
        // Mode 2 gives one torch setting at once and one more within the next 250 ms.
        assertEquals(1, flashesAfter(Duration.ZERO));
        assertEquals(1, flashesAfter(Duration.ofMillis(250)));

        torch.withIntent(action(0)).startCommand(0, 2);
        torch.withIntent(action(4)).startCommand(0, 3);
        // Mode 4 gives four settings at once and four more within the next 250 ms.
        assertEquals(4, flashesAfter(Duration.ZERO));
        assertEquals(4, flashesAfter(Duration.ofMillis(250)));

        torch.withIntent(action(0)).startCommand(0, 4);
        torch.withIntent(action(3)).startCommand(0, 5);
        // Mode 3 gives four torch settings over five seconds.
        assertEquals(4, flashesAfter(Duration.ofSeconds(5)));

        torch.withIntent(action(0)).startCommand(0, 6);
        // After ACTION 0, no further flashes happen and the service has stopped itself.
        assertEquals(0, flashesAfter(Duration.ofSeconds(5)));
        assertTrue(shadowOf(torch.get()).isStoppedBySelf());
    }
}
