package com.evdevex.rangenavigator;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.evdevex.rangenavigator.enums.ScalePosition;
import com.evdevex.rangenavigator.enums.TooltipDisplayMode;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Selects a date range between a minimum and a maximum with two draggable thumbs, over rows of
 * major and minor date labels and grid lines.
 */
public class SfDateTimeRangeNavigator extends ViewGroup {

    /**
     * Read from the system display metrics when the class loads, so the styles can scale their dp
     * defaults before any navigator exists.
     */
    static float DENSITY = Resources.getSystem().getDisplayMetrics().density;

    /**
     * Tells a caller which range the thumbs select.
     */
    public interface OnRangeChangedListener {
        void onRangeChanged(Date viewRangeStart, Date viewRangeEnd);
    }

    Date mMinimum;
    Date mMaximum;
    /**
     * The selected range. Null until set, which selects from mMinimum to mMaximum.
     */
    Date mViewRangeStart;
    Date mViewRangeEnd;
    ThumbStyle mLeftThumbStyle;
    ThumbStyle mRightThumbStyle;
    TooltipStyle mTooltipStyle;
    ScaleStyle mMajorScaleStyle;
    ScaleStyle mMinorScaleStyle;
    /**
     * The content area, in the coordinates of the renderers: x from 0 to the available width.
     */
    RectF mContentClipRect = new RectF();
    float mLeftThumbWidth;
    float mRightThumbWidth;
    /**
     * Shades the content outside the selected range.
     */
    Paint mOverlayPaint;
    DateFormat mToolTipFormat = new SimpleDateFormat("dd MMM yyyy");
    boolean mIsDeferredUpdateEnabled;
    boolean mIsRangeCaptured;
    boolean mIsLeftThumbCaptured;
    boolean mIsRightThumbCaptured;
    boolean mEnableTooltip = true;
    TooltipDisplayMode mTooltipDisplayMode = TooltipDisplayMode.ON_DEMAND;
    OnRangeChangedListener mOnRangeChangedListener;

    ThumbRenderer mThumbRenderer;
    LabelsRenderer mMajorLabelsRenderer;
    LabelsRenderer mMinorLabelsRenderer;
    GridLinesRenderer mGridLinesRenderer;
    RectF mLeftThumbBounds;
    RectF mRightThumbBounds;
    /**
     * Distance from the touch to the captured thumb position (to the left thumb for a range drag),
     * kept so the thumb does not jump to the finger.
     */
    private float mTouchOffset;

    public SfDateTimeRangeNavigator(Context context) {
        this(context, null);
    }

    public SfDateTimeRangeNavigator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Creates the renderers in drawing order (thumbs last, on top) and the styles, and links them
     * before any style setter can run. The default range is the current year.
     */
    private void init() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(calendar.get(Calendar.YEAR), Calendar.JANUARY, 1, 0, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        mMinimum = calendar.getTime();
        calendar.add(Calendar.YEAR, 1);
        mMaximum = calendar.getTime();

        mOverlayPaint = new Paint();
        mOverlayPaint.setStyle(Paint.Style.FILL);
        mOverlayPaint.setColor(0x4D000000);

        mGridLinesRenderer = new GridLinesRenderer(getContext());
        mMajorLabelsRenderer = new LabelsRenderer(getContext());
        mMinorLabelsRenderer = new LabelsRenderer(getContext());
        mThumbRenderer = new ThumbRenderer(getContext());
        mGridLinesRenderer.mDateTimeRangeNavigator = this;
        mMajorLabelsRenderer.mDateTimeRangeNavigator = this;
        mMajorLabelsRenderer.mIsMajor = true;
        mMinorLabelsRenderer.mDateTimeRangeNavigator = this;
        mThumbRenderer.mDateTimeRangeNavigator = this;
        mThumbRenderer.mMajorLabelsRenderer = mMajorLabelsRenderer;
        mThumbRenderer.mMinorLabelsRenderer = mMinorLabelsRenderer;
        mThumbRenderer.mGridLinesRenderer = mGridLinesRenderer;

        mLeftThumbStyle = createThumbStyle();
        mRightThumbStyle = createThumbStyle();
        mTooltipStyle = new TooltipStyle();
        mTooltipStyle.mThumbRenderer = mThumbRenderer;
        mMajorScaleStyle = createScaleStyle();
        mMinorScaleStyle = createScaleStyle();
        mMajorLabelsRenderer.mScaleStyle = mMajorScaleStyle;
        mMinorLabelsRenderer.mScaleStyle = mMinorScaleStyle;

        addView(mGridLinesRenderer);
        addView(mMajorLabelsRenderer);
        addView(mMinorLabelsRenderer);
        addView(mThumbRenderer);
        // Thumbs at the ends of the scale and their tooltips reach past the renderer bounds.
        setClipChildren(false);
    }

