/*
 * Maps the navigator's view range start and end dates to pixel positions across the minor labels'
 * available width and turns them into thumb rectangles. On each draw it shades the regions outside
 * the selected range, draws both thumbs, converts the thumb positions back into the navigator's
 * view range dates and may raise the range-changed listener. initializeSlider must run before the
 * first onDraw, after the navigator, the minor labels renderer, the range dates and the content
 * clip rect are set, because onDraw reads mLeftThumb and mRightThumb directly. Tooltips are drawn
 * only when enabled and allowed by canDrawTooltip, which a delayed runnable clears.
 */
package com.evdevex.rangenavigator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.evdevex.rangenavigator.enums.TooltipDisplayMode;

import java.util.Calendar;
import java.util.Date;

/**
 * Draws the thumbs, the overlay outside the selected range and the tooltips of the range navigator.
 */
class ThumbRenderer extends View {

    /**
     * Stores the left thumb bounds to position the thumb.
     */
    RectF mLeftThumb;
    /**
     * Stores the right thumb bounds to position the thumb.
     */
    RectF mRightThumb;
    /**
     * Stores the renderer of the major labels.
     */
    LabelsRenderer mMajorLabelsRenderer;
    /**
     * Stores the renderer of the minor labels, whose available width maps dates to positions.
     */
    LabelsRenderer mMinorLabelsRenderer;
    /**
     * Stores the date time range object. To update the view when the range navigator's property gets changed dynamically.
     */
    SfDateTimeRangeNavigator mDateTimeRangeNavigator;

    /**
     * Starts false, so the first draw never shows tooltips; onDraw sets it true at its end and
     * hideTooltip clears it.
     */
    boolean canDrawTooltip;
    /**
     * A Handler built without a Looper uses the Looper of the thread constructing this view, so
     * hideTooltip runs on that thread.
     */
    Handler handler = new Handler();
    Runnable hideTooltip = new Runnable() {
        @Override
        public void run() {
            // Clearing the flag and invalidating makes the next draw skip both tooltips.
            canDrawTooltip = false;
            invalidate();
        }
    };
    /**
     * Stores the renderer of the grid lines.
     */
    GridLinesRenderer mGridLinesRenderer;

    /**
     * NaN until initializeSlider computes real positions from the navigator's range.
     */
    double mLeftThumbPosition = Double.NaN;
    double mRightThumbPosition = Double.NaN;

    /**
     * Path for the left thumb border.
     */
    Path mLeftThumbStrokePath;

    /**
     * Path for the right thumb border.
     */
    Path mRightThumbStrokePath;

    public ThumbRenderer(Context context) {
        super(context);
        mLeftThumbStrokePath = new Path();
        mRightThumbStrokePath = new Path();
    }

