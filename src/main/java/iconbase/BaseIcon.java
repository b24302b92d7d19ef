/*
 * Base for vector icons. onSizeChanged fixes a centred square; drawIcon resets the paint and
 * dispatches by style to the subclass's filled, gradient or stroked drawing; the gradient helpers
 * build a shader for subclasses to apply. Colours are read from the options once, at construction.
 */
package iconbase;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;

/**
 * An icon glyph drawn in a square, padded and centred in the view, in the style of its options.
 */
public abstract class BaseIcon extends View {
    /**
     * Any value other than 1 or 2 draws filled.
     */
    public final int style;
    public final Path path = new Path();
    /**
     * Empty, with size 0, until the first onSizeChanged.
     */
    public final RectF bounds = new RectF();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float size;
    public float strokeUnit;
    public String colorHex;
    public String label;
    /**
     * Set by createGradient; createOverlayGradient layers over it, so createGradient must run
     * first.
     */
    public Shader shader;

    public BaseIcon(Context context, IconOptions options) {
        super(context);
        style = options.style;
        colorHex = options.colorHex;
        label = options.label;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A tenth of the shorter side is kept free on each edge.
        size = Math.min(w, h) * 0.8f;
        // Example: a 200 by 100 view gives a size of 80 and bounds from (60, 10) to (140, 90).
        bounds.set((w - size) / 2, (h - size) / 2, (w + size) / 2, (h + size) / 2);
    }

    /**
     * The paint is set up again on each draw, since the styles leave it changed.
     */
    public final void drawIcon(Canvas canvas) {
        paint.reset();
        paint.setAntiAlias(true);
        // Colour set before dispatch so every style starts from it; a malformed colorHex throws
        // here.
        paint.setColor(Color.parseColor("#" + colorHex));
        if (style == 2) {
            paint.setStyle(Paint.Style.STROKE);
            // Example: a size of 160 gives a stroke 8 px wide.
            paint.setStrokeWidth(size / 20);
            drawStroked(canvas);
        } else if (style == 1) {
            drawGradient(canvas);
        } else {
            drawFilled(canvas);
        }
    }

    public abstract void drawFilled(Canvas canvas);

    public abstract void drawGradient(Canvas canvas);

    public abstract void drawStroked(Canvas canvas);

    /**
     * The colour fading to its 30% alpha between the two positions of the line.
     */
    public final void createGradient(float x0, float y0, float x1, float y1, float from, float to) {
        int color = Color.parseColor("#" + colorHex);
        // Masking with 0xFFFFFF drops the source alpha, so even a translucent colour fades to the
        // same end alpha.
        shader = new LinearGradient(x0, y0, x1, y1, new int[]{color, (color & 0xFFFFFF) | 0x4D000000},
                new float[]{from, to}, Shader.TileMode.CLAMP);
    }

    public final void createOverlayGradient(float x0, float y0, float x1, float y1, float from, float to) {
        Shader overlay = new LinearGradient(x0, y0, x1, y1, new int[]{Color.WHITE, Color.TRANSPARENT},
                new float[]{from, to}, Shader.TileMode.CLAMP);
        // SRC_OVER puts the white fade over the existing shader; a second call stacks another
        // overlay.
        shader = new ComposeShader(shader, overlay, PorterDuff.Mode.SRC_OVER);
    }
}
