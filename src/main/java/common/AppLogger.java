/*
 * Writes debug-level messages to the Android log under the given tag; instances hold no state.
 */
package common;

import android.util.Log;

public final class AppLogger {
    public void log(String tag, String message) {
        Log.d(tag, message);
    }
}
