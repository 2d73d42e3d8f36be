/*
 * Full-screen alarm screen that, when Utils.alarmOn is set, loops the tone chosen in
 * MainActivity's tone list. The tone index is read from the default preferences key position and
 * picks an entry of resID. Both buttons open PinActivity with that index and isfromdeactivate set.
 * Meanwhile onPause pulls this task back to the front, and Back only shows a toast. The player is
 * held in the static field mp and this instance in self, so both can be reached by class name.
 */
package app.lock.donttouch.my.phone;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.IOException;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class Close_act extends Activity {
    ImageView deactive ;
    ImageView dpinbtn ;
    int d=0;
    EditText et;
    final Context context = this;
    String pin1,pin2;
    /**
     * Static, so it is reachable by class name; it is replaced each time this screen is created
     * with Utils.alarmOn set.
     */
    public static MediaPlayer mp;
    public static Activity self;
    SharedPreferences sharedPref;
    int item2;
    /**
     * Raw sounds indexed by the saved position. The order must match resID and listContent in
     * MainActivity, because the index is written there and used directly here. A saved value
     * outside 0 to 6 would throw when the player is created.
     */
    private final int[] resID = {R.raw.police_siren3d,
            R.raw.ambulance_siren,
            R.raw.emergency_flashers,
            R.raw.real_solice_siren,
            R.raw.siren_or_alarm,
            R.raw.constant_wail_from_police_siren,
            R.raw.dangeralar_eit3xqka};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deactive);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        deactive =(ImageView)findViewById(R.id.deactivatebtn);
        dpinbtn =(ImageView)findViewById(R.id.pin);
        self=Close_act.this;
        Utils.isdeac=true;
        Log.d("item2", String.valueOf(item2));
        // Sound plays only when Utils.alarmOn is set. MainActivity sets it before reopening this
        // screen when start_active is saved.
        if (Utils.alarmOn) {
            sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            // Default 0 selects the first tone when no tone was ever chosen in the list.
            item2 = sharedPref.getInt("position", 0);
            // MediaPlayer.create returns null when the resource cannot be opened, which is why
            // both blocks below check for null.
            mp = MediaPlayer.create(getApplicationContext(), resID[item2]);
            if (mp != null) {
                try {
                    mp.prepare();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Looping keeps the sound going until the player is stopped; the completion
                // listener below restarts it if playback does end.
                mp.setLooping(true);
                mp.start();
            }
            if (mp != null)
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer player) {
                    try {
                        mp.prepare();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    mp.setLooping(true);
                    mp.start();
                }
            });
        }
        dpinbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // Unlike the other button, this one also clears Utils.deleteflag before opening
                 // PinActivity.
                 Utils.deleteflag=false;
                Intent intent=new Intent(getApplicationContext(),PinActivity.class);
                // With CLEAR_TOP, a PinActivity already in this task is brought forward and the
                // activities above it are closed, rather than a second copy being stacked.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("item2",item2);
                intent.putExtra("isfromdeactivate",true);
                startActivity(intent);
            }
        });
        deactive.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ShowToast")
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getApplicationContext(),PinActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("item2",item2);
                intent.putExtra("isfromdeactivate",true);
                startActivity(intent);
                // The posted runnable cancels the toast after 200 ms, so it only flashes.
                final Toast toast = Toast.makeText(getApplicationContext(), "Enter PIN", Toast.LENGTH_SHORT);
                toast.show();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        toast.cancel();
                    }
                }, 200);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Whenever this screen loses the foreground, its task is asked to move back to the front,
        // so switching away lands on the alarm again.
        ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        am.moveTaskToFront(getTaskId(), 0);
    }
    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so Back leaves the screen open; only a toast shows,
        // and it is cancelled after 500 ms.
        final Toast toast = Toast.makeText(getApplicationContext(), "Envalid PIN", Toast.LENGTH_SHORT);
        toast.show();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
            }
        }, 500);
    }}
