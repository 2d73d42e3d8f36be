/*
 * Registers for accelerometer readings when created and unregisters when destroyed, keeping the
 * previous reading between callbacks. Each reading is compared axis by axis with the one before,
 * and a large enough sum of differences opens the main screen in a new task and stops the service,
 * which then removes the listener. Binding is not offered.
 */
package app.lock.donttouch.my.phone;

import android.app.Service;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.IBinder;

/**
 * Runs while the alarm is armed. When an accelerometer reading differs from the one before by
 * more than THRESHOLD (m/s², summed over the axes), it opens MainActivity, which raises the alarm.
 */
public class PlayService extends Service implements SensorEventListener {
    static final float THRESHOLD = 1.5f;
    SensorManager sensorManager;
    float[] last;

    @Override
    public void onCreate() {
        super.onCreate();
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        sensorManager.registerListener(this,
                sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] v = event.values;
        // The first reading only seeds last. For example, 0,0,9.8 then 0.3,0.2,9.6 differ by 0.7
        // and are ignored; 4,1,8 then differs by 3.7+0.8+1.6=6.1 and triggers.
        if (last != null && Math.abs(v[0] - last[0]) + Math.abs(v[1] - last[1])
                + Math.abs(v[2] - last[2]) > THRESHOLD) {
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            stopSelf();
        }
        // The clone keeps this reading intact in last even if the event's array changes
        // afterwards.
        last = v.clone();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onDestroy() {
        sensorManager.unregisterListener(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
