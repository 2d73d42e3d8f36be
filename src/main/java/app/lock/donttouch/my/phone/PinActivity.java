/*
 * Shows a PIN field whose OK button either stores the typed text or, when the isfromdeactivate
 * extra is set, compares it with the stored text and tears the alarm down. Both paths use the
 * default SharedPreferences key "pin", so disarming checks against whatever was last saved here.
 * Setting a PIN returns RESULT_OK to the caller and closes the screen.
 */
package app.lock.donttouch.my.phone;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Sets the PIN (isfromactive, from MainActivity) or checks it to disarm the alarm
 * (isfromdeactivate, from Close_act).
 */
public class PinActivity extends Activity {
    EditText et_pin;
    SharedPreferences sharedPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin);
        et_pin = (EditText) findViewById(R.id.et_pin);
        sharedPref = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String typed = et_pin.getText().toString();
                // The disarm path is chosen before the empty check, so an empty entry while
                // disarming is compared with the stored PIN rather than refused with the enter-PIN
                // prompt.
                if (getIntent().getBooleanExtra("isfromdeactivate", false)) {
                    deactivate(typed);
                } else if (typed.isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Please Enter Pin", Toast.LENGTH_SHORT).show();
                } else {
                    SharedPreferences.Editor e = sharedPref.edit();
                    e.putString("pin", typed);
                    e.commit();
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }

    void deactivate(String typed) {
        // A mismatch only shows a toast and returns, leaving the siren, the service and the alarm
        // screen running.
        if (!typed.equals(sharedPref.getString("pin", ""))) {
            Toast.makeText(getApplicationContext(), "Wrong PIN", Toast.LENGTH_SHORT).show();
            return;
        }
        if (Close_act.mp != null) {
            Close_act.mp.stop();
            Close_act.mp.release();
        }
        // Clearing both start_active in preferences and the shared alarmOn flag disarms the app
        // for later launches and for the running process alike.
        SharedPreferences.Editor e = sharedPref.edit();
        e.putBoolean("start_active", false);
        e.commit();
        Utils.alarmOn = false;
        stopService(new Intent(getApplicationContext(), PlayService.class));
        // Closes the alarm screen through its static self field, so that screen must already have
        // been created when this path runs.
        Close_act.self.finish();
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        // Flags 1 and item2 take MainActivity's branch that stops the tone.
        intent.setFlags(1);
        intent.putExtra("item2", getIntent().getIntExtra("item2", 0));
        startActivity(intent);
        finish();
    }
}
