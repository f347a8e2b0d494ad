/*
 * Stand-in for the APICloud engine (the host that loads this module): its launch Activity, empty.
 */
package com.uzmap.pkg;

import android.app.Activity;

public class EntranceActivity extends Activity {
}
