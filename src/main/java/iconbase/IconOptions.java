/*
 * A plain holder that the Launcher fills from the panel and prefs, then passes to each icon's
 * constructor.
 */
package iconbase;

/**
 * How icons are drawn: style 0 filled, 1 gradient, 2 stroked, in colorHex (hex digits without
 * '#'); the stroked style draws parts in the second colour, label.
 */
public final class IconOptions {
    public int style;
    public String colorHex;
    public String label;
}
