package com.evdevex.gauges.SfDigitalGauge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Common part of the four character views of SfDigitalGauge: lays out one character box per
 * character of the value (width, height and spacing in points, read from the parent gauge at
 * measure and draw time) and draws each character with the subclass's segments. A helper shows
 * only while the parent's character type is its own, so the gauge shows one helper at a time.
 */
abstract class SegmentHelper extends View {
    SfDigitalGauge parent;
    String value = "";
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    SegmentHelper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Stores the text and redraws. Does not touch parent, which may not be set yet.
     */
    public void setGaugeValue(String value) {
        this.value = value;
        requestLayout();
        invalidate();
    }

    abstract CharacterTypes getCharacterType();

    /**
     * Draws one character in the box at (left, top) of the given size. Segments in the lit list
     * are drawn in litColor, the others in dimmedColor.
     */
    abstract void drawCharacter(Canvas canvas, char character, float left, float top, float width, float height,
                                float stroke, int litColor, int dimmedColor);

    boolean isActive() {
        return parent != null && parent.getCharacterType() == getCharacterType();
    }

    float toPixels(double points) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PT, (float) points, getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        if (isActive() && value.length() > 0) {
            int count = value.length();
            width = (int) Math.ceil(count * toPixels(parent.getCharacterWidth()) + (count - 1) * toPixels(parent.getCharactersSpacing()))
                    + getPaddingLeft() + getPaddingRight();
            height = (int) Math.ceil(toPixels(parent.getCharacterHeight())) + getPaddingTop() + getPaddingBottom();
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    /**
     * Characters run left to right, or right to left from the same start when the parent enables
     * the right-to-left format. Dimmed segments take the dimmed color with the dimmed alpha.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isActive()) {
            return;
        }
        float characterWidth = toPixels(parent.getCharacterWidth());
        float characterHeight = toPixels(parent.getCharacterHeight());
        float spacing = toPixels(parent.getCharactersSpacing());
        float stroke = toPixels(parent.getSegmentStrokeWidth());
        int dimmedColor = parent.getDimmedSegmentColor();
        dimmedColor = Color.argb(parent.getDimmedSegmentAlpha(), Color.red(dimmedColor), Color.green(dimmedColor), Color.blue(dimmedColor));
        int count = value.length();
        for (int i = 0; i < count; i++) {
            int slot = parent.getEnableRTLFormat() ? count - 1 - i : i;
            float left = getPaddingLeft() + slot * (characterWidth + spacing);
            drawCharacter(canvas, value.charAt(i), left, getPaddingTop(), characterWidth, characterHeight,
                    stroke, parent.getCharacterStroke(), dimmedColor);
        }
    }

    /**
     * Draws segments given as lines in a unit box ({x1, y1, x2, y2}, 0..1), mapped into the
     * character box inset by half the stroke. names.charAt(i) names lines[i]; a segment is lit
     * when its name is in lit.
     */
    void drawSegments(Canvas canvas, String names, float[][] lines, String lit, float left, float top, float width,
                      float height, float stroke, int litColor, int dimmedColor) {
        float innerWidth = width - stroke;
        float innerHeight = height - stroke;
        for (int i = 0; i < lines.length; i++) {
            int color = lit.indexOf(names.charAt(i)) >= 0 ? litColor : dimmedColor;
            if (Color.alpha(color) == 0) {
                continue;
            }
            float[] line = lines[i];
            drawSegment(canvas,
                    left + stroke / 2 + line[0] * innerWidth, top + stroke / 2 + line[1] * innerHeight,
                    left + stroke / 2 + line[2] * innerWidth, top + stroke / 2 + line[3] * innerHeight,
                    stroke, color);
        }
    }

    /**
     * One segment, shortened at both ends so neighbours do not touch, shaped by the stroke type.
     */
    void drawSegment(Canvas canvas, float x1, float y1, float x2, float y2, float stroke, int color) {
        float length = (float) Math.hypot(x2 - x1, y2 - y1);
        float dx = (x2 - x1) / length;
        float dy = (y2 - y1) / length;
        float gap = stroke * 0.75f;
        x1 += dx * gap;
        y1 += dy * gap;
        x2 -= dx * gap;
        y2 -= dy * gap;
        float half = stroke / 2;
        paint.setColor(color);
        if (parent.getStrokeType() == StrokeType.Triangle) {
            // A long hexagon: pointed at both ends, stroke wide in the middle.
            Path path = new Path();
            path.moveTo(x1, y1);
            path.lineTo(x1 + dx * half - dy * half, y1 + dy * half + dx * half);
            path.lineTo(x2 - dx * half - dy * half, y2 - dy * half + dx * half);
            path.lineTo(x2, y2);
            path.lineTo(x2 - dx * half + dy * half, y2 - dy * half - dx * half);
            path.lineTo(x1 + dx * half + dy * half, y1 + dy * half - dx * half);
            path.close();
            paint.setStyle(Paint.Style.FILL);
            canvas.drawPath(path, paint);
        } else {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
            paint.setStrokeCap(parent.getStrokeType() == StrokeType.Rounded ? Paint.Cap.ROUND : Paint.Cap.BUTT);
            canvas.drawLine(x1, y1, x2, y2, paint);
        }
    }
}
