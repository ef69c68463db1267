package gov.welsarix.cbp.bems.wcr.bwt2;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;

import gov.welsarix.cbp.bems.wcr.bwt2.models.Port;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Shows the ports of one border, chosen by the "border" extra ("canada" or "mexico"), for the
 * traveler type saved in preferences. The list is fetched on every resume and again every five
 * minutes while the screen is in front, and the search box narrows it by port or crossing name.
 */
public class PortActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    DrawerLayout drawer;
    Toolbar toolbar = null;
    NavigationView navigationView;
    ListView listView;
    EditText search;
    Timer timer;
    SharedPreferences sharedPref = null;
    String travelerType;
    String border;
    final Handler handler = new Handler();
    TextView error;
    LinearLayout listLayout;
    TextView travelerTypeView;
    PortListAdapter portListAdapter;
    ProgressDialog pDialog;
    AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_port);

        sharedPref = getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        border = getIntent().getStringExtra("border");

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        drawer = findViewById(R.id.drawer_layout);

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(border.equals("canada") ? R.string.home_canada : R.string.home_mexico);

        //Disable grey out effect
        drawer.setScrimColor(Color.TRANSPARENT);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.setCheckedItem(border.equals("canada") ? R.id.nav_canada : R.id.nav_mexico);

        // The travelertype key must be saved before this screen opens, because switching on a null
        // String throws a NullPointerException.
        travelerType = sharedPref.getString("travelertype", null);
        error = (TextView) findViewById(R.id.error);
        listLayout = (LinearLayout) findViewById(R.id.listLayout);
        travelerTypeView = (TextView) findViewById(R.id.travelerType);

        switch (travelerType) {
            case "pov":
                travelerTypeView.setText(getResources().getString(R.string.tt_passenger));
                break;
            case "cov":
                travelerTypeView.setText(getResources().getString(R.string.tt_commercial));
                break;
            case "ped":
                travelerTypeView.setText(getResources().getString(R.string.tt_pedestrian));
                break;
        }

        listView = (ListView) findViewById(R.id.listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent portIntent = new Intent(PortActivity.this, PortDetailTabActivity.class);
                // PortListAdapter keeps the port number in the tag of the row's portName view.
                TextView textView = (TextView) view.findViewById(R.id.portName);
                portIntent.putExtra("EXTRA_MESSAGE", textView.getTag().toString());
                startActivity(portIntent);
            }
        });

        search = (EditText) findViewById(R.id.search);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The list arrives with the first fetch; text typed before it is applied then.
                if (portListAdapter != null) {
                    portListAdapter.filter(s.toString());
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        fetchBwtData();
        // The timer thread posts to the handler, so each refresh runs on the UI thread. It starts
        // five minutes after this fetch and is cancelled in onPause.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                handler.post(new Runnable() {
                    public void run() {
                        fetchBwtData();
                    }
                });
            }
        }, 1000*60*5, 1000*60*5);
    }

    @Override
    protected void onPause() {
        super.onPause();
        timer.cancel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BwtDataTask.DismissDialog(pDialog);
    }

    /**
     * Starts a BwtDataTask behind a progress dialog. A null or empty result shows the dialog that
     * explains the failure, as the favorites screen does, and swaps the list for the error view.
     */
    public void fetchBwtData() {
        OnBwtDataTaskCompleted listener = new OnBwtDataTaskCompleted() {
            @Override
            public void onBwtDataTaskCompleted(String result) {
                if (result == null || result.isEmpty()) {
                    if (!Utility.getNetworkInfo(getApplicationContext())) {
                        if (Utility.isAirplaneModeOn(getApplicationContext())) {
                            showErrorDialog(R.string.fbd_dialog1_title, R.string.fbd_dialog1_message, R.string.fbd_dialog1_ok, R.string.fbd_dialog1_settings);
                        } else {
                            showErrorDialog(R.string.fbd_dialog2_title, R.string.fbd_dialog2_message, R.string.fbd_dialog2_ok, R.string.fbd_dialog2_settings);
                        }
                    } else {
                        showErrorDialog(R.string.fbd_dialog3_title, R.string.fbd_dialog3_message, R.string.fbd_dialog3_ok, 0);
                    }
                    error.setVisibility(View.VISIBLE);
                    listLayout.setVisibility(View.GONE);
                } else {
                    error.setVisibility(View.GONE);
                    listLayout.setVisibility(View.VISIBLE);
                    updateUi(result);
                }
            }
        };
        pDialog = BwtDataTask.CreateDialog(PortActivity.this, pDialog);
        new BwtDataTask(PortActivity.this, listener, pDialog).execute("");
    }

    /**
     * OK leads to HomeActivity. A settingsButton of 0 leaves out the button that opens the system
     * settings. Nothing happens while another of these dialogs is showing.
     */
    private void showErrorDialog(int title, int message, int okButton, int settingsButton) {
        if (alertDialog != null && alertDialog.isShowing()) {
            return;
        }
        alertDialog = new AlertDialog.Builder(PortActivity.this).create();
        alertDialog.setTitle(getResources().getString(title));
        alertDialog.setMessage(getResources().getString(message));
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(okButton), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                startActivity(new Intent(PortActivity.this, HomeActivity.class));
            }
        });
        if (settingsButton != 0) {
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getResources().getString(settingsButton), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);
                }
            });
        }
        alertDialog.show();
    }

    /**
     * Saves the result under bwtjson, which the detail screen builds its tabs from, and lists the
     * ports of the chosen border that offer lanes for the traveler type. Ports whose border is
     * not the canadian_border text belong to the Mexican border.
     */
    public void updateUi(String result) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("bwtjson", result);
        editor.commit();

        Port[] ports = new Gson().fromJson(result, Port[].class);
        boolean canada = border.equals("canada");
        String canadianBorder = getResources().getString(R.string.canadian_border);
        String na = getResources().getString(R.string.lane_opstatus_na);
        List<Port> borderPorts = new ArrayList<>();
        for (Port port : ports) {
            if (port.getBorder().equals(canadianBorder) != canada) {
                continue;
            }
            switch (travelerType) {
                case "pov":
                    if (!port.getPassengerVehicleLanes().getMaximumLanes().equalsIgnoreCase(na))
                        borderPorts.add(port);
                    break;
                case "cov":
                    if (!port.getCommercialVehicleLanes().getMaximumLanes().equalsIgnoreCase(na))
                        borderPorts.add(port);
                    break;
                case "ped":
                    if (!port.getPedestrianLanes().getMaximumLanes().equalsIgnoreCase(na))
                        borderPorts.add(port);
                    break;
            }
        }
        // filter() rewrites the list it was given, so the adapter gets a list of its own. The
        // search text is applied again to the fresh list.
        portListAdapter = new PortListAdapter(borderPorts, getApplicationContext(), travelerType);
        listView.setAdapter(portListAdapter);
        portListAdapter.filter(search.getText().toString());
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
