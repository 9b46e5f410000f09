/*
 * Starts the launcher screen, setting no content view of its own.
 */
package com.selvevio.app;

import android.app.Activity;
import android.os.Bundle;

/** The launcher activity: it leaves the splash theme for the app's theme as it starts. */
public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so that this theme is in place when the activity sets up its
        // window.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
    }
}
