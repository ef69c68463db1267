package com.evdevex.charts;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.evdevex.charts.enums.DataMarkerType;
import com.evdevex.charts.utils.ChartShapeUtils;

/**
 * This class is responsible for customizing the markers for a trackball of the ChartSeries. It is used to style the trackball marker
 * by using the tools fill color, marker type, marker height , marker width, stroke color and stroke width properties.
 */
public class ChartTrackballMarkerStyle {

    /**
     * Stores the stroke width.
     */
    float mStrokeWidth;

    /**
     * Stores the data marker type.
     */
    DataMarkerType mMarkerType = DataMarkerType.Ellipse;

    /**
     * Stores the width of the marker.
     */
    private float mWidth = 4f;

    /**
     * Stores the height of the marker.
     */
    private float mHeight = 4;

    /**
     * Stores the color of the marker.
     */
    int mColor = Integer.MAX_VALUE;

    /**
     * Stores the markers are visible and hidden.
     */
    boolean mShowMarker = true;

    /**
     * Stores the stroke color.
     */
    int mStrokeColor = Color.WHITE;

    /**
     * Store paint to draw trackball markers.
     */
    Paint mPaint;

    /**
     * Initializes a new instance of ChartTrackballMarkerStyle class.
     */
    public ChartTrackballMarkerStyle() {
        // One Paint serves both fill and stroke. Each getter resets its style and color, so a
        // returned paint stays valid only until the next getter call.
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
    }

    /**
     * Get the marker width based on density.
     *
     * @return marker width
     */
    float getMarkerWidthWithDensity() {
        // Width is stored unscaled and multiplied at draw time. For example, the default 4 at
        // density 2 gives 8.
        return mWidth * SfChart.DENSITY;
    }

    /**
     * Get the marker height based on density.
     *
     * @return marker height
     */
    float getMarkerHeightWithDensity() {
        return mHeight * SfChart.DENSITY;
    }

    /**
     * Used to draw the markers for trackball.
     *
     * @param canvas to be draw as markers.
     * @param x      the value of x coordinate.
     * @param y      the value of y coordinate.
     */
    void drawMarker(Canvas canvas, float x, float y) {
        // A new path is built on every call. Each shape is centered on (x, y) and spans width by
        // height.
        Path path = new Path();
        float width = getMarkerWidthWithDensity();
        float height = getMarkerHeightWithDensity();
        switch (mMarkerType) {
            case Diamond:
                ChartShapeUtils.drawDiamond(path, x, y, width, height);
                break;
            case Cross:
                ChartShapeUtils.drawCross(path, x, y, width, height);
                break;
            case Hexagon:
                ChartShapeUtils.drawHexagon(path, x, y, width, height);
                break;
            case Pentagon:
                ChartShapeUtils.drawPentagon(path, x, y, width, height);
                break;
            case Plus:
                ChartShapeUtils.drawPlus(path, x, y, width, height);
                break;
            case InvertedTriangle:
                ChartShapeUtils.drawInvertedTriangle(path, x, y, width, height);
                break;
            case Triangle:
                ChartShapeUtils.drawTriangle(path, x, y, width, height);
                break;
            case Ellipse:
                RectF oval = new RectF(x - width / 2, y - height / 2, x + width / 2, y + height / 2);
                path.addArc(oval, 0, 360);
                break;
            case VerticalLine:
                // VerticalLine uses the stroke paint and stroke color. HorizontalLine uses the
                // fill paint and marker color. Both draw straight to the canvas.
                canvas.drawLine(x, y - height / 2, x, y + height / 2, getStrokePaint());
                break;
            case HorizontalLine:
                canvas.drawLine(x - width / 2, y, x + width / 2, y, getFillPaint());
                break;
            case Square:
                path.addRect(x - width / 2, y - height / 2, x + width / 2, y + height / 2, Path.Direction.CW);
                break;
            // Types not listed leave the path empty, so nothing visible is drawn.
            default:
                break;
        }
        // Line types were already drawn in the switch. All other shapes are filled first, so the
        // outline lands on top of the fill.
        if (mMarkerType != DataMarkerType.HorizontalLine && mMarkerType != DataMarkerType.VerticalLine) {
            canvas.drawPath(path, getFillPaint());
            // The outline is drawn only for a positive stroke width. A width of zero gives a
            // fill-only marker.
            if (mStrokeWidth > 0) {
                canvas.drawPath(path, getStrokePaint());
            }
        }
    }

