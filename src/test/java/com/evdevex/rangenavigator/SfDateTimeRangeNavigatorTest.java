/*
 * Robolectric tests that lay out a date-time range navigator at 1000 x 200, paint it into bitmaps
 * and drive its thumbs with synthetic touch events. layoutAndDraw sets the minimum to 1 January
 * 2020 and a maximum, by default 1 January 2021, and registers a listener that appends each
 * reported start and end to ranges. It then measures, lays out and draws, while draw() only paints
 * again. Tests read the navigator's label renderers, thumb renderer and content rectangle
 * directly, and add the thumb renderer's left to content offsets to get view coordinates for
 * probes and touches.
 */
package com.evdevex.rangenavigator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.evdevex.rangenavigator.enums.TooltipDisplayMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * A 1000 x 200 navigator over the year 2020, the whole year selected.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application.class)
public class SfDateTimeRangeNavigatorTest {
    /**
     * Used as a two-hour tolerance for dates that come from touch positions rather than from set
     * values.
     */
    static final long HOUR = 3600000L;
    /**
     * Opaque tooltip colour, compared exactly against a probed pixel.
     */
    static final int TOOLTIP = 0xFF007AFF;

    SfDateTimeRangeNavigator navigator = new SfDateTimeRangeNavigator(RuntimeEnvironment.getApplication());
    List<Date[]> ranges = new ArrayList<>();

