/*
 * Lets LauncherState push the theme colour into any registered view, and lets the font be set
 * after creation.
 */
package theming;

import android.graphics.Typeface;

/**
 * A view that draws in the theme colour, given as hex digits without '#'.
 */
public interface Labelable {
    void refresh();

    void setLabel(String labelHex);

    void setTypeface(Typeface typeface);
}
