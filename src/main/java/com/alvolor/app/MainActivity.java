/*
 * Hosts the Capacitor bridge and registers the fullscreen plugin. While the plugin reports
 * immersive mode, it hides the system bars again whenever the window regains focus or the
 * configuration changes.
 */
package com.alvolor.app;

import android.content.res.Configuration;
import android.os.Bundle;

import com.getcapacitor.BridgeActivity;

public class MainActivity extends BridgeActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration must come before super.onCreate, which builds the bridge that loads
        // registered plugins.
        registerPlugin(AndroidFullscreenPlugin.class);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && AndroidFullscreenPlugin.isImmersive()) {
            AndroidFullscreenPlugin.applyImmersive(getWindow());
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (AndroidFullscreenPlugin.isImmersive()) {
            // Posted so it runs after this configuration callback returns rather than inside it.
            getWindow().getDecorView().post(() ->
                    AndroidFullscreenPlugin.applyImmersive(getWindow()));
        }
    }
}
