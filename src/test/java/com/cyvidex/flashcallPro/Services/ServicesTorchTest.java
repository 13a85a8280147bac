package com.cyvidex.flashcallPro.Services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class ServicesTorchTest {

    private static Intent action(int action) {
        return new Intent(RuntimeEnvironment.getApplication(), ServicesTorch.class).putExtra("ACTION", action);
    }

    private static String flashMode() {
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
}
