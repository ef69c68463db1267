/*
 * Draws one pointer of a linear gauge as an Android view: either a triangular marker
 * (SymbolPointer) or a filled bar (BarPointer), laid out horizontally or vertically according to
 * the gauge's orientation. The constructor captures the gauge, scale and pointer; setValue stores
 * a new value and requests a redraw. Each onDraw pass reads the scale's range and tick settings
 * again, builds the inner drawing area from the gauge's position and available size, maps the
 * value to a pixel position clamped to that area, and paints the pointer. Fields such as
 * drawinnerArea, diff and distance_factor are overwritten on every pass and only carry values
 * between steps of one draw.
 */
package com.evdevex.gauges.SfLinearGauge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

public class PointerRender extends View {

    int index = 0;
    ArrayList<LinearPointer> pointers = new ArrayList<LinearPointer>();
    SfLinearGauge gauge;
    float value = 0;
    float minorticks;
    float majortickinterval;
    float totalTicks;
    float totalTicks1;
    float max;
    float min;
    float diff;
    float major;
    LinearScale scale;
    LinearPointer pointer;
    /**
     * Offset of a symbol pointer away from the scale bar: the negated SymbolPointer offset, moved
     * by (int)(distance_factor * 300) pixels. Its sign selects which way the triangle faces. Bar
     * pointers reset it to 0.
     */
    double distance_factor = 0;
    Rect drawinnerArea = new Rect();
    Rect drawRange = new Rect();

    /**
     * Null arguments leave the matching field null, and onDraw then draws nothing. The starting
     * value is copied from the pointer's value field.
     */
    public PointerRender(Context context, SfLinearGauge gauge, LinearScale scale, LinearPointer pointer) {
        this(context, null);
        if (gauge != null)
            this.gauge = gauge;
        if (scale != null)
            this.scale = scale;
        if (pointer != null) {
            this.pointer = pointer;
            this.value = ((float) pointer.value);
        }
    }

