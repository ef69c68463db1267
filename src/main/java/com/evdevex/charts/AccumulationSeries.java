package com.evdevex.charts;

import android.view.MotionEvent;

import com.evdevex.charts.enums.ChartElementPosition;

/**
 * Base class of the series that show each point as a share of the whole (pie, doughnut, funnel,
 * pyramid). They have no axes and colour each point from their own palette.
 */
public abstract class AccumulationSeries extends ChartSeries {

    ChartColorModel mColorModel;
    boolean mExplodeAll;
    /**
     * The index of the exploded point, -1 for none.
     */
    int mExplodeIndex = -1;
    boolean mExplodableOnTouch;
    /**
     * The point under the last touch down, -1 for none.
     */
    private int mTouchDownIndex = -1;

    public AccumulationSeries() {
        mColorModel = new ChartColorModel();
        mColorModel.setValueChangedListener(new ChartColorModel.ValueChangedListener() {
            @Override
            public void valueChanged(String propertyName) {
                onColorChanged();
            }
        });
    }

    double[] getYValues() {
        if (mChartDataManager != null)
            return mChartDataManager.yValues;
        return null;
    }

    /**
     * Each point takes its own colour from the series palette.
     */
    @Override
    int getSeriesColor(int index) {
        return mColorModel.getColor(index);
    }

    public int getExplodeIndex() {
        return mExplodeIndex;
    }

    public boolean isExplodableOnTouch() {
        return mExplodableOnTouch;
    }

    /**
     * Lets a tap on a point explode it, and a tap on the exploded point bring it back.
     */
    public void setExplodableOnTouch(boolean explodable) {
        if (mExplodableOnTouch == explodable)
            return;
        mExplodableOnTouch = explodable;
        updateArea();
    }

    /**
     * Explodes every point.
     */
    public void setExplodeAll(boolean explodeAll) {
        if (mExplodeAll == explodeAll)
            return;
        mExplodeAll = explodeAll;
        updateArea();
    }

    /**
     * Explodes the point at the index, -1 for none.
     */
    public void setExplodeIndex(int index) {
        if (mExplodeIndex == index)
            return;
        mExplodeIndex = index;
        updateArea();
    }

    /**
     * Places the label rect of the tooltip above its anchor, one pointer length away.
     */
    void generateTooltipRect(ChartTooltipBehavior tooltipBehavior, Size textSize) {
        TooltipInfo tooltipInfo = tooltipBehavior.mTooltipInfo;
        tooltipInfo.mLabelRect.set(tooltipInfo.mXPosition - textSize.mWidth / 2,
                tooltipInfo.mYPosition - tooltipBehavior.mPointerLength - textSize.mHeight,
                tooltipInfo.mXPosition + textSize.mWidth / 2,
                tooltipInfo.mYPosition - tooltipBehavior.mPointerLength);
        tooltipBehavior.mActualPosition = ChartElementPosition.Top;
    }

    @Override
    void onTouchDown(MotionEvent event) {
        mTouchDownIndex = getDataPointIndex(event.getX() - mArea.getPaddingLeft(), event.getY() - mArea.getPaddingTop());
    }

    /**
     * A tap on a point explodes it, and a tap on the exploded point brings it back.
     */
    @Override
    void onTouchUp(MotionEvent event) {
        int index = getDataPointIndex(event.getX() - mArea.getPaddingLeft(), event.getY() - mArea.getPaddingTop());
        if (index >= 0 && index == mTouchDownIndex) {
            mExplodeIndex = mExplodeIndex == index ? -1 : index;
            mArea.scheduleUpdateArea();
        }
        mTouchDownIndex = -1;
    }
}
