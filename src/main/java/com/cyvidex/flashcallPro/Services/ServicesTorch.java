/*
 * Drives the camera flash LED according to the integer "ACTION" extra of each start command. The
 * modes are off and stop, steady on, a repeating single flash, one burst of four flashes, or
 * repeating bursts. onCreate acquires the camera through CameraDevice and adds a 1×1 system
 * overlay; once the overlay's SurfaceView has a surface, SurfaceKeeper hands it to the camera as
 * the preview display. The two repeating modes are Runnables that re-post themselves on their own
 * Handler after speed milliseconds, read from the "speed" preference. mSurfaceLock is shared by
 * the flash code and the preview setup, and onDestroy switches the LED off, releases the camera,
 * removes the overlay and cancels both loops.
 */
package com.cyvidex.flashcallPro.Services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.cyvidex.flashcallPro.R;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class ServicesTorch extends Service {
    private static final String TAG = "flashlight call";

    /**
     * Controls
     */
    private Handler handler = new Handler();
    /**
     * Both handlers are created on the thread that constructs the service, so the loop runnables,
     * and the sleeps inside them, run on that thread.
     */
    private Handler handler2 = new Handler();
    /**
     * Holds the delay between loop iterations in milliseconds. It is static, so every instance
     * shares the value last read in onStartCommand.
     */
    private static int speed;

    /**
     * Surface
     */
    private SurfaceView mSurfaceView;
    private SurfaceHolder mHolder;
    
    private LinearLayout mOverlay;
    private CameraDevice mCameraDevice;

    /**
     * Guards LED toggling and preview setup, and the condition is signalled once a surface holder
     * has been stored in mHolder.
     */
    private final Lock mSurfaceLock = new ReentrantLock();
    private final Condition mSurfaceHolderIsSet = mSurfaceLock.newCondition();

	private static int ACTION = 0;
	
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.v(TAG, "onCreate: TorchService starting");
        
        mCameraDevice = new CameraDevice();
        mCameraDevice.acquireCamera();

        // A new instance starts with mOverlay null, and onDestroy resets it to null after removing
        // the view.
        assert mOverlay == null;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
        		// as small as possible but must be non-zero
        		1,1,
        		WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY,
        		// don't get key events, and don't prevent lower views from getting them
        		WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | 
        		WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
        		PixelFormat.TRANSLUCENT
        );
        params.gravity = Gravity.BOTTOM;
        mOverlay = (LinearLayout) ((LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.overlay, null);
        mSurfaceView = (SurfaceView) mOverlay.findViewById(R.id.surfaceview);

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        wm.addView(mOverlay, params);
        
        SurfaceHolder holder = mSurfaceView.getHolder();
        // The surface is created after the view is attached, so preview setup happens in the
        // SurfaceKeeper callback rather than here.
        holder.addCallback(new SurfaceKeeper());
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        
       
    }
    
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.v(TAG, "onStartCommand");
		
		final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// The value is read again on every start command, so a changed setting applies from the
		// next command; it must parse as an integer, or parseInt throws.
		speed = Integer.parseInt(preferences.getString("speed", "250"));
		
		// A null intent, as on a sticky restart, counts as ACTION 0.
		ACTION = intent == null ? 0 : intent.getIntExtra("ACTION", 0); // 0 = stop, 1 = continuous light, 2 = repeated flash, 3 = single burst, 4 = repeated bursts
		Log.v(TAG, "ACTION : "+ACTION);
		
		switch(ACTION){
			case 0:
				mCameraDevice.toggleCameraLED(false);
				handler.removeCallbacks(timedTask); 
				handler2.removeCallbacks(timedTask2);
				stopSelf();
				break;
			case 1:
				// A running flash or burst loop would switch the steady light off again.
				handler.removeCallbacks(timedTask);
				handler2.removeCallbacks(timedTask2);
				mCameraDevice.toggleCameraLED(true);
				break;
			case 2:
				// Both loops are cleared first, so a repeated command or the burst mode adds no
				// second loop.
				handler.removeCallbacks(timedTask);
				handler2.removeCallbacks(timedTask2);
				handler.post(timedTask); 
				break;
			case 3:
				// Four on/off pairs of 10 ms each take about 80 ms and run within this call;
				// unlike the other modes, this one leaves any running loop as it is.
				mSurfaceLock.lock();
				for (int i = 0;i<=3;i++){
					mCameraDevice.toggleCameraLED(true);
					SystemClock.sleep(10);
					mCameraDevice.toggleCameraLED(false);
					SystemClock.sleep(10);
				}
				mSurfaceLock.unlock();
				break;
			case 4:
				// Cancels the single-flash loop so that only the burst loop runs.
				handler.removeCallbacks(timedTask);
				handler2.removeCallbacks(timedTask2);
				handler2.post(timedTask2);
				break;
			default: 
				break;
		}
		     
		return super.onStartCommand(intent, flags, startId);
	}
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.v(TAG, "onDestroy: TorchService destroyed");
        
        // Mode 1 leaves the LED lit, so it is switched off before the camera is released.
        if (mCameraDevice.isFlashlightOn()) {
            Log.w(TAG, "Flashlight still on");
            if (!mCameraDevice.toggleCameraLED(false)) {
                Log.e(TAG, "Cannot toggle camera LED");
            }
        }
        
        mCameraDevice.releaseCamera();
        mCameraDevice = null;
        
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        wm.removeView(mOverlay);
        mOverlay = null;
        
        mSurfaceView = null;
        // Drops any pending loop iteration, which would otherwise call into mCameraDevice after it
        // was set to null.
        handler.removeCallbacks(timedTask);
        handler2.removeCallbacks(timedTask2);
    }
    
    private Runnable timedTask = new Runnable() {
        public void run() {   
            	// Each cycle is a 10 ms flash followed by a delay of speed, so with the default
            	// 250 the flashes start about 260 ms apart.
            	mSurfaceLock.lock();
	            	mCameraDevice.toggleCameraLED(true);
	            	SystemClock.sleep(10);
	            	mCameraDevice.toggleCameraLED(false);
            	mSurfaceLock.unlock();
        		handler.postDelayed(timedTask, speed);
        }
    };
    
    private Runnable timedTask2 = new Runnable() {
        public void run() {   
        	mSurfaceLock.lock();
        		// i runs from 0 to 3, so each burst is four 10 ms flashes with 10 ms gaps, about
        		// 80 ms. Then speed ms pass before the next burst, so with 250 a burst starts
        		// about every 330 ms.
        		for (int i = 0;i<=3;i++){
	            	mCameraDevice.toggleCameraLED(true);
	            	SystemClock.sleep(10);
	            	mCameraDevice.toggleCameraLED(false);
	            	SystemClock.sleep(10);
        		}
        		
        	mSurfaceLock.unlock();
        	handler2.postDelayed(timedTask2, speed);
        }
    };
    
    
    private class SurfaceKeeper implements SurfaceHolder.Callback {

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            Log.v(TAG, "(overlay) surfaceChanged");
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            Log.v(TAG, "(overlay) surfaceDestroyed");
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            Log.v(TAG, "(overlay) surfaceCreated");
            
            // onDestroy sets mCameraDevice to null, so a surface created after that is ignored.
            if (mCameraDevice == null) {
                Log.w(TAG, "surfaceCreated: Camera device has not been instantiated");
                return;
            }

            // The lock is held while the preview starts, so flash code taking the same lock cannot
            // toggle the LED mid-setup. The finally block releases it even if the camera call
            // throws.
            mSurfaceLock.lock();
            try {
                mHolder = holder;
                mCameraDevice.setPreviewDisplayAndStartPreview(holder);
                mSurfaceHolderIsSet.signalAll();
            } finally {
                mSurfaceLock.unlock();
            }
        }
    }
}
