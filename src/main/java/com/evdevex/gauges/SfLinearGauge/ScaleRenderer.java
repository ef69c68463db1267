/*
 * Draws a linear gauge's scale onto a canvas: a filled bar, major and minor ticks, numeric labels,
 * and a wedge-shaped band for each range, laid out horizontally or vertically according to the
 * gauge's orientation. Every draw pass recomputes all geometry from the gauge's position and
 * available size and from the scale's minimum, maximum, interval and minor ticks per interval.
 * Ticks, labels and ranges therefore share one pixels-per-unit mapping. Only the constructor that
 * receives a LinearScale sets the scale and the context used for resource lookups; with the other
 * two, onDraw draws nothing because the scale stays null.
 */
package com.evdevex.gauges.SfLinearGauge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.evdevex.gauges.R;

/**
 * A plain View that reads layout values (x, y, availableWidth, availableHeight, orientation)
 * straight from the gauge's fields during each draw, and reads all styling from the scale and its
 * tick settings.
 */
public class ScaleRenderer extends View {

	SfLinearGauge gauge = null;
	 LinearScale scale = null;
	  LinearRange range;
	/**
	 * Hold values from the most recent horizontal pass; the vertical branch declares locals of the
	 * same names and leaves these untouched.
	 */
	float majortickinterval, minorticks, max, min, totalTicks, maxMinDiff, major, totalTicks1;
	double distance_factor = 0;  float  diff;
	Context con ;
	Rect drawinnerArea = new Rect();
	Rect drawneedlepointRange = new Rect();	
	private RectF rectF;
	/**
	 * Read while the field initializers run, which happens after the View constructor has attached
	 * the context, so getResources() is already usable here.
	 */
	DisplayMetrics metrics = getResources().getDisplayMetrics();

	public ScaleRenderer(Context context, SfLinearGauge gauge) {
		super(context);
		this.gauge = gauge;
	}

	public ScaleRenderer(Context context, AttributeSet attrs,SfLinearGauge gauge) {
		super(context, attrs);
		range = new LinearRange();
		this.gauge = gauge;
	}

	public ScaleRenderer(Context context, SfLinearGauge gauge,
			LinearScale scale) {
		// Delegates to the two-argument constructor with a null gauge, then overwrites it; the
		// range's gauge is also assigned after that range is built.
		this(context, (SfLinearGauge) null);
		this.gauge = gauge;
		this.scale = scale;
		range = new LinearRange(context, gauge);
		range.gauge=gauge;
		con=context;
		rectF = new RectF();
	}

