/*
 * Passes accelerometer x and y readings to the shared static controller as tilt. The controller
 * must exist whenever this listener is registered, because onSensorChanged uses it without a null
 * check.
 */
package com.melverio.turbo;

import android.hardware.SensorListener;
import android.hardware.SensorManager;

class SensorHandler implements SensorListener {
    final CrazyStartActivity activity;
    
    SensorHandler(CrazyStartActivity activity) {
        this.activity = activity;
    }
    
    public void onAccuracyChanged(int sensor, int accuracy) {
        // do nothing
    }
    
    public void onSensorChanged(int sensor, float[] values) {
        float y = values[SensorManager.DATA_Y];
        float x = values[SensorManager.DATA_X];
        
        CrazyStartActivity.controller.updateTilt(x, y);
    }
}
