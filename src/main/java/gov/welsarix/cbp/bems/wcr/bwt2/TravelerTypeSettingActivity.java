/*
 * Settings-screen version of the traveler type choice: a radio group that reflects and updates the
 * travelertype preference, using the same pov, ped and cov codes as TravelerTypeActivity. onCreate
 * checks the button for the saved code, and each tap on a button that ends up checked commits its
 * code at once, with no separate save step.
 */
package gov.welsarix.cbp.bems.wcr.bwt2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Setting for the Traveler Type
 */
public class TravelerTypeSettingActivity extends AppCompatActivity {

    SharedPreferences sharedPref = null;
    private RadioGroup radioGroup;

    /**
     * Overriding the onCreate() to initialize several variables
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_traveler_type_setting);

        ActionBar actionBar = getSupportActionBar();
        // The up arrow is handled by onSupportNavigateUp, which acts like Back.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setTitle(getResources().getString(R.string.travelertype_setting_title));

        sharedPref = getSharedPreferences(
                getString(R.string.preference_file_key), Context.MODE_PRIVATE);

        radioGroup = (RadioGroup) findViewById(R.id.radioTravelerType);
        // With no saved type no button is checked.
        setCheckedRadioButton(sharedPref.getString("travelertype", null));



    }

    /**
     * Helper function to mark the radio group based on user selection
     * @param travelerType
     */

    public void setCheckedRadioButton(String travelerType) {
        // no traveler type saved yet
        if (travelerType == null) {
            return;
        }
        // An unknown code checks nothing.
        switch (travelerType) {
            case "pov":
                radioGroup.check(R.id.radiopov);
                break;
            case "ped":
                radioGroup.check(R.id.radioped);
                break;
            case "cov":
                radioGroup.check(R.id.radiocov);
                break;
        }
    }

    /**
     * Radio button listener for traveler type selection
     * @param view
     */

    public void onRadioButtonClicked(View view) {
        // The view must be a RadioButton; the code is written only when the tapped button is
        // checked, and ids outside the three cases are ignored.
        boolean checked = ((RadioButton) view).isChecked();
        SharedPreferences.Editor editor = sharedPref.edit();
        switch (view.getId()) {
            case R.id.radiopov:
                if (checked) {
                    editor.putString("travelertype", "pov");
                    // commit writes synchronously, so the new type is stored before the user can
                    // leave the screen.
                    editor.commit();
                }
                break;
            case R.id.radioped:
                if (checked) {
                    editor.putString("travelertype", "ped");
                    editor.commit();
                }
                break;
            case R.id.radiocov:
                if (checked) {
                    editor.putString("travelertype", "cov");
                    editor.commit();
                }
                break;
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Finishes this screen, returning to whichever screen started it.
        onBackPressed();
        return true;
    }
}
