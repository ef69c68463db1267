/*
 * Checks how the port detail and favorites screens react to refreshed, failed and missing data.
 * Feed edits rewrite the cached bwtjson preference before a port is opened. Network failure is
 * produced by pointing the JVM's HTTPS proxy at a local port, and an @After hook clears those
 * properties. A background refresh is run by taking the service intent the screen started and
 * calling the service's handler directly, and dialogs are inspected through ShadowDialog.
 */
package gov.welsarix.cbp.bems.wcr.bwt2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evdevex.charts.ChartSeries;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;


import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Background refresh of the detail screen, the offline and no-data dialogs, and the 12 o'clock hour. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class RefreshAndFaultsTest extends AppTestBase {

    @After
    public void serverReachable() {
        // System properties are JVM-wide, so without clearing the proxy every later test in the
        // same JVM would have its requests fail too.
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
    }

    @Test
    public void backgroundRefreshRedrawsShownTabAndFailedFeedChangesNothing() {
        ListView list = openList("canada").listView;
        JsonArray ports = JsonParser.parseString(prefs().getString("bwtjson", null)).getAsJsonArray();
        // The first port's standard delay is set to 95 in the cache; the screen showing 95min
        // proves it read the cache, and the later 15min proves the refresh replaced it.
        ports.get(0).getAsJsonObject().getAsJsonObject("passenger_vehicle_lanes")
                .getAsJsonObject("standard_lanes").addProperty("delay_minutes", "95");
        // commit writes synchronously, unlike apply, so the list tap below already sees the edited
        // feed.
        prefs().edit().putString("bwtjson", ports.toString()).commit();
        tap(list, 0);
        PortDetailTabActivity detail = open(lastStarted());
        waitFor(() -> tab(detail, "Standard") != null);
        TextView wait = tab(detail, "Standard").curWaitValue;
        assertEquals("95min", wait.getText().toString());

        // Resuming queues BwtDataService; Robolectric only records the start, so the service is
        // built and onHandleIntent called here.
        opened.pause().resume();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(BwtDataService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(BwtDataService.class, service).create().get().onHandleIntent(service);
        waitFor(() -> wait.getText().toString().equals("15min"));

        String feed = prefs().getString("bwtjson", null);
        // An empty RESPONSE_MESSAGE is delivered to the screen's receiver; neither the cached feed
        // nor the shown wait may change.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent(PortDetailTabActivity.BwtDataReceiver.PROCESS_RESPONSE)
                .addCategory(Intent.CATEGORY_DEFAULT).putExtra(BwtDataService.RESPONSE_MESSAGE, ""));
        // LocalBroadcastManager delivers on the main looper, so it is idled before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(feed, prefs().getString("bwtjson", null));
        assertEquals("15min", wait.getText().toString());
        // Recreating the screen after the refresh and the empty broadcast must complete without
        // throwing.
        opened.recreate();
    }

    @Test
    public void detailScreenRefreshShowsNoDataDialog() {
        PortDetailTabActivity.DummyFragment standard = openDetail("canada", "990101", "Standard");
        serverDown();
        // The refresh task is run directly rather than on its schedule, so it runs at once while
        // requests fail.
        standard.task.run();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // The expected text is the dialog's title and message joined by '|'.
        assertEquals(app.getString(R.string.fbd_dialog3_title) + "|" + app.getString(R.string.fbd_dialog3_message), dialogTexts());
    }

    @Test
    public void failedRefreshOfTwoTabsShowsOneDialog() {
        PortDetailTabActivity.DummyFragment standard = openDetail("canada", "990101", "Standard");
        PortDetailTabActivity.DummyFragment ready = tab((PortDetailTabActivity) standard.getActivity(), "Ready");
        serverDown();
        standard.task.run();
        ready.task.run();
        // Both tabs refresh together; once every progress dialog has closed, exactly one error
        // dialog may be showing.
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog && d.isShowing()).count());
    }

    /** Sends the app's requests to a closed port, as when the network is down. */
    static void serverDown() {
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", "9");
    }

    AlertDialog fetchFavoritesWithoutServer() {
        serverDown();
        signedIn("pov");
        // Favorites loads from the network when it starts, so with requests failing it ends in an
        // error dialog.
        Robolectric.buildActivity(FavoritesActivity.class).setup();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void noDataDialogLeadsHome() {
        AlertDialog dialog = fetchFavoritesWithoutServer();
        assertEquals(app.getString(R.string.fbd_dialog3_title) + "|" + app.getString(R.string.fbd_dialog3_message), dialogTexts());
        // The positive button sends the user back to HomeActivity.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(HomeActivity.class.getName(), lastStarted().getComponent().getClassName());
    }

    @Test
    public void airplaneModeDialogOpensSystemSettings() {
        // No active network together with airplane mode on selects the airplane-mode dialog, whose
        // neutral button opens the system settings.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        AlertDialog dialog = fetchFavoritesWithoutServer();
        assertEquals(app.getString(R.string.fbd_dialog1_title) + "|" + app.getString(R.string.fbd_dialog1_message), dialogTexts());
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        assertEquals(Settings.ACTION_SETTINGS, lastStarted().getAction());
    }

    @Test
    public void twelveOClockUpdatesSelectMidnightAndNoonColumns() {
        ListView list = openList("canada").listView;
        JsonArray ports = JsonParser.parseString(prefs().getString("bwtjson", null)).getAsJsonArray();
        JsonObject lanes = ports.get(0).getAsJsonObject().getAsJsonObject("passenger_vehicle_lanes");
        // Twelve o'clock is the edge case of 12-hour time: 12:15 am is hour 0 and 12:45 pm is hour
        // 12, so Standard must select column 0 and Ready column 12.
        lanes.getAsJsonObject("standard_lanes").addProperty("update_time", "At 12:15 am CST");
        lanes.getAsJsonObject("ready_lanes").addProperty("update_time", "At 12:45 pm CST");
        prefs().edit().putString("bwtjson", ports.toString()).commit();

        tap(list, 0);
        PortDetailTabActivity detail = open(lastStarted());
        // Both tabs draw their charts asynchronously, so a series is awaited in each before either
        // is read.
        waitFor(() -> tab(detail, "Ready") != null && tab(detail, "Ready").chart.getSeries().size() > 0
                && tab(detail, "Standard").chart.getSeries().size() > 0);
        assertEquals(0, ((ChartSeries) tab(detail, "Standard").chart.getSeries().get(0)).getSelectedDataPointIndex());
        assertEquals(12, ((ChartSeries) tab(detail, "Ready").chart.getSeries().get(0)).getSelectedDataPointIndex());
    }
}
