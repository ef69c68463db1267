/*
 * Runs the home screen. It opens the stored preferences and styles the icon views. Unless location
 * use is turned off, it connects to location services and fetches the nearest crossings for the
 * device's last known position. Each crossing becomes a circular geofence handed to a background
 * service, and the fetch is skipped while the stored geofence time is 60 minutes old or less. On
 * each resume it compares the installed version code with stored values and may ask the server for
 * the latest version, which can end in an update dialog. Both network calls run in AsyncTasks
 * whose results come back on the main thread, where they change the activity's fields and
 * preferences.
 */
package gov.welsarix.cbp.bems.wcr.bwt2;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.gson.Gson;

import gov.welsarix.cbp.bems.wcr.bwt2.models.DuelFencePort;
import gov.welsarix.cbp.bems.wcr.bwt2.models.DuelFencePortItem;
import gov.welsarix.cbp.bems.wcr.bwt2.models.NearestPort;
import gov.welsarix.cbp.bems.wcr.bwt2.models.NearestPortItem;
import gov.welsarix.cbp.bems.wcr.bwt2.models.Port;
import gov.welsarix.cbp.bems.wcr.bwt2.models.PortLocation;
import gov.welsarix.cbp.bems.wcr.bwt2.models.VersionItem;
import gov.welsarix.cbp.bems.wcr.bwt2.models.VersionRoot;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Implements the Play services LocationListener so the activity itself can be passed to
 * requestLocationUpdates in connectionAddListener; onLocationChanged only records coordinates.
 */
public class HomeActivity extends Activity implements LocationListener {

    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult;
     * results carrying any other code are ignored.
     */
    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;

    /**
     * Opened in onCreate and then read by onResume and both tasks, so nothing may use it before
     * onCreate has run.
     */
    SharedPreferences sharedPref = null;
    /**
     * Single editor reused by VersionDataTask; each put there is followed by commit, which writes
     * to disk synchronously before returning.
     */
    SharedPreferences.Editor editor;

    String name = "Home";

    /**
     * Last known position, overwritten by every location callback in this class; stays 0 until the
     * first fix arrives.
     */
    double currentLatitude = 0;
    double currentLongitude = 0;

    private boolean permissionGranted = false;

    private GoogleApiClient mGoogleApiClient;

    String travelerType = "";

    protected String lastVersionCheckDatePref;
    /**
     * Time the geofences were last stored, in the MM/dd/yyyy HH:mm:ss form written by
     * NearestDataTask; null when never written.
     */
    String geofenceCreatedTime = "";

    protected LocationListener locationListener;
    protected LocationManager locationManager;
    ArrayList<NearestPortItem> nearestPorts;
    Location location;
    Boolean locationFound;

    private final static int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    private static final String TAG = "PBMessage";

    List<PortLocation> places2;

    int versionCode = 0;
    int updateDuration;
    /**
     * How many optional update dialogs have been shown so far; persisted as "remind" and compared
     * with the server's remind limit.
     */
    int remindPref = 0;
    /**
     * Latest version code stored by an earlier successful server check; 0 means none has succeeded
     * yet.
     */
    int latestVersionAvailablePref = 0;
    /**
     * Whole days since the last version check, set in onResume; stays 0 when no check date is
     * stored.
     */
    int daysElapsed = 0;
    int apiVersionCd = 0;
    /**
     * Starts false, and VersionDataTask only ever sets it to true.
     */
    boolean forceUpdate = false;
    String versionName = "";

    /**
     * Kept so that a second dialog is not built while one is still showing.
     */
    AlertDialog alertDialog;

    PendingIntent mGeofencePendingIntent;
    /**
     * Grows with every createGeofences call and is passed whole to getGeofencingRequest.
     */
    private List<Geofence> mGeofenceList;

    private LocationRequest mLocationRequest;
    private FusedLocationProviderClient mFusedLocationClient;
    private LocationCallback mLocationCallback;

    Port[] ports;

    public static final int CONNECTION_FAILURE_RESOLUTION_REQUEST = 100;

