/*
 * Lays out and draws the text labels of a vertical chart axis. measure asks the base class for
 * label sizes, then calcBounds places one rectangle per visible label along the axis height, and
 * layoutElements sums the widest label in each column to give the width the axis needs. onDraw
 * later reads those rectangles and sizes to draw each label at its spot, rotated about a pivot
 * point. Because onDraw relies on the state that measure and calcBounds fill in, measure has to
 * run before any drawing.
 */
package com.evdevex.charts;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

import com.evdevex.charts.enums.AxisElementPosition;
import com.evdevex.charts.enums.EdgeLabelsDrawingMode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Defines the vertical axis labels layout for ChartAxis.
 */
class VerticalLabelLayout extends AxisLabelLayout {

    /**
     * Creates the vertical label layout.
     *
     * @param axis The axis.
     */
    VerticalLabelLayout(ChartAxis axis) {
        super(axis);
    }

    /**
     * Walks the columns that calcBounds built and draws each visible label in its rectangle,
     * moving outward from the plot edge one column at a time.
     */
    @Override
    protected void onDraw(Canvas canvas, Size size) {
        // The rectangles are only built by measure, so if the axis has never been measured there
        // is nothing to draw.
        if (mRectByRowsAndCols == null) {
            return;
        }

        boolean isOpposed = isOpposed();
        ChartAxisLabelStyle labelStyle = mAxis.mLabelStyle;

        float plotOffset = mAxis.mActualPlotOffset;
        // Java's % keeps the sign, so the angle falls between -359 and 359; for example, -450
        // becomes -90, not 270.
        float rotationAngle = mAxis.labelRotationAngle % 360;
        // Non-opposed labels start at the right edge of the layout, which is next to the plot, and
        // opposed labels start at 0; each column then moves away from the plot.
        float xPos = isOpposed ? 0 : size.mWidth;
        // The maximum label width is kept across all rows
        float xExtent = 0;

        Rect parentRect = new Rect();

        // Each map is one column of labels keyed by their index in mVisibleLabels; calcBounds
        // creates only a single column.
        for (LinkedHashMap<Integer, RectF> mHashMap : mRectByRowsAndCols) {
            for (Map.Entry<Integer, RectF> entry : mHashMap.entrySet()) {
                int index = entry.getKey();

                ChartAxis.ChartAxisLabel axisLabel = mAxis.mVisibleLabels.get(index);

                // Labels that the Hide edge mode switched off still have an entry here, so they
                // are skipped.
                if (!axisLabel.isVisible) {
                    continue;
                }

                Size desiredSize = mDesiredSize.get(index);
                Size computedSize = mComputedSize.get(index);

                RectF rect = entry.getValue();

                // Centres the desired size over the computed rectangle; for example, top 100, plot
                // offset 5, desired height 20 and computed height 30 give 100 + 5 - 10 + 15 = 110.
                float yPos = rect.top + plotOffset - desiredSize.mHeight / 2 + computedSize.mHeight / 2;

                // Non-opposed labels are right-aligned against the plot by subtracting their
                // width.
                float xPosition = (xPos) - (isOpposed ? 0 : desiredSize.mWidth);

                float extent = computedSize.mWidth;
                String labelText = "";
                labelText = axisLabel.labelContent.toString();

                // The text is measured again from its string; this size sets the baseline offset
                // and all the rotation adjustments below.
                Size textSize = labelStyle.measureAxisLabel(labelText);
                float drawX = xPosition + marginLeft;
                float drawY = yPos + marginTop + textSize.mHeight;
                // Pivot point of the label rotation
                float x1 = xPosition + marginLeft;
                float y1 = yPos + marginTop + textSize.mHeight;
                //Rotation for Vertical axis labels
                if (mNeedToRotate) {
                    // This group compares the absolute angle, so -90 and 90 take the same branch
                    // here.
                    if ((mAxis.isOpposedPosition() && mAxis.getLabelStyle().labelsPosition == AxisElementPosition.Inside)
                                || (!mAxis.isOpposedPosition() && mAxis.getLabelStyle().labelsPosition == AxisElementPosition.Outside)) {
                        // The exact angles 90 and 270 are checked before the open ranges, because
                        // the range tests exclude their end points.
                        if (Math.abs(rotationAngle) == 90) {
                            x1 += textSize.getWidth();
                            y1 -= textSize.getHeight() / 2;
                            drawX += textSize.getWidth() / 2;
                            drawY += textSize.getHeight() / 2;
                            xPosition = xPosition + textSize.getWidth() / 2;
                            yPos = yPos + textSize.getHeight() / 2;
                        } else if (Math.abs(rotationAngle) == 270) {
                            x1 += textSize.getWidth();
                            y1 -= textSize.getHeight() / 2;
                            drawX += textSize.getWidth() / 2;
                            drawY -= textSize.getHeight() / 2;
                            xPosition = xPosition + textSize.getWidth() / 2;
                            yPos = yPos - textSize.getHeight() / 2;
                        } else if ((Math.abs(rotationAngle) > 0) && (Math.abs(rotationAngle) < 90)) {
                            x1 += textSize.getWidth();
                            y1 -= textSize.getHeight() / 2;
                            drawX -= (textSize.getHeight()/2);
                            xPosition = xPosition - (textSize.getHeight()/2);
                        } else if ((Math.abs(rotationAngle) > 90) && (Math.abs(rotationAngle) < 270)) {
                            x1 += textSize.getWidth();
                            y1 -= textSize.getHeight() / 2;
                            drawX += textSize.getWidth();
                            xPosition = xPosition + textSize.getWidth();
                        } else if ((Math.abs(rotationAngle) > 270) && (Math.abs(rotationAngle) < 360)) {
                            x1 += textSize.getWidth();
                            y1 -= textSize.getHeight() / 2;
                        }
                    } else {
                        // Here the signed angle is compared, so a negative angle matches no branch
                        // and the label is drawn with no adjustment.
                        if (rotationAngle == 90) {
                            y1 -= textSize.getHeight() / 2;
                            drawX -= textSize.getWidth() / 2;
                            drawY -= textSize.getHeight() / 2;
                            xPosition = xPosition - textSize.getWidth() / 2;
                            yPos = yPos - textSize.getHeight() / 2;
                        } else if (rotationAngle == 270) {
                            x1 += textSize.getWidth() / 2;
                            y1 -= textSize.getHeight() / 2;
                            drawY -= textSize.getHeight();
                            yPos = yPos - textSize.getHeight();
                        } else if ((rotationAngle > 0) && (rotationAngle < 90)) {
                            x1 += textSize.getHeight() / 2;
                            y1 -= textSize.getHeight() / 2;
                            drawX += (textSize.getHeight()/2);
                            xPosition = xPosition + (textSize.getHeight()/2);
                        } else if ((rotationAngle > 90) && (rotationAngle < 270)) {
                            y1 -= textSize.getHeight() / 2;
                            drawX -= textSize.getWidth() + (textSize.getHeight()/2);
                            xPosition = xPosition - (textSize.getWidth() + textSize.getHeight() / 2);
                        } else if ((rotationAngle > 270) && (rotationAngle < 360)) {
                            x1 += textSize.getHeight() / 2;
                            y1 -= textSize.getHeight() / 2;
                            drawX += textSize.getHeight() / 2;
                            xPosition = xPosition + textSize.getHeight() / 2;
                        }
                    }
                }

                // The rotation is confined to this label by save and restore; without them it
                // would build up across every following label.
                canvas.save();
                canvas.rotate(rotationAngle, x1, y1);
                // The background box is drawn only when the style allows it, and it is rotated
                // together with the text.
                if (labelStyle.canDraw()) {
                    drawLabelBackground(canvas, xPosition, yPos, desiredSize);
                }

                labelStyle.drawAxisLabel(canvas, labelText, drawX, drawY);
                canvas.restore();

                // The column advance uses the largest computed width seen so far, so a narrow
                // column is still spaced by the wider labels drawn before it.
                if (extent > xExtent) {
                    xExtent = extent;
                }
            }

            // Moves the start of the next column outward: right for opposed axes, left otherwise.
            xPos += isOpposed ? xExtent : -xExtent;
        }
    }

