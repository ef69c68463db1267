package com.evdevex.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * The colour box in front of a legend label. mColor is drawn; while the series is hidden,
 * mActualColor keeps the series colour to come back to.
 */
public class ChartLegendIconView extends View {

    ChartSeries mSeries;
    int mColor;
    int mActualColor;
    private Paint mPaint = new Paint();

    public ChartLegendIconView(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPaint.setColor(mColor);
        canvas.drawRect(0, 0, getWidth(), getHeight(), mPaint);
    }
}
