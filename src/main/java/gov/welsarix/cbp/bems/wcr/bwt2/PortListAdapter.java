/*
 * Binds a list of Port records to list rows that show each port's name, crossing and hours, the
 * status of up to three lane groups for one traveler type fixed at construction, an optional
 * construction notice and a measurement segment line. getView reuses inflated rows through a
 * ViewHolder kept in the row's tag, so every branch that shows a view must also hide or reset it
 * in the other branches. The travelerType string picks which lane groups of the Port are read and
 * which of the three shared lane panels (std, fastNexSen, ready) they fill. filter rebuilds the
 * shown list from a copy taken in the constructor and then asks the list view to redraw, and
 * getCount and getItem read only that filtered list.
 */
package gov.welsarix.cbp.bems.wcr.bwt2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import gov.welsarix.cbp.bems.wcr.bwt2.models.Port;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Extends the raw ArrayAdapter type, so getItem returns Object and getView casts each item back to
 * Port.
 */
public class PortListAdapter extends ArrayAdapter {

    private static final String TAG = "PBMessage";
    /**
     * The displayed list; the constructor replaces this initial empty list with the caller's list
     * object itself, so filter clears and refills the caller's list in place.
     */
    List<Port> list = new ArrayList<>();
	
    /**
     * Copy of the ports present at construction; filter always starts from it and never clears it,
     * so after a filter has run it is the only full set.
     */
    private ArrayList<Port> arraylist;
	/**
	 * Selects the lane groups and panels in getView; only "pov", "cov" and "ped" are matched
	 * there.
	 */
	String travelerType;
    Context context;
	/**
	 * Icon font loaded once in the constructor and applied to the three icon views of each newly
	 * inflated row.
	 */
	Typeface iconFont;

	
	/**
	 * Colour pairs for the delay levels: the background colour tints the delay text and the bar
	 * colour fills the bar view, and both are parsed from these hex strings on every use. redBar
	 * also colours the closed text.
	 */
	String redBackground = "#f6e5e5";
	String redBar = "#cc0033";
	
	String greenBackground = "#e7f2e2";
	String greenBar= "#339900";
	
	String yellowBackground = "#fff1c1";
	String yellowBar = "#ffa100";
	
	/**
	 * Text colour for delays and the pending text; it is set again on each bound lane because a
	 * reused row may still carry the red closed colour.
	 */
	String black = "#333333";
	
	/**
	 * Passes the same list to ArrayAdapter, keeps it as the displayed list and snapshots its
	 * current contents into arraylist, so the ports present at this point are the ones filter can
	 * later show.
	 */
	public PortListAdapter(List<Port> list, Context context, String travelerType) {
        super(context, R.layout.portlist_item_row, list);
		iconFont = FontManager.getTypeface(context, "fonts/fontawesome-webfont.ttf");
        this.list = list;
		this.context = context;
		this.travelerType = travelerType;
		this.arraylist = new ArrayList<Port>();
		// The copy holds the same Port objects, so only which ports are present is snapshotted,
		// not their field values.
		this.arraylist.addAll(list);

    }

    /**
     * Only forwards to ArrayAdapter; arraylist is not updated, so a port added here is not among
     * the ports filter rebuilds from.
     */
    @Override
    public void add(Object object) {
        super.add(object);

    }

    /**
     * Counts the filtered list, so after filter the list view only asks for matching ports.
     */
    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Object getItem(int position) {
        // Position indexes the filtered list; the caller casts the returned Object back to Port.
        return this.list.get(position);
    }

    /**
     * The id is the position, so ids follow the current filtered order rather than a fixed port.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
	
    /**
     * Holds the looked-up child views of one row so rebinding does not call findViewById again;
     * one instance is stored as the row's tag. The panels std, fastNexSen and ready are shared by
     * all traveler types, and each has a count, delay, bar and update-time view.
     */
    static class ViewHolder {

		TextView portName;
		TextView crossingName;
		TextView hoursValue;
		
		RelativeLayout std;
		TextView stdLnsVal;
		TextView stdDelay;
		TextView stdBar;
		TextView stdUpdTime;
		
		/**
		 * Second lane panel; its label is set on each bind to the Nexus or Sentri header for
		 * passenger vehicles or the fast-lane header for commercial vehicles.
		 */
		RelativeLayout fastNexSen;
		TextView fastNexSenLbl;
		TextView fastNexSenLnsVal;
		TextView fastNexSenDelay;
		TextView fastNexSenBar;
		TextView fastNexSenUpdTime;
		
		RelativeLayout ready;
		TextView readyLnsVal;
		TextView readyDelay;
		TextView readyBar;
		TextView readyUpdTime;
		
		/**
		 * Panel for the construction notice, shown only when the port has non-empty notice text.
		 */
		RelativeLayout notice;
		TextView noticeText;
		
		/**
		 * Box for the measured-from text, filled by the second switch in getView.
		 */
		RelativeLayout segmentContainer;
		TextView segmentText;
		
    }

