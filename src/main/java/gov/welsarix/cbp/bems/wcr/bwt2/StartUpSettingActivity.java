/*
 * Lets the user choose which screen opens at launch, stored as a short code under the
 * defaultscreen preference that SplashActivity reads. onCreate reads the saved code and checks the
 * matching radio button; onRadioButtonClicked receives each tapped button and writes its code
 * straight away, so there is no save step and leaving by the up arrow or Back keeps the last
 * choice.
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
 * Startup screen setting activity
 */

public class StartUpSettingActivity extends AppCompatActivity {

    SharedPreferences sharedPref = null;
    private RadioGroup radioGroup;

    /**
     * Overriding the onCreate() to initiate the settings
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_up_setting);

        ActionBar actionBar = getSupportActionBar();
        // The up arrow shown here is handled by onSupportNavigateUp at the end of the file.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setTitle(getResources().getString(R.string.startup_setting_title));

        sharedPref = getSharedPreferences(
                getString(R.string.preference_file_key), Context.MODE_PRIVATE);

        radioGroup = (RadioGroup) findViewById(R.id.radioStartUp);
        // With no saved code the group is left with no button checked.
        setCheckedRadioButton(sharedPref.getString("defaultscreen", null));

    }

    /**
     * Helper method of marking the radio button the corresponding settings
     * @param def
     */

    public void setCheckedRadioButton(String def) {
        // no start screen saved yet
        if (def == null) {
            return;
        }
        // The codes must match the ones SplashActivity switches on; an unknown code checks
        // nothing.
        switch (def) {
            case "near":
                radioGroup.check(R.id.radionear);
                break;
            case "home":
                radioGroup.check(R.id.radiohome);
                break;
            case "fav":
                radioGroup.check(R.id.radiofav);
                break;
            case "can":
                radioGroup.check(R.id.radiocan);
                break;
            case "mex":
                radioGroup.check(R.id.radiomex);
                break;
        }
    }

    /**
     * Listener method for the radio buttons
     * @param view
     */

    public void onRadioButtonClicked(View view) {
        // The view must be a RadioButton or the cast throws; ids outside the five cases are
        // ignored.
        boolean checked = ((RadioButton) view).isChecked();
        SharedPreferences.Editor editor = sharedPref.edit();
        switch (view.getId()) {
            case R.id.radionear:
                if (checked) {
                    editor.putString("defaultscreen", "near");
                }
                // commit writes synchronously and runs even when the button is not checked, in
                // which case the editor holds no change and the stored code stays as it was.
                editor.commit();
                break;
            case R.id.radiohome:
                if (checked) {
                    editor.putString("defaultscreen", "home");
                }
                editor.commit();
                break;
            case R.id.radiofav:
                if (checked) {
                    editor.putString("defaultscreen", "fav");
                }
                editor.commit();
                break;
            case R.id.radiocan:
                if (checked) {
                    editor.putString("defaultscreen", "can");
                }
                editor.commit();
                break;
            case R.id.radiomex:
                if (checked) {
                    editor.putString("defaultscreen", "mex");
                }
                editor.commit();
                break;
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up behaves like Back, finishing this screen.
        onBackPressed();
        return true;
    }
}
