package com.cyvidex.flashcallPro.Services;

import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Owns the camera for ServicesTorch and switches its LED through the flash mode of the camera's
 * parameters.
 */
public class CameraDevice {
    private static final String TAG = "flashlight call";

    private Camera mCamera;
    private boolean mFlashlightOn;

    public void acquireCamera() {
        try {
            mCamera = Camera.open();
        } catch (RuntimeException e) {
            Log.e(TAG, "acquireCamera: cannot open the camera", e);
        }
    }

    /**
     * Sets the flash mode to torch or off; gives false when no camera is held.
     */
    public boolean toggleCameraLED(boolean on) {
        if (mCamera == null) {
            return false;
        }
        Camera.Parameters parameters = mCamera.getParameters();
        parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH
                : Camera.Parameters.FLASH_MODE_OFF);
        mCamera.setParameters(parameters);
        mFlashlightOn = on;
        return true;
    }

    public boolean isFlashlightOn() {
        return mFlashlightOn;
    }

    public void setPreviewDisplayAndStartPreview(SurfaceHolder holder) {
        if (mCamera == null) {
            return;
        }
        try {
            mCamera.setPreviewDisplay(holder);
        } catch (IOException e) {
            Log.e(TAG, "setPreviewDisplay failed", e);
        }
        mCamera.startPreview();
    }

    public void releaseCamera() {
        if (mCamera == null) {
            return;
        }
        mCamera.stopPreview();
        mCamera.release();
        mCamera = null;
    }
}
