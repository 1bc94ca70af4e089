/*
 * Drives MainActivity under Robolectric and checks what the AndroidFullscreen plugin's enter and
 * exit calls do to the window. It checks the requested orientation, the FLAG_FULLSCREEN window
 * flag, the system UI visibility bits and the bar behavior. Each test builds a fresh activity and
 * calls plugin methods by name, as the web app would. Delayed reapplies are timed by idling the
 * main looper, and focus and rotation are simulated through the controller.
 */
package com.alvolor.app;

import static android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN;
import static org.junit.Assert.*;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.Window;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Kept so tests can send focus and configuration changes to the same activity.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private Window window;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so plugins are loaded
        // before any call.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        window = activity.getWindow();
    }

    @After
    public void tearDown() throws Exception {
        // The plugin's immersive state is static and outlives this test.
        call("exit");
    }

    /**
     * Gives what the plugin resolved with, or null if it never resolved; an unknown method name
     * throws from getMethod.
     */
    private Object call(String method) throws Exception {
        return activity.callPluginMethod("AndroidFullscreen", method).getResult();
    }

    /**
     * Reads the window flag only; the system UI visibility bits are checked separately.
     */
    private boolean fullscreen() {
        return (window.getAttributes().flags & FLAG_FULLSCREEN) != 0;
    }

    private void enterAndSettle() throws Exception {
        // One second covers both delayed reapplies, at 250 and 600 ms, so tests continue from a
        // settled state.
        call("enter");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void startLoadsThePlugin() throws Exception {
        // A non-null result shows the plugin was registered and resolved the call; an unregistered
        // plugin would throw instead.
        assertNotNull(call("enter"));
    }

    @Test
    public void enterHidesBarsAndReappliesLater() throws Exception {
        assertNotNull(call("enter"));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
        assertTrue(fullscreen());
        int hidden = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        // Masking with hidden checks that all three bits are set and ignores any other bits the
        // decor view carries.
        assertEquals(hidden, window.getDecorView().getSystemUiVisibility() & hidden);
        assertEquals(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE,
                WindowCompat.getInsetsController(window, window.getDecorView()).getSystemBarsBehavior());
        assertTrue(AndroidFullscreenPlugin.isImmersive());
        // Past the 250 ms reapply, then past the 600 ms one.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        // Clearing the flag between the two delays means the later assert passes only if the 600
        // ms reapply runs: 300 ms plus 300 ms passes it.
        window.clearFlags(FLAG_FULLSCREEN);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertTrue(fullscreen());
    }

    @Test
    public void exitUndoesEnter() throws Exception {
        enterAndSettle();
        assertNotNull(call("exit"));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertFalse(fullscreen());
        // Exit clears every visibility bit, not only the three that enter set.
        assertEquals(0, window.getDecorView().getSystemUiVisibility());
        assertFalse(AndroidFullscreenPlugin.isImmersive());
        // Before the reapplies have run.
        call("enter");
        call("exit");
        // Idling past both delays after exit checks that the pending reapplies do not bring the
        // flag back.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(fullscreen());
    }

    @Test
    public void focusRegainedHidesBarsOnlyWhileImmersive() throws Exception {
        enterAndSettle();
        window.clearFlags(FLAG_FULLSCREEN);
        // Losing focus leaves the cleared flag alone; only regaining focus hides the bars, and
        // only while immersive.
        controller.windowFocusChanged(false);
        assertFalse(fullscreen());
        controller.windowFocusChanged(true);
        assertTrue(fullscreen());
        call("exit");
        controller.windowFocusChanged(true);
        assertFalse(fullscreen());
    }

    @Test
    public void rotationKeepsActivityAndReappliesOnlyWhileImmersive() throws Exception {
        enterAndSettle();
        window.clearFlags(FLAG_FULLSCREEN);
        // The qualifier change and configurationChange simulate rotation; assertSame shows the
        // activity handles the change itself instead of being recreated.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        assertSame(activity, controller.get());
        // Runs what the configuration change posted before checking the flag.
        ShadowLooper.idleMainLooper();
        assertTrue(fullscreen());
        call("exit");
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        ShadowLooper.idleMainLooper();
        assertFalse(fullscreen());
    }
}
