/*
 * The methods a weather view exposes so it can be told about font and data changes.
 */
package forecast;

import android.graphics.Typeface;

/**
 * A view that shows the stored weather reading.
 */
public interface WeatherTarget {
    void setTypeface(Typeface typeface);

    void onDataCleared();

    void onWeatherChanged();

    void onWeatherUpdated();
}