    public PointerRender(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * invalidate() schedules onDraw, so each new value is redrawn. In vertical mode this value is
     * used only while the pointer's animation is enabled; otherwise onDraw reads
     * pointer.getValue() directly.
     */
    public void setValue(float value) {
        this.value = value;
        this.invalidate();
    }

    public float getValue() {
        return value;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // All three references are needed. Without any one of them the view paints nothing of its
        // own.
        if (gauge != null && scale != null && pointer != null) {
            majortickinterval = (float) scale.getInterval();
            minorticks = (float) scale.getMinorTicksPerInterval();
            min = (float) scale.getMinimum();
            max = (float) scale.getMaximum();
            float range = Math.abs(min - max);
            // Counts major intervals, then tick steps. Example: min 0, max 100, interval 10 gives
            // major 10; with 4 minor ticks per interval, totalTicks is 50 and diff is the inner
            // length divided by 50.
            major = (max - min) / majortickinterval;
            totalTicks = major * (1 + minorticks);
            totalTicks1 = totalTicks + 1;
            if (gauge.orientation == SfLinearGauge.Orientation.Horizontal) {
                int scalewidth = (int) scale.getScaleBarSize();
                int factor = (scalewidth / 2);
                // The band starts 30 px right of gauge.x and ends 30 px short of availableWidth.
                // It is as tall as the scale bar and centred on the gauge's vertical middle.
                drawinnerArea = new Rect((int) gauge.x + 30, (int) ((gauge.y + (gauge.availableHeight / 2)) - factor),
                        (int) gauge.availableWidth - 30, (int) ((gauge.y + (gauge.availableHeight / 2)) + factor));
                diff = (drawinnerArea.width()) / totalTicks;

                if (pointer instanceof SymbolPointer) {
                    Paint paint = new Paint();
                    float strokeWidth = (float) pointer.getStrokeWidth();
                    paint.setColor(pointer.getColor());
                    paint.setStyle(Paint.Style.FILL_AND_STROKE);
                    // width equals diff * totalTicks, which is the inner width again, so ans is
                    // pixels per scale unit. Example: width 500, range 0..100 gives ans 5. Value
                    // 42.7 truncates to diffin 42, so the marker sits at left + 210.
                    float width = (diff) * totalTicks;
                    int diffin = (int) (value - min);
                    this.distance_factor = -(((SymbolPointer) pointer).getOffset()); // offset sign is inverted for drawing
                    float ans = width / (max - min);
                    float pointer1 = drawinnerArea.left + (ans * diffin);
                    // Values outside min..max are pinned to the nearest edge of the inner area.
                    if (pointer1 < drawinnerArea.left) {
                        pointer1 = drawinnerArea.left;
                    } else if (pointer1 > drawinnerArea.right) {
                        pointer1 = drawinnerArea.right;
                    }
                    Path path = new Path();
                    // The apex sits on the bar's centre line, shifted by the offset; the base is
                    // 2*(10+stroke) wide. When distance_factor <= 0 the base lies 20+stroke below
                    // the apex, so the triangle points up. Example: offset 0.1 makes
                    // distance_factor -0.1, and the shift is -(int)(-30), so the apex moves 30 px
                    // down.
                    if (distance_factor <= 0) {
                        path.moveTo(pointer1, (drawinnerArea.top + (drawinnerArea.height() / 2)) - ((int) (distance_factor * 10 * 30)));
                        path.lineTo((float) (pointer1 - 10 - (strokeWidth)), ((drawinnerArea.top + (drawinnerArea.height() / 2)) + (20 + (strokeWidth))) - ((int) (distance_factor * 10 * 30)));
                        path.lineTo((float) (pointer1 + 10 + (strokeWidth)), ((drawinnerArea.top + (drawinnerArea.height() / 2)) + (20 + (strokeWidth))) - ((int) (distance_factor * 10 * 30)));
                        canvas.drawPath(path, paint);
                    } else {
                        // With a positive distance_factor the base lies above the apex, so the
                        // triangle points down and is moved upward by the offset.
                        path.moveTo(pointer1, (drawinnerArea.top + (drawinnerArea.height() / 2)) - ((int) (distance_factor * 10 * 30)));
                        path.lineTo((float) (pointer1 - 10 - (strokeWidth)), ((drawinnerArea.top + (drawinnerArea.height() / 2)) - (20 + (strokeWidth))) - ((int) (distance_factor * 10 * 30)));
                        path.lineTo((float) (pointer1 + 10 + (strokeWidth)), ((drawinnerArea.top + (drawinnerArea.height() / 2)) - (20 + (strokeWidth))) - ((int) (distance_factor * 10 * 30)));
                        canvas.drawPath(path, paint);
                    }
                }
                if (pointer instanceof BarPointer) {
                    Paint paint = new Paint();
                    paint.setColor(pointer.getColor());
                    paint.setStyle(Paint.Style.FILL_AND_STROKE);
                    // A bar pointer is drawn on the scale itself, so it carries no offset.
                    this.distance_factor = 0;

                    float width = (diff) * totalTicks;
                    int diffin = (int) (value - min);
                    float ans = width / (max - min);
                    float pointer1 = drawinnerArea.left + (ans * diffin);
                    if (pointer1 < drawinnerArea.left) {
                        pointer1 = drawinnerArea.left;
                    } else if (pointer1 > drawinnerArea.right) {
                        pointer1 = drawinnerArea.right;
                    }

                    float ans1 = width / (max - min);
                    double pointer2 = drawinnerArea.left + (ans1 * scale.getScaleBarLength());
                    Rect drawarea = new Rect((int) gauge.x + 30, (int) ((gauge.y + (gauge.availableHeight / 2)) - factor),
                            (int) pointer2, (int) ((gauge.y + (gauge.availableHeight / 2)) + factor));
                    int strokevalue = (int) pointer.getStrokeWidth();
                    // The filled bar runs from the inner area's left edge to the clamped value
                    // position. Its thickness equals the pointer's stroke width, centred on the
                    // band. Example: top 95, bottom 105, stroke 10 gives rows 95..105.
                    drawRange = new Rect(drawarea.left, (((drawarea.top + drawarea.bottom) / 2) - (strokevalue / 2)), (int) pointer1, (((drawarea.top + drawarea.bottom) / 2) + (strokevalue / 2)));
                    canvas.drawRect(drawRange, paint);
                }
            } else if (gauge.orientation == SfLinearGauge.Orientation.Vertical) {

                int scalewidth = (int) scale.getScaleBarSize();
                int factor = (scalewidth / 2);
                // Vertical counterpart of the band: the same 30 px insets, taken from gauge.y and
                // availableHeight, and a width equal to the scale bar size.
                drawinnerArea = new Rect((int) ((gauge.x + (gauge.availableWidth / 2)) - factor), (int) gauge.y + 30,
                        (int) ((gauge.x + (gauge.availableWidth / 2)) + factor), (int) gauge.availableHeight - 30);
                diff = (drawinnerArea.height()) / totalTicks;

                if (pointer instanceof BarPointer) {
                    int diffin;
                    // The animated value drives drawing only while animation is enabled; otherwise
                    // the pointer's own value is used, so setValue has no visible effect.
                    if (pointer.isEnableAnimation()) {
                        diffin = (int) (value - min);
                    } else {
                        diffin = (int) (pointer.getValue() - min);
                    }
                    float width = (diff) * totalTicks;
                    float ans = width / (max - min);
                    // Screen y grows downward, so the distance is measured from the top as (range
                    // - diffin). Larger values then sit higher. Example: height 400, range 100
                    // gives ans 4; value 25 lands at top + 300.
                    float pointer1 = drawinnerArea.top + (ans * ((max - min) - diffin));

                    this.distance_factor = 0;
                    if (pointer1 < drawinnerArea.top) {
                        pointer1 = drawinnerArea.top;
                    } else if (pointer1 > drawinnerArea.bottom) {
                        pointer1 = drawinnerArea.bottom;
                    }
                    Paint paint = new Paint();
                    float pointer12 = drawinnerArea.bottom;
                    Rect drawarea = new Rect((int) ((gauge.x + (gauge.availableWidth / 2)) - factor), (int) gauge.y + 30,
                            (int) ((gauge.x + (gauge.availableWidth / 2)) + factor), (int) pointer12);
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(pointer.getColor());
                    int strokevalue = (int) pointer.getStrokeWidth();

                    // The bar grows up from the bottom of the inner area to the value position.
                    // Its width is the stroke width, centred horizontally on the band.
                    drawRange = new Rect((((drawarea.left + drawarea.right) / 2) - (strokevalue / 2)), (int) pointer1, ((drawarea.left + drawarea.right) / 2) + (strokevalue / 2), drawarea.bottom);
                    canvas.drawRect(drawRange, paint);
                } else if (pointer instanceof SymbolPointer) {
                    Paint paint = new Paint();
                    paint.setStyle(Paint.Style.FILL_AND_STROKE);
                    float strokeWidth = (float) pointer.getStrokeWidth();
                    paint.setColor(pointer.getColor());
                    float width = (diff) * totalTicks;
                    float ans = width / (max - min);

                    this.distance_factor = -(((SymbolPointer) pointer).getOffset()); // offset sign is inverted for drawing

                    int diffin;
                    if (pointer.isEnableAnimation()) {
                        diffin = (int) (value - min);
                    } else {
                        diffin = (int) (pointer.getValue() - min);
                    }
                    // Measured up from the bottom, so this lands at the same height as the
                    // vertical bar computation for the same value.
                    float pointer1 = drawinnerArea.bottom - (ans * diffin);
                    if (pointer1 > drawinnerArea.bottom) {
                        pointer1 = drawinnerArea.bottom;
                    } else if (pointer1 < drawinnerArea.top) {
                        pointer1 = drawinnerArea.top;
                    }
                    Path path = new Path();
                    // The apex sits on the band's vertical centre line, shifted sideways by the
                    // offset. When distance_factor <= 0 the base lies 20+stroke to the right, so
                    // the triangle points left.
                    if (distance_factor <= 0) {
                        path.moveTo((drawinnerArea.right - (drawinnerArea.width() / 2)) - ((int) (distance_factor * 10 * 30)), pointer1);
                        path.lineTo(((drawinnerArea.right - (drawinnerArea.width() / 2)) + (20 + (strokeWidth))) - ((int) (distance_factor * 10 * 30)), (float) (pointer1 - 10 - (strokeWidth)));
                        path.lineTo(((drawinnerArea.right - (drawinnerArea.width() / 2)) + (20 + (strokeWidth))) - ((int) (distance_factor * 10 * 30)), (float) (pointer1 + 10 + (strokeWidth)));
                        canvas.drawPath(path, paint);
                    } else {
                        // With a positive distance_factor the base lies to the left of the apex,
                        // so the triangle points right and is moved left by the offset.
                        path.moveTo((drawinnerArea.right - (drawinnerArea.width() / 2)) - ((int) (distance_factor * 10 * 30)), pointer1);
                        path.lineTo(((drawinnerArea.right - (drawinnerArea.width() / 2)) - (20 + (strokeWidth))) - ((int) (distance_factor * 10 * 30)), (float) (pointer1 - 10 - (strokeWidth)));
                        path.lineTo(((drawinnerArea.right - (drawinnerArea.width() / 2)) - (20 + (strokeWidth))) - ((int) (distance_factor * 10 * 30)), (float) (pointer1 + 10 + (strokeWidth)));
                        canvas.drawPath(path, paint);
                    }
                }
            }
        }
        super.onDraw(canvas);
    }
}
