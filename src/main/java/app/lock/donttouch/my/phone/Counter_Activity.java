/*
 * Five-second countdown that arms the alarm when it runs out. A CountDownTimer shows the whole
 * seconds left on each 100 ms tick, while a ValueAnimator cycles the background through codes. On
 * finish it starts PlayService and saves start_active as true in the default preferences, then
 * closes this screen. MainActivity reads start_active on its next create to open Close_act.
 * onDestroy cancels the timer, so leaving before the end saves nothing.
 */
package app.lock.donttouch.my.phone;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class Counter_Activity extends Activity {
    TextView tv_time;
    RelativeLayout relative;
    ValueAnimator colourAnimator;
    final Context context = this;
    SharedPreferences sharedPref;
    LinearLayout linearTime;
    CountDownTimer timer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_counter);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        tv_time = (TextView) findViewById(R.id.tv_time);
        relative=(RelativeLayout)findViewById(R.id.relative);
        linearTime=(LinearLayout) findViewById(R.id.linearTime);
        // ofInt interpolates between the raw int values of neighbouring entries in codes, and each
        // animated value is applied as the background colour.
        colourAnimator = ValueAnimator.ofInt(codes);


        getIntent().getIntExtra("item2", 0);
        timer = new CountDownTimer(5000, 100) {

            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onTick(long millisUntilFinished) {

                // Integer division floors the remaining time, so 4900 ms shows 4 and 900 ms shows
                // 0. The display runs from 4 down to 0 and never shows 5.
                tv_time.setText(""+millisUntilFinished/1000);
                linearTime.setVisibility(View.VISIBLE);
                colourAnimator.setTarget(relative);
                colourAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        relative.setBackgroundColor((Integer) animation.getAnimatedValue());
                    }
                });

                // The whole codes list is swept in 300 ms and then repeated without end.
                colourAnimator.setDuration(300);
                colourAnimator.setRepeatCount(ValueAnimator.INFINITE);
                colourAnimator.start();
            }

            @Override
            public void onFinish() {
                // start_active has to be stored before MainActivity is created again; commit
                // writes it synchronously, before finish closes this screen.
                startService(new Intent(getApplicationContext(), PlayService.class));
                sharedPref = PreferenceManager
                        .getDefaultSharedPreferences(getApplicationContext());
                SharedPreferences.Editor e = sharedPref.edit();
                e.putBoolean("start_active", true);
                e.commit();
                finish();
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        // Leaving the countdown, with Back for one, must not arm the alarm.
        timer.cancel();
        super.onDestroy();
    }

    /**
     * Colour ints for the background animation. The first is parsed from a hex string, and the
     * rest are given directly as packed signed ints.
     */
    static final int[] codes = new int[]{
            Color.parseColor("#fdbe57"), -984833, -332841, -16711681,
            -8388652, -983041, -657956,
            -6972, -16777216, -5171, -16776961,
            -7722014, -5952982, -2180985,
            -10510688, -8388864, -2987746, -32944,
            -10185235, -1828, -2354116, -16711681,
            -16777077, -16741493, -4684277, -5658199,
            -5658199, -16751616, -4343957, -7667573,
            -11179217, -29696, -6737204, -7667712,
            -1468806, -7357297, -12042869, -13676721,
            -13676721, -16724271, -7077677, -60269,
            -16728065, -9868951, -9868951, -14774017,
            -5103070, -1296, -14513374, -65281,
            -2302756, -460545, -10496, -2448096,
    };
}
