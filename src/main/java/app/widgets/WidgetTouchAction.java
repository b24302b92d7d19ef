/*
 * Turns touches and gestures on a launcher widget into actions, with the widget type chosen by
 * kind: 0 for the battery view, 1 for the storage view, and any other value for the time view.
 * Each case casts the stored view to the matching class, so kind and view must agree. On
 * ACTION_DOWN inside that widget's hit area, the action opens the package saved in preferences if
 * the matching "changed" flag is set. Otherwise it opens a system screen, but only if an activity
 * resolves for it. Swipes and long press pass a fixed code per gesture to
 * Launcher.instance.runGestureAction for every kind, and binding posts an event tagged by kind.
 */
package app.widgets;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.lwsipl.hitechsquarelauncher.Launcher;
import com.lwsipl.hitechsquarelauncher.R;

import common.AppSettings;
import common.DateTextUtil;
import common.LogEvent;
import common.PanelAction;

public final class WidgetTouchAction extends PanelAction {
    public final int kind;
    public final RelativeLayout view;

    public final float width;
    public final float height;
    public final Context context;

    /**
     * The first context goes to the superclass; activityContext is kept and used to resolve and
     * start activities.
     */
    public WidgetTouchAction(RelativeLayout relativeLayout, Context context, float width, float height, Context activityContext, int kind) {
        super(context);
        this.kind = kind;
        view = relativeLayout;
        this.width = width;
        this.height = height;
        this.context = activityContext;
    }

    @Override
    public final void onTouchEvent(MotionEvent motionEvent) {
        Intent intent;
        switch (kind) {
            case 0:
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    BatteryView batteryView = (BatteryView) view;
                    // The touch x is stored on the battery view itself before the hit test.
                    batteryView.touchX = motionEvent.getX();
                    float y = motionEvent.getY();
                    float x = batteryView.touchX;
                    // The hit area starts just after 2% of the width and at the 25% line. With
                    // width 200 and height 100, x must lie strictly between 4 and 200, and y
                    // strictly between 25 and 100.
                    if (x > 2 * width / 100 && x < width && y > 25 * height / 100 && y < height) {
                        // The flag defaults to false, so the system screen opens until a package
                        // has been chosen; an empty string is passed if no package was saved.
                        if (AppSettings.get().prefs.getBoolean(R.string.pref_key__is_default_battery_changed, false))
                            DateTextUtil.launchApp(AppSettings.get().prefs.getString(R.string.pref_key__default_battery_activity_pkg, ""));
                        else {
                            // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a non-Activity
                            // context, and the resolveActivity check skips the launch when no app
                            // handles the intent, avoiding ActivityNotFoundException.
                            intent = new Intent("android.intent.action.POWER_USAGE_SUMMARY");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            if (context.getPackageManager().resolveActivity(intent, 0) != null) {
                                context.startActivity(intent);
                            }
                        }
                    }
                }
                break;
            case 1:
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    StorageView storageView = (StorageView) view;
                    storageView.touchX = motionEvent.getX();
                    float y = motionEvent.getY();
                    float x = storageView.touchX;
                    float f = storageView.spacing;
                    // The hit area is inset by the storage view's spacing on every side; with
                    // spacing 10 and width 200, x must lie between 10 and 190.
                    if (x > f && x < width - f && y > f && y < height - f) {
                        if (AppSettings.get().prefs.getBoolean(R.string.pref_key__is_default_memory_changed, false)) {
                            DateTextUtil.launchApp(AppSettings.get().prefs.getString(R.string.pref_key__default_memory_activity_pkg, ""));
                        } else {
                            try {
                                intent = new Intent();
                                intent.setAction(android.provider.Settings.ACTION_INTERNAL_STORAGE_SETTINGS);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                if (context.getPackageManager().resolveActivity(intent, 0) != null) {
                                    context.startActivity(intent);
                                }
                            } catch (Exception e) {
                                // If building or starting the storage intent throws, the general
                                // settings screen is opened through Launcher.instance instead of
                                // the stored context.
                                intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                                Launcher.instance.startActivity(intent);
                            }
                        }
                    }
                }
                break;
            default:
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    TimeTextView timeTextView = (TimeTextView) view;
                    timeTextView.touchX = motionEvent.getX();
                    float y = motionEvent.getY();

                    float x = timeTextView.touchX;
                    // For the time view, the whole view bounds, edges excluded, count as the hit
                    // area.
                    if (x > 0 && x < width && y > 0 && y < height) {
                        if (AppSettings.get().prefs.getBoolean(R.string.pref_key__is_default_clock_changed, false))
                            DateTextUtil.launchApp(AppSettings.get().prefs.getString(R.string.pref_key__default_clock_activity_pkg, ""));
                        else {
                            intent = new Intent("android.intent.action.SHOW_ALARMS");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            if (context.getPackageManager().resolveActivity(intent, 0) != null) {
                                context.startActivity(intent);
                            }
                        }
                    }
                }
                break;
        }
    }

    @Override
    public final void onBindView() {
        switch (kind) {
            case 0:
                // The tag names the widget the event is posted for, with "MEMORY" used for the
                // storage view.
                DateTextUtil.postEvent(new LogEvent().withTag("BATTERY"), "BIND_VIEW");
                break;
            case 1:
                DateTextUtil.postEvent(new LogEvent().withTag("MEMORY"), "BIND_VIEW");
                break;
            default:
                DateTextUtil.postEvent(new LogEvent().withTag("CLOCK"), "BIND_VIEW");
                break;
        }
    }

    @Override
    public final void onSwipeLeft() {
        switch (kind) {
            case 0:
                // All three kinds use the same code for each gesture: 5 for left, 3 for right, 1
                // for up, 4 for down and 2 for long press.
                Launcher.instance.runGestureAction(5);
                break;
            case 1:
                Launcher.instance.runGestureAction(5);
                break;
            default:
                Launcher.instance.runGestureAction(5);
                break;
        }
    }

    @Override
    public final void onSwipeRight() {
        switch (kind) {
            case 0:
                Launcher.instance.runGestureAction(3);
                break;
            case 1:
                Launcher.instance.runGestureAction(3);
                break;
            default:
                Launcher.instance.runGestureAction(3);
                break;
        }
    }

    @Override
    public final void onSwipeUp() {
        switch (kind) {
            case 0:
                Launcher.instance.runGestureAction(1);
                break;
            case 1:
                Launcher.instance.runGestureAction(1);
                break;
            default:
                Launcher.instance.runGestureAction(1);
                break;
        }
    }

    @Override
    public final void onSwipeDown() {
        switch (kind) {
            case 0:
                Launcher.instance.runGestureAction(4);
                break;
            case 1:
                Launcher.instance.runGestureAction(4);
                break;
            default:
                Launcher.instance.runGestureAction(4);
                break;
        }
    }

    @Override
    public final void onLongPress() {
        switch (kind) {
            case 0:
                Launcher.instance.runGestureAction(2);
                break;
            case 1:
                Launcher.instance.runGestureAction(2);
                break;
            default:
                Launcher.instance.runGestureAction(2);
                break;
        }
    }
}