    /**
     * Builds or reuses a row, then binds the port at position in three stages: name, crossing and
     * hours; the lane panels chosen by travelerType; then the notice and the segment text. Each
     * view's state is set on every call because the row may last have shown another port or gone
     * through another branch.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder viewHolder;

        // A null convertView means there is no row to reuse: one is inflated without attaching it
        // to parent, its views are looked up once and the holder is kept in the row's tag.
        if (convertView == null) {
            // The inflater comes from the adapter's context; parent is passed so the row gets
            // layout parameters for that container.
            LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.portlist_item_row, parent, false);
            viewHolder = new ViewHolder();

			viewHolder.portName = (TextView) row.findViewById(R.id.portName);		
			viewHolder.crossingName = (TextView) row.findViewById(R.id.crossingName);
			viewHolder.hoursValue = (TextView) row.findViewById(R.id.hoursValue);		
			
			viewHolder.std = (RelativeLayout) row.findViewById(R.id.std);
			viewHolder.stdLnsVal = (TextView) row.findViewById(R.id.stdLnsVal);
			viewHolder.stdDelay = (TextView) row.findViewById(R.id.stdDelay);
			viewHolder.stdBar = (TextView) row.findViewById(R.id.stdBar);
			viewHolder.stdUpdTime = (TextView) row.findViewById(R.id.stdUpdTime);
			
			viewHolder.fastNexSen = (RelativeLayout) row.findViewById(R.id.fastNexSen);
			viewHolder.fastNexSenLbl = (TextView) row.findViewById(R.id.fastNexSenLbl);
			viewHolder.fastNexSenLnsVal = (TextView) row.findViewById(R.id.fastNexSenLnsVal);
			viewHolder.fastNexSenDelay = (TextView) row.findViewById(R.id.fastNexSenDelay);
			viewHolder.fastNexSenBar = (TextView) row.findViewById(R.id.fastNexSenBar);
			viewHolder.fastNexSenUpdTime = (TextView) row.findViewById(R.id.fastNexSenUpdTime);
			
			viewHolder.ready = (RelativeLayout) row.findViewById(R.id.ready);
			viewHolder.readyLnsVal = (TextView) row.findViewById(R.id.readyLnsVal);
			viewHolder.readyDelay = (TextView) row.findViewById(R.id.readyDelay);
			viewHolder.readyBar = (TextView) row.findViewById(R.id.readyBar);
			viewHolder.readyUpdTime = (TextView) row.findViewById(R.id.readyUpdTime);
			
			viewHolder.notice = (RelativeLayout) row.findViewById(R.id.notice);
			viewHolder.noticeText = (TextView) row.findViewById(R.id.noticeText);
			
			viewHolder.segmentContainer = (RelativeLayout) row.findViewById(R.id.segmentInfoContainer);
			viewHolder.segmentText = (TextView) row.findViewById(R.id.segmentText);
			
			// The icon views stay out of the holder because their glyph font is set once at
			// inflation and does not vary with the port.
			TextView segmentIcon = (TextView) row.findViewById(R.id.segmentIcon);
			FontManager.markAsIconContainer(segmentIcon, iconFont);
			
			TextView rightArrowIcon = (TextView) row.findViewById(R.id.rightarrowicon);
			FontManager.markAsIconContainer(rightArrowIcon, iconFont);
			
			TextView exclamationIcon = (TextView) row.findViewById(R.id.exclamationicon);
			FontManager.markAsIconContainer(exclamationIcon, iconFont);

            row.setTag(viewHolder);
        } else {
            // A reused row already carries the holder set in the inflation branch.
            viewHolder = (ViewHolder) row.getTag();
        }

        // getItem reads the filtered list, so position counts within the current filter result.
        Port port = (Port) this.getItem(position);

        viewHolder.portName.setText(port.getPortName());
		// The port number is stored on the name view's tag, so code holding the view can read it
		// without the Port.
		viewHolder.portName.setTag(port.getPortNumber());
		
		// Both the visible and the gone case are set because a reused row may have hidden the
		// crossing for an earlier port.
		if(!port.getCrossingName().isEmpty()) {
			viewHolder.crossingName.setText(port.getCrossingName());
			viewHolder.crossingName.setVisibility(View.VISIBLE);
		} else {
			viewHolder.crossingName.setVisibility(View.GONE);
		}
		

		viewHolder.hoursValue.setText(port.getHours());
		
		// Each case reads one lane group of the Port per panel it uses and hides the panels it
		// does not use: "pov" fills all three, "cov" fills std and fastNexSen and hides ready,
		// "ped" fills std and ready and hides fastNexSen. Any other value matches no case, so the
		// lane panels keep their earlier state.
		switch (travelerType)
		{
		  case "pov":
		  
			// A status equal, ignoring case, to the na resource hides the std panel and its update
			// time in the else branch; any other status shows the panel and picks one of three
			// displays below. The resource strings are looked up again on each comparison.
			if(!port.getPassengerVehicleLanes().getStandardLanes().getOperationalStatus().equalsIgnoreCase(context.getResources().getString(R.string.lane_opstatus_na))) { 
			
				viewHolder.std.setVisibility(View.VISIBLE);

				// The lanes-closed status shows the closed text in redBar colour, hides the lane
				// count and makes the delay background and bar transparent, wiping any delay
				// colours left on a reused row.
				if(port.getPassengerVehicleLanes().getStandardLanes().getOperationalStatus().equalsIgnoreCase(context.getResources().getString(R.string.lane_opstatus_lanesclosed))) {
					viewHolder.stdDelay.setText(context.getResources().getString(R.string.closed));
					viewHolder.stdDelay.setBackgroundColor(Color.TRANSPARENT);
					viewHolder.stdLnsVal.setVisibility(View.GONE);
					viewHolder.stdBar.setBackgroundColor(Color.TRANSPARENT);
					viewHolder.stdDelay.setTextColor(Color.parseColor(redBar));
					
					viewHolder.stdUpdTime.setText(port.getPassengerVehicleLanes().getStandardLanes().getUpdateTime());
					viewHolder.stdUpdTime.setVisibility(View.VISIBLE);
					
				} else if(port.getPassengerVehicleLanes().getStandardLanes().getOperationalStatus().equalsIgnoreCase(context.getResources().getString(R.string.lane_opstatus_updatepending))) {
					// The update-pending status shows the pending text in black, with the same
					// hidden count and transparent colours as the closed case.
					viewHolder.stdLnsVal.setVisibility(View.GONE);
					viewHolder.stdDelay.setBackgroundColor(Color.TRANSPARENT);
					viewHolder.stdBar.setBackgroundColor(Color.TRANSPARENT);
					viewHolder.stdDelay.setText(context.getResources().getString(R.string.pending));
					viewHolder.stdDelay.setTextColor(Color.parseColor(black));
					
					viewHolder.stdUpdTime.setText(port.getPassengerVehicleLanes().getStandardLanes().getUpdateTime());
					viewHolder.stdUpdTime.setVisibility(View.VISIBLE);
					
				} else {
					
					// Any other status is treated as live data: the lane is cleared first, so if
					// either value below is empty the panel shows only the update time with a
					// blank delay and no count.
					clearLane(viewHolder.stdLnsVal, viewHolder.stdDelay, viewHolder.stdBar, viewHolder.stdUpdTime, port.getPassengerVehicleLanes().getStandardLanes().getUpdateTime());
					if(!port.getPassengerVehicleLanes().getStandardLanes().getLanesOpen().equals("") && !port.getPassengerVehicleLanes().getStandardLanes().getDelayMinutes().equals("")) {
						// Both strings are parsed as base-10 ints once neither is empty.
						int stdLns = Integer.parseInt(port.getPassengerVehicleLanes().getStandardLanes().getLanesOpen());
						int stdDly = Integer.parseInt(port.getPassengerVehicleLanes().getStandardLanes().getDelayMinutes());
						
						// More than one lane takes the plural string, e.g. 3 gives "- 3 " plus the
						// lanes text; 1 or less, including 0, takes the singular string.
						if(stdLns > 1) {
							viewHolder.stdLnsVal.setText("- " + stdLns + " " + context.getResources().getString(R.string.lanes));
							viewHolder.stdLnsVal.setVisibility(View.VISIBLE);
						} else {
							viewHolder.stdLnsVal.setText("- " + stdLns + " " + context.getResources().getString(R.string.lane));
							viewHolder.stdLnsVal.setVisibility(View.VISIBLE);
							
						}
						
						// Delays under 10 minutes are shown as a bound: 7 gives "< 10 " plus the
						// minutes abbreviation, while 10 and above show the number, e.g. "45 "
						// plus it.
						if(stdDly < 10) {
							viewHolder.stdDelay.setText("< 10 " + context.getResources().getString(R.string.minutes_abbrev));
						} else {
							viewHolder.stdDelay.setText(Integer.toString(stdDly) +" "+ context.getResources().getString(R.string.minutes_abbrev));
						}
						
						// Text background and bar follow the same thresholds: 45 is above 30 but
						// not above 60, so both get the yellow colours; 30 stays green and 61
						// turns red.
						viewHolder.stdDelay.setBackgroundColor(getDelayBackgroundColor(stdDly));
						viewHolder.stdDelay.setTextColor(Color.parseColor(black));
						viewHolder.stdBar.setBackgroundColor(getDelayBarColor(stdDly));
						
						viewHolder.stdUpdTime.setText(port.getPassengerVehicleLanes().getStandardLanes().getUpdateTime());
						viewHolder.stdUpdTime.setVisibility(View.VISIBLE);
						
					}

				}
				
			} else {
				// The update time is hidden together with the panel; each of the other branches
				// shows it again.
				viewHolder.std.setVisibility(View.GONE);
				viewHolder.stdUpdTime.setVisibility(View.GONE);
			}
			
			// Same three-way display as the std panel, fed by the Nexus/Sentri lane group of
			// passenger vehicles.
			if(!port.getPassengerVehicleLanes().getNexusSentriLanes().getOperationalStatus().equalsIgnoreCase(context.getResources().getString(R.string.lane_opstatus_na))) {
			
				viewHolder.fastNexSen.setVisibility(View.VISIBLE);	
				
				// The label is set on every bind because the cov case writes the fast-lane header
				// into the same view. A border equal to the Canadian-border resource gets the
				// Nexus header; every other border value gets the Sentri header.
				if(port.getBorder().equals(getContext().getString(R.string.canadian_border))){
					viewHolder.fastNexSenLbl.setText(getContext().getString(R.string.nexus_lane_header));
				} else {
					viewHolder.fastNexSenLbl.setText(getContext().getString(R.string.sentri_lane_header));
				}

				if(port.getPassengerVehicleLanes().getNexusSentriLanes().getOperationalStatus().equalsIgnoreCase(context.getResources().getString(R.string.lane_opstatus_lanesclosed))) {
					
					viewHolder.fastNexSenDelay.setText(context.getResources().getString(R.string.closed));
					viewHolder.fastNexSenDelay.setBackgroundColor(Color.TRANSPARENT);
					viewHolder.fastNexSenLnsVal.setVisibility(View.GONE);
					viewHolder.fastNexSenBar.setBackgroundColor(Color.TRANSPARENT);
					viewHolder.fastNexSenDelay.setTextColor(Color.parseColor(redBar));
					
					viewHolder.fastNexSenUpdTime.setText(port.getPassengerVehicleLanes().getNexusSentriLanes().getUpdateTime());
					viewHolder.fastNexSenUpdTime.setVisibility(View.VISIBLE);
					
				} else if(port.getPassengerVehicleLanes().getNexusSentriLanes().getOperationalStatus().equalsIgnoreCase(context.getResources().getString(R.string.lane_opstatus_updatepending))) {
					
					viewHolder.fastNexSenLnsVal.setVisibility(View.GONE);
					viewHolder.fastNexSenDelay.setText(context.getResources().getString(R.string.pending));
					viewHolder.fastNexSenDelay.setBackgroundColor(Color.TRANSPARENT);
					viewHolder.fastNexSenBar.setBackgroundColor(Color.TRANSPARENT);
					viewHolder.fastNexSenDelay.setTextColor(Color.parseColor(black));
					
					viewHolder.fastNexSenUpdTime.setText(port.getPassengerVehicleLanes().getNexusSentriLanes().getUpdateTime());
					viewHolder.fastNexSenUpdTime.setVisibility(View.VISIBLE);
					
				} else {
				
					clearLane(viewHolder.fastNexSenLnsVal, viewHolder.fastNexSenDelay, viewHolder.fastNexSenBar, viewHolder.fastNexSenUpdTime, port.getPassengerVehicleLanes().getNexusSentriLanes().getUpdateTime());
					if(!port.getPassengerVehicleLanes().getNexusSentriLanes().getLanesOpen().equals("") && !port.getPassengerVehicleLanes().getNexusSentriLanes().getDelayMinutes().equals("")) {
						// Parsed and shown with the same rules as the std lane: plural above 1,
						// the "< 10" bound below 10, colours by the 30 and 60 thresholds.
						int fstSenNexLns = Integer.parseInt(port.getPassengerVehicleLanes().getNexusSentriLanes().getLanesOpen());
						int fstSenNexDly = Integer.parseInt(port.getPassengerVehicleLanes().getNexusSentriLanes().getDelayMinutes());
						
						if(fstSenNexLns > 1) {
							viewHolder.fastNexSenLnsVal.setText("- " + fstSenNexLns + " " + context.getResources().getString(R.string.lanes));
							viewHolder.fastNexSenLnsVal.setVisibility(View.VISIBLE);
						} else {
							viewHolder.fastNexSenLnsVal.setText("- " + fstSenNexLns + " " + context.getResources().getString(R.string.lane));
							viewHolder.fastNexSenLnsVal.setVisibility(View.VISIBLE);
							
						}
						
						if(fstSenNexDly < 10) {
							viewHolder.fastNexSenDelay.setText("< 10 " + context.getResources().getString(R.string.minutes_abbrev));
						} else {
							viewHolder.fastNexSenDelay.setText(Integer.toString(fstSenNexDly) +" "+context.getResources().getString(R.string.minutes_abbrev));
						}
						
						viewHolder.fastNexSenDelay.setBackgroundColor(getDelayBackgroundColor(fstSenNexDly));
						viewHolder.fastNexSenDelay.setTextColor(Color.parseColor(black));
						viewHolder.fastNexSenBar.setBackgroundColor(getDelayBarColor(fstSenNexDly));
						
						viewHolder.fastNexSenUpdTime.setText(port.getPassengerVehicleLanes().getNexusSentriLanes().getUpdateTime());
						viewHolder.fastNexSenUpdTime.setVisibility(View.VISIBLE);
						
					}
				}
			} else {
				viewHolder.fastNexSen.setVisibility(View.GONE);
				viewHolder.fastNexSenUpdTime.setVisibility(View.GONE);
			}
			
			// Ready lanes of passenger vehicles fill the ready panel with the same three-way
			// display.
			if(!port.getPassengerVehicleLanes().getReadyLanes().getOperationalStatus().equalsIgnoreCase(context.getResources().getString(R.string.lane_opstatus_na))) {

				viewHolder.ready.setVisibility(View.VISIBLE);
				
				if(port.getPassengerVehicleLanes().getReadyLanes().getOperationalStatus().equalsIgnoreCase(context.getResources().getString(R.string.lane_opstatus_lanesclosed))) {
					
					viewHolder.readyDelay.setText(context.getResources().getString(R.string.closed));
					viewHolder.readyDelay.setBackgroundColor(Color.TRANSPARENT);
					viewHolder.readyLnsVal.setVisibility(View.GONE);
					viewHolder.readyBar.setBackgroundColor(Color.TRANSPARENT);
					viewHolder.readyDelay.setTextColor(Color.parseColor(redBar));
					
					viewHolder.readyUpdTime.setText(port.getPassengerVehicleLanes().getReadyLanes().getUpdateTime());
					viewHolder.readyUpdTime.setVisibility(View.VISIBLE);
					
				} else if(port.getPassengerVehicleLanes().getReadyLanes().getOperationalStatus().equalsIgnoreCase(context.getResources().getString(R.string.lane_opstatus_updatepending))) {
					
					viewHolder.readyLnsVal.setVisibility(View.GONE);
					viewHolder.readyDelay.setText(context.getResources().getString(R.string.pending));
					viewHolder.readyDelay.setBackgroundColor(Color.TRANSPARENT);
					viewHolder.readyDelay.setTextColor(Color.parseColor(black));
					viewHolder.readyBar.setBackgroundColor(Color.TRANSPARENT);
					
					viewHolder.readyUpdTime.setText(port.getPassengerVehicleLanes().getReadyLanes().getUpdateTime());
					viewHolder.readyUpdTime.setVisibility(View.VISIBLE);
					
				} else {
				
					// Cleared first so a row reused from a closed or pending ready lane loses its
					// old text, colours and count.
					clearLane(viewHolder.readyLnsVal, viewHolder.readyDelay, viewHolder.readyBar, viewHolder.readyUpdTime, port.getPassengerVehicleLanes().getReadyLanes().getUpdateTime());
					if(!port.getPassengerVehicleLanes().getReadyLanes().getLanesOpen().equals("") && !port.getPassengerVehicleLanes().getReadyLanes().getDelayMinutes().equals("")) {
						int readyLns = Integer.parseInt(port.getPassengerVehicleLanes().getReadyLanes().getLanesOpen());
						int readyDly = Integer.parseInt(port.getPassengerVehicleLanes().getReadyLanes().getDelayMinutes());
						
						if(readyLns > 1) {
							viewHolder.readyLnsVal.setText("- " + readyLns +  " "+ context.getResources().getString(R.string.lanes));
							viewHolder.readyLnsVal.setVisibility(View.VISIBLE);
						} else {
							viewHolder.readyLnsVal.setText("- " + readyLns +  " "+ context.getResources().getString(R.string.lane));
							viewHolder.readyLnsVal.setVisibility(View.VISIBLE);
							
						}
						
						if(readyDly < 10) {
							viewHolder.readyDelay.setText("< 10 "+context.getResources().getString(R.string.minutes_abbrev));
						} else {
							viewHolder.readyDelay.setText(Integer.toString(readyDly)+" "+context.getResources().getString(R.string.minutes_abbrev));
						}
						
						viewHolder.readyDelay.setBackgroundColor(getDelayBackgroundColor(readyDly));
						viewHolder.readyDelay.setTextColor(Color.parseColor(black));
						viewHolder.readyBar.setBackgroundColor(getDelayBarColor(readyDly));
						
						viewHolder.readyUpdTime.setText(port.getPassengerVehicleLanes().getReadyLanes().getUpdateTime());
						viewHolder.readyUpdTime.setVisibility(View.VISIBLE);
						
					}

				}
				
			} else {
				viewHolder.ready.setVisibility(View.GONE);
				viewHolder.readyUpdTime.setVisibility(View.GONE);
			}			
			
			break;
			
		  case "cov":
		  
			// Commercial vehicles have no ready panel here, so it is hidden before the std and
			// fast lanes are bound.
			viewHolder.ready.setVisibility(View.GONE);
			viewHolder.ready.setVisibility(View.GONE);
			
			// Commercial standard lanes go into the std panel with the same status handling as
			// passenger lanes.
			if(!port.getCommercialVehicleLanes().getStandardLanes().getOperationalStatus().equalsIgnoreCase(context.getResources().getString(R.string.lane_opstatus_na))) {
			
				viewHolder.std.setVisibility(View.VISIBLE);
				
				if(port.getCommercialVehicleLanes().getStandardLanes().getOperationalStatus().equalsIgnoreCase(context.getResources().getString(R.string.lane_opstatus_lanesclosed))) {
					viewHolder.stdDelay.setText(context.getResources().getString(R.string.closed));
					viewHolder.stdDelay.setBackgroundColor(Color.TRANSPARENT);
					viewHolder.stdLnsVal.setVisibility(View.GONE);
					viewHolder.stdBar.setBackgroundColor(Color.TRANSPARENT);
					viewHolder.stdDelay.setTextColor(Color.parseColor(redBar));
					
					viewHolder.stdUpdTime.setText(port.getCommercialVehicleLanes().getStandardLanes().getUpdateTime());
					viewHolder.stdUpdTime.setVisibility(View.VISIBLE);
					
				} else if(port.getCommercialVehicleLanes().getStandardLanes().getOperationalStatus().equalsIgnoreCase(context.getResources().getString(R.string.lane_opstatus_updatepending))) {
					viewHolder.stdLnsVal.setVisibility(View.GONE);
					viewHolder.stdDelay.setBackgroundColor(Color.TRANSPARENT);
					viewHolder.stdBar.setBackgroundColor(Color.TRANSPARENT);
					viewHolder.stdDelay.setText(context.getResources().getString(R.string.pending));
					viewHolder.stdDelay.setTextColor(Color.parseColor(black));
					
					viewHolder.stdUpdTime.setText(port.getCommercialVehicleLanes().getStandardLanes().getUpdateTime());
					viewHolder.stdUpdTime.setVisibility(View.VISIBLE);
					
				} else {				
				
					clearLane(viewHolder.stdLnsVal, viewHolder.stdDelay, viewHolder.stdBar, viewHolder.stdUpdTime, port.getCommercialVehicleLanes().getStandardLanes().getUpdateTime());
					if(!port.getCommercialVehicleLanes().getStandardLanes().getLanesOpen().equals("") && !port.getCommercialVehicleLanes().getStandardLanes().getDelayMinutes().equals("")) {
						int standardLns = Integer.parseInt(port.getCommercialVehicleLanes().getStandardLanes().getLanesOpen());
						int standardDly = Integer.parseInt(port.getCommercialVehicleLanes().getStandardLanes().getDelayMinutes());
						
						if(standardLns > 1) {
							viewHolder.stdLnsVal.setText("- " + standardLns+" "+ context.getResources().getString(R.string.lanes));
							viewHolder.stdLnsVal.setVisibility(View.VISIBLE);
						} else {
							viewHolder.stdLnsVal.setText("- " + standardLns+" "+ context.getResources().getString(R.string.lane));
							viewHolder.stdLnsVal.setVisibility(View.VISIBLE);
							
						}
						
						if(standardDly < 10) {
							viewHolder.stdDelay.setText("< 10 "+ context.getResources().getString(R.string.minutes_abbrev));
						} else {
							viewHolder.stdDelay.setText(Integer.toString(standardDly)+" "+ context.getResources().getString(R.string.minutes_abbrev));
						}
						
						viewHolder.stdDelay.setBackgroundColor(getDelayBackgroundColor(standardDly));
						viewHolder.stdDelay.setTextColor(Color.parseColor(black));
						viewHolder.stdBar.setBackgroundColor(getDelayBarColor(standardDly));
						
						viewHolder.stdUpdTime.setText(port.getCommercialVehicleLanes().getStandardLanes().getUpdateTime());
						viewHolder.stdUpdTime.setVisibility(View.VISIBLE);
						
					}
				}
				
			} else {
				viewHolder.std.setVisibility(View.GONE);
				viewHolder.stdUpdTime.setVisibility(View.GONE);
			}
			
			// Commercial fast lanes reuse the fastNexSen panel; na hides the panel and its update
			// time as for the other lanes.
			if(!port.getCommercialVehicleLanes().getFastLanes().getOperationalStatus().equalsIgnoreCase(context.getResources().getString(R.string.lane_opstatus_na))) {

				viewHolder.fastNexSen.setVisibility(View.VISIBLE);
				// Overwrites any Nexus or Sentri header left from a passenger binding of this
				// reused row.
				viewHolder.fastNexSenLbl.setText(getContext().getString(R.string.fast_lane_header));
				
				if(port.getCommercialVehicleLanes().getFastLanes().getOperationalStatus().equalsIgnoreCase(context.getResources().getString(R.string.lane_opstatus_lanesclosed))) {
					
					viewHolder.fastNexSenDelay.setText(context.getResources().getString(R.string.closed));
					viewHolder.fastNexSenDelay.setBackgroundColor(Color.TRANSPARENT);
					viewHolder.fastNexSenLnsVal.setVisibility(View.GONE);
					viewHolder.fastNexSenBar.setBackgroundColor(Color.TRANSPARENT);
					viewHolder.fastNexSenDelay.setTextColor(Color.parseColor(redBar));
					
					viewHolder.fastNexSenUpdTime.setText(port.getCommercialVehicleLanes().getFastLanes().getUpdateTime());
					viewHolder.fastNexSenUpdTime.setVisibility(View.VISIBLE);
					
				} else if(port.getCommercialVehicleLanes().getFastLanes().getOperationalStatus().equalsIgnoreCase(context.getResources().getString(R.string.lane_opstatus_updatepending))) {
					
					viewHolder.fastNexSenLnsVal.setVisibility(View.GONE);
					viewHolder.fastNexSenDelay.setText(context.getResources().getString(R.string.pending));
					viewHolder.fastNexSenDelay.setBackgroundColor(Color.TRANSPARENT);
					viewHolder.fastNexSenBar.setBackgroundColor(Color.TRANSPARENT);
					viewHolder.fastNexSenDelay.setTextColor(Color.parseColor(black));
					
					viewHolder.fastNexSenUpdTime.setText(port.getCommercialVehicleLanes().getFastLanes().getUpdateTime());
					viewHolder.fastNexSenUpdTime.setVisibility(View.VISIBLE);
					
				} else{				
					clearLane(viewHolder.fastNexSenLnsVal, viewHolder.fastNexSenDelay, viewHolder.fastNexSenBar, viewHolder.fastNexSenUpdTime, port.getCommercialVehicleLanes().getFastLanes().getUpdateTime());
					if(!port.getCommercialVehicleLanes().getFastLanes().getLanesOpen().equals("") && !port.getCommercialVehicleLanes().getFastLanes().getDelayMinutes().equals("")) {
						int fastLns = Integer.parseInt(port.getCommercialVehicleLanes().getFastLanes().getLanesOpen());
						int fastDly = Integer.parseInt(port.getCommercialVehicleLanes().getFastLanes().getDelayMinutes());
						
						if(fastLns > 1) {
							viewHolder.fastNexSenLnsVal.setText("- " + fastLns+" "+ context.getResources().getString(R.string.lanes));
							viewHolder.fastNexSenLnsVal.setVisibility(View.VISIBLE);
						} else {
							viewHolder.fastNexSenLnsVal.setText("- " + fastLns +" "+ context.getResources().getString(R.string.lane));
							viewHolder.fastNexSenLnsVal.setVisibility(View.VISIBLE);
							
						}
						
						if(fastDly < 10) {
							viewHolder.fastNexSenDelay.setText("< 10 "+ context.getResources().getString(R.string.minutes_abbrev));
						} else {
							viewHolder.fastNexSenDelay.setText(Integer.toString(fastDly)+" "+ context.getResources().getString(R.string.minutes_abbrev));
						}
						
						viewHolder.fastNexSenDelay.setBackgroundColor(getDelayBackgroundColor(fastDly));
						viewHolder.fastNexSenDelay.setTextColor(Color.parseColor(black));
						viewHolder.fastNexSenBar.setBackgroundColor(getDelayBarColor(fastDly));
						
						viewHolder.fastNexSenUpdTime.setText(port.getCommercialVehicleLanes().getFastLanes().getUpdateTime());
						viewHolder.fastNexSenUpdTime.setVisibility(View.VISIBLE);
						
					}
				}
			} else {
				viewHolder.fastNexSen.setVisibility(View.GONE);
				viewHolder.fastNexSenUpdTime.setVisibility(View.GONE);
			}

			break;
			
		  case "ped":
		  
				// Pedestrians use no second panel, so fastNexSen and its update time are hidden
				// before std and ready are bound.
				viewHolder.fastNexSen.setVisibility(View.GONE);
				viewHolder.fastNexSenUpdTime.setVisibility(View.GONE);
			
			// Pedestrian standard lanes fill the std panel and pedestrian ready lanes fill the
			// ready panel below, both with the same status handling.
			if(!port.getPedestrianLanes().getStandardLanes().getOperationalStatus().equalsIgnoreCase(context.getResources().getString(R.string.lane_opstatus_na))) {
			
				viewHolder.std.setVisibility(View.VISIBLE);
				
				if(port.getPedestrianLanes().getStandardLanes().getOperationalStatus().equalsIgnoreCase(context.getResources().getString(R.string.lane_opstatus_lanesclosed))) {
					viewHolder.stdDelay.setText(context.getResources().getString(R.string.closed));
					viewHolder.stdDelay.setBackgroundColor(Color.TRANSPARENT);
					viewHolder.stdLnsVal.setVisibility(View.GONE);
					viewHolder.stdBar.setBackgroundColor(Color.TRANSPARENT);
					viewHolder.stdDelay.setTextColor(Color.parseColor(redBar));
					
					viewHolder.stdUpdTime.setText(port.getPedestrianLanes().getStandardLanes().getUpdateTime());
					viewHolder.stdUpdTime.setVisibility(View.VISIBLE);
					
				} else if(port.getPedestrianLanes().getStandardLanes().getOperationalStatus().equalsIgnoreCase(context.getResources().getString(R.string.lane_opstatus_updatepending))) {
					viewHolder.stdLnsVal.setVisibility(View.GONE);
					viewHolder.stdDelay.setText(context.getResources().getString(R.string.pending));
					viewHolder.stdDelay.setBackgroundColor(Color.TRANSPARENT);
					viewHolder.stdDelay.setTextColor(Color.parseColor(black));
					viewHolder.stdBar.setBackgroundColor(Color.TRANSPARENT);
					
					viewHolder.stdUpdTime.setText(port.getPedestrianLanes().getStandardLanes().getUpdateTime());
					viewHolder.stdUpdTime.setVisibility(View.VISIBLE);
					
				} else {				
				
					clearLane(viewHolder.stdLnsVal, viewHolder.stdDelay, viewHolder.stdBar, viewHolder.stdUpdTime, port.getPedestrianLanes().getStandardLanes().getUpdateTime());
					if(!port.getPedestrianLanes().getStandardLanes().getLanesOpen().equals("") && !port.getPedestrianLanes().getStandardLanes().getDelayMinutes().equals("")) {
						int standardLns = Integer.parseInt(port.getPedestrianLanes().getStandardLanes().getLanesOpen());
						int standardDly = Integer.parseInt(port.getPedestrianLanes().getStandardLanes().getDelayMinutes());
						
						if(standardLns > 1) {
							viewHolder.stdLnsVal.setText("- " + standardLns+" "+ context.getResources().getString(R.string.lanes));
							viewHolder.stdLnsVal.setVisibility(View.VISIBLE);
						} else {
							viewHolder.stdLnsVal.setText("- " + standardLns+" "+ context.getResources().getString(R.string.lane));
							viewHolder.stdLnsVal.setVisibility(View.VISIBLE);
							
						}
						
						if(standardDly < 10) {
							viewHolder.stdDelay.setText("< 10 "+ context.getResources().getString(R.string.minutes_abbrev));
						} else {
							viewHolder.stdDelay.setText(Integer.toString(standardDly)+" "+ context.getResources().getString(R.string.minutes_abbrev));
						}
						
						viewHolder.stdDelay.setBackgroundColor(getDelayBackgroundColor(standardDly));
						viewHolder.stdDelay.setTextColor(Color.parseColor(black));
						viewHolder.stdBar.setBackgroundColor(getDelayBarColor(standardDly));
						
						viewHolder.stdUpdTime.setText(port.getPedestrianLanes().getStandardLanes().getUpdateTime());
						viewHolder.stdUpdTime.setVisibility(View.VISIBLE);
						
					}
				}
				
			} else {
				viewHolder.std.setVisibility(View.GONE);
				viewHolder.stdUpdTime.setVisibility(View.GONE);
			}
			
			// Pedestrian ready lanes; the na status hides the ready panel and its update time.
			if(!port.getPedestrianLanes().getReadyLanes().getOperationalStatus().equalsIgnoreCase(context.getResources().getString(R.string.lane_opstatus_na))) {

			
				viewHolder.ready.setVisibility(View.VISIBLE);
				
				if(port.getPedestrianLanes().getReadyLanes().getOperationalStatus().equalsIgnoreCase(context.getResources().getString(R.string.lane_opstatus_lanesclosed))) {
					
					viewHolder.readyDelay.setText(context.getResources().getString(R.string.closed));
					viewHolder.readyDelay.setBackgroundColor(Color.TRANSPARENT);
					viewHolder.readyLnsVal.setVisibility(View.GONE);
					viewHolder.readyBar.setBackgroundColor(Color.TRANSPARENT);
					viewHolder.readyDelay.setTextColor(Color.parseColor(redBar));
					
					viewHolder.readyUpdTime.setText(port.getPedestrianLanes().getReadyLanes().getUpdateTime());
					viewHolder.readyUpdTime.setVisibility(View.VISIBLE);
					
				} else if(port.getPedestrianLanes().getReadyLanes().getOperationalStatus().equalsIgnoreCase(context.getResources().getString(R.string.lane_opstatus_updatepending))) {
					
					viewHolder.readyLnsVal.setVisibility(View.GONE);
					viewHolder.readyDelay.setText(context.getResources().getString(R.string.pending));
					viewHolder.readyDelay.setBackgroundColor(Color.TRANSPARENT);
					viewHolder.readyDelay.setTextColor(Color.parseColor(black));
					viewHolder.readyBar.setBackgroundColor(Color.TRANSPARENT);
					
					viewHolder.readyUpdTime.setText(port.getPedestrianLanes().getReadyLanes().getUpdateTime());
					viewHolder.readyUpdTime.setVisibility(View.VISIBLE);
					
				} else{			
					
					clearLane(viewHolder.readyLnsVal, viewHolder.readyDelay, viewHolder.readyBar, viewHolder.readyUpdTime, port.getPedestrianLanes().getReadyLanes().getUpdateTime());
					if(!port.getPedestrianLanes().getReadyLanes().getLanesOpen().equals("") && !port.getPedestrianLanes().getReadyLanes().getDelayMinutes().equals("")) {
						int readyLns = Integer.parseInt(port.getPedestrianLanes().getReadyLanes().getLanesOpen());
						int readyDly = Integer.parseInt(port.getPedestrianLanes().getReadyLanes().getDelayMinutes());
						
						if(readyLns > 1) {
							viewHolder.readyLnsVal.setText("- " + readyLns +  " "+ context.getResources().getString(R.string.lanes));
							viewHolder.readyLnsVal.setVisibility(View.VISIBLE);
						} else {
							viewHolder.readyLnsVal.setText("- " + readyLns +  " "+ context.getResources().getString(R.string.lane));
							viewHolder.readyLnsVal.setVisibility(View.VISIBLE);
							
						}
						
						if(readyDly < 10) {
							viewHolder.readyDelay.setText("< 10 "+context.getResources().getString(R.string.minutes_abbrev));
						} else {
							viewHolder.readyDelay.setText(Integer.toString(readyDly)+" "+context.getResources().getString(R.string.minutes_abbrev));
						}
						
						viewHolder.readyDelay.setBackgroundColor(getDelayBackgroundColor(readyDly));
						viewHolder.readyDelay.setTextColor(Color.parseColor(black));
						viewHolder.readyBar.setBackgroundColor(getDelayBarColor(readyDly));
						
						viewHolder.readyUpdTime.setText(port.getPedestrianLanes().getReadyLanes().getUpdateTime());
						viewHolder.readyUpdTime.setVisibility(View.VISIBLE);
						
					}

				}
				
			} else {
				viewHolder.ready.setVisibility(View.GONE);
				viewHolder.readyUpdTime.setVisibility(View.GONE);
			}
			break;

		}
		
		// Emptiness is tested on the untrimmed notice; only the displayed text is trimmed.
		if(!port.getConstructionNotice().isEmpty()) {
			viewHolder.notice.setVisibility(View.VISIBLE);
			viewHolder.noticeText.setText(port.getConstructionNotice().trim());
		} else {
			viewHolder.notice.setVisibility(View.GONE);
		}
		
		// Second pass over travelerType for the segment line, each case reading its own lane
		// group's segment field; null or empty hides the box. With "pov" and a segment value S,
		// the text is the measured-from resource, then " - ", then S.
		switch (travelerType)
		{
		  case "pov":
		  
			// The null check comes first, so isEmpty is never called on a null segment value.
			if (port.getPassengerVehicleLanes().getPvSegmentFrom() != null && !port.getPassengerVehicleLanes().getPvSegmentFrom().isEmpty()) {
				viewHolder.segmentText.setText(getContext().getResources().getString(R.string.ports_measured_from) + " - " + port.getPassengerVehicleLanes().getPvSegmentFrom());
				viewHolder.segmentContainer.setVisibility(View.VISIBLE);
			} else {
				viewHolder.segmentContainer.setVisibility(View.GONE);
			}
			break;
			
		  case "cov":			
			if (port.getCommercialVehicleLanes().getCvSegmentFrom() != null && !port.getCommercialVehicleLanes().getCvSegmentFrom().isEmpty()) {
				viewHolder.segmentText.setText(getContext().getResources().getString(R.string.ports_measured_from) + " - " + port.getCommercialVehicleLanes().getCvSegmentFrom());
				viewHolder.segmentContainer.setVisibility(View.VISIBLE);
			} else {
				viewHolder.segmentContainer.setVisibility(View.GONE);
			}
			break;
			
		  case "ped":			
			if (port.getPedestrianLanes().getPedSegmentFrom() != null && !port.getPedestrianLanes().getPedSegmentFrom().isEmpty()) {
				viewHolder.segmentText.setText(getContext().getResources().getString(R.string.ports_measured_from) + " - " + port.getPedestrianLanes().getPedSegmentFrom());
				viewHolder.segmentContainer.setVisibility(View.VISIBLE);
			} else {
				viewHolder.segmentContainer.setVisibility(View.GONE);
			}
			break;
		  // Unmatched traveler types hide the segment box, so a reused row shows no stale segment
		  // text.
		  default:
			viewHolder.segmentContainer.setVisibility(View.GONE);
			break;
		}
		
        return row;
    }
	
	/**
	 * Rebuilds the shown list from the constructor's snapshot. The query and each port's name and
	 * crossing are lowercased with the default locale, and a port stays if either contains the
	 * query as a substring; an empty query restores every snapshotted port. Example: "Gate"
	 * becomes "gate" and keeps a port whose crossing is "East Gate" even when its name does not
	 * match.
	 */
	public void filter(String charText) {
		charText = charText.toLowerCase(Locale.getDefault());
		// Cleared before refilling; since this is the caller's list object, its earlier contents
		// are gone until another filter call restores them from arraylist.
		list.clear();
		if (charText.length() == 0) {
			list.addAll(arraylist);
		} else {
			for (Port port : arraylist) {
				if (port.getPortName().toLowerCase(Locale.getDefault()).contains(charText) || port.getCrossingName().toLowerCase(Locale.getDefault()).contains(charText)) {
					list.add(port);
				}
			}
		}
		// Tells the attached list view to read getCount and getView again for the new contents.
		notifyDataSetChanged();
	}

