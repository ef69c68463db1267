/*
 * Shows border wait details for one port as swipeable tabs, one tab for each lane that the cached
 * port feed lists as operating for the chosen traveler type. The activity takes the port number
 * from its launching intent and reads the traveler type and the port JSON ("bwtjson") from shared
 * preferences. It builds the tabs in setupViewPager and starts a trend fetch, whose result reaches
 * every tab through the activity-scoped TrendViewModel. Each DummyFragment tab draws a gauge, the
 * current wait text and an hourly trend column chart, and refetches port data every five minutes
 * through BwtDataTask. BwtDataReceiver applies port JSON broadcast by BwtDataService, and the
 * static activityResuming and noTrendDataCount fields carry state from the activity to the tabs.
 */
package gov.welsarix.cbp.bems.wcr.bwt2;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.evdevex.charts.CategoryAxis;
import com.evdevex.charts.ChartDataPoint;
import com.evdevex.charts.ChartSelectionChangingEvent;
import com.evdevex.charts.ColumnSeries;
import com.evdevex.charts.NumericalAxis;
import com.evdevex.charts.ObservableArrayList;
import com.evdevex.charts.SfChart;
import com.evdevex.gauges.SfLinearGauge.LinearPointer;
import com.evdevex.gauges.SfLinearGauge.LinearRange;
import com.evdevex.gauges.SfLinearGauge.LinearScale;
import com.evdevex.gauges.SfLinearGauge.SfLinearGauge;
import com.evdevex.gauges.SfLinearGauge.SymbolPointer;

import gov.welsarix.cbp.bems.wcr.bwt2.models.CommercialTrend;
import gov.welsarix.cbp.bems.wcr.bwt2.models.PassengerTrend;
import gov.welsarix.cbp.bems.wcr.bwt2.models.PedestrianTrend;
import gov.welsarix.cbp.bems.wcr.bwt2.models.Port;
import gov.welsarix.cbp.bems.wcr.bwt2.models.Trend;
import gov.welsarix.cbp.bems.wcr.bwt2.models.TrendData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * DummyFragment is a static nested class, so it cannot read this activity's fields directly. It
 * gets its port and lane from its arguments, the traveler type and feeds from shared preferences,
 * and the resume and trend state from the static fields declared here.
 */
