/*
 * Measures and draws axis label text, handling text with newlines line by line, and holds where
 * labels sit relative to the axis. The instance methods pass the style's own rect and textPaint to
 * static overloads, and measureAxisLabel caches its result in labelSize. The rect is overwritten
 * by every measure or draw call.
 */
package com.evdevex.charts;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.evdevex.charts.enums.AxisElementPosition;

import java.util.StringTokenizer;

/**
 * Used to modify the ChartAxis elements of the <see cref="ChartAxis.labelStyle"/>.
 */
public class ChartAxisLabelStyle extends ChartLabelStyle {

    AxisElementPosition labelsPosition = AxisElementPosition.Outside;

    public AxisElementPosition getLabelsPosition() {
        return labelsPosition;
    }

    public void setLabelsPosition(AxisElementPosition labelsPosition) {
        if (this.labelsPosition == labelsPosition) return;
        this.labelsPosition = labelsPosition;
        onValueChanged("ChartAxisLabelStyle.labelsPosition", true);
    }

    Size measureAxisLabel(String text) {
        labelSize = measureAxisLabel(text, rect, textPaint);
        return labelSize;
    }

    static Size measureAxisLabel(String text, Rect rect, Paint textPaint) {
        Size labelSize;
        if (text.contains("\n"))
            labelSize = measureMultiLineAxisLabel(text, rect, textPaint);
        else {
            textPaint.getTextBounds(text, 0, text.length(), rect);
            // Bounds are relative to the baseline, so height minus bottom is the part above it:
            // top -20 and bottom 5 give 25 - 5 = 20.
            labelSize = new Size(rect.width(), rect.height() - rect.bottom);
        }
        return labelSize;
    }

    static Size measureMultiLineAxisLabel(String labelText, Rect rect, Paint textPaint) {
        // StringTokenizer skips empty lines, so "A\n\nB" counts two lines and a text made only of
        // newlines measures 0 by 0.
        StringTokenizer tokens = new StringTokenizer(labelText, "\n");
        float labelheight = 0, labelwidth = 0;
        while (tokens.hasMoreElements()) {
            String _labelText = (String) tokens.nextToken();
            textPaint.getTextBounds(_labelText, 0, _labelText.length(), rect);
            if (labelwidth < rect.width())
                labelwidth = rect.width();
            // Width is the widest line; each line adds its bounds height plus the paint descent,
            // so two lines of height 14 with descent 4 give 36.
            labelheight += rect.height() + textPaint.descent();
        }
        return new Size(labelwidth, labelheight);
    }

    void drawAxisLabel(Canvas canvas, String text, float x, float y) {
        drawAxisLabel(canvas, text, x, y, rect, textPaint);
    }

    static void drawAxisLabel(Canvas canvas, String text, float x, float y, Rect rect, Paint textPaint) {
        if (text.contains("\n"))
            drawAxisMultiLineLabel(canvas, text, x, y, rect, textPaint);
        else {
            textPaint.getTextBounds(text, 0, text.length(), rect);
            canvas.drawText(text, x, y, textPaint);
        }
    }

    static void drawAxisMultiLineLabel(Canvas canvas, String text, float x, float y, Rect rect, Paint textPaint) {
        StringTokenizer tokens = new StringTokenizer(text, "\n");
        while (tokens.hasMoreElements()) {
            text = (String) tokens.nextToken();
            textPaint.getTextBounds(text, 0, text.length(), rect);
            // Each line's baseline sits its bounds height plus bottom above y, then y moves down
            // by that height: with y 100, height 20 and bottom 5 the line is drawn at 75 and the
            // next starts from y 120.
            canvas.drawText(text, x, y - rect.height() - rect.bottom, textPaint);
            y += rect.height();
        }
    }
}
