// Stand-in for AndroidX AppCompat's AppCompatActivity (not served by a reachable registry):
// the app only uses what android.app.Activity already offers.
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
