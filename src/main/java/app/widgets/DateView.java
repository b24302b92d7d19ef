/*
 * Draws a date card: a tinted band across the middle holding the weekday, the year and day of
 * month on a line above, and the month name below. refreshDate fills the four date strings 350 ms
 * after the view is attached. onDraw only reads those strings plus the public width, height,
 * padding, typeface, paint, path and colorHex fields, so the caller must set all of them before
 * the first draw.
 */
package app.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.os.Handler;
import android.widget.RelativeLayout;

import com.lwsipl.hitechsquarelauncher.customkeyboard.DrawHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import common.DateTextUtil;

import clock.DateLabelable;

public final class DateView extends RelativeLayout implements DateLabelable {
    public int width;
    public int height;
    public int padding;
    public float scale;
    public Typeface typeface;
    public Paint paint;
    public Path path;

    public String weekday;
    public String monthName;
    public String dayOfMonth;
    public String year;

    public String colorHex;

    public boolean attached;

    /**
     * Each value comes from its own Calendar.getInstance() call and a fixed pattern. Day and year
     * use the device locale, which gives a two-digit day such as 05 and a four-digit year.
     */
    public void refreshDate() {
        // The month and weekday are formatted in English, then named in the launcher's language.
        monthName = DateTextUtil.localizeMonth(
                new SimpleDateFormat("MMMM", Locale.ENGLISH).format(Calendar.getInstance().getTime().getTime()));
        dayOfMonth =
                new SimpleDateFormat("dd", Locale.getDefault()).format(Calendar.getInstance().getTime().getTime());
        weekday = DateTextUtil.localizeWeekday(
                new SimpleDateFormat("EEEE", Locale.ENGLISH).format(Calendar.getInstance().getTime().getTime()));
        year = new SimpleDateFormat("yyyy", Locale.getDefault()).format(Calendar.getInstance().getTime().getTime());

    }

    public DateView(Context context) {
        super(context);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        // The no-argument Handler binds to the looper of the thread that attaches the view, so
        // refreshDate later runs on that thread. Until then the four date strings keep their
        // earlier values, which are null on first attach.
        new Handler().postDelayed(() -> {
            refreshDate();
        }, 350);
    }

    @Override
    public void onDetachedFromWindow() {
        attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas c) {
        super.onDraw(c);

        // This is integer division: padding 6 gives a stroke of 1, and padding below 4 gives 0,
        // which Paint draws as a hairline.
        paint.setStrokeWidth(padding/4);
        paint.setStyle(Paint.Style.FILL);
        DrawHelper.applyHexColor(new StringBuilder("#4D"), colorHex, paint);

        // The band spans 5%–95% of the width and 40%–60% of the height; width 200 and height 100
        // give corners (10,40) and (190,60). The same path is filled with the #4D-prefixed colour,
        // then stroked with the #-prefixed one.
        path.reset();
        path.moveTo(width * 5 / 100, height * 40 / 100);
        path.lineTo(width * 95 / 100, height * 40 / 100);
        path.lineTo(width * 95 / 100, height * 60 / 100);
        path.lineTo(width * 5 / 100, height * 60 / 100);
        path.close();
        c.drawPath(path, paint);

        paint.setStyle(Paint.Style.STROKE);
        DrawHelper.applyHexColor(new StringBuilder("#"), colorHex, paint);
        c.drawPath(path, paint);

        // All four labels below share these text settings; only the alignment changes between
        // them.
        paint.setStrokeWidth(padding/8);
        paint.setTypeface(typeface);
        paint.setTextSize(height * 13/100);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);


        // The year is left-aligned on a segment from padding to the centre at 20% of the height.
        // The day is right-aligned on the matching segment that ends at width - padding, so the
        // two sit at opposite edges.
        path.reset();
        path.moveTo(padding, height * 20/100);
        path.lineTo(width / 2, height * 20/100);
        c.drawTextOnPath(year, path, 0, 0, paint);

        paint.setTextAlign(Paint.Align.RIGHT);
        path.reset();
        path.moveTo(width / 2, height * 20/100);
        path.lineTo(width - padding, height * 20/100);
        c.drawTextOnPath(dayOfMonth, path, 0, 0, paint);

        // The weekday is centred on a line across 2%–98% of the width at 54% of the height, inside
        // the band. The month name uses the same span at 85%.
        paint.setTextAlign(Paint.Align.CENTER);
        path.reset();
        path.moveTo(width * 2/100, height * 54/100);
        path.lineTo(width * 98/100, height * 54/100);
        c.drawTextOnPath(weekday, path, 0, 0, paint);

        path.reset();
        path.moveTo(width * 2/100, height * 85/100);
        path.lineTo(width * 98/100, height * 85/100);
        c.drawTextOnPath(monthName, path, 0, 0, paint);
    }
}
