/*
 * Draws one pointer of a circular gauge as a View: a range pointer as a stroked arc along the
 * scale, or a needle pointer as a line or filled triangle from a pivot, with a round knob.
 * setValue stores the value and invalidates. onDraw then calls init, which rebuilds the paint and
 * a ScaleRenderer for the gauge's available size and picks drawArc or drawNeedlePointer by the
 * pointer's class. Both drawing methods pick their geometry from the GaugeType and from whether
 * the area is taller than wide. Both report screen points for the range start and the value to the
 * listener on CircularPointer before drawing.
 */
package com.evdevex.gauges.SfCircularGauge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.evdevex.gauges.SfCircularGauge.enums.GaugeType;
import com.evdevex.gauges.SfCircularGauge.enums.NeedleType;

/**
 * The PointerRenderer class used for rendering the pointer part of the circular gauge.
 */
class PointerRenderer extends View {
    /**
     * Gauge that supplies the available width and height, the padding and the gaugeType; the
     * constructor also writes the needle's knob size into it.
     */
    SfCircularGauge mGauge;
    /**
     * Scale whose startValue, endValue, radiusFactor and rimWidth bound and place every angle and
     * box computed here.
     */
    CircularScale mCircularScale;
    /**
     * Pointer being drawn; its runtime class decides in init between the arc path and the needle
     * path.
     */
    CircularPointer mCircularPointer;
    Context mContext;
    Paint paint;
    /**
     * Holds the canvas handed to the latest onDraw call, which init draws on.
     */
    Canvas gaugeCanvas = new Canvas();

    /**
     * Only stored and returned by the accessors at the end of the class; no drawing code here
     * reads it.
     */
    boolean mEnableAnimation = true;

    /**
     * Recreated on every init; its internal start and sweep angles feed the angle helpers, and its
     * rectF holds the box that positions are measured on.
     */
    ScaleRenderer scaleRenderer;
    /**
     * Copies of the gauge's available height and width, refreshed at the start of every init and
     * used as the drawing area for all geometry below.
     */
    double scaleWidth, scaleHeight;

    /**
     * Scratch values overwritten by every draw: the needle pivot (startX/startY), the tip
     * (pointerEndX/Y, repeated in stopX/Y), the two base corners of the triangle, the knob size
     * and knob offset (knobRadiuss), and the insets offsetValue and radiusFactorValue that drawArc
     * computes.
     */
    double startX, startY, stopX, stopY, pointerEndX, pointerEndY, leftXPoint, leftYPoint, rightXPoint, rightYPoint,
            knobRadius, knobRadiuss, pointerWidth, offsetValue, radiusFactorValue, centreY,
            neeedleLengthFactor, angleForNeedle;

    /**
     * Value being shown; setValue replaces it, and a range pointer's init may raise it to
     * rangeStart.
     */
    float value = 0;

    /**
     * Screen points last sent to the position listener, recomputed by both drawing paths on each
     * draw.
     */
    PointF rangeStartPosition, pointerValuePosition;

    /**
     * pointerRadius is half the smaller side of the area; radiusFactor is copied from the scale
     * only in the range branch of init, and drawArc reads it from here.
     */
    double pointerRadius, radiusFactor;

    /**
     * Null arguments leave the matching field unset, and init then draws nothing.
     */
    PointerRenderer(Context context, SfCircularGauge sfCircularGauge, CircularScale circularScale, CircularPointer circularPointer) {
        this(context, null);
        // Clears the will-not-draw flag so that the framework calls onDraw for this view.
        this.setWillNotDraw(false);
        mContext = context;
        if (sfCircularGauge != null) {
            mGauge = sfCircularGauge;
        }
        if (circularScale != null) {
            mCircularScale = circularScale;
        }
        if (circularPointer != null) {
            this.mCircularPointer = circularPointer;
            // The starting value comes from the pointer, narrowed from double to float.
            value = (float) circularPointer.value;
            if (mCircularPointer instanceof NeedlePointer) {
                // Hands the needle's knobRadius to the gauge as mKnobDiameter; this reads mGauge,
                // so a needle pointer needs a non-null gauge.
                mGauge.mKnobDiameter = ((NeedlePointer) mCircularPointer).knobRadius;
            }
        }
    }

    PointerRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Stores the new value and invalidates, so the next onDraw repaints through init with it; no
     * clamping happens here.
     */
    void setValue(float value) {
        this.value = value;
        this.invalidate();
    }

    /**
     * Rebuilds the drawing state and draws the pointer on the given canvas; it does nothing unless
     * gauge, scale and pointer are all set. The paint and ScaleRenderer are new on each call, so
     * the only state carried from an earlier frame is what the fields keep, such as value and any
     * rangeStart this method rewrites on the pointer.
     */
    void init(Canvas canvas) {
        if (mGauge != null && mCircularScale != null && mCircularPointer != null) {

            paint = new Paint();
            paint.setAntiAlias(true);
            scaleRenderer = new ScaleRenderer(getContext(), mGauge, mCircularScale);
            // Must run before any angle is computed, since getRangeAngle, getPointerAngle and the
            // start angle below all read the renderer's internal start and sweep angles.
            scaleRenderer.setScaleAngle();
            scaleHeight = mGauge.mAvailableHeight;
            scaleWidth = mGauge.mAvailableWidth;

            // Range pointer: a stroked, not filled, arc whose stroke width is the pointer width.
            if (mCircularPointer instanceof RangePointer) {
                paint.setColor(mCircularPointer.color);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth((float) mCircularPointer.width);

                // Stored in the field because drawArc reads radiusFactor from there rather than
                // from a parameter.
                radiusFactor = mCircularScale.radiusFactor;

                // drawArc shrinks the box by newRad minus newRad times this value, so passing 1
                // minus the pointer offset makes the inset the pointer offset times the radius;
                // e.g. pointer offset 0.1 and radius 100 give an inset of 10.
                double offset = 1 - ((RangePointer) mCircularPointer).offset;

                // Start of the arc in degrees: the scale's start angle plus the clamped angle from
                // startValue to rangeStart. getRangeAngle has no startValue term, so subtracting
                // getRangeAngle(startValue) removes it. Example: scale 0 to 100, internal start
                // 135, sweep 270, rangeStart 20 gives 135 + 54 - 0 = 189 degrees.
                double rangeStartRoundedAngles = scaleRenderer.internalStartAngle
                        + getRangeAngle(((RangePointer) mCircularPointer).rangeStart, mCircularScale)
                        - getRangeAngle(mCircularScale.startValue, mCircularScale);

                // Sweep in degrees from rangeStart to the current value. getRangeAngle clamps both
                // ends to the scale range. A value under rangeStart gives a zero sweep here.
                double sweepAngle = Math.max(0, getRangeAngle(value, mCircularScale)
                        - getRangeAngle(((RangePointer) mCircularPointer).rangeStart, mCircularScale));

                // Raises the stored field to rangeStart. It stays raised for later draws and for
                // the reported pointer value.
                if (value < ((RangePointer) mCircularPointer).rangeStart)
                    value = (float) ((RangePointer) mCircularPointer).rangeStart;

                // A rangeStart of exactly 0 is rewritten on the pointer itself to the scale's
                // startValue. The angles above were already taken from the old value; the rewrite
                // affects the rangeStartValue passed below and every later draw of this pointer.
                if (((RangePointer) mCircularPointer).rangeStart == 0) {
                    ((RangePointer) mCircularPointer).rangeStart = mCircularScale.startValue;
                }

                // Passed through float, the same precision the reported PointerPosition keeps.
                double rangeStartValue = (float) ((RangePointer) mCircularPointer).rangeStart;

                // drawArc lays out the box, reports the points for rangeStartValue and value, then
                // strokes the arc.
                drawArc(canvas, paint, rangeStartRoundedAngles, sweepAngle,
                        mCircularPointer.width, offset, rangeStartValue, value);

            } else if (mCircularPointer instanceof NeedlePointer) {
                // Needle pointer: filled style for the triangular needle; the stroke width set
                // next is what a Bar needle's drawLine uses.
                paint.setStyle(Paint.Style.FILL);
                paint.setAntiAlias(true);

                paint.setStrokeWidth((float) mCircularPointer.width);
                double lengthFactor = ((NeedlePointer) mCircularPointer).lengthFactor;

                neeedleLengthFactor = lengthFactor;
                // A negative length factor becomes 0, which puts the needle tip on the pivot.
                neeedleLengthFactor = (neeedleLengthFactor < 0) ? 0 : neeedleLengthFactor;

                // Radians, clamped to the scale range; drawNeedlePointer reads this field rather
                // than a parameter.
                angleForNeedle = getPointerAngle(value, mCircularScale);
                // Reloaded from the pointer on every draw because drawNeedlePointer multiplies the
                // field by the scale's radiusFactor; the reload keeps that scaling from
                // compounding frame after frame.
                knobRadius = ((NeedlePointer) mCircularPointer).knobRadius;
                // Half the pointer width; the triangle's base corners sit twice this, the full
                // width, from the pivot.
                pointerWidth = (double) mCircularPointer.width / 2;

                // Half of the smaller side, e.g. 150 for a 400 x 300 area; the default needle
                // length is lengthFactor times this times radiusFactor.
                pointerRadius = Math.min((scaleHeight / 2), (scaleWidth / 2));

                // The centre passed is the middle of the area, and the method moves it for edge
                // and corner types; rangeStart is passed as 0.
                drawNeedlePointer(canvas, paint,
                        scaleWidth / 2,
                        scaleHeight / 2,
                        pointerRadius,
                        neeedleLengthFactor,
                        mCircularPointer.color,
                        ((NeedlePointer) mCircularPointer).knobColor,
                        mCircularScale.radiusFactor,
                        ((NeedlePointer) mCircularPointer),
                        0,
                        value);
            }
        }
    }

