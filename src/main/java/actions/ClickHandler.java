/*
 * Turns a click on a panel button into a launcher page change through the running Launcher. Only
 * the one action code tested in onClick does anything, so Launcher.instance must be set before a
 * click arrives.
 */
package actions;

import android.view.View;

import com.lwsipl.hitechsquarelauncher.Launcher;

import theme.WidgetPanel;

/**
 * A click on a panel button, by action: 18, the dock's menu button, opens the app list.
 */
public final class ClickHandler implements View.OnClickListener {
    public final int action;

    public ClickHandler(WidgetPanel panel, int action) {
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        if (action == 18) Launcher.instance.openPage(1);
    }
}