    /**
     * clear() resets every field, including the time of day, so the result is local midnight;
     * month is the zero-based Calendar constant.
     */
    static Date date(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day);
        return calendar.getTime();
    }

    Bitmap layoutAndDraw() {
        return layoutAndDraw(date(2021, Calendar.JANUARY, 1));
    }

    /**
     * The listener is set again on every call, and each report adds one entry to the shared ranges
     * list, which the tests index by order of arrival.
     */
    Bitmap layoutAndDraw(Date maximum) {
        navigator.setMinimum(date(2020, Calendar.JANUARY, 1));
        navigator.setMaximum(maximum);
        navigator.setOnRangeChangedListener((start, end) -> ranges.add(new Date[]{start, end}));
        navigator.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        navigator.layout(0, 0, 1000, 200);
        return draw();
    }

    Bitmap draw() {
        Bitmap bitmap = Bitmap.createBitmap(1000, 200, Bitmap.Config.ARGB_8888);
        navigator.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * x is an offset from the thumb renderer's left, and y is the vertical centre of the content
     * area; down time, event time and meta state are all 0.
     */
    void touch(int action, double x) {
        navigator.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, (float) (navigator.mThumbRenderer.getLeft() + x), navigator.mContentClipRect.centerY(), 0));
    }

    /**
     * Casts each label's content to String, so it expects text labels.
     */
    static List<String> texts(LabelsRenderer renderer) {
        List<String> texts = new ArrayList<>();
        for (RangeNavigatorLabel label : renderer.mLabels) {
            texts.add((String) label.getLabelContent());
        }
        return texts;
    }

    /** Pixel just inside the left tooltip, which sits right of the left thumb line at the minimum. */
    int leftTooltipPixel(Bitmap bitmap) {
        // 2 px right of the left thumb's centre line and 2 px below the content top.
        return bitmap.getPixel(navigator.mThumbRenderer.getLeft() + (int) navigator.mThumbRenderer.mLeftThumb.centerX() + 2, (int) navigator.mContentClipRect.top + 2);
    }

    @Test
    public void yearShowsMonthLabelsUnderTheYearWithGridLinesAtMonthStarts() {
        Bitmap bitmap = layoutAndDraw();

        assertEquals(Arrays.asList("Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"), texts(navigator.mMinorLabelsRenderer));
        assertEquals(Arrays.asList("2020"), texts(navigator.mMajorLabelsRenderer));
        // 1 July is day 182 of the 366-day year; its grid line crosses the content.
        double july = 182 / 366f * navigator.mMinorLabelsRenderer.mAvailableWidth;
        assertEquals(july, navigator.mMinorLabelsRenderer.mLabels.get(6).getGridLinePosition(), 0.01);
        // OR-ing with 0xFF000000 forces full alpha, so only the grid line's RGB is compared.
        assertEquals(Color.rgb(184, 184, 184), bitmap.getPixel(navigator.mThumbRenderer.getLeft() + (int) july, (int) navigator.mContentClipRect.centerY()) | 0xFF000000);
        // The July label box sits in the minor row at the bottom, centered in its month.
        RangeNavigatorLabel label = navigator.mMinorLabelsRenderer.mLabels.get(6);
        // The label box's left edge is the label centre, less half the measured width of "Jul",
        // less the left margin; the probe is 2 px inside it, near the bottom of the 200 px view.
        float boxLeft = (float) label.getLabelPosition() - navigator.getMinorScaleStyle().getSelectedLabelTextPaint().measureText("Jul") / 2 - navigator.getMinorScaleStyle().getSelectedLabelMarginLeft();
        assertEquals(0xFFEFEFF4, bitmap.getPixel(navigator.mThumbRenderer.getLeft() + (int) boxLeft + 2, 198));
    }

    @Test
    public void aCenturyTooNarrowForYearlyLabelsStepsTheYears() {
        layoutAndDraw(date(2120, Calendar.JANUARY, 1));

        List<String> years = texts(navigator.mMinorLabelsRenderer);
        // Over the century the minor labels step by three years from 2019, and no major labels
        // remain.
        assertEquals(Arrays.asList("2019", "2022", "2025"), years.subList(0, 3));
        assertEquals(0, navigator.mMajorLabelsRenderer.mLabels.size());
    }

    @Test
    public void draggingTheLeftThumbToTheMiddleSelectsFromJulySecond() {
        layoutAndDraw();

        // Half of the content width is 183 of the 366 days after 1 January: 31 + 29 + 31 + 30 + 31
        // + 30 = 182 ends June, so 183 lands on 2 July.
        double available = navigator.mMinorLabelsRenderer.mAvailableWidth;
        touch(MotionEvent.ACTION_DOWN, 0);
        touch(MotionEvent.ACTION_MOVE, available / 2);
        touch(MotionEvent.ACTION_UP, available / 2);
        draw();

        // Only the latest report is checked; earlier entries come from layout and the drag itself.
        Date[] last = ranges.get(ranges.size() - 1);
        assertEquals(date(2020, Calendar.JULY, 2).getTime(), last[0].getTime(), 2 * HOUR);
        assertEquals(date(2021, Calendar.JANUARY, 1).getTime(), last[1].getTime(), 2 * HOUR);
    }

    @Test
    public void deferredUpdateHoldsTheListenerUntilTheThumbIsReleased() {
        navigator.setDeferredUpdateEnabled(true);
        layoutAndDraw();
        double available = navigator.mMinorLabelsRenderer.mAvailableWidth;

        // Starts on the right thumb, at the end of the content.
        touch(MotionEvent.ACTION_DOWN, available);
        touch(MotionEvent.ACTION_MOVE, available / 2);
        draw();
        // Only the report from the first layout is present; the move has not reported anything
        // yet.
        assertEquals(1, ranges.size());

        touch(MotionEvent.ACTION_UP, available / 2);
        draw();
        assertEquals(2, ranges.size());
        // The released right thumb is now at mid-year, 2 July by the same 183-day count.
        assertEquals(date(2020, Calendar.JULY, 2).getTime(), ranges.get(1)[1].getTime(), 2 * HOUR);
    }

    @Test
    public void aSetRangeReadsBackUnchangedAndOneAfterTheMaximumStaysOnTheScale() {
        // Drawn twice on a century scale; unrounded, both ends would come back 1 ms short.
        navigator.setViewRangeStart(date(2091, Calendar.JUNE, 1));
        navigator.setViewRangeEnd(date(2092, Calendar.JUNE, 5));
        layoutAndDraw(date(2120, Calendar.JANUARY, 1));
        // The second draw is the one whose reads must not drift by the 1 ms.
        draw();

        assertEquals(date(2091, Calendar.JUNE, 1), ranges.get(1)[0]);
        assertEquals(date(2092, Calendar.JUNE, 5), ranges.get(1)[1]);

        navigator.setViewRangeStart(date(2020, Calendar.AUGUST, 1));
        navigator.setViewRangeEnd(date(2020, Calendar.SEPTEMBER, 1));
        // The new maximum, 1 July 2020, falls before the requested August to September range.
        layoutAndDraw(date(2020, Calendar.JULY, 1));

        // Both ends are pulled back to the maximum, the left thumb with them.
        assertEquals(date(2020, Calendar.JULY, 1), ranges.get(2)[0]);
        assertEquals(date(2020, Calendar.JULY, 1), ranges.get(2)[1]);
        // The left thumb sits at the full content width, the end of the scale.
        assertEquals(navigator.mMinorLabelsRenderer.mAvailableWidth, navigator.mThumbRenderer.mLeftThumbPosition, 0.01);
    }

    @Test
    public void tooltipsShowAlwaysOrOnlyWhileDraggingOnDemand() {
        navigator.setTooltipDisplayMode(TooltipDisplayMode.ALWAYS);
        assertEquals(TOOLTIP, leftTooltipPixel(layoutAndDraw()));

        // A fresh navigator, so the ON_DEMAND check starts without the earlier mode; ranges still
        // keeps the earlier reports.
        navigator = new SfDateTimeRangeNavigator(RuntimeEnvironment.getApplication());
        navigator.setTooltipDisplayMode(TooltipDisplayMode.ON_DEMAND);
        // No tooltip shows until a thumb is dragged.
        assertNotEquals(TOOLTIP, leftTooltipPixel(layoutAndDraw()));
        touch(MotionEvent.ACTION_DOWN, navigator.mMinorLabelsRenderer.mAvailableWidth);
        touch(MotionEvent.ACTION_MOVE, navigator.mMinorLabelsRenderer.mAvailableWidth / 2);
        assertEquals(TOOLTIP, leftTooltipPixel(draw()));

        // After 500 ms of looper time with no further touches, the tooltip is no longer drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNotEquals(TOOLTIP, leftTooltipPixel(draw()));
    }
}