	/**
	 * Renders everything in one pass. Nothing is drawn unless both the gauge and the scale are set
	 * and the orientation is Horizontal or Vertical.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	
		if (gauge != null && scale != null) {
			if (gauge.orientation == SfLinearGauge.Orientation.Horizontal) {
				scale.gauge = gauge;
				majortickinterval = (float) scale.getInterval();
				minorticks = (float) scale.getMinorTicksPerInterval();
				min = (float) scale.getMinimum();
				max = (float) scale.getMaximum();
				maxMinDiff = Math.abs(min - max);
				// Counts major intervals; for example min 0, max 100 and interval 20 give 5, and
				// with 4 minor ticks per interval totalTicks is 25, so there are 26 tick
				// positions.
				major = (max - min) / majortickinterval;
				LinearTickSettings minortickSetting = scale.getMinorTickSettings();
				LinearTickSettings majorTickSetting = scale.getMajorTickSettings();
				double minor_length = minortickSetting.getLength();
				double major_length = majorTickSetting.getLength();
				totalTicks = major * (minorticks + 1);
				totalTicks1 = totalTicks + 1;
				int scaleheight = (int) scale.getScaleBarSize();
				// The bar runs from 30 px right of gauge.x to 30 px short of availableWidth and is
				// centred on the available height, with scaleBarSize as its thickness; y 0, height
				// 200 and size 10 give top 95 and bottom 105.
				drawinnerArea = new Rect((int)gauge.x + 30, 
						(int) (gauge.y+ (gauge.availableHeight/2)-scaleheight/2), 
						(int) gauge.availableWidth - 30,
						(int) (gauge.y+(gauge.availableHeight/2)+scaleheight/2));
						diff = (float) (drawinnerArea.width() / totalTicks);
				float barlength = drawinnerArea.right;
				distance_factor = gauge.availableHeight/2+range.getOffset()*gauge.availableHeight/(double)3;
				// Has the same bounds as drawinnerArea, because barlength is its right edge; it is
				// filled with the bar colour before the ticks are drawn on top.
				Rect drawMeasurorArea = new Rect((int)gauge.x+30, 
						(int) (gauge.y+(gauge.availableHeight/2)-scaleheight/2), 
						(int) barlength,
						(int) (gauge.y+(gauge.availableHeight/2)+scaleheight/2));
				
				Paint paint2 = new Paint();
				paint2.setAntiAlias(true);
				paint2.setColor(scale.getScaleBarColor());
				paint2.setStyle(Style.FILL);
				canvas.drawRect(drawMeasurorArea, paint2);
				diff = (float) (drawinnerArea.width() / totalTicks);
				Path major_path = new Path();
				distance_factor = scale.majorTickSettings.getOffset();
				// Tick x positions start one major stroke width inside the bar's left edge.
				float cons_x = drawinnerArea.left +(float)scale.majorTickSettings.getStrokeWidth();
				// The tick baseline rises 300 px per unit of major offset above the bar's bottom;
				// an offset of 0.1 lifts it by 30 px.
				float cons_y = drawinnerArea.bottom - (float)(distance_factor*10*30);
				// Gap between adjacent ticks, for example a 500 px bar over 25 ticks gives 20 px.
				float increase = drawinnerArea.width() / totalTicks;
			     Paint paint1=new Paint();
				 paint1.setAntiAlias(true);
				
				// Ticks point downwards for a non-positive offset, upwards otherwise
			    if(majorTickSetting.getOffset()<=0)
			    {
			    int i = 0;
				int counter=0;
				
				// Visits totalTicks1 positions; a position is major when i equals counter times
				// (minorticks + 1). With 4 minor ticks the majors fall at 0, 5, 10 … 25 and
				// counter then advances.
				while( i < totalTicks1)
				{
					  paint1.setStyle(Style.STROKE);
					float new_increase = increase * i;
					
					if (i == counter * (minorticks + 1))
					{	 
						// Only the final position moves cons_x to left minus the stroke width,
						// pulling the last tick two stroke widths back so it stays inside the
						// right edge. This check matches only when totalTicks is a whole number.
						if(i==(float)(totalTicks1)-1)
							cons_x=drawinnerArea.left-(float)scale.majorTickSettings.getStrokeWidth();
						paint1.setStrokeWidth((float) majorTickSetting.getStrokeWidth());
						paint1.setColor(majorTickSetting.getColor());
						float x_cons_x = new_increase + cons_x;
						// major_path is never reset, so each drawPath call repaints every earlier
						// major segment as well; minor ticks get a fresh path each time.
						major_path.moveTo(x_cons_x, cons_y);
						major_path.lineTo(x_cons_x, (float) (cons_y + major_length));
						 canvas.drawPath(major_path, paint1);
						
						counter++;
					
					}
					else
					{
						 if(i==(float)(totalTicks1)-1)
							 cons_x=drawinnerArea.left-(float)scale.majorTickSettings.getStrokeWidth();
						 Path minor_path = new Path();
						paint1.setStrokeWidth((float) minortickSetting.getStrokeWidth());
						paint1.setColor(minortickSetting.getColor());
						float x_cons_x = new_increase + cons_x;
						minor_path.moveTo(x_cons_x, cons_y);
						minor_path.lineTo(x_cons_x, (float) (cons_y + minor_length));
						 canvas.drawPath(minor_path, paint1);
					}
				
					 i++;
					
				 }
			    }
			    else
			    {
			    	// Repeats the loop above step for step, except that each tick is drawn upward
			    	// from cons_y by its length.
			    	int i = 0;
					int counter=0;
					
					while( i < totalTicks1)
					{
						  paint1.setStyle(Style.STROKE);
						float new_increase = increase * i;
						
						if (i == counter * (minorticks + 1))
						{	 
							if(i==(float)(totalTicks1)-1)
								cons_x=drawinnerArea.left-(float)scale.majorTickSettings.getStrokeWidth();
							paint1.setStrokeWidth((float) majorTickSetting.getStrokeWidth());
							paint1.setColor(majorTickSetting.getColor());
							float x_cons_x = new_increase + cons_x;
							major_path.moveTo(x_cons_x, cons_y);
							major_path.lineTo(x_cons_x, (float) (cons_y - major_length));
							 canvas.drawPath(major_path, paint1);
							
							counter++;
						
						}
						else
						{
							 if(i==(float)(totalTicks1)-1)
								 cons_x=drawinnerArea.left-(float)scale.majorTickSettings.getStrokeWidth();
							 Path minor_path = new Path();
							paint1.setStrokeWidth((float) minortickSetting.getStrokeWidth());
							paint1.setColor(minortickSetting.getColor());
							float x_cons_x = new_increase + cons_x;
							minor_path.moveTo(x_cons_x, cons_y);
							minor_path.lineTo(x_cons_x, (float) (cons_y - minor_length));
							 canvas.drawPath(minor_path, paint1);
						}
					
						 i++;
						
					 }	
			    }

				Paint labelFormat = new Paint();
				labelFormat.setStyle(Style.FILL);
				labelFormat.setColor(scale.getLabelColor());
				// Converts the font size from dp to pixels; size 12 at density 2 gives 24 px text.
				labelFormat.setTextSize((float) ( (metrics.density) * scale.getLabelFontSize()));
				labelFormat.setAntiAlias(true);

				 double offsetvalue = scale.getLabelOffset();
				String lbl = "";
				float measure = 0;
				// Distance between major ticks; 20 px per tick times 5 gives 100 px.
				float movelabelby = increase * (minorticks + 1);
				if (scale.isShowLabels()) {
					
				    int i = 0;
					int counter=0;
					
					while( i < totalTicks1)
					{
						// Steps by counter rather than i, so each label moves a whole major
						// spacing.
						float new_increase = movelabelby * counter;
						
						// Labels are drawn only at major ticks
						if (i == counter * (minorticks + 1))
						{	 
						StringBuffer output;
						// Label value is min plus interval per major; min 0 and interval 20 give
						// 0, 20 … 100.
						float show = (float) ((majortickinterval) * counter);
						show = show + min;
						// The int cast truncates toward zero, so 12.5 is shown as "12".
						lbl = String.valueOf((int) show);
						// Only the bare number is measured, before the prefix and postfix are
						// added, so they do not shift the placement.
						measure = labelFormat.measureText(lbl);
						  output = new StringBuffer(lbl);
						output.append(scale.getLabelPostfix());
						output.insert(0, scale.getLabelPrefix());
						lbl = output.toString();
						// Places the number so it ends 15 px right of its tick; a tick at 130 with
						// a 20 px wide number starts at 125.
						float label_position = new_increase + (float) (drawinnerArea.left + 15)-measure;
						 float index=getLeft() + 2;				
					
				    	// A label that would start left of the view's left edge is pinned 2 px
				    	// inside it; the baseline sits 50 px below the bar plus 300 px per unit of
				    	// label offset.
				    	if ( label_position < getLeft()) 
						canvas.drawText(lbl,index , drawinnerArea.bottom + 50 +(int)(offsetvalue*10*30),labelFormat);
				    	else
						canvas.drawText(lbl, label_position , drawinnerArea.bottom + 50 + (int) (offsetvalue*10*30), labelFormat);
				    	counter++;
					    }
						 i++;
					}
				}
				
				// The loop variable shadows the range field, and each range gets the scale's gauge
				// before it is drawn.
				for (LinearRange range : scale.ranges) {
					
					
					range.gauge = scale.gauge;
					// totalTicks × increase equals the bar width, so this is pixels per unit; 500
					// px over 100 units is 5, and a range from 20 to 60 spans left + 100 to left +
					// 300.
					float valueindex = totalTicks * increase / maxMinDiff;
					double drawstartRange =drawinnerArea.left
							+ (((range.startValue) - min) * valueindex);
					double drawendRange =  (drawinnerArea.left
							+ (((range.endValue) - min) * valueindex));
					// Uses the view's measured height, not availableHeight; each unit of range
					// offset moves the 30 px tall shape box by a third of that height.
					double	y_value =gauge.getHeight()/2+(range.getOffset()*gauge.getHeight()/(double)3);	
					
					Paint paint = new Paint();
					paint.setAntiAlias(true);
					paint.setColor((range.getColor()));
					// Keep the range inside the scale bar
					if(drawstartRange<drawinnerArea.left)
						drawstartRange=drawinnerArea.left;
					else if(drawstartRange>drawinnerArea.right )
						drawstartRange=drawinnerArea.right ;
					
					if(drawendRange>drawinnerArea.right)
						drawendRange=drawinnerArea.right;
					else if(drawendRange<drawinnerArea.left)
						drawendRange=drawinnerArea.left;
					drawneedlepointRange = new Rect((int)drawstartRange,
								 (int) y_value,
							(int)drawendRange,(int)(y_value + 30));
					Path path = new Path();
					// Both values are y coordinates measured up from the box's bottom edge. The
					// path forms a wedge standing on that edge whose thickness runs from
					// startWidth at the start value to endWidth at the end value.
					double headWidth=drawneedlepointRange.bottom-range.getStartWidth();
					double baseWidth=drawneedlepointRange.bottom -range.getEndWidth();
					path.moveTo(drawneedlepointRange.left, (drawneedlepointRange.bottom));
					path.lineTo(drawneedlepointRange.left, (float)(headWidth));
					path.lineTo(drawneedlepointRange.right, (float)(baseWidth));
					path.lineTo(drawneedlepointRange.right, (drawneedlepointRange.bottom));
					canvas.drawPath(path, paint);  			
				} 
				
			} else if (gauge.orientation == SfLinearGauge.Orientation.Vertical) {
			
			
				// Locals here shadow the fields, so the vertical branch keeps its own copies of
				// interval, limits and tick counts.
				float majortickinterval = (float) scale.getInterval(), minorticks = (float) scale
						.getMinorTicksPerInterval();
				float min = (float) scale.getMinimum();
				float max = (float) scale.getMaximum();
				float maxMinDiff = Math.abs(min - max);
				
				LinearTickSettings minortickSetting = scale.getMinorTickSettings();
				LinearTickSettings majorTickSetting = scale.getMajorTickSettings();
				float minor_length = (float) (minortickSetting.getLength()), major_length = (float) (majorTickSetting
						.getLength());
				Rect drawinnerArea = new Rect(), drawMinorArea = new Rect(), drawMajorArea = new Rect();
				float totalTicks = ((max - min) / (float) majortickinterval) * (1 + minorticks);
				float totalTicks1 = totalTicks + 1;
				
				int scaleWidth = (int) scale.getScaleBarSize();
				// The bar is centred horizontally on the available width and runs from gauge.y +
				// 30 down to availableHeight − 30.
				Rect drawMeasurorArea = new Rect((int) (gauge.x
						+ (gauge.availableWidth / 2)-(scaleWidth/2)), (int) gauge.y
						+ 30, (int) (gauge.x
						+ (gauge.availableWidth / 2) +(scaleWidth /2)),
						(int) gauge.availableHeight - 30);
				// Vertical gap between ticks; mointerval below is pixels per unit, for example 400
				// px over 100 units gives 4.
				float increase = (float) (drawMeasurorArea.height() / totalTicks);
				float drawMeasurorArea_height = (float) (drawMeasurorArea.bottom);			
				float mointerval = totalTicks * increase / maxMinDiff;
				// Has the same bounds as drawMeasurorArea and is filled with the bar colour.
				drawinnerArea = new Rect((int) (gauge.x
						+ (gauge.availableWidth / 2)-(scaleWidth/2)), (int) gauge.y
						+ 30, (int) (gauge.x
						+ (gauge.availableWidth / 2) +(scaleWidth /2)),
						(int) (drawMeasurorArea_height));
				
				
				Paint paint2 = new Paint();
				paint2.setColor(scale.getScaleBarColor());
				paint2.setStyle(Style.FILL);
				canvas.drawRect(drawinnerArea, paint2);
				
				double distance_factor = (scale.majorTickSettings.getOffset()); 
				Path pathvertical = new Path();
				// Ticks start right of the bar, shifted 300 px per unit of major offset.
				float cons_x = (float) (drawMeasurorArea.right + ((int) (distance_factor * 10 * 30)));
				float cons_y = (float) (drawMeasurorArea.top +(float)scale.majorTickSettings.getStrokeWidth());

                Paint paint1=new Paint();
				paint1.setAntiAlias(true);
		
			    // In both branches each tick runs rightward from cons_x at y = cons_y + i ×
			    // increase, so index 0 is at the top.
			    if(scale.majorTickSettings.getOffset()<=0)
			    {
			    int i = 0;
				int counter=0;
				
				while( i < totalTicks1)
				{
					paint1.setStyle(Style.STROKE);
					float new_increase = increase * i;
					
					if (i == counter * (minorticks + 1))
					{	 
						// At the last position cons_y drops to the top minus the stroke width,
						// placing the final tick two stroke widths above its regular spacing.
						if(i==totalTicks1-1)
							cons_y = (float) (drawMeasurorArea.top -(float)scale.majorTickSettings.getStrokeWidth());
						paint1.setStrokeWidth((float) majorTickSetting.getStrokeWidth());
						paint1.setColor(majorTickSetting.getColor());
						float y_cons_y = new_increase + cons_y;
						pathvertical.moveTo(cons_x, y_cons_y);
						pathvertical.lineTo((float) (cons_x + major_length),
							y_cons_y);
						 canvas.drawPath(pathvertical, paint1);
						 counter++;	
					}
					else
					{
						 if(i==totalTicks1-1)
							 cons_y = (float) (drawMeasurorArea.top -(float)scale.majorTickSettings.getStrokeWidth());
						 Path minorvertical = new Path();
				         paint1.setStrokeWidth((float) minortickSetting.getStrokeWidth());
						 paint1.setColor(minortickSetting.getColor());
						 float x_cons_x = new_increase + cons_y;
						 minorvertical.moveTo(cons_x, x_cons_x);
						 minorvertical.lineTo((float) (cons_x + minor_length),
								x_cons_x);
						 canvas.drawPath(minorvertical, paint1);
					}
					i++;
				 }
			    }
			    else
			    {
			    	{
						int i = 0;
						int counter=0;
						
						while( i < totalTicks1)
						{
							paint1.setStyle(Style.STROKE);
							float new_increase = increase * i;
							
							if (i == counter * (minorticks + 1))
							{	 
								if(i==totalTicks1-1)
									cons_y = (float) (drawMeasurorArea.top -(float)scale.majorTickSettings.getStrokeWidth());
								paint1.setStrokeWidth((float) majorTickSetting.getStrokeWidth());
								paint1.setColor(majorTickSetting.getColor());
								float y_cons_y = cons_y + new_increase ;
								pathvertical.moveTo(cons_x, cons_y + new_increase);
								pathvertical.lineTo((float) (cons_x + major_length),
									y_cons_y);
								 canvas.drawPath(pathvertical, paint1);
								 counter++;	
							}
							else
							{
								 if(i==totalTicks1-1)
									 cons_y = (float) (drawMeasurorArea.top -(float)scale.majorTickSettings.getStrokeWidth());
								 Path minorvertical = new Path();
						         paint1.setStrokeWidth((float) minortickSetting.getStrokeWidth());
								 paint1.setColor(minortickSetting.getColor());
								 float x_cons_x = cons_y + new_increase ;
								 minorvertical.moveTo(cons_x, cons_y + new_increase);
								 minorvertical.lineTo((float) (cons_x + minor_length),
										x_cons_x);
								 canvas.drawPath(minorvertical, paint1);
							}
							i++;
						 }
					}
			    	
			    }
				Paint paint = new Paint();
				paint.setAntiAlias(true);
				Paint extraPaint = new Paint();
				extraPaint.setAntiAlias(true);
				Paint pai2 = new Paint();
				double offsetvalue = scale.getLabelOffset();
				paint.setStyle(Style.FILL);
				paint.setColor(scale.getLabelColor());
				// The same dp-to-pixel scaling as the horizontal labels.
				paint.setTextSize((float) ((metrics.density)* scale.getLabelFontSize()));
				float measure = 0;
				String lbl = "";
				float movelabelby = increase * (minorticks + 1);
				int counter = 0;
				float show = 0;
				
				if (scale.isShowLabels()) {
					float new_increase;
					int i = 0;
					
					while( i < totalTicks1)
					{
					 new_increase = movelabelby * counter;
								
						// Labels run from the maximum at the top down to the minimum
						if (i == counter * (minorticks + 1))
						{
							// With max 100 and interval 20 the labels read 100, 80 … 0.
							show = (float) (max - (majortickinterval)
									* counter);
		
							lbl = String.valueOf((int) show);
		
							measure = paint.measureText(lbl);
							Rect boundsInfo = new Rect();
		
							StringBuffer output = new StringBuffer(lbl);
		
							output.append(scale.getLabelPostfix());
							output.insert(0, scale.getLabelPrefix());
							
							// Bounds are taken from the bare number before the prefix and postfix
							// are applied.
							paint.getTextBounds(lbl, 0, lbl.length(),
									boundsInfo);
							lbl = output.toString();
							// The baseline sits 15 px below the bar top plus one major spacing per
							// label, raised by the number's text height.
							float label_position = (float) (drawMeasurorArea.top
									+ 15 + new_increase)
									- boundsInfo.height() + (int) 0;
							// The first label is pushed down by pading_top and the last is pulled
							// up by pading_bottom, so both end labels stay within the bar's ends.
							if (i == 0) {
								label_position += con.getResources()
										.getDimensionPixelOffset(R.dimen.pading_top);
							}
							if (i == (float) (totalTicks1) - 1) {
								label_position -= con.getResources()
										.getDimensionPixelOffset(R.dimen.pading_bottom);
							}
		
							// Labels sit 30 px right of the bar, shifted 300 px per unit of label
							// offset.
							canvas.drawText(lbl, (float) (drawMeasurorArea.right + 30
									+ (int) (offsetvalue * 10 * 30)), label_position,
									paint);
							counter++;
						}
					
						 i++;
						
					 }
				}
					
					// Only this branch checks for a null range list before iterating.
					if(scale.ranges!=null){	
						for (int index=0;index<scale.ranges.size();index++) {			
							double	offset_Range =(scale.ranges.get(index).endValue);
							// Vertical range values grow upward from the bar's bottom edge, measured
							// from the minimum as the horizontal layout does.
							double	drawstartRange = (drawMeasurorArea.bottom
									- (((scale.ranges.get(index).startValue) - min) * mointerval));
							// With mointerval 4 and min 0, a range from 25 to 75 starts at bottom
							// − 100 and ends at bottom − 300.
							double	drawendRange = (drawMeasurorArea.bottom
									- (((scale.ranges.get(index).endValue) - min) * mointerval));
							// x_value is the view's centre plus half its width per unit of offset;
							// an offset of 1 reaches the right edge.
							double	x_value = gauge.getWidth()/2+((scale.ranges.get(index).getOffset())*gauge.getWidth()/(double)2);
							Paint paintvertical = new Paint();
							paintvertical.setAntiAlias(true);
							paintvertical.setColor(scale.ranges.get(index).getColor());
							// Keep the range inside the scale bar
							if(drawstartRange>drawMeasurorArea.bottom)
								drawstartRange=drawMeasurorArea.bottom;
							else if(drawstartRange<drawMeasurorArea.top)
								drawstartRange=drawMeasurorArea.top;
							
							if(drawendRange<drawMeasurorArea.top)
								drawendRange=drawMeasurorArea.top;
							else if(drawendRange>drawMeasurorArea.bottom)
								drawendRange=drawMeasurorArea.bottom;
							// Rect does not reorder its edges, so top holds the start y and bottom
							// the end y; when the start value is below the end value, top lies
							// below bottom.
							Rect drawneedlepointRange = new Rect((int)x_value,
										 (int) (drawstartRange),
									(int)(x_value+30),(int)(drawendRange));
							Path path1 = new Path();
							// The wedge hugs the box's right edge, extending leftward by
							// startWidth at the start value and by endWidth at the end value.
							double baseWidth=drawneedlepointRange.right-scale.ranges.get(index).getStartWidth();
							double headWidth=drawneedlepointRange.right-scale.ranges.get(index).getEndWidth();
							path1.moveTo(drawneedlepointRange.right, drawneedlepointRange.top);
							path1.lineTo((float) (baseWidth), drawneedlepointRange.top);
							path1.lineTo((float) (headWidth),(drawneedlepointRange.bottom));
							path1.lineTo(drawneedlepointRange.right, (drawneedlepointRange.bottom));
							canvas.drawPath(path1, paintvertical);
							} 
		
						}
		
			}
		}
	}

	/**
	 * Has an empty body, so calling it draws nothing; labels for both orientations are drawn
	 * inside onDraw.
	 */
	@SuppressWarnings("unused")
	private void onDrawLabels(Canvas canvas, Paint labelFormat, double offsetvalue,
			LinearScale scale) {

	}

}
