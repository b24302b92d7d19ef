/*
 * Shared slots for the home widgets the activity refreshes. Launcher's receiver and onResume read
 * these fields directly, so each must be set before its refresh arrives. colorViews gathers the
 * views given the theme colour.
 */
package core;

import android.view.View;

import com.lwsipl.hitechsquarelauncher.Launcher;

import java.util.ArrayList;
import java.util.List;

import app.widgets.BatteryView;
import app.widgets.ConnectivityView;
import app.widgets.DateView;
import app.widgets.DotRingView;
import app.widgets.StorageView;
import app.widgets.TimeTextView;
import app.widgets.WeatherTempView;
import theming.Labelable;

/**
 * The widgets of the current home panel that the launcher keeps up to date.
 */
public final class LauncherState {
    public TimeTextView clockView;
    public BatteryView batteryView;
    public DateView dateView;
    public StorageView storageView;
    public ConnectivityView connectivityView;
    /**
     * Null until set; Launcher.onResume loops over it, so it must be set before the first resume.
     */
    public List<WeatherTempView> weatherViews;
    public List<DotRingView> animatedViews;
    public final List<View> colorViews = new ArrayList<>();

    /**
     * Keeps the view and gives it the theme colour.
     */
    public void registerColorView(View view) {
        colorViews.add(view);
        ((Labelable) view).setLabel(Launcher.instance.getThemeColor());
    }
}