    /**
     * Every redraw, including those started by setValue, recomputes all geometry in init on the
     * framework's canvas.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        gaugeCanvas = canvas;
        // Before Android P, widens the clip by the gauge's padding so that parts drawn at negative
        // coordinates, or past the available area, still show.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            gaugeCanvas.clipRect(new RectF(-(float) mGauge.getPaddingLeft(), -(float) mGauge.getPaddingTop(),
                    (float) mGauge.mAvailableWidth + mGauge.getPaddingRight(),
                    (float) mGauge.mAvailableHeight + mGauge.getPaddingBottom()), Region.Op.REPLACE);
        }
        init(gaugeCanvas);
    }


    /**
     * Places the needle pivot, tip and base corners for the gauge type, reports positions to the
     * listener, then draws the needle and finally the knob. The outer test compares centreY, half
     * the height, with half the width, so the first group serves areas taller than wide and the
     * second areas at least as wide as tall. Edge and corner types move the pivot toward the
     * matching edge or corner of the area.
     */
    void drawNeedlePointer(Canvas canvas, Paint paint, double centerX,
                           double centerY, double radius,
                           double lengthFactor,
                           int pointerNeedleColor,
                           int pointerKnobColor,
                           double radiusFactor,
                           NeedlePointer pointer, double rangeStart,
                           double value) {
        this.centreY = centerY;

        paint.setColor(pointerNeedleColor);
        // Default needle length, e.g. 0.8 * 150 * 1 = 120 px. West, East, and North and South in
        // wide areas compute their own length instead, and the corner cases use twice this.
        double needleLength = lengthFactor * radius * radiusFactor;

        // True when the area is taller than wide, since centerY is half the height here.
        if (this.centreY > scaleWidth / 2) {
            // North, tall area: the pivot drops a quarter of the width (centerX / 2) below the
            // middle, e.g. a 200 x 400 area gives pivot (100, 250).
            if (mGauge.gaugeType == GaugeType.North) {
                pointerEndX = centerX + needleLength * Math.cos(angleForNeedle);
                pointerEndY = (centerY + centerX / 2) + needleLength * Math.sin(angleForNeedle);
                startX = centerX;
                startY = centerY + centerX / 2;
                stopX = pointerEndX;
                stopY = pointerEndY;

                /**
                 * Needle left Point
                 */
                leftXPoint = startX - 2 * pointerWidth * Math.cos(angleForNeedle - 90);
                leftYPoint = startY - 2 * pointerWidth * Math.sin(angleForNeedle - 90);

                /**
                 * Needle right Point
                 */
                rightXPoint = startX - 2 * pointerWidth * Math.cos(angleForNeedle + 90);
                rightYPoint = startY - 2 * pointerWidth * Math.sin(angleForNeedle + 90);

            } else if (mGauge.gaugeType == GaugeType.West) {
                // West, tall area: the length is rebuilt from min(height / 2, width) instead of
                // pointerRadius, and the pivot moves right by a quarter of the height, e.g. 300 x
                // 400 gives pivot x 150 + 100 = 250.
                lengthFactor = lengthFactor * mCircularScale.radiusFactor * Math.min(scaleHeight / 2, scaleWidth);

                pointerEndX = (centerX + centreY / 2) + (lengthFactor) * Math.cos(angleForNeedle);
                pointerEndY = centreY + (lengthFactor) * Math.sin(angleForNeedle);
                startX = centerX + centreY / 2;
                startY = centerY;
                stopX = pointerEndX;
                stopY = pointerEndY;

                /**
                 * Needle left Point
                 */
                leftXPoint = startX - 2 * pointerWidth * Math.cos(angleForNeedle - 90);
                leftYPoint = startY - 2 * pointerWidth * Math.sin(angleForNeedle - 90);

                /**
                 * Needle right Point
                 */
                rightXPoint = startX - 2 * pointerWidth * Math.cos(angleForNeedle + 90);
                rightYPoint = startY - 2 * pointerWidth * Math.sin(angleForNeedle + 90);

            } else if (mGauge.gaugeType == GaugeType.East) {

                // East mirrors West: same length rule, pivot moved left by a quarter of the
                // height. The negated base-corner X expressions below reduce to startX minus the
                // offset, the same form as the plain cases.
                lengthFactor = lengthFactor * mCircularScale.radiusFactor * Math.min(this.scaleHeight / 2, this.scaleWidth);

                pointerEndX = (centerX - this.centreY / 2) + (lengthFactor) * Math.cos(angleForNeedle);
                pointerEndY = centerY + (lengthFactor) * Math.sin(angleForNeedle);
                startX = centerX - this.centreY / 2;
                startY = centerY;
                stopX = pointerEndX;
                stopY = pointerEndY;

                /**
                 * Needle left Point
                 */
                leftXPoint = -(-startX + 2 * pointerWidth * Math.cos(angleForNeedle - 90));
                leftYPoint = startY - 2 * pointerWidth * Math.sin(angleForNeedle - 90);

                /**
                 * Needle right Point
                 */
                rightXPoint = -(-startX + 2 * pointerWidth * Math.cos(angleForNeedle + 90));
                rightYPoint = startY - 2 * pointerWidth * Math.sin(angleForNeedle + 90);

            } else if (mGauge.gaugeType == GaugeType.South) {

                // South, tall area: the pivot rises a quarter of the width above the middle, the
                // mirror of North.
                pointerEndX = centerX + needleLength * Math.cos(angleForNeedle);
                pointerEndY = (centerY - centerX / 2) + needleLength * Math.sin(angleForNeedle);
                startX = centerX;
                startY = centerY - centerX / 2;
                stopX = pointerEndX;
                stopY = pointerEndY;

                /**
                 * Needle left Point
                 */
                leftXPoint = startX - 2 * pointerWidth * Math.cos(angleForNeedle - 90);
                leftYPoint = startY - 2 * pointerWidth * Math.sin(angleForNeedle - 90);

                /**
                 * Needle right Point
                 */
                rightXPoint = startX - 2 * pointerWidth * Math.cos(angleForNeedle + 90);
                rightYPoint = startY - 2 * pointerWidth * Math.sin(angleForNeedle + 90);

            } else if (mGauge.gaugeType == GaugeType.NorthEast) {

                // NorthEast, tall area: pivot on the left edge, half a width below the middle,
                // e.g. (0, 300) for 200 x 400, with the tip at twice needleLength. Because startX
                // is 0 here, the negated base-corner X values equal startX plus the offset.
                pointerEndX = (centerX - this.scaleWidth / 2) + needleLength * 2 * Math.cos(angleForNeedle);
                pointerEndY = (centerY + this.scaleWidth / 2) + needleLength * 2 * Math.sin(angleForNeedle);
                startX = centerX - this.scaleWidth / 2;
                startY = centerY + this.scaleWidth / 2;
                stopX = pointerEndX;
                stopY = pointerEndY;


                /**
                 * Needle left Point
                 */
                leftXPoint = -(startX - 2 * pointerWidth * Math.cos(angleForNeedle - 90));
                leftYPoint = startY + 2 * pointerWidth * Math.sin(angleForNeedle - 90);

                /**
                 * Needle right Point
                 */
                rightXPoint = -(startX - 2 * pointerWidth * Math.cos(angleForNeedle + 90));
                rightYPoint = startY + 2 * pointerWidth * Math.sin(angleForNeedle + 90);

            } else if (mGauge.gaugeType == GaugeType.NorthWest) {

                // NorthWest, tall area: pivot on the right edge, half a width below the middle,
                // e.g. (200, 300) for 200 x 400.
                pointerEndX = (centerX + this.scaleWidth / 2) + needleLength * 2 * Math.cos(angleForNeedle);
                pointerEndY = (centerY + this.scaleWidth / 2) + needleLength * 2 * Math.sin(angleForNeedle);
                startX = centerX + (this.scaleWidth / 2);
                startY = centerY + (this.scaleWidth / 2);
                stopX = pointerEndX;
                stopY = pointerEndY;

                /**
                 * Needle left Point
                 */
                leftXPoint = startX + 2 * pointerWidth * Math.cos(angleForNeedle - 90);
                leftYPoint = startY + 2 * pointerWidth * Math.sin(angleForNeedle - 90);

                /**
                 * Needle right Point
                 */
                rightXPoint = startX + 2 * pointerWidth * Math.cos(angleForNeedle + 90);
                rightYPoint = startY + 2 * pointerWidth * Math.sin(angleForNeedle + 90);

            } else if (mGauge.gaugeType == GaugeType.SouthEast) {

                // SouthEast, tall area: pivot on the left edge, half a width above the middle;
                // startX is 0 again, so the negated corner X values act as startX plus the offset.
                pointerEndX = (centerX - this.scaleWidth / 2) + needleLength * 2 * Math.cos(angleForNeedle);
                pointerEndY = (centerY - this.scaleWidth / 2) + needleLength * 2 * Math.sin(angleForNeedle);
                startX = centerX - this.scaleWidth / 2;
                startY = centerY - this.scaleWidth / 2;
                stopX = pointerEndX;
                stopY = pointerEndY;

                /**
                 * Needle left Point
                 */
                leftXPoint = -(startX - 2 * pointerWidth * Math.cos(angleForNeedle - 90));
                leftYPoint = startY + 2 * pointerWidth * Math.sin(angleForNeedle - 90);

                /**
                 * Needle right Point
                 */
                rightXPoint = -(startX - 2 * pointerWidth * Math.cos(angleForNeedle + 90));
                rightYPoint = startY + 2 * pointerWidth * Math.sin(angleForNeedle + 90);

            } else if (mGauge.gaugeType == GaugeType.SouthWest) {

                // SouthWest, tall area: pivot on the right edge, half a width above the middle.
                pointerEndX = (centerX + this.scaleWidth / 2) + needleLength * 2 * Math.cos(angleForNeedle);
                pointerEndY = (centerY - this.scaleWidth / 2) + needleLength * 2 * Math.sin(angleForNeedle);
                startX = centerX + (this.scaleWidth / 2);
                startY = centerY - (this.scaleWidth / 2);
                stopX = pointerEndX;
                stopY = pointerEndY;

                /**
                 * Needle left Point
                 */
                leftXPoint = startX + 2 * pointerWidth * Math.cos(angleForNeedle - 90);
                leftYPoint = startY + 2 * pointerWidth * Math.sin(angleForNeedle - 90);

                /**
                 * Needle right Point
                 */
                rightXPoint = startX + 2 * pointerWidth * Math.cos(angleForNeedle + 90);
                rightYPoint = startY + 2 * pointerWidth * Math.sin(angleForNeedle + 90);

            } else {
                // Any other gauge type keeps the pivot at the middle of the area with the default
                // length.
                pointerEndX = centerX + needleLength * Math.cos(angleForNeedle);
                pointerEndY = centerY + needleLength * Math.sin(angleForNeedle);
                startX = centerX;
                startY = centerY;
                stopX = pointerEndX;
                stopY = pointerEndY;

                /**
                 * Needle left Point
                 */
                leftXPoint = startX - 2 * pointerWidth * Math.cos(angleForNeedle - 90);
                leftYPoint = startY - 2 * pointerWidth * Math.sin(angleForNeedle - 90);

                /**
                 * Needle right Point
                 */
                rightXPoint = startX - 2 * pointerWidth * Math.cos(angleForNeedle + 90);
                rightYPoint = startY - 2 * pointerWidth * Math.sin(angleForNeedle + 90);
            }
        } else {
            // Area at least as wide as tall: edge and corner types put the pivot on the area's top
            // or bottom edge, or move it sideways.
            if (mGauge.gaugeType == GaugeType.North) {

                // North, wide area: length from min(height, width / 2) and pivot on the bottom
                // edge, since centerY + centreY is the full height, e.g. (200, 300) for 400 x 300.
                lengthFactor = lengthFactor * mCircularScale.radiusFactor * Math.min(this.scaleHeight, this.scaleWidth / 2);

                pointerEndX = centerX + (lengthFactor) * Math.cos(angleForNeedle);
                pointerEndY = (centerY + this.centreY) + (lengthFactor) * Math.sin(angleForNeedle);
                startX = centerX;
                startY = centerY + this.centreY;
                stopX = pointerEndX;
                stopY = pointerEndY;

                /**
                 * Needle left Point
                 */
                leftXPoint = startX + 2 * pointerWidth * Math.cos(angleForNeedle - 90);
                leftYPoint = startY + 2 * pointerWidth * Math.sin(angleForNeedle - 90);

                /**
                 * Needle right Point
                 */
                rightXPoint = startX + 2 * pointerWidth * Math.cos(angleForNeedle + 90);
                rightYPoint = startY + 2 * pointerWidth * Math.sin(angleForNeedle + 90);

            } else if (mGauge.gaugeType == GaugeType.West) {

                // West, wide area: same length rule and pivot shift as in the tall case, a quarter
                // of the height right of the middle.
                lengthFactor = lengthFactor * mCircularScale.radiusFactor * Math.min(this.scaleHeight / 2, this.scaleWidth);

                pointerEndX = (centerX + this.centreY / 2) + (lengthFactor) * Math.cos(angleForNeedle);
                pointerEndY = centerY + (lengthFactor) * Math.sin(angleForNeedle);
                startX = centerX + this.centreY / 2;
                startY = centerY;
                stopX = pointerEndX;
                stopY = pointerEndY;

                /**
                 * Needle left Point
                 */
                leftXPoint = startX - 2 * pointerWidth * Math.cos(angleForNeedle - 90);
                leftYPoint = startY - 2 * pointerWidth * Math.sin(angleForNeedle - 90);

                /**
                 * Needle right Point
                 */
                rightXPoint = startX - 2 * pointerWidth * Math.cos(angleForNeedle + 90);
                rightYPoint = startY - 2 * pointerWidth * Math.sin(angleForNeedle + 90);

            } else if (mGauge.gaugeType == GaugeType.East) {

                // East, wide area: pivot a quarter of the height left of the middle, e.g. x = 200
                // - 75 = 125 for 400 x 300.
                lengthFactor = lengthFactor * mCircularScale.radiusFactor * Math.min(this.scaleHeight / 2, this.scaleWidth);

                pointerEndX = (centerX - this.centreY / 2) + (lengthFactor) * Math.cos(angleForNeedle);
                pointerEndY = centerY + (lengthFactor) * Math.sin(angleForNeedle);
                startX = centerX - this.centreY / 2;
                startY = centerY;
                stopX = pointerEndX;
                stopY = pointerEndY;

                /**
                 * Needle left Point
                 */
                leftXPoint = -(-startX + 2 * pointerWidth * Math.cos(angleForNeedle - 90));
                leftYPoint = startY - 2 * pointerWidth * Math.sin(angleForNeedle - 90);

                /**
                 * Needle right Point
                 */
                rightXPoint = -(-startX + 2 * pointerWidth * Math.cos(angleForNeedle + 90));
                rightYPoint = startY - 2 * pointerWidth * Math.sin(angleForNeedle + 90);

            } else if (mGauge.gaugeType == GaugeType.South) {

                // South, wide area: pivot on the top edge, since centerY - centreY is 0, with the
                // same length rule as North.
                lengthFactor = lengthFactor * mCircularScale.radiusFactor * Math.min(this.scaleHeight, this.scaleWidth / 2);

                pointerEndX = centerX + (lengthFactor) * Math.cos(angleForNeedle);
                pointerEndY = (centerY - this.centreY) + (lengthFactor) * Math.sin(angleForNeedle);
                startX = centerX;
                startY = centerY - this.centreY;
                stopX = pointerEndX;
                stopY = pointerEndY;

                /**
                 * Needle left Point
                 */
                leftXPoint = startX + 2 * pointerWidth * Math.cos(angleForNeedle - 90);
                leftYPoint = startY + 2 * pointerWidth * Math.sin(angleForNeedle - 90);

                /**
                 * Needle right Point
                 */
                rightXPoint = startX + 2 * pointerWidth * Math.cos(angleForNeedle + 90);
                rightYPoint = startY + 2 * pointerWidth * Math.sin(angleForNeedle + 90);

            } else if (mGauge.gaugeType == GaugeType.NorthEast) {

                // NorthEast, wide area: pivot half a height left of the middle on the bottom edge,
                // e.g. (50, 300) for 400 x 300, with the tip at twice needleLength.
                pointerEndX = (centerX - this.centreY) + needleLength * 2 * Math.cos(angleForNeedle);
                pointerEndY = (centerY + this.centreY) + needleLength * 2 * Math.sin(angleForNeedle);
                startX = centerX - this.centreY;
                startY = centerY + this.centreY;
                stopX = pointerEndX;
                stopY = pointerEndY;

                /**
                 * Needle left Point
                 */
                leftXPoint = startX + 2 * pointerWidth * Math.cos(angleForNeedle - 90);
                leftYPoint = startY + 2 * pointerWidth * Math.sin(angleForNeedle - 90);

                /**
                 * Needle right Point
                 */
                rightXPoint = startX + 2 * pointerWidth * Math.cos(angleForNeedle + 90);
                rightYPoint = startY + 2 * pointerWidth * Math.sin(angleForNeedle + 90);

            } else if (mGauge.gaugeType == GaugeType.NorthWest) {

                // NorthWest, wide area: pivot half a height right of the middle on the bottom
                // edge, e.g. (350, 300) for 400 x 300.
                pointerEndX = (centerX + this.centreY) + needleLength * 2 * Math.cos(angleForNeedle);
                pointerEndY = (centerY + this.centreY) + needleLength * 2 * Math.sin(angleForNeedle);
                startX = centerX + (this.centreY);
                startY = centerY + (this.centreY);
                stopX = pointerEndX;
                stopY = pointerEndY;

                /**
                 * Needle left Point
                 */
                leftXPoint = startX + 2 * pointerWidth * Math.cos(angleForNeedle - 90);
                leftYPoint = startY + 2 * pointerWidth * Math.sin(angleForNeedle - 90);

                /**
                 * Needle right Point
                 */
                rightXPoint = startX + 2 * pointerWidth * Math.cos(angleForNeedle + 90);
                rightYPoint = startY + 2 * pointerWidth * Math.sin(angleForNeedle + 90);

            } else if (mGauge.gaugeType == GaugeType.SouthEast) {

                // SouthEast, wide area: pivot half a height left of the middle on the top edge.
                pointerEndX = (centerX - this.centreY) + needleLength * 2 * Math.cos(angleForNeedle);
                pointerEndY = (centerY - this.centreY) + needleLength * 2 * Math.sin(angleForNeedle);
                startX = centerX - this.centreY;
                startY = centerY - this.centreY;
                stopX = pointerEndX;
                stopY = pointerEndY;

                /**
                 * Needle left Point
                 */
                leftXPoint = startX + 2 * pointerWidth * Math.cos(angleForNeedle - 90);
                leftYPoint = startY + 2 * pointerWidth * Math.sin(angleForNeedle - 90);

                /**
                 * Needle right Point
                 */
                rightXPoint = startX + 2 * pointerWidth * Math.cos(angleForNeedle + 90);
                rightYPoint = startY + 2 * pointerWidth * Math.sin(angleForNeedle + 90);

            } else if (mGauge.gaugeType == GaugeType.SouthWest) {

                // SouthWest, wide area: pivot half a height right of the middle on the top edge.
                pointerEndX = (centerX + this.centreY) + needleLength * 2 * Math.cos(angleForNeedle);
                pointerEndY = (centerY - this.centreY) + needleLength * 2 * Math.sin(angleForNeedle);
                startX = centerX + (this.centreY);
                startY = centerY - (this.centreY);
                stopX = pointerEndX;
                stopY = pointerEndY;

                /**
                 * Needle left Point
                 */
                leftXPoint = startX + 2 * pointerWidth * Math.cos(angleForNeedle - 90);
                leftYPoint = startY + 2 * pointerWidth * Math.sin(angleForNeedle - 90);

                /**
                 * Needle right Point
                 */
                rightXPoint = startX + 2 * pointerWidth * Math.cos(angleForNeedle + 90);
                rightYPoint = startY + 2 * pointerWidth * Math.sin(angleForNeedle + 90);

            } else {
                // Any other gauge type in a wide area: pivot at the middle with the default
                // length.
                pointerEndX = centerX + needleLength * Math.cos(angleForNeedle);
                pointerEndY = centerY + needleLength * Math.sin(angleForNeedle);
                startX = centerX;
                startY = centerY;
                stopX = pointerEndX;
                stopY = pointerEndY;

                /**
                 * Needle left Point
                 */
                leftXPoint = startX - 2 * pointerWidth * Math.cos(angleForNeedle - 90);
                leftYPoint = startY - 2 * pointerWidth * Math.sin(angleForNeedle - 90);

                /**
                 * Needle right Point
                 */
                rightXPoint = startX - 2 * pointerWidth * Math.cos(angleForNeedle + 90);
                rightYPoint = startY - 2 * pointerWidth * Math.sin(angleForNeedle + 90);
            }
        }

        // For a needle, rangeStart arrives as 0, and getPointerAngle clamps it up to startValue
        // when that is higher. The positions are taken on the scale's rim arc: the scale renderer
        // lays it out for this size into rectF, drawing only on a throwaway canvas.
        scaleRenderer.mTotalWidth = scaleWidth;
        scaleRenderer.mTotalHeight = scaleHeight;
        scaleRenderer.centreY = scaleHeight / 2;
        scaleRenderer.radiusFactor = radiusFactor;
        scaleRenderer.drawArc(new Canvas(), paint, 0, 0, mCircularScale.rimWidth, 1, 0, 0);
        // Both points come from the same rim box, so the reported value point lies on that arc,
        // not at pointerEndX/Y.
        double rStart = getPointerAngle(rangeStart, mCircularScale);
        // getPointerPosition is called twice per point; each call returns a new PointF with the
        // same coordinates.
        rangeStartPosition = new PointF(getPointerPosition(scaleRenderer.rectF, rStart).x, getPointerPosition(scaleRenderer.rectF, rStart).y);

        double needleValue = getPointerAngle(value, mCircularScale);
        pointerValuePosition = new PointF(getPointerPosition(scaleRenderer.rectF, needleValue).x, getPointerPosition(scaleRenderer.rectF, needleValue).y);

        // pointerValue is read from the field, which holds the same value init passed in as the
        // value argument.
        PointerPosition pointerPosition = new PointerPosition();
        pointerPosition.pointerValuePosition = pointerValuePosition;
        pointerPosition.rangeStartPosition = rangeStartPosition;
        pointerPosition.rangeStartValue = (float) rangeStart;
        pointerPosition.pointerValue = this.value;

        // The listener is read from CircularPointer itself, not from this pointer instance, so a
        // single registered listener gets the reports from both drawing paths of every renderer;
        // with none set, nothing is reported.
        if (CircularPointer.PointerPositionChangedListener != null)
            CircularPointer.PointerPositionChangedListener.onPointerPositionChanged(PointerRenderer.this, pointerPosition);

        // A Bar needle is a single stroked line from pivot to tip, using the pointer width set in
        // init; other types are filled triangles from the two base corners to the tip.
        if (pointer.type == NeedleType.Bar) {
            canvas.drawLine((float) startX, (float) startY, (float) stopX, (float) stopY, paint);
        } else {
            NeedlePath(canvas, paint, leftXPoint, leftYPoint, pointerEndX, pointerEndY, rightXPoint, rightYPoint);
        }
        // The knob is drawn after the needle, so it covers the needle's base.
        paint.setColor(pointerKnobColor);

        // knobRadiuss holds half the smaller side and is only used below to move the knob centre
        // onto the pivot, e.g. 150 for a 400 x 300 area.
        knobRadiuss = Math.min(scaleHeight / 2, scaleWidth / 2);
        // Scales the knob size by the scale's radiusFactor; because init reloads knobRadius each
        // draw, this does not compound.
        knobRadius = knobRadius * mCircularScale.radiusFactor;

        // Each knob centre repeats the pivot chosen above; e.g. NorthEast at 400 x 300 puts both
        // at (200 - 150, 150 + 150) = (50, 300).
        if (mGauge.gaugeType == GaugeType.North) {

            // Tall: knobRadiuss is half the width, so half of it gives the quarter-width drop used
            // for the pivot; wide: it is half the height, which reaches the bottom edge.
            if (this.centreY > scaleWidth / 2)
                canvas.drawCircle((float) centerX, (float) (centerY + (knobRadiuss / 2)), (float) knobRadius, paint);
            else
                canvas.drawCircle((float) centerX, (float) (centerY + knobRadiuss), (float) knobRadius, paint);

        } else if (mGauge.gaugeType == GaugeType.West) {

            // min(height / 2, width) / 2 is the quarter-height shift of the West pivot whenever
            // half the height fits within the width.
            canvas.drawCircle((float) (centerX + Math.min((scaleHeight / 2), scaleWidth) / 2), (float) centerY, (float) knobRadius, paint);

        } else if (mGauge.gaugeType == GaugeType.East) {

            // East mirrors West, moving the knob left by the same amount.
            canvas.drawCircle((float) (centerX - Math.min((scaleHeight / 2), scaleWidth) / 2), (float) centerY, (float) knobRadius, paint);

        } else if (mGauge.gaugeType == GaugeType.South) {
            // South mirrors North upward: a quarter width in tall areas, the top edge in wide
            // ones.
            if (this.centreY > scaleWidth / 2)
                canvas.drawCircle((float) centerX, (float) (centerY - (knobRadiuss / 2)), (float) knobRadius, paint);
            else
                canvas.drawCircle((float) centerX, (float) (centerY - knobRadiuss), (float) knobRadius, paint);

        } else if (mGauge.gaugeType == GaugeType.NorthEast) {

            // Corner types move the knob by knobRadiuss in both axes, which lands on the pivot in
            // either aspect.
            canvas.drawCircle((float) (centerX - knobRadiuss), (float) (centerY + knobRadiuss), (float) knobRadius, paint);

        } else if (mGauge.gaugeType == GaugeType.NorthWest) {

            canvas.drawCircle((float) (centerX + knobRadiuss), (float) (centerY + knobRadiuss), (float) knobRadius, paint);

        } else if (mGauge.gaugeType == GaugeType.SouthEast) {

            canvas.drawCircle((float) (centerX - knobRadiuss), (float) (centerY - knobRadiuss), (float) knobRadius, paint);

        } else if (mGauge.gaugeType == GaugeType.SouthWest) {

            canvas.drawCircle((float) (centerX + knobRadiuss), (float) (centerY - knobRadiuss), (float) knobRadius, paint);

        } else {

            canvas.drawCircle((float) centerX, (float) centerY, (float) knobRadius, paint);
        }
    }

