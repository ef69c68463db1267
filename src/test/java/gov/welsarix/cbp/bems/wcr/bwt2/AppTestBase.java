package gov.welsarix.cbp.bems.wcr.bwt2;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import gov.welsarix.cbp.bems.wcr.bwt2.models.Port;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Shared by the app's tests: the stand-in server, the saved state of a user who has already
 * accepted the terms, and waiting for the app's network tasks.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    final Application app = RuntimeEnvironment.getApplication();
    /** The last activity open() started. */
    ActivityController<? extends Activity> opened;

    @BeforeClass
    public static void startServer() {
        stubserver.WaitTimeServer.start();
    }

    SharedPreferences prefs() {
        return app.getSharedPreferences(app.getString(R.string.preference_file_key), 0);
    }

    /** The state MainActivity and TravelerTypeActivity leave behind. */
    void signedIn(String travelerType) {
        prefs().edit().putBoolean("accepted", true).putBoolean("traveler", true).putInt("versioncode", 1)
                .putString("uniqueId", "test-user").putString("travelertype", travelerType)
                .putString("defaultscreen", "home").commit();
    }

    /** Runs the main looper until the condition holds, while background tasks reach the server. */
    static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    /** Every activity started since the last call, oldest first. */
    List<Intent> started() {
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> intents = new ArrayList<>();
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            intents.add(i);
        }
        Collections.reverse(intents);
        return intents;
    }

    Intent lastStarted() {
        List<Intent> intents = started();
        return intents.isEmpty() ? null : intents.get(intents.size() - 1);
    }

    /** Opens the activity a test or the app itself asked for, as the system would. */
    @SuppressWarnings("unchecked")
    <T extends Activity> T open(Intent intent) {
        assertNotNull("no activity started", intent);
        try {
            opened = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup();
            return (T) opened.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    PortActivity openList(String border) {
        signedIn("pov");
        PortActivity list = Robolectric.buildActivity(PortActivity.class,
                new Intent(app, PortActivity.class).putExtra("border", border)).setup().get();
        waitFor(() -> list.listView.getAdapter() != null);
        return list;
    }

    static void tap(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** Opens the port from its border's list, as a tap there does, and waits for its trend. */
    PortDetailTabActivity.DummyFragment openDetail(String border, String portNumber, String lane) {
        ListView list = openList(border).listView;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((Port) list.getAdapter().getItem(i)).getPortNumber().equals(portNumber)) {
                tap(list, i);
            }
        }
        PortDetailTabActivity detail = open(lastStarted());
        waitFor(() -> tab(detail, lane) != null && tab(detail, lane).chart.getSeries().size() > 0);
        return tab(detail, lane);
    }

    static PortDetailTabActivity.DummyFragment tab(PortDetailTabActivity detail, String lane) {
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof PortDetailTabActivity.DummyFragment && f.getView() != null
                    && lane.equals(f.getArguments().getString("lane"))) {
                return (PortDetailTabActivity.DummyFragment) f;
            }
        }
        return null;
    }

    /** The first shown view whose text is text. */
    static TextView withText(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of a dialog the app shows: title, message and buttons. */
    static String dialogTexts() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText() + "|"
                + ((TextView) dialog.findViewById(android.R.id.message)).getText();
    }

    /** Lays the list out at phone size, so its rows exist as views. */
    static void layout(ListView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2000);
    }
}
