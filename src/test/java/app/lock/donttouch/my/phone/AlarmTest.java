/*
 * Robolectric tests for the armed side of the app: the countdown that arms it, the sensor service
 * that notices movement, the alarm screen it raises and the PIN that disarms it. Each test drives
 * the real activities and service, moving between screens with MainActivityTest.next, and checks
 * preferences, toasts, player states and started or stopped services. setUp stores PIN 1234 and
 * tone position 3 for every test.
 */
package app.lock.donttouch.my.phone;

import static app.lock.donttouch.my.phone.MainActivityTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AlarmTest {
    final Application app = RuntimeEnvironment.getApplication();
    SharedPreferences prefs;

    @Before
    public void setUp() {
        // Makes every media source open as a one-minute clip, so the siren player can prepare and
        // play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        prefs.edit().putString("pin", "1234").putInt("position", 3).commit();
        // Utils fields are static and outlive a single test, so alarmOn is reset here to keep one
        // test's alarm from leaking into the next.
        Utils.alarmOn = false;
    }

    /** The alarm screen as a moved phone raises it: armed, then MainActivity opened. */
    Close_act alarm() {
        prefs.edit().putBoolean("start_active", true).commit();
        // The test expects MainActivity, finding start_active true at launch, to start Close_act
        // straight away.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return next(main, Close_act.class);
    }

    @Test
    public void countdownCyclesColoursThenArms() {
        long start = SystemClock.uptimeMillis();
        // Robolectric's running animator moves the clock on frame by frame, so the countdown ends here.
        Counter_Activity counter = Robolectric.buildActivity(Counter_Activity.class).setup().get();
        assertTrue(SystemClock.uptimeMillis() - start >= 5000);
        // The layout gives relative no background: the colour animator sets it.
        assertTrue(counter.relative.getBackground() instanceof ColorDrawable);
        assertEquals(PlayService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(prefs.getBoolean("start_active", false));
        assertTrue(counter.isFinishing());
    }

    @Test
    public void movingThePhoneRaisesTheAlarm() {
        SensorManager sensors = (SensorManager) app.getSystemService(SensorManager.class);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        prefs.edit().putBoolean("start_active", true).commit();
        ServiceController<PlayService> service = Robolectric.buildService(PlayService.class).create().startCommand(0, 1);

        // Both readings stay under the threshold: the first only seeds the service, and the second
        // differs from it by 0.3+0.2+0.2=0.7.
        for (float[] reading : new float[][]{{0, 0, 9.8f}, {0.3f, 0.2f, 9.6f}}) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, reading).build());
        }
        assertNull("small jitter is no movement", shadowOf(app).getNextStartedActivity());

        // This reading differs from the last one by 3.7+0.8+1.6=6.1, well above 1.5, so the
        // service must open MainActivity and stop itself.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{4, 1, 8}).build());
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());

        // Replays the exact intent the service sent, so the armed main screen raises the alarm
        // with a looping siren.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, opened).setup().get();
        next(main, Close_act.class);
        assertTrue(Close_act.mp.isPlaying());
        assertTrue(Close_act.mp.isLooping());
    }

    @Test
    public void backOnAlarmScreenIsRefused() {
        Close_act alarm = alarm();
        // Back must neither close the alarm screen nor pass silently, and the expected toast text
        // is matched exactly, spelling included.
        alarm.onBackPressed();
        assertFalse(alarm.isFinishing());
        assertEquals("Envalid PIN", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onlyTheRightPinDisarms() {
        Close_act alarm = alarm();
        // The player is kept before disarming because the later check must read the END state from
        // this same object after release.
        MediaPlayer siren = Close_act.mp;
        alarm.findViewById(R.id.pin).performClick();
        PinActivity pin = next(alarm, PinActivity.class);
        EditText field = pin.findViewById(R.id.et_pin);

        // A wrong PIN must only toast, so the siren keeps playing and the alarm screen stays open.
        field.setText("9999");
        pin.findViewById(R.id.btn_ok).performClick();
        assertEquals("Wrong PIN", ShadowToast.getTextOfLatestToast());
        assertTrue(siren.isPlaying());
        assertFalse(alarm.isFinishing());

        field.setText("1234");
        pin.findViewById(R.id.btn_ok).performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(siren).getState());
        assertFalse(prefs.getBoolean("start_active", true));
        assertEquals(PlayService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertTrue(alarm.isFinishing());
        // item2 should carry the tone position 3 saved in setUp. With start_active now false, the
        // reopened main screen must start no further activity.
        MainActivity main = next(pin, MainActivity.class);
        assertEquals(1, main.getIntent().getFlags());
        assertEquals(3, main.getIntent().getIntExtra("item2", -1));
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
