/*
 * Tests the start screens by building each activity with Robolectric, preparing saved preferences
 * first, then checking which activity intent was started, with its extras, and what was written to
 * preferences. Runs that need a finished first run call signedIn first. Started intents are read
 * through started() and lastStarted() after the action under test.
 */
package gov.welsarix.cbp.bems.wcr.bwt2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

/** The first run (splash, terms, traveler type), the home menu and the version check. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class StartFlowTest extends AppTestBase {

    @Test
    public void splashOpensPrivacyScreenOnFirstRunAndSavedScreenLater() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The splash only moves on after a delay, so the main looper clock is advanced 2 s for its
        // start to happen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(MainActivity.class.getName(), lastStarted().getComponent().getClassName());

        prefs().edit().putString("defaultscreen", "mex").commit();
        // Only create() is run here, and the port screen's intent is already the first one
        // started, so with a saved screen no delay is waited for.
        Robolectric.buildActivity(SplashActivity.class).create();
        Intent saved = started().get(0);
        assertEquals(PortActivity.class.getName(), saved.getComponent().getClassName());
        // A saved value of "mex" opens the port screen with the border extra "mexico".
        assertEquals("mexico", saved.getStringExtra("border"));
    }

    @Test
    public void acceptingTermsLeadsToTravelerType() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Before the terms are accepted, the terms screen starts nothing by itself.
        assertTrue(started().isEmpty());

        withText(main.getWindow().getDecorView(), app.getString(R.string.main_accept)).performClick();

        assertTrue(prefs().getBoolean("accepted", false));
        assertEquals(1, prefs().getInt("versioncode", 0));
        assertNotNull(prefs().getString("uniqueId", null));
        assertEquals(TravelerTypeActivity.class.getName(), lastStarted().getComponent().getClassName());
        // The terms screen finishes so that going back does not return to it.
        assertTrue(main.isFinishing());
    }

    /** Once both steps are done, the terms screen hands over to home and leaves the back stack. */
    @Test
    public void acceptedTermsScreenGoesHomeAndCloses() {
        signedIn("pov");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(HomeActivity.class.getName(), lastStarted().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void choosingTravelerTypeLeadsHome() {
        prefs().edit().putBoolean("accepted", true).commit();
        Activity screen = Robolectric.buildActivity(TravelerTypeActivity.class).setup().get();
        View continueButton = screen.findViewById(R.id.button);
        // The continue button stays hidden until a type is tapped.
        assertEquals(View.GONE, continueButton.getVisibility());

        screen.findViewById(R.id.pedestrian).performClick();
        screen.findViewById(R.id.passenger).performClick();
        // After tapping pedestrian and then passenger, the tags read "autochosen" and
        // "pedestrian", and the saved type checked below is "pov".
        assertEquals("autochosen", screen.findViewById(R.id.passenger).getTag());
        assertEquals("pedestrian", screen.findViewById(R.id.pedestrian).getTag());
        continueButton.performClick();

        assertEquals("pov", prefs().getString("travelertype", null));
        assertTrue(prefs().getBoolean("traveler", false));
        assertEquals("home", prefs().getString("defaultscreen", null));
        assertEquals(HomeActivity.class.getName(), lastStarted().getComponent().getClassName());
    }

    @Test
    public void homeMenuOpensEachScreen() {
        signedIn("pov");
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // items and screens are paired by index; the first two items open the same port screen and
        // differ only by the border extra.
        int[] items = {R.id.canada, R.id.mexico, R.id.nearest, R.id.fav, R.id.plan, R.id.settings};
        Class<?>[] screens = {PortActivity.class, PortActivity.class, NearestActivity.class,
                FavoritesActivity.class, PlanAheadActivity.class, SettingsActivity.class};
        for (int i = 0; i < items.length; i++) {
            // Its result is dropped; it is called before each click so that lastStarted() below
            // reads this click's intent.
            started();
            home.findViewById(items[i]).performClick();
            Intent intent = lastStarted();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            if (i < 2) {
                assertEquals(i == 0 ? "canada" : "mexico", intent.getStringExtra("border"));
            }
        }
    }

    @Test
    public void olderInstalledVersionGetsForcedUpdateDialog() {
        signedIn("pov");
        // This device runs version 0 and a check has seen version 1 before.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
        prefs().edit().putInt("latestVersionAvailable", 1).commit();

        Robolectric.buildActivity(HomeActivity.class).setup();
        // The dialog does not exist yet when setup returns, so the test waits until an AlertDialog
        // becomes the latest dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's title and message, joined by "|".
        assertEquals(app.getString(R.string.newversion_title) + "|" + app.getString(R.string.newversion_message), dialogTexts());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        List<Intent> intents = started();
        // The update button opens the store page of this package, which is the last intent
        // started.
        assertEquals("market://details?id=gov.welsarix.cbp.bems.wcr.bwt2", intents.get(intents.size() - 1).getDataString());
        // Accepting the update leaves the saved latest version at 1.
        assertEquals(1, prefs().getInt("latestVersionAvailable", 0));
    }
}
