package app.widgets;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.MotionEvent;

import com.lwsipl.hitechsquarelauncher.Launcher;

import common.PanelAction;

/*
 * QuickSettingsTouchAction manages the clicks on different areas of the widget.
 */
public final class QuickSettingsTouchAction extends PanelAction
{
	public final ConnectivityView owner;
	// Width and Height of the container.
	public final float width, height;

	// Keeps the owning view and the size of the touchable area.
	public QuickSettingsTouchAction(final ConnectivityView touchArea, final Context context, final float w, final float h)
	{
		super(context);
		owner = touchArea;
		width = w;
		height = h;
	}

	/*
	 * Method called when the widget view is touched.
	 * Defines the different actions performed when widget is touched at different areas.
	 */
	@Override
	public final void onTouchEvent(MotionEvent event)
	{
		// Only ACTION_DOWN acts, so one gesture opens at most one settings screen even though MOVE
		// and UP events follow.
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			// Set touch position.
			owner.touchX = event.getX();
			owner.touchY = event.getY();
			Intent intent;
			// Rows split height into thirds with strict bounds. With a height of 90, y in (0,30)
			// opens Wi-Fi, (30,60) Bluetooth and (60,90) airplane mode. A y of exactly 30 or 60,
			// or an x at or left of iconSize, opens nothing. Any exception is swallowed, so the
			// touch then has no effect.
			try
			{
				// If clicked on top, WiFi settings are launched.
				if (owner.touchX > owner.iconSize && owner.touchX < width && owner.touchY > 0 && owner.touchY < height / 3)
				{
					intent = new Intent(Settings.ACTION_WIFI_SETTINGS);

					// NEW_TASK is set on every launch. resolveActivity returning null means no
					// activity handles the action, so startActivity is skipped rather than
					// throwing.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					if (Launcher.instance.getPackageManager().resolveActivity(intent, 0) != null) Launcher.instance.startActivity(intent);
				}
				// If clicked on the center, Bluetooth settings are launched.
				if (owner.touchX > owner.iconSize && owner.touchX < width &&
						owner.touchY > height / 3 && owner.touchY < height * 2 / 3) 
				{
					intent = new Intent();
					intent.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					if (Launcher.instance.getPackageManager().resolveActivity(intent, 0) != null) 
						Launcher.instance.startActivity(intent);
				}
				// If clicked on the bottom, Airplane mode settings are launched.
				if (owner.touchX > owner.iconSize && owner.touchX < width && 
						owner.touchY > height * 2 / 3 && owner.touchY < height)
				{
					intent = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					if (Launcher.instance.getPackageManager().resolveActivity(intent, 0) != null)
						Launcher.instance.startActivity(intent);
				}
			}
			catch (Exception e) {}
		}
	}

	@Override
	public final void openLauncherSettings() { Launcher.instance.openPage(3); }

	@Override
	public final void openLauncherFolder() { Launcher.instance.openPage(5); }

	@Override
	public final void openLauncherSearch() { Launcher.instance.openPage(4); }

	@Override
	public final void openLauncherWidgets() { Launcher.instance.openPage(2); }

	@Override
	public final void openLauncherApps() { Launcher.instance.openPage(1); }

	@Override
	public final void closeLauncher()
	{
		Launcher.closePanels();
	}
}
