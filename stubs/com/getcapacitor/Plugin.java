// Stands in for Capacitor's Plugin.
package com.getcapacitor;

import android.app.Activity;

public class Plugin {
    /** Handed in by the bridge that loads the plugin. */
    Activity activity;

    /**
     * Returns Activity here, while Capacitor's returns AppCompatActivity.
     */
    public Activity getActivity() {
        return activity;
    }
}
