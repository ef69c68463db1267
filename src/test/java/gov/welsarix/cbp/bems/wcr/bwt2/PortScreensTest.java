/*
 * Exercises the port list, detail tabs, favorites, more-info and plan-ahead screens under
 * Robolectric, finding views by id and driving them with clicks, list taps and synthetic touch
 * events. Lists are opened by border name and rely on the port feed cached under the bwtjson
 * preference. Detail checks open a named lane tab of a given port. Favorites are read and written
 * through Utility's stored list. Several screens load asynchronously, so the checks poll with
 * waitFor before asserting, and time-dependent checks work out the expected weekday and hour from
 * a fixed time zone at run time.
 */
package gov.welsarix.cbp.bems.wcr.bwt2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;


import com.evdevex.charts.ChartSeries;
import com.evdevex.charts.SfChart;

import gov.welsarix.cbp.bems.wcr.bwt2.models.Port;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.TextStyle;
import java.util.Arrays;
import java.util.Locale;

/** The border port lists, a port's detail tabs, favorites, more info and plan ahead. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PortScreensTest extends AppTestBase {

    static String text(View root, int id) {
        // Reads the text of the view with the given id under any root; the cast fails if that view
        // is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void borderListSearchesAndOpensDetail() {
        PortActivity screen = openList("canada");
        ListView list = screen.listView;
        assertEquals(3, list.getAdapter().getCount());
        // Opening the list must also cache the whole feed, including 992201, a port of the mexico
        // list.
        assertTrue(prefs().getString("bwtjson", "").contains("992201"));

        ((EditText) screen.findViewById(R.id.search)).setText("sorrel");
        // Search matches the name regardless of case: 'sorrel' finds 'Port Sorrel' and leaves one
        // of the three rows.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Port Sorrel", text(row, R.id.portName));
        tap(list, 0);

        Intent detail = lastStarted();
        assertEquals(PortDetailTabActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the port number as the EXTRA_MESSAGE extra.
        assertEquals("990103", detail.getStringExtra("EXTRA_MESSAGE"));
    }

    @Test
    public void recycledRowClearsLaneWithoutDelay() {
        ListView list = openList("canada").listView;
        View row = list.getAdapter().getView(0, null, list);
        assertFalse(text(row, R.id.stdDelay).isEmpty());

        // The next port's standard delay is emptied in memory, so binding it into row 0's view
        // checks that the adapter clears fields a recycled view still shows.
        Port next = (Port) list.getAdapter().getItem(1);
        next.getPassengerVehicleLanes().getStandardLanes().setDelayMinutes("");
        // getView must reuse the convertView it is given rather than inflate a new row.
        assertEquals(row, list.getAdapter().getView(1, row, list));
        assertEquals("", text(row, R.id.stdDelay));
        assertEquals(View.GONE, row.findViewById(R.id.stdLnsVal).getVisibility());
    }

    @Test
    public void detailShowsLaneTabsWaitGaugeTrendAndDialogs() {
        PortDetailTabActivity.DummyFragment standard = openDetail("mexico", "992201", "Standard");
        PortDetailTabActivity detail = (PortDetailTabActivity) standard.getActivity();
        View view = standard.getView();

        // Port 992201 has three passenger lane types, so three tabs appear in standard, ready,
        // sentri order.
        assertEquals(Arrays.asList(app.getString(R.string.standard_lane_header), app.getString(R.string.ready_lane_header),
                app.getString(R.string.sentri_lane_header)), Arrays.asList(detail.adapter.getPageTitle(0),
                detail.adapter.getPageTitle(1), detail.adapter.getPageTitle(2)));
        assertEquals("Arroyo Seco", detail.getSupportActionBar().getTitle());
        assertEquals("45min", text(view, R.id.curWaitValue));
        // The time line ends with the open-lane count, 8 for this port.
        assertTrue(text(view, R.id.curTime).endsWith(", 8 " + app.getString(R.string.portsdetails_lanes_open)));
        // The gauge pointer must sit at the same 45 minutes shown as the current wait.
        assertEquals(45, standard.symbolPointer.getValue(), 0.0);
        assertTrue(text(view, R.id.segmentText).endsWith(" - Avenida Sur"));

        // The trend is checked against the current time in America/Los_Angeles: the title starts
        // with that weekday and the selected hourly point equals that hour, so index 14 at 2 pm
        // there.
        ZonedDateTime now = ZonedDateTime.now(ZoneId.of("America/Los_Angeles"));
        assertTrue(text(view, R.id.trendTitle).startsWith(now.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.US)));
        ChartSeries series = (ChartSeries) standard.chart.getSeries().get(0);
        assertEquals(now.getHour(), series.getSelectedDataPointIndex());

        // Tapping the collection-mode area opens a dialog explaining the measuring method,
        // Bluetooth for this port.
        view.findViewById(R.id.autoModeContainer).performClick();
        assertTrue(dialogMessage().startsWith(app.getString(R.string.portsdetails_collection_method_Bluetooth)));
        view.findViewById(R.id.icon).performClick();
        assertEquals(app.getString(R.string.portsdetails_trend_calc_desc), dialogMessage());
    }

    @Test
    public void trendChartKeepsOneSeriesAfterReturn() {
        PortDetailTabActivity.DummyFragment standard = openDetail("canada", "990101", "Standard");
        Object first = standard.chart.getSeries().get(0);
        // A full pause-to-resume cycle makes the fragment redraw its trend; the wait ends once a
        // new series object replaces the first, and then exactly one series may remain.
        opened.pause().stop().restart().start().resume();
        waitFor(() -> standard.chart.getSeries().get(standard.chart.getSeries().size() - 1) != first);
        assertEquals(1, standard.chart.getSeries().size());
    }

    static String dialogMessage() {
        // Reads the message of the latest dialog through Android's standard message view id.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void favoriteStarAddsAndRemoves() {
        View view = openDetail("canada", "990101", "Standard").getView();
        View fav = view.findViewById(R.id.fav);

        // The first tap stores the port, switches the label to remove and shows a toast; the
        // second tap empties the list and restores the empty star.
        fav.performClick();
        assertEquals(Arrays.asList("990101"), Utility.getFavorites(app));
        assertEquals(app.getString(R.string.portsdetails_fav_remove), text(view, R.id.favText));
        assertEquals(app.getString(R.string.portsdetails_fav_add_message), ShadowToast.getTextOfLatestToast());

        fav.performClick();
        assertTrue(Utility.getFavorites(app).isEmpty());
        assertEquals(app.getString(R.string.fa_star_o), text(view, R.id.favicon));
    }

    @Test
    public void favoriteAddedElsewhereHidesNoFavoritesMessage() {
        signedIn("pov");
        ActivityController<FavoritesActivity> controller = Robolectric.buildActivity(FavoritesActivity.class).setup();
        FavoritesActivity screen = controller.get();
        // With no favorites stored, the empty-state message appears once loading finishes.
        waitFor(() -> screen.noFavs.getVisibility() == View.VISIBLE);

        // The favorite is added outside the screen, so only the pause and resume cycle can make
        // the list reload and hide the empty message.
        Utility.addFavorite(app, "990101");
        controller.pause().resume();
        waitFor(() -> screen.listView.getAdapter() != null && screen.listView.getAdapter().getCount() == 1);
        assertEquals(View.GONE, screen.noFavs.getVisibility());
    }

    @Test
    public void favoritesListDeletesBySwipeAndOpensDetail() {
        Utility.addFavorite(app, "992201");
        Utility.addFavorite(app, "990101");
        signedIn("pov");
        FavoritesActivity screen = Robolectric.buildActivity(FavoritesActivity.class).setup().get();
        ListView list = screen.listView;
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Rows need a layout pass before getChildAt can return them.
        layout(list);
        ViewGroup row = (ViewGroup) list.getChildAt(0);
        // Cedar Falls (990101) comes first although 992201 was added first, so rows do not follow
        // the order favorites were added.
        assertEquals("Cedar Falls", text(row, R.id.portName));

        // The left swipe reveals the row's second child, whose first view is the delete action.
        swipeLeft(list, row);
        ((ViewGroup) row.getChildAt(1)).getChildAt(0).performClick();

        // Only 990101 is removed; the remaining 992201 row then opens its own detail.
        assertEquals(Arrays.asList("992201"), Utility.getFavorites(app));
        assertEquals(1, list.getAdapter().getCount());
        tap(list, 0);
        assertEquals("992201", lastStarted().getStringExtra("EXTRA_MESSAGE"));
    }

    static void swipeLeft(ListView list, View row) {
        // One timestamp serves as down time and event time for every event, and each event sits at
        // the row's vertical center.
        long t = SystemClock.uptimeMillis();
        float y = row.getTop() + row.getHeight() / 2f;
        // Each pair is an action and an x position: press at 300, move through 200 to 100 and
        // release at 100, a 200-pixel drag to the left.
        for (float[] e : new float[][] {{MotionEvent.ACTION_DOWN, 300}, {MotionEvent.ACTION_MOVE, 200},
                {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_UP, 100}}) {
            // Events go through the ListView so its touch handling sees the whole gesture;
            // metaState is 0.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, (int) e[0], e[1], y, 0));
        }
    }

    @Test
    public void moreInfoShowsSectionsAndOpensLinks() {
        openDetail("canada", "990101", "Standard").getView().findViewById(R.id.more).performClick();
        MoreActivity more = open(lastStarted());
        LinearLayout sections = more.findViewById(R.id.mainlayout);
        // Sections are added asynchronously; this port has exactly two.
        waitFor(() -> sections.getChildCount() == 2);
        View root = more.getWindow().getDecorView();
        assertEquals("Cedar Falls", text(root, R.id.port));
        // withText looks a view up by its text, so the phone line must appear exactly as written.
        assertNotNull(withText(root, "Port office: 555-0101"));

        withText(root, "Documents you need at the border").performClick();
        WebViewActivity web = open(lastStarted());
        // The link opens in the app's WebViewActivity, and the loaded URL is read from the shadow
        // WebView.
        assertEquals("https://example.org/travel/documents",
                shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void planAheadShowsChosenPortsHourlyTrend() {
        // Plan ahead is checked as a 'cov' traveler, whose list has four entries.
        signedIn("cov");
        PlanAheadActivity plan = Robolectric.buildActivity(PlanAheadActivity.class).setup().get();
        waitFor(() -> plan.listView.getAdapter() != null);
        assertEquals(4, plan.listView.getAdapter().getCount());
        tap(plan.listView, 0);
        waitFor(() -> plan.chartLayout.getChildCount() == 1);

        // The expected weekday is taken in America/Winnipeg and must follow the port name after a
        // line break in the title.
        String weekday = ZonedDateTime.now(ZoneId.of("America/Winnipeg")).getDayOfWeek()
                .getDisplayName(TextStyle.FULL, Locale.US);
        assertEquals("Cedar Falls - Maple Bridge\n" + weekday, plan.trendTitle.getText().toString());
        ChartSeries series = (ChartSeries) ((SfChart) plan.chartLayout.getChildAt(0)).getSeries().get(0);
        // The data source is only walked as an Iterable, so points are counted one by one; 24
        // means one per hour of the day.
        int points = 0;
        for (Object point : series.getDataSource()) {
            points++;
        }
        assertEquals(24, points);
        // The title must not carry the no-trend notice.
        assertFalse(plan.trendTitle.getText().toString().contains(app.getString(R.string.portsdetails_no_trend)));
    }
}
