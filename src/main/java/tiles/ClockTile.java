/*
 * Draws the time as text at the size given at construction. onDraw formats the time on each pass
 * and schedules its own next redraw, so it keeps updating without any broadcast. The colour and
 * font can be changed at any time through Labelable.
 */
package tiles;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.format.DateFormat;
import android.view.View;

import theming.Labelable;

/**
 * The current time, 12 or 24 hours as the device is set, centred in the theme colour and redrawn
 * when the minute changes.
 */
public final class ClockTile extends View implements Labelable {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final int width;
    public final int height;
    public String label;

    public ClockTile(Context context, int width, int height, String color) {
        super(context);
        this.width = width;
        this.height = height;
        label = color;
        paint.setTextAlign(Paint.Align.CENTER);
        // Text is half the given height; width and height are the values passed in, not the
        // measured size.
        paint.setTextSize(height / 2f);
    }

    @Override
    public void refresh() {
    }

    @Override
    public void setLabel(String labelHex) {
        label = labelHex;
        // A view not yet attached still shows the new colour on its first draw.
        if (isAttachedToWindow()) invalidate();
    }

    @Override
    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long now = System.currentTimeMillis();
        // is24HourFormat is read on each draw, so a changed device setting shows at the next
        // minute.
        String time = DateFormat.format(DateFormat.is24HourFormat(getContext()) ? "HH:mm" : "hh:mm", now).toString();
        paint.setColor(Color.parseColor("#" + label));
        // The baseline sits so that the digits are centred vertically.
        canvas.drawText(time, width / 2f, (height - paint.ascent() - paint.descent()) / 2, paint);
        // Example: at 12:00:45.000, now % 60000 is 45000, so the next draw comes 15000 ms later,
        // on the minute.
        postInvalidateDelayed(60000 - now % 60000);
    }
}