    public ThumbRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLeftThumbStrokePath = new Path();
        mRightThumbStrokePath = new Path();
    }

    public ThumbRenderer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mLeftThumbStrokePath = new Path();
        mRightThumbStrokePath = new Path();
    }

    void initializeSlider() {
        // Scales the milliseconds elapsed since the minimum by the available width over the whole
        // minimum-to-maximum span, so a date lands at the same fraction of the width as of the
        // time span.
        mLeftThumbPosition = ((mDateTimeRangeNavigator.mViewRangeStart.getTime()) - (mDateTimeRangeNavigator.mMinimum.getTime())) *
                (mMinorLabelsRenderer.mAvailableWidth / ((mDateTimeRangeNavigator.mMaximum.getTime()) - (mDateTimeRangeNavigator.mMinimum.getTime())));

        mRightThumbPosition = (mDateTimeRangeNavigator.mViewRangeEnd.getTime() - mDateTimeRangeNavigator.mMinimum.getTime()) *
                (mMinorLabelsRenderer.mAvailableWidth / (mDateTimeRangeNavigator.mMaximum.getTime() - mDateTimeRangeNavigator.mMinimum.getTime()));

        // Each thumb rectangle is centred horizontally on its position and vertically on the
        // content clip rect, sized by that side's thumb style width and height.
        mLeftThumb = new RectF((float) mLeftThumbPosition - (mDateTimeRangeNavigator.mLeftThumbStyle.mWidth) / 2.0f,
                mDateTimeRangeNavigator.mContentClipRect.centerY() - (mDateTimeRangeNavigator.mLeftThumbStyle.mHeight) / 2.0f,
                (float) mLeftThumbPosition + ((mDateTimeRangeNavigator.mLeftThumbStyle.mWidth) / 2.0f),
                mDateTimeRangeNavigator.mContentClipRect.centerY() + ((mDateTimeRangeNavigator.mLeftThumbStyle.mHeight) / 2.0f));

        mRightThumb = new RectF((float) mRightThumbPosition - (mDateTimeRangeNavigator.mRightThumbStyle.mWidth) / 2.0f,
                mDateTimeRangeNavigator.mContentClipRect.centerY() - (mDateTimeRangeNavigator.mRightThumbStyle.mHeight) / 2.0f,
                (float) mRightThumbPosition + ((mDateTimeRangeNavigator.mRightThumbStyle.mWidth) / 2.0f),
                mDateTimeRangeNavigator.mContentClipRect.centerY() + ((mDateTimeRangeNavigator.mRightThumbStyle.mHeight) / 2.0f));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Left overlay spans from half the left thumb width to the left thumb centre, over the
        // full content clip height.
        canvas.drawRect((mDateTimeRangeNavigator.mLeftThumbWidth / 2.0f), (float) mDateTimeRangeNavigator.mContentClipRect.top, mLeftThumb.centerX(),
                (float) mDateTimeRangeNavigator.mContentClipRect.bottom, mDateTimeRangeNavigator.mOverlayPaint);
        // Right overlay spans from the right thumb centre to the available width minus half the
        // right thumb width, covering the unselected tail.
        canvas.drawRect(mRightThumb.centerX(), (float) mDateTimeRangeNavigator.mContentClipRect.top,
                (float) mMinorLabelsRenderer.mAvailableWidth - (mDateTimeRangeNavigator.mRightThumbWidth / 2.0f), (float) mDateTimeRangeNavigator.mContentClipRect.bottom, mDateTimeRangeNavigator.mOverlayPaint);

        // The navigator receives the current rectangles before the thumbs are drawn.
        mDateTimeRangeNavigator.setLeftThumbBounds(mLeftThumb);

        mDateTimeRangeNavigator.setRightThumbBounds(mRightThumb);

        mDateTimeRangeNavigator.drawLeftThumb(canvas, mLeftThumb.centerX(), mDateTimeRangeNavigator.mContentClipRect.top, mLeftThumb.centerX(),
                mDateTimeRangeNavigator.mContentClipRect.height() + mDateTimeRangeNavigator.mContentClipRect.top);

        mDateTimeRangeNavigator.drawRightThumb(canvas, mRightThumb.centerX(), mDateTimeRangeNavigator.mContentClipRect.top, mRightThumb.centerX(),
                mDateTimeRangeNavigator.mContentClipRect.height() + mDateTimeRangeNavigator.mContentClipRect.top);

        // The view range is rebuilt from the positions on every draw, so it always matches where
        // the thumbs are shown.
        mDateTimeRangeNavigator.mViewRangeStart = (getDate(mLeftThumbPosition));
        mDateTimeRangeNavigator.mViewRangeEnd = (getDate(mRightThumbPosition));

        String LbottomText = mDateTimeRangeNavigator.mToolTipFormat.format(mDateTimeRangeNavigator.mViewRangeStart);
        String RbottomText = mDateTimeRangeNavigator.mToolTipFormat.format(mDateTimeRangeNavigator.mViewRangeEnd);

        // Without deferred updates the listener fires on every draw; with them, it fires only
        // while neither thumb nor the range is captured.
        if (!mDateTimeRangeNavigator.mIsDeferredUpdateEnabled || (!mDateTimeRangeNavigator.mIsRangeCaptured && !mDateTimeRangeNavigator.mIsLeftThumbCaptured && !mDateTimeRangeNavigator.mIsRightThumbCaptured))
            mDateTimeRangeNavigator.raiseOnRangeChangedListener(mDateTimeRangeNavigator.mViewRangeStart, mDateTimeRangeNavigator.mViewRangeEnd);

        if (mDateTimeRangeNavigator.mEnableTooltip && canDrawTooltip) {
            mDateTimeRangeNavigator.drawLeftTooltip(canvas, LbottomText, mLeftThumb.centerX(), mDateTimeRangeNavigator.mContentClipRect.top);

            mDateTimeRangeNavigator.drawRightTooltip(canvas, RbottomText, mRightThumb.centerX(), mDateTimeRangeNavigator.mContentClipRect.top);

            // Removing the pending callback before posting restarts the 500 ms countdown, so
            // redraws keep on-demand tooltips visible until 500 ms after the last one.
            if (mDateTimeRangeNavigator.mTooltipDisplayMode == TooltipDisplayMode.ON_DEMAND) {
                handler.removeCallbacks(hideTooltip);
                handler.postDelayed(hideTooltip, 500);
            }
        }
        // Set after drawing, so the redraw triggered by hideTooltip hides tooltips for that frame
        // only and the next draw shows them again.
        canDrawTooltip = true;
    }

    /**
     * This is the inverse of the mapping in initializeSlider. With minimum 0, maximum 1000 ms and
     * width 500, position 100 gives 200 ms. Rounding to the nearest millisecond reads a set range
     * back unchanged.
     */
    private Date getDate(double position) {
        Calendar calendar = Calendar.getInstance();
        // Rounding to the nearest millisecond keeps floating error from shifting the date by one
        // millisecond.
        calendar.setTimeInMillis(Math.round(mDateTimeRangeNavigator.mMinimum.getTime() + ((mDateTimeRangeNavigator.mMaximum.getTime() - mDateTimeRangeNavigator.mMinimum.getTime()) * position) / mMinorLabelsRenderer.mAvailableWidth));
        return calendar.getTime();
    }
}
