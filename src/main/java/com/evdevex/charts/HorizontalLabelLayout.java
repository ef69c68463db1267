/*
 * Lays out and draws one horizontal axis's labels. measure runs super.measure, which fills
 * mComputedSize and mDesiredSize by label index. calcBounds then puts one box per visible label
 * into row 0 of mRectByRowsAndCols and applies the edge mode. layoutElements gives the height.
 * onDraw walks those rows, drawing each visible label rotated about its box centre. Hide mode
 * clears a label's isVisible flag, and onDraw then skips that label.
 */
package com.evdevex.charts;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.evdevex.charts.enums.EdgeLabelsDrawingMode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Defines the horizontal axis labels layout for ChartAxis: one row of labels centred on their
 * positions along the axis.
 */
class HorizontalLabelLayout extends AxisLabelLayout {

    HorizontalLabelLayout(ChartAxis axis) {
        super(axis);
    }

    @Override
    protected void onDraw(Canvas canvas, Size size) {
        // Stays null until measure runs with at least one label, so nothing is drawn before then.
        if (mRectByRowsAndCols == null) {
            return;
        }

        boolean isOpposed = isOpposed();
        ChartAxisLabelStyle labelStyle = mAxis.mLabelStyle;
        float plotOffset = mAxis.mActualPlotOffset;
        // For example, 450 becomes 90, while -30 stays -30.
        float rotationAngle = mAxis.labelRotationAngle % 360;
        // Rows grow downward from the axis line, or upward when opposed.
        float yPos = isOpposed ? size.mHeight : 0;

        // Each row starts where the one before it ended. With row heights 20 and 30, the second
        // row starts at y 20, or at height minus 20 when opposed.
        for (LinkedHashMap<Integer, RectF> row : mRectByRowsAndCols) {
            float rowExtent = 0;
            for (Map.Entry<Integer, RectF> entry : row.entrySet()) {
                int index = entry.getKey();
                ChartAxis.ChartAxisLabel axisLabel = mAxis.mVisibleLabels.get(index);
                // Hidden labels are skipped and add nothing to the row extent.
                if (!axisLabel.isVisible) {
                    continue;
                }
                RectF rect = entry.getValue();
                Size desiredSize = mDesiredSize.get(index);
                Size computedSize = mComputedSize.get(index);

                // The rotated box sits in the computed box, and both share the same centre.
                float centerX = rect.left + plotOffset + computedSize.mWidth / 2;
                // For example, yPos 0 and computed height 20 give a centre y of 10.
                float centerY = isOpposed ? yPos - computedSize.mHeight / 2 : yPos + computedSize.mHeight / 2;
                // With computed width 40 and desired width 30, left is centre x minus 15.
                float left = centerX - desiredSize.mWidth / 2;
                float top = centerY - desiredSize.mHeight / 2;

                String labelText = axisLabel.labelContent.toString();
                Size textSize = labelStyle.measureAxisLabel(labelText);

                canvas.save();
                // The canvas is restored after each label, so the next label starts unrotated.
                canvas.rotate(rotationAngle, centerX, centerY);
                if (labelStyle.canDraw()) {
                    drawLabelBackground(canvas, left, top, desiredSize);
                }
                labelStyle.drawAxisLabel(canvas, labelText, left + marginLeft, top + marginTop + textSize.mHeight);
                canvas.restore();

                rowExtent = Math.max(rowExtent, computedSize.mHeight);
            }
            yPos += isOpposed ? -rowExtent : rowExtent;
        }
    }

    /**
     * Places one box per label, centred on its position along an axis of the given length. The
     * plot offset is added when drawing.
     */
    protected void calcBounds(float arrangeLength) {
        mRectByRowsAndCols = new ArrayList<>();
        mRectByRowsAndCols.add(new LinkedHashMap<Integer, RectF>());
        ArrayList<ChartAxis.ChartAxisLabel> labels = mAxis.mVisibleLabels;
        for (int i = 0; i < labels.size(); i++) {
            // For example, coefficient 0.5, length 300 and width 40 give left 130 and right 170.
            float labelPos = mAxis.valueToCoefficient(labels.get(i).position);
            Size computedSize = mComputedSize.get(i);
            float xPosition = labelPos * arrangeLength - computedSize.mWidth / 2;
            mRectByRowsAndCols.get(0).put(i, new RectF(xPosition, 0, xPosition + computedSize.mWidth, computedSize.mHeight));
        }

        // Edge labels are checked at both ends of the row, whatever the label order.
        LinkedHashMap<Integer, RectF> row = mRectByRowsAndCols.get(0);
        for (Map.Entry<Integer, RectF> entry : row.entrySet()) {
            RectF rect = entry.getValue();
            int index = entry.getKey();
            // Boxes within 0 to arrangeLength are left alone, and Center mode leaves overflowing
            // boxes as placed.
            if (rect.left >= 0 && rect.right <= arrangeLength) {
                continue;
            }
            if (mAxis.mEdgeLabelsDrawingMode == EdgeLabelsDrawingMode.Shift) {
                // Left -10 with width 40 moves to 0; right 320 on length 300 moves left to 260.
                float x = rect.left < 0 ? 0 : arrangeLength - rect.width();
                rect.offsetTo(x, rect.top);
            } else if (mAxis.mEdgeLabelsDrawingMode == EdgeLabelsDrawingMode.Hide) {
                // The box collapses and the label is flagged invisible for onDraw.
                rect.set(0, 0, 0, 0);
                labels.get(index).isVisible = false;
            }
        }
    }

    @Override
    Size measure(Size availableSize) {
        float height = 0;
        // With no labels the height is 0 and the old bounds are not rebuilt.
        if (mAxis.mVisibleLabels.size() > 0) {
            super.measure(availableSize);
            // The offset is removed at both ends: width 400 with offset 20 leaves 360.
            float arrangeLength = availableSize.mWidth - mAxis.mActualPlotOffset * 2;
            calcBounds(arrangeLength);
            height = layoutElements();
            // labelExtent acts as a minimum height.
            height = Math.max(height, mAxis.labelExtent);
        }
        return new Size(availableSize.mWidth, height);
    }
}
