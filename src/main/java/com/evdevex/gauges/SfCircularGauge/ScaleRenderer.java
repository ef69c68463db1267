/*
 * Draws a circular gauge's scale: an optional rim arc, one coloured arc per range, then labels and
 * ticks, all redrawn on every onDraw pass. onDraw hands its canvas to init, which first calls
 * setScaleAngle to pick the start angle and sweep from the gauge type. init then copies the
 * gauge's available size into the size fields that drawArc reads. drawArc turns the gauge type and
 * the view's shape into an oval bounding box for each arc. Labels and ticks are handed to fresh
 * LabelViewRenderer and TickRenderer instances. The shared paint is restyled in a fixed order (rim
 * stroke, then label text, then tick colour and width), so moving one step changes what the next
 * one draws with.
 */
package com.evdevex.gauges.SfCircularGauge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.evdevex.gauges.SfCircularGauge.enums.GaugeType;

/**
 * All geometry here comes from the gauge's mAvailableWidth and mAvailableHeight, not from this
 * view's own measured bounds.
 */
class ScaleRenderer extends View {
    /**
     * Holds a blank Canvas from the two-argument constructor until onDraw replaces it with the
     * canvas being drawn on.
     */
    Canvas gaugeCanvas;
    /**
     * The instance of TickRenderer
     */
    TickRenderer tickRenderer;

    /**
     * The instance of LabelViewRenderer
     */
    LabelViewRenderer labelView;

    /**
     * The instance of gauge
     */
    SfCircularGauge gauge;

    /**
     * The instance of CircularScale
     */
    CircularScale circularScale;

    /**
     * The total width and height of the scale
     */
    double mTotalWidth;
    /**
     * Both totals are copied from the gauge's available size in init before any arc is drawn, and
     * drawArc reads them to place every oval.
     */
    double mTotalHeight;
    /**
     * The internal start angle
     */
    public double internalStartAngle;
    /**
     * The internal sweep angle
     */
    public double internalSweepAngle;
    /**
     * The calculated offset value
     */
    double offsetValue;
    /**
     * The calculated radius factor value
     */
    double radiusFactorValue;
    /**
     * The arc left value
     */
    public double arcLeft;
    /**
     * The arc top value
     */
    public double arcTop;
    /**
     * The arc bottom value
     */
    public double arcBottom;
    /**
     * The arc right value
     */
    public double arcRight;
    /**
     * The rect instance value
     */
    public RectF rectF;
    /**
     * The x position of the center of the control
     */
    double centreX;

    /**
     * The y position of the center of the control
     */
    double centreY;
    /**
     * The offset value of the scale
     */
    double offset;

    /**
     * The radius factor value of the scale
     */
    double radiusFactor;
    /**
     * startArc is the rim's start angle and endArc is its sweep length, not an end angle; both are
     * copied from the internal angles in init.
     */
    double startArc;
    double endArc;
    /**
     * The scale height and scale width values
     */
    double scaleHeight;
    /**
     * scaleWidth is the gauge's available width; the tick renderer receives half of it as the
     * centre x.
     */
    double scaleWidth;
    /**
     * A single paint shared by rim, labels and ticks; ranges use their own Paint so they do not
     * disturb it.
     */
    Paint paint;

    /**
     * Chains to the two-argument constructor, whose init call draws nothing because gauge and
     * circularScale are still null at that point.
     */
    public ScaleRenderer(Context context, SfCircularGauge sfCircularGauge, CircularScale circularScale) {
        this(context, null);
        // Clears the will-not-draw flag so the framework calls onDraw for this view.
        this.setWillNotDraw(false);
        this.gauge = sfCircularGauge;
        this.circularScale = circularScale;
        // Replaced inside drawArc on every arc, so its value after a draw is the box of the last
        // arc drawn.
        this.rectF = new RectF();
        paint = new Paint();
    }

