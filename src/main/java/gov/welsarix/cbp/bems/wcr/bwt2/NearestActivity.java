/*
 * Finds the border crossings nearest to the device and shows them as numbered pins on a map and as
 * rows in a list. At startup LongOperation downloads the full wait-time list, stores it in shared
 * preferences and parses it into ports. Once location permission is held, initGoogleAPIClient
 * reads the last known fix and subscribes to one-minute updates. Each fix, and each resume with a
 * stored fix, starts a NearestDataTask that asks the server for ports near that coordinate and
 * merges the answer with ports. The two downloads run independently, so the order in which they
 * finish decides what the map and list can show.
 */
package gov.welsarix.cbp.bems.wcr.bwt2;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mapbox.geojson.Point;
import com.mapbox.maps.AnnotatedFeature;
import com.mapbox.maps.CameraOptions;
import com.mapbox.maps.EdgeInsets;
import com.mapbox.maps.MapView;
import com.mapbox.maps.Style;
import com.mapbox.maps.ViewAnnotationAnchor;
import com.mapbox.maps.ViewAnnotationAnchorConfig;
import com.mapbox.maps.ViewAnnotationOptions;
import com.mapbox.maps.plugin.animation.MapAnimationOptions;
import com.mapbox.maps.plugin.annotation.AnnotationConfig;
import com.mapbox.maps.plugin.annotation.generated.OnPointAnnotationClickListener;
import com.mapbox.maps.plugin.annotation.generated.PointAnnotation;
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationManager;
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationOptions;
import com.mapbox.maps.plugin.gestures.GesturesUtils;
import com.mapbox.maps.plugin.gestures.OnMapClickListener;
import com.mapbox.maps.viewannotation.ViewAnnotationManager;

import org.jetbrains.annotations.NotNull;