    /**
     * Get the stroke paint of the markers.
     *
     * @return paint
     */
    Paint getStrokePaint() {
        mPaint.setColor(mStrokeColor);
        mPaint.setStrokeWidth(mStrokeWidth);
        mPaint.setStyle(Paint.Style.STROKE);
        return mPaint;
    }

    /**
     * Get the fill paint of the markers.
     *
     * @return paint
     */
    Paint getFillPaint() {
        // Style must be set on every call because the paint is shared with getStrokePaint.
        mPaint.setStyle(Paint.Style.FILL);
        // Integer.MAX_VALUE means no marker color was set. The paint then keeps whichever color it
        // last held.
        if (mColor != Integer.MAX_VALUE) {
            mPaint.setColor(mColor);
        }
        return mPaint;
    }

    /**
     * Gets the color of the trackball marker.
     *
     * @return color to be used.
     */
    public int getColor() {
        return mColor;
    }

    /**
     * Gets the height of the trackball marker.
     *
     * @return The height of the trackball marker.
     */
    public float getHeight() {
        return mHeight;
    }

    /**
     * Gets the marker type of the markers.
     *
     * @return the value to the DataMarkerType assigned instance.
     */
    public DataMarkerType getMarkerType() {
        return mMarkerType;
    }

    /**
     * Gets the stroke color of the trackball marker.
     *
     * @return The stroke color to be used.
     */
    public int getStrokeColor() {
        return mStrokeColor;
    }

    /**
     * Gets the stroke width of the trackball marker.
     *
     * @return The stroke width to be used.
     */
    public float getStrokeWidth() {
        return mStrokeWidth;
    }

    /**
     * Gets the width of the trackball marker.
     *
     * @return The width to be used.
     */
    public float getWidth() {
        return mWidth;
    }

    /**
     * If it is true, marker will be shown otherwise not shown. It helps to show or hide markers.
     *
     * @return the assigned value.
     */
    public boolean isShowMarker() {
        return mShowMarker;
    }

    /**
     * Sets the color of the trackball marker.
     *
     * @param color
     */
    public void setColor(int color) {
        // Equal values return early. None of these setters requests a redraw, so changes show on
        // the next drawMarker call.
        if (mColor == color) {
            return;
        }
        mColor = color;
    }

    /**
     * Sets the height of the trackball marker.
     *
     * @param height
     */
    public void setHeight(float height) {
        if (mHeight == height) {
            return;
        }
        mHeight = height;
    }

    /**
     * Sets the data marker type.
     *
     * @param markerType The data marker.
     */
    public void setMarkerType(DataMarkerType markerType) {
        if (mMarkerType == markerType) {
            return;
        }
        mMarkerType = markerType;
    }

    /**
     * Sets whether the trackball marker is shown.
     *
     * @param showMarker
     */
    public void setShowMarker(boolean showMarker) {
        // drawMarker does not read this flag. It only records whether markers should be shown.
        if (mShowMarker == showMarker) {
            return;
        }
        mShowMarker = showMarker;
    }

    /**
     * Sets the stroke color of the trackball marker.
     *
     * @param color
     */
    public void setStrokeColor(int color) {
        // Unlike the other setters, this one assigns without an equality check, which has the same
        // effect.
        mStrokeColor = color;
    }

    /**
     * Sets the stroke width of the trackball marker.
     *
     * @param width
     */
    public void setStrokeWidth(float width) {
        mStrokeWidth = width;
    }

    /**
     * Sets the width of the trackball marker.
     *
     * @param width
     */
    public void setWidth(float width) {
        if (mWidth == width) {
            return;
        }
        mWidth = width;
    }
}
