/*
 * Static helpers that reach the app through Launcher.instance, which must be set before any call.
 * createAppView turns an entry of a sorted app list and an IconSpec into a clickable slot. The
 * device checks read battery, Wi-Fi and airplane state on demand. The date helpers map English
 * month and weekday names into the language chosen in prefs. postEvent forwards to the shared
 * logger.
 */
package common;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lwsipl.hitechsquarelauncher.Launcher;
import com.lwsipl.hitechsquarelauncher.R;

import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import app.icons.CameraIcon;
import core.IconSpec;

/**
 * The launcher's shared steps: app slots, device state, sizes, temperatures and localized date
 * names. The context is the running Launcher.
 */
public final class DateTextUtil {
    /**
     * Public and replaceable, so every postEvent goes through whichever logger is set here.
     */
    public static AppLogger logger = new AppLogger();

    public static boolean hasApp(int index, List<?> apps) {
        // Guards an index before apps.get; it is false for negatives and for any index into an
        // empty list.
        return index >= 0 && index < apps.size();
    }

    /**
     * The slot of app index: its icon over its label, sized and placed by spec.
     */
    public static View createAppView(List<ResolveInfo> apps, int index, IconSpec spec) {
        Launcher launcher = Launcher.instance;
        PackageManager pm = launcher.getPackageManager();
        ResolveInfo app = apps.get(index);
        String packageName = app.activityInfo.packageName;

        LinearLayout slot = new LinearLayout(launcher);
        // Example: a width of 216 at 90 percent gives 194, since integer division drops the
        // fraction.
        int width = spec.width * spec.widthPercent / 100;
        int height = spec.height * spec.heightPercent / 100;
        slot.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        slot.setOrientation(LinearLayout.VERTICAL);
        slot.setGravity(Gravity.CENTER);
        slot.setPadding(spec.padding, spec.padding, spec.padding, spec.padding);
        slot.setX(spec.x);
        slot.setY(spec.y);
        // 100 percent gives alpha 1; 0 hides the slot, though it still takes its space.
        slot.setAlpha(spec.opacityPercent / 100f);

        // A square icon fitted inside the padded slot. Example: a 194 by 216 slot with padding 8
        // at 80 percent gives (194 - 16) * 80 / 100 = 142.
        int iconSize = (Math.min(width, height) - 2 * spec.padding) * spec.iconSizePercent / 100;
        View icon;
        // Resolved for every slot. When no app handles the still-image camera intent, every app
        // keeps its own icon.
        ResolveInfo camera = pm.resolveActivity(new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA), 0);
        // The camera app's icon is drawn by CameraIcon in the theme's style in place of the app's
        // own image.
        if (camera != null && packageName.equals(camera.activityInfo.packageName)) {
            icon = new CameraIcon(launcher, spec.iconTheme);
        } else {
            ImageView image = new ImageView(launcher);
            image.setImageDrawable(app.loadIcon(pm));
            icon = image;
        }
        icon.setLayoutParams(new LinearLayout.LayoutParams(iconSize, iconSize));
        slot.addView(icon);

        TextView label = new TextView(launcher);
        label.setText(app.loadLabel(pm));
        // textColor holds hex digits without '#'; malformed text makes parseColor throw.
        label.setTextColor(Color.parseColor("#" + spec.textColor));
        label.setTypeface(spec.typeface);
        // Example: a height of 216 at 100 percent gives text 43.2 px high.
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, height * spec.textSizePercent / 100f / 5);
        label.setSingleLine(true);
        label.setEllipsize(TextUtils.TruncateAt.END);
        label.setGravity(Gravity.CENTER);
        slot.addView(label);

        // A listener set on the spec replaces the default, which launches the package.
        slot.setOnClickListener(spec.clickListener != null ? spec.clickListener : v -> launchApp(packageName));
        // After the listener, which would otherwise make every slot clickable.
        slot.setClickable(spec.clickable);
        slot.setLongClickable(spec.longClickable);
        return slot;
    }

    public static boolean isCharging() {
        // With a null receiver the call only returns the last sticky battery intent and listens
        // for nothing. A null result gives status -1, which counts as not charging.
        Intent battery = Launcher.instance.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int status = battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // A full battery also counts as charging.
        return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
    }

    public static boolean isWifiEnabled() {
        WifiManager wifi = Launcher.instance.getApplicationContext().getSystemService(WifiManager.class);
        // A missing WifiManager counts as off.
        return wifi != null && wifi.isWifiEnabled();
    }

    public static boolean isAirplaneModeOn() {
        // A missing setting reads as 0, which counts as off.
        return Settings.Global.getInt(Launcher.instance.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    /**
     * Bytes in the largest unit that keeps the value at 1 or more, to one decimal: "12.5 GB".
     */
    public static String formatSize(long bytes) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        double value = bytes;
        int unit = 0;
        // Example: 1536 bytes becomes 1536 / 1024 = 1.5, below 1024, so "1.5 KB". Values past the
        // TB range stay in TB.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Formatted in the default locale, so the decimal mark may be a comma.
        return String.format(Locale.getDefault(), "%.1f %s", value, units[unit]);
    }

    /**
     * Starts the package's launch activity; a package with none, or none installed, starts nothing.
     */
    public static void launchApp(String packageName) {
        Intent intent = Launcher.instance.getPackageManager().getLaunchIntentForPackage(packageName);
        // FLAG_ACTIVITY_NEW_TASK starts the app in its own task rather than in the launcher's.
        if (intent != null) Launcher.instance.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static int convertTemperature(int celsius) {
        // The float divisor keeps the fraction until rounding. Example: 21 gives 189 / 5 = 37.8,
        // rounded to 38, plus 32 is 70.
        return Math.round(celsius * 9 / 5f) + 32;
    }

    /**
     * Looks up the English name's index among English months and returns the month at that index
     * in the launcher's language.
     */
    public static String localizeMonth(String englishName) {
        return localize(englishName, DateFormatSymbols.getInstance(Locale.ENGLISH).getMonths(),
                DateFormatSymbols.getInstance(launcherLocale()).getMonths());
    }

    public static String localizeWeekday(String englishName) {
        return localize(englishName, DateFormatSymbols.getInstance(Locale.ENGLISH).getWeekdays(),
                DateFormatSymbols.getInstance(launcherLocale()).getWeekdays());
    }

    private static String localize(String englishName, String[] englishNames, String[] names) {
        // An exact, case-sensitive match; indexOf gives -1 when the name is absent, and that name
        // comes back unchanged.
        int index = Arrays.asList(englishNames).indexOf(englishName);
        return index < 0 ? englishName : names[index];
    }

    /**
     * The language chosen in the launcher's prefs, else the device's.
     */
    private static Locale launcherLocale() {
        String code = AppSettings.get().prefs.getString(R.string.pref_key__language_code, "");
        // No stored value means the device language; otherwise the value is read as a BCP 47
        // language tag.
        return code.isEmpty() ? Locale.getDefault() : Locale.forLanguageTag(code);
    }

    public static void postEvent(LogEvent event, String name) {
        // Only the event's tag and the given name reach the log.
        logger.log(event.tag, name);
    }
}
