/*
 * Launch screen that records installation state in shared preferences and sends the user onward.
 * onCreate clears the acceptance and traveler flags when the installed version code is newer than
 * the stored one, and it creates a random unique id once. onResume then routes an accepted user
 * onward, and acceptClickFunction records acceptance and opens the traveler type screen.
 */
package gov.welsarix.cbp.bems.wcr.bwt2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.UUID;

public class MainActivity extends Activity {

    private static final String TAG = "PBMessage";
    SharedPreferences.Editor editor;
    SharedPreferences sharedPref = null;
    Spanned link;
    int versionCode = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //full screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        sharedPref = getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        editor = sharedPref.edit();

        setContentView(R.layout.activity_main);

        TextView privacyPolicy = (TextView)findViewById(R.id.privacy);

        // This line makes the links clickable
        privacyPolicy.setMovementMethod(LinkMovementMethod.getInstance());

        // If the lookup fails, versionCode stays 0 and the version check below cannot pass, so no
        // reset happens.
        try {
            versionCode = getPackageManager()
                    .getPackageInfo(getPackageName(), 0).versionCode;
        } catch (Exception e) {
        }

        int lastVersion = sharedPref.getInt("versioncode", 0);
        // For example, stored 3 and installed 4 clears accepted and traveler and stores 4, so
        // onResume keeps the user here until acceptance is given again. The next launch compares 4
        // with 4 and resets nothing. A first install compares against the default 0.
        if (versionCode > lastVersion){
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putBoolean("accepted", false);
            editor.putBoolean("traveler", false);

            editor.putInt("versioncode", versionCode);
            editor.commit();
        }

        // Written only when missing, so the id stays the same across launches and upgrades;
        // GeofenceTransitionsIntentService reads it as uniqueId.
        if(sharedPref.getString("uniqueId", null) == null) {
            String uuid = UUID.randomUUID().toString();
            editor.putString("uniqueId", uuid);
            editor.commit();
        }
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
        // With both flags set, the user goes to HomeActivity. With only accepted set, the user
        // goes to TravelerTypeActivity. Either way this screen closes, so Back does not return to
        // it. With neither, the user stays here.
        boolean isItAccepted =  sharedPref.getBoolean("accepted", false);
        boolean travelertype = sharedPref.getBoolean("traveler", false);
        if(isItAccepted && travelertype){
            startActivity(new Intent(getApplicationContext(), HomeActivity.class));
            finish();
        }else if(isItAccepted){
            Intent intent = new Intent(getApplicationContext(), TravelerTypeActivity.class);
            startActivity(intent);
            finish();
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

    public void acceptClickFunction(View view){
        // accepted is committed first, and a second commit on the same editor then resets the
        // update-check values to zero or null.
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean("accepted", true);
        editor.commit();

        //Reset the latest app version, remind value and duration to init state
        editor.putInt("remind", 0);
        editor.putInt("latestVersionAvailable", 0);
        editor.putInt("updateDuration", 0);
        editor.putString("lastVersionCheckDate",null);
        editor.commit();

        // finish keeps this screen off the back stack, as onResume does.
        Intent intent = new Intent(getApplicationContext(), TravelerTypeActivity.class);
        startActivity(intent);
        finish();
    }
}