    /**
     * With gauge and circularScale left null, the init call below returns at once without drawing
     * anything.
     */
    public ScaleRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
        gaugeCanvas = new Canvas();
        gauge = null;
        circularScale = null;
        init(gaugeCanvas);
    }

    /**
     * Used to initialize the scale renderer
     *
     * @param canvas the instance value of canvas
     */
    void init(Canvas canvas) {
        // Nothing is drawn until both the gauge and the scale are set, which only the
        // three-argument constructor does.
        if (this.gauge != null && this.circularScale != null) {
            // Must run first, because the rim, the range arcs, the labels and the ticks all read
            // internalStartAngle and internalSweepAngle.
            setScaleAngle();
            this.circularScale.mGauge = this.gauge;
            this.scaleHeight = ((double) gauge.mAvailableHeight);
            this.scaleWidth = ((double) gauge.mAvailableWidth);
            // Both halves test the same thing; a scale whose end value is equal to or below its
            // start value draws nothing at all.
            if (circularScale.endValue > circularScale.startValue && circularScale.startValue < circularScale.endValue) {
                double segmentAngle;
                // Despite its name this is a count of intervals, e.g. values 0 to 100 with
                // interval 10 give 10; it goes to the tick renderer.
                segmentAngle = (circularScale.getEndValue() - circularScale.getStartValue()) / circularScale.interval;
                mTotalHeight = this.scaleHeight;
                mTotalWidth = this.scaleWidth;
                // centreY is compared with half of mTotalWidth in drawArc to choose between the
                // tall and wide layouts.
                centreX = mTotalWidth / 2.0;
                centreY = mTotalHeight / 2.0;
                // An offset of 1.0 makes drawArc's inset minHeight - minHeight * 1 = 0, so the rim
                // sits on the outer edge of the oval.
                offset = 1.0;
                this.paint.setAntiAlias(true);
                radiusFactor = circularScale.radiusFactor;

                startArc = internalStartAngle;
                endArc = internalSweepAngle;
                this.paint.setColor(Color.TRANSPARENT);
                this.paint.setStyle(Paint.Style.STROKE);
                // The stroke is rimWidth wide, and drawArc pulls the oval in by half that width so
                // the whole stroke stays inside the box.
                this.paint.setStrokeWidth((float) circularScale.rimWidth);
                this.paint.setColor(circularScale.rimColor);
                if (circularScale.showRim)
                    drawArc(canvas, this.paint, startArc, endArc, circularScale.rimWidth, offset, 0, 0);
                // Resets the width and style so that rim settings do not carry over into label
                // drawing.
                this.paint.setStrokeWidth(1); //reset the paint to normal
                this.paint.setStyle(Paint.Style.FILL);
                // Each range gets its own Paint, so its width and colour never leak into the
                // shared paint used later for labels and ticks.
                for (CircularRange range : circularScale.circularRanges) {
                    range.mGauge = this.gauge;
                    Paint paint = new Paint();
                    paint.setAntiAlias(true);
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth((float) range.width);
                    paint.setColor(range.color);
                    // Passed on as 1 - offset, so drawArc's inset is minHeight * range.offset;
                    // e.g. offset 0.1 with minHeight 200 insets the arc by 20.
                    double offsetValue = range.offset;
                    // Start is the internal start plus the angle of the range start minus the
                    // angle of the scale start; sweep is the angle of the range end minus the
                    // angle of the range start. Example: scale 0 to 100, start 180, sweep 180,
                    // range 25 to 75 gives start 180 + 45 - 0 = 225 and sweep 135 - 45 = 90.
                    drawArc(canvas, paint, internalStartAngle + getRangeAngle(range.startValue, circularScale) - getRangeAngle(circularScale.startValue, circularScale), getRangeAngle(range.endValue, circularScale) - getRangeAngle(range.startValue, circularScale), range.width, 1 - offsetValue, 0, 0);
                }
                this.paint.setTypeface(circularScale.labelTextStyle);
                // Sets the label colour and the density-scaled text size on the shared paint,
                // after the typeface set just above.
                this.paint = getLabels(this.paint, circularScale.labelColor, (float) circularScale.labelTextSize);
                this.labelView = new LabelViewRenderer(this.getContext(), this.gauge, circularScale);
                // Both branches work out to (end - start) / interval, since -(-end + start) equals
                // end - start; e.g. -20 to 80 with interval 20 gives 5.
                double labelScale;
                if (circularScale.getStartValue() > 0)
                    labelScale = (circularScale.getEndValue() - circularScale.getStartValue()) / circularScale.interval;
                else {
                    labelScale = -(-circularScale.getEndValue() + circularScale.getStartValue()) / circularScale.interval;
                }
                // Labels are centred on the available area with an offset of 1 and use the same
                // internal angles as the arcs.
                if (circularScale.showLabels)
                    this.labelView.labelText(canvas, this.paint, labelScale, gauge.mAvailableWidth, gauge.mAvailableHeight, gauge.mAvailableWidth / 2.0, gauge.mAvailableHeight / 2.0, 1, internalStartAngle, internalSweepAngle);

                // Only the colour and stroke width change here, so the typeface and text size set
                // for labels are still on the paint.
                this.paint = getTicks(this.paint, circularScale.majorTickSettings.color, circularScale);
                // A new TickRenderer is built on every init pass, as is the LabelViewRenderer
                // above.
                tickRenderer = new TickRenderer(this.getContext(), this.gauge, circularScale);

                // Ticks take half the scale width as centre x, centreY as centre y, and the same
                // radius factor and angles as the arcs.
                if (circularScale.showTicks)
                    tickRenderer.DrawTicks(canvas, this.paint, segmentAngle, scaleWidth / 2.0, centreY, offset, circularScale.radiusFactor, internalStartAngle, internalSweepAngle);
            }
        }
    }

    /**
     * The onDraw method call the init method to draw scale renderer
     *
     * @param canvas the instance value of canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The live canvas replaces the stored one so that init draws onto the surface being
        // rendered.
        gaugeCanvas = canvas;
        // Before Android P, replaces any inherited clip with the gauge's available area grown
        // outward by the gauge's padding.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            gaugeCanvas.clipRect(new RectF(-(float) gauge.getPaddingLeft(), -(float) gauge.getPaddingTop(), (float) gauge.mAvailableWidth + gauge.getPaddingRight(), (float) gauge.mAvailableHeight + gauge.getPaddingBottom()), Region.Op.REPLACE);
        }
        // Recomputes the angles and geometry and redraws every element on each pass; no drawing
        // state is cached between frames.
        init(gaugeCanvas);
    }

    /**
     * To set the label of the scale elements
     */
    private Paint getLabels(Paint labelPaint, int color, float textSize) {
        // Mutates and returns the same Paint; a text size of 12 at a density of 2 becomes 24
        // pixels.
        labelPaint.setColor(color);
        labelPaint.setTextSize(textSize * SfCircularGauge.DENSITY);
        return labelPaint;
    }

    /**
     * To set the ticks of the gauge
     */
    private Paint getTicks(Paint tickPaint, int color, CircularScale majorTick) {
        // Mutates and returns the same Paint; its third parameter is the whole scale, read only
        // for the major tick width.
        tickPaint.setColor(color);
        tickPaint.setStrokeWidth((float) majorTick.majorTickSettings.width);
        return tickPaint;
    }

    /**
     * Draws an arc inside the bounds computed for the current gauge type
     */
    void drawArc(Canvas canvas, Paint paint, double startAngle, double sweepAngle, double width, double offsetValue, double pivotX, double pivotY) {
        // True when the available height exceeds the width (tall layout); otherwise the wide or
        // square layout below is used. In every branch minHeight is the oval's base radius. The
        // offset parameter insets the oval by minHeight * (1 - offset), the radius factor insets
        // it by minHeight * (1 - radiusFactor), and half the stroke width keeps the stroke inside
        // the box.
        if (centreY > (mTotalWidth / 2)) {
            if (gauge.gaugeType == GaugeType.North) {
                // The radius is half the smaller side, and the oval centre is lowered a quarter
                // width below mid-height. For a 400 by 600 area, minHeight is 200 and the centre
                // is at (200, 400), so the top half arc sits mid-view.
                double minHeight = Math.min(mTotalHeight / 2, mTotalWidth / 2);
                this.offsetValue = minHeight - minHeight * offsetValue;
                this.radiusFactorValue = minHeight - (minHeight * radiusFactor);
                arcLeft = width / 2 + radiusFactorValue + this.offsetValue;
                arcTop = mTotalHeight / 2 + (mTotalWidth / 2) / 2 - minHeight + width / 2 + radiusFactorValue + this.offsetValue;
                arcRight = mTotalWidth - width / 2 - radiusFactorValue - this.offsetValue;
                arcBottom = mTotalHeight / 2 + (mTotalWidth / 2) / 2 + minHeight - width / 2 - radiusFactorValue - this.offsetValue;
                this.rectF = new RectF((float) arcLeft, (float) arcTop, (float) arcRight, (float) arcBottom);
            } else if (gauge.gaugeType == GaugeType.West) {
                // The oval centre x works out to mTotalWidth - mTotalHeight / 2 - remWidth, which
                // pushes the disc right so its left half (start 90, sweep 180) falls inside the
                // area.
                double minHeight = Math.min(mTotalHeight / 2, mTotalWidth);
                double remWidth = (mTotalWidth - minHeight) / 2;
                this.offsetValue = minHeight - minHeight * offsetValue;
                this.radiusFactorValue = minHeight - (minHeight * radiusFactor);
                arcLeft = mTotalWidth - mTotalHeight / 2 + width / 2 - remWidth + radiusFactorValue + this.offsetValue;
                arcTop = mTotalHeight / 2 - mTotalHeight / 2 + width / 2 + radiusFactorValue + this.offsetValue;
                arcRight = mTotalWidth + mTotalHeight / 2 - width / 2 - remWidth - radiusFactorValue - this.offsetValue;
                arcBottom = mTotalHeight / 2 + mTotalHeight / 2 - width / 2 - radiusFactorValue - this.offsetValue;
                this.rectF = new RectF((float) arcLeft, (float) arcTop, (float) arcRight, (float) arcBottom);
            } else if (gauge.gaugeType == GaugeType.East) {
                // The oval is centred at x = remWidth, so the right half (start 270, sweep 180)
                // extends from near the left edge.
                double minHeight = Math.min(mTotalHeight / 2, mTotalWidth);
                double remWidth = (mTotalWidth - minHeight) / 2;
                this.offsetValue = minHeight - minHeight * offsetValue;
                this.radiusFactorValue = minHeight - (minHeight * radiusFactor);
                arcLeft = -(minHeight - width / 2) + remWidth + radiusFactorValue + this.offsetValue;
                arcTop = mTotalHeight / 2 - minHeight + width / 2 + radiusFactorValue + this.offsetValue;
                arcRight = remWidth + minHeight - width / 2 - radiusFactorValue - this.offsetValue;
                arcBottom = mTotalHeight / 2 + minHeight - width / 2 - radiusFactorValue - this.offsetValue;
                this.rectF = new RectF((float) arcLeft, (float) arcTop, (float) arcRight, (float) arcBottom);
            } else if (gauge.gaugeType == GaugeType.South) {
                // The centre is raised half a radius above mid-height, so the lower half arc
                // (start 0, sweep 180) sits centred vertically.
                double minHeight = Math.min((double) mTotalHeight / 2, (double) mTotalWidth / 2);
                this.offsetValue = minHeight - minHeight * offsetValue;
                this.radiusFactorValue = minHeight - (minHeight * radiusFactor);
                arcLeft = mTotalWidth / 2 + width / 2 - minHeight + radiusFactorValue + this.offsetValue;
                arcTop = mTotalHeight / 2 - (minHeight / 2) - minHeight + width / 2 + radiusFactorValue + this.offsetValue;
                arcRight = mTotalWidth - width / 2 - radiusFactorValue - this.offsetValue;
                arcBottom = mTotalHeight / 2 - (minHeight / 2) + minHeight - width / 2 - radiusFactorValue - this.offsetValue;
                this.rectF = new RectF((float) arcLeft, (float) arcTop, (float) arcRight, (float) arcBottom);
            } else if (gauge.gaugeType == GaugeType.NorthEast) {
                // The radius is the full width and the oval is centred on the left edge at x = 0,
                // so the top-right quarter (start 270, sweep 90) spans the whole width.
                double minHeight = mTotalWidth;
                this.offsetValue = minHeight - minHeight * offsetValue;
                this.radiusFactorValue = minHeight - (minHeight * radiusFactor);
                arcLeft = -(minHeight - width / 2) + radiusFactorValue + this.offsetValue;
                arcTop = (mTotalHeight - minHeight) / 2 + width / 2 + radiusFactorValue + this.offsetValue;
                arcRight = minHeight - width / 2 - radiusFactorValue - this.offsetValue;
                arcBottom = mTotalHeight / 2 - minHeight / 2 - width / 2 + minHeight * 2 - radiusFactorValue - this.offsetValue;
                this.rectF = new RectF((float) arcLeft, (float) arcTop, (float) arcRight, (float) arcBottom);
            } else if (gauge.gaugeType == GaugeType.NorthWest) {
                // The radius is the full width and the oval is centred on the right edge at x =
                // mTotalWidth, so the top-left quarter (start 180, sweep 90) fills the width.
                double minHeight = mTotalWidth;
                this.offsetValue = minHeight - minHeight * offsetValue;
                this.radiusFactorValue = minHeight - (minHeight * radiusFactor);
                arcLeft = width / 2 + radiusFactorValue + this.offsetValue;
                arcTop = (mTotalHeight - minHeight) / 2 + width / 2 + radiusFactorValue + this.offsetValue;
                arcRight = minHeight * 2 - width / 2 - radiusFactorValue - this.offsetValue;
                arcBottom = (mTotalHeight - minHeight) / 2 - width / 2 + minHeight * 2 - radiusFactorValue - this.offsetValue;
                this.rectF = new RectF((float) arcLeft, (float) arcTop, (float) arcRight, (float) arcBottom);
            } else if (gauge.gaugeType == GaugeType.SouthEast) {
                // The oval is centred on the left edge and half a radius above mid-height, so the
                // bottom-right quarter (start 0, sweep 90) is roughly centred vertically.
                double minHeight = Math.min(mTotalHeight, mTotalWidth);
                this.offsetValue = minHeight - minHeight * offsetValue;
                this.radiusFactorValue = minHeight - (minHeight * radiusFactor);
                arcLeft = -(minHeight - width / 2) + radiusFactorValue + this.offsetValue;
                arcTop = mTotalHeight / 2 - (minHeight / 2) - minHeight + width / 2 + radiusFactorValue + this.offsetValue;
                arcRight = minHeight - width / 2 - radiusFactorValue - this.offsetValue;
                arcBottom = mTotalHeight / 2 - (minHeight / 2) + minHeight - width / 2 - radiusFactorValue - this.offsetValue;
                this.rectF = new RectF((float) arcLeft, (float) arcTop, (float) arcRight, (float) arcBottom);
            } else if (gauge.gaugeType == GaugeType.SouthWest) {
                // Mirrors the SouthEast case with the centre on the right edge, so the bottom-left
                // quarter (start 90, sweep 90) shows.
                double minHeight = Math.min(mTotalHeight, mTotalWidth);
                this.offsetValue = minHeight - minHeight * offsetValue;
                this.radiusFactorValue = minHeight - (minHeight * radiusFactor);
                arcLeft = mTotalWidth - minHeight + width / 2 + radiusFactorValue + this.offsetValue;
                arcTop = mTotalHeight / 2 - (minHeight / 2) - minHeight + width / 2 + radiusFactorValue + this.offsetValue;
                arcRight = mTotalWidth + minHeight - width / 2 - radiusFactorValue - this.offsetValue;
                arcBottom = mTotalHeight / 2 - (minHeight / 2) + minHeight - width / 2 - radiusFactorValue - this.offsetValue;
                this.rectF = new RectF((float) arcLeft, (float) arcTop, (float) arcRight, (float) arcBottom);
            } else {
                // Full circle sized to the width and centred vertically. Width 400, height 600,
                // stroke 20 and factors of 1 give the box 10, 110, 390, 490. This branch builds
                // rectF directly and leaves the arcLeft, arcTop, arcRight and arcBottom fields
                // unchanged.
                this.offsetValue = (mTotalWidth) / 2 - (mTotalWidth) / 2 * offsetValue;
                this.radiusFactorValue = (mTotalWidth) / 2 - (mTotalWidth) / 2 * radiusFactor;
                this.rectF = new RectF((float) (width / 2 + radiusFactorValue + this.offsetValue), (float) ((mTotalHeight - mTotalWidth) / 2 + width / 2 + radiusFactorValue + this.offsetValue), (float) (mTotalWidth - width / 2 - radiusFactorValue - this.offsetValue), (float) ((mTotalHeight + mTotalWidth) / 2 - width / 2 - radiusFactorValue - this.offsetValue));
            }
        } else {
            if (gauge.gaugeType == GaugeType.North) {
                // In the wide layout the oval is centred on the bottom edge; for a 600 by 200
                // area, minHeight is 200 and the centre is at (300, 200), so the top half fills
                // the view.
                double minHeight = Math.min(mTotalHeight, mTotalWidth / 2);
                this.offsetValue = minHeight - minHeight * offsetValue;
                this.radiusFactorValue = minHeight - (minHeight * radiusFactor);
                arcLeft = mTotalWidth / 2 - minHeight + width / 2 + radiusFactorValue + this.offsetValue;
                arcTop = mTotalHeight / 2 + mTotalHeight / 2 - minHeight + width / 2 + radiusFactorValue + this.offsetValue;
                arcRight = mTotalWidth / 2 + minHeight - width / 2 - radiusFactorValue - this.offsetValue;
                arcBottom = mTotalHeight / 2 + mTotalHeight / 2 + minHeight - width / 2 - radiusFactorValue - this.offsetValue;
                this.rectF = new RectF((float) arcLeft, (float) arcTop, (float) arcRight, (float) arcBottom);
            } else if (gauge.gaugeType == GaugeType.West) {
                // The centre x is moved half a radius right of mid-width so the left half arc sits
                // centred horizontally.
                double minHeight = Math.min(mTotalHeight / 2, mTotalWidth);
                this.offsetValue = minHeight - minHeight * offsetValue;
                this.radiusFactorValue = minHeight - (minHeight * radiusFactor);
                arcLeft = mTotalWidth / 2 + minHeight / 2 - minHeight + width / 2 + radiusFactorValue + this.offsetValue;
                arcTop = mTotalHeight / 2 - minHeight + width / 2 + radiusFactorValue + this.offsetValue;
                arcRight = mTotalWidth / 2 + minHeight / 2 + minHeight - width / 2 - radiusFactorValue - this.offsetValue;
                arcBottom = mTotalHeight / 2 + minHeight - width / 2 - radiusFactorValue - this.offsetValue;
                this.rectF = new RectF((float) arcLeft, (float) arcTop, (float) arcRight, (float) arcBottom);
            } else if (gauge.gaugeType == GaugeType.East) {
                // The centre x is moved half a radius left of mid-width so the right half arc sits
                // centred horizontally.
                double minHeight = Math.min(mTotalHeight / 2, mTotalWidth);
                this.offsetValue = minHeight - minHeight * offsetValue;
                this.radiusFactorValue = minHeight - (minHeight * radiusFactor);
                arcLeft = mTotalWidth / 2 - (minHeight / 2) - minHeight + width / 2 + radiusFactorValue + this.offsetValue;
                arcTop = mTotalHeight / 2 - minHeight + width / 2 + radiusFactorValue + this.offsetValue;
                arcRight = mTotalWidth / 2 - (minHeight / 2) + minHeight - width / 2 - radiusFactorValue - this.offsetValue;
                arcBottom = mTotalHeight / 2 + minHeight - width / 2 - radiusFactorValue - this.offsetValue;
                this.rectF = new RectF((float) arcLeft, (float) arcTop, (float) arcRight, (float) arcBottom);
            } else if (gauge.gaugeType == GaugeType.South) {
                // Horizontally centred, with the oval's top and bottom set around the top edge so
                // the lower half arc hangs into the area.
                double minHeight = Math.min(mTotalHeight, mTotalWidth / 2);
                this.offsetValue = minHeight - minHeight * offsetValue;
                this.radiusFactorValue = minHeight - (minHeight * radiusFactor);
                arcLeft = mTotalWidth / 2 - minHeight + width / 2 + radiusFactorValue + this.offsetValue;
                arcTop = -(minHeight + width / 2) + radiusFactorValue + this.offsetValue;
                arcRight = mTotalWidth / 2 + minHeight - width / 2 - radiusFactorValue - this.offsetValue;
                arcBottom = minHeight - width / 2 - radiusFactorValue - this.offsetValue;
                this.rectF = new RectF((float) arcLeft, (float) arcTop, (float) arcRight, (float) arcBottom);
            } else if (gauge.gaugeType == GaugeType.NorthEast) {
                // Centred on the bottom edge and half a radius left of mid-width, so the top-right
                // quarter is roughly centred horizontally.
                double minHeight = Math.min(mTotalHeight, mTotalWidth);
                this.offsetValue = minHeight - minHeight * offsetValue;
                this.radiusFactorValue = minHeight - (minHeight * radiusFactor);
                arcLeft = mTotalWidth / 2 - (minHeight / 2) - minHeight + width / 2 + radiusFactorValue + this.offsetValue;
                arcTop = mTotalHeight - minHeight + width / 2 + radiusFactorValue + this.offsetValue;
                arcRight = mTotalWidth / 2 - (minHeight / 2) + minHeight - width / 2 - radiusFactorValue - this.offsetValue;
                arcBottom = mTotalHeight + minHeight - width / 2 - radiusFactorValue - this.offsetValue;
                this.rectF = new RectF((float) arcLeft, (float) arcTop, (float) arcRight, (float) arcBottom);
            } else if (gauge.gaugeType == GaugeType.NorthWest) {
                // Centred on the bottom edge and half a radius right of mid-width, so the top-left
                // quarter is roughly centred horizontally.
                double minHeight = Math.min(mTotalHeight, mTotalWidth);
                this.offsetValue = minHeight - minHeight * offsetValue;
                this.radiusFactorValue = minHeight - (minHeight * radiusFactor);
                arcLeft = mTotalWidth / 2 + minHeight / 2 - minHeight + width / 2 + radiusFactorValue + this.offsetValue;
                arcTop = mTotalHeight - minHeight + width / 2 + radiusFactorValue + this.offsetValue;
                arcRight = mTotalWidth / 2 + minHeight / 2 + minHeight - width / 2 - radiusFactorValue - this.offsetValue;
                arcBottom = mTotalHeight + minHeight - width / 2 - radiusFactorValue - this.offsetValue;
                this.rectF = new RectF((float) arcLeft, (float) arcTop, (float) arcRight, (float) arcBottom);
            } else if (gauge.gaugeType == GaugeType.SouthEast) {
                // Placed around the top edge and half a radius left of mid-width, so the
                // bottom-right quarter hangs into the area.
                double minHeight = Math.min(mTotalHeight, mTotalWidth);
                this.offsetValue = minHeight - minHeight * offsetValue;
                this.radiusFactorValue = minHeight - (minHeight * radiusFactor);
                arcLeft = mTotalWidth / 2 - (minHeight / 2) - minHeight + width / 2 + radiusFactorValue + this.offsetValue;
                arcTop = -(minHeight + width / 2) + radiusFactorValue + this.offsetValue;
                arcRight = mTotalWidth / 2 - (minHeight / 2) + minHeight - width / 2 - radiusFactorValue - this.offsetValue;
                arcBottom = minHeight - width / 2 - radiusFactorValue - this.offsetValue;
                this.rectF = new RectF((float) arcLeft, (float) arcTop, (float) arcRight, (float) arcBottom);
            } else if (gauge.gaugeType == GaugeType.SouthWest) {
                // Placed around the top edge and half a radius right of mid-width, so the
                // bottom-left quarter hangs into the area.
                double minHeight = Math.min(mTotalHeight, mTotalWidth);
                this.offsetValue = minHeight - minHeight * offsetValue;
                this.radiusFactorValue = minHeight - (minHeight * radiusFactor);
                arcLeft = mTotalWidth / 2 + minHeight / 2 - minHeight + width / 2 + radiusFactorValue + this.offsetValue;
                arcTop = -(minHeight + width / 2) + radiusFactorValue + this.offsetValue;
                arcRight = mTotalWidth / 2 + minHeight / 2 + minHeight - width / 2 - radiusFactorValue - this.offsetValue;
                arcBottom = minHeight - width / 2 - radiusFactorValue - this.offsetValue;
                this.rectF = new RectF((float) arcLeft, (float) arcTop, (float) arcRight, (float) arcBottom);
            } else {
                // Full circle sized to the height and centred horizontally, the wide counterpart
                // of the tall default branch.
                this.offsetValue = (mTotalHeight) / 2 - (mTotalHeight) / 2 * offsetValue;
                this.radiusFactorValue = (mTotalHeight) / 2 - (mTotalHeight) / 2 * radiusFactor;
                this.rectF = new RectF((float) ((mTotalWidth - mTotalHeight) / 2 + width / 2 + radiusFactorValue + this.offsetValue), (float) (width / 2 + radiusFactorValue + this.offsetValue), (float) ((mTotalWidth + mTotalHeight) / 2 - width / 2 - radiusFactorValue - this.offsetValue), (float) (mTotalHeight - width / 2 - radiusFactorValue - this.offsetValue));
            }
        }
        // With useCenter false only the curved stroke is drawn and no wedge lines join the centre;
        // angles are in degrees, clockwise from the 3 o'clock position.
        canvas.drawArc(rectF, (float) startAngle, (float) sweepAngle, false, paint);
    }

    /**
     * Angles follow the Canvas convention, where 0 is 3 o'clock and positive runs clockwise. For
     * example, North starts at 180 and sweeps 180 across the top, and NorthEast starts at 270 and
     * sweeps 90 over the top-right quarter. If the gauge type matches none of the cases, the
     * previous angles are kept (0 before the first match).
     */
    public void setScaleAngle() {
        if (this.gauge != null) {
            if (this.gauge.gaugeType == GaugeType.East) {
                this.internalStartAngle = 270;
                this.internalSweepAngle = 180;
            } else if (this.gauge.gaugeType == GaugeType.West) {
                this.internalStartAngle = 90;
                this.internalSweepAngle = 180;
            } else if (this.gauge.gaugeType == GaugeType.North) {
                this.internalStartAngle = 180;
                this.internalSweepAngle = 180;
            } else if (this.gauge.gaugeType == GaugeType.South) {
                this.internalStartAngle = 0;
                this.internalSweepAngle = 180;
            } else if (this.gauge.gaugeType == GaugeType.NorthEast) {
                this.internalStartAngle = 270;
                this.internalSweepAngle = 90;
            } else if (this.gauge.gaugeType == GaugeType.SouthEast) {
                this.internalStartAngle = 0;
                this.internalSweepAngle = 90;
            } else if (this.gauge.gaugeType == GaugeType.NorthWest) {
                this.internalStartAngle = 180;
                this.internalSweepAngle = 90;
            } else if (this.gauge.gaugeType == GaugeType.SouthWest) {
                this.internalStartAngle = 90;
                this.internalSweepAngle = 90;
            } else if (this.gauge.gaugeType == GaugeType.Default) {
                // Only the Default type uses the scale's own start and sweep angles; every other
                // type ignores them.
                this.internalStartAngle = circularScale.startAngle;
                this.internalSweepAngle = circularScale.sweepAngle;
            }
        }
    }

    /**
     * Clamps the value into the scale's range, then multiplies the raw value, not its distance
     * from the start, by degrees per unit, so callers subtract the angle of the start value.
     * Example: scale 20 to 120 with sweep 180 gives 1.8 * 70 = 126 for 70 and 36 for 20, a 90
     * degree offset, which is half the sweep; a value of 150 clamps to 120 and gives 216.
     */
    private double getRangeAngle(double value, CircularScale circularScale) {
        double angle = value;
        if (angle < circularScale.startValue) {
            angle = circularScale.startValue;
        }

        if (angle > circularScale.endValue) {
            angle = circularScale.endValue;
        }
        angle = (internalSweepAngle / (circularScale.endValue - circularScale.startValue)) * angle;
        return angle;
    }
}
