/*
 * Home screen that sets up ads, the PIN and the alarm tone, then starts the countdown. On create
 * it loads a banner and an interstitial and copies the saved pin into Utils.pin. If start_active
 * was saved, it sets Utils.alarmOn and opens Close_act at once. The tone dialog previews tones and
 * stores the chosen index both in Utils.listviewpos and under position in the default preferences,
 * where Close_act reads it. The PIN button opens PinActivity for a result, and the activate button
 * needs a non-empty pin before it starts Counter_Activity and finishes this screen.
 */
package app.lock.donttouch.my.phone;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class MainActivity extends Activity {
    ImageView Pin_btn;
    String pinn;
    EditText edt_pin;
    ImageView select_tone, activate;
    /**
     * The interstitial is shown after a button press only if it has already loaded; otherwise the
     * press goes ahead without an ad.
     */
    public static InterstitialAd mInterstitialAd;
    public static AdRequest intadrequestmain;
    public static AdRequest mainrequest;
    final Context context = this;
    private MediaPlayer mp;
    Animation scaleUp;
    ListView listView;
    SharedPreferences sharedPref;
    String text;
    int toneIndex,c=0;
    TextView imageViewDone,imageViewBack;
    Animation scaleDown;
    /**
     * Display names for the tone list. Entry i must name the sound at resID[i], because the tapped
     * row position is used directly as a resID index, both here and in Close_act.
     */
    private final String[] listContent = {"police_siren3d",
            "ambulance_siren",
            "emergency_flashers",
            "real_solice_siren",
            "siren_or_alarm",
            "constant_wail_from_police_siren",
            "dangeralar_eit3xqka"
    };

    private final int[] resID = {R.raw.police_siren3d,
            R.raw.ambulance_siren,
            R.raw.emergency_flashers,
            R.raw.real_solice_siren,
            R.raw.siren_or_alarm,
            R.raw.constant_wail_from_police_siren,
            R.raw.dangeralar_eit3xqka};

    /**
     * Request code that onActivityResult matches to recognise a return from the PIN screen.
     */
    static final int PIN_REQUEST = 1;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        AdView mAdView = (AdView) findViewById(R.id.my_adview);
        mainrequest = new AdRequest.Builder()
                .build();


        mAdView.loadAd(mainrequest);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interestial_add));
        intadrequestmain = new AdRequest.Builder()
                .build();
        mInterstitialAd.loadAd(intadrequestmain);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

        });

        ImageView img_privacy = (ImageView) findViewById(R.id.privacy);
        img_privacy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent privacy = new Intent(MainActivity.this, PrivacyPloicy.class);
                startActivity(privacy);
            }
        });
        select_tone = (ImageView) findViewById(R.id.btn_tone);
        Pin_btn = (ImageView) findViewById(R.id.pinn);
        activate = (ImageView) findViewById(R.id.active);
        sharedPref = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());
        // Empty when no pin has been saved yet, and the activate button treats empty as no PIN.
        text = sharedPref.getString("pin", "");
        Utils.pin=text;
        scaleUp = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.fab_scale_up);
        scaleDown = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.fab_scale_down);
        sharedPref = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());
        // Counter_Activity saves start_active once the countdown finishes. Utils.alarmOn makes
        // Close_act play the sound.
        Utils.isStartActive = sharedPref.getBoolean("start_active", false);
        if (Utils.isStartActive) {
            Utils.alarmOn=true;
            Intent intent= new Intent(getApplicationContext(),Close_act.class);
            startActivity(intent);
        }
        // Runs only when the launching intent's whole flag word equals 1, the value the activate
        // button gives its intent. It builds a player for the tone index in the item2 extra
        // (default 0) and stops it without ever starting it.
        if(getIntent().getFlags()==1) {
            mp=MediaPlayer.create(getApplicationContext(), resID[getIntent().getIntExtra("item2", 0)]);
            mp.stop();
            c=0;}
        select_tone.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Blocks the UI thread for 500 ms before the dialog opens; the other two
                    // buttons do the same.
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                showdialog();
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }
        });

        Pin_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                Intent intent = new Intent(
                        getApplicationContext(),
                        PinActivity.class);
                // isfromactive marks the launch as coming from this screen. onActivityResult
                // ignores the result code and rereads the pin either way.
                intent.putExtra("isfromactive",true);
                startActivityForResult(intent, PIN_REQUEST);
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }
        });
        activate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // Utils.pin is refreshed from preferences on create and again after PinActivity
                // returns, so a PIN saved there enables activation without a restart.
                if (Utils.pin.isEmpty()) {
                    Toast.makeText(getApplicationContext(),
                            "Please Enter Pin First !", 2000).show();
                } else {
                    // Utils.listviewpos holds the last tapped row, but the tone Close_act plays
                    // comes from the position preference.
                    toneIndex=Utils.listviewpos;
                    Intent intent = new Intent(
                            getApplicationContext(),
                            Counter_Activity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("pin",text);
                    // setFlags replaces the whole flag word, so the CLEAR_TOP set just above is
                    // dropped and the intent carries only 1.
                    intent.setFlags(1);
                    intent.putExtra("item",toneIndex);
                    startActivity(intent);
                    // This screen is finished as soon as the countdown starts; the next create of
                    // MainActivity checks start_active.
                    finish();
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                }
            }
        });

    }

    public void showdialog() {
        // The dialog fills the screen, and its list, Back and Done controls all come from the
        // inflated layout.
        final Dialog dialog = new Dialog(MainActivity.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View v = layoutInflater.inflate(R.layout.activity_tone_select, null);
        dialog.setContentView(v);

        v.startAnimation(scaleUp);
        dialog.show();

        listView = (ListView) v.findViewById(R.id.listView);
        imageViewBack = (TextView) v.findViewById(R.id.imageViewBack);
        imageViewDone = (TextView) v.findViewById(R.id.imageViewDone);
        // Player for tone 0, created without starting it, so Back and Done have a player to stop
        // and release. A preview left over from a list closed with the system back is released first.
        if (mp != null) {
            mp.release();
        }
        mp = MediaPlayer.create(getApplicationContext(), resID[0]);
        // Back and Done do the same work: stop, reset and release the preview player, then
        // dismiss. Neither changes the tone, because the choice is saved on the row tap.
        imageViewBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mp != null) {
                    mp.stop();
                    mp.reset();
                    mp.release();
                }
                v.startAnimation(scaleDown);
                dialog.dismiss();

            }
        });

        imageViewDone.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mp != null) {
                    mp.stop();
                    mp.reset();
                    mp.release();
                }
                v.startAnimation(scaleDown);
                dialog.dismiss();
            }
        });


        listView.setAdapter(new My_adpt(MainActivity.this, listContent));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                // Example: tapping the third row stores 2, so Close_act later plays resID[2]. The
                // commit happens before the preview starts, so the choice holds even if the dialog
                // is left without Done.
                Utils.listviewpos=position;
                sharedPref = PreferenceManager
                        .getDefaultSharedPreferences(getApplicationContext());
                SharedPreferences.Editor e = sharedPref.edit();
                e.putInt("position", position);
                e.commit();
                toneIndex=position;
                // The previous preview is released before a new player is created, so only one
                // tone plays at a time.
                if (mp != null) {
                    mp.stop();
                    mp.reset();
                    mp.release();
                }
                ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
                mp = MediaPlayer.create(getApplicationContext(), resID[position]);
                mp.start();

        }});
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result code, including a cancel, leads to rereading the pin, so Utils.pin follows
        // whatever PinActivity stored.
        if (requestCode == PIN_REQUEST) {

            sharedPref = PreferenceManager
                    .getDefaultSharedPreferences(getApplicationContext());
            text = sharedPref.getString("pin", "");
            Utils.pin=text;
        }
    }
    @Override
    public void onBackPressed() {
        // super finishes this activity, and moveTaskToBack then sends the whole task behind other
        // apps.
        super.onBackPressed();

        moveTaskToBack(true);
    }

}
