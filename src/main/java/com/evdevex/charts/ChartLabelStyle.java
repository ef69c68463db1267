package com.evdevex.charts;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import java.util.StringTokenizer;

/**
 * The ChartLabelStyle class allows you to customize the (border and fill) style
 * of labels used to label data points in the chart.
 */
public class ChartLabelStyle extends ChartStyle
{
	/**
	 * These flags record that a value was set explicitly. canDraw reads only the background and
	 * stroke flags.
	 */
	boolean isBackgroundColorUpdated, isStrokeColorUpdated, isTextColorUpdated, isLabelFormatUpdated;
	Paint textPaint, backgroundPaint, strokePaint;
	float marginLeft, marginTop, marginBottom, marginRight;
	String labelFormat;
	/**
	 * Unscaled size; the text paint holds mTextSize * SfChart.DENSITY.
	 */
	float mTextSize;
	Size labelSize;

	/**
	 * Gets the typeface of the label text.
	 */
	public Typeface getTypeface()
	{
		return textPaint.getTypeface();
	}

	/**
	 * Sets the typeface of the label text.
	 */
	public void setTypeface(Typeface type)
	{
		if (textPaint.getTypeface() == type)
			return;
		textPaint.setTypeface(type);
		onValueChanged("ChartLabelStyle.typeface", false);
	}

	/**
	 * Sets the left margin between the edge of the label text bounds and the
	 * label content when being measured.
	 */
	public void setMarginLeft(float margin)
	{
		if (marginLeft == margin)
			return;
		marginLeft = margin;
		onValueChanged("ChartLabelStyle.marginLeft", true);
	}

	/**
	 * Sets the top margin between the edge of the label text bounds and the
	 * label content when being measured.
	 */
	public void setMarginTop(float margin)
	{
		if (marginTop == margin)
			return;
		marginTop = margin;
		onValueChanged("ChartLabelStyle.marginTop", true);
	}

	/**
	 * Specifies the bottom margin between the edge of the label text bounds and
	 * the label content when being measured.
	 */
	public void setMarginBottom(float margin)
	{
		if (marginBottom == margin)
			return;
		marginBottom = margin;
		onValueChanged("ChartLabelStyle.marginBottom", true);
	}

	/**
	 * Specifies the right margin between the edge of the label text bounds and
	 * the label content when being measured.
	 */
	public void setMarginRight(float margin)
	{
		if (marginRight == margin)
			return;
		marginRight = margin;
		onValueChanged("ChartLabelStyle.marginRight", true);
	}

	/**
	 * Sets the size of the label text.
	 */
	public void setTextSize(float textSize)
	{
		if (mTextSize == textSize)
			return;
		mTextSize = textSize;
		textPaint.setTextSize(mTextSize * SfChart.DENSITY);
		onValueChanged("ChartLabelStyle.textSize", true);
	}

	/**
	 * Gets and sets the color of the label text.
	 */
	public int getTextColor()
	{
		return textPaint.getColor();
	}

	/**
	 * Gets and sets the color of the label text.
	 */
	public void setTextColor(int color)
	{
		// The flag is set before the equality check, so setting the current colour still counts as
		// an update.
		isTextColorUpdated = true;
		if (textPaint.getColor() == color)
			return;
		textPaint.setColor(color);
		onValueChanged("ChartLabelStyle.textColor", false);
	}

	/**
	 * Gets and sets the fill color of the label.
	 */
	public int getBackgroundColor()
	{
		return backgroundPaint.getColor();
	}

	/**
	 * Gets and sets the fill color of the label.
	 */
	public void setBackgroundColor(int color)
	{
		isBackgroundColorUpdated = true;
		if (backgroundPaint.getColor() == color)
			return;
		backgroundPaint.setColor(color);
		onValueChanged("ChartLabelStyle.fill", false);
	}

	/**
	 * Gets and sets the stroke color of the label.
	 */
	public int getStrokeColor()
	{
		return strokePaint.getColor();
	}

