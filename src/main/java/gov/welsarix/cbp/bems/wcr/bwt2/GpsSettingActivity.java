package gov.welsarix.cbp.bems.wcr.bwt2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

/*Representing the GPS setting in this App, where the User chooses whether the app may use
*his location, stored as part of his preferences.
 */

public class GpsSettingActivity extends AppCompatActivity {
    private RadioGroup radioGroup;
    SharedPreferences sharedPref = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gps_setting);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setTitle("Allow GPS Access");

        sharedPref = getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        radioGroup = (RadioGroup) findViewById(R.id.radioGps);
        String string = sharedPref.getString("gpsaccess", "");
        setCheckedRadioButton(string);
    }

    /**
     * A value other than yes or no, such as the empty default before anything is saved, leaves both
     * buttons unchecked.
     */
    public void setCheckedRadioButton(String gpsaccess){
        switch(gpsaccess){
            case "yes":
                radioGroup.check(R.id.radioyes);
                break;
            case "no":
                radioGroup.check(R.id.radiono);
                break;
        }
    }

    /**
     * Only the button that became checked is saved, as yes or no under gpsaccess, and commit
     * writes it at once.
     */
    public void onRadioButtonClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();
        SharedPreferences.Editor editor = sharedPref.edit();
        // Check which radio button was clicked
        switch(view.getId()) {
            case R.id.radioyes:
                if (checked){
                    editor.putString("gpsaccess", "yes");
                    editor.commit();
                }
                break;
            case R.id.radiono:
                if (checked) {
                    editor.putString("gpsaccess", "no");
                    editor.commit();
                }
                break;
        }
        String string = sharedPref.getString("gpsaccess", null);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
