/*
 * A Capacitor plugin, exposed to JavaScript as "AndroidFullscreen", switches the app into and out
 * of an immersive landscape mode. enter fixes the orientation to sensor landscape and hides the
 * status and navigation bars, and exit shows them again and returns to portrait. Both do their
 * work on the UI thread and resolve the call with an empty object. The static immersive flag is
 * shared with MainActivity, which reads it through isImmersive and calls applyImmersive again
 * after focus and configuration changes.
 */
package com.alvolor.app;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;

@CapacitorPlugin(name = "AndroidFullscreen")
public class AndroidFullscreenPlugin extends Plugin {
    /**
     * Static so the activity can read it without a plugin instance; it is written only inside the
     * UI-thread runnables of enter and exit.
     */
    private static boolean immersive = false;

    @PluginMethod
    public void enter(PluginCall call) {
        getActivity().runOnUiThread(() -> {
            // Set before the delayed runnables are posted so their check sees true; once exit
            // clears it, any reapply still pending does nothing.
            immersive = true;
            Window window = getActivity().getWindow();

            // Landscape yang mengikuti sensor HP
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

            applyImmersive(window);
            // Reapplied at 80, 250 and 600 ms because the landscape switch can bring the bars back
            // after the first call, unless exit has run by then.
            Runnable reapply = () -> { if (immersive) applyImmersive(window); };
            window.getDecorView().postDelayed(reapply, 80);
            window.getDecorView().postDelayed(reapply, 250);
            window.getDecorView().postDelayed(reapply, 600);
            call.resolve(new JSObject());
        });
    }

    @PluginMethod
    public void exit(PluginCall call) {
        getActivity().runOnUiThread(() -> {
            immersive = false;
            Window window = getActivity().getWindow();
            WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, window.getDecorView());
            controller.show(WindowInsetsCompat.Type.systemBars());
            // Lets content lay out inside the bars again, undoing the
            // setDecorFitsSystemWindows(false) call in applyImmersive.
            WindowCompat.setDecorFitsSystemWindows(window, true);
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // The deprecated visibility flags are reset as well, because applyImmersive sets them
            // alongside the insets controller.
            @SuppressWarnings("deprecation")
            int legacyFlags = View.SYSTEM_UI_FLAG_VISIBLE;
            window.getDecorView().setSystemUiVisibility(legacyFlags);

            // Kembalikan ke portrait
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            call.resolve(new JSObject());
        });
    }

    public static boolean isImmersive() {
        return immersive;
    }

    /**
     * Hides the bars through both the insets controller and the deprecated visibility flags, and
     * sets the same state on every call, so repeated calls leave the same result.
     */
    public static void applyImmersive(Window window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        WindowCompat.setDecorFitsSystemWindows(window, false);
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, window.getDecorView());
        // A swipe shows the bars only for a while, after which they hide again.
        controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        controller.hide(WindowInsetsCompat.Type.systemBars());
        @SuppressWarnings("deprecation")
        int legacyFlags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN;
        window.getDecorView().setSystemUiVisibility(legacyFlags);
    }
}
