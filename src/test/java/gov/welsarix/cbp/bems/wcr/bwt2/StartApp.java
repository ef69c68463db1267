package gov.welsarix.cbp.bems.wcr.bwt2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command (not a test; surefire skips it): `mvn -B test -Dtest=StartApp`. Robolectric is
 * the host: it launches the manifest's launcher activity with the stand-in server running, starts
 * each activity the app starts, then writes a screenshot of the screen reached to target/start.png
 * (or -Dstart.png=FILE) and prints the texts shown. The app's preferences start empty (first run);
 * -Dstart.prefs=accepted=true,traveler=true,versioncode=1,travelertype=pov,defaultscreen=fav
 * stands for choices saved on an earlier run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        stubserver.WaitTimeServer.start();
        Application app = RuntimeEnvironment.getApplication();
        savePrefs(app, System.getProperty("start.prefs", ""));

        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<? extends Activity> shown = null;
        while (intent != null) {
            if (shown != null) {
                shown.pause().stop();
                stopAnimations(shown.get().getWindow().getDecorView());
            }
            shown = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).create().start().postCreate(null).resume();
            // An activity started while this one comes up covers it before its window is shown.
            intent = topStarted(app);
            if (intent == null) {
                shown.visible();
                intent = nextStarted(app);
            }
        }

        Bitmap bitmap = frame(shown.get());
        File png = new File(System.getProperty("start.png", "target/start.png"));
        png.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + shown.get().getClass().getSimpleName() + " (" + png.getAbsolutePath() + ")");
        printTexts(shown.get().getWindow().getDecorView());
    }

    /** Of the activities of the app started since the last call, the last one (on top), or null. */
    private static Intent topStarted(Application app) {
        Intent top = null;
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (top == null && next.getComponent() != null) {
                top = next;
            }
        }
        return top;
    }

    /**
     * Runs the app (its looper, clock and network tasks) for up to 5 s, until it starts one of its
     * activities. Other intents, such as the system's permission request, have no screen here.
     */
    private static Intent nextStarted(Application app) throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
            Intent top = topStarted(app);
            if (top != null) {
                return top;
            }
        }
        return null;
    }

    /**
     * A covered window is not drawn, so its view animations do not run (Robolectric would run them
     * on regardless).
     */
    private static void stopAnimations(View view) {
        view.clearAnimation();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                stopAnimations(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** Draws the activity's window as the screen shows it. */
    private static Bitmap frame(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static void savePrefs(Application app, String prefs) {
        SharedPreferences.Editor editor = app.getSharedPreferences(app.getString(R.string.preference_file_key), 0).edit();
        for (String pair : prefs.split(",")) {
            String[] kv = pair.split("=", 2);
            if (kv.length < 2) {
                continue;
            }
            if (kv[1].equals("true") || kv[1].equals("false")) {
                editor.putBoolean(kv[0], Boolean.parseBoolean(kv[1]));
            } else if (kv[1].matches("-?\\d+")) {
                editor.putInt(kv[0], Integer.parseInt(kv[1]));
            } else {
                editor.putString(kv[0], kv[1]);
            }
        }
        editor.commit();
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
