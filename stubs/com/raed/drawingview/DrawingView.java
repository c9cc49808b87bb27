// Stand-in for the drawing library com.raed.drawingview (not served): only the members the drawing
// screen calls, doing the real work on a plain View.
package com.raed.drawingview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the DrawingView library's DrawingView (com.raed.drawingview, served by no registry
 * this build reaches): finger strokes drawn with the current brush colour and size (the eraser,
 * brush 4, paints transparent), an optional background image, undo and redo of whole strokes, and
 * export of the drawing as a bitmap.
 */
public class DrawingView extends View {

    public interface OnDrawListener {
        void onDraw();
    }

    private static final class Stroke {
        final Path path = new Path();
        final Paint paint;

        Stroke(Paint paint) {
            this.paint = paint;
        }
    }

    private final BrushSettings brushSettings = new BrushSettings();
    private final List<Stroke> strokes = new ArrayList<>();
    private final List<Stroke> undone = new ArrayList<>();
    private Bitmap backgroundImage;
    private boolean undoAndRedoEnabled;
    private OnDrawListener onDrawListener;
    private Stroke current;

    public DrawingView(Context context) {
        this(context, null);
    }

    public DrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public BrushSettings getBrushSettings() {
        return brushSettings;
    }

    public void setUndoAndRedoEnable(boolean enabled) {
        undoAndRedoEnabled = enabled;
    }

    public void setOnDrawListener(OnDrawListener listener) {
        onDrawListener = listener;
    }

    public void setBackgroundImage(Bitmap bitmap) {
        backgroundImage = bitmap;
        invalidate();
    }

    public boolean isUndoStackEmpty() {
        return strokes.isEmpty();
    }

    public boolean isRedoStackEmpty() {
        return undone.isEmpty();
    }

    public void undo() {
        if (!undoAndRedoEnabled || strokes.isEmpty()) return;
        undone.add(strokes.remove(strokes.size() - 1));
        invalidate();
    }

    public void redo() {
        if (!undoAndRedoEnabled || undone.isEmpty()) return;
        strokes.add(undone.remove(undone.size() - 1));
        invalidate();
    }

    public Bitmap exportDrawing() {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        draw(canvas);
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (backgroundImage != null) {
            canvas.drawBitmap(backgroundImage, null, new Rect(0, 0, getWidth(), getHeight()), null);
        }
        for (Stroke stroke : strokes) {
            canvas.drawPath(stroke.path, stroke.paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Every brush but the eraser is drawn as the same round solid stroke, whereas the
                // library gives pencil, calligraphy, spray and marker their own looks.
                current = new Stroke(brushSettings.createPaint(getResources().getDisplayMetrics().density));
                current.path.moveTo(x, y);
                strokes.add(current);
                undone.clear();
                break;
            case MotionEvent.ACTION_MOVE:
                if (current != null) current.path.lineTo(x, y);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (current != null) current.path.lineTo(x, y);
                current = null;
                if (onDrawListener != null) onDrawListener.onDraw();
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }
}
