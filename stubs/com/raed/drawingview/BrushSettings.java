// Stand-in for the drawing library com.raed.drawingview (not served): only the members the drawing
// screen calls, doing the real work on a plain View.
package com.raed.drawingview;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

/**
 * Stand-in for the DrawingView library's BrushSettings: the selected brush (0 pen, 1 pencil,
 * 2 calligraphy, 3 spray, 4 eraser, 5 marker), its size from 0 to 1 and the ARGB colour.
 */
public class BrushSettings {
    private static final float MAX_WIDTH_DP = 40f;

    private int selectedBrush = 1;
    private float selectedBrushSize = 0.1f;
    private int color = Color.BLACK;

    public int getSelectedBrush() {
        return selectedBrush;
    }

    public void setSelectedBrush(int brush) {
        selectedBrush = brush;
    }

    public float getSelectedBrushSize() {
        return selectedBrushSize;
    }

    public void setSelectedBrushSize(float size) {
        selectedBrushSize = size;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    Paint createPaint(float density) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(Math.max(1f, selectedBrushSize * MAX_WIDTH_DP * density));
        paint.setColor(color);
        if (selectedBrush == 4) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }
        return paint;
    }
}
