// Stand-in for the drawing library com.raed.drawingview (not served): only the members the drawing
// screen calls, doing the real work on a plain View.
package com.raed.drawingview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the DrawingView library's BrushView: a preview dot of the attached drawing view's
 * current brush.
 */
public class BrushView extends View {
    private DrawingView drawingView;

    public BrushView(Context context) {
        this(context, null);
    }

    public BrushView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawingView(DrawingView drawingView) {
        this.drawingView = drawingView;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawingView == null) return;
        Paint paint = drawingView.getBrushSettings().createPaint(getResources().getDisplayMetrics().density);
        paint.setStyle(Paint.Style.FILL);
        paint.setXfermode(null);
        float radius = Math.min(paint.getStrokeWidth() / 2f, Math.min(getWidth(), getHeight()) / 2f);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
    }
}