    /**
     * Places every visible label in one column, centred on its axis position, then applies the
     * edge-label mode to the first and last labels. Callers must make sure at least one label
     * exists, because the edge handling reads entries 0 and size - 1 without checking.
     */
    protected void calcBounds(float arrangeLength) {
        mRectByRowsAndCols = new ArrayList<>();
        mRectByRowsAndCols.add(new LinkedHashMap<Integer, RectF>());
        ArrayList<ChartAxis.ChartAxisLabel> labels = mAxis.mVisibleLabels;
        int col = 0;
        for (int i = 0; i < labels.size(); i++) {
            ChartAxis.ChartAxisLabel label = labels.get(i);

            // Inverts the coefficient because screen y grows downward, so a coefficient of 0 lands
            // at the bottom (arrangeLength) and 1 lands at the top (0).
            float labelPos = 1 - mAxis.valueToCoefficient(label.position);

            Size desiredSize = mComputedSize.get(i);
            // Example: labelPos 0.25, arrangeLength 400 and label height 20 give a top of 100 - 10
            // = 90.
            float yPosition = labelPos * arrangeLength - desiredSize.mHeight / 2;
            // Shifts the rectangle by half the difference between the top and bottom margins, so
            // the margins don't move the label's centre off its tick.
            yPosition -= (marginTop - marginBottom) / 2;
            mRectByRowsAndCols.get(col).put(i, new RectF(0, yPosition, mComputedSize.get(i).mWidth, yPosition + mComputedSize.get(i).mHeight));
        }

        // Shift pulls the rectangle of label 0 up so its bottom sits on arrangeLength, and pulls
        // the last label down so its top sits at 0, keeping both inside the axis.
        if (mAxis.mEdgeLabelsDrawingMode == EdgeLabelsDrawingMode.Shift) {
            if (mRectByRowsAndCols.get(0).get(0).bottom > arrangeLength) {
                float y = arrangeLength - mComputedSize.get(0).mHeight;
                mRectByRowsAndCols.get(0).get(0).set(0, y, mComputedSize.get(0).mWidth, y + mComputedSize.get(0).mHeight);
            }
            int n = labels.size() - 1;
            if ((mRectByRowsAndCols.get(0).get(n).top < 0)) {
                mRectByRowsAndCols.get(0).get(n).set(0, 0, mComputedSize.get(n).mWidth, mComputedSize.get(n).mHeight);
            }
        } else if (mAxis.mEdgeLabelsDrawingMode == EdgeLabelsDrawingMode.Hide) {
            // Hide collapses an overflowing edge rectangle to zero size and marks the label
            // invisible, so onDraw skips it and it adds no width in layoutElements.
            if (mRectByRowsAndCols.get(0).get(0).bottom > arrangeLength) {
                float y = 0;
                mRectByRowsAndCols.get(0).get(0).set(0, y, 0, 0);
                labels.get(0).isVisible = false;
            }
            int n = labels.size() - 1;
            if ((mRectByRowsAndCols.get(0).get(n).top < 0)) {
                mRectByRowsAndCols.get(0).get(n).set(0, 0, 0, 0);
                labels.get(n).isVisible = false;
            }
        }
    }

