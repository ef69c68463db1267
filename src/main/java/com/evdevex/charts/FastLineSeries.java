/*
 * Feeds one FastLineSegment with all of the series' x and y values and keeps a handle to the
 * renderer's view so that path effects can change its layer type. getRenderer captures the view,
 * the constructor and setPathEffect configure mPaint, and data marker labels are placed by the
 * line helpers in ChartDataMarkerHelper.
 */
package com.evdevex.charts;

import android.content.Context;
import android.graphics.PathEffect;
import android.view.View;

/**
 * The <code>FastLineSeries</code> represents the fast line series and can be added to the charts using the <code>series</code> property projected from <code>ChartSeries</code>
 */
public class FastLineSeries extends XyDataSeries {

    /**
     * Set by getRenderer; while it is null, setPathEffect only updates the paint.
     */
    View view;

    public PathEffect getPathEffect() {
        return mPaint.getPathEffect();
    }

    public void setPathEffect(PathEffect pathEffect) {
        // Either branch puts the captured view on a software layer before the effect is stored on
        // the paint.
        if (view != null) {
            if (pathEffect != null) {
                view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            } else {
                view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
        }
        mPaint.setPathEffect(pathEffect);
    }

    /**
     * Creates a new instance of the <code>FastLineSeries</code> class.
     */
    public FastLineSeries() {
        mPaint.setAntiAlias(true);
    }

    @Override
    ChartRenderer getRenderer(Context context) {
        ChartRenderer renderer = super.getRenderer(context);
        // Applies the software layer for an effect that was set before the renderer existed.
        if (getPathEffect() != null) {
            renderer.getView().setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        view = renderer.getView();

        return renderer;
    }

    @Override
    protected void createSegments() {
        FastLineSegment segment = (FastLineSegment) createSegment();
        // Has to come before setData, whose updateMinMax reads the data count and indexing from
        // mSeries.
        segment.mSeries = this;
        segment.setData(getXValues(), getYValues());
        mChartSegments.add(segment);
    }

    @Override
    protected ChartSegment createSegment() {
        return new FastLineSegment();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    void drawAutoLabel(int index, DataMarkerLabel markerLabel, String value, float x, float y, float w, float h, double yValue, float angle) {
        // Only the automatic position also receives the series clip rectangle.
        ChartDataMarkerHelper.drawLineAutoPosition(this, index, markerLabel, value, x, y, w, h, angle, mArea.mSeriesClipRect);

    }

    /**
     * {@inheritDoc}
     */
    @Override
    void drawInnerLabel(int index, DataMarkerLabel markerLabel, String value, float x, float y, float w, float h, double yValue, float angle) {
        ChartDataMarkerHelper.drawLineInnerPosition(this, index, markerLabel, value, x, y, w, h, angle);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    void drawOuterLabel(int index, DataMarkerLabel markerLabel, String value, float x, float y, float w, float h, double yValue, float angle) {
        ChartDataMarkerHelper.drawLineOuterPosition(this, index, markerLabel, value, x, y, w, h, angle);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    boolean isIndividualSegment() {
        return false;
    }
}