    /**
     * Builds the arc box for the gauge type in scaleRenderer.rectF, reports points for rangeStart
     * and rangeEnd, then strokes the arc from startAngle over sweepAngle degrees. Each side of the
     * box is pulled in by width / 2 so that the stroke stays inside, plus radiusFactorValue and
     * offsetValue so that the arc shrinks with the scale's radiusFactor and the pointer's offset.
     * It reads the radiusFactor field, which only the range branch of init sets.
     */
    void drawArc(Canvas canvas,
                 Paint paint, double startAngle, double sweepAngle, double width,
                 double offset, double rangeStart, double rangeEnd) {

        // Taller than wide takes the first group of cases; otherwise the second group is used.
        if ((scaleHeight / 2) > (scaleWidth / 2)) {
            if (mGauge.gaugeType == GaugeType.North) {

                // North, tall: radius half the width, with the box centre lowered a quarter of the
                // width below the middle, the same place as the North needle pivot.
                double newRad = Math.min(scaleHeight / 2, scaleWidth / 2);
                offsetValue = newRad - ((newRad) * offset);
                // Example: newRad 100 and radiusFactor 0.9 give 10 px of extra inset on every
                // side.
                radiusFactorValue = newRad - (radiusFactor * newRad);

                scaleRenderer.arcLeft = scaleWidth / 2 - newRad + width / 2 + radiusFactorValue + offsetValue;
                scaleRenderer.arcTop = scaleHeight / 2 + ((scaleWidth / 2) / 2) - newRad + width / 2 + radiusFactorValue + offsetValue;
                scaleRenderer.arcRight = scaleWidth - width / 2 - radiusFactorValue - offsetValue;
                scaleRenderer.arcBottom = scaleHeight / 2 + (scaleWidth / 2.0f / 2) + newRad - width / 2 - radiusFactorValue - offsetValue;
                scaleRenderer.rectF = new RectF((float) scaleRenderer.arcLeft, (float) scaleRenderer.arcTop, (float) scaleRenderer.arcRight, (float) scaleRenderer.arcBottom);

            } else if (mGauge.gaugeType == GaugeType.West) {

                // West, tall: box centre at x = (width + newRad) / 2, which is width / 2 + height
                // / 4 when half the height fits within the width; vertically centred.
                double newRad = Math.min(scaleHeight / 2, scaleWidth);
                double x = (scaleWidth - newRad) / 2;
                offsetValue = newRad - ((newRad) * offset);
                radiusFactorValue = newRad - (radiusFactor * newRad);

                scaleRenderer.arcLeft = scaleWidth - scaleHeight / 2 + width / 2 - x + radiusFactorValue + offsetValue;
                scaleRenderer.arcTop = scaleHeight / 2 - scaleHeight / 2 + width / 2 + radiusFactorValue + offsetValue;
                scaleRenderer.arcRight = scaleWidth + scaleHeight / 2 - width / 2 - x - radiusFactorValue - offsetValue;
                scaleRenderer.arcBottom = scaleHeight / 2 + scaleHeight / 2 - width / 2 - radiusFactorValue - offsetValue;
                scaleRenderer.rectF = new RectF((float) scaleRenderer.arcLeft, (float) scaleRenderer.arcTop, (float) scaleRenderer.arcRight, (float) scaleRenderer.arcBottom);

            } else if (mGauge.gaugeType == GaugeType.East) {
                // East, tall: box centre at x = (width - newRad) / 2, the mirror of West.
                double newRad = Math.min(scaleHeight / 2, scaleWidth);
                double x = (scaleWidth - newRad) / 2;
                offsetValue = newRad - ((newRad) * offset);
                radiusFactorValue = newRad - (radiusFactor * newRad);

                scaleRenderer.arcLeft = -(newRad - (width / 2)) + x + radiusFactorValue + offsetValue;
                scaleRenderer.arcTop = (scaleHeight / 2) - newRad + width / 2 + radiusFactorValue + offsetValue;
                scaleRenderer.arcRight = x + newRad - width / 2 - radiusFactorValue - offsetValue;
                scaleRenderer.arcBottom = (scaleHeight / 2) + newRad - width / 2 - radiusFactorValue - offsetValue;
                scaleRenderer.rectF = new RectF((float) scaleRenderer.arcLeft, (float) scaleRenderer.arcTop, (float) scaleRenderer.arcRight, (float) scaleRenderer.arcBottom);


            } else if (mGauge.gaugeType == GaugeType.South) {

                // South, tall: box centre raised a quarter of the width above the middle, where
                // the South needle pivot sits.
                double newRad = Math.min(scaleHeight / 2, scaleWidth / 2);
                offsetValue = newRad - ((newRad) * offset);
                radiusFactorValue = newRad - (radiusFactor * newRad);

                scaleRenderer.arcLeft = (scaleWidth / 2) + (width / 2) - newRad + radiusFactorValue + offsetValue;
                scaleRenderer.arcTop = ((scaleHeight / 2) - (newRad / 2) - newRad) + (width / 2) + radiusFactorValue + offsetValue;
                scaleRenderer.arcRight = (scaleWidth) - (width / 2) - radiusFactorValue - offsetValue;
                scaleRenderer.arcBottom = (scaleHeight / 2) - (newRad / 2) + newRad - (width / 2) - radiusFactorValue - offsetValue;
                scaleRenderer.rectF = new RectF((float) scaleRenderer.arcLeft, (float) scaleRenderer.arcTop, (float) scaleRenderer.arcRight, (float) scaleRenderer.arcBottom);

            } else if (mGauge.gaugeType == GaugeType.NorthEast) {


                // NorthEast, tall: the width itself is the radius and the box is centred on the
                // left edge half a width below the middle, e.g. centre (0, 300) for 200 x 400.
                offsetValue = (scaleWidth) - ((scaleWidth) * offset);
                radiusFactorValue = (scaleWidth) - (radiusFactor * (scaleWidth));

                scaleRenderer.arcLeft = -scaleWidth + (width / 2) + radiusFactorValue + offsetValue;
                scaleRenderer.arcTop = ((scaleHeight - scaleWidth) / 2) + width / 2 + radiusFactorValue + offsetValue;
                scaleRenderer.arcRight = scaleWidth - width / 2 - radiusFactorValue - offsetValue;
                scaleRenderer.arcBottom = ((scaleHeight / 2) - (scaleWidth) / 2) - (width / 2) + (scaleWidth * 2) - radiusFactorValue - offsetValue;
                scaleRenderer.rectF = new RectF((float) scaleRenderer.arcLeft, (float) scaleRenderer.arcTop, (float) scaleRenderer.arcRight, (float) scaleRenderer.arcBottom);

            } else if (mGauge.gaugeType == GaugeType.NorthWest) {

                // NorthWest, tall: the same box centred on the right edge, e.g. (200, 300) for 200
                // x 400.
                offsetValue = (scaleWidth) - ((scaleWidth) * offset);
                radiusFactorValue = (scaleWidth) - (radiusFactor * (scaleWidth));

                scaleRenderer.arcLeft = (width / 2) + radiusFactorValue + offsetValue;
                scaleRenderer.arcTop = ((scaleHeight - scaleWidth) / 2) + width / 2 + radiusFactorValue + offsetValue;
                scaleRenderer.arcRight = (scaleWidth * 2) - width / 2 - radiusFactorValue - offsetValue;
                scaleRenderer.arcBottom = ((scaleHeight - scaleWidth) / 2) - (width / 2) + (scaleWidth * 2) - radiusFactorValue - offsetValue;
                scaleRenderer.rectF = new RectF((float) scaleRenderer.arcLeft, (float) scaleRenderer.arcTop, (float) scaleRenderer.arcRight, (float) scaleRenderer.arcBottom);


            } else if (mGauge.gaugeType == GaugeType.SouthEast) {

                // SouthEast, tall: radius min(height, width), which is the width here; centred on
                // the left edge half a width above the middle.
                double newRad = Math.min(scaleHeight, scaleWidth);
                offsetValue = newRad - ((newRad) * offset);
                radiusFactorValue = newRad - (radiusFactor * newRad);


                scaleRenderer.arcLeft = -(newRad - (width / 2)) + radiusFactorValue + offsetValue;
                scaleRenderer.arcTop = ((scaleHeight / 2) - (newRad / 2) - newRad) + (width / 2) + radiusFactorValue + offsetValue;
                scaleRenderer.arcRight = newRad - (width / 2) - radiusFactorValue - offsetValue;
                scaleRenderer.arcBottom = (scaleHeight / 2) - (newRad / 2) + newRad - (width / 2) - radiusFactorValue - offsetValue;
                scaleRenderer.rectF = new RectF((float) scaleRenderer.arcLeft, (float) scaleRenderer.arcTop, (float) scaleRenderer.arcRight, (float) scaleRenderer.arcBottom);

            } else if (mGauge.gaugeType == GaugeType.SouthWest) {

                // SouthWest, tall: as SouthEast but centred on the right edge.
                double newRad = Math.min(scaleHeight, scaleWidth);
                offsetValue = newRad - ((newRad) * offset);
                radiusFactorValue = newRad - (radiusFactor * newRad);

                scaleRenderer.arcLeft = scaleWidth - newRad + (width / 2) + radiusFactorValue + offsetValue;
                scaleRenderer.arcTop = ((scaleHeight / 2) - (newRad / 2) - newRad) + (width / 2) + radiusFactorValue + offsetValue;
                scaleRenderer.arcRight = scaleWidth + newRad - (width / 2) - radiusFactorValue - offsetValue;
                scaleRenderer.arcBottom = (scaleHeight / 2) - (newRad / 2) + newRad - (width / 2) - radiusFactorValue - offsetValue;
                scaleRenderer.rectF = new RectF((float) scaleRenderer.arcLeft, (float) scaleRenderer.arcTop, (float) scaleRenderer.arcRight, (float) scaleRenderer.arcBottom);

            } else {

                // Other types, tall: a circle of radius half the width centred in the area.
                // Example: 200 x 300, stroke 10, radiusFactor 1, pointer offset 0.1 give
                // offsetValue 10 and box (15, 65, 185, 235).
                double newRad = (scaleWidth / 2);
                offsetValue = newRad - ((newRad) * offset);
                radiusFactorValue = newRad - (radiusFactor * newRad);

                scaleRenderer.rectF = new RectF((float) ((width / 2) + radiusFactorValue + offsetValue),
                        (float) (((scaleHeight - scaleWidth) / 2) + (width / 2) + radiusFactorValue + offsetValue),
                        (float) (scaleWidth - width / 2 - radiusFactorValue - offsetValue),
                        (float) (((scaleHeight + scaleWidth) / 2) - width / 2 - radiusFactorValue - offsetValue));

            }
        } else {

            if (mGauge.gaugeType == GaugeType.North) {

                // North, wide: radius min(height, width / 2), box centred on the bottom edge at
                // (width / 2, height).
                double newRad = Math.min(scaleHeight, scaleWidth / 2);
                offsetValue = newRad - ((newRad) * offset);
                radiusFactorValue = newRad - (radiusFactor * newRad);

                scaleRenderer.arcLeft = (scaleWidth / 2) - newRad + (width / 2) + radiusFactorValue + offsetValue;
                scaleRenderer.arcTop = (scaleHeight / 2) + (scaleHeight / 2) - newRad + (width / 2) + radiusFactorValue + offsetValue;
                scaleRenderer.arcRight = scaleWidth / 2 + (newRad) - width / 2 - radiusFactorValue - offsetValue;
                scaleRenderer.arcBottom = scaleHeight / 2 + scaleHeight / 2 + newRad - width / 2 - radiusFactorValue - offsetValue;
                scaleRenderer.rectF = new RectF((float) scaleRenderer.arcLeft, (float) scaleRenderer.arcTop, (float) scaleRenderer.arcRight, (float) scaleRenderer.arcBottom);

            } else if (mGauge.gaugeType == GaugeType.West) {
                // West, wide: radius min(height / 2, width), which is half the height here; centre
                // shifted right by half of that, e.g. x = 200 + 75 for 400 x 300.
                double newRad = Math.min(scaleHeight / 2, scaleWidth);
                offsetValue = newRad - ((newRad) * offset);
                radiusFactorValue = newRad - (radiusFactor * newRad);


                scaleRenderer.arcLeft = scaleWidth / 2 + ((newRad) / 2) - newRad + (width / 2) + radiusFactorValue + offsetValue;
                scaleRenderer.arcTop = scaleHeight / 2 - newRad + width / 2 + radiusFactorValue + offsetValue;
                scaleRenderer.arcRight = scaleWidth / 2 + ((newRad) / 2) + newRad - width / 2 - radiusFactorValue - offsetValue;
                scaleRenderer.arcBottom = scaleHeight / 2 + newRad - width / 2 - radiusFactorValue - offsetValue;
                scaleRenderer.rectF = new RectF((float) scaleRenderer.arcLeft, (float) scaleRenderer.arcTop, (float) scaleRenderer.arcRight, (float) scaleRenderer.arcBottom);

            } else if (mGauge.gaugeType == GaugeType.East) {
                // East, wide: mirror of West, e.g. centre x = 200 - 75 for 400 x 300.
                double newRad = Math.min(scaleHeight / 2, scaleWidth);
                offsetValue = newRad - ((newRad) * offset);
                radiusFactorValue = newRad - (radiusFactor * newRad);

                scaleRenderer.arcLeft = scaleWidth / 2 - ((newRad) / 2) - newRad + (width / 2) + radiusFactorValue + offsetValue;
                scaleRenderer.arcTop = scaleHeight / 2 - newRad + width / 2 + radiusFactorValue + offsetValue;
                scaleRenderer.arcRight = scaleWidth / 2 - ((newRad) / 2) + newRad - width / 2 - radiusFactorValue - offsetValue;
                scaleRenderer.arcBottom = scaleHeight / 2 + newRad - width / 2 - radiusFactorValue - offsetValue;
                scaleRenderer.rectF = new RectF((float) scaleRenderer.arcLeft, (float) scaleRenderer.arcTop, (float) scaleRenderer.arcRight, (float) scaleRenderer.arcBottom);


            } else if (mGauge.gaugeType == GaugeType.South) {

                // South, wide: radius as for North, with the box straddling the top edge.
                double newRad = Math.min(scaleHeight, scaleWidth / 2);
                offsetValue = newRad - ((newRad) * offset);
                radiusFactorValue = newRad - (radiusFactor * newRad);

                scaleRenderer.arcLeft = (scaleWidth / 2) - newRad + (width / 2) + radiusFactorValue + offsetValue;
                scaleRenderer.arcTop = -(newRad + (width / 2)) + radiusFactorValue + offsetValue;
                scaleRenderer.arcRight = (scaleWidth / 2) + newRad - (width / 2) - radiusFactorValue - offsetValue;
                scaleRenderer.arcBottom = newRad - (width / 2) - radiusFactorValue - offsetValue;
                scaleRenderer.rectF = new RectF((float) scaleRenderer.arcLeft, (float) scaleRenderer.arcTop, (float) scaleRenderer.arcRight, (float) scaleRenderer.arcBottom);

            } else if (mGauge.gaugeType == GaugeType.NorthEast) {


                // NorthEast, wide: radius min(height, width), the height here, centred at (width /
                // 2 - height / 2, height), e.g. (50, 300) for 400 x 300, the NorthEast needle
                // pivot.
                double newRad = Math.min(scaleHeight, scaleWidth);
                offsetValue = newRad - ((newRad) * offset);
                radiusFactorValue = newRad - (radiusFactor * newRad);

                scaleRenderer.arcLeft = (scaleWidth / 2) - ((newRad) / 2) - newRad + (width / 2) + radiusFactorValue + offsetValue;
                scaleRenderer.arcTop = scaleHeight - newRad + (width / 2) + radiusFactorValue + offsetValue;
                scaleRenderer.arcRight = (scaleWidth / 2) - ((newRad) / 2) + newRad - width / 2 - radiusFactorValue - offsetValue;
                scaleRenderer.arcBottom = scaleHeight + newRad - (width / 2) - radiusFactorValue - offsetValue;
                scaleRenderer.rectF = new RectF((float) scaleRenderer.arcLeft, (float) scaleRenderer.arcTop, (float) scaleRenderer.arcRight, (float) scaleRenderer.arcBottom);

            } else if (mGauge.gaugeType == GaugeType.NorthWest) {

                // NorthWest, wide: centred at (width / 2 + height / 2, height).
                double newRad = Math.min(scaleHeight, scaleWidth);
                offsetValue = newRad - ((newRad) * offset);
                radiusFactorValue = newRad - (radiusFactor * newRad);

                scaleRenderer.arcLeft = scaleWidth / 2 + ((newRad) / 2) - newRad + (width / 2) + radiusFactorValue + offsetValue;
                scaleRenderer.arcTop = scaleHeight - newRad + (width / 2) + radiusFactorValue + offsetValue;
                scaleRenderer.arcRight = scaleWidth / 2 + ((newRad) / 2) + newRad - width / 2 - radiusFactorValue - offsetValue;
                scaleRenderer.arcBottom = scaleHeight + newRad - (width / 2) - radiusFactorValue - offsetValue;
                scaleRenderer.rectF = new RectF((float) scaleRenderer.arcLeft, (float) scaleRenderer.arcTop, (float) scaleRenderer.arcRight, (float) scaleRenderer.arcBottom);

            } else if (mGauge.gaugeType == GaugeType.SouthEast) {

                // SouthEast, wide: centred half a height left of the middle, straddling the top
                // edge.
                double newRad = Math.min(scaleHeight, scaleWidth);
                offsetValue = newRad - ((newRad) * offset);
                radiusFactorValue = newRad - (radiusFactor * newRad);

                scaleRenderer.arcLeft = (scaleWidth / 2) - ((newRad) / 2) - newRad + (width / 2) + radiusFactorValue + offsetValue;
                scaleRenderer.arcTop = -(newRad + (width / 2)) + radiusFactorValue + offsetValue;
                scaleRenderer.arcRight = (scaleWidth / 2) - ((newRad) / 2) + newRad - width / 2 - radiusFactorValue - offsetValue;
                scaleRenderer.arcBottom = newRad - (width / 2) - radiusFactorValue - offsetValue;
                scaleRenderer.rectF = new RectF((float) scaleRenderer.arcLeft, (float) scaleRenderer.arcTop, (float) scaleRenderer.arcRight, (float) scaleRenderer.arcBottom);

            } else if (mGauge.gaugeType == GaugeType.SouthWest) {
                // SouthWest, wide: centred half a height right of the middle, straddling the top
                // edge.
                double newRad = Math.min(scaleHeight, scaleWidth);
                offsetValue = newRad - ((newRad) * offset);
                radiusFactorValue = newRad - (radiusFactor * newRad);

                scaleRenderer.arcLeft = (scaleWidth / 2) + ((newRad) / 2) - newRad + (width / 2) + radiusFactorValue + offsetValue;
                scaleRenderer.arcTop = -(newRad + (width / 2)) + radiusFactorValue + offsetValue;
                scaleRenderer.arcRight = (scaleWidth / 2) + ((newRad) / 2) + newRad - width / 2 - radiusFactorValue - offsetValue;
                scaleRenderer.arcBottom = newRad - (width / 2) - radiusFactorValue - offsetValue;
                scaleRenderer.rectF = new RectF((float) scaleRenderer.arcLeft, (float) scaleRenderer.arcTop, (float) scaleRenderer.arcRight, (float) scaleRenderer.arcBottom);

            } else {

                // Other types, wide: a circle of radius half the height centred in the area.
                // Example: 400 x 300, stroke 20, radiusFactor 0.8, pointer offset 0 give
                // radiusFactorValue 30 and box (90, 40, 310, 260).
                double newRadius = scaleHeight / 2;
                offsetValue = newRadius - (newRadius * offset);
                radiusFactorValue = newRadius - (newRadius * radiusFactor);

                scaleRenderer.rectF = new RectF((float) (((scaleWidth - scaleHeight) / 2) + (width / 2) + radiusFactorValue + offsetValue),
                        (float) ((width / 2) + radiusFactorValue + offsetValue),
                        (float) (((scaleWidth + scaleHeight) / 2) - (width / 2) - radiusFactorValue - offsetValue),
                        (float) (scaleHeight - (width / 2) - radiusFactorValue - offsetValue));
            }
        }

        // The points use the box just built, so they follow this pointer's offset and
        // radiusFactor; getPointerAngle clamps both values into the scale range.
        double rStart = getPointerAngle(rangeStart, mCircularScale);
        rangeStartPosition = new PointF(getPointerPosition(scaleRenderer.rectF, rStart).x, getPointerPosition(scaleRenderer.rectF, rStart).y);

        double value = getPointerAngle(rangeEnd, mCircularScale);
        pointerValuePosition = new PointF(getPointerPosition(scaleRenderer.rectF, value).x, getPointerPosition(scaleRenderer.rectF, value).y);

        PointerPosition pointerPosition = new PointerPosition();
        pointerPosition.pointerValuePosition = pointerValuePosition;
        pointerPosition.rangeStartPosition = rangeStartPosition;
        pointerPosition.rangeStartValue = (float) rangeStart;
        // Unlike the needle path, the value reported here is the rangeEnd argument.
        pointerPosition.pointerValue = (float) rangeEnd;

        if (CircularPointer.PointerPositionChangedListener != null)
            CircularPointer.PointerPositionChangedListener.onPointerPositionChanged(PointerRenderer.this, pointerPosition);

        // Drawn after the listener is told; Canvas.drawArc takes degrees clockwise from the
        // positive x axis, and false draws only the curve, with no lines to the centre.
        canvas.drawArc(scaleRenderer.rectF, (float) startAngle, (float) sweepAngle, false, paint);
    }

