/*
 * Plays the logo animation and starts the user's saved start screen. onCreate attaches the
 * animation to the logo, whose end callback closes this screen and starts MainActivity. Still
 * inside onCreate, it reads the saved start-screen code and, if it matches one of five known
 * codes, starts that screen at once, so two launches can come from one splash: the saved screen
 * right away and MainActivity when the animation ends.
 */
package gov.welsarix.cbp.bems.wcr.bwt2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Splash Activity
 */

public class SplashActivity extends AppCompatActivity {

    ImageView bwtImg;
    private static final String TAG = "PBMessage";
    /**
     * Overriding onCreate() method to initialize parameters and open the saved start screen
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        bwtImg = (ImageView) findViewById(R.id.bwtlogo);

        //load the animation and set listener for it
        final Animation myAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.splash_animation);
        // setAnimation does not start the animation immediately; it runs from the first frame the
        // logo is drawn.
        bwtImg.setAnimation(myAnim);
        myAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Finishing first keeps the splash out of the back stack, so Back from
                // MainActivity does not return here.
                finish();
                Intent cards = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(cards);
                overridePendingTransition(0, 0);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        SharedPreferences startPref= getSharedPreferences(getString(R.string.preference_file_key),
                Context.MODE_PRIVATE);
        // The same key StartUpSettingActivity writes and TravelerTypeActivity sets to home; null
        // means nothing was saved.
        String default_activity = startPref.getString("defaultscreen", null);


       // With no saved code, or a code not among can, near, home, fav and mex, nothing is started
       // here and only MainActivity follows after the animation.
       if(default_activity != null) {
           switch (default_activity) {
               case "can":
                   Intent canada = new Intent(SplashActivity.this, PortActivity.class);
                   canada.putExtra("border", "canada");
                   startActivity(canada);
                   overridePendingTransition(0, 0);
                   break;
               case "near":
                   Intent nearest = new Intent(SplashActivity.this, NearestActivity.class);
                   startActivity(nearest);
                   overridePendingTransition(0, 0);
                   break;
               case "home":
                   Intent home = new Intent(SplashActivity.this, HomeActivity.class);
                   startActivity(home);
                   overridePendingTransition(0, 0);
                   break;
               case "fav":
                   Intent fav = new Intent(SplashActivity.this, FavoritesActivity.class);
                   startActivity(fav);
                   overridePendingTransition(0, 0);
                   break;
               case "mex":
                   Intent mexico = new Intent(SplashActivity.this, PortActivity.class);
                   mexico.putExtra("border", "mexico");
                   startActivity(mexico);
                   overridePendingTransition(0, 0);
                   break;

           }
       }



    }
}
