/*
 * Draws every header in the gauge's header list as text on this view. Each header's draw position
 * comes from its alignment and the gauge's centre, size and visual rect. The loop in onDraw sets
 * the paint and the measured text height and width for one header. It then calls
 * assignPositionForHeader, which reads those fields and writes left and top. drawText uses left as
 * x and top as the baseline y.
 */
package com.evdevex.gauges.SfCircularGauge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.evdevex.gauges.SfCircularGauge.enums.HeaderAlignment;

/**
 * It is used to draw the headers in circular gauge
 */
/* package */
class GaugeHeaderRenderer extends View {
    /**
     * Set by the owning gauge; while null, onDraw draws nothing.
     */
    SfCircularGauge mGauge;
    Paint mPaint;
    /**
     * Written per header in onDraw before positioning; read by assignPositionForHeader.
     */
    double mHeaderTextHeight;
    double mHeaderTextWidth;
    /**
     * Shared draw position, with top as the text baseline; it carries over between headers and
     * draws.
     */
    double left = 0;
    double top = 0;

    public GaugeHeaderRenderer(Context context) {
        this(context, null);
    }

    public GaugeHeaderRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        mPaint.setAntiAlias(true);
        if (mGauge != null && mGauge.headers != null) {
            Header header = null;

            for (Header gaugeHeader : mGauge.headers) {
                header = gaugeHeader;
                // Gives each header a back-reference to the gauge on every draw.
                header.gauge = mGauge;
                mPaint.setColor(header.textColor);
                // Text size is scaled by density, and mHeaderTextHeight below takes the same scaled
                // size.
                mPaint.setTextSize((float) header.textSize * SfCircularGauge.DENSITY);
                mPaint.setTypeface(header.textStyle);

                // The height is the scaled text size, not measured glyph bounds.
                mHeaderTextHeight = mPaint.getTextSize();
                mHeaderTextWidth = mPaint.measureText(header.text);

                // This call must follow the two measurements above, which it reads.
                assignPositionForHeader(header);

                canvas.drawText(header.text, (float) left, (float) top, mPaint);
            }
        }
    }

    void assignPositionForHeader(Header header) {
        // A null alignment leaves left and top unchanged, so the header draws at the previous
        // header's spot.
        if (header.headerAlignment != null) {
            if (header.getHeaderAlignment() == HeaderAlignment.TopLeft) {
                left = 0;
                // Since top is a baseline, adding the text height keeps the glyphs below the
                // view's top edge.
                top = 0 + mHeaderTextHeight;
            } else if (header.getHeaderAlignment() == HeaderAlignment.Top) {
                left = mGauge.mCentreX - (mHeaderTextWidth / 2);
                top = 0 + mHeaderTextHeight;
            } else if (header.getHeaderAlignment() == HeaderAlignment.TopRight) {
                // Twice the centre x is used as the full width, so the text ends at the right
                // edge. For example, centre 200 and text width 60 give left 340.
                left = (mGauge.mCentreX * 2) - mHeaderTextWidth;
                top = 0 + mHeaderTextHeight;
            }
            else if (header.getHeaderAlignment() == HeaderAlignment.Left)
            {
                left = 0;
                // The baseline sits half the text height below the centre.
                top = mGauge.mCentreY + (mHeaderTextHeight / 2);
            }
            else if (header.getHeaderAlignment() == HeaderAlignment.Center)
            {
                left = mGauge.mCentreX - (mHeaderTextWidth / 2);
                top = mGauge.mCentreY + (mHeaderTextHeight / 2);
            }
            else if (header.getHeaderAlignment() == HeaderAlignment.Right)
            {
                left = (mGauge.mCentreX * 2) - mHeaderTextWidth;
                top = mGauge.mCentreY + (mHeaderTextHeight / 2);
            }
            else if (header.getHeaderAlignment() == HeaderAlignment.BottomLeft)
            {
                left = 0;
                // The bottom baseline sits a fixed 10 pixels above twice the centre y, not scaled
                // by density.
                top = (mGauge.mCentreY * 2) - 10;
            }
            else if (header.getHeaderAlignment() == HeaderAlignment.Bottom)
            {
                left = mGauge.mCentreX - (mHeaderTextWidth / 2);
                top = (mGauge.mCentreY * 2) - 10;
            }
            else if (header.getHeaderAlignment() == HeaderAlignment.BottomRight)
            {
                left = (mGauge.mCentreX * 2) - mHeaderTextWidth;
                top = (mGauge.mCentreY * 2) - 10;
            }
            else
            {
                // Free positioning: header.position holds relative coordinates within the gauge
                double headertext = mPaint.measureText(header.text);

                // For a gauge taller than wide, x is a fraction of the full gauge width, and y is
                // a fraction of the visual rect centred on the centre y. For example, centre y
                // 300, rect height 400, y 0.5 and text size 20 give top 100 + 200 + 10 = 310.
                if (mGauge.mCentreY > mGauge.mCentreX)
                {
                    left = ((mGauge.mGaugeWidth * header.position.x) - (headertext / 2));
                    top = (mGauge.mCentreY - (mGauge.mVisualRect.height() / 2)) + (header.position.y * mGauge.mVisualRect.height()) + (mPaint.getTextSize() / 2);
                }
                else
                {
                    // Otherwise x is a fraction of the visual rect centred on the centre x, and y
                    // is a fraction of the gauge height.
                    left = ((mGauge.mCentreX - (mGauge.mVisualRect.width() / 2)) + (mGauge.mVisualRect.width() * header.position.x)) - (headertext / 2);
                    top = mGauge.mGaugeHeight * header.position.y;
                }
            }
        }
    }
}