    /**
     * Returns the width the axis needs as the first value and the full available height as the
     * second; the width is 0 when there is no axis or no visible label.
     */
    @Override
    Size measure(Size availableSize) {
        float height = 0;

        if (mAxis == null)
            return new Size(height, availableSize.mHeight);

        if (mAxis.mVisibleLabels.size() > 0) {
            super.measure(availableSize);

            //Vertical axis length of the rectangle
            float arrangeLength = availableSize.mHeight - mAxis.mActualPlotOffset * 2;

            // The plot offset is taken off both ends, so labels are laid out only over the inner
            // length; onDraw adds the offset back when it draws.
            calcBounds(arrangeLength);
            height = layoutElements();
            // mAxis.labelExtent sets a minimum width, so an axis with short labels can still keep
            // a fixed size.
            height = Math.max(height, mAxis.labelExtent);
            return new Size(height, availableSize.mHeight);
        }
        return new Size(height, availableSize.mHeight);
    }

    /**
     * Sums the widest rectangle in each column; with one column this is just the widest label.
     */
    @Override
    protected float layoutElements() {
        super.layoutElements();
        float totalWidth = 0.0f;

        // Loop through each column and get maximum width in each column
        for (LinkedHashMap<Integer, RectF> elem : mRectByRowsAndCols) {
            float maxCurrentRowWidth = 0;
            for (Map.Entry<Integer, RectF> entry : elem.entrySet()) {
                RectF rect2 = entry.getValue();
                float width = rect2.width();
                if (width > maxCurrentRowWidth) {
                    maxCurrentRowWidth = width;
                }
            }
            totalWidth += maxCurrentRowWidth;
        }
        return totalWidth;
    }
}