    /**
     * Maps a scale value to radians: clamp into [startValue, endValue], then add the distance from
     * startValue times degrees per unit to the renderer's start angle. Example: scale 0 to 100,
     * start 135, sweep 270, value 50 gives 135 + 135 = 270 degrees, about 4.71 radians. endValue
     * must differ from startValue, since the per-unit width divides by their difference.
     */
    private double getPointerAngle(double value, CircularScale circularScale) {
        if (value > circularScale.endValue) {
            value = circularScale.endValue;
        }

        double rangeAngle = scaleRenderer.internalStartAngle * (Math.PI / 180);
        if (value < circularScale.startValue) {
            value = circularScale.startValue;
        }

        double singleValueAngleWidth = scaleRenderer.internalSweepAngle / (circularScale.endValue - circularScale.startValue);

        return rangeAngle + ((value - circularScale.startValue) * singleValueAngleWidth) * (Math.PI / 180);
    }

    /**
     * Returns the point at the given angle in radians on the circle in the box, using half the box
     * height as the radius, so it expects a square box. Screen y grows downward, so angles run
     * clockwise. Example: box (90, 40, 310, 260) at angle 0 gives (310, 150).
     */
    private PointF getPointerPosition(RectF arcRectF, double value) {
        PointF pointF = new PointF();
        float radius = (arcRectF.bottom - arcRectF.top) / 2;
        float centerX = arcRectF.left + (arcRectF.right - arcRectF.left) / 2;
        float centerY = arcRectF.top + (arcRectF.bottom - arcRectF.top) / 2;

        pointF.x = (float) (centerX + (Math.cos(value) * radius));
        pointF.y = (float) (centerY + (radius * Math.sin(value)));

        return pointF;
    }

