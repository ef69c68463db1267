/*
 * Shows live wait data for the user's favorite ports, filtered to the traveler type stored in
 * shared preferences. fetchBwtData runs a BwtDataTask and hands its string result to a listener.
 * An empty result opens one of three alert dialogs and shows the error view. A non-empty result
 * goes to updateUi, which caches the JSON, parses it into Port objects and keeps only favorited
 * ports whose lanes for that type are in use. A Timer fetches again every five minutes while the
 * screen is in the foreground, onResume also fetches, and swiping a row deletes that favorite and
 * rebuilds the list from the same result.
 */
package gov.welsarix.cbp.bems.wcr.bwt2;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;

import gov.welsarix.cbp.bems.wcr.bwt2.models.Port;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Also handles drawer menu taps, because onCreate registers it through
 * setNavigationItemSelectedListener(this).
 */
public class FavoritesActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    DrawerLayout drawer;
    Toolbar toolbar = null;
    NavigationView navigationView;
    private static final String TAG = "PBMessage";
    SwipeMenuListView listView;
    ProgressDialog progressDialog;
    Timer timer;
    TimerTask task;
    SharedPreferences sharedPref = null;
    String travelerType;
    List<Port> portsList;
    ArrayList<String> list;
    ArrayAdapter adapter;
    /**
     * Set to true in onCreate and onResume and to false in onPause. The timer's runnable checks
     * it, so no fetch starts while the screen is paused.
     */
    boolean isActive = false;
    /**
     * Created with the activity on the main thread, so runnables posted from the Timer thread run
     * on the main thread, where views and dialogs may be touched.
     */
    final Handler handler = new Handler();
    TextView error;
    TextView noFavs;
    LinearLayout listLayout;
    /**
     * Holds every port from the last parsed result; portsList wraps this same array as a
     * fixed-size List.
     */
    Port[] ports;
    TextView travelerTypeView;
    PortListAdapter portListAdapter;
    /**
     * Holds the favorite ports kept by the last updateUi call. The adapter receives a copy of this
     * list, not the list itself.
     */
    List<Port> favPortList;
    ActionBarDrawerToggle toggle;
    /**
     * Progress dialog handed to each BwtDataTask and dismissed in onDestroy.
     */
    ProgressDialog pDialog;
    /**
     * The single alert dialog for failed fetches. While it is showing, later empty results do not
     * open another one.
     */
    AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorites);

        // Opened once here and used both for the traveler type and for the cached bwtjson result.
        sharedPref = getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        navigationView = (NavigationView)findViewById(R.id.nav_view);
        drawer = findViewById(R.id.drawer_layout);

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.fav_title);

        //Disable grey out effect
        drawer.setScrimColor(Color.TRANSPARENT);

        //Connect drawer click listener along the toolbar
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.setCheckedItem(R.id.nav_favorites);

        timer = new Timer();
        isActive = true;

        // Read only at creation, so a type changed elsewhere shows only after this activity is
        // created again. updateUi and PortListAdapter also use this value.
        travelerType = sharedPref.getString("travelertype", null);
        error = (TextView)findViewById(R.id.error);
        noFavs = (TextView)findViewById(R.id.noFavs);
        listLayout = (LinearLayout)findViewById(R.id.listLayout);
        travelerTypeView = (TextView)findViewById(R.id.travelerType);

        // Only pov, cov and ped set a label; any other value leaves the view's layout text
        // unchanged.
        switch(travelerType){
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

        listView = (SwipeMenuListView) findViewById(R.id.listView);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                Intent portIntent = new Intent(FavoritesActivity.this, PortDetailTabActivity.class);
                TextView textView= (TextView) view.findViewById(R.id.portName);
                // The port number comes from the tag on the row's portName view, not from the list
                // position, and is passed to PortDetailTabActivity as EXTRA_MESSAGE.
                final String portNumber = textView.getTag().toString();
                portIntent.putExtra("EXTRA_MESSAGE", portNumber);
                startActivity(portIntent);
            }
        });


        // create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            // Gives each row exactly one swipe item, so delete is always index 0 in
            // onMenuItemClick.
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.parseColor("#cc0033")));
                // set item width
                deleteItem.setWidth(170);
                // set a icon
                deleteItem.setIcon(R.drawable.ic_delete);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };


        // set creator
        listView.setMenuCreator(creator);

        // The TimerTask runs on the Timer's own thread, so it only posts to the main-thread
        // handler. isActive is read there when the task runs, not when it was scheduled.
        task = new TimerTask(){
            public void run() {
                handler.post(new Runnable() {
                    public void run() {
                        if(isActive)
                            fetchBwtData();
                    }
                });
            }
        };

        // Runs first at once and then every 1000*60*5 = 300000 ms, which is five minutes. Because
        // onResume also fetches, opening the screen can start two fetches close together.
        timer.schedule(task, 0, 1000*60*5);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Setting the flag re-enables the timer's fetches after a pause, and the direct call
        // refreshes at once instead of waiting for the next five-minute tick.
        isActive = true;
        fetchBwtData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The timer keeps running while the screen is paused; only this flag stops its ticks from
        // fetching.
        isActive = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops later ticks, and dismissing both dialogs keeps them from
        // outliving the activity window.
        timer.cancel();
        if (alertDialog != null) alertDialog.dismiss();
        BwtDataTask.DismissDialog(pDialog);
    }

    /**
     * Each call builds a new listener and a new BwtDataTask, so calls from onResume and from the
     * timer each run their own task.
     */
    public void fetchBwtData(){
        //On an empty result, check the network and tell the user why the data is missing
        OnBwtDataTaskCompleted listener = new OnBwtDataTaskCompleted() {
            @Override
            public void onBwtDataTaskCompleted(String result) {
                // Null and empty both count as failure. Offline with airplane mode on gives dialog
                // 1, offline otherwise gives dialog 2, and online with an empty result gives
                // dialog 3.
                if(result == null || result.isEmpty()) {
                    Boolean isNetworkConnected = Utility.getNetworkInfo(getApplicationContext());
                    if(!isNetworkConnected){
                        Boolean isAirplanemodeOn = Utility.isAirplaneModeOn(getApplicationContext());
                        if(isAirplanemodeOn){
                            // The early return leaves the whole callback, so the error and list
                            // visibility below is not updated when a dialog is already up.
                            if (alertDialog != null && alertDialog.isShowing()){
                                return;
                            }
                            alertDialog = new AlertDialog.Builder(FavoritesActivity.this).create();
                            alertDialog.setTitle(getResources().getString(R.string.fbd_dialog1_title));
                            alertDialog.setMessage(getResources().getString(R.string.fbd_dialog1_message));
                            // OK closes the dialog and opens HomeActivity; the neutral button
                            // opens the system Settings screen instead.
                            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.fbd_dialog1_ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    Intent home = new Intent(FavoritesActivity.this, HomeActivity.class);
                                    startActivity(home);
                                }
                            });
                            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getResources().getString(R.string.fbd_dialog1_settings), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);
                                }
                            });
                            alertDialog.show();
                        }else{
                            if (alertDialog != null && alertDialog.isShowing()){
                                return;
                            }
                            alertDialog = new AlertDialog.Builder(FavoritesActivity.this).create();
                            alertDialog.setTitle(getResources().getString(R.string.fbd_dialog2_title));
                            alertDialog.setMessage(getResources().getString(R.string.fbd_dialog2_message));
                            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.fbd_dialog2_ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    Intent home = new Intent(FavoritesActivity.this, HomeActivity.class);
                                    startActivity(home);
                                }
                            });
                            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getResources().getString(R.string.fbd_dialog2_settings), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);
                                }
                            });
                            alertDialog.show();
                        }
                    }else{
                        if (alertDialog != null && alertDialog.isShowing()){
                            return;
                        }
                        // Unlike the other two dialogs, this one has no Settings button.
                        alertDialog = new AlertDialog.Builder(FavoritesActivity.this).create();
                        alertDialog.setTitle(getResources().getString(R.string.fbd_dialog3_title));
                        alertDialog.setMessage(getResources().getString(R.string.fbd_dialog3_message));
                        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.fbd_dialog3_ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Intent home = new Intent(FavoritesActivity.this, HomeActivity.class);
                                startActivity(home);
                            }
                        });
                        alertDialog.show();
                    }
                    // Hides both the list and the no-favorites message, so only the error view
                    // remains visible.
                    error.setVisibility(View.VISIBLE);
                    noFavs.setVisibility(View.GONE);
                    listLayout.setVisibility(View.GONE);
                }else{
                    // updateUi may hide listLayout again if no favorite matches.
                    error.setVisibility(View.GONE);
                    listLayout.setVisibility(View.VISIBLE);
                    updateUi(result);
                }
            }
        };
        // The previous pDialog is passed to CreateDialog, and the dialog it returns replaces the
        // field that onDestroy later dismisses.
        pDialog = BwtDataTask.CreateDialog(FavoritesActivity.this, pDialog);
        BwtDataTask bwtDatatask = new BwtDataTask(FavoritesActivity.this, listener, pDialog);
        // The result comes back through the listener above, not as a return value.
        bwtDatatask.execute("");
    }

    public void updateUi(String result){
        // Null becomes a fixed text before caching, so the bwtjson entry holds a string after this
        // method runs.
        if(result == null){
            result = "THERE WAS AN ERROR";
        }
        // commit writes synchronously, so reading bwtjson right afterwards returns the string just
        // stored, and the parse below uses that cached copy of result.
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("bwtjson", result);
        editor.commit();
        String string = sharedPref.getString("bwtjson", null);

        // Gson expects a JSON array of ports here.
        ports = new Gson().fromJson(string, Port[].class);
        portsList = Arrays.asList(ports);

        favPortList = new ArrayList<>();
        ArrayList<String> favArray =  Utility.getFavorites(FavoritesActivity.this);
        // With no favorites the loop is skipped, favPortList stays empty, and the no-favorites
        // message is shown below.
        if(favArray == null || favArray.size() <= 0){

        }else {
            listLayout.setVisibility(View.VISIBLE);
            for (Port port : portsList) {
                // A port is kept when its number is among the favorites and the lanes for the
                // current traveler type do not read the lane_opstatus_na text, compared ignoring
                // case. For example, a favorited port whose passenger lanes read that text is
                // hidden for pov but can still show for cov.
                if (favArray.contains(port.getPortNumber())) {
                    switch (travelerType) {
                        case "pov":
                            if(!port.getPassengerVehicleLanes().getMaximumLanes().equalsIgnoreCase(getResources().getString(R.string.lane_opstatus_na)))
                                favPortList.add(port);
                            break;
                        case "cov":
                            if(!port.getCommercialVehicleLanes().getMaximumLanes().equalsIgnoreCase(getResources().getString(R.string.lane_opstatus_na)))
                                favPortList.add(port);
                            break;
                        case "ped":
                            if(!port.getPedestrianLanes().getMaximumLanes().equalsIgnoreCase(getResources().getString(R.string.lane_opstatus_na)))
                                favPortList.add(port);
                            break;
                    }
                }
            }
        }
        // This branch covers both an empty favorites list and favorites that have no active lanes
        // of this type.
        if(favPortList.size() == 0){
            error.setVisibility(View.GONE);
            noFavs.setVisibility(View.VISIBLE);
            listLayout.setVisibility(View.GONE);
        }else {
            noFavs.setVisibility(View.GONE);
        }
        // A new adapter is built on every call, from a copy of favPortList.
        portListAdapter = new PortListAdapter(new ArrayList<>(favPortList), getApplicationContext(), travelerType);
        listView.setAdapter(portListAdapter);

        // Captured so a swipe delete can rebuild the list from the same data without a new fetch.
        final String resultPorts = result;

        // set SwipeListener
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        // delete
                        favPortList.remove(position);
                        // The adapter was built from a separate copy, so the removal above does
                        // not change the port it returns for the same position.
                        Port port = (Port)portListAdapter.getItem(position);
                        Utility.removeFavorite(FavoritesActivity.this, port.getPortNumber());
                        // Running updateUi again with the same result reloads the favorites
                        // without the removed number, and it replaces both the adapter and this
                        // listener.
                        updateUi(resultPorts);
                        //Refresh the list
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout)findViewById(R.id.drawer_layout);
        // Back first closes an open drawer and only leaves the screen when the drawer is already
        // closed.
        if(drawer.isDrawerOpen(Gravity.START)){
            drawer.closeDrawer(Gravity.START);
        }else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        Intent intent;
        switch (item.getItemId()) {
            case R.id.nav_home:
                startActivity(new Intent(this, HomeActivity.class));
                // Passing 0, 0 turns off the window animation between screens.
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
                // Both border items open PortActivity and differ only in the border extra, mexico
                // or canada.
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
        // The drawer closes for every item, including ids not matched above, and returning true
        // marks the tapped item as selected.
        DrawerLayout drawer = (DrawerLayout)findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        return true;
    }
}
