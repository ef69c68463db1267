package com.evdevex.charts;

import android.graphics.Canvas;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A base class that provides the features customization of chart behavior.
 */
public abstract class ChartBehavior {

    /**
     * Gets the chart on which the behavior is operated.
     */
    SfChart sfChart;
    boolean isDoubleTapActivated;
    /**
     * Gets the rendering context in which the chart behavior to be drawn.
     */
    BehaviorRenderer behaviorRenderer;
    private GestureDetector mDetector;

    /**
     * The detector sees the event first. On the second tap's down it sets isDoubleTapActivated, so
     * the following ACTION_UP goes to onDoubleTap instead of onTouchUp.
     */
    void onTouchEvent(MotionEvent event) {
        mDetector.onTouchEvent(event);
        // getAction is compared without masking, so multi-pointer actions carrying a pointer index
        // match none of these branches.
        if (event.getAction() == MotionEvent.ACTION_DOWN)
            onTouchDown(event.getX(), event.getY());
        else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (isDoubleTapActivated) {
                isDoubleTapActivated = false;
                onDoubleTap(event.getX(), event.getY());
            } else onTouchUp(event.getX(), event.getY());
        } else if (event.getAction() == MotionEvent.ACTION_MOVE)
            onTouchMove(event.getX(), event.getY());
    }

    void init() {
        // Must run after sfChart is assigned, because its context is read here.
        mDetector = new GestureDetector(sfChart.getContext(), new GestureListener());
        if (null != sfChart) behaviorRenderer = sfChart.mBehaviorRenderer;
    }

    /**
     * Draw the segments on beginning of the chart rendering.
     */
    protected void onDraw(Canvas canvas) {
    }

    /**
     * Called when the layout is updated.
     */
    protected void onLayoutUpdated() {
    }

    /**
     * Occurs when double tap gesture is completed.
     */
    protected void onDoubleTap(float x, float y) {
    }

    /**
     * Occurs when double tap gesture is active.
     */
    void onDoubleTapDown(float x, float y) {
    }

    /**
     * Occurs when the point on the chart is tapped for a long time on screen.
     */
    protected void onLongPress(float x, float y) {
    }

    /**
     * Occurs when a point on the chart is scrolled on the screen.
     */
    protected void onScroll(float x, float y, float distanceX, float distanceY) {
    }

    /**
     * Occurs when users touch the chart.
     */
    protected void onTouchDown(float x, float y) {
    }

    /**
     * Occurs when the point on the chart is tapped and moved on screen.
     */
    protected void onTouchMove(float x, float y) {
    }

    /**
     * Occurs when the touch gesture is completed.
     */
    protected void onTouchUp(float x, float y) {
        isDoubleTapActivated = false;
    }

    /**
     * Redraw the segments of the chart behavior.
     */
    public void invalidate() {
        if (null != behaviorRenderer)
            behaviorRenderer.invalidate();
    }

    public SfChart getChart() {
        return sfChart;
    }

    /**
     * Forwards detector gestures to the behavior's callbacks as view coordinates.
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public void onLongPress(MotionEvent e) {
            ChartBehavior.this.onLongPress(e.getX(), e.getY());

        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Reports the position of the current event (e2), not of the gesture start.
            ChartBehavior.this.onScroll(e2.getX(), e2.getY(), distanceX, distanceY);
            return true;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return true;
        }

        /**
         * This fires on the second tap's down. The matching up is routed to onDoubleTap in
         * onTouchEvent.
         */
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            onDoubleTapDown(e.getX(), e.getY());
            isDoubleTapActivated = true;
            return true;
        }


        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return true;
        }
    }

}