    private ThumbStyle createThumbStyle() {
        ThumbStyle thumbStyle = new ThumbStyle();
        thumbStyle.mThumbRenderer = mThumbRenderer;
        thumbStyle.mDateTimeRangeNavigator = this;
        return thumbStyle;
    }

    private ScaleStyle createScaleStyle() {
        ScaleStyle scaleStyle = new ScaleStyle();
        scaleStyle.mDateTimeRangeNavigator = this;
        scaleStyle.mMajorScaleLabelsRenderer = mMajorLabelsRenderer;
        scaleStyle.mMinorScaleLabelsRenderer = mMinorLabelsRenderer;
        scaleStyle.mGridLinesRenderer = mGridLinesRenderer;
        return scaleStyle;
    }

    public void setMinimum(Date minimum) {
        mMinimum = minimum;
        scheduleUpdate();
    }

    public void setMaximum(Date maximum) {
        mMaximum = maximum;
        scheduleUpdate();
    }

    public void setViewRangeStart(Date viewRangeStart) {
        mViewRangeStart = viewRangeStart;
        scheduleUpdate();
    }

    public void setViewRangeEnd(Date viewRangeEnd) {
        mViewRangeEnd = viewRangeEnd;
        scheduleUpdate();
    }

    /**
     * The listener is told the selected range on every redraw of the thumbs, or with deferred
     * update only once no drag is going on.
     */
    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        mOnRangeChangedListener = listener;
    }

    public void setDeferredUpdateEnabled(boolean isDeferredUpdateEnabled) {
        mIsDeferredUpdateEnabled = isDeferredUpdateEnabled;
    }

    public void setEnableTooltip(boolean enableTooltip) {
        mEnableTooltip = enableTooltip;
        mThumbRenderer.invalidate();
    }

    public void setTooltipDisplayMode(TooltipDisplayMode tooltipDisplayMode) {
        mTooltipDisplayMode = tooltipDisplayMode;
        scheduleUpdate();
    }

    public ThumbStyle getLeftThumbStyle() {
        return mLeftThumbStyle;
    }

    public ThumbStyle getRightThumbStyle() {
        return mRightThumbStyle;
    }

    public TooltipStyle getTooltipStyle() {
        return mTooltipStyle;
    }

    public ScaleStyle getMajorScaleStyle() {
        return mMajorScaleStyle;
    }

    public ScaleStyle getMinorScaleStyle() {
        return mMinorScaleStyle;
    }

    /**
     * Requests a new layout, which recomputes the geometry and the labels and places the thumbs,
     * then redraws every renderer.
     */
    void scheduleUpdate() {
        requestLayout();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    /**
     * The renderers are laid out over the full height, inset by half a thumb at each side so the
     * thumbs at the ends of the scale stay inside the navigator. The major label row goes to the
     * top and the minor row to the bottom; an OUTSIDE row takes its height from the content.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        mLeftThumbWidth = mLeftThumbStyle.mWidth;
        mRightThumbWidth = mRightThumbStyle.mWidth;
        int left = (int) (getPaddingLeft() + mLeftThumbWidth / 2);
        int right = (int) (width - getPaddingRight() - mRightThumbWidth / 2);
        float availableWidth = Math.max(0, right - left);
        mMajorLabelsRenderer.mAvailableWidth = availableWidth;
        mMinorLabelsRenderer.mAvailableWidth = availableWidth;

        float top = getPaddingTop();
        float bottom = height - getPaddingBottom();
        float majorHeight = mMajorScaleStyle.mVisibility ? mMajorLabelsRenderer.getRowHeight() : 0;
        float minorHeight = mMinorScaleStyle.mVisibility ? mMinorLabelsRenderer.getRowHeight() : 0;
        mMajorLabelsRenderer.mRowTop = top;
        mMajorLabelsRenderer.mRowBottom = top + majorHeight;
        mMinorLabelsRenderer.mRowTop = bottom - minorHeight;
        mMinorLabelsRenderer.mRowBottom = bottom;
        mContentClipRect.set(0, mMajorScaleStyle.getPosition() == ScalePosition.OUTSIDE ? top + majorHeight : top,
                availableWidth, mMinorScaleStyle.getPosition() == ScalePosition.OUTSIDE ? bottom - minorHeight : bottom);

        // The selected range is kept inside the scale, which also fills an unset range.
        if (mViewRangeStart == null || mViewRangeStart.before(mMinimum)) {
            mViewRangeStart = mMinimum;
        } else if (mViewRangeStart.after(mMaximum)) {
            mViewRangeStart = mMaximum;
        }
        if (mViewRangeEnd == null || mViewRangeEnd.after(mMaximum)) {
            mViewRangeEnd = mMaximum;
        } else if (mViewRangeEnd.before(mMinimum)) {
            mViewRangeEnd = mMinimum;
        }

        // The minor row shows the finest interval that fits, the major row the next coarser one.
        int[] interval = mMinorLabelsRenderer.getFittingInterval();
        mMinorLabelsRenderer.updateLabels(interval[0], interval[1]);
        mMajorLabelsRenderer.updateLabels(interval[0] - 1, 1);
        mToolTipFormat = new SimpleDateFormat(interval[0] > 2 ? "dd MMM yyyy HH:mm" : "dd MMM yyyy");

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec((int) availableWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            child.layout(left, 0, left + (int) availableWidth, height);
        }
        mThumbRenderer.initializeSlider();
        if (mTooltipDisplayMode == TooltipDisplayMode.ALWAYS) {
            mThumbRenderer.canDrawTooltip = true;
        }
    }

    void setLeftThumbBounds(RectF bounds) {
        mLeftThumbBounds = bounds;
    }

    void setRightThumbBounds(RectF bounds) {
        mRightThumbBounds = bounds;
    }

    void drawLeftThumb(Canvas canvas, float x1, float y1, float x2, float y2) {
        drawThumb(canvas, x1, y1, x2, y2, mLeftThumbStyle, mLeftThumbBounds, mThumbRenderer.mLeftThumbStrokePath);
    }

    void drawRightThumb(Canvas canvas, float x1, float y1, float x2, float y2) {
        drawThumb(canvas, x1, y1, x2, y2, mRightThumbStyle, mRightThumbBounds, mThumbRenderer.mRightThumbStrokePath);
    }

    /**
     * Draws the thumb body as a rounded rectangle, then the thumb line through it from the top to
     * the bottom of the content.
     */
    private void drawThumb(Canvas canvas, float x1, float y1, float x2, float y2, ThumbStyle thumbStyle, RectF bounds, Path strokePath) {
        float radius = bounds.width() / 4;
        strokePath.reset();
        strokePath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        canvas.drawPath(strokePath, thumbStyle.getBackgroundPaint());
        canvas.drawPath(strokePath, thumbStyle.getStrokePaint());
        canvas.drawLine(x1, y1, x2, y2, thumbStyle.getLinePaint());
    }

    void drawLeftTooltip(Canvas canvas, String text, float x, float y) {
        drawTooltip(canvas, text, x, y, true);
    }

    void drawRightTooltip(Canvas canvas, String text, float x, float y) {
        drawTooltip(canvas, text, x, y, false);
    }

    /**
     * The left tooltip hangs from the content top to the left of its thumb line, the right one to
     * the right, so the two do not cover each other. A tooltip that would leave the navigator is
     * put on the other side of its line.
     */
    private void drawTooltip(Canvas canvas, String text, float x, float y, boolean isLeft) {
        Paint textPaint = mTooltipStyle.getLabelTextPaint();
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float width = textPaint.measureText(text) + mTooltipStyle.getMarginLeft() + mTooltipStyle.getMarginRight();
        float height = metrics.descent - metrics.ascent + mTooltipStyle.getMarginTop() + mTooltipStyle.getMarginBottom();
        float left = isLeft ? x - width : x;
        if (left < -mLeftThumbWidth / 2) {
            left = x;
        } else if (left + width > mMinorLabelsRenderer.mAvailableWidth + mRightThumbWidth / 2) {
            left = x - width;
        }
        RectF rect = new RectF(left, y, left + width, y + height);
        canvas.drawRect(rect, mTooltipStyle.getLabelBackgroundPaint());
        canvas.drawRect(rect, mTooltipStyle.getLabelStrokePaint());
        canvas.drawText(text, left + mTooltipStyle.getMarginLeft(), y + mTooltipStyle.getMarginTop() - metrics.ascent, textPaint);
    }

    void raiseOnRangeChangedListener(Date viewRangeStart, Date viewRangeEnd) {
        if (mOnRangeChangedListener != null) {
            mOnRangeChangedListener.onRangeChanged(viewRangeStart, viewRangeEnd);
        }
    }

    /**
     * A press on a thumb drags that thumb; a press on the content between the thumbs drags the
     * whole range. Thumbs stop at the ends of the scale and at each other. Releasing clears the
     * captures, so a deferred listener is told the range on the following draw.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX() - mThumbRenderer.getLeft();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                boolean inLeft = mLeftThumbBounds.contains(x, y);
                boolean inRight = mRightThumbBounds.contains(x, y);
                // Where the thumbs overlap, the touch takes the thumb on its side of the midpoint.
                if (inLeft && (!inRight || x < (mLeftThumbBounds.centerX() + mRightThumbBounds.centerX()) / 2)) {
                    mIsLeftThumbCaptured = true;
                    mTouchOffset = x - (float) mThumbRenderer.mLeftThumbPosition;
                } else if (inRight) {
                    mIsRightThumbCaptured = true;
                    mTouchOffset = x - (float) mThumbRenderer.mRightThumbPosition;
                } else if (x > mThumbRenderer.mLeftThumbPosition && x < mThumbRenderer.mRightThumbPosition && mContentClipRect.contains(x, y)) {
                    mIsRangeCaptured = true;
                    mTouchOffset = x - (float) mThumbRenderer.mLeftThumbPosition;
                } else {
                    return false;
                }
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                double position = x - mTouchOffset;
                double availableWidth = mMinorLabelsRenderer.mAvailableWidth;
                if (mIsLeftThumbCaptured) {
                    moveLeftThumb(Math.max(0, Math.min(position, mThumbRenderer.mRightThumbPosition)));
                } else if (mIsRightThumbCaptured) {
                    moveRightThumb(Math.max(mThumbRenderer.mLeftThumbPosition, Math.min(position, availableWidth)));
                } else if (mIsRangeCaptured) {
                    double rangeWidth = mThumbRenderer.mRightThumbPosition - mThumbRenderer.mLeftThumbPosition;
                    position = Math.max(0, Math.min(position, availableWidth - rangeWidth));
                    moveLeftThumb(position);
                    moveRightThumb(position + rangeWidth);
                }
                invalidateRenderers();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsLeftThumbCaptured = false;
                mIsRightThumbCaptured = false;
                mIsRangeCaptured = false;
                invalidateRenderers();
                return true;
        }
        return false;
    }

    private void moveLeftThumb(double position) {
        mThumbRenderer.mLeftThumb.offset((float) (position - mThumbRenderer.mLeftThumbPosition), 0);
        mThumbRenderer.mLeftThumbPosition = position;
    }

    private void moveRightThumb(double position) {
        mThumbRenderer.mRightThumb.offset((float) (position - mThumbRenderer.mRightThumbPosition), 0);
        mThumbRenderer.mRightThumbPosition = position;
    }

    /**
     * The labels are redrawn with the thumbs since the selected labels change with them.
     */
    private void invalidateRenderers() {
        mThumbRenderer.invalidate();
        mMajorLabelsRenderer.invalidate();
        mMinorLabelsRenderer.invalidate();
    }
}