public class PortDetailTabActivity extends AppCompatActivity 
{
    private ViewPager mViewPager;
    /**
     * Opened on the preference_file_key file; the activity and every tab read and write the same
     * keys: "travelertype", "bwtjson" and "trendjson".
     */
    SharedPreferences sharedPref;
    /**
     * Expected to be "pov", "ped" or "cov"; every traveler switch in this class branches on one of
     * those three values.
     */
    String travelerType;
    /**
     * Reassigned from the cached "bwtjson" each time tabs are built or a tab is selected, so it
     * reflects the cache at that moment rather than being kept up to date.
     */
    List<Port> portList = null;
    ProgressDialog pDialog = null;
    ViewPagerAdapter adapter;
    private BwtDataReceiver receiver;
    IntentFilter filter;
    /**
     * Taken from the "EXTRA_MESSAGE" extra. It is matched by exact string equality against
     * Port.getPortNumber, copied into each tab's arguments and passed to TrendDataTask.
     */
    public String portNumber;
    /**
     * Obtained from this activity's ViewModelProvider, so the tabs, which ask the same provider
     * through getActivity(), get the same instance and all observe one trend value.
     */
    private TrendViewModel trendViewModel;
    /**
     * Static and read by the tabs. onResume sets it after a pause and onPause clears it. While it
     * is set, DummyFragment.onResume skips redrawing from the cache, leaving the refresh to the
     * service broadcast and the new trend fetch.
     */
    static boolean activityResuming = false;
    private DummyFragment fragment;
    /**
     * Counts trend fetches in a row that returned null, empty or fewer than 10 characters; a
     * usable result and onCreate reset it to 0. showTrendChart shows the no-trend message when it
     * is above 0 and the loading message when it is 0.
     */
    static int noTrendDataCount = 0;
    /**
     * Number of onPause calls so far. onResume uses it to tell the first start, which onCreate
     * already handled, from later returns to this screen.
     */
    int count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_port_detail_tab);
        // Mode 0 is Context.MODE_PRIVATE, so only this app reads the file.
        sharedPref = getSharedPreferences(
                getString(R.string.preference_file_key), 0);
        // This must be set before the screen opens: setupViewPager switches on this key, and a
        // switch on a null String throws NullPointerException.
        travelerType = sharedPref.getString("travelertype", null);
        // Clears the cached trend JSON so that a tab opened before this port's fetch completes
        // shows the loading text in showTrendChart, not the trend of a previously viewed port.
        // commit writes synchronously, so the value is cleared before any tab reads it.
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("trendjson",null);
        editor.commit();
        // Resetting the count means the first empty trend reply for this screen is counted from
        // zero, and tabs show "loading" until a fetch has actually failed.
        noTrendDataCount = 0;
        DummyFragment.alertDialog = null;
        final Toolbar toolbar = findViewById(R.id.toolbar);
        ((AppBarLayout.LayoutParams) toolbar.getLayoutParams()).setScrollFlags(0);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        
        // The up arrow closes this screen, which returns to whichever activity started it.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        
        Intent intent = getIntent();
        // A number that matches no port in "bwtjson" produces no tabs, because getTabsForPort adds
        // tabs only for a port it finds.
        portNumber = intent.getStringExtra("EXTRA_MESSAGE");

        // Started before the tabs exist. LiveData keeps its latest value and hands it to observers
        // that register later, so tabs created after the reply still receive it.
        fetchTrendData(this);

        mViewPager = findViewById(R.id.container);
        setupViewPager(mViewPager, portNumber);

        // The receiver is registered here for the first start. onPause unregisters it and onResume
        // registers it again only after a pause, so registrations and unregistrations stay paired.
        filter = new IntentFilter(BwtDataReceiver.PROCESS_RESPONSE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        receiver = new BwtDataReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);


        sharedPref.getString("portAndTabIndex", null);

        TabLayout tabLayout = findViewById(R.id.tabs);
        // The tab strip takes its labels from the adapter's getPageTitle, which are the lane
        // header strings added by getTabsForPort.
        tabLayout.setupWithViewPager(mViewPager);
        // Tab selection is used to switch pages and to send an analytics event in the form
        // "<port>-<crossing> (<traveler type>) (<tab title>)".
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                mViewPager.setCurrentItem(tab.getPosition());
                String lane = "";
                int curItem = tab.getPosition();
                // The port is looked up again from the current cache by exact port-number match,
                // and the first match ends the loop.
                portList = getPortList();
                Iterator<Port> iter = portList.iterator();
                Port port = null;
                while (iter.hasNext()) {
                    Port next = iter.next();
                    if (next.getPortNumber().equals(portNumber)) {
                        port = next;
                        new Port();
                        break;
                    }
                }
                String portName = port.getPortName();
                String crossingName = port.getCrossingName();

                // The crossing name is appended after a dash only when it is not the empty string,
                // for example "<port>-<crossing>".
                if (!crossingName.equals(""))
                    portName = portName + "-" + port.getCrossingName();

                // Positions 0 to 2 all build the same text. Any other position leaves lane empty,
                // so the check below sends no event.
                switch (curItem) {
                    case 0:
                        lane = portName + " (" + travelerType +") ("+ tab.getText().toString().trim() +")";
                        break;
                    case 1:
                        lane = portName + " (" + travelerType +") ("+ tab.getText().toString().trim() +")";
                        break;
                    case 2:
                        lane = portName + " (" + travelerType +") ("+ tab.getText().toString().trim()+ ")" ;
                        break;
                }
                if (!lane.isEmpty()) {
                    AnalyticsApplication.trackEvent("port_detail", "Tab Selection", lane);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab)
            {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab)
            {
            }

        });

        // This listener keeps the tab strip indicator in step when the user swipes between pages
        // instead of tapping a tab.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
    }

    public void onResume() 
    {
        super.onResume();
        if (count > 0) {
            // The flag is set before the fetches start, so tabs that resume while it is set skip
            // their cache redraw and wait for the broadcast and the trend reply instead.
            activityResuming = true;
            fetchTrendData(this);
            // Refreshes port data through BwtDataService. The receiver registered below stores a
            // usable PROCESS_RESPONSE broadcast in "bwtjson" and redraws the tabs from it.
            Intent servicing = new Intent(this, BwtDataService.class);
            // The service is restarted on each return to the screen, so the port data does not
            // stay as old as the last visit.
            startService(servicing);
            LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
        }
    }

    @Override
    protected void onPause() 
    {
        super.onPause();
        // Every pause unregisters the receiver, and the following onResume registers it again.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        count++;
        // The flag is cleared on every pause; only onResume, after a pause, sets it again.
        activityResuming = false;
    }

    @Override
    protected void onDestroy() 
    {
        // Each tab cancels its own timer in DummyFragment.onDestroy, and onPause has already
        // unregistered the receiver.
        super.onDestroy();
    }

    /**
     * Parses the cached port feed into a list. A missing key gives null JSON, which Gson parses to
     * null, and this method then returns an empty list. The Arrays.asList result is fixed-size, so
     * callers can read and replace entries but cannot add or remove them.
     */
    private List<Port> getPortList() 
    {
        String json = sharedPref.getString("bwtjson", null);

        Gson gson = new Gson();
        Port[] data = gson.fromJson(json, Port[].class);

        if (data == null)
            return new ArrayList<>();
        else
            return Arrays.asList(data);
    }

    /**
     * Creates the adapter, fills it with lane tabs for the current traveler type and then attaches
     * it to the pager. All three known types take the same path through getTabsForPort. Any other
     * value adds no tabs, and the pager stays empty.
     */
    private void setupViewPager(ViewPager viewPager, String portNo) 
    {
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        String traveler = sharedPref.getString("travelertype", null);

        switch (traveler) {
            case "pov":
                getTabsForPort(traveler, adapter);
                break;
            case "ped":
                getTabsForPort(traveler, adapter);
                break;
            case "cov":
                getTabsForPort(traveler, adapter);
                break;
        }

        // Tabs are added before this call so that the pager's first getCount already sees all of
        // them.
        viewPager.setAdapter(adapter);

    }

    /**
     * Each tab's onViewCreated calls this with its port name, so all tabs of one port set the same
     * title.
     */
    public void setActionBarTitleCustom(String title) 
    {
        getSupportActionBar().setTitle(title);
    }

    public void setActionBarSubTitleCustom(String title) 
    {
        getSupportActionBar().setSubtitle(title);
    }

    /**
     * Returns the index of the page on screen. The index follows the order in which getTabsForPort
     * added the lanes.
     */
    public int getCurrentTab() 
    {
        return mViewPager.getCurrentItem();
    }

    /**
     * Holds fragments and titles in two parallel lists, filled only by addFrag, so index i in both
     * lists refers to the same tab. FragmentPagerAdapter tags fragments by position and reuses a
     * fragment the manager already holds, calling getItem only when none exists.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter 
    {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) 
        {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) 
        {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() 
        {
            return mFragmentList.size();
        }

        /**
         * Position follows call order; call this before the adapter is set on the pager.
         */
        public void addFrag(Fragment fragment, String title) 
        {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) 
        {
            return mFragmentTitleList.get(position);
        }
    }

    /**
     * Adds one tab for each lane whose operational status is not the N/A text, in a fixed order:
     * pov gives Standard, Ready, NexusSentri; ped gives Standard, Ready; cov gives Standard, Fast.
     * Each tab's arguments carry the port number and a lane key that DummyFragment uses to choose
     * that lane's fields. If the port number is not in the cache, no tabs are added.
     */
    private void getTabsForPort(String traveler, ViewPagerAdapter adapter) 
    {
        portList = getPortList();
        Iterator<Port> iter = portList.iterator();
        Port port = null;
        while (iter.hasNext()) {
            Port next = iter.next();
            if (next.getPortNumber().equals(portNumber)) {
                port = next;
                new Port();
                break;
            }
        }

        if (port != null) {
            switch (traveler) {
                case "pov":
                    // pov and cov lanes are compared, ignoring case, with the lane_opstatus_na
                    // resource string.
                    if (!port.getPassengerVehicleLanes().getStandardLanes().getOperationalStatus().equalsIgnoreCase(getResources().getString(R.string.lane_opstatus_na)))
                    {
                        DummyFragment fragment = new DummyFragment(ContextCompat.getColor(this, android.R.color.white));
                        Bundle args = new Bundle();
                        args.putString("portNumber", portNumber);
                        // This lane key must match the literals tested in getCurWaitValue,
                        // getCurTimeLanes, getCurOpStatus and getTrendData, or the tab finds no
                        // data for its lane.
                        args.putString("lane", "Standard");
                        fragment.setArguments(args);
                        adapter.addFrag(fragment, getString(R.string.standard_lane_header));
                    }
                    
                    if (!port.getPassengerVehicleLanes().getReadyLanes().getOperationalStatus().equalsIgnoreCase(getResources().getString(R.string.lane_opstatus_na)))
                    {
                        DummyFragment fragment = new DummyFragment(ContextCompat.getColor(this, android.R.color.white));
                        Bundle args = new Bundle();
                        args.putString("portNumber", portNumber);
                        args.putString("lane", "Ready");
                        fragment.setArguments(args);
                        adapter.addFrag(fragment, getString(R.string.ready_lane_header));
                    }

                    if (!port.getPassengerVehicleLanes().getNexusSentriLanes().getOperationalStatus().equalsIgnoreCase(getResources().getString(R.string.lane_opstatus_na)))
                    {
                        DummyFragment fragment = new DummyFragment(ContextCompat.getColor(this, android.R.color.white));
                        Bundle args = new Bundle();
                        args.putString("portNumber", portNumber);
                        args.putString("lane", "NexusSentri");
                        fragment.setArguments(args);
                        
                        // Both borders use the lane key "NexusSentri". Only the tab title changes,
                        // depending on whether the port's border matches the canadian_border
                        // resource, ignoring case.
                        if(port.getBorder().equalsIgnoreCase(getResources().getString(R.string.canadian_border)))
                        {
                            adapter.addFrag(fragment, getString(R.string.nexus_lane_header));
                        }
                        else {
                            adapter.addFrag(fragment, getString(R.string.sentri_lane_header));
                        }
                    }
                    
                    break;
                    
                case "ped":
                    // Pedestrian lanes are compared case-sensitively with the literal "N/A", not
                    // with the resource string used for the other two types.
                    if (!port.getPedestrianLanes().getStandardLanes().getOperationalStatus().equals("N/A"))
                    {
                        DummyFragment fragment = new DummyFragment(ContextCompat.getColor(this, android.R.color.white));
                        Bundle args = new Bundle();
                        args.putString("portNumber", portNumber);
                        args.putString("lane", "Standard");
                        fragment.setArguments(args);
                        adapter.addFrag(fragment, getString(R.string.standard_lane_header));
                    }
                    
                    if (!port.getPedestrianLanes().getReadyLanes().getOperationalStatus().equals("N/A"))
                    {
                        DummyFragment fragment = new DummyFragment(ContextCompat.getColor(this, android.R.color.white));
                        Bundle args = new Bundle();
                        args.putString("portNumber", portNumber);
                        args.putString("lane", "Ready");
                        fragment.setArguments(args);
                        adapter.addFrag(fragment, getString(R.string.ready_lane_header));
                    }
                    
                    break;
                    
                case "cov":
                    if (!port.getCommercialVehicleLanes().getStandardLanes().getOperationalStatus().equalsIgnoreCase(getResources().getString(R.string.lane_opstatus_na)))
                    {
                        DummyFragment fragment = new DummyFragment(ContextCompat.getColor(this, android.R.color.white));
                        Bundle args = new Bundle();
                        args.putString("portNumber", portNumber);
                        args.putString("lane", "Standard");
                        fragment.setArguments(args);
                        adapter.addFrag(fragment, getString(R.string.standard_lane_header));
                    }
                    
                    // Commercial vehicles have a "Fast" lane key in place of "Ready"; the
                    // fragment's lookups handle it only under "cov".
                    if (!port.getCommercialVehicleLanes().getFastLanes().getOperationalStatus().equalsIgnoreCase(getResources().getString(R.string.lane_opstatus_na)))
                    {
                        DummyFragment fragment = new DummyFragment(ContextCompat.getColor(this, android.R.color.white));
                        Bundle args = new Bundle();
                        args.putString("portNumber", portNumber);
                        args.putString("lane", "Fast");
                        fragment.setArguments(args);
                        adapter.addFrag(fragment, getString(R.string.fast_lane_header));
                    }
                break;
            }
        }
    }

    /**
     * Holds the latest trend JSON for the activity. fetchTrendData writes it after each
     * TrendDataTask reply, and each tab observes it for as long as its view exists.
     */
    public static class TrendViewModel extends ViewModel 
    {
        private final MutableLiveData<String> trendData = new MutableLiveData<>();
        public void setTrendData(String trendJson) 
        {
            // LiveData.setValue must be called on the main thread, so the task's completion
            // callback is expected to run there.
            trendData.setValue(trendJson);
        }

        public LiveData<String> getTrendData() 
        {
            return trendData;
        }
    }

    /**
     * Runs TrendDataTask for portNumber and, in its callback, updates the empty-reply count before
     * publishing the JSON. Empty replies are published too, so tabs can switch from the loading
     * text to the no-trend text.
     */
    public void fetchTrendData(AppCompatActivity context) 
    {
        OnTrendDataTaskCompleted resp = new OnTrendDataTaskCompleted() 
        {
            @Override
            public void onTrendDataTaskCompleted(String trendJson)
            {
                // Fewer than 10 characters counts as no data. For example, "[]" is 2 characters
                // and adds 1 to noTrendDataCount; a full trend array resets the count to 0.
                if (trendJson == null || trendJson.isEmpty() || trendJson.length() < 10) {
                    noTrendDataCount++;
                }
                else {
                    noTrendDataCount = 0;
                }

                // The model comes from the activity passed in, so it is the same instance the tabs
                // obtain with ViewModelProvider(getActivity()).
                trendViewModel = new ViewModelProvider(context,getDefaultViewModelProviderFactory()).get(TrendViewModel.class);
                trendViewModel.setTrendData(trendJson);
            }
        };

        // THREAD_POOL_EXECUTOR lets this task run alongside BwtDataTask instead of queuing behind
        // it on AsyncTask's default serial executor.
        new TrendDataTask(this,resp, portNumber).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * One tab page for one lane of one port. It builds its views from the cached feeds, redraws on
     * broadcasts, trend updates and a five-minute timer, and handles the favorite, more and
     * collection-method buttons.
     */
    public static class DummyFragment extends Fragment implements View.OnClickListener 
    {
        ProgressDialog pDialog;
        private TrendViewModel trendViewModel;
        ScrollView scroll;
        TextView status;
        boolean isActive;
        Fragment currentFragment;
        private String automationType;
        SharedPreferences sharedPref = null;
        /**
         * lane holds the key from the arguments: "Standard", "Ready", "NexusSentri" or "Fast".
         */
        String portName, portNumber, lane = "", waitTime = "", travelerType;
        String crossingName;
        TextView curWaitValue, curTime, segmentText, trendTitle;
        TextView travelerTypeView, textViewAutoType;
        SfChart chart;
        LinearLayout favLayout, moreLayout, gaugeLayout, chartLayout;
        RelativeLayout relativeLayoutAuto, segmentContainer;
        TextView icon;
        ImageView imgViewAutoIcon;
        /**
         * A Handler created without a Looper binds to the thread that creates the fragment, which
         * is the main thread. That lets timer ticks post their work to the UI.
         */
        final Handler handler = new Handler();
        View view;
        SfLinearGauge linearGauge;
        ArrayList <LinearPointer> pointers;
        SymbolPointer symbolPointer, symbolPointer2;
        ArrayList <LinearRange> ranges;
        LinearRange lowerRange, midRange, higherRange;
        TimerTask task;
        GridLayout bottomButtons;
        /**
         * waitTimeHr holds the text from getCurTimeLanes; getCurrentTimeIndex reads the hour from
         * it to choose which chart column to highlight.
         */
        String waitTimeHr = "", chartTitle = "";
        ArrayList<LinearScale> scales;
        Timer timer;
        Port[] ports;
        Port currentPort;
        Context context;
        /**
         * Rebuilt on every updateTrendUi, so chart points never pile up from earlier replies.
         */
        TrendData trendDataSource;
        LinearScale scale;
        /** Static, so all tabs share one isShowing check. Each new screen clears it in onCreate. */
        static AlertDialog alertDialog;
        Trend [] trends;
        int color;

        /**
         * The system calls this constructor when it recreates the fragment, so the background
         * falls back to white.
         */
        public DummyFragment() {
            this.color = Color.WHITE;
        }

        /**
         * The system recreates fragments through the no-argument constructor. After recreation,
         * color is therefore the white set there, not the value passed here.
         */
        public DummyFragment(int color) 
        {
            this.color = color;
        }
        
        /**
         * Reads the arguments and traveler type before onCreateView, so portNumber, lane and
         * travelerType are set for every later step. getArguments() must not be null;
         * getTabsForPort sets arguments on every tab it creates.
         */
        @Override
        public void onAttach(Context activity) 
        {
            super.onAttach(getContext());
            sharedPref = getActivity().getSharedPreferences(
                    getString(R.string.preference_file_key), 0);
            portNumber = getArguments().getString("portNumber");
            lane = getArguments().getString("lane");
            travelerType = sharedPref.getString("travelertype", null);
            // This stored context is the one fetchBwtData2 passes to BwtDataTask.CreateDialog for
            // the progress dialog.
            context = activity;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) 
        {
            super.onCreate(savedInstanceState);
            currentFragment = this;
            // The timer is created once per fragment instance. The detach and attach in
            // setUserVisibleHint recreate only the view, so this schedule keeps running across tab
            // switches.
            timer = new Timer();
            isActive = true;
            // As in FavoritesActivity: the timer thread posts to the UI thread, and the fetch runs
            // only while isActive is set. The first run comes after one period of five minutes,
            // because the screen opens on a fresh feed.
            task = new TimerTask() {
                public void run() {
                    handler.post(new Runnable() {
                        public void run() {
                            if (isActive)
                                fetchBwtData2();
                        }
                    });
                }
            };
            // Both the delay and the period are 1000 * 60 * 5 = 300,000 ms.
            timer.schedule(task, 1000*60*5, 1000*60*5);
        }


        @Override
        public void onResume() 
        {
            // On a plain resume, the tab redraws from the cached port JSON and trend JSON;
            // updateUi writes the same port text back to "bwtjson". A null trend value shows the
            // loading or no-trend text through showTrendChart. After the activity returns from a
            // pause, this step is skipped.
            super.onResume();
            if (!activityResuming) {
                String json = sharedPref.getString("bwtjson", null);
                if (json != null) {
                    updateUi(json);
                }

                String trendjson = sharedPref.getString("trendjson", null);
                showTrendChart(trendjson);
            }
        }

        @Override
        public void onStart() 
        {
            super.onStart();
            // isActive controls the timer: a tab that is paused or stopped stays scheduled but
            // skips each tick until onStart sets the flag again.
            isActive = true;
        }

        @Override
        public void onStop() 
        {
            super.onStop();
            isActive = false;
        }

        @Override
        public void onPause() 
        {
            super.onPause();
            isActive = false;
        }

        @Override
        public void onDestroy() 
        {
            super.onDestroy();
            isActive = false;
            // Cancelling stops further ticks. A tick already posted to the handler still checks
            // isActive, which is false at this point, so it does not fetch.
            timer.cancel();
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) 
        {
            // Only inflates the layout and sets the background color; onViewCreated fills in the
            // content.
            view = inflater.inflate(R.layout.fragment_dummy, container, false);
            FrameLayout body = view.findViewById(R.id.dummyfrag_bg);

            body.setBackgroundColor(color);
            return view;
        }

        @Override
        public void onViewCreated(View rootView, Bundle savedInstanceState) 
        {
            imgViewAutoIcon = rootView.findViewById(R.id.autoIcon);
            textViewAutoType = rootView.findViewById(R.id.autoTypeText);
            favLayout = rootView.findViewById(R.id.fav);
            favLayout.setOnClickListener(this);
            moreLayout = rootView.findViewById(R.id.more);
            moreLayout.setOnClickListener(this);
            relativeLayoutAuto = rootView.findViewById(R.id.autoModeContainer);
            relativeLayoutAuto.setOnClickListener(this);
            curWaitValue = rootView.findViewById(R.id.curWaitValue);
            curTime = rootView.findViewById(R.id.curTime);
            travelerTypeView = rootView.findViewById(R.id.travelerType);
            // The label shows the traveler-type setting title, then " - ", then the localized name
            // from getTravelerText.
            travelerTypeView.setText(getResources().getString(R.string.travelertype_setting_title) + " - " + getTravelerText(travelerType));
            trendTitle = rootView.findViewById(R.id.trendTitle);
            scroll = rootView.findViewById(R.id.scroll);
            bottomButtons = rootView.findViewById(R.id.bottomButtons);
            status = rootView.findViewById(R.id.status);
            gaugeLayout = rootView.findViewById(R.id.linearGauge);
            chartLayout = rootView.findViewById(R.id.chartLayout);
            segmentContainer = rootView.findViewById(R.id.segmentInfoContainer);
            segmentText = rootView.findViewById(R.id.segmentText);
            icon = rootView.findViewById(R.id.icon);

            // The info icon explains how trends are calculated. It uses a local dialog rather than
            // the shared static alertDialog, so the isShowing checks in fetchBwtData2 do not see
            // it.
            icon.setOnClickListener(new View.OnClickListener() 
            {
                @Override
                public void onClick(View view) 
                {
                    AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                    alertDialog.setTitle(getResources().getString(R.string.portsdetails_trend_calc_title));
                    alertDialog.setMessage(getResources().getString(R.string.portsdetails_trend_calc_desc));
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.lpd_ok),
                            new DialogInterface.OnClickListener() 
                            {
                                public void onClick(DialogInterface dialog, int which) 
                                {
                                    dialog.dismiss();
                                }
                            });
                    alertDialog.show();

                }
            });

            // The star glyph and label are chosen from the stored favorites list; onClick later
            // toggles both.
            boolean isFav = checkFavoriteItem(portNumber);

            if (isFav) {
                TextView favIcon = rootView.findViewById(R.id.favicon);
                favIcon.setText(R.string.fa_star);
                TextView favText = rootView.findViewById(R.id.favText);
                favText.setText(getResources().getString(R.string.portsdetails_fav_remove));
            } else {
                TextView favIcon = rootView.findViewById(R.id.favicon);
                favIcon.setText(R.string.fa_star_o);
                TextView favText = rootView.findViewById(R.id.favText);
                favText.setText(getResources().getString(R.string.portsdetails_fav_add));
            }

            // currentPort starts as an empty Port, so a port number that is not in the feed leaves
            // default values instead of null. Tabs are created only when getTabsForPort found this
            // port in the same cache, so ports is expected to be non-null here.
            String json = sharedPref.getString("bwtjson", null);

            Gson gson = new Gson();
            ports = gson.fromJson(json, Port[].class);

            List<Port> portList = Arrays.asList(ports);
            Iterator<Port> iter = portList.iterator();
            currentPort = new Port();
            while (iter.hasNext()) {
                Port port = iter.next();
                if (port.getPortNumber().equals(portNumber)) {
                    currentPort = port;
                    break;
                }
            }
            portName = currentPort.getPortName();
            ((PortDetailTabActivity) getActivity()).setActionBarTitleCustom(portName);
            // crossingName stays null when the crossing is empty; the name building in onClick
            // checks for that.
            if (!currentPort.getCrossingName().equals("")) {
                crossingName = currentPort.getCrossingName();
                ((PortDetailTabActivity) getActivity()).setActionBarSubTitleCustom(crossingName);
            }

            // get data based on traveler type and lane.
            waitTime = getCurWaitValue(currentPort, lane, this.travelerType);
            // An empty lane count gives "", which leaves the update-time line blank.
            waitTimeHr = getCurTimeLanes(currentPort, lane, this.travelerType);

            automationType = getAutomationType(currentPort, lane, this.travelerType);

            // The type is matched in lowercase. The tag set here is what onClick reads to choose
            // the explanation dialog. Any other type leaves the container's visibility as the
            // layout defines it.
            switch (automationType.toLowerCase())
            {
                case "manual":
                    relativeLayoutAuto.setVisibility(View.GONE);
                    break;
                case "rfid":
                    relativeLayoutAuto.setVisibility(View.VISIBLE);
                    imgViewAutoIcon.setImageResource(R.drawable.rfid_24);
                    imgViewAutoIcon.setTag("rfid");
                    textViewAutoType.setText(getResources().getString(R.string.portsdetails_collection_method) + getResources().getString(R.string.RFID));
                    break;
                case "bluetooth":
                    relativeLayoutAuto.setVisibility(View.VISIBLE);
                    imgViewAutoIcon.setImageResource(R.drawable.bt_24);
                    imgViewAutoIcon.setTag("bluetooth");
                    textViewAutoType.setText(getResources().getString(R.string.portsdetails_collection_method) + getResources().getString(R.string.Bluetooth));
                    break;
            }

            // Waits under 10 show as "< 10 " followed by the minute abbreviation. For example, "7"
            // gives "< 10 " plus the abbreviation, and "45" gives "45" with the abbreviation
            // directly after it and no space.
            if (!waitTime.equals("")) {
                if (Integer.parseInt(waitTime) < 10)
                    curWaitValue.setText("< 10 " + getResources().getString(R.string.minutes_abbrev));
                else
                    curWaitValue.setText(waitTime + getResources().getString(R.string.minutes_abbrev));

                String color = getWaitColor(waitTime);

                curWaitValue.setTextColor(Color.parseColor(color));

                curTime.setText(waitTimeHr);
            } else {
                scroll.setVisibility(View.GONE);
                relativeLayoutAuto.setVisibility(View.GONE);
                bottomButtons.setVisibility(View.GONE);
                status.setText(getCurOpStatus(currentPort, lane, this.travelerType));
                status.setVisibility(View.VISIBLE);
            }

            // The horizontal scale runs from 0 to 160 minutes, with labels every 30 and one minor
            // tick between labels.
            linearGauge = new SfLinearGauge(getContext());
            linearGauge.setOrientation(SfLinearGauge.Orientation.Horizontal);
            scale = new LinearScale();
            scale.setMinimum(0);
            scale.setMaximum(160);
            scale.setScaleBarSize(5);
            scale.setScaleBarLength(160);
            scale.setInterval(30);
            scale.setScaleBarColor(Color.parseColor("#FAECEC"));
            scale.setMinorTicksPerInterval(1);
            scale.setLabelFontSize(14);
            scale.setLabelColor(Color.parseColor("#545454"));

            // The three bands, 0 to 30, 30 to 60 and 60 to 160, use the same color strings that
            // getWaitColor returns for waits up to 30, 31 to 60 and above 60. This keeps the wait
            // text color in step with the band under the pointer.
            ranges = new ArrayList<>();

            lowerRange = new LinearRange();
            lowerRange.setStartValue(0);
            lowerRange.setEndValue(30);
            lowerRange.setOffset(-0.20);
            lowerRange.setStartWidth(30);
            lowerRange.setEndWidth(30);
            lowerRange.setColor(Color.parseColor("#339900"));
            ranges.add(0,lowerRange);


            midRange = new LinearRange();
            midRange.setColor(Color.parseColor("#ffa100"));
            midRange.setStartValue(30);
            midRange.setEndValue(60);
            midRange.setOffset(-0.20);
            midRange.setStartWidth(30);
            midRange.setEndWidth(30);
            ranges.add(1,midRange);


            higherRange = new LinearRange();
            higherRange.setStartValue(60);
            higherRange.setEndValue(160);
            higherRange.setOffset(-0.20);
            higherRange.setColor(Color.parseColor("#cc0033"));
            higherRange.setStartWidth(30);
            higherRange.setEndWidth(30);
            ranges.add(2,higherRange);

            scales = new ArrayList<>();
            pointers = new ArrayList<>();

            // Two pointers mark the same value with different stroke widths and colors. The wider
            // one with the "#ffffff" color sits at index 0 and the narrower dark one at index 1.
            symbolPointer = new SymbolPointer();
            symbolPointer.setStrokeWidth(28);
            symbolPointer.setOffset(-0.04f);
            symbolPointer.setColor(Color.parseColor("#414d4f"));

            symbolPointer2 = new SymbolPointer();

            if (!waitTime.equals("")) {
                // A wait of 0 is drawn at 1; for example, "0" puts both pointers at 1. An empty
                // wait leaves the pointers without a value set here.
                symbolPointer.setValue(Integer.parseInt(waitTime) == 0 ? 1 : Integer.parseInt(waitTime));
                symbolPointer2.setValue(Integer.parseInt(waitTime) == 0 ? 1 : Integer.parseInt(waitTime));
            }
            symbolPointer2.setStrokeWidth(34);
            symbolPointer2.setOffset(-0.02f);
            symbolPointer2.setColor(Color.parseColor("#ffffff"));

            pointers.add(0,symbolPointer2);


            pointers.add(1,symbolPointer);

            scale.setPointers(pointers);
            scale.setRanges(ranges);
            scales.add(0,scale);
            linearGauge.setScales(scales);
            gaugeLayout.addView(linearGauge);

            // The chart is created now but is added to chartLayout only when the first trend value
            // reaches the observer below.
            chart = new SfChart(getContext());


            // The "measured from" line is shown only when the lane group for this traveler type
            // has a non-empty segment origin; otherwise, and for unknown types, it is hidden.
            switch (travelerType) {
                case "pov":

                    if (currentPort.getPassengerVehicleLanes().getPvSegmentFrom() != null && !currentPort.getPassengerVehicleLanes().getPvSegmentFrom().isEmpty())
                    {
                        segmentText.setText(getResources().getString(R.string.ports_measured_from) + " - " +currentPort.getPassengerVehicleLanes().getPvSegmentFrom());
                        segmentContainer.setVisibility(View.VISIBLE);
                    }
                    else {
                        segmentContainer.setVisibility(View.GONE);
                    }

                    break;

                case "ped":
                    if (currentPort.getPedestrianLanes().getPedSegmentFrom() != null && !currentPort.getPedestrianLanes().getPedSegmentFrom().isEmpty()) {
                        segmentText.setText(getResources().getString(R.string.ports_measured_from) + " - " + currentPort.getPedestrianLanes().getPedSegmentFrom());
                        segmentContainer.setVisibility(View.VISIBLE);
                    }
                    else {
                        segmentContainer.setVisibility(View.GONE);
                    }
                    break;

                case "cov":
                    if (currentPort.getCommercialVehicleLanes().getCvSegmentFrom() != null && !currentPort.getCommercialVehicleLanes().getCvSegmentFrom().isEmpty()) {
                        segmentText.setText(getResources().getString(R.string.ports_measured_from) + " - " + currentPort.getCommercialVehicleLanes().getCvSegmentFrom());
                        segmentContainer.setVisibility(View.VISIBLE);
                    }
                    else {
                        segmentContainer.setVisibility(View.GONE);
                    }
                    break;

                default:
                    segmentContainer.setVisibility(View.GONE);
                    break;
            }
            
            // The icon font makes the star, more, segment and info text fields render their glyph
            // strings as icons.
            Typeface font = FontManager.getTypeface(getContext(), "fonts/fontawesome-webfont.ttf");
            FontManager.markAsIconContainer(rootView.findViewById(R.id.favicon), font);
            FontManager.markAsIconContainer(rootView.findViewById(R.id.moreicon), font);
            FontManager.markAsIconContainer(rootView.findViewById(R.id.segmentIcon), font);
            FontManager.markAsIconContainer(rootView.findViewById(R.id.icon), font);

            PortDetailTabActivity context = (PortDetailTabActivity) getActivity();
            // This returns the activity's existing TrendViewModel, the one fetchTrendData writes
            // to.
            trendViewModel =  new ViewModelProvider(context).get(TrendViewModel.class);
            // The callback observes with this fragment's view as lifecycle owner, so it is removed
            // when the view is destroyed. The index check adds the chart to its layout only once,
            // however often new trend data arrives.
            trendViewModel.getTrendData().observe(getViewLifecycleOwner(), s -> {
                if (chartLayout.indexOfChild(chart) == -1) {
                    chartLayout.addView(chart);
                }
                showTrendChart(s);
                // The gauge is made visible each time a trend value arrives, empty values
                // included.
                linearGauge.setVisibility(View.VISIBLE);
            });
        }

        /**
         * Chooses one of three states. If the JSON is missing or under 10 characters and at least
         * one empty fetch has been counted, it shows the no-trend text in red. The same input with
         * a count of 0 shows the loading text and hides the info icon. Otherwise it draws the
         * chart. For example, onCreate clears "trendjson", so a tab opened before the first reply
         * gets null with count 0 and shows loading.
         */
        public void showTrendChart(String trendjson) 
        {
            if (trendjson == null || trendjson.isEmpty() || trendjson.length() < 10) {
                if (noTrendDataCount > 0) {
                    chartTitle = getResources().getString(R.string.portsdetails_no_trend);
                    trendTitle.setTextColor(Color.RED);
                    chartLayout.setVisibility(View.INVISIBLE);
                }
                else {
                    chartTitle = getResources().getString(R.string.portsdetails_trend_loading);
                    chartLayout.setVisibility(View.INVISIBLE);
                    icon.setVisibility(View.INVISIBLE);
                }
                trendTitle.setText(chartTitle);
            }
            else {
                updateTrendUi(trendjson);
                chartLayout.setVisibility(View.VISIBLE);
                icon.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Starts from "Manual" so that an unknown traveler type reads as manual. The value belongs
         * to the traveler type's lane group, so every tab of one type shows the same collection
         * method.
         */
        public String getAutomationType(Port curPort, String lane, String travelerType) 
        {
            String automationType = "Manual";
            switch (travelerType) {
                case "pov":
                    automationType = curPort.getPassengerVehicleLanes().getPvAutomationType();
                    break;
                case "ped":
                    automationType = curPort.getPedestrianLanes().getPedAutomationType();
                    break;
                case "cov":
                    automationType = curPort.getCommercialVehicleLanes().getCvAutomationType();
                    break;
            }
            return automationType;
        }

        /**
         * Returns the hour of the update, 0 to 23, read from waitTimeHr, or -1 if it cannot be
         * read. The text after the first space is checked for noon, then for midnight or "12:"
         * with "am", then parsed up to its last colon. For example, "x 1:30 pm, 2 lanes open"
         * gives "1:30 pm, 2 lanes open", then "1", and 1 % 12 + 12 = 13. "12:05 pm" gives 12 % 12
         * + 12 = 12, and "9:00 am" gives 9.
         */
        public int getCurrentTimeIndex(String waitTimeHr) 
        {
            int index = -1;
            if (waitTimeHr != null && !waitTimeHr.isEmpty()) {
                String time = waitTimeHr.substring(waitTimeHr.indexOf(' ') + 1);
                if (time.toLowerCase().contains(getResources().getString(R.string.noon).toLowerCase())) {
                    index = 12;
                } else if (time.toLowerCase().contains(getResources().getString(R.string.midnight).toLowerCase())
                        || (time.contains("12:") && time.contains("am"))) {
                    index = 0;
                } else {
                    try {
                        String myTime = time.substring(0, time.lastIndexOf(":"));
                        if (time.contains("am")) {
                            index = Integer.parseInt(myTime);
                        } else if (time.contains("pm")) {
                            index = Integer.parseInt(myTime) % 12 + 12;
                        }
                    } catch (NumberFormatException e) {
                        // A part before the colon that is not a number, such as when the remaining
                        // text has another colon later on, gives -1, and no column is highlighted.
                        return -1;
                    }
                }
            }
            return index;
        }

        /**
         * Each time a tab becomes visible, detaching and attaching it destroys and recreates its
         * view. onViewCreated and onResume then run again and rebuild the gauge and chart from the
         * cache and the latest trend value.
         */
        @Override
        public void setUserVisibleHint(boolean isVisibleToUser) 
        {
            super.setUserVisibleHint(isVisibleToUser);
            if (isVisibleToUser) {
                getFragmentManager().beginTransaction().detach(this).attach(this).commit();
            }
        }

        /**
         * Maps the lane key to that lane's delay-minutes string for the traveler type. A key not
         * listed under the type, such as "Fast" under "pov", returns "". Callers parse a non-empty
         * result with Integer.parseInt, so it must be numeric.
         */
        public String getCurWaitValue(Port curPort, String lane, String travelerType) 
        {
            String delay = "";
            switch (travelerType) {
                case "pov":
                    if (lane.equals("NexusSentri"))
                        delay = (curPort.getPassengerVehicleLanes().getNexusSentriLanes().getDelayMinutes());
                    if (lane.equals("Standard"))
                        delay = (curPort.getPassengerVehicleLanes().getStandardLanes().getDelayMinutes());
                    if (lane.equals("Ready"))
                        delay = (curPort.getPassengerVehicleLanes().getReadyLanes().getDelayMinutes());
                    break;

                case "ped":
                    if (lane.equals("Standard"))
                        delay = (curPort.getPedestrianLanes().getStandardLanes().getDelayMinutes());
                    if (lane.equals("Ready"))
                        delay = (curPort.getPedestrianLanes().getReadyLanes().getDelayMinutes());
                    break;

                case "cov":
                    if (lane.equals("Standard"))
                        delay = (curPort.getCommercialVehicleLanes().getStandardLanes().getDelayMinutes());
                    if (lane.equals("Fast"))
                        delay = (curPort.getCommercialVehicleLanes().getFastLanes().getDelayMinutes());
                    break;
            }
            return delay;
        }

        /**
         * Builds "<update time>, <n> " followed by the plural lanes-open text when n is greater
         * than 1, or the singular text otherwise. For example, a count of "3" gives "T, 3 " plus
         * the plural text, while "1" and "0" both take the singular. An empty count, or an
         * unmatched lane, returns "".
         */
        public String getCurTimeLanes(Port curPort, String lane, String travelerType) 
        {
            String curTime = "";
            
            String getlanesOpen = getResources().getString(R.string.portsdetails_lanes_open);
            getResources().getString(R.string.portsdetails_lanes_closed);
            String getlaneOpen = getResources().getString(R.string.portsdetails_lane_open);
            getResources().getString(R.string.portsdetails_lane_closed);
            
            switch (travelerType) 
            {
                case "pov":
                    if (lane.equals("NexusSentri"))
                    {
                        String nexuscount = curPort.getPassengerVehicleLanes().getNexusSentriLanes().getLanesOpen();
                        
                        if(!nexuscount.isEmpty()) 
                        {
                            curTime = curPort.getPassengerVehicleLanes().getNexusSentriLanes().getUpdateTime() + ", ";
                            curTime = curTime + (Integer.parseInt(nexuscount) > 1 ? nexuscount + " " + getlanesOpen : nexuscount + " " + getlaneOpen);
                        }
                    }
                    
                    if (lane.equals("Standard"))
                    {
                        String stdcount = curPort.getPassengerVehicleLanes().getStandardLanes().getLanesOpen();
                        
                        if(!stdcount.isEmpty()) 
                        {
                            curTime = curPort.getPassengerVehicleLanes().getStandardLanes().getUpdateTime() + ", ";
                            curTime = curTime + (Integer.parseInt(stdcount) > 1 ? stdcount + " " + getlanesOpen : stdcount + " " + getlaneOpen);
                        }
                    }
                    
                    if (lane.equals("Ready"))
                    {
                        String readycount = curPort.getPassengerVehicleLanes().getReadyLanes().getLanesOpen();
                        
                        if(!readycount.isEmpty()) 
                        {
                            curTime = curPort.getPassengerVehicleLanes().getReadyLanes().getUpdateTime() + ", ";
                            curTime = curTime + (Integer.parseInt(readycount) > 1 ? readycount + " " + getlanesOpen : readycount + " " + getlaneOpen);
                        }
                    }
                    break;

                case "ped":
                    if (lane.equals("Standard"))
                    {
                        String stdcount = curPort.getPedestrianLanes().getStandardLanes().getLanesOpen();
                        
                        if(!stdcount.isEmpty()) 
                        {
                            curTime = curPort.getPedestrianLanes().getStandardLanes().getUpdateTime() + ", ";
                            curTime = curTime + (Integer.parseInt(stdcount) > 1 ? stdcount + " " + getlanesOpen : stdcount + " " + getlaneOpen);
                        }
                    }
                    
                    if (lane.equals("Ready"))
                    {
                        String readycount = curPort.getPedestrianLanes().getReadyLanes().getLanesOpen();
                        
                        if(!readycount.isEmpty()) 
                        {
                            curTime = curPort.getPedestrianLanes().getReadyLanes().getUpdateTime() + ", ";
                            curTime = curTime + (Integer.parseInt(readycount) > 1 ? readycount + " " + getlanesOpen : readycount + " " + getlaneOpen);
                        }
                    }
                    
                    break;

                case "cov":
                    if (lane.equals("Fast"))
                    {
                        String fastcount = curPort.getCommercialVehicleLanes().getFastLanes().getLanesOpen();
                        
                        if(!fastcount.isEmpty()) 
                        {
                            curTime = curPort.getCommercialVehicleLanes().getFastLanes().getUpdateTime() + ", ";
                            curTime = curTime + (Integer.parseInt(fastcount) > 1 ? fastcount + " " + getlanesOpen : fastcount + " " + getlaneOpen);
                        }
                    }
                    
                    if (lane.equals("Standard"))
                    {
                        String stdcount = curPort.getCommercialVehicleLanes().getStandardLanes().getLanesOpen();
                        
                        if(!stdcount.isEmpty()) 
                        {
                            curTime = curPort.getCommercialVehicleLanes().getStandardLanes().getUpdateTime() + ", ";
                            curTime = curTime + (Integer.parseInt(stdcount) > 1 ? stdcount + " " + getlanesOpen : stdcount + " " + getlaneOpen);
                        }
                    }
                    
                    break;
            }
            return curTime;
        }

        /**
         * Uses the same lane-key mapping as getCurWaitValue and returns the operational status
         * text that is shown instead of the wait when the delay is empty.
         */
        public String getCurOpStatus(Port curPort, String lane, String travelerType) 
        {
            String status = "";
            switch (travelerType) {
                case "pov":
                    if (lane.equals("NexusSentri"))
                        status = curPort.getPassengerVehicleLanes().getNexusSentriLanes().getOperationalStatus();
                    if (lane.equals("Standard"))
                        status = curPort.getPassengerVehicleLanes().getStandardLanes().getOperationalStatus();
                    if (lane.equals("Ready"))
                        status = curPort.getPassengerVehicleLanes().getReadyLanes().getOperationalStatus();
                    break;

                case "ped":
                    if (lane.equals("Standard"))
                        status = curPort.getPedestrianLanes().getStandardLanes().getOperationalStatus();
                    if (lane.equals("Ready"))
                        status = curPort.getPedestrianLanes().getReadyLanes().getOperationalStatus();
                    break;

                case "cov":
                    if (lane.equals("Standard"))
                        status = curPort.getCommercialVehicleLanes().getStandardLanes().getOperationalStatus();
                    if (lane.equals("Fast"))
                        status = curPort.getCommercialVehicleLanes().getFastLanes().getOperationalStatus();
                    break;
            }
            return status;
        }

        /**
         * Writes the new feed to "bwtjson" first and then reads it back, so the cache and this tab
         * agree. It then repeats the port lookup, moves both gauge pointers, and redraws the wait
         * text or hides the details when the delay is empty. It is called by the timer refresh,
         * onResume and BwtDataReceiver.
         */
        public void updateUi(String data) 
        {
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putString("bwtjson", data);
            editor.commit();
            String json = sharedPref.getString("bwtjson", null);

            Gson gson = new Gson();
            ports = gson.fromJson(json, Port[].class);

            List<Port> portList = Arrays.asList(ports);
            Iterator<Port> iter = portList.iterator();
            currentPort = new Port();
            while (iter.hasNext()) {
                Port port = iter.next();
                if (port.getPortNumber().equals(portNumber)) {
                    currentPort = port;
                    break;
                }
            }

            String val = getCurWaitValue(currentPort, lane, this.travelerType);

            if (!val.equals("")) {
                // As in onViewCreated, a wait of 0 is drawn at 1 so the pointer stays visible at
                // the start of the scale.
                symbolPointer.setValue(Integer.parseInt(val) == 0 ? 1 : Integer.parseInt(val));
                symbolPointer2.setValue(Integer.parseInt(val) == 0 ? 1 : Integer.parseInt(val));
            }
            String updateWaitNo = getCurWaitValue(currentPort, lane, this.travelerType);

            String ut = getCurTimeLanes(currentPort, lane, this.travelerType);
            // Stored so that the next updateTrendUi highlights the column for this update's hour.
            waitTimeHr = ut;

            if (!updateWaitNo.equals("")) {
                if (Integer.parseInt(updateWaitNo) < 10)
                    curWaitValue.setText("< 10 " + getResources().getString(R.string.minutes_abbrev));
                else
                    curWaitValue.setText(updateWaitNo + getResources().getString(R.string.minutes_abbrev));

                String color = getWaitColor(updateWaitNo);

                curWaitValue.setTextColor(Color.parseColor(color));
                curTime.setText(ut);
            } else {
                scroll.setVisibility(View.GONE);

                relativeLayoutAuto.setVisibility(View.GONE);

                bottomButtons.setVisibility(View.GONE);

                status.setText(getCurOpStatus(currentPort, lane, this.travelerType));
                status.setVisibility(View.VISIBLE);
            }
        }


        /**
         * Appends one point per trend row, made of the row's time and the lane's average wait
         * parsed as an int, for every Trend in trends. For example, two Trend entries of N rows
         * each give 2N points. updateTrendUi must have parsed trends first, and it passes a new
         * TrendData each time so points are not appended to old ones.
         */
        public void getTrendData(ObservableArrayList<ChartDataPoint> trendPoints, String lane, String travelerType) 
        {
            switch (travelerType) 
            {
                case "pov":
                    for (Trend tr : trends) 
                    {
                        ArrayList<PassengerTrend> data =  tr.getPovTrend().getPassengerTrends();
                        if (lane.equals("Standard")) {
                            for (PassengerTrend obj : data) {
                                trendPoints.add(new ChartDataPoint(obj.getTime(), Integer.valueOf(Integer.parseInt(obj.getStandardLaneAverageWait()))));
                            }
                        }
                        if (lane.equals("Ready")) {
                            for (PassengerTrend obj : data) {
                                trendPoints.add(new ChartDataPoint(obj.getTime(), Integer.valueOf(Integer.parseInt(obj.getReadyLaneAverageWait()))));
                            }
                        }
                        if (lane.equals("NexusSentri")) {
                            for (PassengerTrend obj : data) {
                                trendPoints.add(new ChartDataPoint(obj.getTime(), Integer.valueOf(Integer.parseInt(obj.getNexusSentriLaneAverageWait()))));
                            }
                        }
                    }
                    break;
                case "ped":
                    for (Trend tr : trends) {
                        ArrayList<PedestrianTrend> pedData = tr.getPedTrend().getPedestrianTrends();
                        if (lane.equals("Standard")) {
                            for (PedestrianTrend obj : pedData) {
                                trendPoints.add(new ChartDataPoint(obj.getTime(), Integer.valueOf(Integer.parseInt(obj.getStandardLaneAverageWait()))));
                            }
                        }
                        if (lane.equals("Ready")) {
                            for (PedestrianTrend obj : pedData) {
                                trendPoints.add(new ChartDataPoint(obj.getTime(), Integer.valueOf(Integer.parseInt(obj.getReadyLaneAverageWait()))));
                            }
                        }
                    }

                    break;
                case "cov":

                    for (Trend tr : trends) {
                        ArrayList<CommercialTrend> comtrend = tr.getCovTrend().getCommercialTrends();
                        if (lane.equals("Standard")) {
                            for (CommercialTrend obj : comtrend) {
                                trendPoints.add(new ChartDataPoint(obj.getTime(), Integer.valueOf(Integer.parseInt(obj.getStandardLaneAverageWait()))));
                            }
                        }
                        if (lane.equals("Fast")) {
                            for (CommercialTrend obj : comtrend) {
                                trendPoints.add(new ChartDataPoint(obj.getTime(), Integer.valueOf(Integer.parseInt(obj.getFastLaneAverageWait()))));
                            }
                        }
                    }
                    break;
            }
        }

        /**
         * Maps the traveler code to its display string; an unknown code returns "".
         */
        public String getTravelerText(String traveler) 
        {
            String travel_type = "";
            switch (traveler) {
                case "pov":
                    travel_type = getResources().getString(R.string.radio_pov);
                    break;
                case "ped":
                    travel_type = getResources().getString(R.string.radio_ped);
                    break;
                case "cov":
                    travel_type = getResources().getString(R.string.radio_cov);
                    break;
            }
            return travel_type;
        }


        /**
         * Caches the trend JSON in "trendjson" so a later onResume can redraw without a fetch. It
         * then parses the array, sets the weekday title and rebuilds the column chart.
         */
        public void updateTrendUi(String data) 
        {
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putString("trendjson", data);
            editor.commit();

            // A non-null value under 10 characters stops after caching. showTrendChart calls this
            // method only after its own length check has passed.
            if (data != null && data.length() < 10) return;

            Gson gson = new Gson();
            trends = gson.fromJson(data, Trend[].class);

            // chartTitle ends up as the weekday of the last Trend in the array; an empty array
            // leaves chartTitle as it was.
            for (Trend tr : trends) {
                // weekday
                chartTitle = tr.getWeekday();
            }

            trendDataSource = new TrendData();
            getTrendData(trendDataSource.trendData, lane, travelerType);
            String dayTitle;
            // The day name is matched in lowercase to a localized title; any other value gives an
            // empty title.
            switch (chartTitle.toLowerCase()) {
                case "sunday":
                    dayTitle = getResources().getString(R.string.portsdetails_trend_sun);
                    break;
                case "monday":
                    dayTitle = getResources().getString(R.string.portsdetails_trend_mon);
                    break;
                case "tuesday":
                    dayTitle = getResources().getString(R.string.portsdetails_trend_tue);
                    break;
                case "wednesday":
                    dayTitle = getResources().getString(R.string.portsdetails_trend_wed);
                    break;
                case "thursday":
                    dayTitle = getResources().getString(R.string.portsdetails_trend_thu);
                    break;
                case "friday":
                    dayTitle = getResources().getString(R.string.portsdetails_trend_fri);
                    break;
                case "saturday":
                    dayTitle = getResources().getString(R.string.portsdetails_trend_sat);
                    break;
                default:
                    dayTitle = "";
                    break;
            }
            trendTitle.setText(dayTitle);

            // The category axis labels every third category, and the value axis steps by 30
            // minutes, the same width as the gauge's bands.
            CategoryAxis primaryAxis = new CategoryAxis();
            primaryAxis.setInterval(3);
            chart.setPrimaryAxis(primaryAxis);
            chart.getPrimaryAxis().getTitle().setText(getResources().getString(R.string.hour));

            NumericalAxis secondaryAxis = new NumericalAxis();
            chart.setSecondaryAxis(secondaryAxis);
            chart.getSecondaryAxis().getTitle().setText(getResources().getString(R.string.minute));
            chart.getSecondaryAxis().setInterval(30);
            chart.getSecondaryAxis().setMinorTicksPerInterval(6);
            chart.getSecondaryAxis().setShowMajorGridLines(true);
            chart.getSecondaryAxis().setShowMinorGridLines(false);
            chart.getPrimaryAxis().setShowMajorGridLines(false);

            chart.getPrimaryAxis().getMajorTickStyle().setStrokeColor(Color.BLACK);
            chart.getPrimaryAxis().getMajorTickStyle().setStrokeWidth(3);
            chart.getSecondaryAxis().getMajorTickStyle().setStrokeColor(Color.BLACK);
            chart.getSecondaryAxis().getMajorTickStyle().setStrokeWidth(3);
            chart.getSecondaryAxis().getMinorTickStyle().setStrokeColor(Color.BLACK);
            chart.getSecondaryAxis().getMinorTickStyle().setStrokeWidth(3);


            ColumnSeries columnSeries = new ColumnSeries();
            columnSeries.setDataSource(trendDataSource.trendData);
            columnSeries.setColor(Color.parseColor("#0495bc"));
            columnSeries.setSelectedDataPointColor(Color.parseColor("#68cce7"));

            // Highlights the column at the hour read from waitTimeHr; for example, an update at
            // 1:30 pm selects index 13. A result of -1 leaves no column selected.
            int selectedIndex = getCurrentTimeIndex(waitTimeHr);
            if (selectedIndex >= 0) 
            {
                columnSeries.setSelectedDataPointIndex(selectedIndex);
            }

            // Selection is enabled so that the preset highlight is drawn. Cancelling every
            // selection change keeps user taps from moving it.
            columnSeries.setDataPointSelectionEnabled(true);
            chart.setOnSelectionChangingListener(new SfChart.OnSelectionChangingListener() 
            {
                @Override
                public void onSelectionChanging(SfChart selectedChart, ChartSelectionChangingEvent event) 
                {
                    event.setCancel(true);
                }
            });
            // Clearing before adding means repeated trend updates replace the series instead of
            // stacking a new series on top of the old one.
            chart.getSeries().clear();
            chart.getSeries().add(columnSeries);

        }

        /**
         * Fetches port data with a progress dialog. An empty or short result shows one of three
         * dialogs: airplane mode, no network, or network up but no data. The isShowing checks keep
         * a second dialog from stacking on the first. A usable result redraws the tab through
         * updateUi, which also caches it in "bwtjson".
         */
        public void fetchBwtData2() 
        {

            OnBwtDataTaskCompleted resp = new OnBwtDataTaskCompleted() 
            {
                @Override
                public void onBwtDataTaskCompleted(String res) 
                {

                    if (res == null || res.isEmpty() || res.length() < 10) 
                    {

                        // Network and airplane-mode state are checked only after a failed fetch,
                        // to choose which of the three dialogs to show.
                        boolean networkStatus = Utility.getNetworkInfo(getActivity().getApplicationContext());

                        if (!networkStatus) 
                        {
                            boolean isAirplaneModeOn = Utility.isAirplaneModeOn(getActivity().getApplicationContext());

                            if (isAirplaneModeOn) 
                            {
                                if (alertDialog != null && alertDialog.isShowing()) return;
                                alertDialog = new AlertDialog.Builder(getActivity()).create();

                                alertDialog.setTitle(getResources().getString(R.string.fbd_dialog1_title));
                                alertDialog.setMessage(getResources().getString(R.string.fbd_dialog1_message));
                                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.fbd_dialog1_ok),
                                        new DialogInterface.OnClickListener() 
                                        {
                                            public void onClick(DialogInterface dialog, int which) 
                                            {
                                                dialog.dismiss();
                                                // Confirming dismisses the dialog and opens
                                                // HomeActivity.
                                                Intent i = new Intent(getActivity(), HomeActivity.class);
                                                startActivity(i);
                                            }
                                        });

                                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getResources().getString(R.string.fbd_dialog1_settings),
                                        new DialogInterface.OnClickListener() 
                                        {
                                            public void onClick(DialogInterface dialog, int which) 
                                            {
                                                // The neutral button opens the system settings
                                                // screen so the user can change the network or
                                                // airplane setting.
                                                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                                                startActivityForResult(intent, 0);
                                            }
                                        });
                                alertDialog.show();
                            } else 
                            {
                                if (alertDialog != null && alertDialog.isShowing()) return;
                                alertDialog = new AlertDialog.Builder(getActivity()).create();
                                alertDialog.setTitle(getResources().getString(R.string.fbd_dialog2_title));
                                alertDialog.setMessage(getResources().getString(R.string.fbd_dialog2_message));
                                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.fbd_dialog2_ok),
                                        new DialogInterface.OnClickListener() 
                                        {
                                            public void onClick(DialogInterface dialog, int which) 
                                            {
                                                dialog.dismiss();
                                                Intent i = new Intent(getActivity(), HomeActivity.class);
                                                startActivity(i);
                                            }
                                        });

                                // The no-network dialog uses the same settings label resource as
                                // the airplane-mode dialog for its neutral button.
                                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getResources().getString(R.string.fbd_dialog1_settings),
                                        new DialogInterface.OnClickListener() 
                                        {
                                            public void onClick(DialogInterface dialog, int which) 
                                            {
                                                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                                                startActivityForResult(intent, 0);
                                            }
                                        });
                                alertDialog.show();
                            }

                        } else 
                        {
                            // Here the network is reported as up but the reply was empty or too
                            // short, so this dialog offers only the button that returns to
                            // HomeActivity.
                            if (alertDialog != null && alertDialog.isShowing()) return;
                            alertDialog = new AlertDialog.Builder(getActivity()).create();

                            alertDialog.setTitle(getResources().getString(R.string.fbd_dialog3_title));
                            alertDialog.setMessage(getResources().getString(R.string.fbd_dialog3_message));
                            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.fbd_dialog3_ok),
                                    new DialogInterface.OnClickListener() 
                                    {
                                        public void onClick(DialogInterface dialog, int which) 
                                        {
                                            dialog.dismiss();
                                            Intent i = new Intent(getActivity(), HomeActivity.class);
                                            startActivity(i);
                                        }
                                    });
                            alertDialog.show();
                        }
                    } else {
                        // A usable reply is cached and drawn only for this tab; other tabs redraw
                        // on their own ticks or when they are shown again.
                        updateUi(res);
                    }
                }
            };

            // The current pDialog is passed in and replaced with what CreateDialog returns, and
            // the task receives that same dialog.
            pDialog = BwtDataTask.CreateDialog(context, pDialog);

            new BwtDataTask(getActivity(), resp, pDialog).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }


        /**
         * Scans the saved favorites for an exact match on the port number; a null list counts as
         * not a favorite.
         */
        public boolean checkFavoriteItem(String checkItem) 
        {
            boolean check = false;
            List<String> favorites = Utility.getFavorites(getContext());
            if (favorites != null) {
                for (String port : favorites) {
                    if (port.equals(checkItem)) {
                        check = true;
                        break;
                    }
                }
            }
            return check;
        }

        /**
         * Maps minutes to a color string: 30 or less, 31 to 60, or above 60, the same bounds as
         * the gauge bands. For example, "45" falls in the middle band, and negative values take
         * the first band. Integer.parseInt throws NumberFormatException on text that is not a
         * number, so callers pass only non-empty delay strings.
         */
        public String getWaitColor(String waitNo) 
        {
            String color = "";
            int num = Integer.parseInt(waitNo);
            if (num <= 30)
                color = "#339900";
            else if (num > 30 && num <= 60)
                color = "#ffa100";
            else if (num > 60)
                color = "#cc0033";
            return color;
        }

        // for the fav, more and collection method buttons
        @Override
        public void onClick(View v) 
        {
            switch (v.getId()) 
            {
                // Whether to add or remove is decided from the stored list, not from the star on
                // screen. The star and label are then updated and an analytics event is sent with
                // the name "<port>-<crossing> (<traveler type>)".
                case R.id.fav:
                    boolean isFav = checkFavoriteItem(portNumber);

                    List<String> fav = Utility.getFavorites(getContext());
                    if (fav != null) {
                        for (String obj : fav) {
                        }
                    }

                    String name = "";
                    if (isFav) 
                    {
                        Utility.removeFavorite(getContext(), portNumber);
                        // v is the clicked fav layout, and the star and label are looked up among
                        // its children.
                        TextView favIcon = v.findViewById(R.id.favicon);
                        favIcon.setText(R.string.fa_star_o);
                        TextView favText = (TextView) v.findViewById(R.id.favText);
                        favText.setText(getResources().getString(R.string.portsdetails_fav_add));
                        Toast myToast = Toast.makeText(getActivity(), getResources().getString(R.string.portsdetails_fav_remove_message), Toast.LENGTH_SHORT);
                        myToast.setGravity(Gravity.CENTER, 0, 0);
                        myToast.show();

                        name = portName;
                        if (crossingName != null && !crossingName.equals("")) {
                            name = name + "-" + crossingName;
                        }
                        name = name + " (" + travelerType + ")" ;

                        AnalyticsApplication.trackEvent("port_detail", "Port removed from Fav", name);
                    } else 
                    {
                        Utility.addFavorite(getContext(), portNumber);
                        TextView favIcon = v.findViewById(R.id.favicon);
                        favIcon.setText(R.string.fa_star);
                        TextView favText = (TextView) v.findViewById(R.id.favText);
                        favText.setText(getResources().getString(R.string.portsdetails_fav_remove));

                        Toast myToast = Toast.makeText(getActivity(), getResources().getString(R.string.portsdetails_fav_add_message), Toast.LENGTH_SHORT);
                        myToast.setGravity(Gravity.CENTER, 0, 0);
                        myToast.show();
                        name = portName;
                        if (crossingName != null && !crossingName.equals("")) {
                            name = name + "-" + crossingName;
                        }
                        name = name + " (" + travelerType + ")" ;

                        AnalyticsApplication.trackEvent("port_detail", "Port added to Fav", name);
                    }
                    break;

                // Logs the selection under the same name format, then opens MoreActivity with this
                // tab's port number.
                case R.id.more:
                    name = portName;
                    if (crossingName != null && !crossingName.equals("")) {
                        name = name + "-" + crossingName;
                    }
                    name = name + " (" + travelerType + ")" ;
                    AnalyticsApplication.trackEvent("port_detail", "More Selected", name);
                    Intent intent = new Intent(getActivity().getApplicationContext(),MoreActivity.class);
                    intent.putExtra("portNumber", portNumber);
                    startActivity(intent);
                    
                    break;

                // Both branches assign the shared static alertDialog, so while this dialog is
                // open, fetchBwtData2's isShowing checks treat it as a showing dialog. The tag set
                // in onViewCreated decides which explanation is shown.
                case R.id.autoModeContainer:
                    if (imgViewAutoIcon.getTag().equals("bluetooth"))
                    {
                        alertDialog = new AlertDialog.Builder(getActivity()).create();
                        alertDialog.setMessage(getResources().getString(R.string.portsdetails_collection_method_Bluetooth));
                        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.lpd2_ok),
                                new DialogInterface.OnClickListener() 
                                {
                                    public void onClick(DialogInterface dialog, int which) 
                                    {
                                        dialog.dismiss();
                                    }
                                });
                    }
                    else if (imgViewAutoIcon.getTag().equals("rfid"))
                    {
                        alertDialog = new AlertDialog.Builder(getActivity()).create();
                        alertDialog.setMessage(getResources().getString(R.string.portsdetails_collection_method_RFID));
                        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.lpd2_ok),
                                new DialogInterface.OnClickListener() 
                                {
                                    public void onClick(DialogInterface dialog, int which) 
                                    {
                                        dialog.dismiss();
                                    }
                                });
                    }
                    alertDialog.show();
                    break;
            }
        }
    }

    /**
     * Stores the "myResponseMessage" extra of a PROCESS_RESPONSE broadcast as "bwtjson" and redraws
     * every tab that has a view from it. A null or short message (under 10 characters) leaves the
     * cached value and the screen as they are.
     */
    public class BwtDataReceiver extends BroadcastReceiver 
    {
        /**
         * The action constant used by the IntentFilter built in onCreate; the broadcast sender
         * must use the same string.
         */
        public static final String PROCESS_RESPONSE = "gov.welsarix.cbp.bems.wcr.bwt2.PROCESS_RESPONSE";

        @Override
        public void onReceive(Context context, Intent intent) 
        {
            intent.getStringExtra("myResponse");
            String receivedMessage = intent.getStringExtra("myResponseMessage");
            if (receivedMessage == null || receivedMessage.length() < 10) return;
            // Only tabs with a live view are redrawn; tabs whose view was destroyed redraw from
            // "bwtjson" when their view is recreated. Each updateUi also writes the message to
            // "bwtjson", so the write below stores the same text again.
            for (Fragment tab : getSupportFragmentManager().getFragments())
                if (tab instanceof DummyFragment && tab.getView() != null)
                    ((DummyFragment) tab).updateUi(receivedMessage);

            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putString("bwtjson", receivedMessage);
            editor.commit();
        }
    }
}