	/**
	 * Gets and sets the stroke color of the label.
	 */
	public void setStrokeColor(int color)
	{
		if (strokePaint.getColor() == color)
			return;
		// Unlike the background flag, this flag is set only when the colour actually changes.
		// Setting the transparent default leaves it false.
		isStrokeColorUpdated = true;
		strokePaint.setColor(color);
		onValueChanged("ChartLabelStyle.strokeColor", false);
	}

	/**
	 * Gets and sets the stroke width of the label.
	 */
	public float getStrokeWidth()
	{
		return strokePaint.getStrokeWidth();
	}

	/**
	 * Gets and sets the stroke width of the label.
	 */
	public void setStrokeWidth(float value)
	{
		if (strokePaint.getStrokeWidth() == value)
			return;
		strokePaint.setStrokeWidth(value);
		onValueChanged("ChartLabelStyle.strokeWidth", true);
	}

	/**
	 * Gets and sets the label format.
	 */
	public void setLabelFormat(String format)
	{
		// The flag is set even when the same format is passed again.
		isLabelFormatUpdated = true;
		if (this.labelFormat == format)
			return;
		this.labelFormat = format;
		onValueChanged("ChartLabelStyle.labelFormat", true);
	}

	Paint getTextPaint()
	{
		// The scaled size is reapplied on every call, so the paint matches mTextSize * DENSITY at
		// call time.
		this.textPaint.setTextSize(this.mTextSize * SfChart.DENSITY);
		return textPaint;
	}

	Boolean canDraw()
	{
		// A background or border is drawn only after one of those colours was set explicitly.
		return isBackgroundColorUpdated || isStrokeColorUpdated;
	}

	void drawBackground(Canvas canvas, float x, float y)
	{
		// This relies on labelSize from the last measureLabel call, so that call must come first.
		// The box spans exactly labelSize.mWidth, but it sits off-centre when the margins differ.
		// For example, mWidth 40 with left 4 and right 6 gives width 30 and a span from x - 19 to
		// x + 21.
		float width = labelSize.mWidth - marginLeft - marginRight;
		float height = labelSize.mHeight - marginTop - marginBottom;
		float rectX1 = x - (width / 2 + marginLeft);
		float rectY1 = y - (height / 2 + marginTop);
		float rectX2 = x + width / 2 + marginRight;
		float rectY2 = y + height / 2 + marginBottom;

		canvas.drawRect(rectX1, rectY1, rectX2, rectY2, getBackgroundPaint());
		// Android draws a zero-width stroke as a hairline, so the border is skipped unless the
		// width is positive.
		if (getStrokePaint().getStrokeWidth() > 0)
			canvas.drawRect(rectX1, rectY1, rectX2, rectY2, getStrokePaint());
	}

	/**
	 * This is a shared scratch rectangle that every measure or draw call overwrites.
	 */
	Rect rect = new Rect();

	Size measureLabel(String text)
	{
		// The margins are scaled by density before measuring, and the result is cached for
		// drawBackground.
		labelSize = measureLabel(text, rect, textPaint, marginLeft * SfChart.DENSITY, marginTop * SfChart.DENSITY, marginRight * SfChart.DENSITY, marginBottom * SfChart.DENSITY);
		return labelSize;
	}

	static Size measureLabel(String text, Rect rect, Paint textPaint, float marginLeft, float marginTop, float marginRight, float marginBottom)
	{
		// Any newline switches to the multi-line path. A single line is measured by its tight
		// glyph bounds, not by the font line height.
		if (text.contains("\n"))
			return measureMultiLineLabel(text, rect, textPaint, marginLeft, marginTop, marginRight, marginBottom);
		textPaint.getTextBounds(text, 0, text.length(), rect);
		return new Size(rect.width() + marginLeft + marginRight, rect.height() + marginTop + marginBottom);
	}

	void drawLabel(Canvas canvas, String text, float x, float y)
	{
		drawLabel(canvas, text, x, y, rect, textPaint, marginLeft, marginTop, marginRight, marginBottom);
	}

