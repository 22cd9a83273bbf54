/*
 * Paints the optional background over the whole bounds, then draws each side whose width is
 * positive as a filled rectangle just inside that edge. Widths and colours sit in two arrays
 * indexed by the side constants and change only through the setters, each of which calls
 * invalidateSelf so the owner redraws. One Paint serves every side.
 */
package it.lanvifen.lvftv.UXClasses;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Draws an inner background, then a border of its own width and colour along each side.
 */
public class BorderDrawable extends Drawable {

    private static final int LEFT = 0, TOP = 1, RIGHT = 2, BOTTOM = 3;

    private final int[] widths = new int[4];
    private final int[] colors = new int[4];
    private final Paint paint = new Paint();
    private Drawable background;

    public void setLeftBorder(int width, int color) { setBorder(LEFT, width, color); }

    public void setTopBorder(int width, int color) { setBorder(TOP, width, color); }

    public void setRightBorder(int width, int color) { setBorder(RIGHT, width, color); }

    public void setBottomBorder(int width, int color) { setBorder(BOTTOM, width, color); }

    public void setBackground(Drawable background) {
        // This drawable cannot be its own background: drawing it would never end.
        this.background = background == this ? null : background;
        invalidateSelf();
    }

    private void setBorder(int side, int width, int color) {
        widths[side] = width;
        colors[side] = color;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        if (background != null) {
            background.setBounds(b);
            background.draw(canvas);
        }
        // For bounds 0,0,100,50 and a left width of 4, the strip is (0,0)-(4,50). Sides are drawn
        // left, top, right, bottom, so at a corner the later strip covers the earlier one; the
        // bottom strip covers both lower corners.
        drawSide(canvas, LEFT, b.left, b.top, b.left + widths[LEFT], b.bottom);
        drawSide(canvas, TOP, b.left, b.top, b.right, b.top + widths[TOP]);
        drawSide(canvas, RIGHT, b.right - widths[RIGHT], b.top, b.right, b.bottom);
        drawSide(canvas, BOTTOM, b.left, b.bottom - widths[BOTTOM], b.right, b.bottom);
    }

    private void drawSide(Canvas canvas, int side, int left, int top, int right, int bottom) {
        // A width of 0, the initial value, draws nothing for that side.
        if (widths[side] > 0) {
            paint.setColor(colors[side]);
            canvas.drawRect(left, top, right, bottom, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent, since the area inside the borders shows only what the
        // background draws.
        return PixelFormat.TRANSLUCENT;
    }
}
