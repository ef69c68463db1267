/*
 * Draws the major and minor tick marks of a circular gauge scale onto a Canvas. DrawTicks copies
 * the gauge's available size into fields and derives four candidate radii, the current angle and
 * the tick length. It then calls ticksettings once per tick. ticksettings reads those fields and
 * writes start and stop coordinates back into fields, which DrawTicks passes to drawLine. Because
 * all of this passes through shared fields, ticksettings gives usable results only after DrawTicks
 * has set them.
 */
package com.evdevex.gauges.SfCircularGauge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.evdevex.gauges.SfCircularGauge.enums.GaugeType;

public class TickRenderer extends FrameLayout {
    SfCircularGauge gauge = null;
    CircularScale circularScale = null;
    /**
     * Available height and width, copied from the gauge at the start of each DrawTicks call;
     * ticksettings takes the centre and every anchor from them.
     */
    double mTotalHeight;
    double mTotalWidth;
    /**
     * Current tick angle in radians. At 0 a tick sits straight below its anchor, and growing
     * values turn clockwise on screen. anglularSpaceForTicks is the major step in radians.
     */
    double angleForTicks;
    double anglularSpaceForTicks;
    double tickCentreX;
    double tickCentreY;
    double ticksStartX;
    double ticksStartY;
    double ticksStopX;
    double ticksStopY;
    /**
     * Four radius candidates, each starting from a different minimum of the sizes and then scaled
     * by (1 - offset) and ticksSpace; ticksettings picks one per gauge type and orientation.
     */
    double tickRadius;
    double ticksRadius;
    double quartileTicksRadius;
    double radius;
    double tickSize;
    double minorTicksCount;
    double minorTickAngle;
   /**
    * Drawing needs this constructor: the two-argument one leaves gauge and circularScale null, so
    * DrawTicks would throw NullPointerException on its first line.
    */
   public TickRenderer(Context context,SfCircularGauge gauge,CircularScale circularScale) {
        this(context, null);
        this.gauge=gauge;
        this.circularScale=circularScale;
    }
     public TickRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Draws interval + 1 major ticks, then the minor ticks between them. startAngle and sweepAngle
     * are in degrees. height and width feed only tickRadius. The major ticks use the paint as
     * given. The minor pass changes its stroke width, color, style and anti-aliasing, and those
     * changes stay on the paint after return.
     */
    public void DrawTicks(Canvas canvas,Paint ticksPaint, double interval, double height, double width, double scaleStartWidth, double ticksSpace, double startAngle, double sweepAngle) {
        mTotalHeight = gauge.mAvailableHeight;
        mTotalWidth = gauge.mAvailableWidth;
        /* Calculating major ticks radius. */
        tickRadius = Math.min(height, width);
        ticksRadius = (Math.min(mTotalHeight / 2, mTotalWidth));
        quartileTicksRadius = Math.min(mTotalHeight, mTotalWidth);
        radius = Math.min(mTotalHeight, mTotalWidth / 2);

        /* Calculating major ticks angle. */
        anglularSpaceForTicks = (sweepAngle / interval) * (Math.PI / 180);
        // Subtracting 90° moves the caller's zero, right of the centre, into this class's zero,
        // below it: startAngle 0 gives -π/2, which ticksettings places at centreX + r. The step
        // above is sweep/interval, e.g. 280/10 = 28° per major tick; interval 0 makes it infinite,
        // but then only the tick at i = 0 is drawn.
        angleForTicks = ((startAngle- 90) * Math.PI) / 180;
        tickSize = circularScale.majorTickSettings.size;

        /* Offset configuration of the major ticks. */
        tickRadius = (tickRadius * (1 - circularScale.majorTickSettings.offset));
        // An offset of 0.1 keeps 90% of each radius, pulling ticks toward their anchor; offset 1
        // collapses them onto it.
        ticksRadius = (ticksRadius * (1 - (circularScale.majorTickSettings.offset)));
        quartileTicksRadius = quartileTicksRadius * (1 - (circularScale.majorTickSettings.offset));
        radius = (radius * (1 - circularScale.majorTickSettings.offset));

        /* Set radius for ticks by multiplying with ticksGapRatio */
        tickRadius = tickRadius * (ticksSpace);
        ticksRadius = ticksRadius * (ticksSpace);
        quartileTicksRadius = quartileTicksRadius * (ticksSpace);
        radius = radius * (ticksSpace);
        

        // The inclusive bound draws a tick at both ends of the sweep: interval 10 gives 11 ticks,
        // the last at startAngle + sweepAngle. The angle advances after drawing, so the first tick
        // sits exactly at the start.
        for (double i = 0; i <= interval; i++) {
        	
            ticksettings();
        canvas.drawLine((float) ticksStartX, (float) ticksStartY, (float) ticksStopX, (float) ticksStopY, ticksPaint);
            angleForTicks +=  anglularSpaceForTicks;
        }

        /* Calculating minor ticks radius. */
        tickRadius = Math.min(height, width);
        // Radii are rebuilt from the raw sizes because the major pass already folded in the major
        // offset; the minor offset is applied below, and since the factors multiply, their order
        // against ticksSpace does not change the result.
        ticksRadius = (Math.min(mTotalHeight / 2, mTotalWidth));
        quartileTicksRadius = Math.min(mTotalHeight, mTotalWidth);
        double Mradius = Math.min(mTotalHeight, mTotalWidth / 2);
        tickRadius = tickRadius * (ticksSpace);
        ticksRadius = ticksRadius * (ticksSpace);
        quartileTicksRadius = (quartileTicksRadius) * (ticksSpace);
        radius = (Mradius) * (ticksSpace);

        /* Update the tick size with minorTickLength. */
        tickSize = circularScale.minorTickSettings.size;
        angleForTicks = (startAngle - 90) * (Math.PI / 180);
        // With 4 minor ticks per interval and a 28° major step, minorTickAngle is 28/5 = 5.6°, so
        // 4 ticks fit strictly between two majors. Zero per interval gives no minor ticks, and the
        // modulo below is never reached.
        minorTicksCount = interval * circularScale.minorTicksPerInterval;
        minorTickAngle = (anglularSpaceForTicks / (circularScale.minorTicksPerInterval + 1));

        ticksPaint.setStrokeWidth((float)circularScale.minorTickSettings.width);

        /* Offset configuration of the minor ticks. */
        tickRadius = (tickRadius * (1 - (circularScale.minorTickSettings.offset)));
        quartileTicksRadius = (quartileTicksRadius * (1 - (circularScale.minorTickSettings.offset)));
        ticksRadius = (ticksRadius * (1 - (circularScale.minorTickSettings.offset)));
        radius = (radius * (1 - (circularScale.minorTickSettings.offset)));

        for (double i = 1; i <= minorTicksCount; i ++) {

            // The angle advances before drawing, so the first minor tick lands one minor step past
            // the starting major tick rather than on it.
            angleForTicks += minorTickAngle;
            //Draw ticks
            ticksPaint.setAntiAlias(true);
            ticksPaint.setStyle(Paint.Style.STROKE);
            ticksPaint.setColor(circularScale.minorTickSettings.color);

            ticksettings();

            canvas.drawLine((float) ticksStartX, (float) ticksStartY, (float) ticksStopX, (float) ticksStopY, ticksPaint);

            /* Skip the position of the major tick after each interval. */
            if (i % circularScale.minorTicksPerInterval == 0) {
                // After every minorTicksPerInterval-th tick an extra step jumps over the major
                // position: ticks fall at 5.6, 11.2, 16.8 and 22.4°, the jump reaches 28°, and the
                // next advance puts the fifth at 33.6°.
                angleForTicks = angleForTicks + minorTickAngle;
            }
        }

    }
    
