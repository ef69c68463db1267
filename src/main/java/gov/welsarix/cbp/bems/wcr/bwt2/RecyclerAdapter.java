/*
 * Renders a list of border ports as RecyclerView rows and fills each row with live wait-time data
 * and the driving distance from the user's position. The adapter hands every row holder the same
 * context, click listener and origin coordinates. On each bind the holder reads the saved traveler
 * type from shared preferences, then shows lane sections for published ports or an alternate
 * layout for the rest. It also starts a background Mapbox directions request whose result fills
 * the distance text later on the main thread. Clicks open a map app or a web page for the port,
 * then report the row position to the listener; long clicks show a dialog before reporting.
 */
package gov.welsarix.cbp.bems.wcr.bwt2;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;

import gov.welsarix.cbp.bems.wcr.bwt2.models.MapboxDirectionsRoot;
import gov.welsarix.cbp.bems.wcr.bwt2.models.Port;
import gov.welsarix.cbp.bems.wcr.bwt2.models.Route;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Binds Port entries from the caller's list to DetailsHolder rows. getItemCount and
 * onBindViewHolder both read that same list object, so later changes the caller makes to it show
 * up the next time RecyclerView asks for the count or binds a row.
 */
public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.DetailsHolder> {
    /**
     * Given to every holder this adapter creates, so all rows report clicks to one receiver.
     */
    private final ClickListener listener;
    Context context;
    private ArrayList<Port> mPorts;
    /**
     * Origin coordinates as strings; they are placed unchanged into each row's directions URL, so
     * they must already be in a form Mapbox accepts.
     */
    private String currentLat;
    private String currentLng;

    /**
     * The list must not be null, because getItemCount calls size() on it. The context is used for
     * resources, shared preferences and starting activities in every row.
     */
    public RecyclerAdapter(Context context, ArrayList<Port> list, String currentLat, String currentLng, ClickListener listener) {
        this.mPorts = list;
        this.listener = listener;
        this.context = context;
        this.currentLat = currentLat;
        this.currentLng = currentLng;
    }

    @NonNull
    @Override
    public DetailsHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row view to its parent itself.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.recyclerview_item_row, viewGroup, false);
        // Each holder receives its own copy of the origin strings at creation, so rows built
        // earlier keep the origin they were built with.
        return new DetailsHolder(context, view, listener, currentLat, currentLng);
    }

    @Override
    public void onBindViewHolder(@NonNull DetailsHolder detailsHolder, int i) {
        // The adapter position is passed along so the row can show its 1-based order number.
        detailsHolder.bindPort(mPorts.get(i), i);
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows and nothing is bound.
        return mPorts.size();
    }

    /**
     * Receives row positions after the holder has done its own click handling. A position is
     * reported for every click the holder handles, including the navigate and link clicks.
     */
    public interface ClickListener {
        void onPositionClicked(int position);

        void onLongClicked(int position);
    }

    /**
     * Holds the views of one row and rebinds them whenever RecyclerView reuses the row for another
     * port. It starts a distance request on each bind and discards late answers meant for a port
     * it no longer shows.
     */
    public static class DetailsHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private static final String TAG = "PBMessage";
        private final TextView mNavigate;
        /**
         * Last parsed directions response; each request that completes and passes the stale check
         * overwrites it.
         */
        MapboxDirectionsRoot mapboxDirectionsRoot;
        Tracker mTracker;
        /**
         * Colour strings are parsed with Color.parseColor on each use. redBar also serves as the
         * text colour for closed lanes, and black as the text colour for pending and normal
         * delays.
         */
        String redBackground = "#f6e5e5";
        String redBar = "#cc0033";
        String greenBackground = "#e7f2e2";
        String greenBar = "#339900";
        String yellowBackground = "#fff1c1";
        String yellowBar = "#ffa100";
        String black = "#333333";
        /**
         * Read from preferences on every bind, so a change to the saved type shows the next time a
         * row binds. It is also part of the analytics label for navigate clicks.
         */
        String travelerType;
        Context context;
        String currentLat;
        String currentLng;
        /**
         * Not assigned anywhere in this class.
         */
        Typeface iconFont;
        TextView unpublishedPortText;
        TextView unpublishedPortLink;
        TextView unpublishedPortDistance;
        TextView unpublishedPortNavigate;
        /**
         * Three lane sections reused across traveler types: std for standard lanes, fastNexSen for
         * NEXUS/SENTRI or FAST lanes depending on type and border, and ready for Ready lanes.
         */
        RelativeLayout std, ready, fastNexSen;
        TextView portName, hoursValue, laneType,
                stdLnsVal, stdDelay, stdBar, stdUpdTime,
                fastNexSenLnsVal, fastNexSenDelay, fastNexSenBar, fastNexSenUpdTime,
                readyLnsVal, readyDelay, readyBar, readyUpdTime, fastNexSenLbl;
        /**
         * layout1 holds the wait-time content shown for ports published as "1". layout2 holds the
         * unpublished content: text, web link, distance and navigate link.
         */
        private LinearLayout layout1;
        private LinearLayout layout2;
        /**
         * Port currently bound; clicks and the background distance task read it, and each bind
         * replaces it.
         */
        private Port mPort;
        private TextView mPortOrder;
        private TextView mDistance;
        /**
         * Weak, so the holder alone does not keep the listener reachable; whoever owns the
         * listener must keep a strong reference while rows are visible.
         */
        private WeakReference<ClickListener> listenerRef;
        /**
         * Destination coordinates taken from the bound port; the navigate click uses them, so they
         * always match the last bind.
         */
        private String tolat = "";
        private String tolng = "";

        /**
         * Looks every view up once when the holder is created, so rebinding only sets values. The
         * layout must contain all these ids for the lookups to return views.
         */
        public DetailsHolder(Context context, View itemView, ClickListener listener, String currentLat, String currentLng) {
            super(itemView);
            this.context = context;
            this.currentLat = currentLat;
            this.currentLng = currentLng;

            mPortOrder = itemView.findViewById(R.id.portOrder);
            portName = itemView.findViewById(R.id.portName);
            mDistance = itemView.findViewById(R.id.distance);

            hoursValue = itemView.findViewById(R.id.hoursvalue);
            laneType = itemView.findViewById(R.id.laneType);

            std = itemView.findViewById(R.id.std);
            stdLnsVal = itemView.findViewById(R.id.stdLnsVal);
            stdDelay = itemView.findViewById(R.id.stdDelay);
            stdBar = itemView.findViewById(R.id.stdBar);
            stdUpdTime = itemView.findViewById(R.id.stdUpdTime);

            fastNexSen = itemView.findViewById(R.id.fastNexSen);
            fastNexSenLbl = itemView.findViewById(R.id.fastNexSenLbl);
            fastNexSenLnsVal = itemView.findViewById(R.id.fastNexSenLnsVal);
            fastNexSenDelay = itemView.findViewById(R.id.fastNexSenDelay);
            fastNexSenBar = itemView.findViewById(R.id.fastNexSenBar);
            fastNexSenUpdTime = itemView.findViewById(R.id.fastNexSenUpdTime);

            ready = itemView.findViewById(R.id.ready);
            readyLnsVal = itemView.findViewById(R.id.readyLnsVal);
            readyDelay = itemView.findViewById(R.id.readyDelay);
            readyBar = itemView.findViewById(R.id.readyBar);
            readyUpdTime = itemView.findViewById(R.id.readyUpdTime);

            mNavigate = itemView.findViewById(R.id.navigate);

            layout1 = itemView.findViewById(R.id.layout1);
            layout2 = itemView.findViewById(R.id.layout2);

            unpublishedPortText = itemView.findViewById(R.id.unpublishedPortText);
            unpublishedPortLink = itemView.findViewById(R.id.unpublishedPortLink);
            unpublishedPortDistance = itemView.findViewById(R.id.unpublishedPortDistance);

            unpublishedPortNavigate = itemView.findViewById(R.id.unpublishedPortNavigate);

            // Wrapped once here and shared by onClick and onLongClick.
            listenerRef = new WeakReference<>(listener);

            // ORs the underline flag into the existing paint flags so the flags already set on the
            // text stay in place.
            mNavigate.setPaintFlags(mNavigate.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            mNavigate.setOnClickListener(this);
            // The whole row and the two link texts all route to this holder's onClick, which tells
            // them apart by view id.
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);


            // The unpublished layout has its own navigate link; onClick handles it the same way as
            // mNavigate.
            unpublishedPortNavigate.setPaintFlags(unpublishedPortNavigate.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            unpublishedPortNavigate.setOnClickListener(this);


            unpublishedPortLink.setPaintFlags(unpublishedPortLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            unpublishedPortLink.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {


            // Both navigate links lead to the same action because both use tolat and tolng from
            // the last bind.
            if (view.getId() == mNavigate.getId() || view.getId() == unpublishedPortNavigate.getId()) {

                // The label starts from the port name and gets "-crossing" appended when a
                // crossing name exists, for example "Port-Bridge". A null or empty crossing adds
                // nothing.
                String port = mPort.getPortName();

                if (mPort.getCrossingName() != null && !mPort.getCrossingName().equals("")) {
                    port = port + "-" + mPort.getCrossingName();
                }
                // Sends an analytics event such as "Port-Bridge (pov)", with the traveler type in
                // parentheses.
                AnalyticsApplication.trackEvent("action",
                        "Navigate button click",
                        port + " (" + travelerType + ")");

                // A geo URI with a q query of "lat,lng" asks any installed map app to show that
                // point. The 0,0 part is the standard placeholder position used with a query.
                Intent navigation = new Intent(android.content.Intent.ACTION_VIEW,
                        Uri.parse("geo:0,0?q=" + tolat + "," + tolng));
                // Uses the clicked view's own context to start the map activity.
                view.getContext().startActivity(navigation);
            }


            // Checked separately from the navigate branch; a link click opens the port's page in
            // WebViewActivity under the "url" extra.
            if (view.getId() == unpublishedPortLink.getId()) {
                Intent intent = new Intent(context, WebViewActivity.class);
                // NEW_TASK is set because the stored context may not be an Activity, and Android
                // requires this flag when starting an activity from a non-Activity context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("url", mPort.getUrl());
                context.startActivity(intent);
            }

            // Runs after any branch above, so a plain row click and a link click both reach the
            // listener with the current adapter position.
            listenerRef.get().onPositionClicked(getAdapterPosition());
        }


        /**
         * Shows a simple informational dialog with the row position, then reports a long click to
         * the listener.
         */
        @Override
        public boolean onLongClick(View view) {

            // Built from the view's context so the dialog gets an Activity window to attach to.
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());

            builder.setTitle("Hello Dialog")
                    .setMessage("LONG CLICK DIALOG WINDOW FOR ICON " + String.valueOf(getAdapterPosition()))
                    .setPositiveButton(
                            "OK",
                            new DialogInterface.OnClickListener() {
                                // The OK handler does nothing extra; AlertDialog closes itself
                                // when one of its buttons is pressed.
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            });

            AlertDialog alert = builder.create();
            alert.show();

            // Returning true consumes the long press, so no regular click is delivered afterwards
            // for the same gesture.
            listenerRef.get().onLongClicked(getAdapterPosition());
            return true;
        }

        /**
         * Maps "pov", "cov" and "ped" to localized labels. Any other value returns an empty
         * string, so the lane type label shows blank. A null value throws, because switch on a
         * null String dereferences it.
         */
        public String getTravelerText(String travelerType) {
            String travelerText = "";

            switch (travelerType) {
                case "pov":
                    travelerText = context.getResources().getString(R.string.radio_pov);
                    break;
                case "cov":
                    travelerText = context.getResources().getString(R.string.radio_cov);
                    break;
                case "ped":
                    travelerText = context.getResources().getString(R.string.radio_ped);
                    break;
            }
            return travelerText;
        }

        /**
         * Rebinds every part of the row for the given port. The order matters. mPort is set first
         * so the background task created below captures this port. The distance texts are cleared
         * before the request starts. Lane sections are rebuilt per traveler type. Every section a
         * type uses is either shown and refilled or hidden, so values left by a recycled row do
         * not remain.
         */
        public void bindPort(Port port, int position) {
            this.mPort = port;

            // Opened through the preference file key resource in private mode; the traveler type
            // must have been saved there before rows bind, since the switch statements below
            // dereference it.
            SharedPreferences sharedPref = context.getSharedPreferences(
                    context.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
            travelerType = sharedPref.getString("travelertype", null);

            // Stored in fields so a later navigate click opens the coordinates of the port bound
            // at that time.
            tolat = mPort.getLatitude();
            tolng = mPort.getLongitude();

            // Mapbox directions take lng,lat pairs separated by ";" with origin first. For
            // example, an origin at lat 32.5, lng -117.0 gives the segment "-117.0,32.5;" followed
            // by the destination pair.
            String mapboxApiUrl = "https://api.mapbox.com/directions/v5/mapbox/driving/" + currentLng + "," + currentLat + ";" + tolng + "," + tolat
                    + "?access_token=YOUR_MAPBOX_ACCESS_TOKEN";


            // Cleared so a reused row does not show the previous port's distance while the new
            // request is running.
            mDistance.setText("");
            unpublishedPortDistance.setText("");
            // A new task is started on every bind. Earlier tasks for this holder are not
            // cancelled; their results are dropped by the port check in onPostExecute.
            MapboxDistance mapboxDistance = new MapboxDistance();
            mapboxDistance.execute(mapboxApiUrl);


            // Adapter position 0 shows as "1.", position 4 as "5.".
            mPortOrder.setText((position + 1) + ".");

            // Uses " - " with spaces around the dash here, unlike the "-" used in the analytics
            // label.
            String portLabel = "";
            if (mPort.getCrossingName() != null && !mPort.getCrossingName().isEmpty()) {
                portLabel = mPort.getPortName() +
                        " - " +
                        mPort.getCrossingName();
            } else {
                portLabel = mPort.getPortName();
            }

            portName.setText(portLabel);


            // Only the exact string "1" shows the wait-time layout; any other value shows the
            // unpublished layout instead.
            if (mPort.getPublish().equals("1")) {
                layout2.setVisibility(View.GONE);
                layout1.setVisibility(View.VISIBLE);

                // Labels the lane area with the traveler type's localized text, or blank for an
                // unknown type.
                String travelerText = getTravelerText(travelerType);

                laneType.setText(travelerText);

                hoursValue.setText(mPort.getHours());

                // Each case fills the three shared sections from a different lane group of the
                // port. A traveler type matching no case leaves all sections as the previous bind
                // set them.
                switch (travelerType) {
                    case "pov":

                        //=============================================
                        //        Start Standard Lane Logic
                        //=============================================
                        String povMessageOpStatus = mPort.getPassengerVehicleLanes().getStandardLanes().getOperationalStatus();

                        // The status is compared case-insensitively with the not-applicable
                        // resource; such a lane hides its whole section instead of showing a
                        // value.
                        if (!povMessageOpStatus.equalsIgnoreCase(context.getResources().getString(R.string.lane_opstatus_na))) {
                            std.setVisibility(View.VISIBLE);

                            // if lanes are closed or update pending, don't display the standard lane information
                            PortListAdapter.clearLane(stdLnsVal, stdDelay, stdBar, stdUpdTime, mPort.getPassengerVehicleLanes().getStandardLanes().getUpdateTime());
                            // A closed lane shows the closed text in the red bar colour, hides the
                            // lane count and makes the delay background and bar transparent
                            // (colour 0), while still showing the update time.
                            if (povMessageOpStatus.equalsIgnoreCase(context.getResources().getString(R.string.lane_opstatus_lanesclosed))) {
                                stdDelay.setText(context.getResources().getString(R.string.closed));
                                stdDelay.setBackgroundColor(0);
                                stdLnsVal.setVisibility(View.GONE);
                                stdBar.setBackgroundColor(0);
                                stdDelay.setTextColor(Color.parseColor(redBar));
                                stdUpdTime.setText(mPort.getPassengerVehicleLanes().getStandardLanes().getUpdateTime());
                                stdUpdTime.setVisibility(View.VISIBLE);
                            } else if (povMessageOpStatus.equalsIgnoreCase(context.getResources().getString(R.string.lane_opstatus_updatepending))) {
                                stdLnsVal.setVisibility(View.GONE);
                                stdDelay.setBackgroundColor(0);
                                stdBar.setBackgroundColor(0);
                                stdDelay.setText(context.getResources().getString(R.string.pending));
                                stdDelay.setTextColor(Color.parseColor(black));
                                stdUpdTime.setText(mPort.getPassengerVehicleLanes().getStandardLanes().getUpdateTime());
                                stdUpdTime.setVisibility(View.VISIBLE);

                            } else if (!mPort.getPassengerVehicleLanes().getStandardLanes().getLanesOpen().equals("") &&
                                    !mPort.getPassengerVehicleLanes().getStandardLanes().getDelayMinutes().equals("")) {

                                // Reached only when both values are non-empty. They must then be
                                // integer strings, because Integer.parseInt throws
                                // NumberFormatException on anything else. If either one is empty,
                                // the section shows only what clearLane left.
                                int lanesOpen = Integer.parseInt((mPort.getPassengerVehicleLanes().getStandardLanes().getLanesOpen()));
                                int delayMinutes = Integer.parseInt(mPort.getPassengerVehicleLanes().getStandardLanes().getDelayMinutes());
                                // The plural resource is used only above one lane; 2 gives "- 2 "
                                // plus the plural word, while 1 and 0 both use the singular word.
                                if (lanesOpen > 1) {
                                    stdLnsVal.setText("- " + lanesOpen + " " + context.getResources().getString(R.string.lanes));
                                    stdLnsVal.setVisibility(View.VISIBLE);
                                } else {
                                    stdLnsVal.setText("- " + lanesOpen + " " + context.getResources().getString(R.string.lane));
                                    stdLnsVal.setVisibility(View.VISIBLE);
                                }

                                // if less than 10 minutes is being reported, display "< 10" instead of the actual minutes
                                if (delayMinutes < 10) {
                                    // Values below ten, including zero or negatives, all read as
                                    // "< 10" plus the minutes abbreviation; 10 shows "10" plus the
                                    // abbreviation.
                                    stdDelay.setText("< 10 " + context.getResources().getString(R.string.minutes_abbrev));
                                } else {
                                    stdDelay.setText(Integer.toString(delayMinutes) + " " + context.getResources().getString(R.string.minutes_abbrev));
                                }

                                // The background and bar share one scale: for example 25 minutes
                                // gives green shades, 45 yellow and 75 red.
                                stdDelay.setBackgroundColor(getDelayBackgroundColor(delayMinutes));
                                stdDelay.setTextColor(Color.parseColor(black));
                                stdBar.setBackgroundColor(getDelayBarColor(delayMinutes));
                                stdUpdTime.setText(mPort.getPassengerVehicleLanes().getStandardLanes().getUpdateTime());
                                stdUpdTime.setVisibility(View.VISIBLE);
                            }

                        } else {
                            // The update time is hidden separately from the section, so it stays
                            // hidden even if the layout places it outside std.
                            std.setVisibility(View.GONE);
                            stdUpdTime.setVisibility(View.GONE);
                        }

                        //=============================================
                        //        End Standard Lane Logic
                        //=============================================


                        //=============================================
                        //        Start Fast Lane Logic
                        //=============================================
                        String povMessageOpStatusFast = mPort.getPassengerVehicleLanes().getNexusSentriLanes().getOperationalStatus();
                        // In the passenger case this section shows the NEXUS/SENTRI lane group of
                        // the port.
                        if (!povMessageOpStatusFast.equalsIgnoreCase(context.getResources().getString(R.string.lane_opstatus_na))) {
                            fastNexSen.setVisibility(View.VISIBLE);
                            // The label depends on the port's border string: a match with the
                            // Canadian border resource shows NEXUS, and any other border shows
                            // SENTRI. A trailing space separates the label from the lane count
                            // that follows.
                            if (mPort.getBorder().equals(context.getString(R.string.canadian_border))) {
                                fastNexSenLbl.setText(context.getString(R.string.nexus_lane) + " ");
                            } else {
                                fastNexSenLbl.setText(context.getString(R.string.sentri_lane) + " ");
                            }

                            // Called before the status branches, like the standard section, with
                            // this lane group's update time.
                            PortListAdapter.clearLane(fastNexSenLnsVal, fastNexSenDelay, fastNexSenBar, fastNexSenUpdTime, mPort.getPassengerVehicleLanes().getNexusSentriLanes().getUpdateTime());
                            // Closed: red closed text, transparent delay background and bar, lane
                            // count hidden, update time shown.
                            if (povMessageOpStatusFast.equalsIgnoreCase(context.getResources().getString(R.string.lane_opstatus_lanesclosed))) {
                                fastNexSenDelay.setText(context.getResources().getString(R.string.closed));
                                fastNexSenDelay.setBackgroundColor(0);
                                fastNexSenLnsVal.setVisibility(View.GONE);
                                fastNexSenBar.setBackgroundColor(0);
                                fastNexSenDelay.setTextColor(Color.parseColor(redBar));
                                fastNexSenUpdTime.setText(mPort.getPassengerVehicleLanes().getNexusSentriLanes().getUpdateTime());
                                fastNexSenUpdTime.setVisibility(View.VISIBLE);
                            } else if (povMessageOpStatusFast.equalsIgnoreCase(context.getResources().getString(R.string.lane_opstatus_updatepending))) {
                                fastNexSenLnsVal.setVisibility(View.GONE);
                                fastNexSenDelay.setText(context.getResources().getString(R.string.pending));
                                fastNexSenDelay.setBackgroundColor(0);
                                fastNexSenBar.setBackgroundColor(0);
                                fastNexSenDelay.setTextColor(Color.parseColor(black));
                                fastNexSenUpdTime.setText(mPort.getPassengerVehicleLanes().getNexusSentriLanes().getUpdateTime());
                                fastNexSenUpdTime.setVisibility(View.VISIBLE);

                            } else if (!mPort.getPassengerVehicleLanes().getNexusSentriLanes().getLanesOpen().equals("") &&
                                    !mPort.getPassengerVehicleLanes().getNexusSentriLanes().getDelayMinutes().equals("")) {

                                // Same parsing rule as the standard section: both strings must
                                // hold integers once they are non-empty.
                                int lanesOpen = Integer.parseInt((mPort.getPassengerVehicleLanes().getNexusSentriLanes().getLanesOpen()));
                                int delayMinutes = Integer.parseInt(mPort.getPassengerVehicleLanes().getNexusSentriLanes().getDelayMinutes());
                                // For example 3 open lanes gives "- 3 " plus the plural word, and
                                // 1 gives "- 1 " plus the singular word.
                                if (lanesOpen > 1) {
                                    fastNexSenLnsVal.setText("- " + lanesOpen + " " + context.getResources().getString(R.string.lanes));
                                    fastNexSenLnsVal.setVisibility(View.VISIBLE);
                                } else {
                                    fastNexSenLnsVal.setText("- " + lanesOpen + " " + context.getResources().getString(R.string.lane));
                                    fastNexSenLnsVal.setVisibility(View.VISIBLE);
                                }

                                // if less than 10 minutes is being reported, display "< 10" instead of the actual minutes
                                if (delayMinutes < 10) {
                                    // A reported 7 shows "< 10", while 12 shows "12" with the
                                    // minutes abbreviation.
                                    fastNexSenDelay.setText("< 10 " + context.getResources().getString(R.string.minutes_abbrev));
                                } else {
                                    fastNexSenDelay.setText(Integer.toString(delayMinutes) + " " + context.getResources().getString(R.string.minutes_abbrev));
                                }

                                // At 30 minutes the colours are still green, and they turn yellow
                                // at 31.
                                fastNexSenDelay.setBackgroundColor(getDelayBackgroundColor(delayMinutes));
                                fastNexSenDelay.setTextColor(Color.parseColor(black));
                                fastNexSenBar.setBackgroundColor(getDelayBarColor(delayMinutes));
                                fastNexSenUpdTime.setText(mPort.getPassengerVehicleLanes().getNexusSentriLanes().getUpdateTime());
                                fastNexSenUpdTime.setVisibility(View.VISIBLE);
                            }

                        } else {
                            // Not applicable: the section and its update time are both hidden for
                            // this port.
                            fastNexSen.setVisibility(View.GONE);
                            fastNexSenUpdTime.setVisibility(View.GONE);
                        }

                        //=============================================
                        //        End Fast Lane Logic
                        //=============================================


                        //=============================================
                        //        Start Ready Lane Logic
                        //=============================================
                        String povMessageOpStatusReady = mPort.getPassengerVehicleLanes().getReadyLanes().getOperationalStatus();
                        // The passenger Ready section follows the same three-way rule: closed,
                        // pending, or lane count with delay.
                        if (!povMessageOpStatusReady.equalsIgnoreCase(context.getResources().getString(R.string.lane_opstatus_na))) {
                            ready.setVisibility(View.VISIBLE);

                            // Run before branching, with the Ready lane group's update time.
                            PortListAdapter.clearLane(readyLnsVal, readyDelay, readyBar, readyUpdTime, mPort.getPassengerVehicleLanes().getReadyLanes().getUpdateTime());
                            // Closed Ready lanes show red closed text and drop the lane count and
                            // colours.
                            if (povMessageOpStatusReady.equalsIgnoreCase(context.getResources().getString(R.string.lane_opstatus_lanesclosed))) {
                                readyDelay.setText(context.getResources().getString(R.string.closed));
                                readyDelay.setBackgroundColor(0);
                                readyLnsVal.setVisibility(View.GONE);
                                readyBar.setBackgroundColor(0);
                                readyDelay.setTextColor(Color.parseColor(redBar));
                                readyUpdTime.setText(mPort.getPassengerVehicleLanes().getReadyLanes().getUpdateTime());
                                readyUpdTime.setVisibility(View.VISIBLE);
                            } else if (povMessageOpStatusReady.equalsIgnoreCase(context.getResources().getString(R.string.lane_opstatus_updatepending))) {
                                // Pending Ready lanes show black pending text with no lane count
                                // and no colour.
                                readyLnsVal.setVisibility(View.GONE);
                                readyDelay.setText(context.getResources().getString(R.string.pending));
                                readyDelay.setBackgroundColor(0);
                                readyDelay.setTextColor(Color.parseColor(black));
                                readyBar.setBackgroundColor(0);
                                readyUpdTime.setText(mPort.getPassengerVehicleLanes().getReadyLanes().getUpdateTime());
                                readyUpdTime.setVisibility(View.VISIBLE);

                            } else if (!mPort.getPassengerVehicleLanes().getReadyLanes().getLanesOpen().equals("") &&
                                    !mPort.getPassengerVehicleLanes().getReadyLanes().getDelayMinutes().equals("")) {

                                // Both values must be integer strings here, or parseInt throws
                                // during the bind.
                                int lanesOpen = Integer.parseInt((mPort.getPassengerVehicleLanes().getReadyLanes().getLanesOpen()));
                                int delayMinutes = Integer.parseInt(mPort.getPassengerVehicleLanes().getReadyLanes().getDelayMinutes());

                                // Two or more lanes use the plural word; fewer use the singular
                                // one.
                                if (lanesOpen > 1) {
                                    readyLnsVal.setText("- " + lanesOpen + " " + context.getResources().getString(R.string.lanes));
                                    readyLnsVal.setVisibility(View.VISIBLE);
                                } else {
                                    readyLnsVal.setText("- " + lanesOpen + " " + context.getResources().getString(R.string.lane));
                                    readyLnsVal.setVisibility(View.VISIBLE);
                                }

                                // if less than 10 minutes is being reported, display "< 10" instead of the actual minutes
                                if (delayMinutes < 10) {
                                    // A delay of 9 shows "< 10"; 60 shows "60" with the minutes
                                    // abbreviation.
                                    readyDelay.setText("< 10 " + context.getResources().getString(R.string.minutes_abbrev));
                                } else {
                                    readyDelay.setText(Integer.toString(delayMinutes) + " " + context.getResources().getString(R.string.minutes_abbrev));
                                }

                                // 60 minutes still counts as yellow, and 61 turns red.
                                readyDelay.setBackgroundColor(getDelayBackgroundColor(delayMinutes));
                                readyDelay.setTextColor(Color.parseColor(black));
                                readyBar.setBackgroundColor(getDelayBarColor(delayMinutes));
                                readyUpdTime.setText(mPort.getPassengerVehicleLanes().getReadyLanes().getUpdateTime());
                                readyUpdTime.setVisibility(View.VISIBLE);
                            }

                        } else {
                            // Both the section and its update time are hidden when the Ready lanes
                            // do not apply.
                            ready.setVisibility(View.GONE);
                            readyUpdTime.setVisibility(View.GONE);
                        }
                        //=============================================
                        //        End Ready Lane Logic
                        //=============================================

                        break;
                    // Commercial traffic uses the standard and FAST lane groups of the port; the
                    // Ready section is hidden.
                    case "cov":

                        //=============================================
                        //        Start Standard Lane Logic
                        //=============================================
                        String covMessageOpStatus = mPort.getCommercialVehicleLanes().getStandardLanes().getOperationalStatus();

                        // Same not-applicable check as the passenger case, but read from the
                        // commercial standard lanes.
                        if (!covMessageOpStatus.equalsIgnoreCase(context.getResources().getString(R.string.lane_opstatus_na))) {
                            std.setVisibility(View.VISIBLE);

                            // if lanes are closed or update pending, don't display the standard lane information
                            PortListAdapter.clearLane(stdLnsVal, stdDelay, stdBar, stdUpdTime, mPort.getCommercialVehicleLanes().getStandardLanes().getUpdateTime());
                            // Closed commercial lanes show the closed text in the red bar colour
                            // with transparent delay background and bar.
                            if (covMessageOpStatus.equalsIgnoreCase(context.getResources().getString(R.string.lane_opstatus_lanesclosed))) {
                                stdDelay.setText(context.getResources().getString(R.string.closed));
                                stdDelay.setBackgroundColor(0);
                                stdLnsVal.setVisibility(View.GONE);
                                stdBar.setBackgroundColor(0);
                                stdDelay.setTextColor(Color.parseColor(redBar));
                                stdUpdTime.setText(mPort.getCommercialVehicleLanes().getStandardLanes().getUpdateTime());
                                stdUpdTime.setVisibility(View.VISIBLE);
                            } else if (covMessageOpStatus.equalsIgnoreCase(context.getResources().getString(R.string.lane_opstatus_updatepending))) {
                                // don't show the lane information
                                stdLnsVal.setVisibility(View.GONE);
                                stdDelay.setBackgroundColor(0);
                                stdBar.setBackgroundColor(0);
                                stdDelay.setText(context.getResources().getString(R.string.pending));
                                stdDelay.setTextColor(Color.parseColor(black));
                                stdUpdTime.setText(mPort.getCommercialVehicleLanes().getStandardLanes().getUpdateTime());
                                stdUpdTime.setVisibility(View.VISIBLE);

                            } else if (!mPort.getCommercialVehicleLanes().getStandardLanes().getLanesOpen().equals("") &&
                                    !mPort.getCommercialVehicleLanes().getStandardLanes().getDelayMinutes().equals("")) {

                                // Both commercial values must parse as integers once they pass the
                                // empty-string check.
                                int lanesOpen = Integer.parseInt((mPort.getCommercialVehicleLanes().getStandardLanes().getLanesOpen()));
                                int delayMinutes = Integer.parseInt(mPort.getCommercialVehicleLanes().getStandardLanes().getDelayMinutes());
                                // For example 4 lanes shows "- 4 " plus the plural word.
                                if (lanesOpen > 1) {
                                    stdLnsVal.setText("- " + lanesOpen + " " + context.getResources().getString(R.string.lanes));
                                    stdLnsVal.setVisibility(View.VISIBLE);
                                } else {
                                    stdLnsVal.setText("- " + lanesOpen + " " + context.getResources().getString(R.string.lane));
                                    stdLnsVal.setVisibility(View.VISIBLE);
                                }


                                // if less than 10 minutes is being reported, display "< 10" instead of the actual minutes
                                if (delayMinutes < 10) {
                                    // Any reported delay under ten minutes is shown only as "<
                                    // 10".
                                    stdDelay.setText("< 10 " + context.getResources().getString(R.string.minutes_abbrev));
                                } else {
                                    stdDelay.setText(Integer.toString(delayMinutes) + " " + context.getResources().getString(R.string.minutes_abbrev));
                                }

                                // For example a 35-minute delay shows yellow background and bar,
                                // and black text.
                                stdDelay.setBackgroundColor(getDelayBackgroundColor(delayMinutes));
                                stdDelay.setTextColor(Color.parseColor(black));
                                stdBar.setBackgroundColor(getDelayBarColor(delayMinutes));
                                stdUpdTime.setText(mPort.getCommercialVehicleLanes().getStandardLanes().getUpdateTime());
                                stdUpdTime.setVisibility(View.VISIBLE);
                            }

                        } else {
                            // Hides the commercial standard section and its update time when these
                            // lanes do not apply.
                            std.setVisibility(View.GONE);
                            stdUpdTime.setVisibility(View.GONE);
                        }
                        //=============================================
                        //        End Standard Lane Logic
                        //=============================================

                        //=============================================
                        //        Start Fast Lane Logic
                        //=============================================
                        String covMessageOpStatusFast = mPort.getCommercialVehicleLanes().getFastLanes().getOperationalStatus();
                        // Commercial vehicles show FAST lanes in the shared fast section, whatever
                        // the border.
                        if (!covMessageOpStatusFast.equalsIgnoreCase(context.getResources().getString(R.string.lane_opstatus_na))) {
                            fastNexSen.setVisibility(View.VISIBLE);
                            // The label is always the FAST resource here, overwriting the NEXUS or
                            // SENTRI label a recycled row may still carry.
                            fastNexSenLbl.setText(context.getResources().getString(R.string.fast_lane) + " ");

                            // Called before the status branches with the FAST lane group's update
                            // time.
                            PortListAdapter.clearLane(fastNexSenLnsVal, fastNexSenDelay, fastNexSenBar, fastNexSenUpdTime, mPort.getCommercialVehicleLanes().getFastLanes().getUpdateTime());
                            // Closed FAST lanes: red closed text, no lane count, transparent
                            // colours.
                            if (covMessageOpStatusFast.equalsIgnoreCase(context.getResources().getString(R.string.lane_opstatus_lanesclosed))) {
                                fastNexSenDelay.setText(context.getResources().getString(R.string.closed));
                                fastNexSenDelay.setBackgroundColor(0);
                                fastNexSenLnsVal.setVisibility(View.GONE);
                                fastNexSenBar.setBackgroundColor(0);
                                fastNexSenDelay.setTextColor(Color.parseColor(redBar));
                                fastNexSenUpdTime.setText(mPort.getCommercialVehicleLanes().getFastLanes().getUpdateTime());
                                fastNexSenUpdTime.setVisibility(View.VISIBLE);
                            } else if (covMessageOpStatusFast.equalsIgnoreCase(context.getResources().getString(R.string.lane_opstatus_updatepending))) {
                                fastNexSenLnsVal.setVisibility(View.GONE);
                                fastNexSenDelay.setText(context.getResources().getString(R.string.pending));
                                fastNexSenDelay.setBackgroundColor(0);
                                fastNexSenBar.setBackgroundColor(0);
                                fastNexSenDelay.setTextColor(Color.parseColor(black));
                                fastNexSenUpdTime.setText(mPort.getCommercialVehicleLanes().getFastLanes().getUpdateTime());
                                fastNexSenUpdTime.setVisibility(View.VISIBLE);

                            } else if (!mPort.getCommercialVehicleLanes().getFastLanes().getLanesOpen().equals("") &&
                                    !mPort.getCommercialVehicleLanes().getFastLanes().getDelayMinutes().equals("")) {

                                // Reached only for non-empty values, which must then be integer
                                // strings.
                                int lanesOpen = Integer.parseInt((mPort.getCommercialVehicleLanes().getFastLanes().getLanesOpen()));
                                int delayMinutes = Integer.parseInt(mPort.getCommercialVehicleLanes().getFastLanes().getDelayMinutes());
                                // One open lane uses the singular word, for example "- 1 " plus
                                // that word.
                                if (lanesOpen > 1) {
                                    fastNexSenLnsVal.setText("- " + lanesOpen + " " + context.getResources().getString(R.string.lanes));
                                    fastNexSenLnsVal.setVisibility(View.VISIBLE);
                                } else {
                                    fastNexSenLnsVal.setText("- " + lanesOpen + " " + context.getResources().getString(R.string.lane));
                                    fastNexSenLnsVal.setVisibility(View.VISIBLE);
                                }

                                // if less than 10 minutes is being reported, display "< 10" instead of the actual minutes
                                if (delayMinutes < 10) {
                                    // Delays of ten or more are shown as the exact number of
                                    // minutes.
                                    fastNexSenDelay.setText("< 10 " + context.getResources().getString(R.string.minutes_abbrev));
                                } else {
                                    fastNexSenDelay.setText(Integer.toString(delayMinutes) + " " + context.getResources().getString(R.string.minutes_abbrev));
                                }

                                // A 90-minute delay gives red background and bar.
                                fastNexSenDelay.setBackgroundColor(getDelayBackgroundColor(delayMinutes));
                                fastNexSenDelay.setTextColor(Color.parseColor(black));
                                fastNexSenBar.setBackgroundColor(getDelayBarColor(delayMinutes));
                                fastNexSenUpdTime.setText(mPort.getCommercialVehicleLanes().getFastLanes().getUpdateTime());
                                fastNexSenUpdTime.setVisibility(View.VISIBLE);
                            }

                        } else {
                            // Not applicable: FAST section and its update time are hidden.
                            fastNexSen.setVisibility(View.GONE);
                            fastNexSenUpdTime.setVisibility(View.GONE);
                        }
                        //=============================================
                        //        End Fast Lane Logic
                        //=============================================

                        //=============================================
                        //        Start Ready Lane Logic
                        //=============================================
                        ready.setVisibility(View.GONE);
                        // The Ready section is hidden for commercial traffic whatever the port
                        // data holds.
                        ready.setVisibility(View.GONE);
                        //=============================================
                        //        End Ready Lane Logic
                        //=============================================

                        break;
                    // Pedestrians use the standard and Ready lane groups; the fast section is
                    // hidden.
                    case "ped":

                        //=============================================
                        //        Start Standard Lane Logic
                        //=============================================
                        String pedMessageOpStatus = mPort.getPedestrianLanes().getStandardLanes().getOperationalStatus();

                        // The pedestrian standard section is shown unless its status equals the
                        // not-applicable text, ignoring case.
                        if (!pedMessageOpStatus.equalsIgnoreCase(context.getResources().getString(R.string.lane_opstatus_na))) {
                            std.setVisibility(View.VISIBLE);

                            // if lanes are closed or update pending, don't display the standard lane information
                            PortListAdapter.clearLane(stdLnsVal, stdDelay, stdBar, stdUpdTime, mPort.getPedestrianLanes().getStandardLanes().getUpdateTime());
                            // Closed pedestrian lanes show red closed text with the lane count
                            // hidden.
                            if (pedMessageOpStatus.equalsIgnoreCase(context.getResources().getString(R.string.lane_opstatus_lanesclosed))) {
                                stdDelay.setText(context.getResources().getString(R.string.closed));
                                stdDelay.setBackgroundColor(0);
                                stdLnsVal.setVisibility(View.GONE);
                                stdBar.setBackgroundColor(0);
                                stdDelay.setTextColor(Color.parseColor(redBar));
                                stdUpdTime.setText(mPort.getPedestrianLanes().getStandardLanes().getUpdateTime());
                                stdUpdTime.setVisibility(View.VISIBLE);
                            } else if (pedMessageOpStatus.equalsIgnoreCase(context.getResources().getString(R.string.lane_opstatus_updatepending))) {
                                // don't show the lane information
                                stdLnsVal.setVisibility(View.GONE);
                                stdDelay.setText(context.getResources().getString(R.string.pending));
                                stdDelay.setBackgroundColor(0);
                                stdDelay.setTextColor(Color.parseColor(black));
                                stdBar.setBackgroundColor(0);
                                stdUpdTime.setText(mPort.getPedestrianLanes().getStandardLanes().getUpdateTime());
                                stdUpdTime.setVisibility(View.VISIBLE);
                            } else if (!mPort.getPedestrianLanes().getStandardLanes().getLanesOpen().equals("") &&
                                    !mPort.getPedestrianLanes().getStandardLanes().getDelayMinutes().equals("")) {

                                // Both pedestrian values must be integer strings once they are
                                // non-empty.
                                int lanesOpen = Integer.parseInt((mPort.getPedestrianLanes().getStandardLanes().getLanesOpen()));
                                int delayMinutes = Integer.parseInt(mPort.getPedestrianLanes().getStandardLanes().getDelayMinutes());
                                // For example 2 lanes shows "- 2 " plus the plural word.
                                if (lanesOpen > 1) {
                                    stdLnsVal.setText("- " + lanesOpen + " " + context.getResources().getString(R.string.lanes));
                                    stdLnsVal.setVisibility(View.VISIBLE);
                                } else {
                                    stdLnsVal.setText("- " + lanesOpen + " " + context.getResources().getString(R.string.lane));
                                    stdLnsVal.setVisibility(View.VISIBLE);
                                }

                                // if less than 10 minutes is being reported, display "< 10" instead of the actual minutes
                                if (delayMinutes < 10) {
                                    // A delay of 0 shows "< 10", the same as any other value under
                                    // ten.
                                    stdDelay.setText("< 10 " + context.getResources().getString(R.string.minutes_abbrev));
                                } else {
                                    stdDelay.setText(Integer.toString(delayMinutes) + " " + context.getResources().getString(R.string.minutes_abbrev));
                                }

                                // Same thresholds as the other sections: up to 30 minutes green,
                                // over 60 red, otherwise yellow.
                                stdDelay.setBackgroundColor(getDelayBackgroundColor(delayMinutes));
                                stdDelay.setTextColor(Color.parseColor(black));
                                stdBar.setBackgroundColor(getDelayBarColor(delayMinutes));
                                stdUpdTime.setText(mPort.getPedestrianLanes().getStandardLanes().getUpdateTime());
                                stdUpdTime.setVisibility(View.VISIBLE);
                            }

                        } else {
                            // Hides the pedestrian standard section and its update time when it
                            // does not apply.
                            std.setVisibility(View.GONE);
                            stdUpdTime.setVisibility(View.GONE);
                        }
                        //=============================================
                        //        End Standard Lane Logic
                        //=============================================

                        //=============================================
                        //        Start Fast Lane Logic
                        //=============================================
                        fastNexSen.setVisibility(View.GONE);
                        fastNexSenUpdTime.setVisibility(View.GONE);
                        //=============================================
                        //        End Fast Lane Logic
                        //=============================================

                        //=============================================
                        //        Start Ready Lane Logic
                        //=============================================
                        String pedMessageOpStatusReady = mPort.getPedestrianLanes().getReadyLanes().getOperationalStatus();
                        // The pedestrian Ready section is shown unless the status is the
                        // not-applicable text.
                        if (!pedMessageOpStatusReady.equalsIgnoreCase(context.getResources().getString(R.string.lane_opstatus_na))) {
                            ready.setVisibility(View.VISIBLE);

                            // Called before branching with the pedestrian Ready update time.
                            PortListAdapter.clearLane(readyLnsVal, readyDelay, readyBar, readyUpdTime, mPort.getPedestrianLanes().getReadyLanes().getUpdateTime());
                            // Closed pedestrian Ready lanes show red closed text and transparent
                            // colours.
                            if (pedMessageOpStatusReady.equalsIgnoreCase(context.getResources().getString(R.string.lane_opstatus_lanesclosed))) {
                                readyDelay.setText(context.getResources().getString(R.string.closed));
                                readyDelay.setBackgroundColor(0);
                                readyLnsVal.setVisibility(View.GONE);
                                readyBar.setBackgroundColor(0);
                                readyDelay.setTextColor(Color.parseColor(redBar));
                                readyUpdTime.setText(mPort.getPedestrianLanes().getReadyLanes().getUpdateTime());
                                readyUpdTime.setVisibility(View.VISIBLE);
                            } else if (pedMessageOpStatusReady.equalsIgnoreCase(context.getResources().getString(R.string.lane_opstatus_updatepending))) {
                                // Pending pedestrian Ready lanes show black pending text and hide
                                // the lane count.
                                readyLnsVal.setVisibility(View.GONE);
                                readyDelay.setText(context.getResources().getString(R.string.pending));
                                readyDelay.setBackgroundColor(0);
                                readyDelay.setTextColor(Color.parseColor(black));
                                readyBar.setBackgroundColor(0);
                                readyUpdTime.setText(mPort.getPedestrianLanes().getReadyLanes().getUpdateTime());
                                readyUpdTime.setVisibility(View.VISIBLE);
                            } else if (!mPort.getPedestrianLanes().getReadyLanes().getLanesOpen().equals("") &&
                                    !mPort.getPedestrianLanes().getReadyLanes().getDelayMinutes().equals("")) {

                                // Both values must parse as integers once they pass the
                                // empty-string check.
                                int lanesOpen = Integer.parseInt((mPort.getPedestrianLanes().getReadyLanes().getLanesOpen()));
                                int delayMinutes = Integer.parseInt(mPort.getPedestrianLanes().getReadyLanes().getDelayMinutes());
                                // For example 1 lane gives "- 1 " plus the singular word.
                                if (lanesOpen > 1) {
                                    readyLnsVal.setText("- " + lanesOpen + " " + context.getResources().getString(R.string.lanes));
                                    readyLnsVal.setVisibility(View.VISIBLE);
                                } else {
                                    readyLnsVal.setText("- " + lanesOpen + " " + context.getResources().getString(R.string.lane));
                                    readyLnsVal.setVisibility(View.VISIBLE);
                                }

                                // if less than 10 minutes is being reported, display "< 10" instead of the actual minutes
                                if (delayMinutes < 10) {
                                    // A delay of 15 shows "15" with the minutes abbreviation.
                                    readyDelay.setText("< 10 " + context.getResources().getString(R.string.minutes_abbrev));
                                } else {
                                    readyDelay.setText(Integer.toString(delayMinutes) + " " + context.getResources().getString(R.string.minutes_abbrev));
                                }

                                // For example 20 minutes gives green background and bar.
                                readyDelay.setBackgroundColor(getDelayBackgroundColor(delayMinutes));
                                readyDelay.setTextColor(Color.parseColor(black));
                                readyBar.setBackgroundColor(getDelayBarColor(delayMinutes));
                                readyUpdTime.setText(mPort.getPedestrianLanes().getReadyLanes().getUpdateTime());
                                readyUpdTime.setVisibility(View.VISIBLE);
                            }

                        } else {
                            // Hides the pedestrian Ready section and its update time when they do
                            // not apply.
                            ready.setVisibility(View.GONE);
                            readyUpdTime.setVisibility(View.GONE);
                        }
                        //=============================================
                        //        End Ready Lane Logic
                        //=============================================

                        break;
                }


            } else {
                // Every publish value other than "1" lands here; the lane sections are not
                // refreshed, only hidden with layout1.
                layout2.setVisibility(View.VISIBLE);
                layout1.setVisibility(View.GONE);
            }

        }

        /**
         * Minutes up to 30 give the green background, above 60 the red one, and 31 through 60 the
         * yellow one. For example 30 gives green, 31 yellow, 60 yellow and 61 red.
         */
        private int getDelayBackgroundColor(int passDelayMinutes) {
            int passDelayBackgroundColor;
            // delay background color based on value
            if (passDelayMinutes <= 30) {
                passDelayBackgroundColor = Color.parseColor(greenBackground);
            } else if (passDelayMinutes > 60) {
                passDelayBackgroundColor = Color.parseColor(redBackground);
            } else {
                passDelayBackgroundColor = Color.parseColor(yellowBackground);
            }
            return passDelayBackgroundColor;
        }

        /**
         * Uses the same thresholds as the background so bar and background always agree: 10 gives
         * green, 50 yellow, 120 red.
         */
        private int getDelayBarColor(int passDelayMinutes) {
            int passDelayInt;
            // delay bar color based on value
            if (passDelayMinutes <= 30) {
                passDelayInt = Color.parseColor(greenBar);
            } else if (passDelayMinutes > 60) {
                passDelayInt = Color.parseColor(redBar);
            } else {
                passDelayInt = Color.parseColor(yellowBar);
            }
            return passDelayInt;
        }

        /**
         * Divides metres by the metres in one statute mile and formats to two decimals. For
         * example 16093.44 gives "10.00". Because the "#" before the point is optional, 804.672
         * gives ".50" with no leading zero.
         */
        public String convertDistToMiles(double meterDistance) {
            String mileDistanceFormatted;
            double mileDistance = meterDistance / 1609.344;
            mileDistanceFormatted = new DecimalFormat("#.00").format(mileDistance);
            return mileDistanceFormatted;
        }

        /**
         * Integer division splits the seconds into whole hours and minutes. For example 3725 gives
         * 1 hour, remainder 125, 2 minutes, shown as "1" plus the hours abbreviation and "2" plus
         * the minutes abbreviation. Leftover seconds are not shown.
         */
        public String convertSecToHrMin(int durationSeconds) {
            int hours = durationSeconds / 3600;
            int remainder = durationSeconds % 3600;
            int minutes = remainder / 60;
            int seconds = remainder % 60;

            String formattedDuration = hours + " " + context.getResources().getString(R.string.hours_abbrev) + " " + minutes + " " + context.getResources().getString(R.string.minutes_abbrev);

            return formattedDuration;
        }


        /**
         * Fetches the directions response on a background thread and updates the row on the main
         * thread, as AsyncTask does with doInBackground and onPostExecute.
         */
        private class MapboxDistance extends AsyncTask<String, Void, String> {
            ProgressDialog progressDialog;
            /**
             * Initialized when bindPort creates the task, after mPort was set, so it records the
             * port this request was made for.
             */
            private final Port requestPort = mPort;

            @Override
            protected void onPreExecute() {
            }

            /**
             * Reads the whole response body from the URL given as the single argument. Any failure
             * returns null, including a bad URL, a connection error or an HTTP error status that
             * makes getInputStream throw.
             */
            @Override
            protected String doInBackground(String... strings) {
                try {
                    // 1. URL
                    URL url = new URL(strings[0]);

                    // 2. HttpURLConnection
                    HttpURLConnection urlConnection = (HttpURLConnection)
                            url.openConnection();

                    // The inner finally disconnects the connection whether reading succeeds or
                    // throws.
                    try {

                        // 3. BufferedReader
                        BufferedReader bufferedReaderLocal =
                                new BufferedReader(new InputStreamReader(
                                        urlConnection.getInputStream()));

                        // 4. Stream to String
                        StringBuilder stringBuilderLocal = new StringBuilder();
                        String lineLocal;
                        // Rebuilds the body line by line and appends a newline after each line,
                        // line breaks included.
                        while ((lineLocal = bufferedReaderLocal.readLine()) != null) {
                            stringBuilderLocal.append(lineLocal).append("\n");
                        }

                        bufferedReaderLocal.close();

                        return stringBuilderLocal.toString();

                    } finally {
                        // 5. Disconnect
                        urlConnection.disconnect();
                    }
                } catch (Exception e) {
                    // null tells onPostExecute to leave the distance text empty.
                    return null;
                }
            }

            @Override
            protected void onPostExecute(String response) {
                // Compares object references: if the holder was rebound to a different Port object
                // meanwhile, this older answer is dropped so it cannot overwrite the new row.
                if (response == null || requestPort != mPort) {
                    // the request failed or the holder now shows another port, so there is no distance to show
                    return;
                }

                Gson gson = new Gson();
                // Parses the JSON into the model and keeps it in the holder's field.
                mapboxDirectionsRoot = gson.fromJson(response, MapboxDirectionsRoot.class);

                ArrayList<Route> routes = mapboxDirectionsRoot.getRoutes();
                // Only the first route is used; an empty routes list leaves the distance texts
                // blank.
                if (routes.size() > 0) {
                    String milesText = context.getResources().getString(R.string.miles);
                    // The publish value is checked again here, so the text goes into whichever
                    // layout this port uses.
                    if (mPort.getPublish().equals("1")) {

                        // Builds "miles / hours minutes" text. For example 16093.44 metres and
                        // 3725.8 seconds give "10.00" plus the miles word, "/ ", then 1 hour 2
                        // minutes, since the (int) cast truncates the duration first.
                        mDistance.setText(convertDistToMiles(routes.get(0).getDistance()) + " " + milesText + "/ " + convertSecToHrMin((int) mapboxDirectionsRoot.getRoutes().get(0).getDuration()));
                        mDistance.setVisibility(View.VISIBLE);

                    }

                    // Unpublished ports ("0") get the same text in their own distance view. A
                    // publish value that is neither "1" nor "0" shows no distance.
                    if (mPort.getPublish().equals("0")) {
                        unpublishedPortDistance.setText(convertDistToMiles(routes.get(0).getDistance()) + " " + milesText + "/ " + convertSecToHrMin((int) mapboxDirectionsRoot.getRoutes().get(0).getDuration()));
                    }
                }
            }
        }
    }
}