    /**
     * Returns degrees for a clamped value measured from 0, not from startValue, so callers
     * subtract getRangeAngle(startValue) to get the angle from the scale start. Example: scale 20
     * to 120, sweep 270, value 70: 2.7 * 70 = 189, minus 2.7 * 20 = 54, gives 135.
     */
    private double getRangeAngle(double value, CircularScale circularScale) {
        double angle;
        if (value < circularScale.startValue) {
            value = circularScale.startValue;
        }
        if (value > circularScale.endValue) {
            value = circularScale.endValue;
        }
        angle = (scaleRenderer.internalSweepAngle / (circularScale.endValue - circularScale.startValue)) * value;
        return angle;
    }

    /**
     * Fills the triangle from the left base corner to the tip to the right base corner; it sets
     * the shared paint to FILL, which stays set until init makes a new paint.
     */
    private void NeedlePath(Canvas canvas, Paint paint, double leftXPoint, double leftYPoint, double pointerEndX, double pointerEndY,
                            double rightXPoint, double rightYPoint) {
        Path path = new Path();
        path.moveTo((float) leftXPoint, (float) leftYPoint);
        path.lineTo((float) pointerEndX, (float) pointerEndY);
        path.lineTo((float) rightXPoint, (float) rightYPoint);
        paint.setStyle(Paint.Style.FILL);
        path.close();

        canvas.drawPath(path, paint);

    }

    /**
     * May differ from the last setValue argument, since a range pointer's init raises it to
     * rangeStart when it was lower.
     */
    float getValue() {
        return value;
    }

    /**
     * Only this getter and setmEnableAnimation touch the flag within this class.
     */
    boolean ismEnableAnimation() {
        return mEnableAnimation;
    }

    void setmEnableAnimation(boolean mEnableAnimation) {
        this.mEnableAnimation = mEnableAnimation;
    }
}