    /* Computes the start and stop points of a tick at the current angle for the gauge type and orientation. */
    void ticksettings() {
        
    	// Every branch measures from this centre or from an edge of the area, so results depend on
    	// mTotalWidth and mTotalHeight being set by DrawTicks.
    	tickCentreX = mTotalWidth / 2;
    	tickCentreY = mTotalHeight / 2;

        // Taller-than-wide areas use the first set of anchors; wider or square areas use the
        // second.
        if (tickCentreY > tickCentreX) {
            if (gauge.gaugeType == GaugeType.North) {
                // Each branch places the start on the chosen radius around an anchor at (-sin a,
                // cos a). The stop moves tickSize back along the same line, so ticks point toward
                // the anchor. For North in a 400×600 area the anchor is (200, 400), a quarter of
                // the width below the centre.
                ticksStartX = tickCentreX - radius * Math.sin(angleForTicks);
                ticksStartY = tickCentreY + tickCentreX / 2 + radius * Math.cos(angleForTicks);
                ticksStopX = ticksStartX + tickSize * Math.sin(angleForTicks);
                ticksStopY = ticksStartY - tickSize * Math.cos(angleForTicks);
            } else if (gauge.gaugeType == GaugeType.West) {
                ticksStartX = tickCentreX + mTotalHeight / 2 / 2 - ticksRadius * Math.sin(angleForTicks);
                ticksStartY = tickCentreY + ticksRadius * Math.cos(angleForTicks);
                ticksStopX = ticksStartX + tickSize * Math.sin(angleForTicks);
                ticksStopY = ticksStartY - tickSize * Math.cos(angleForTicks);
            } else if (gauge.gaugeType == GaugeType.East) {
                ticksStartX = tickCentreX - mTotalHeight / 2 / 2 - ticksRadius * Math.sin(angleForTicks);
                ticksStartY = tickCentreY + ticksRadius * Math.cos(angleForTicks);
                ticksStopX = ticksStartX + tickSize * Math.sin(angleForTicks);
                ticksStopY = ticksStartY - tickSize * Math.cos(angleForTicks);
            } else if (gauge.gaugeType == GaugeType.South) {
                ticksStartX = tickCentreX - tickRadius * Math.sin(angleForTicks);
                ticksStartY = tickCentreY - tickCentreX / 2 + tickRadius * Math.cos(angleForTicks);
                ticksStopX = ticksStartX + tickSize * Math.sin(angleForTicks);
                ticksStopY = ticksStartY - tickSize * Math.cos(angleForTicks);
            } else if (gauge.gaugeType == GaugeType.NorthEast) {
                // The NorthEast, NorthWest, SouthEast and SouthWest branches use
                // quartileTicksRadius, anchored at x = 0 or x = width. In a 400×600 area,
                // NorthEast and NorthWest anchor at y = 300 + 200 = 500, and SouthEast and
                // SouthWest at y = (600 - 400)/2 = 100.
                ticksStartX = mTotalWidth - mTotalWidth - quartileTicksRadius * Math.sin(angleForTicks);
                ticksStartY = tickCentreY + tickCentreX + quartileTicksRadius * Math.cos(angleForTicks);
                ticksStopX = ticksStartX + tickSize * Math.sin(angleForTicks);
                ticksStopY = ticksStartY - tickSize * Math.cos(angleForTicks);
            } else if (gauge.gaugeType == GaugeType.NorthWest) {
                ticksStartX = mTotalWidth - quartileTicksRadius * Math.sin(angleForTicks);
                ticksStartY = tickCentreY + tickCentreX + quartileTicksRadius * Math.cos(angleForTicks);
                ticksStopX = ticksStartX + tickSize * Math.sin(angleForTicks);
                ticksStopY = ticksStartY - tickSize * Math.cos(angleForTicks);
            } else if (gauge.gaugeType == GaugeType.SouthEast) {
                ticksStartX = mTotalWidth - mTotalWidth - quartileTicksRadius * Math.sin(angleForTicks);
                ticksStartY = (mTotalHeight - mTotalWidth) / 2 + quartileTicksRadius * Math.cos(angleForTicks);
                ticksStopX = ticksStartX + tickSize * Math.sin(angleForTicks);
                ticksStopY = ticksStartY - tickSize * Math.cos(angleForTicks);
            } else if (gauge.gaugeType == GaugeType.SouthWest) {
                ticksStartX = mTotalWidth - quartileTicksRadius * Math.sin(angleForTicks);
                ticksStartY = (mTotalHeight - mTotalWidth) / 2 + quartileTicksRadius * Math.cos(angleForTicks);
                ticksStopX = ticksStartX + tickSize * Math.sin(angleForTicks);
                ticksStopY = ticksStartY - tickSize * Math.cos(angleForTicks);
            }
            else {
                // Any other gauge type is centred on the area's centre with tickRadius, which
                // comes from the caller's height and width rather than the available size.
                ticksStartX = tickCentreX - tickRadius * Math.sin(angleForTicks);
                ticksStartY = tickCentreY + tickRadius * Math.cos(angleForTicks);
                ticksStopX = ticksStartX + tickSize * Math.sin(angleForTicks);
                ticksStopY = ticksStartY - tickSize * Math.cos(angleForTicks);
            }
        }

        else {
            if (gauge.gaugeType == GaugeType.North) {
                ticksStartX = tickCentreX - radius * Math.sin(angleForTicks);
                // In the wide case North anchors on the bottom edge (y = 2 × centreY = height) and
                // South below on the top edge (y = 0); in a 600×400 area North's anchor is (300,
                // 400).
                ticksStartY = tickCentreY + tickCentreY + radius * Math.cos(angleForTicks);
                ticksStopX = ticksStartX + tickSize * Math.sin(angleForTicks);
                ticksStopY = ticksStartY - tickSize * Math.cos(angleForTicks);
            } else if (gauge.gaugeType == GaugeType.West) {
                // West and East shift the anchor by half of centreY right or left of the centre;
                // in a 600×400 area that is x = 400 or x = 200.
                ticksStartX = tickCentreX + tickCentreY / 2 - tickRadius * Math.sin(angleForTicks);
                ticksStartY = tickCentreY + tickRadius * Math.cos(angleForTicks);
                ticksStopX = ticksStartX + tickSize * Math.sin(angleForTicks);
                ticksStopY = ticksStartY - tickSize * Math.cos(angleForTicks);
            } else if (gauge.gaugeType == GaugeType.East) {
                ticksStartX = tickCentreX - tickCentreY / 2 - ticksRadius * Math.sin(angleForTicks);
                ticksStartY = tickCentreY + ticksRadius * Math.cos(angleForTicks);
                ticksStopX = ticksStartX + tickSize * Math.sin(angleForTicks);
                ticksStopY = ticksStartY - tickSize * Math.cos(angleForTicks);
            } else if (gauge.gaugeType == GaugeType.South) {
                ticksStartX = tickCentreX - radius * Math.sin(angleForTicks);
                ticksStartY = tickCentreY - tickCentreY + radius * Math.cos(angleForTicks);
                ticksStopX = ticksStartX + tickSize * Math.sin(angleForTicks);
                ticksStopY = ticksStartY - tickSize * Math.cos(angleForTicks);
            } else if (gauge.gaugeType == GaugeType.NorthEast) {
                // The four remaining named types use x = centreX ∓ centreY and y = height or 0: in
                // a 600×400 area, anchors at x = 100 or 500 on the bottom or top edge.
                ticksStartX = tickCentreX - tickCentreY - quartileTicksRadius * Math.sin(angleForTicks);
                ticksStartY = mTotalHeight + quartileTicksRadius * Math.cos(angleForTicks);
                ticksStopX = ticksStartX + tickSize * Math.sin(angleForTicks);
                ticksStopY = ticksStartY - tickSize * Math.cos(angleForTicks);
            } else if (gauge.gaugeType == GaugeType.NorthWest) {
                ticksStartX = (mTotalWidth + mTotalHeight) / 2 - quartileTicksRadius * Math.sin(angleForTicks);
                ticksStartY = mTotalHeight + quartileTicksRadius * Math.cos(angleForTicks);
                ticksStopX = ticksStartX + tickSize * Math.sin(angleForTicks);
                ticksStopY = ticksStartY - tickSize * Math.cos(angleForTicks);
            } else if (gauge.gaugeType == GaugeType.SouthEast) {
                ticksStartX = tickCentreX - tickCentreY - quartileTicksRadius * Math.sin(angleForTicks);
                ticksStartY = mTotalHeight - mTotalHeight + quartileTicksRadius * Math.cos(angleForTicks);
                ticksStopX = ticksStartX + tickSize * Math.sin(angleForTicks);
                ticksStopY = ticksStartY - tickSize * Math.cos(angleForTicks);
            } else if (gauge.gaugeType == GaugeType.SouthWest) {
                ticksStartX = (mTotalWidth + mTotalHeight) / 2 - quartileTicksRadius * Math.sin(angleForTicks);
                ticksStartY = mTotalHeight - mTotalHeight + quartileTicksRadius * Math.cos(angleForTicks);
                ticksStopX = ticksStartX + tickSize * Math.sin(angleForTicks);
                ticksStopY = ticksStartY - tickSize * Math.cos(angleForTicks);
            }
            else {
                ticksStartX = tickCentreX - tickRadius * Math.sin(angleForTicks);
                ticksStartY = tickCentreY + tickRadius * Math.cos(angleForTicks);
                ticksStopX = ticksStartX + tickSize * Math.sin(angleForTicks);
                ticksStopY = ticksStartY - tickSize * Math.cos(angleForTicks);
            }
        }

    }
    
}