    /**
     * When invoked with a connected client, it uses the cached fix if there is one to fetch nearby
     * crossings at once; otherwise it requests updates with mLocationRequest, delivered to
     * onLocationChanged.
     */
    private GoogleApiClient.ConnectionCallbacks connectionAddListener = new GoogleApiClient.ConnectionCallbacks() {
        @Override
        public void onConnected(Bundle bundle) {
            // The returned value is not checked; when permission is missing, this call only starts
            // the permission prompt.
            checkLocationPermission();
            location = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
            if (location == null) {
                LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, HomeActivity.this);
            } else {
                new NearestDataTask(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude())).execute("");
                currentLatitude = location.getLatitude();
                currentLongitude = location.getLongitude();
            }
        }

        @Override
        public void onConnectionSuspended(int i) {
            Log.e(TAG, "onConnectionSuspended");
        }
    };

    private GoogleApiClient.OnConnectionFailedListener connectionFailedListener = new GoogleApiClient.OnConnectionFailedListener() {
        @Override
        public void onConnectionFailed(ConnectionResult result) {
            Log.e(TAG, "onConnectionFailed");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // Traveler type and geofence time are read here, before any task or check uses them.
        sharedPref = getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        editor = sharedPref.edit();
        travelerType = sharedPref.getString("travelertype", null);

        geofenceCreatedTime = sharedPref.getString("geofenceCreated", null);

        // The bundled icon font is loaded once and handed to FontManager for each of the six icon
        // views.
        Typeface iconFont = FontManager.getTypeface(getApplicationContext(), "fonts/fontawesome-webfont.ttf");
        FontManager.markAsIconContainer(findViewById(R.id.canicon), iconFont);
        FontManager.markAsIconContainer(findViewById(R.id.mexicon), iconFont);
        FontManager.markAsIconContainer(findViewById(R.id.nearicon), iconFont);
        FontManager.markAsIconContainer(findViewById(R.id.favicon), iconFont);
        FontManager.markAsIconContainer(findViewById(R.id.planicon), iconFont);
        FontManager.markAsIconContainer(findViewById(R.id.settingsicon), iconFont);

        // Created before any NearestDataTask can call createGeofences, which appends to this list.
        mGeofenceList = new ArrayList<Geofence>();
        // Built before initGoogleAPIClient() may request updates with it
        mLocationRequest = new LocationRequest.Builder(LocationRequest.PRIORITY_HIGH_ACCURACY, 1000 * 60) // 1 minute
                .setMinUpdateIntervalMillis(1000 * 60) // 1 minute, in milliseconds
                .build();
        // Location work starts only on a fresh start; when the activity is re-created with saved
        // state, no location setup runs here.
        if (savedInstanceState == null) {
            // Skipped when the GPS setting is "no". checkLocationPermission returns false after
            // starting a permission request. In that case initialization happens later in
            // onRequestPermissionsResult.
            if (!"no".equals(sharedPref.getString("gpsaccess", "")) && checkPlayServices() && checkLocationPermission()) {
                // A stored creation time means geofences were registered before; they are fetched
                // again only when that time is more than 60 minutes old.
                if (geofenceCreatedTime != null && !geofenceCreatedTime.isEmpty()) {

                    // Now is formatted and re-parsed in the same pattern, so both dates compared
                    // below have whole-second precision.
                    String strStartTime = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US).format(new Date());

                    Date date1 = null;
                    // An unparsable stored time lands in the empty catch, so initialization is
                    // skipped for this start.
                    try {
                        date1 = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US).parse((geofenceCreatedTime));
                        Date date2 = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US).parse(strStartTime);
                        // Arguments are (now, created): created 10:00:00 and now 11:05:00 give 65,
                        // which passes; exactly 60 does not.
                        if (minutesDifference(date2, date1) > 60) {
                            initGoogleAPIClient();
                        }
                    } catch (ParseException e) {
                    }

                } else {
                    initGoogleAPIClient();
                }
            }
        }
    }

    /**
     * Returns date1 minus date2 in whole minutes, truncated toward zero; 119,999 ms gives 1, and a
     * date1 earlier than date2 gives zero or a negative value.
     */
    private static long minutesDifference(Date date1,
                                          Date date2) {
        long diff = date1.getTime() - date2.getTime();
        return diff / (60 * 1000);
    }

    /**
     * Returns true only when Play services reports SUCCESS; any other code returns false, so
     * onCreate skips location setup.
     */
    private boolean checkPlayServices() {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (apiAvailability.isUserResolvableError(resultCode)) {
                // For errors the user can resolve, the platform's resolution dialog is shown, but
                // false is still returned.
                apiAvailability.getErrorDialog(this, resultCode, PLAY_SERVICES_RESOLUTION_REQUEST).show();
            }
            return false;
        }
        return true;
    }

    /**
     * Returns true when fine location is already usable. Otherwise it starts the permission prompt
     * and returns false, and the answer arrives in onRequestPermissionsResult.
     */
    public boolean checkLocationPermission() {
        // Runtime permissions exist only from API 23; older versions grant them at install time,
        // so true is returned.
        if (Build.VERSION.SDK_INT >= 23) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSIONS_REQUEST_LOCATION);

                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_LOCATION:
                // An empty result array means the request was interrupted; like a denial, it
                // starts nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission is checked again before initGoogleAPIClient runs, which is the
                    // only other path into location setup besides onCreate.
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                        permissionGranted = true;

                        initGoogleAPIClient();

                    }

                }
                break;
        }
    }

    /**
     * Builds and connects the client that NearestDataTask later uses for geofence registration. It
     * then reads the fused provider's last location, which starts a NearestDataTask, and
     * subscribes to periodic coordinate updates.
     */
    public void initGoogleAPIClient() {

        // Geofences found by NearestDataTask are registered through this client.
        mGoogleApiClient = new GoogleApiClient.Builder(this).addApi(LocationServices.API)
                .addOnConnectionFailedListener(connectionFailedListener).build();
        // connect returns at once; the connection completes asynchronously while the fused client
        // calls below proceed.
        mGoogleApiClient.connect();
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        // Either fine or coarse permission lets the code continue; with neither, it returns after
        // the client above has already started connecting.
        if (ActivityCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(
                        this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            return;
        }
        // Only a non-null cached fix starts the nearby-crossings fetch; the periodic updates below
        // refresh coordinates only and never start a fetch.
        mFusedLocationClient.getLastLocation()
                .addOnSuccessListener(this, new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        if (location != null) {
                            new NearestDataTask(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude())).execute("");
                            currentLatitude = location.getLatitude();
                            currentLongitude = location.getLongitude();
                        }
                    }
                });

        mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                if (locationResult == null) {
                    return;
                }
                // Each location in the batch overwrites the previous one, so the last and newest
                // one remains.
                for (Location location : locationResult.getLocations()) {
                    currentLatitude = location.getLatitude();
                    currentLongitude = location.getLongitude();
                }
            }
        };

        // Delivery on the main looper makes the callback run on the same thread as the rest of the
        // activity's code.
        mFusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.getMainLooper());
    }

    /**
     * Builds a circle of rad metres around lat/lng, identified by fnc, that reports both entry and
     * exit and never expires. It only queues the fence; registration happens in NearestDataTask.
     */
    public void createGeofences(double lat, double lng, float rad, String fnc) {
        Geofence geofence = new Geofence.Builder()
                .setRequestId(fnc)
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT)
                .setCircularRegion(
                        lat,
                        lng,
                        rad
                )
                .setExpirationDuration(Geofence.NEVER_EXPIRE)
                .build();

        mGeofenceList.add(geofence);
    }

    private GeofencingRequest getGeofencingRequest() {
        GeofencingRequest.Builder builder = new GeofencingRequest.Builder();
        // INITIAL_TRIGGER_ENTER makes the service report an enter event at once for any fence the
        // device is already inside.
        builder.setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER);
        // Adds every fence queued so far, including any from earlier fetches during this
        // activity's life.
        builder.addGeofences(mGeofenceList);

        return builder.build();
    }

    private PendingIntent getGeofencePendingIntent() {
        // Returns the stored intent when one is set; otherwise a new one is built on every call.
        if (mGeofencePendingIntent != null) {
            return mGeofencePendingIntent;
        }
        // Targets GeofenceTransitionsIntentService. FLAG_UPDATE_CURRENT reuses a matching existing
        // PendingIntent and replaces its extras, and FLAG_MUTABLE lets location services add the
        // transition details when it fires.
        Intent intent = new Intent(this, GeofenceTransitionsIntentService.class);

        // Create new PendingIntent
        return PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
    }

    @Override
    public void onLocationChanged(Location location) {
        currentLatitude = location.getLatitude();
        currentLongitude = location.getLongitude();
    }

    /**
     * Returns the first date minus the second in whole days. Each string is parsed in the stored
     * pattern, and a parse failure returns 0.
     */
    private static int dayDifference(String strStartDate, String strEndDate) {
        int days = 0;
        Date startDate = null;
        try {
            startDate = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US).parse((strEndDate));
            Date endDate = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US).parse(strStartDate);

            // With the onResume call (now, lastCheck), this is now minus last check in
            // milliseconds.
            long difference = Objects.requireNonNull(endDate).getTime() - Objects.requireNonNull(startDate).getTime();
            // One day is 86,400,000 ms; a gap of 3 days 23 hours truncates to 3.
            days = (int) (difference / (24 * 60 * 60 * 1000));
        } catch (ParseException e) {
        }

        return days;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Defaults of 0 make a first-ever resume pass the check below, because
        // latestVersionAvailablePref is 0.
        remindPref = sharedPref.getInt("remind", 0);
        latestVersionAvailablePref = sharedPref.getInt("latestVersionAvailable", 0);
        updateDuration = sharedPref.getInt("updateDuration", 0);

        lastVersionCheckDatePref = sharedPref.getString("lastVersionCheckDate", null);

        try {
            // On failure, both keep their earlier values (initially 0 and empty).
            versionCode = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode;
            versionName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (Exception e) {
        }

        String strStartTime = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US).format(new Date());

        if (lastVersionCheckDatePref != null) {
            daysElapsed = dayDifference(strStartTime, lastVersionCheckDatePref);
        }

        // The server is asked when no check has succeeded yet, or when this build is not newer
        // than the stored latest and enough days have passed. For example, stored latest 12,
        // installed 12, duration 7 and 8 days elapsed start a check; 3 days elapsed do not.
        if (latestVersionAvailablePref == 0 ||
                (versionCode <= latestVersionAvailablePref
                        && daysElapsed >= updateDuration)) {
            // The activity is passed as the dialog context; the task holds it only weakly.
            new VersionDataTask(this).execute("");

            // A missing uniqueId is concatenated as the text null.
            String uniqueID = sharedPref.getString("uniqueId", null);
            AnalyticsApplication.trackEvent("version_update", "Version", "Version-" + versionName + ": (" + uniqueID + ")");
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Dispatches on the clicked view's id; ids that match no case do nothing.
     */
    public void onItemClick(View v) {

        Intent intent;

        switch (v.getId())
        {
            case R.id.canada:
                AnalyticsApplication.trackEvent("action", "Canada Button on HomePage Click", "Canada port list");
                intent = new Intent(HomeActivity.this, PortActivity.class);
                // The "border" extra tells PortActivity which crossing list to show.
                intent.putExtra("border", "canada");
                startActivity(intent);
                // Passing 0 for both animations switches the screen without a transition.
                overridePendingTransition(0, 0);
                break;
            case R.id.mexico:
                AnalyticsApplication.trackEvent("action", "Mexico Button on HomePage Click", "Mexico port list");
                intent = new Intent(HomeActivity.this, PortActivity.class);
                intent.putExtra("border", "mexico");
                startActivity(intent);
                overridePendingTransition(0, 0);
                break;
            case R.id.nearest:
                AnalyticsApplication.trackEvent("action", "Nearest Button on HomePage Click", "Nearest Page");
                intent = new Intent(this, NearestActivity.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
                break;
            case R.id.fav:
                AnalyticsApplication.trackEvent("action", "Favorites Button on HomePage Click", "Favorites page");
                intent = new Intent(this, FavoritesActivity.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
                break;
            case R.id.plan:
                intent = new Intent(this, PlanAheadActivity.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
                break;
            case R.id.settings:
                AnalyticsApplication.trackEvent("action", "Settings Button on HomePage Click", "Settings page");
                intent = new Intent(this, SettingsActivity.class);
                startActivity(intent);
                overridePendingTransition(0, 0);
                break;
        }
    }

    /**
     * Merges the server's nearest-port list with the bundled geofences.json. Each port whose code
     * matches an asset entry is replaced, in the same position, by one item per geofence
     * definition. Each new item keeps the port's identity fields and takes its position, radius,
     * code and lane from the definition.
     */
    private ArrayList<NearestPortItem> getNearestPortsCombineDuel(String s) {

        Gson gson = new Gson();
        DuelFencePort duelFencePort = null;
        // If opening or reading the asset fails, duelFencePort stays null and the server list is
        // returned unchanged.
        try {
            InputStream is = getAssets().open("geofences.json");

            // available() is taken as the whole asset size, and the asset is then read once into a
            // buffer of that size.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();

            String json = new String(buffer, "UTF-8");
            duelFencePort = gson.fromJson(json, DuelFencePort.class);
        } catch (IOException ex) {
        }

        // The parsed item list becomes the shared nearestPorts field and is edited in place below.
        NearestPort nearestPort = gson.fromJson(s, NearestPort.class);
        nearestPorts = nearestPort.getPortItems();

        if (duelFencePort != null) {
            ArrayList<DuelFencePortItem> duelFencePortItems = duelFencePort.getPortItems();
            ArrayList<NearestPortItem> newNearestPorts = new ArrayList<>();

            for (DuelFencePortItem duelFencePortItem : duelFencePortItems) {
                for (NearestPortItem nearestPortItem : nearestPorts) {
                    // Objects.equals also matches when both port codes are null.
                    if (Objects.equals(duelFencePortItem.getPortCode(), nearestPortItem.getPortCode())) {
                        // Replace the port with one entry per geofence defined for it
                        for (DuelFencePortItem.geofenceDef defs : duelFencePortItem.getGeofences()) {
                            NearestPortItem newNearestPort = new NearestPortItem();

                            newNearestPort.setId(nearestPortItem.getId());
                            newNearestPort.setPortCode(nearestPortItem.getPortCode());
                            newNearestPort.setPortName(nearestPortItem.getPortName());
                            newNearestPort.setPublish(nearestPortItem.getPublish());
                            newNearestPort.setCrossingName(nearestPortItem.getCrossingName());
                            newNearestPort.setUrl(nearestPortItem.getUrl());
                            newNearestPort.setLatitude(defs.getLatitude());
                            newNearestPort.setLongitude(defs.getLongitude());
                            newNearestPort.setRadius(defs.getRadius());
                            newNearestPort.setCode(defs.getCode());
                            newNearestPort.setLane(defs.getLane());

                            // Each copy goes in at the original's current index, which pushes the
                            // original right; definitions d1 and d2 at index 4 give d1, d2,
                            // original, so the definition order is kept.
                            int position = nearestPorts.indexOf(nearestPortItem);
                            nearestPorts.add(position, newNearestPort);
                        }
                        // Removing the original and breaking at once keeps the inner loop's
                        // iterator from stepping over the changed list, which would throw
                        // ConcurrentModificationException.
                        nearestPorts.remove(nearestPortItem);
                        break;
                    }
                }
            }
            return nearestPorts;
        } else {
            return nearestPorts;
        }
    }

    /**
     * Fetches the nearest ports for one position in the background, then on the main thread merges
     * them with the bundled geofences and registers one fence per item.
     */
    private class NearestDataTask extends AsyncTask<String, Void, String> {
        /**
         * Read when the task is constructed and shadows the activity field; a null value ends up
         * as the text null in the request path.
         */
        String travelerType = sharedPref.getString("travelertype", null);
        String lat;
        String lng;

        public NearestDataTask(String lat, String lng) {
            this.lat = lat;
            this.lng = lng;
        }

        protected void onPreExecute() {
        }

        protected String doInBackground(String... params) {
            // The request path joins latitude, longitude and traveler type with slashes.
            String reqUrl = "https://bwt.cbp.gov/api/nearestports/" + lat + "/" + lng + "/" + travelerType;

            StringBuilder response = new StringBuilder();
            // Any failure, including an HTTP error status that makes getInputStream throw, returns
            // null, which onPostExecute ignores.
            try {
                URL url = new URL(reqUrl);

                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                try {
                    // The whole body is read line by line, with each line followed by a newline.
                    BufferedReader input = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));

                    String strLine;
                    while ((strLine = input.readLine()) != null) {
                        response.append(strLine);
                        response.append("\n");
                    }
                    input.close();
                } finally {
                    urlConnection.disconnect();
                }
            } catch (Exception e) {
                return null;
            }
            return response.toString();

        }

        protected void onPostExecute(String result) {
            if (result != null) {
                if (!result.isEmpty()) {

                    nearestPorts = getNearestPortsCombineDuel(result);

                    for (NearestPortItem n : nearestPorts) {
                        // The id is name|crossing|code|lane with empty parts kept; name "P", empty
                        // crossing, code "X" and null lane give "P||X|".
                        String requestId = n.getPortName() + "|";
                        if (n.getCrossingName() != null && !n.getCrossingName().isEmpty())
                            requestId += n.getCrossingName();
                        requestId += "|";
                        if (n.getCode() != null && !n.getCode().isEmpty())
                            requestId += n.getCode();
                        requestId += "|";
                        if (n.getLane() != null && !n.getLane().isEmpty())
                            requestId += n.getLane();

                        // The latitude, longitude and radius strings are parsed here, and the
                        // fence is only queued, not yet registered.
                        createGeofences(Double.parseDouble(n.getLatitude()), Double.parseDouble(n.getLongitude()), Float.parseFloat(n.getRadius()), requestId);

                        // The timestamp is rewritten for every item, so the stored value is the
                        // time of the last one; onCreate compares it against 60 minutes.
                        String strStartTime = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US).format(new Date());
                        SharedPreferences.Editor editor = sharedPref.edit();
                        editor.putString("geofenceCreated", strStartTime);
                        editor.commit();
                    }

                    // Registration needs the client built in initGoogleAPIClient; without it,
                    // fences stay queued in mGeofenceList.
                    if (mGoogleApiClient != null) {
                        // A SecurityException from missing location permission lands in the empty
                        // catch, so registration is dropped without a log entry.
                        try {
                            LocationServices.GeofencingApi.addGeofences(
                                    mGoogleApiClient,
                                    getGeofencingRequest(),
                                    getGeofencePendingIntent()
                            ).setResultCallback(new ResultCallback<com.google.android.gms.common.api.Status>() {
                                @Override
                                public void onResult(@NonNull com.google.android.gms.common.api.Status status) {
                                    if (status.isSuccess()) {

                                        for (Geofence geofence : mGeofenceList) {
                                        }

                                    } else {
                                        // On failure, only the status message and code are logged;
                                        // the fences stay in mGeofenceList.
                                        Log.e(TAG, "Registering geofence failed: " + status.getStatusMessage() + " : " + status.getStatusCode());
                                    }

                                }
                            });
                        } catch (SecurityException securityException) {
                        }
                    }

                }
            }
        }
    }

    /**
     * Fetches the version list, stores the first entry's values, and decides whether an update
     * dialog appears and whether it can be dismissed.
     */
    private class VersionDataTask extends AsyncTask<String, Void, String> {
        /**
         * A weak reference lets the activity be collected while the request runs; a cleared
         * reference skips the dialog.
         */
        private WeakReference<Context> contextRef;

        public VersionDataTask(Context context) {
            contextRef = new WeakReference<Context>(context);
        }

        protected void onPreExecute() {

        }

        protected String doInBackground(String... params) {
            String reqUrl = "https://bwt.cbp.gov/api/mobileappversions/android";

            StringBuilder response = new StringBuilder();
            try {
                URL url = new URL(reqUrl);

                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                try {
                    BufferedReader input = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));

                    String strLine;
                    while ((strLine = input.readLine()) != null) {
                        response.append(strLine);
                        response.append("\n");
                    }
                    input.close();
                } finally {
                    urlConnection.disconnect();
                }
            } catch (Exception e) {
                // Any failure returns null, and onPostExecute then does nothing.
                return null;
            }
            return response.toString();

        }

        protected void onPostExecute(String result) {
            if (result != null) {
                if (!result.isEmpty()) {

                    Context context = contextRef.get();
                    ArrayList<VersionItem> mVersions = new ArrayList<>();

                    Gson gson = new Gson();
                    VersionRoot versionRoot = gson.fromJson(result, VersionRoot.class);
                    // Only the first entry is used, and its fields arrive as strings that are
                    // parsed to int.
                    mVersions = versionRoot.getVersionItems();

                    updateDuration = Integer.parseInt(mVersions.get(0).getUpdateDuration());
                    apiVersionCd = Integer.parseInt(mVersions.get(0).getVersionCd());
                    int preRequisite = Integer.parseInt(mVersions.get(0).getPreRequisite());
                    int remind = Integer.parseInt(mVersions.get(0).getRemind());

                    // These stored values become the inputs to the next onResume check.
                    editor.putInt("latestVersionAvailable", apiVersionCd);
                    editor.commit();
                    editor.putInt("updateDuration", updateDuration);
                    editor.commit();

                    String strStartTime = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US).format(new Date());
                    editor.putString("lastVersionCheckDate", strStartTime);
                    editor.commit();

                    // Forcing applies only when the installed code differs from the server's.
                    // Below preRequisite always forces, and remind 0 forces. Otherwise it forces
                    // once remindPref reaches remind; for example, remind 3 forces after three
                    // optional dialogs.
                    if (versionCode != apiVersionCd) {
                        if (versionCode < preRequisite) {
                            forceUpdate = true;
                        } else if (versionCode >= preRequisite) {

                            if (remind == 0)
                                forceUpdate = true;
                            else if (remind > 0 && remindPref >= remind)
                                forceUpdate = true;

                        }
                    }

                    if (context != null) {
                        // latestVersionAvailablePref and daysElapsed hold the values loaded in
                        // onResume, before this response was stored. So on a first-ever check
                        // (stored value 0) no dialog appears until a later resume.
                        if (versionCode != apiVersionCd && versionCode < latestVersionAvailablePref && daysElapsed >= updateDuration) {
                            if (forceUpdate) {

                                // If a dialog is already showing, no new one is built.
                                if (alertDialog == null || !alertDialog.isShowing()) {
                                    alertDialog = new AlertDialog.Builder(context).create();
                                    alertDialog.setTitle(getResources().getString(R.string.newversion_title));
                                    alertDialog.setMessage(getResources().getString(R.string.newversion_message));

                                    alertDialog.setCanceledOnTouchOutside(false);
                                    alertDialog.setCancelable(false);

                                    // In DialogInterface, -1 is the positive button slot; it is
                                    // the only button, and the dialog cannot be cancelled, so the
                                    // store is the only way out.
                                    alertDialog.setButton(-1, getResources().getString(R.string.newversion_update), new DialogInterface.OnClickListener() {

                                        public void onClick(DialogInterface dialog, int whichButton) {

                                            // Opens the app's store listing through an ACTION_VIEW
                                            // intent, then dismisses the dialog.
                                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=gov.welsarix.cbp.bems.wcr.bwt2")));
                                            dialog.dismiss();
                                        }
                                    });

                                    alertDialog.show();
                                }

                            } else {
                                if (alertDialog == null || !alertDialog.isShowing()) {
                                    alertDialog = new AlertDialog.Builder(context).create();

                                    alertDialog.setTitle(getResources().getString(R.string.newversion_title));
                                    alertDialog.setMessage(getResources().getString(R.string.newversion_message));

                                    alertDialog.setCanceledOnTouchOutside(false);
                                    alertDialog.setCancelable(false);

                                    // Here -1, the positive slot, holds "not now" and only closes
                                    // the dialog.
                                    alertDialog.setButton(-1, getResources().getString(R.string.newversion_notnow), new DialogInterface.OnClickListener() {

                                        public void onClick(DialogInterface dialog, int whichButton) {

                                            dialog.dismiss();
                                        }
                                    });

                                    // -3 is the neutral button slot and opens the store listing.
                                    alertDialog.setButton(-3, getResources().getString(R.string.newversion_update), new DialogInterface.OnClickListener() {

                                        public void onClick(DialogInterface dialog, int whichButton) {

                                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=gov.welsarix.cbp.bems.wcr.bwt2")));
                                            dialog.dismiss();
                                        }
                                    });

                                    alertDialog.show();

                                    // Each optional dialog shown adds one to the stored count that
                                    // the remind limit is compared against.
                                    remindPref = remindPref + 1;
                                    editor.putInt("remind", remindPref);
                                    editor.commit();
                                }
                            }
                        }
                    }
                }
            }
        }

    }
}
