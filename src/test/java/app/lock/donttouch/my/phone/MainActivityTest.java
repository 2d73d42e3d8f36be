/*
 * Robolectric tests for the unarmed main screen: launching, the privacy page, the tone picker
 * dialog, setting a PIN and arming. Screens are chained through launch, which resolves the
 * package's launcher intent, and next, which takes the latest started intent, checks its target
 * and builds that activity from the same intent so its extras and flags reach it. AlarmTest reuses
 * next.
 */
package app.lock.donttouch.my.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    final Context context = RuntimeEnvironment.getApplication();
    SharedPreferences prefs;

    @Before
    public void setUp() {
        // The phone's media: each tone opens as one minute of sound.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // listviewpos is static and is read by the tone list adapter, so it is reset to keep an
        // earlier test's choice from marking a row.
        Utils.listviewpos = 0;
    }

    /** Starts the activity that the launcher's MAIN/LAUNCHER intent resolves to. */
    static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Going through the manifest's launcher entry checks which activity the launcher really
        // opens, instead of building MainActivity directly.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        // This pops the intent, so each started activity can be taken only once; peek first when
        // the request itself is needed, as pinIsSavedAndArmingThenOpensCountdown does.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void launcherOpensMainScreen() throws Exception {
        Activity main = launch();
        assertTrue(main instanceof MainActivity);
        for (int id : new int[]{R.id.privacy, R.id.btn_tone, R.id.pinn, R.id.active}) {
            assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());
        }
        assertTrue(main.findViewById(R.id.my_adview) instanceof AdView);
    }

    @Test
    public void privacyButtonShowsPolicy() throws Exception {
        Activity main = launch();
        main.findViewById(R.id.privacy).performClick();
        PrivacyPloicy privacy = next(main, PrivacyPloicy.class);
        // The policy layout's first child is expected to be a TextView showing the privacy_policy
        // string.
        TextView text = (TextView) ((ViewGroup) privacy.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(context.getString(R.string.privacy_policy), text.getText().toString());
    }

    @Test
    public void toneListSavesMarksAndPlaysTappedTone() throws Exception {
        Activity main = launch();
        main.findViewById(R.id.btn_tone).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = (ListView) dialog.findViewById(R.id.listView);
        assertEquals(7, list.getAdapter().getCount());

        // Tapping row 2 and then row 4 checks that each tap stores its position, releases the
        // previous player and plays the new tone.
        list.performItemClick(null, 2, 2);
        MediaPlayer first = ReflectionHelpers.getField(main, "mp");
        list.performItemClick(null, 4, 4);
        MediaPlayer second = ReflectionHelpers.getField(main, "mp");

        assertEquals(4, prefs.getInt("position", -1));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertTrue(second.isPlaying());
        // After the taps listviewpos should be 4, so row 4 carries the marked colour and row 2
        // matches the unmarked row 0.
        assertNotEquals(rowColour(list, 2), rowColour(list, 4));
        assertEquals(rowColour(list, 2), rowColour(list, 0));

        // The done button must release the playing preview as well as close the dialog.
        dialog.findViewById(R.id.imageViewDone).performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(second).getState());
        assertFalse(dialog.isShowing());
    }

    static int rowColour(ListView list, int position) {
        // A null convertView makes the adapter inflate a fresh row, whose background is the
        // ColorDrawable that the adapter set.
        return ((ColorDrawable) list.getAdapter().getView(position, null, list).getBackground()).getColor();
    }

    @Test
    public void pinIsSavedAndArmingThenOpensCountdown() throws Exception {
        Activity main = launch();
        main.findViewById(R.id.pinn).performClick();
        assertFalse(main.isFinishing());
        // The request is peeked before next pops it, because receiveResult needs the original
        // request to route the PIN screen's result back to the main screen.
        Intent request = shadowOf(main).peekNextStartedActivityForResult().intent;
        PinActivity pin = next(main, PinActivity.class);
        ((EditText) pin.findViewById(R.id.et_pin)).setText("1234");
        pin.findViewById(R.id.btn_ok).performClick();

        assertEquals("1234", prefs.getString("pin", null));
        assertTrue(pin.isFinishing());
        // Delivers RESULT_OK to the main screen before arming, as a real return from the PIN
        // screen would.
        shadowOf(main).receiveResult(request, shadowOf(pin).getResultCode(), null);
        main.findViewById(R.id.active).performClick();
        next(main, Counter_Activity.class);
    }

    @Test
    public void emptyPinIsRefused() throws Exception {
        Activity main = launch();
        main.findViewById(R.id.pinn).performClick();
        PinActivity pin = next(main, PinActivity.class);
        pin.findViewById(R.id.btn_ok).performClick();

        // With nothing typed, no pin key is written and the screen stays open with a prompt.
        assertFalse(prefs.contains("pin"));
        assertFalse(pin.isFinishing());
        assertEquals("Please Enter Pin", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void armingWithoutPinIsRefused() throws Exception {
        Activity main = launch();
        main.findViewById(R.id.active).performClick();
        // With no PIN stored, arming starts nothing and only shows a toast.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("Please Enter Pin First !", ShadowToast.getTextOfLatestToast());
    }
}