	/**
	 * Clears what a recycled row may still show of an earlier port's lane: the lane count, the
	 * delay text and colours. The update time is the new port's. RecyclerAdapter uses it too.
	 */
	static void clearLane(TextView lnsVal, TextView delay, TextView bar, TextView updTime, String updateTime) {
		lnsVal.setVisibility(View.GONE);
		delay.setText("");
		delay.setBackgroundColor(Color.TRANSPARENT);
		bar.setBackgroundColor(Color.TRANSPARENT);
		updTime.setText(updateTime);
		// Visibility is set because the na branch hides the update time, and a reused row may
		// still have it hidden.
		updTime.setVisibility(View.VISIBLE);
	}

	/**
	 * Maps delay minutes to a background colour: above 60 is red, 31 to 60 is yellow, and 30 or
	 * less, including 0 or negative values, is green.
	 */
	private int getDelayBackgroundColor(int delay) {
	
		if(delay > 60) {
			return Color.parseColor(redBackground);
		} else if(delay > 30) {
			return Color.parseColor(yellowBackground);
		} else {
			return Color.parseColor(greenBackground);
		}
	}
	
	/**
	 * Same thresholds as getDelayBackgroundColor but returning the stronger bar colours, so for
	 * one delay value the text background and the bar always show the same level.
	 */
	private int getDelayBarColor(int delay) {
                        
		if(delay > 60) {
			return Color.parseColor(redBar);
		} else if(delay > 30) {
			return Color.parseColor(yellowBar);
		} else {
			return Color.parseColor(greenBar);
		}
	}
}
