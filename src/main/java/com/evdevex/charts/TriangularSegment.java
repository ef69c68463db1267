package com.evdevex.charts;

import android.graphics.Canvas;
import android.graphics.Path;

/**
 * Base of the funnel and pyramid segments. onLayout builds the outline path and the tooltip
 * anchor; this class fills and strokes that path.
 */
public abstract class TriangularSegment extends ChartSegment {

    TriangularSeries mSeries;
    Path path;
    float tooltipX, tooltipY;

    @Override
    public void onDraw(Canvas canvas) {
        // Nothing is drawn before onLayout has built the path.
        if (path == null)
            return;
        canvas.drawPath(path, getFillPaint());
        if (mStrokeWidth > 0 && mStrokeColor != 0)
            canvas.drawPath(path, getStrokePaint());
    }
}
