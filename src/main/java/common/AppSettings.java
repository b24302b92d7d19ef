/*
 * Hands out one AppSettings bound to the current Launcher, with a preferences store built for that
 * launcher. get rebuilds it whenever Launcher.instance changes, and it needs that field set first.
 */
package common;

import com.lwsipl.hitechsquarelauncher.Launcher;

import core.AppPrefs;

/**
 * The one settings instance of the running launcher.
 */
public final class AppSettings {
    private static AppSettings settings;
    private final Launcher launcher;
    public final AppPrefs prefs;

    private AppSettings(Launcher launcher) {
        this.launcher = launcher;
        prefs = new AppPrefs(launcher);
    }

    /**
     * A new launcher instance gets new settings, so no recreated activity reads through a
     * destroyed one.
     */
    public static AppSettings get() {
        if (settings == null || settings.launcher != Launcher.instance) settings = new AppSettings(Launcher.instance);
        return settings;
    }
}
