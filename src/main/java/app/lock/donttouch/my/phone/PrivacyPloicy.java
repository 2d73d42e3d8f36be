/*
 * Displays the privacy policy layout and does nothing beyond inflating it.
 */
package app.lock.donttouch.my.phone;

import android.app.Activity;
import android.os.Bundle;

public class PrivacyPloicy extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
    }
}
