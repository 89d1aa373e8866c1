package com.duoku.platform.ui;

import android.app.Activity;

/**
 * Stand-in for the Duoku SDK's screen host; the stand-in DkPlatform shows its screens as dialogs,
 * so this is never started.
 */
public class DKContainerActivity extends Activity {
}
