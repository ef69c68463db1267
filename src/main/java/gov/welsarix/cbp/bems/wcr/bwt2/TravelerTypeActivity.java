/*
 * Full-screen picker for the traveler type: commercial, passenger or pedestrian, saved under
 * travelertype as cov, pov or ped. Each option's chosen state lives in its view tag, which
 * onTravelerClick checks before switching the tapped option to its chosen icon, resetting the
 * other two and saving the code at once. onCreate restores icons from the saved code through
 * setTravelerType and shows the continue button only when a code exists; continueClickFunction
 * then makes Home the start screen and opens it, or warns when no type is saved.
 */
package gov.welsarix.cbp.bems.wcr.bwt2;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

/**
 * Setting the traveler type
 */

public class TravelerTypeActivity extends Activity{

    private static final String TAG = "PBMessage";

    int count = 0;
    TextView pass;
    TextView comm;
    TextView ped;
    Button continue_button;

    SharedPreferences sharedPref = null;
    String allowGps;
    String travelerType;
    ImageView allow;

/**
 * Overriding onCreate() method to set up the activity
 * @param savedInstanceState
 */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


            // The no-title feature has to be requested before setContentView, which Android
            // enforces by throwing if the content is already set.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setContentView(R.layout.activity_traveler_type);

            sharedPref = getSharedPreferences(
                    getString(R.string.preference_file_key), Context.MODE_PRIVATE);

            FontManager.getTypeface(getApplicationContext(), "fonts/fontawesome-webfont.ttf");


            comm = (TextView) findViewById(R.id.commercial);
            pass = (TextView) findViewById(R.id.passenger);
            ped = (TextView) findViewById(R.id.pedestrian);
            continue_button = (Button) findViewById(R.id.button);


            // Null means no type has been chosen yet, so continue stays hidden until
            // onTravelerClick saves one and shows it.
            String travelerType = sharedPref.getString("travelertype", null);
            this.travelerType = travelerType;

            if (travelerType != null) {
                // Restores both icons and tags, and the tags are what onTravelerClick compares
                // against on the next tap.
                setTravelerType(travelerType);
                continue_button.setVisibility(View.VISIBLE);

            } else {
                continue_button.setVisibility(View.GONE);
            }



    }

    @Override
    protected  void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void  continueClickFunction(View view) {
        SharedPreferences.Editor editor = sharedPref.edit();

        String x = sharedPref.getString("travelertype", null);
        // defaultscreen is set to home and committed before the type check, so it changes even
        // when the dialog is shown instead.
        editor.putString("defaultscreen", "home");
        editor.commit();

        // Only a saved type marks the traveler flag and opens Home; this screen is not finished,
        // so it stays on the back stack under Home.
        if (x != null) {
            editor.putBoolean("traveler", true);
            editor.commit();
            Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
            startActivity(intent);

        } else {
            AlertDialog alertDialog = new AlertDialog.Builder(TravelerTypeActivity.this).create();
            alertDialog.setTitle("Missing selections");
            alertDialog.setMessage("Please select traveler type. ");

            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Dismissing only closes the dialog; the user stays here to pick a
                            // type.
                            dialog.dismiss();
                        }
            });
            alertDialog.show();
        }
    }

    /**
     * Method to set the traveler type based on user selection
     * @param view
     */
    public void onTravelerClick(View view) {

        SharedPreferences.Editor editor = sharedPref.edit();

        // A tap acts only on an unchosen option, identified by its plain tag. For example, with
        // passenger chosen (tag autochosen) tapping passenger again does nothing, while tapping
        // commercial (tag truck) sets it to truckchosen, saves cov, sets passenger back to auto
        // and pedestrian to pedestrian. Each of the three views must carry a non-null tag, or
        // getTag().toString() throws.
        switch (view.getId()) {
            case R.id.commercial:
                if(comm.getTag().toString().equals("truck")) {
                    comm.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.truckchosen, 0, 0);
                    comm.setTag("truckchosen");
                    editor.putString("travelertype", "cov");
                    // commit writes the code synchronously, so continueClickFunction reads it back
                    // right after.
                    editor.commit();

                    pass.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.auto, 0, 0);
                    pass.setTag("auto");

                    ped.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.pedestrian, 0, 0);
                    ped.setTag("pedestrian");

                    // Showing continue here lets a first-time user proceed once any option is
                    // picked.
                    continue_button.setVisibility(View.VISIBLE);
                }

                break;
            case R.id.passenger:
                if(pass.getTag().toString().equals("auto")) {
                    pass.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.autochosen, 0, 0);
                    pass.setTag("autochosen");
                    editor.putString("travelertype", "pov");
                    editor.commit();

                    comm.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.truck, 0, 0);
                    comm.setTag("truck");

                    ped.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.pedestrian, 0, 0);
                    ped.setTag("pedestrian");

                    continue_button.setVisibility(View.VISIBLE);
                }

                break;
            case R.id.pedestrian:
                if(ped.getTag().toString().equals("pedestrian")) {
                    ped.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.pedestrianchosen, 0, 0);
                    ped.setTag("pedestrianchosen");
                    editor.putString("travelertype", "ped");
                    editor.commit();

                    pass.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.auto, 0, 0);
                    pass.setTag("auto");

                    comm.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.truck, 0, 0);
                    comm.setTag("truck");

                    continue_button.setVisibility(View.VISIBLE);
                }
                break;
        }

    }

    /**
     * Method to mark the traveler types based on saved settings
     * @param type
     */
    public void setTravelerType(String type) {
        // Uses the same drawables and tags as onTravelerClick, so a restored choice looks and
        // behaves the same as a tapped one; an unknown code changes no view.
        switch (type) {
            case "cov":
                comm.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.truckchosen, 0, 0);
                comm.setTag("truckchosen");

                pass.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.auto, 0, 0);
                pass.setTag("auto");

                ped.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.pedestrian, 0, 0);
                ped.setTag("pedestrian");
                break;
            case "pov":
                pass.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.autochosen, 0, 0);
                pass.setTag("autochosen");

                comm.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.truck, 0, 0);
                comm.setTag("truck");

                ped.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.pedestrian, 0, 0);
                ped.setTag("pedestrian");
                break;
            case "ped":
                ped.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.pedestrianchosen, 0, 0);
                ped.setTag("pedestrianchosen");

                pass.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.auto, 0, 0);
                pass.setTag("auto");

                comm.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.truck, 0, 0);
                comm.setTag("truck");
                break;
        }
    }


}
