/*
 * Checks, on a launcher started by Device.start, where the eight app labels go and what touches
 * do. The dock and the six-slot grid split the alphabetical app list between them. The menu button
 * and upward swipes open the app list, and Back or a double tap close it. A pref decides whether
 * the dot ring spins.
 */
package com.lwsipl.hitechsquarelauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.icons.CameraIcon;
import app.widgets.DotRingView;
import app.widgets.GridIconView;
import common.AppSettings;
import core.LauncherState;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppsTest {
    /**
     * The label of each slot in the group, "" for an empty one.
     */
    private static List<String> labels(ViewGroup slots) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < slots.getChildCount(); i++) {
            // The search goes depth-first inside each slot, so a slot with no TextView at all,
            // such as the menu button, yields "".
            TextView label = (TextView) Device.find(slots.getChildAt(i), v -> v instanceof TextView);
            labels.add(label == null ? "" : label.getText().toString());
        }
        return labels;
    }

    @Test
    public void gridAndDockShowTheAppsInListOrderAndATapLaunchesOne() {
        Launcher launcher = Device.start();
        ViewGroup dock = (ViewGroup) Device.menuButton(launcher).getParent();
        // Slots 1 and 3, the menu button, then slots 0 and 2.
        assertEquals(List.of("Home Launcher", "Maps", "", "Camera", "Mail"), labels(dock));
        // The list order is Camera, Home Launcher, Mail, Maps, Music, Notes, Photos, Weather. The
        // dock takes positions 0 to 3 and the grid starts at position 4 with Music.
        ViewGroup grid = (ViewGroup) Device.find(launcher.home, v -> v instanceof GridIconView);
        // Positions 8 and 9 are past the end of the eight apps.
        assertEquals(List.of("Music", "Notes", "Photos", "Weather", "", ""), labels(grid));
        // Dock child 3 holds slot 0, Camera, whose first child is a CameraIcon.
        assertTrue(((ViewGroup) dock.getChildAt(3)).getChildAt(0) instanceof CameraIcon);

        // Child 4 holds slot 2, Mail, so the click should start org.example.mail's launch
        // activity.
        dock.getChildAt(4).performClick();
        assertEquals("org.example.mail", shadowOf(launcher).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void theMenuButtonOpensTheAppListAndBackClosesIt() {
        Launcher launcher = Device.start();
        Device.menuButton(launcher).performClick();
        ViewGroup list = (ViewGroup) ((ViewGroup) launcher.appListView).getChildAt(0);
        assertEquals(List.of("Camera", "Home Launcher", "Mail", "Maps", "Music", "Notes", "Photos", "Weather"),
                labels(list));
        // The list is added into home itself, which is why closing it brings home back to one
        // child.
        assertSame(launcher.home, launcher.appListView.getParent());

        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertNull(launcher.appListView);
        assertEquals(1, launcher.home.getChildCount());
    }

    @Test
    public void aSwipeUpOnTheBackgroundOrAWidgetOpensTheAppListAndTouchesBindTheirWidgets() {
        Launcher launcher = Device.start();
        LauncherState state = Launcher.launcherState;
        View[] views = {launcher.panel.rootView, state.clockView, state.connectivityView};
        for (View view : views) {
            // This goes from (200,200) to (200,20): five moves 36 px apart, straight up.
            Device.fling(view, 200, 200, 200, 20);
            assertNotNull(view.getClass().getSimpleName(), launcher.appListView);
            // Closing the panels each time makes the next assertNotNull depend on that view's own
            // swipe, not on a list left open.
            Launcher.closePanels();
        }
        // A tap at (1,1) should make each widget log BIND_VIEW under its own tag, read as the
        // first log entry.
        Device.tap(state.batteryView, 1, 1);
        Device.tap(state.storageView, 1, 1);
        assertEquals("BIND_VIEW", ShadowLog.getLogsForTag("BATTERY").get(0).msg);
        assertEquals("BIND_VIEW", ShadowLog.getLogsForTag("MEMORY").get(0).msg);
        // The clock was bound by its swipe.
        assertEquals("BIND_VIEW", ShadowLog.getLogsForTag("CLOCK").get(0).msg);
    }

    @Test
    public void aFlingGoesByItsLargerAxisAndADoubleTapClosesTheList() {
        Launcher launcher = Device.start();
        View home = launcher.panel.rootView;
        // Mostly left: the folder page, which this theme leaves to the launcher.
        Device.fling(home, 600, 600, 200, 450);
        // Here dx is -400 and dy is -150, so the horizontal axis wins and the list stays closed.
        assertNull(launcher.appListView);
        // Mostly up.
        Device.fling(home, 600, 600, 450, 200);
        // Here dx is -150 and dy is -400, so the vertical axis wins and the list opens.
        assertNotNull(launcher.appListView);

        Device.tap(home, 300, 300);
        // 150 ms of main-looper time between the two taps keeps them a double tap, which should
        // close the list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        Device.tap(home, 300, 300);
        assertNull(launcher.appListView);
    }

    @Test
    public void theDotRingSpinsWhileTheAnimationPrefIsOn() {
        Device.start();
        DotRingView ring = Launcher.launcherState.animatedViews.get(0);
        assertSame(ring.spinAnimation, ring.getAnimation());
    }

    @Test
    public void theDotRingStaysStillWhenTheAnimationPrefIsOff() {
        Device.start();
        // The pref is turned off after the first launch. A second launch then builds a fresh
        // activity with it off, and the apps installed by start are still there.
        AppSettings.get().prefs.putBoolean(R.string.pref_key__animation_status, false);
        Device.launch();
        assertNull(Launcher.launcherState.animatedViews.get(0).getAnimation());
    }
}