	static void drawLabel(Canvas canvas, String text, float x, float y, Rect rect, Paint textPaint, float marginLeft, float marginTop, float marginRight, float marginBottom)
	{
		textPaint.getTextBounds(text, 0, text.length(), rect);
		if (text.contains("\n"))
			drawMultiLineLabel(canvas, text, x, y, rect, textPaint, marginLeft, marginTop, marginRight, marginBottom);
		else
			canvas.drawText(text, x - rect.exactCenterX(), y - rect.exactCenterY(), textPaint);
	}

	static void drawMultiLineLabel(Canvas canvas, String text, float x, float y, Rect rect, Paint textPaint, float marginLeft, float marginTop, float marginRight, float marginBottom) {
		Size labelSize = measureMultiLineLabel(text, rect, textPaint, marginLeft, marginTop, marginRight, marginBottom);
		// Start from the top of the vertically centered text block
		y -= labelSize.mHeight/2;
		// This skips the top margin so that the first line starts inside the block.
		y += marginTop;
		// StringTokenizer drops empty tokens, so blank lines produce neither drawing nor height.
		StringTokenizer lines = new StringTokenizer(text, "\n");
		while (lines.hasMoreElements()) {
			String line = lines.nextToken();
			textPaint.getTextBounds(line, 0, line.length(), rect);
			// The baseline is placed one line height below the running top. The step of height
			// plus descent matches measureMultiLineLabel, which keeps the block centred.
			canvas.drawText(line, x - rect.exactCenterX(), y + rect.height(), textPaint);
			y += rect.height() + textPaint.descent();
		}
	}

	Size measureMultiLineLabel(String text)
	{
		// This overload passes the margins unscaled, unlike measureLabel.
		return measureMultiLineLabel(text, rect, getTextPaint(), marginLeft, marginTop, marginRight, marginBottom);
	}

	static Size measureMultiLineLabel(String text, Rect rect, Paint textPaint, float marginLeft, float marginTop, float marginRight, float marginBottom){
		StringTokenizer lines = new StringTokenizer(text, "\n");
		float measuredWidth = 0;
		float measuredHeight = 0;
		while (lines.hasMoreElements()) {
			String line = lines.nextToken();
			textPaint.getTextBounds(line, 0, line.length(), rect);
			// The width is the widest line plus the horizontal margins.
			if (measuredWidth < rect.width() + marginLeft + marginRight)
				measuredWidth = rect.width() + marginLeft + marginRight;
			measuredHeight += rect.height() + textPaint.descent();
		}
		return new Size(measuredWidth, measuredHeight + marginTop + marginBottom);
	}

	/**
	 * Initializes a new instance of the ChartLabelStyle class.
	 */
	public ChartLabelStyle()
	{
		textPaint = new Paint();
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setAntiAlias(true);

		// Both decoration paints start transparent, and the stroke starts at width 0, so nothing
		// extra is visible until they are configured.
		backgroundPaint = new Paint();
		backgroundPaint.setStyle(Paint.Style.FILL);
		backgroundPaint.setAntiAlias(true);
		backgroundPaint.setColor(Color.TRANSPARENT);

		strokePaint = new Paint();
		strokePaint.setAntiAlias(true);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setColor(Color.TRANSPARENT);
	}

	Paint getBackgroundPaint()
	{
		return backgroundPaint;
	}

	/**
	 * Gets the label format.
	 */
	public String getLabelFormat()
	{
		return labelFormat;
	}

	/**
	 * Get the bottom margin between the edge of the label text bounds and the
	 * label content when being measured.
	 */
	public float getMarginBottom()
	{
		return marginBottom;
	}

	/**
	 * Gets the left margin between the edge of the label text bounds and the
	 * label content when being measured.
	 */
	public float getMarginLeft()
	{
		return marginLeft;
	}

	/**
	 * Gets the right margin between the edge of the label text bounds and the
	 * label content when being measured.
	 */
	public float getMarginRight()
	{
		return marginRight;
	}

	/**
	 * Gets the top margin between the edge of the label text bounds and the
	 * label content when being measured.
	 */
	public float getMarginTop()
	{
		return marginTop;
	}

	Paint getStrokePaint()
	{
		return strokePaint;
	}

	/**
	 * Gets the size of the label text.
	 */
	public float getTextSize()
	{
		return mTextSize;
	}
}
