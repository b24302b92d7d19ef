/*
 * Sets up the simulated device the launcher tests run on, then starts and drives the launcher.
 * installApps registers the apps, the battery level and the storage stats through Robolectric
 * shadows. launch takes the activity through its lifecycle, keeps the controller in a static field
 * and runs the main looper for 400 ms. find, fling and draw then let tests locate views, send
 * touches and render bitmaps.
 */
package com.lwsipl.hitechsquarelauncher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowStatFs;

import java.time.Duration;
import java.util.function.Predicate;

/**
 * The device state the launcher starts on: installed apps and activities that answer intents.
 */
public final class Device {
    /**
     * This is set by each launch, so it holds the latest launch only; tests use it to pause and
     * resume the activity.
     */
    public static ActivityController<Launcher> controller;

    /**
     * Installs an app whose activity answers each action as well as MAIN/LAUNCHER.
     */
    public static void installApp(String packageName, String label, String... actions) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = packageName;
        activity.name = packageName + ".Main";
        activity.nonLocalizedLabel = label;
        activity.exported = true;
        // One ApplicationInfo is shared by the activity and the package, so both report the same
        // label.
        activity.applicationInfo = new ApplicationInfo();
        activity.applicationInfo.packageName = packageName;
        activity.applicationInfo.nonLocalizedLabel = label;
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = activity.applicationInfo;
        pm.installPackage(info);
        pm.addOrUpdateActivity(activity);
        // The activity is named after its package plus ".Main", so Mail's component is
        // org.example.mail/org.example.mail.Main.
        ComponentName component = new ComponentName(packageName, activity.name);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(component, launcher);
        for (String action : actions) {
            IntentFilter filter = new IntentFilter(action);
            // CATEGORY_DEFAULT is needed because startActivity treats implicit intents as carrying
            // it, and a filter without it would not match.
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            pm.addIntentFilterForActivity(component, filter);
        }
    }

    /**
     * The launcher started as Android starts it on the device, with the widgets' 350 ms refresh
     * run.
     */
    public static Launcher start() {
        installApps();
        return launch();
    }

    /**
     * Seven apps, the camera among them, 80% battery and a 61 GB data partition.
     */
    public static void installApps() {
        installApp("org.example.camera", "Camera", MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
        installApp("org.example.mail", "Mail");
        installApp("org.example.maps", "Maps");
        installApp("org.example.music", "Music");
        installApp("org.example.notes", "Notes");
        installApp("org.example.photos", "Photos");
        installApp("org.example.weather", "Weather");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(BatteryManager.class)).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 80);
        // 4096-byte blocks: 61.0 GB in all, 19.1 GB of it free.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 16_000_000, 5_000_000, 5_000_000);
    }

    public static Launcher launch() {
        // setup runs create, start, postCreate, resume and visible, so the views are attached and
        // sized before the idle.
        controller = Robolectric.buildActivity(Launcher.class).setup();
        idle();
        return controller.get();
    }

    public static void idle() {
        // 400 ms of looper time runs tasks posted up to that far ahead, which covers the 350 ms
        // widget refresh.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /**
     * The first view in the tree under root, root included, that matches.
     */
    public static View find(View root, Predicate<View> match) {
        // The search is pre-order and depth-first: root is tested before its children, and
        // children in index order. It returns null when nothing matches, including a leaf root
        // that fails.
        if (match.test(root)) return root;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), match);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static View menuButton(Launcher launcher) {
        // This is the first view, in find's order, whose click listener is an
        // actions.ClickHandler, or null if there is none.
        return find(launcher.home, v -> shadowOf(v).getOnClickListener() instanceof actions.ClickHandler);
    }

    public static void tap(View view, float x, float y) {
        // A tap is a fling that doesn't move: a down, five moves and an up at one point, over 50
        // ms.
        fling(view, x, y, x, y);
    }

    /**
     * A touch from the first point to the second in five moves over 50 ms.
     */
    public static void fling(View view, float x0, float y0, float x1, float y1) {
        // All events share down time t, and the moves are stamped t+10 to t+50. Each move steps a
        // fifth of the way: from (600,600) to (200,450), the first move goes to (520,570).
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 5, y0 + (y1 - y0) * i / 5, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    public static Bitmap draw(View view) {
        // The bitmap takes the view's laid-out size, so a view that isn't laid out has zero size
        // and makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
