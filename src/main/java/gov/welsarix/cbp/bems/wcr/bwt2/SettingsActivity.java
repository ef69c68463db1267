/*
 * Builds the settings menu: a list of tappable rows that open setting sub-screens or web pages, a
 * row showing the app's version name, and the navigation drawer shared with the other top-level
 * screens. onCreate wires the toolbar, drawer toggle and icon font, then registers this activity
 * as the listener for both the rows and the drawer items. onClick routes row taps by view id,
 * onNavigationItemSelected routes drawer picks to the other screens with no transition animation,
 * and onBackPressed closes an open drawer before leaving the screen.
 */
package gov.welsarix.cbp.bems.wcr.bwt2;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

/**
 * Settings view screen
 */

public class SettingsActivity extends AppCompatActivity
                              implements NavigationView.OnNavigationItemSelectedListener,
                              View.OnClickListener
{
    private static final String TAG = "PBMessage";
    DrawerLayout drawer;
    NavigationView navigationView;
    Toolbar toolbar = null;
    ProgressDialog progressDialog;
    ActionBarDrawerToggle toggle;


    /**
     * Handle to the app's private preference file; it is opened in onCreate under the same
     * resource name that the startup and traveler type screens use, so all of them share one file.
     */
    SharedPreferences sharedPref = null;

    /**
     * Overriding the onCreate() to initialise several variables
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        sharedPref = getSharedPreferences(
                getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // getSupportActionBar on the next line returns the toolbar only after this call, so the
        // title lands on it.
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.settings_title));
        // A transparent scrim leaves the screen behind an open drawer undimmed.
        drawer.setScrimColor(Color.TRANSPARENT);

        // The toggle ties the drawer to the toolbar's navigation button, so tapping it opens or
        // closes the drawer; it is registered as the drawer listener so its icon follows drawer
        // slides, and syncState sets that icon to match the drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);
        // Highlights the Settings entry so the drawer shows which screen is open.
        navigationView.setCheckedItem(R.id.nav_settings);

        // One typeface is loaded and passed to FontManager for every icon view below; versionIcon
        // has no Right twin, and the version row is the only one that gets no click listener.
        Typeface font = FontManager.getTypeface(getApplicationContext(), "fonts/fontawesome-webfont.ttf");
        FontManager.markAsIconContainer(findViewById(R.id.homeIcon), font);
        FontManager.markAsIconContainer(findViewById(R.id.homeIconRight), font);
        FontManager.markAsIconContainer(findViewById(R.id.travelerIcon), font);
        FontManager.markAsIconContainer(findViewById(R.id.travelerIconRight), font);
        FontManager.markAsIconContainer(findViewById(R.id.gpsIcon), font);
        FontManager.markAsIconContainer(findViewById(R.id.gpsIconRight), font);
        FontManager.markAsIconContainer(findViewById(R.id.faqIcon), font);
        FontManager.markAsIconContainer(findViewById(R.id.faqIconRight), font);
        FontManager.markAsIconContainer(findViewById(R.id.externalIcon), font);
        FontManager.markAsIconContainer(findViewById(R.id.externalIconRight), font);
        FontManager.markAsIconContainer(findViewById(R.id.aboutIcon), font);
        FontManager.markAsIconContainer(findViewById(R.id.aboutIconRight), font);
        FontManager.markAsIconContainer(findViewById(R.id.termsIcon), font);
        FontManager.markAsIconContainer(findViewById(R.id.termsIconRight), font);
        FontManager.markAsIconContainer(findViewById(R.id.versionIcon), font);

        // Each row sends its taps to onClick, which tells them apart by view id, so the ids here
        // must match the cases there.
        RelativeLayout startUpScreen = (RelativeLayout) findViewById(R.id.startUpScreen);
        startUpScreen.setOnClickListener(this);
        RelativeLayout travelerType = (RelativeLayout) findViewById(R.id.travelerType);
        travelerType.setOnClickListener(this);
        RelativeLayout gpsSetting = (RelativeLayout) findViewById(R.id.gpsSetting);
        gpsSetting.setOnClickListener(this);
        RelativeLayout faq = (RelativeLayout) findViewById(R.id.faq);
        faq.setOnClickListener(this);
        RelativeLayout exResources = (RelativeLayout) findViewById(R.id.exResources);
        exResources.setOnClickListener(this);
        RelativeLayout aboutUs = (RelativeLayout) findViewById(R.id.aboutUs);
        aboutUs.setOnClickListener(this);
        RelativeLayout terms = (RelativeLayout) findViewById(R.id.terms);
        terms.setOnClickListener(this);

        TextView versionText = (TextView) findViewById(R.id.versionText);
        // Starts empty so the version text is blank if the lookup fails; any exception from the
        // package manager is swallowed and leaves this value unchanged.
        String version = "";
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            version = info.versionName;
        } catch (Exception e) {
        }
        versionText.setText(version);

    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // With the drawer open, Back only closes it and the screen stays; otherwise the default
        // Back behaviour runs.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }


    /**
     * Navigation screen selector Implementation
     * @param item
     * @return
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Every branch starts its screen with overridePendingTransition(0, 0), so the switch is
        // instant. Canada and Mexico both open PortActivity and differ only in the border extra;
        // the Settings entry starts a fresh copy of this same screen on top of the current one. An
        // unmatched id starts nothing.
        switch (id) {
            case R.id.nav_home:
                Intent home = new Intent(SettingsActivity.this, HomeActivity.class);
                startActivity(home);
                overridePendingTransition(0,0);
                break;
            case R.id.nav_nearest:
                Intent nearest = new Intent(SettingsActivity.this, NearestActivity.class);
                startActivity(nearest);
                overridePendingTransition(0, 0);
                break;
            case R.id.nav_plan:
                Intent plan = new Intent(SettingsActivity.this, PlanAheadActivity.class);
                startActivity(plan);
                overridePendingTransition(0, 0);
                break;
            case R.id.nav_favorites:
                Intent fav = new Intent(SettingsActivity.this, FavoritesActivity.class);
                startActivity(fav);
                overridePendingTransition(0,0);
                break;
            case R.id.nav_canada:
                Intent canada = new Intent(SettingsActivity.this, PortActivity.class);
                canada.putExtra("border", "canada");
                startActivity(canada);
                overridePendingTransition(0,0);
                break;
            case R.id.nav_mexico:
                Intent mexico = new Intent(SettingsActivity.this, PortActivity.class);
                mexico.putExtra("border", "mexico");
                startActivity(mexico);
                overridePendingTransition(0,0);
                break;

            case R.id.nav_settings:
                Intent settings = new Intent(SettingsActivity.this, SettingsActivity.class);
                startActivity(settings);
                overridePendingTransition(0,0);
                break;
        }


        // The drawer is closed after every selection, matched or not, and returning true marks the
        // item as the selected one.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onClick(View v) {
        // Row taps open their screens with the default transition. FAQ and external resources both
        // open WebViewActivity and pass the page to load as a url extra read from string
        // resources; all other rows open a dedicated activity.
        switch (v.getId()) {
            case R.id.startUpScreen:
                Intent intent = new Intent(SettingsActivity.this, StartUpSettingActivity.class);
                startActivity(intent);
                break;
            case R.id.travelerType:
                Intent intent1 = new Intent(SettingsActivity.this, TravelerTypeSettingActivity.class);
                startActivity(intent1);
                break;
            case R.id.gpsSetting:
                Intent intent3 = new Intent(SettingsActivity.this, GpsSettingActivity.class);
                startActivity(intent3);
                break;
            case R.id.faq:
                Intent intent2 = new Intent(SettingsActivity.this, WebViewActivity.class);
                intent2.putExtra("url", getResources().getString(R.string.settings_faq_url));
                startActivity(intent2);
                break;
            case R.id.aboutUs:
                Intent intent5 = new Intent(SettingsActivity.this, AboutUsActivity.class);
                startActivity(intent5);
                break;
            case R.id.terms:
                Intent intent6 = new Intent(SettingsActivity.this, TermsActivity.class);
                startActivity(intent6);
                break;
            case R.id.exResources:
                Intent intent7 = new Intent(SettingsActivity.this, WebViewActivity.class);
                intent7.putExtra("url", getResources().getString(R.string.settings_external_resource_url));
                startActivity(intent7);
                break;
        }
    }
}
