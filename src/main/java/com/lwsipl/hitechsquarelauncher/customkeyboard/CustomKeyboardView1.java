/*
 * A static holder for one colour string: setColor overwrites it, and every reader sees the last
 * value set.
 */
package com.lwsipl.hitechsquarelauncher.customkeyboard;

/**
 * Holds the key colour of the search page's first keyboard; the keyboard itself lives with that
 * page.
 */
public final class CustomKeyboardView1 {
    public static String color;

    public static void setColor(String colorHex) {
        color = colorHex;
    }
}