import gov.welsarix.cbp.bems.wcr.bwt2.models.NearestPort;
import gov.welsarix.cbp.bems.wcr.bwt2.models.NearestPortItem;
import gov.welsarix.cbp.bems.wcr.bwt2.models.Port;
import gov.welsarix.cbp.bems.wcr.bwt2.models.PortLocation;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class NearestActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, LocationListener {

    //Update if location is changed
    LocationRequest mLocationRequest;
    /**
     * Latest device fix, or null until one arrives. It is written by the last-location listener,
     * the update callback and onLocationChanged, and read by onResume and addAnnotationsToMap.
     */
    public Location currLocation;

    //Lists of ports
    Port[] ports;
    /**
     * Items from the most recent nearest-ports response, replaced on each successful
     * NearestDataTask.
     */
    ArrayList<NearestPortItem> nearestPorts;
    /**
     * Pin locations built from the merged nearest ports. The style-loaded callback reads this
     * field when it fires, so it always draws the list from the latest task that reached that
     * point.
     */
    List<PortLocation> places2;

    //Layout
    Toolbar toolbar = null;
    DrawerLayout drawer;
    /**
     * Single error dialog shared by both tasks. Each failure path returns early while it is
     * showing, so at most one network dialog is on screen at a time.
     */
    AlertDialog alertDialog;
    ActionBarDrawerToggle toggle;
    NavigationView navigationView;
    LocationManager locationManager;
    /**
     * Holds the "gpsaccess" and "travelertype" settings and the downloaded "bwtjson" list. It is
     * assigned first in onCreate because NearestDataTask reads it in a field initializer.
     */
    SharedPreferences sharedPref = null;
    MapView mapView;
    TextView errorText, reloadPage;

    // Codes for location service
    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;
    private static final int MY_PERMISSION_REQUEST_FINE = 101;
    /**
     * Request code passed to the Play services error dialog when the problem can be resolved by
     * the user.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    private static final String TAG = "PBMessage";

    private GoogleApiClient mGoogleApiClient;
    /**
     * Kept in a field so onDestroy can unregister the same callback that initGoogleAPIClient
     * registered.
     */
    private LocationCallback mLocationCallback;
    // objects for displaying border wait times
    private RecyclerView mRecyclerView;
    private RecyclerAdapter mAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private FusedLocationProviderClient mFusedLocationClient;
    private boolean permissionGranted = false;
    /**
     * Set the first time a result is drawn, so repeated NearestDataTask results do not stack extra
     * map click listeners.
     */
    private boolean mapClickListenerAdded = false;
    /**
     * Keeps setRecyclerViewScrollListener to one registration even though every successful result
     * calls it.
     */
    private boolean scrollListenerAdded = false;

    /**
     * Builds the toolbar, drawer and views, starts the full-list download and, when allowed,
     * starts location work. The screen stays blank until onResume or a result sets visibility.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPref =
                getSharedPreferences(
                        getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        setContentView(R.layout.activity_nearest);
        //Toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // getSupportActionBar is non-null here only because setSupportActionBar ran on the line
        // above.
        getSupportActionBar().setTitle(getResources().getString(R.string.nearest_title));
        //Navigation
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        //no darkening behind the open drawer
        drawer.setScrimColor(Color.TRANSPARENT);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // The toggle must be registered as the drawer listener so its icon tracks the slide state.
        // syncState then matches the icon to whether the drawer is open now.
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Highlights this screen's entry in the drawer menu.
        navigationView.setCheckedItem(R.id.nav_nearest);

        //GoogleAPI location
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        // The download starts before any location is known. Its parsed result, ports, is what
        // NearestDataTask later matches nearest entries against.
        LongOperation gson = new LongOperation();
        gson.execute("");

        mapView = findViewById(R.id.mapView);
        errorText = (TextView) findViewById(R.id.error);
        // Hidden until onResume decides whether the no-location message is needed.
        errorText.setVisibility(View.INVISIBLE);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mLinearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        reloadPage = (TextView) findViewById(R.id.reloadPage);
        // ORs in the underline flag so the view's existing paint flags are kept.
        reloadPage.setPaintFlags(reloadPage.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // Reload relaunches this activity with CLEAR_TASK and NEW_TASK, so every field, task and
        // once-only listener starts over. Passing zeros to overridePendingTransition removes the
        // switch animation.
        reloadPage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(NearestActivity.this, NearestActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                overridePendingTransition(0,0);
            }
        });

        // Location work starts only when Play services is available, the GPS setting is not "no"
        // and fine permission is held, now or once granted (onRequestPermissionsResult).
        if (checkPlayServices() && !"no".equals(sharedPref.getString("gpsaccess", ""))) {

            //Check to see if location permission is granted
            if(checkLocationPermission()){
                // When permission is missing, checkLocationPermission has already asked for it.
                // The answer comes back later through onRequestPermissionsResult, which calls
                // initGoogleAPIClient.
                initGoogleAPIClient();
            }
        }
    }

    /**
     * Returns true only when the network location provider is enabled; GPS is not considered. It
     * also caches the LocationManager in its field.
     */
    protected boolean isLocationEnabled(){
        String le = Context.LOCATION_SERVICE;
        locationManager = (LocationManager) getSystemService(le);
        if(!locationManager.isProviderEnabled( LocationManager.NETWORK_PROVIDER ) ){
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns false for any status other than SUCCESS. The resolution dialog is shown only for
     * errors the user can fix, and both kinds of failure skip all location work.
     */
    private boolean checkPlayServices() {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(this);
        if (result != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(result)) {
                googleAPI.getErrorDialog(this, result, PLAY_SERVICES_RESOLUTION_REQUEST).show();
            }

            return false;
        }
        return true;
    }

    /**
     * Starts fix delivery in two ways: a one-off read of the last known location, plus a
     * high-accuracy subscription. Each delivered fix stores currLocation and launches its own
     * NearestDataTask. The callback is registered only after the permission check passes.
     */
    public void initGoogleAPIClient() {
        // The interval and the minimum interval are both 60000 ms, so the provider should not
        // deliver faster than once a minute even if other apps request updates.
        mLocationRequest = new LocationRequest.Builder(LocationRequest.PRIORITY_HIGH_ACCURACY, 1000 * 60) // 1 minute
                .setMinUpdateIntervalMillis(1000 * 60) // 1 minute, in milliseconds
                .build();
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        // Holding either the fine or the coarse permission is enough to continue here. With
        // neither, the method returns silently and no callback is created, which onDestroy's null
        // check accounts for.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        mFusedLocationClient.getLastLocation()
                .addOnSuccessListener(this, new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        // The last known location can be null, for example with no cached fix. In
                        // that case nothing is fetched until the update callback delivers a
                        // location.
                        if (location != null) {
                            double latitude = location.getLatitude();
                            double longitude = location.getLongitude();
                            currLocation = location;
                            LatLng currLatLng = new LatLng(latitude, longitude);
                            NearestDataTask nearest = new NearestDataTask(String.valueOf(latitude), String.valueOf(longitude));
                            nearest.execute("");
                        }
                    }

                });

        mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {

                if (locationResult == null) {
                    return;
                }

                // A batch can hold several locations. Each one starts a separate request, and
                // whichever task finishes last decides the map and list.
                for (Location location : locationResult.getLocations()) {
                        double latitude = location.getLatitude();
                        double longitude = location.getLongitude();
                        currLocation = location;
                        LatLng currLatLng = new LatLng(latitude, longitude);
                        NearestDataTask nearest = new NearestDataTask(String.valueOf(latitude), String.valueOf(longitude));
                        nearest.execute("");
                }
            }
        };
        // Using the main looper delivers callbacks on the UI thread, where AsyncTask.execute must
        // be called.
        mFusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.getMainLooper());
    }

    /**
     * Returns true when no runtime request is needed: before API 23, or when fine location is
     * already granted. Otherwise it starts an asynchronous request and returns false. The request
     * goes through a rationale dialog first if the system says one should be shown.
     */
    public boolean checkLocationPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
            != PackageManager.PERMISSION_GRANTED) {

                // True after an earlier denial without "don't ask again". The explanation dialog's
                // OK button then issues the same request.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.ACCESS_FINE_LOCATION)) {

                    new AlertDialog.Builder(this)
                            .setTitle(R.string.title_location_permission)
                            .setMessage(R.string.text_location_permission)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    ActivityCompat.requestPermissions(NearestActivity.this, new String[]
                                            {Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSIONS_REQUEST_LOCATION);
                                }
                            })
                            .create()
                            .show();
                } else {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                            MY_PERMISSIONS_REQUEST_LOCATION);
                }
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * Only the first result is checked, because the request asks for a single permission. A denial
     * or an empty result leaves location unset, so onResume keeps showing the no-location text.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == MY_PERMISSIONS_REQUEST_LOCATION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            initGoogleAPIClient();
        }
    }

    /**
     * Converts the straight-line distance from the current location into miles, formatted with two
     * decimals. For example, 16093.44 m gives 10.00. The "#" integer part drops a zero, so 804.672
     * m gives ".50".
     */
    public String getDistance(Location currentLocation, double gLatitude, double gLongitude){

        Location location2 = new Location("");
        location2.setLatitude(gLatitude);
        location2.setLongitude(gLongitude);

        //in meters
        double distance = location2.distanceTo(currentLocation);
        // 1609.344 metres is one statute mile.
        double distanceInMiles = distance/1609.344;
        DecimalFormat decimalFormat=new DecimalFormat("#.00");

        return decimalFormat.format(distanceInMiles);
    }

    /**
     * Returns the camera points: element 0 is the device point, or fixed fallback coordinates,
     * followed by one point per port in list order. Each call creates a new annotation manager.
     * Pins and the click handler are added only when that manager is non-null, but the device
     * point is returned either way.
     */
    public List<Point> addAnnotationsToMap(@NonNull Style loadedMapStyle, List<PortLocation> p) {
        int icon_int = 0;
        Bitmap icon = this.getIcon(icon_int);

        List<Point> annotationPointList = new ArrayList<>();

        Location myLocation = currLocation;

        // Without a fix, fixed coordinates stand in as the first point so the camera still has a
        // centre.
        if (myLocation == null){
            myLocation = new Location("");
            myLocation.setLatitude(39.49);
            myLocation.setLongitude(-98.34);
        }

        Point pointLocation = Point.fromLngLat(myLocation.getLongitude(), myLocation.getLatitude());
        annotationPointList.add(pointLocation);

        PointAnnotationManager pointAnnotationManager = MapUtils.createPointAnnotationsManager(mapView, new AnnotationConfig());
        if(pointAnnotationManager != null) {
            for (PortLocation ploc : p) {
                // The counter is raised before getIcon, so the first port gets the pin for
                // position 1 and the eighth and later ones get the plain pin.
                icon_int++;
                icon = this.getIcon(icon_int);
                // The names are stored on the annotation so the click handler can read them back
                // without looking up the port.
                JsonObject data = new JsonObject();
                data.addProperty("port", ploc.portName);
                data.addProperty("crossing", ploc.crossingName);

                PointAnnotationOptions pointAnnotationOption = new PointAnnotationOptions()
                        .withPoint(Point.fromLngLat(ploc.lng, ploc.lat))
                        .withIconImage(icon)
                        .withIconSize(1.1)
                        .withData(data);
                pointAnnotationManager.create(pointAnnotationOption);
                Point pointLocation1 = Point.fromLngLat(ploc.lng, ploc.lat);
                annotationPointList.add(pointLocation1);
            }

            //Click listener creation
            pointAnnotationManager.addClickListener(new OnPointAnnotationClickListener() {
                @Override
                public boolean onAnnotationClick(@NonNull PointAnnotation pointAnnotation) {
                    JsonObject currData = (JsonObject) pointAnnotation.getData();
                    String portNum = currData.get("port").getAsString();
                    String portName = currData.get("crossing").getAsString();
                    addViewAnnotationToPoint(pointAnnotation.getPoint(), portNum, portName);
                    return true;
                }
            });
        }
        return annotationPointList;
    }

    /**
     * Maps positions 1 to 7 to the numbered pin drawables. Any other value, including 0, negatives
     * and 8 or more, keeps the plain pin decoded on entry.
     */
    public Bitmap getIcon(int position) {
        Bitmap icon = bitmapFromDrawableRes(
                NearestActivity.this, R.drawable.mappin);

        switch(position){
            case 1 :
                icon = bitmapFromDrawableRes(
                        NearestActivity.this, R.drawable.mappin01);
                break;
            case 2 :
                icon = bitmapFromDrawableRes(
                        NearestActivity.this, R.drawable.mappin02);
                break;
            case 3 :
                icon = bitmapFromDrawableRes(
                        NearestActivity.this, R.drawable.mappin03);
                break;
            case 4 :
                icon = bitmapFromDrawableRes(
                        NearestActivity.this, R.drawable.mappin04);
                break;
            case 5 :
                icon = bitmapFromDrawableRes(
                        NearestActivity.this, R.drawable.mappin05);
                break;
            case 6 :
                icon = bitmapFromDrawableRes(
                        NearestActivity.this, R.drawable.mappin06);
                break;
            case 7 :
                icon = bitmapFromDrawableRes(
                        NearestActivity.this, R.drawable.mappin07);
                break;
        }

        return icon;
    }

    private Bitmap bitmapFromDrawableRes(@NonNull Context context, @DrawableRes int resourceId) {
        return convertDrawableToBitmap(AppCompatResources.getDrawable(context, resourceId));
    }

    /**
     * Returns null for a null drawable. A BitmapDrawable's own bitmap is used directly; any other
     * drawable is drawn at its intrinsic size onto a new ARGB_8888 bitmap through a mutated copy,
     * so the shared drawable's state is not changed. The result is then scaled to 25 by 28 dp.
     */
    private Bitmap convertDrawableToBitmap(Drawable sourceDrawable) {
        if (sourceDrawable == null) {
            return null;
        }
        Bitmap drawableBitMap = null;

        if (sourceDrawable instanceof BitmapDrawable) {
            drawableBitMap = ((BitmapDrawable) sourceDrawable).getBitmap();
        } else {

            // copying drawable object to not manipulate on the same reference
            Drawable constantState = sourceDrawable.getConstantState()
                    .newDrawable();
            Drawable copyDrawable = constantState.mutate();
            drawableBitMap = Bitmap.createBitmap(copyDrawable.getIntrinsicWidth(), copyDrawable.getIntrinsicHeight(),
                    Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(drawableBitMap);
            copyDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            copyDrawable.draw(canvas);
        }
        //Scaling functions
        final float scale = getResources().getDisplayMetrics().density;

        // Converts dp to pixels with rounding. At density 2.0, 25 * 2 + 0.5 = 50.5 truncates to
        // 50, and 28 * 2 + 0.5 = 56.5 truncates to 56.
        int newWidth = (int) (25 * scale + 0.5f);
        int newHeight = (int) (28 * scale + 0.5f);

        drawableBitMap = Bitmap.createScaledBitmap(drawableBitMap, newWidth, newHeight, true);

        return drawableBitMap;
    }

    //Grabs the port that is clicked individually
    private void addViewAnnotationToPoint(@NotNull Point point, String portTitle, String portAddress) {
        // Clearing every view annotation first keeps at most one callout open, so tapping a second
        // pin replaces the first.
        ViewAnnotationManager viewAnnotationManager = mapView.getViewAnnotationManager();
        viewAnnotationManager.removeAllViewAnnotations();
        // The callout layout is attached to the tapped point. allowOverlap keeps it visible when
        // it would collide with other map content.
        View viewAnnotation = viewAnnotationManager.addViewAnnotation(
                R.layout.view_map_annotation,
                new ViewAnnotationOptions.Builder()
                        .annotatedFeature(new AnnotatedFeature(point))
                        .allowOverlap(true)
                        .build()
        );

        ConstraintLayout annotationLayout = (ConstraintLayout) viewAnnotation.findViewById(R.id.annotation);
        TextView portText = (TextView) viewAnnotation.findViewById(R.id.portAnnotation);
        TextView crossingText = (TextView) viewAnnotation.findViewById(R.id.crossingAnnotation);

        List<ViewAnnotationAnchorConfig> config = new ArrayList<>();

        // Anchoring at the bottom with a 40 offset places the callout relative to the pin's point
        // rather than centred on it.
        config.add(new ViewAnnotationAnchorConfig.Builder()
                .anchor(ViewAnnotationAnchor.BOTTOM)
                .offsetY(40.0)
                .build());
        MapView mapView = NearestActivity.this.mapView;
        mapView.getViewAnnotationManager().updateViewAnnotation(
                annotationLayout,
                new ViewAnnotationOptions.Builder()
                        .variableAnchors(config)
                        .build()
        );
        // The texts are set after the layout is inflated and placed; the parameters arrive as the
        // stored "port" and "crossing" values.
        portText.setText(portTitle);
        crossingText.setText(portAddress);
    }

    /**
     * Returns the adapter index of the last row on screen, or RecyclerView.NO_POSITION when none
     * is visible.
     */
    private int getLastVisibleItemPosition() {
        return mLinearLayoutManager.findLastVisibleItemPosition();
    }

    /**
     * Called after every successful nearest result; the flag makes only the first call register a
     * listener.
     */
    private void setRecyclerViewScrollListener() {
        if (scrollListenerAdded) return;
        scrollListenerAdded = true;
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int totalItemCount = mRecyclerView.getLayoutManager().getItemCount();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Forwards the start event so the map view begins rendering along with the activity.
        mapView.onStart();
    }

    /**
     * With a stored fix, a new request refreshes the list each time the screen returns. Without
     * one, the map and list are hidden and a three-part message shows; a later successful
     * NearestDataTask makes them visible again. On first launch the fix usually arrives after this
     * runs.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(currLocation != null) {
            double latitude = currLocation.getLatitude();
            double longitude = currLocation.getLongitude();
            NearestDataTask nearest = new NearestDataTask(String.valueOf(latitude), String.valueOf(longitude));
            nearest.execute("");
        }else {
            mapView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
            errorText.setText(
                    getResources().getString(R.string.nearest_no_location_services_p1)
                            + "\n\n" + getResources().getString(R.string.nearest_no_location_services_p2)
                            + "\n\n" + getResources().getString(R.string.nearest_no_location_services_p3)
            );
            errorText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    protected void onDestroy() {
        // Both checks are needed because the callback exists only if initGoogleAPIClient got past
        // its permission check. Removing it stops updates from starting tasks after the activity
        // is gone.
        if (mFusedLocationClient != null && mLocationCallback != null) {
            mFusedLocationClient.removeLocationUpdates(mLocationCallback);
        }
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first and leaves the screen only when the drawer is already
        // closed.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Each entry starts its target without finishing this activity. The Mexico and Canada entries
     * share PortActivity and differ only in the "border" extra, and the nearest entry opens
     * another instance of this screen. Returning true keeps the tapped item selected.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        Intent intent;
        switch (item.getItemId()) {
            case R.id.nav_home:
                startActivity(new Intent(this, HomeActivity.class));
                NearestActivity.this.overridePendingTransition(0,0);
                break;
            case R.id.nav_mexico:
                intent = new Intent(this, PortActivity.class);
                intent.putExtra("border", "mexico");
                startActivity(intent);
                NearestActivity.this.overridePendingTransition(0,0);
                break;
            case R.id.nav_canada:
                intent = new Intent(this, PortActivity.class);
                intent.putExtra("border", "canada");
                startActivity(intent);
                NearestActivity.this.overridePendingTransition(0,0);
                break;
            case R.id.nav_favorites:
                startActivity(new Intent(this, FavoritesActivity.class));
                NearestActivity.this.overridePendingTransition(0,0);
                break;
            case R.id.nav_plan:
                startActivity(new Intent(this, PlanAheadActivity.class));
                NearestActivity.this.overridePendingTransition(0,0);
                break;
            case R.id.nav_nearest:
                startActivity(new Intent(this, NearestActivity.class));
                NearestActivity.this.overridePendingTransition(0,0);
                break;
            case R.id.nav_settings:
                startActivity(new Intent(this, SettingsActivity.class));
                NearestActivity.this.overridePendingTransition(0,0);
                break;
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);

        return true;
    }

    /**
     * Only records the fix; no request starts here. The next onResume, or the next update
     * callback, uses it.
     */
    @Override
    public void onLocationChanged(Location location) {
        currLocation = location;
    }


    /**
     * Downloads the full wait-time list on a background thread. doInBackground returns null on any
     * exception or non-200 status, and onPostExecute both reports that failure and stores and
     * parses whatever came back.
     */
    private class LongOperation extends AsyncTask<String, Void, String> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
        }

        //AsyncTask parameters: <Params, Progress, Result>
        @Override
        protected String doInBackground(String... params) {
            StringBuilder result = new StringBuilder();
            HttpURLConnection urlConnection = null;

            try {
                // The path suffix comes from a string resource, so the endpoint variant can change
                // without editing this code.
                URL url = new URL("https://bwt.cbp.gov/api/bwtnew" + getResources().getString(R.string.bwtnew_api_url_extension));
                urlConnection = (HttpURLConnection) url.openConnection();
                // A non-200 status is turned into an exception, so it reaches the same null result
                // as a network failure.
                int code = urlConnection.getResponseCode();
                if(code != 200) {
                    throw new IOException("Invalid response from server: " + code);
                }

                BufferedReader rd = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                String line;
                // readLine strips line endings, so a newline is appended to keep the body's line
                // structure.
                while ((line = rd.readLine()) != null) {
                    result.append(line);
                    result.append("\n");
                }
                rd.close();

            } catch (Exception ex) {
                return null;
            } finally {
                // Disconnecting in finally releases the connection on success, on a bad status and
                // on a read failure alike.
                if(urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
            return result.toString();
        }

        @Override
        protected void onPostExecute(String json) {
            if(json == null || json.isEmpty()) {
                if(!Utility.getNetworkInfo(getApplicationContext())){
                    if(Utility.isAirplaneModeOn(getApplicationContext())){
                        if(alertDialog != null && alertDialog.isShowing()){
                            return;
                        }
                        alertDialog = new AlertDialog.Builder(NearestActivity.this).create();
                        alertDialog.setTitle(getResources().getString(R.string.fbd_dialog1_title));
                        alertDialog.setMessage(getResources().getString(R.string.fbd_dialog1_message));
                        // OK closes the dialog and opens the home screen; the neutral button opens
                        // the system settings screen.
                        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.fbd_dialog1_ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                startActivity(new Intent(NearestActivity.this, HomeActivity.class));
                            }
                        });
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getResources().getString(R.string.fbd_dialog1_settings), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);
                            }
                        });
                        alertDialog.show();
                    }
                    else {
                        if(alertDialog != null && alertDialog.isShowing()){
                            return;
                        }
                        alertDialog = new AlertDialog.Builder(NearestActivity.this).create();
                        alertDialog.setTitle(getResources().getString(R.string.fbd_dialog2_title));
                        alertDialog.setMessage(getResources().getString(R.string.fbd_dialog2_message));
                        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.fbd_dialog2_ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                startActivity(new Intent(NearestActivity.this, HomeActivity.class));
                            }
                        });
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getResources().getString(R.string.fbd_dialog2_settings), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);
                            }
                        });
                        alertDialog.show();
                    }
                }
                else {
                    if(alertDialog != null && alertDialog.isShowing()){
                        return;
                    }
                    alertDialog = new AlertDialog.Builder(NearestActivity.this).create();
                    alertDialog.setTitle(getResources().getString(R.string.fbd_dialog3_title));
                    alertDialog.setMessage(getResources().getString(R.string.fbd_dialog3_message));
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.fbd_dialog3_ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            startActivity(new Intent(NearestActivity.this, HomeActivity.class));
                        }
                    });
                    alertDialog.show();
                }
            }
            // After a failure the code still stores the result. putString with null removes the
            // key, and Gson returns null for null input, so ports becomes null and only entries
            // not matched against it can appear.
            SharedPreferences.Editor e = sharedPref.edit();
            e.putString("bwtjson", json);
            // commit writes synchronously, so the read-back on the next line sees the value just
            // stored.
            e.commit();

            String bwtjson = sharedPref.getString("bwtjson", null);
            Gson gson = new Gson();
            // The stored copy is parsed into the array that NearestDataTask matches port numbers
            // against.
            ports = gson.fromJson(bwtjson, Port[].class);
        }
    }

    /**
     * Fetches the ports nearest one coordinate and rebuilds the map pins and list from the answer.
     * One instance is created per fix; an AsyncTask can run only once, so each call site makes a
     * new one.
     */
    private class NearestDataTask extends AsyncTask<String, Void, String> {

        /**
         * Built in a field initializer, so the task must be constructed on the UI thread with this
         * activity as context.
         */
        ProgressDialog progressDialog = new ProgressDialog(NearestActivity.this);
        String lat = "";
        String lng = "";
        /**
         * Read when the task is constructed, so a changed traveler type applies to the next task.
         * If unset, string concatenation puts "null" in the request path.
         */
        String travelerType = sharedPref.getString("travelertype", null);

        public NearestDataTask(String latitude, String longitude){
            this.lat = latitude;
            this.lng = longitude;
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // The coordinates come from String.valueOf(double), so a latitude of 32.5 appears
                // in the path as "32.5".
                URL url = new URL("https://bwt.cbp.gov/api/nearestports/" + this.lat + "/" + this.lng + "/" + this.travelerType);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                try {
                    // getInputStream throws for HTTP error statuses, so those end in the catch
                    // below and return null just like a network failure.
                    BufferedReader rd = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    StringBuilder result = new StringBuilder();
                    String line;
                    while ((line = rd.readLine()) != null) {
                        result.append(line);
                        result.append("\n");
                    }
                    rd.close();

                    return result.toString();
                } finally {
                    urlConnection.disconnect();
                }
            } catch(Exception e) {
                return null;
            }
        }

        @Override
        protected void onPreExecute() {
            // The loading dialog appears only while a network is reported. Without one,
            // onPostExecute goes straight to the error dialogs.
            if(Utility.getNetworkInfo(getApplicationContext())){
                progressDialog.setMessage(getResources().getString(R.string.nearest_loading));
                progressDialog.show();
            }
        }

        @Override
        protected void onPostExecute(String json) {
            // The progress dialog is dismissed first so it does not stay behind the error dialog.
            // The dialog choice mirrors LongOperation's three cases, and an already open dialog
            // causes an early return.
            if(json == null || json.isEmpty()) {
                if(progressDialog != null && progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
                if(!Utility.getNetworkInfo(getApplicationContext())){
                    if(Utility.isAirplaneModeOn(getApplicationContext())){
                        if(alertDialog != null && alertDialog.isShowing()){
                            return;
                        }
                        alertDialog = new AlertDialog.Builder(NearestActivity.this).create();
                        alertDialog.setTitle(getResources().getString(R.string.fbd_dialog1_title));
                        alertDialog.setMessage(getResources().getString(R.string.fbd_dialog1_message));
                        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.fbd_dialog1_ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                startActivity(new Intent(NearestActivity.this, HomeActivity.class));
                            }
                        });
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getResources().getString(R.string.fbd_dialog1_settings), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);
                            }
                        });
                        alertDialog.show();
                    }
                    else {
                        if(alertDialog != null && alertDialog.isShowing()){
                            return;
                        }
                        alertDialog = new AlertDialog.Builder(NearestActivity.this).create();
                        alertDialog.setTitle(getResources().getString(R.string.fbd_dialog2_title));
                        alertDialog.setMessage(getResources().getString(R.string.fbd_dialog2_message));
                        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.fbd_dialog2_ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                startActivity(new Intent(NearestActivity.this, HomeActivity.class));
                            }
                        });
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getResources().getString(R.string.fbd_dialog2_settings), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);
                            }
                        });
                        alertDialog.show();
                    }
                }
                else {
                    if(alertDialog != null && alertDialog.isShowing()){
                        return;
                    }
                    alertDialog = new AlertDialog.Builder(NearestActivity.this).create();
                    alertDialog.setTitle(getResources().getString(R.string.fbd_dialog3_title));
                    alertDialog.setMessage(getResources().getString(R.string.fbd_dialog3_message));
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.fbd_dialog3_ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            startActivity(new Intent(NearestActivity.this, HomeActivity.class));
                        }
                    });
                    alertDialog.show();
                }
            }

            // Gson returns null for a null body, which skips all drawing below. The map and list
            // are left as they were, and only the progress dialog is dismissed.
            NearestPort gson = new Gson().fromJson(json, NearestPort.class);
            if(gson != null) {
                nearestPorts = gson.getPortItems();
                List<Port> nearestPortsList = new ArrayList<Port>();
                // The counter is checked at the start of each nearest item. With one match per
                // item, the fourth item breaks the loop and three ports remain; one item matching
                // several Port entries can push the count past three.
                int counter = 0;
                places2 = new ArrayList<PortLocation>();
                for(NearestPortItem nearest: nearestPorts) {
                    if(counter >= 3) break;
                    // If the full list has not been parsed yet, nothing is matched here, and only
                    // entries built directly from the nearest response can appear.
                    if(ports != null) for(Port portInfo: ports) {
                        if(portInfo.getPortNumber().equals(nearest.getPortCode())) {
                            // The matched Port is an element of ports, not a copy, so the
                            // coordinates, publish flag and URL written here stay on it for later
                            // tasks.
                            portInfo.setLatitude(nearest.getLatitude());
                            portInfo.setLongitude(nearest.getLongitude());
                            portInfo.setPublish(nearest.getPublish());
                            portInfo.setUrl(nearest.getUrl());
                            nearestPortsList.add(portInfo);
                            counter++;
                        }
                    }
                    // An item with this literal port code is built entirely from the nearest
                    // response and added whether or not ports is loaded. It counts toward the
                    // three like a matched port.
                    if(nearest.getPortCode().equals("WTNRWT")) {
                        Port portInfo = new Port();
                        portInfo.setPortNumber(nearest.getPortCode());
                        portInfo.setPortName(nearest.getPortName());
                        portInfo.setCrossingName(nearest.getCrossingName());
                        portInfo.setPublish(nearest.getPublish());
                        portInfo.setUrl(nearest.getUrl());
                        portInfo.setLatitude(nearest.getLatitude());
                        portInfo.setLongitude(nearest.getLongitude());
                        nearestPortsList.add(portInfo);
                        counter++;
                    }
                }
                // Converts each chosen port into the location objects that addAnnotationsToMap
                // reads. The coordinate strings are parsed into doubles for the point and the
                // LatLng.
                for(Port p: nearestPortsList) {
                    PortLocation loc = new PortLocation();
                    loc.setPortId(p.getPortNumber());
                    loc.setPortName(p.getPortName());
                    loc.setCrossingName(p.getCrossingName());
                    loc.setLat(Double.parseDouble(p.getLatitude()));
                    loc.setLng(Double.parseDouble(p.getLongitude()));
                    loc.setLatLng(new LatLng(Double.parseDouble(p.getLatitude()), Double.parseDouble(p.getLongitude())));
                    places2.add(loc);
                }
                // Registered once per activity instance; tapping empty map closes any open
                // callout. Returning false leaves the click unconsumed.
                if(!mapClickListenerAdded) {
                    mapClickListenerAdded = true;
                    GesturesUtils.getGestures(mapView).addOnMapClickListener(new OnMapClickListener() {
                        @Override
                        public boolean onMapClick(@NotNull Point point) {
                            mapView.getViewAnnotationManager().removeAllViewAnnotations();
                            return false;
                        }
                    });
                }

                // The style is loaded again for each result, and pins are added only once the
                // style-loaded callback fires.
                mapView.getMapboxMap().loadStyle("mapbox://styles/mapbox/standard",
                        new Style.OnStyleLoaded() {
                            @Override
                            public void onStyleLoaded(@NonNull Style style) {
                                // Element 0 is the device point, so the camera jumps there first.
                                // With at least one port, for example the device point plus three
                                // ports, it then computes a camera that fits all four points with
                                // 100 padding on each side and eases to it over 2000 ms.
                                List<Point> annotationPointList = addAnnotationsToMap(style, places2);
                                CameraOptions camera = new CameraOptions.Builder()
                                        .center(Point.fromLngLat(annotationPointList.get(0).longitude(), annotationPointList.get(0).latitude()))
                                        .build();
                                //setting the camera on the current location
                                mapView.getMapboxMap().setCamera(camera);
                                if(annotationPointList.size() > 1) {
                                    CameraOptions cameraPosition = mapView.getMapboxMap().cameraForCoordinates(
                                            annotationPointList,
                                            new EdgeInsets(100.0, 100.0, 100.0, 100.0),
                                            null, null);
                                    MapAnimationOptions mapAnimationOptions = new MapAnimationOptions.Builder()
                                            .duration(2000L)
                                            .build();
                                    MapUtils.easeTo(mapView, cameraPosition, mapAnimationOptions);
                                }
                        }});

                // The adapter gets its own copy of the chosen ports plus this task's coordinate
                // strings. Both row click callbacks do nothing.
                mAdapter = new RecyclerAdapter(getApplicationContext(), new ArrayList<Port>(nearestPortsList),
                        lat, lng, new RecyclerAdapter.ClickListener() {
                    @Override
                    public void onPositionClicked(int position) {
                    }

                    @Override
                    public void onLongClicked(int position) {
                    }
                });
                mRecyclerView.setAdapter(mAdapter);
                setRecyclerViewScrollListener();
                // Undoes onResume's no-location state once a result has been parsed.
                mapView.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.VISIBLE);
                errorText.setVisibility(View.GONE);
            }
            // Reached on both success and failure. The isShowing check makes it harmless when the
            // failure branch has already dismissed the dialog.
            if(progressDialog != null && progressDialog.isShowing()){
                progressDialog.dismiss();
            }
        }
    }
}
