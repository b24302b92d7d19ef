package colors;

public final class ColorDefaults {
    // Hex digits without '#'.
    public static String textColor = "FFFFFF";
}
