/*
 * Checks the text each home widget shows and what a tap on it opens. Each test starts the
 * launcher, changes device state, prefs or settings, often followed by a broadcast, and reads the
 * widget's text fields. Taps use the widget's own coordinates, and the started intent is read back
 * from the activity. Most tests install a settings app after start, so the system screens a tap
 * asks for have an activity to answer.
 */
package com.lwsipl.hitechsquarelauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.provider.Settings;
import android.text.format.DateFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBluetoothAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.widgets.BatteryView;
import app.widgets.ConnectivityView;
import app.widgets.DateView;
import app.widgets.StorageView;
import app.widgets.TimeTextView;
import app.widgets.WeatherTempView;
import common.AppSettings;
import core.AppPrefs;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetsTest {
    private static final String SETTINGS = "org.example.settings";

    /**
     * A settings app whose one activity answers every screen the widgets open.
     */
    private static void installSettings() {
        // The app has one exported activity with a DEFAULT filter per action, so each of these six
        // implicit intents resolves to it.
        Device.installApp(SETTINGS, "Settings", Settings.ACTION_WIFI_SETTINGS, Settings.ACTION_BLUETOOTH_SETTINGS,
                Settings.ACTION_AIRPLANE_MODE_SETTINGS, Settings.ACTION_INTERNAL_STORAGE_SETTINGS,
                "android.intent.action.POWER_USAGE_SUMMARY", "android.intent.action.SHOW_ALARMS");
    }

    private static String started(Launcher launcher) {
        // Each call removes the intent it returns, so a check after every tap sees only that tap,
        // and null means nothing is left.
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        return intent == null ? null : intent.getAction();
    }

    private static void broadcast(Launcher launcher, String action) {
        launcher.sendBroadcast(new Intent(action));
        // Receivers run on the main looper, so the idle lets them update the widget before the
        // assertions.
        Device.idle();
    }

    @Test
    public void clockShowsTwelveHourTimeFollowsTheMinuteAndATapOpensTheAlarms() {
        Launcher launcher = Device.start();
        installSettings();
        TimeTextView clock = Launcher.launcherState.clockView;
        long now = System.currentTimeMillis();
        assertEquals(DateFormat.format("hh", now), clock.hours);
        assertEquals(DateFormat.format("aa", now), clock.amPm);
        // The minutes are blanked first, so the check below passes only if the tick handler writes
        // them again.
        clock.minutes = "";
        broadcast(launcher, Intent.ACTION_TIME_TICK);
        assertEquals(DateFormat.format("mm", System.currentTimeMillis()), clock.minutes);

        // The point (216,108) is the middle of the 432×216 clock.
        Device.tap(clock, 216, 108);
        assertEquals("android.intent.action.SHOW_ALARMS", started(launcher));
    }

    @Test
    public void clockInTwentyFourHourModeHasNoMarkerAndATapWithNothingToOpenDoesNothing() {
        // The setting is stored before start, so the clock's first reading is already in 24-hour
        // form.
        Settings.System.putString(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.System.TIME_12_24, "24");
        Launcher launcher = Device.start();
        TimeTextView clock = Launcher.launcherState.clockView;
        assertEquals(DateFormat.format("HH", System.currentTimeMillis()), clock.hours);
        assertEquals("", clock.amPm);
        Device.tap(clock, 216, 108);
        // No settings app is installed in this test, so the alarms intent has nothing to answer it
        // and the tap must start nothing.
        assertNull(started(launcher));
    }

    @Test
    public void dateShowsItsFieldsInTheLaunchersLanguage() {
        Launcher launcher = Device.start();
        DateView date = Launcher.launcherState.dateView;
        Date now = new Date();
        assertEquals(new SimpleDateFormat("yyyy", Locale.US).format(now), date.year);
        assertEquals(new SimpleDateFormat("dd", Locale.US).format(now), date.dayOfMonth);
        assertEquals(new SimpleDateFormat("EEEE", Locale.US).format(now), date.weekday);
        assertEquals(new SimpleDateFormat("MMMM", Locale.US).format(now), date.monthName);

        AppSettings.get().prefs.putString(R.string.pref_key__language_code, "de");
        // The German names show after the TIME_CHANGED broadcast makes the date view reformat its
        // fields.
        broadcast(launcher, Intent.ACTION_TIME_CHANGED);
        assertEquals(new SimpleDateFormat("EEEE", Locale.GERMAN).format(now), date.weekday);
        assertEquals(new SimpleDateFormat("LLLL", Locale.GERMAN).format(now), date.monthName);
    }

    @Test
    public void batteryShowsLevelStateAndTitleFollowsChangesAndATapOpensUsage() {
        Launcher launcher = Device.start();
        installSettings();
        BatteryView battery = Launcher.launcherState.batteryView;
        // 80% is the capacity set by Device.installApps.
        assertEquals("80%", battery.levelLabel);
        assertEquals("Discharging", battery.chargeLabel);
        assertEquals("Battery", battery.titleLabel);

        // A sticky broadcast stays stored, so a receiver for ACTION_BATTERY_CHANGED still gets it,
        // and the idle lets it run.
        launcher.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
        Device.idle();
        assertEquals("Charging", battery.chargeLabel);

        // The point (127,134) is the middle of the 254×268 battery view.
        Device.tap(battery, 127, 134);
        assertEquals("android.intent.action.POWER_USAGE_SUMMARY", started(launcher));
    }

    @Test
    public void aChosenPackageTakesPriorityOverTheSystemScreen() {
        Launcher launcher = Device.start();
        installSettings();
        AppPrefs prefs = AppSettings.get().prefs;
        prefs.putBoolean(R.string.pref_key__is_default_battery_changed, true);
        prefs.putString(R.string.pref_key__default_battery_activity_pkg, "org.example.notes");
        // Both prefs are set after launch with no relaunch, so they are read at tap time. The
        // chosen package wins even though the settings app answers the power-usage action.
        Device.tap(Launcher.launcherState.batteryView, 127, 134);
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertEquals("org.example.notes", intent.getComponent().getPackageName());
    }

    @Test
    public void storageShowsFreeUsedAndTotalAndATapInsideTheInsetOpensItsSettings() {
        Launcher launcher = Device.start();
        installSettings();
        StorageView storage = Launcher.launcherState.storageView;
        // Device registers 16,000,000 blocks of 4096 bytes, 5,000,000 of them free. Dividing by
        // 1024³ gives about 61.04 total and 19.07 free, shown as 61.0 and 19.1, and 41.96 used,
        // shown as 42.0.
        assertEquals("Free : 19.1 GB", storage.freeText);
        assertEquals("Used : 42.0 GB", storage.usedText);
        assertEquals("Total : 61.0 GB", storage.totalText);

        // The inset is 36 px on each side.
        Device.tap(storage, 30, 135);
        // x = 30 lies in the 36 px inset of the 360-wide view, so nothing opens; x = 180, at
        // mid-width, is inside the inset.
        assertNull(started(launcher));
        Device.tap(storage, 180, 135);
        assertEquals(Settings.ACTION_INTERNAL_STORAGE_SETTINGS, started(launcher));
    }

    @Test
    public void connectivityShowsAndFollowsEachStateAndEachThirdOpensItsSettings() {
        Launcher launcher = Device.start();
        installSettings();
        ConnectivityView connectivity = Launcher.launcherState.connectivityView;
        // Before any change, the test device reads Wi-Fi on, with Bluetooth and flight mode off.
        assertEquals("Wi-Fi : On", connectivity.wifiText);
        assertEquals("Bluetooth : Off", connectivity.bluetoothText);
        assertEquals("Flight Mode : Off", connectivity.airplaneText);

        // Each change is made in its system service or setting and then announced by the broadcast
        // that the view handles during the idle.
        launcher.getSystemService(WifiManager.class).setWifiEnabled(false);
        broadcast(launcher, WifiManager.WIFI_STATE_CHANGED_ACTION);
        assertEquals("Wi-Fi : Off", connectivity.wifiText);
        BluetoothAdapter.getDefaultAdapter().enable();
        broadcast(launcher, BluetoothAdapter.ACTION_STATE_CHANGED);
        assertEquals("Bluetooth : On", connectivity.bluetoothText);
        Settings.Global.putInt(launcher.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        broadcast(launcher, Intent.ACTION_AIRPLANE_MODE_CHANGED);
        assertEquals("Flight Mode : On", connectivity.airplaneText);

        // Rows are 90 px high; the margin is 18 px.
        Device.tap(connectivity, 180, 45);
        // y = 45, 135 and 225 are the middles of rows 0 to 2 of the 270 px view, and each opens
        // its own settings screen.
        assertEquals(Settings.ACTION_WIFI_SETTINGS, started(launcher));
        Device.tap(connectivity, 180, 135);
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, started(launcher));
        Device.tap(connectivity, 180, 225);
        assertEquals(Settings.ACTION_AIRPLANE_MODE_SETTINGS, started(launcher));
    }

    @Test
    public void connectivityTapsOnARowBoundaryOrLeftOfTheMarginOpenNothing() {
        Launcher launcher = Device.start();
        installSettings();
        ConnectivityView connectivity = Launcher.launcherState.connectivityView;
        // y = 90 and 180 fall exactly on row boundaries, and x = 10 lies left of the 18 px margin.
        // The one null check covers all three taps, since started intents stay queued until read.
        Device.tap(connectivity, 180, 90);
        Device.tap(connectivity, 180, 180);
        Device.tap(connectivity, 10, 45);
        assertNull(started(launcher));
    }

    @Test
    public void missingBluetoothShowsAsOff() {
        // This is set before start, so the first reading finds no Bluetooth support and shows it
        // as Off.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        Device.start();
        assertEquals("Bluetooth : Off", Launcher.launcherState.connectivityView.bluetoothText);
    }

    @Test
    public void weatherShowsTheStoredReadingInCelsius() {
        Device.start();
        AppPrefs prefs = AppSettings.get().prefs;
        prefs.putInt(R.string.pref_key__temp_current, 21);
        prefs.putString(R.string.pref_key__temp_condition, "Cloudy");
        prefs.putString(R.string.pref_key__city_name, "Oslo");
        // Pausing and resuming the stored controller makes the view take up the new prefs, with no
        // relaunch needed.
        Device.controller.pause().resume();
        WeatherTempView weather = Launcher.launcherState.weatherViews.get(0);
        assertEquals("21°C", weather.tempText);
        assertEquals("Cloudy", weather.conditionText);
        assertEquals("Oslo", weather.cityText);
    }

    @Test
    public void weatherShowsClearAndSevenUntilAReadingIsStoredAndConvertsOtherUnits() {
        Device.start();
        WeatherTempView weather = Launcher.launcherState.weatherViews.get(0);
        // With no reading stored, the view shows 7°C and Clear.
        assertEquals("7°C", weather.tempText);
        assertEquals("Clear", weather.conditionText);
        AppPrefs prefs = AppSettings.get().prefs;
        prefs.putString(R.string.pref_key__temp_unit, "F");
        prefs.putInt(R.string.pref_key__temp_current, 21);
        Device.controller.pause().resume();
        // The stored 21 is in Celsius and is shown in the chosen unit: 21 × 9 / 5 + 32 = 69.8,
        // rounded to 70°F.
        assertEquals("70°F", weather.tempText);
    }
}
