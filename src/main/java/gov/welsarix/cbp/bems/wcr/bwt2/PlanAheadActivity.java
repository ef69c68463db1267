/*
 * Shows a drawer screen that loads every port once when it is created, keeps those with lanes for
 * the saved traveler type, and charts a tapped port's hourly trend below the list. The port fetch
 * runs through BwtDataTask behind a progress dialog, and its listener builds portListAdapter. Row
 * taps read that adapter and start a TrendDataTask, whose listener hands the parsed records to
 * showTrendChart. The travelerType read in onCreate drives both the list filter and the chart, and
 * trendRequest is shared between each trend fetch and its listener so that only the newest reply
 * is shown.
 */
package gov.welsarix.cbp.bems.wcr.bwt2;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.evdevex.charts.CategoryAxis;
import com.evdevex.charts.ColumnSeries;
import com.evdevex.charts.NumericalAxis;
import com.evdevex.charts.SfChart;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;

import gov.welsarix.cbp.bems.wcr.bwt2.models.Port;
import gov.welsarix.cbp.bems.wcr.bwt2.models.Trend;
import gov.welsarix.cbp.bems.wcr.bwt2.models.TrendData;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user choose a port from the list of all ports that offer lanes for the saved traveler
 * type, then shows the port's typical standard-lane waits by hour from its trend data.
 */
