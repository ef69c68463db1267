/*
 * Static helpers shrink a chart area by per-side insets and measure text, clamping widths and
 * heights at zero so they never go negative.
 */
package com.evdevex.charts.utils;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.evdevex.charts.Size;

public class ChartLayoutUtils {

    /**
     * Shifts the origin by left and top. If the insets meet or exceed the size, that dimension
     * collapses to zero. For example, width 100 with left 30 and right 80 gives width 0 at x =
     * rectF.left + 30.
     */
    public static RectF subtractThickness(RectF rectF, float left, float top, float right, float bottom) {
        float workingRectLeft = rectF.left + left;
        float workingRectTop = rectF.top + top;
        float workingRectWidth;
        if (rectF.width() > (left + right)) {
            workingRectWidth = rectF.width() - (left + right);
        } else {
            workingRectWidth = 0;
        }
        float workingRectHeight;
        if (rectF.height() > (top + bottom)) {
            workingRectHeight = rectF.height() - (top + bottom);
        } else {
            workingRectHeight = 0;
        }
        return new RectF(workingRectLeft, workingRectTop, workingRectLeft + workingRectWidth, workingRectTop + workingRectHeight);
    }

    /**
     * Mutates and returns the same Size passed in, with no new object.
     */
    public static Size subtractThickness(Size size, float left, float top, float right, float bottom) {
        size.setWidth(Math.max(size.getWidth() - left - right, 0));
        size.setHeight(Math.max(size.getHeight() - top - bottom, 0));
        return size;
    }

    /**
     * Description: get the Desired Size Of Text
     *
     * @param label label
     * @param paint paint
     * @return Desired Size Of Text
     */
    public static Size getDesiredSizeOfText(String label, Paint paint) {
        float labelWidth = 0;
        float labelHeight = 0;
        // A null label yields a 0 by 0 size.
        if (label != null) {
            Rect rect = new Rect();
            // These are tight glyph bounds, so the height is the ink height of this label, not the
            // font's line height.
            paint.getTextBounds(label, 0, label.length(), rect);
            labelWidth = rect.width();
            labelHeight = rect.height();
        }
        return new Size(labelWidth, labelHeight);
    }
}
