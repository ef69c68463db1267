package com.evdevex.charts;

import com.evdevex.charts.enums.ChartColorPalette;
import com.evdevex.charts.enums.DataMarkerLabelPosition;

public class FunnelSeries extends TriangularSeries {

	/** The minimum width of the funnel series. */
	float mMinWidth = 30f;

	/**
	 * Sets the minimum width of the funnel series. Default value is 30f
	 *
	 * @param value
	 * @see #getMinWidth()
	 */
	public void setMinWidth(float value) {
		if (mMinWidth == value)
			return;
		mMinWidth = value;
		// Forces the segments to be rebuilt with the new width on the next update.
		mSegmentsCreated = false;
		updateArea();
	}

	/**
	 * Initializes the new instance of the {@link FunnelSeries} class.
	 */
	public FunnelSeries() {
		mPaint.setAntiAlias(true);
		mColorModel.setColorPalette(ChartColorPalette.Metro);
	}

	/**
	 * Creates the segments of the funnel series and applies their colors.
	 */
	protected void createSegments() {
		
		/*
		 * Get values of points and total number of the points
		 */
		int pointCount = mDataCount;
		double[] values = getYValues();
		// Fraction of the total height left for gaps between segments.
		float gap = mGapRatio ;
		
		if (values == null)
			return;
				
		float sum = (float) mChartDataManager.getTotalY().doubleValue();
		calculateValueIsHeightSegment(sum, gap , pointCount, values);
		
		// Colors are applied after all segments exist, in data order.
		for (int segmentIndex = 0; segmentIndex < mChartSegments.size(); segmentIndex++) {
			ChartSegment segment = mChartSegments.get(segmentIndex);
			updateColor(segment);
		}
	}

	private void calculateValueIsHeightSegment(float sum, float gap, int pointCount, double[] values) {
		
		// Top of the current segment, as a fraction of the total height.
		float pointY = 0.0f;

		// Segment actual height.
		float segmentHeight = 0.0f;
		
		// Share of the total height taken by values and gaps together.
		float slope = (gap / (1 - gap)) + 1;
		// Height fraction per unit of value.
		float value = 1f / (sum * slope);
		int validatedDataCount = pointCount;

		for (int i = 0; i < pointCount; i++) {
			
			if(Double.isNaN(values[i]))
				validatedDataCount--;
		}
		
		int segmentCount = validatedDataCount - 1;
		// The gap is shared between the spaces between valid points: 0.2 over 5 valid points gives
		// 0.05 per space.
		gap = gap / segmentCount;
		
		// Iterating from the last point and inserting at the front keeps the list in data order
		// while placing the last point at the top.
		for (int index = pointCount - 1; index >= 0; index--) {
			
			// NaN points still get a zero-height segment so segment indexes match data indexes;
			// negative values are sized by magnitude.
			segmentHeight = (float) Math.abs((Double.isNaN(values[index]) ? (0) : values[index])) * value;
			FunnelSegment segment = (FunnelSegment) createSegment();
			segment.mSeries = this;
			// Minimum width is given in density-independent units and scaled to pixels here.
			segment.setData(pointY, segmentHeight, mExplodeOffset, mMinWidth * SfChart.DENSITY);
			
			mChartSegments.add(0, segment);
			
			// NaN points do not advance the position, so they add no gap.
			if (!Double.isNaN(values[index]))
				pointY += segmentHeight + gap;
		}
	}
	
	@Override
	protected ChartSegment createSegment() {
		return new FunnelSegment();
	}

	@Override
	protected float getMarkerXPos(int index, double value) {
		// Reads values set by FunnelSegment.onLayout; valid only after layout.
		FunnelSegment segment = (FunnelSegment) mChartSegments.get(index);
		return segment.mLabelX;
	}

	@Override
	protected float getMarkerYPos(int index, double value) {
		FunnelSegment segment = (FunnelSegment) mChartSegments.get(index);
		return segment.mLabelY;
	}

    @Override
	void drawOuterLabel(int count, DataMarkerLabel l, String txt, float x, float y, float textWidth, float textHeight, float padding) {
		float height = textHeight;
		// Without a connector the label is set just inside the segment's top edge: half the
		// segment height up, then back by half the text height plus padding.
		if(getDataMarker().getConnectorLineStyle().getConnectorHeight() == 0)
		{
			float actualHeight = ((FunnelSegment)mChartSegments.get(count)).mActualHeight;
			setDataMarkerLabel(count, l, txt, x, y - actualHeight + (height/2) + padding);
		}
		else
			setDataMarkerLabel(count, l, txt, x, y - (height/2));
	}

    @Override
	void drawInnerLabel(int count, DataMarkerLabel l, String txt, float x, float y, float textWidth, float textHeight, float padding) {
		float height = textHeight;
		// Without a connector the label is set just inside the segment's bottom edge, mirroring
		// drawOuterLabel.
		if(getDataMarker().getConnectorLineStyle().getConnectorHeight() == 0)
		{
			float actualHeight = ((FunnelSegment)mChartSegments.get(count)).mActualHeight;
			setDataMarkerLabel(count, l, txt, x, y + actualHeight - (height/2) - padding);
		}
		else
			setDataMarkerLabel(count, l, txt, x, y + (height/2));
	}
	
	@Override
    float getConnectorLineStartPointY(int index, float y,Size textSize)
    {
        // Matches the label offsets used in drawInnerLabel and drawOuterLabel; other positions
        // leave y unchanged.
        if(dataMarker.labelStyle.labelPosition == DataMarkerLabelPosition.Inner) {
        	return y + ((FunnelSegment)mChartSegments.get(index)).mActualHeight -(textSize.mHeight/2);
        }
        else if(dataMarker.labelStyle.labelPosition == DataMarkerLabelPosition.Outer) {
        	return y - ((FunnelSegment)mChartSegments.get(index)).mActualHeight +(textSize.mHeight/2);
        }
        return y;
    }
	
	/**
	 * Gets the minimum width of the funnel series. Default value is 30f
	 * 
	 * @see #setMinWidth(float)
	 */
	public float getMinWidth() {
		return mMinWidth;
	}
}