public class PlanAheadActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    DrawerLayout drawer;
    Toolbar toolbar = null;
    NavigationView navigationView;
    SharedPreferences sharedPref = null;
    String travelerType;
    ListView listView;
    TextView error;
    LinearLayout trendLayout;
    TextView trendTitle;
    LinearLayout chartLayout;
    /**
     * Null until the first port fetch succeeds; the list has no rows to tap before then.
     */
    PortListAdapter portListAdapter;
    /**
     * Handed back to BwtDataTask.CreateDialog on each fetch and to DismissDialog in onDestroy.
     */
    ProgressDialog pDialog;
    /**
     * Counts trend fetches. Each fetch keeps its own number, so after taps on port A (1) and then
     * port B (2), A's late reply sees 1 != 2 and is dropped.
     */
    int trendRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_ahead);

        sharedPref = getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        drawer = findViewById(R.id.drawer_layout);

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.home_plan);

        //Disable grey out effect
        drawer.setScrimColor(Color.TRANSPARENT);

        // syncState keeps the toolbar's drawer icon matched to whether the drawer is open.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.setCheckedItem(R.id.nav_plan);

        // The travelertype key must be saved before this screen opens, because switching on a null
        // String throws a NullPointerException.
        travelerType = sharedPref.getString("travelertype", null);
        error = (TextView) findViewById(R.id.error);
        trendLayout = (LinearLayout) findViewById(R.id.trendLayout);
        trendTitle = (TextView) findViewById(R.id.trendTitle);
        chartLayout = (LinearLayout) findViewById(R.id.chartLayout);

        listView = (ListView) findViewById(R.id.listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the adapter's list, which holds only the ports that passed
                // the traveler-type filter.
                fetchTrendData((Port) portListAdapter.getItem(position));
            }
        });

        // The list is fetched once per creation, with no refresh on resume or timer as on the
        // border screens.
        fetchBwtData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BwtDataTask.DismissDialog(pDialog);
    }

    /**
     * Fetches the port list behind a progress dialog. A null or empty result shows the error view
     * instead of the list. The result is also saved under bwtjson, as the other port lists do.
     */
    public void fetchBwtData() {
        OnBwtDataTaskCompleted listener = new OnBwtDataTaskCompleted() {
            @Override
            public void onBwtDataTaskCompleted(String result) {
                if (result == null || result.isEmpty()) {
                    error.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                    return;
                }
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putString("bwtjson", result);
                // commit writes synchronously, so bwtjson is stored before the list is built.
                editor.commit();

                Port[] ports = new Gson().fromJson(result, Port[].class);
                String na = getResources().getString(R.string.lane_opstatus_na);
                List<Port> portList = new ArrayList<>();
                for (Port port : ports) {
                    // There is no default case, so a traveler type other than pov, cov or ped adds
                    // no port and leaves the list empty.
                    switch (travelerType) {
                        case "pov":
                            // A port is dropped when its maximum-lanes text equals the
                            // lane_opstatus_na string, compared ignoring case.
                            if (!port.getPassengerVehicleLanes().getMaximumLanes().equalsIgnoreCase(na))
                                portList.add(port);
                            break;
                        case "cov":
                            if (!port.getCommercialVehicleLanes().getMaximumLanes().equalsIgnoreCase(na))
                                portList.add(port);
                            break;
                        case "ped":
                            if (!port.getPedestrianLanes().getMaximumLanes().equalsIgnoreCase(na))
                                portList.add(port);
                            break;
                    }
                }
                // Reached even when no port passes the filter, so the screen shows an empty list
                // rather than the error view.
                error.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                portListAdapter = new PortListAdapter(portList, getApplicationContext(), travelerType);
                listView.setAdapter(portListAdapter);
            }
        };
        pDialog = BwtDataTask.CreateDialog(PlanAheadActivity.this, pDialog);
        new BwtDataTask(PlanAheadActivity.this, listener, pDialog).execute("");
    }

    /**
     * Shows the loading text, then the chart of the port's trend, or the "no trend" text for a
     * failed fetch or a body shorter than 10 characters such as "[]".
     */
    public void fetchTrendData(final Port port) {
        // A port "Alpha" with crossing "North" is titled "Alpha - North"; with an empty crossing
        // it is just "Alpha".
        final String portName = port.getCrossingName().isEmpty() ? port.getPortName() : port.getPortName() + " - " + port.getCrossingName();
        trendLayout.setVisibility(View.VISIBLE);
        // Removes the previous port's chart, so a second tap replaces the chart instead of
        // stacking another.
        chartLayout.removeAllViews();
        trendTitle.setText(getResources().getString(R.string.portsdetails_trend_loading));
        // Incremented before the listener is built, so the listener compares against this fetch's
        // own number.
        final int request = ++trendRequest;

        OnTrendDataTaskCompleted listener = new OnTrendDataTaskCompleted() {
            @Override
            public void onTrendDataTaskCompleted(String trendJson) {
                if (request != trendRequest) {
                    return;
                }
                if (trendJson == null || trendJson.length() < 10) {
                    trendTitle.setText(portName + "\n" + getResources().getString(R.string.portsdetails_no_trend));
                    return;
                }
                showTrendChart(portName, new Gson().fromJson(trendJson, Trend[].class));
            }
        };
        // The thread pool lets the trend fetch run beside a port fetch rather than queue behind it
        // on AsyncTask's serial executor.
        new TrendDataTask(this, listener, port.getPortNumber()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Draws one column per hourly point of the standard lane, titled with the port and the weekday
     * of the last record. The points are read by the detail screen's own trend reader.
     */
    public void showTrendChart(String portName, Trend[] trends) {
        // The detail screen's fragment is created only to read trends; it is never attached, and
        // its trends field is set directly.
        PortDetailTabActivity.DummyFragment trendReader = new PortDetailTabActivity.DummyFragment();
        trendReader.trends = trends;
        TrendData trendDataSource = new TrendData();
        // Fills trendDataSource.trendData with the standard-lane points for the saved traveler
        // type; the series below draws this same list.
        trendReader.getTrendData(trendDataSource.trendData, "Standard", travelerType);

        // trends must hold at least one record, since the title reads the last one.
        trendTitle.setText(portName + "\n" + trends[trends.length - 1].getWeekday());

        SfChart chart = new SfChart(this);
        CategoryAxis primaryAxis = new CategoryAxis();
        // Every third hour is labelled.
        primaryAxis.setInterval(3);
        chart.setPrimaryAxis(primaryAxis);
        chart.getPrimaryAxis().getTitle().setText(getResources().getString(R.string.hour));
        NumericalAxis secondaryAxis = new NumericalAxis();
        chart.setSecondaryAxis(secondaryAxis);
        chart.getSecondaryAxis().getTitle().setText(getResources().getString(R.string.minute));

        ColumnSeries columnSeries = new ColumnSeries();
        columnSeries.setDataSource(trendDataSource.trendData);
        columnSeries.setColor(Color.parseColor("#0495bc"));
        chart.getSeries().add(columnSeries);
        // The chart fills chartLayout, which the next fetchTrendData empties again.
        chartLayout.addView(chart, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first and only leaves the screen when the drawer is already
        // closed.
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Every item starts its screen with no transition animation, and the plan item opens a fresh
     * copy of this screen. The drawer then closes, and true marks the item as handled.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        Intent intent;
        switch (item.getItemId()) {
            case R.id.nav_home:
                startActivity(new Intent(this, HomeActivity.class));
                overridePendingTransition(0, 0);
                break;

            case R.id.nav_nearest:
                startActivity(new Intent(this, NearestActivity.class));
                overridePendingTransition(0, 0);
                break;

            case R.id.nav_plan:
                startActivity(new Intent(this, PlanAheadActivity.class));
                overridePendingTransition(0, 0);
                break;

            case R.id.nav_settings:
                startActivity(new Intent(this, SettingsActivity.class));
                overridePendingTransition(0, 0);
                break;

            case R.id.nav_favorites:
                startActivity(new Intent(this, FavoritesActivity.class));
                overridePendingTransition(0, 0);
                break;

            case R.id.nav_mexico:
                intent = new Intent(this, PortActivity.class);
                intent.putExtra("border", "mexico");
                startActivity(intent);
                overridePendingTransition(0, 0);
                break;

            case R.id.nav_canada:
                intent = new Intent(this, PortActivity.class);
                intent.putExtra("border", "canada");
                startActivity(intent);
                overridePendingTransition(0, 0);
                break;
        }
        drawer.closeDrawer(Gravity.START);
        return true;
    }
}
