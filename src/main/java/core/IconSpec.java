/*
 * A mutable record of app slot settings with no logic; createAppView reads it. Percent fields are
 * whole numbers where 100 keeps the full value. textColor is hex digits without '#'.
 */
package core;

import android.graphics.Typeface;
import android.view.View;

import iconbase.IconOptions;

/**
 * How one app slot is built: its size and place in the parent, the icon and label sizes as
 * percents of the slot, colours and click behaviour.
 */
public final class IconSpec {
    public int width;
    public int height;
    public int x;
    public int y;
    public int padding;
    public int widthPercent;
    public int heightPercent;
    public int iconSizePercent;
    public int textSizePercent;
    public int opacityPercent;
    public int iconShape;
    public String textColor;
    public Typeface typeface;
    public IconOptions iconTheme;
    public boolean highlighted;
    public View.OnClickListener clickListener;
    public boolean clickable;
    public boolean longClickable;
}
