/*
 * The launcher activity. onCreate stores itself in a static field, measures the screen, loads and
 * sorts the launchable apps, builds the theme panel and the icon options, and then listens for
 * time, battery and radio broadcasts. The receiver and onResume push fresh data into the widgets
 * held in the static LauncherState, so those widget fields must be set before the first broadcast
 * or resume. openPage stacks the app list over the home frame and closePanels removes it. Both go
 * through the static instance, so they act on the most recently created activity.
 */
package com.lwsipl.hitechsquarelauncher;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.Collections;
import java.util.List;

import app.widgets.WeatherTempView;
import common.AppSettings;
import common.DateTextUtil;
import core.LauncherState;
import iconbase.IconOptions;
import theme.WidgetPanel;

/**
 * The home screen: it shows the theme's panel and keeps its widgets current.
 */
public class Launcher extends Activity {
    /**
     * Set in onCreate; static helpers across the launcher reach the current activity through this
     * field.
     */
    public static Launcher instance;
    /**
     * Replaced on every onCreate, so widgets recorded by an earlier activity are dropped.
     */
    public static LauncherState launcherState;
    public int screenWidth;
    public int screenHeight;
    public int padding;
    /**
     * Launchable activities sorted by shown label; openPage builds one slot per entry, in this
     * order.
     */
    public List<ResolveInfo> appList;
    public IconOptions iconTheme;
    public WidgetPanel panel;
    public FrameLayout home;
    /**
     * The open app list, or null when none is shown; openPage and closePanels use it to keep at
     * most one list.
     */
    public View appListView;
    private Typeface typeface;

    /**
     * Routes each action from the filter in onCreate to its widget. Any action not matched by the
     * first two branches (airplane mode, Wi-Fi or Bluetooth state) refreshes the connectivity
     * widget.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
                // Each update recomputes the text, then invalidate schedules a redraw so the new
                // text appears.
                launcherState.batteryView.updateLabels();
                launcherState.batteryView.invalidate();
            } else if (Intent.ACTION_TIME_TICK.equals(action) || Intent.ACTION_TIME_CHANGED.equals(action)) {
                launcherState.clockView.updateTime();
                launcherState.clockView.invalidate();
                launcherState.dateView.refreshDate();
                launcherState.dateView.invalidate();
            } else {
                launcherState.connectivityView.updateStatusTexts();
                launcherState.connectivityView.invalidate();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first, because AppSettings.get, called below while the panel is built, binds to
        // Launcher.instance.
        instance = this;
        // A fresh state per activity; the receiver and onResume read its widget fields.
        launcherState = new LauncherState();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        // 16 on a 1080 px wide screen.
        padding = screenWidth / 67;

        PackageManager pm = getPackageManager();
        appList = pm.queryIntentActivities(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0);
        // Sorted in place by the label the package manager loads, so the list is alphabetical by
        // shown name.
        Collections.sort(appList, new ResolveInfo.DisplayNameComparator(pm));

        panel = new WidgetPanel(this, this, AppSettings.get().prefs);
        // The panel's constructor has written the line-icon colour by now.
        iconTheme = new IconOptions();
        // Style and label colour come from the panel, so these lines need the panel built above.
        iconTheme.style = getIconShape();
        iconTheme.colorHex = AppSettings.get().prefs.getString(R.string.pref_key__line_icon_color, "ffffff");
        iconTheme.label = getThemeColor();

        home = new FrameLayout(this);
        // The panel view is the frame's first child; openPage later adds the app list above it.
        home.addView(panel.createPanel());
        setContentView(home);

        IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        // Time ticks reach only receivers registered in code. Battery change is sticky, so a
        // battery broadcast can arrive right after this call, and batteryView must already be set.
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Storage and weather get no broadcast here, so they are refreshed each time the home
        // returns to the foreground; weatherViews must not be null.
        launcherState.storageView.updateStorageText();
        launcherState.storageView.invalidate();
        for (WeatherTempView weatherView : launcherState.weatherViews) weatherView.onWeatherUpdated();
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerReceiver in onCreate; without it the receiver would outlive this
        // activity.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back never leaves the home. It only closes an open app list and does nothing when none
        // is open.
        closePanels();
    }

    public String getLauncherName() {
        return getString(R.string.app_name);
    }

    public String getThemeColor() {
        return panel.accentColor;
    }

    public int getIconShape() {
        return panel.style;
    }

    public Typeface getTypeface() {
        // Cached so the asset font is read once per activity.
        if (typeface == null) typeface = Typeface.createFromAsset(getAssets(), panel.fontPath);
        return typeface;
    }

    /**
     * Page 1 is the list of all apps, at the side over the home. Pages 2 to 5 (widgets, settings,
     * search, folder) belong to parts of the launcher that this theme does not hold, so the home
     * stays as it is for them.
     */
    public void openPage(int page) {
        // Ignores every page but 1, and ignores a second request while a list is open.
        if (page != 1 || appListView != null) return;
        // Example: on a 1080 px wide screen the list is 216 px wide and each slot is 216 by 216.
        int slotSize = screenWidth / 5;
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < appList.size(); i++) {
            list.addView(DateTextUtil.createAppView(appList, i, panel.createAppSlot(slotSize, slotSize, 0, 0, 55)));
        }
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(list);
        // -1 is MATCH_PARENT, so the list spans the full height; Gravity.END pins it to the end
        // edge.
        scrollView.setLayoutParams(new FrameLayout.LayoutParams(slotSize, -1, Gravity.END));
        scrollView.setBackgroundColor(0xE6000000);
        home.addView(scrollView);
        // Remembered so that closePanels can remove this exact view.
        appListView = scrollView;
    }

    /**
     * Static, so gesture handlers can call it without a reference; it acts on instance, which must
     * be set.
     */
    public static void closePanels() {
        if (instance.appListView != null) {
            instance.home.removeView(instance.appListView);
            instance.appListView = null;
        }
    }

    /**
     * Launcher actions are numbered as the pages.
     */
    public void runGestureAction(int action) {
        // Action 1 opens the app list; any other value leaves the home unchanged.
        openPage(action);
    }
}
