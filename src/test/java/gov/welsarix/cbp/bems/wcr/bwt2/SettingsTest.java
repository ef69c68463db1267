/*
 * Covers the settings screen, its sub-screens, the navigation drawer and the choices they store.
 * Each check builds an activity, clicks a view by id and inspects the intent that click launched
 * or the preference it wrote. click wraps the launch part of that pattern, and open turns a
 * launched intent into the next screen. The drawer check walks its navigation items against the
 * classes they must start, and the GPS check rebuilds its screen to show a saved choice is read
 * back.
 */
package gov.welsarix.cbp.bems.wcr.bwt2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;

/** The settings screen, its sub-screens, the drawer and the GPS setting. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SettingsTest extends AppTestBase {

    Intent click(Activity screen, int id) {
        // started() is called before each click, and lastStarted() then supplies the intent that
        // click launched.
        started();
        screen.findViewById(id).performClick();
        return lastStarted();
    }

    @Test
    public void settingsRowsOpenTheirScreens() {
        signedIn("pov");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("1.0", ((TextView) settings.findViewById(R.id.versionText)).getText().toString());

        assertEquals(app.getString(R.string.settings_faq_url), click(settings, R.id.faq).getStringExtra("url"));
        assertEquals(app.getString(R.string.settings_external_resource_url), click(settings, R.id.exResources).getStringExtra("url"));
        // FAQ and external resources both open in WebViewActivity, with the target passed as the
        // url extra.
        assertEquals(WebViewActivity.class.getName(), click(settings, R.id.faq).getComponent().getClassName());
        Activity about = open(click(settings, R.id.aboutUs));
        // At least one URLSpan within the first 1000 characters means the text contains a tappable
        // link.
        assertTrue(((Spanned) ((TextView) about.findViewById(R.id.faq)).getText()).getSpans(0, 1000, URLSpan.class).length > 0);
        Activity terms = open(click(settings, R.id.terms));
        assertTrue(((Spanned) ((TextView) terms.findViewById(R.id.privacy)).getText()).getSpans(0, 1000, URLSpan.class).length > 0);
    }

    @Test
    public void startScreenAndTravelerTypeChoicesAreSaved() {
        signedIn("pov");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Activity startUp = open(click(settings, R.id.startUpScreen));
        // Home is the start screen until changed; tapping favorites stores 'fav' under
        // defaultscreen straight away.
        assertEquals(R.id.radiohome, ((RadioGroup) startUp.findViewById(R.id.radioStartUp)).getCheckedRadioButtonId());
        startUp.findViewById(R.id.radiofav).performClick();
        assertEquals("fav", prefs().getString("defaultscreen", null));

        Activity traveler = open(click(settings, R.id.travelerType));
        // The traveler type starts at pov, as set by signedIn("pov"), and tapping cov stores
        // 'cov'.
        assertEquals(R.id.radiopov, ((RadioGroup) traveler.findViewById(R.id.radioTravelerType)).getCheckedRadioButtonId());
        traveler.findViewById(R.id.radiocov).performClick();
        assertEquals("cov", prefs().getString("travelertype", null));
    }

    @Test
    public void drawerOpensEveryScreen() {
        signedIn("pov");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        NavigationView nav = settings.findViewById(R.id.nav_view);
        // items and screens are parallel arrays: index i pairs a drawer entry with the activity it
        // must start, and canada and mexico both open PortActivity, told apart by the border
        // extra.
        int[] items = {R.id.nav_home, R.id.nav_nearest, R.id.nav_plan, R.id.nav_favorites, R.id.nav_canada,
                R.id.nav_mexico, R.id.nav_settings};
        Class<?>[] screens = {HomeActivity.class, NearestActivity.class, PlanAheadActivity.class,
                FavoritesActivity.class, PortActivity.class, PortActivity.class, SettingsActivity.class};
        for (int i = 0; i < items.length; i++) {
            started();
            // performIdentifierAction runs the menu item's handler without the drawer being
            // opened.
            nav.getMenu().performIdentifierAction(items[i], 0);
            Intent intent = lastStarted();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            if (screens[i] == PortActivity.class) {
                assertEquals(items[i] == R.id.nav_canada ? "canada" : "mexico", intent.getStringExtra("border"));
            }
        }
    }

    @Test
    public void gpsSettingOpensUnsetAndKeepsChoice() {
        ActivityController<GpsSettingActivity> first = Robolectric.buildActivity(GpsSettingActivity.class).setup();
        RadioGroup group = first.get().findViewById(R.id.radioGps);
        // -1 means no radio is checked, so the GPS setting has no default until one is chosen.
        assertEquals(-1, group.getCheckedRadioButtonId());
        ((RadioButton) first.get().findViewById(R.id.radiono)).performClick();
        assertEquals("no", prefs().getString("gpsaccess", null));

        // A freshly built screen must read the stored 'no' back and check that radio.
        GpsSettingActivity again = Robolectric.buildActivity(GpsSettingActivity.class).setup().get();
        assertEquals(R.id.radiono, ((RadioGroup) again.findViewById(R.id.radioGps)).getCheckedRadioButtonId());
    }
}
