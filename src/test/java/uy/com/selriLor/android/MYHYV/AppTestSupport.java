/*
 * Shared helpers for the Robolectric tests. backend() starts one local server and points the app's
 * server property at it; seed and login create and sign in users through it. waitFor drives the
 * main looper until asynchronous answers arrive. The activity helpers pause and build screens in
 * the system's order, and leaveForeground clears the static foreground activity and database
 * helper that another test may have left behind.
 */
package uy.com.selriLor.android.MYHYV;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import myhyv.backend.BackendServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import uy.com.selriLor.android.MYHYV.classes.model.auth.LoginData;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.ErrorStatus;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.LoginCallback;
import uy.com.selriLor.android.MYHYV.classes.network.requests.specific.LoginRequest;
import uy.com.selriLor.android.MYHYV.classes.utils.ApplicationState;
import uy.com.selriLor.android.MYHYV.services.GcmTools;

/**
 * Test support: one backend stand-in per JVM with the app pointed at it, waiting on the app's
 * asynchronous requests, signing a seeded user in through the app's own LoginRequest, and
 * following the activities the app starts.
 */
public final class AppTestSupport {
    /**
     * Every seeded user gets this password, so login needs only the e-mail.
     */
    public static final String PASSWORD = "secreto1";
    /**
     * Created on the first backend() call and kept for the rest of the JVM.
     */
    private static BackendServer backend;
    private static int seq;

    private AppTestSupport() {
    }

    public static synchronized BackendServer backend() {
        if (backend == null) {
            // Port 0 lets the server pick a free port; url() then carries the real one.
            backend = BackendServer.start(0);
        }
        // Set on every call. Anything that calls backend(), such as seed or login, therefore
        // undoes an earlier redirect of the property, so redirect after signing in.
        System.setProperty("myhyv.server", backend.url());
        return backend;
    }

    public static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds (async requests answer on a worker thread). */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                // A timeout escapes as an AssertionError directly; it is not an Exception, so the
                // catch below doesn't wrap it.
                assertTrue("timed out", System.currentTimeMillis() < end);
                // Runs the main-thread callbacks queued so far, then sleeps so worker threads can
                // answer. Without the idle, a result posted to the main thread would never arrive.
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // One last idle lets work posted alongside the satisfying change run before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A fresh e-mail address, so tests sharing the backend don't meet. */
    public static String newEmail(String name) {
        // A shared counter across all tests: the first call with "ana" gives ana1, the next gives
        // ana2.
        return name + (++seq) + "@example.com";
    }

    /** A user in Montevideo (city 1); with photoAndLikes it may use /nearby at once. Returns its id. */
    public static int seed(String email, String name, String gender, boolean photoAndLikes) {
        // The preferred gender is the opposite one: "m" looks for "f", and anything else looks for
        // "m".
        return backend().seedUser(email, PASSWORD, name, gender, "m".equals(gender) ? "f" : "m", "1990-03-02", 1,
                photoAndLikes);
    }

    /** Signs in through the app's LoginRequest, which stores the session as the Login screen does. */
    public static void login(String email) {
        backend();
        // A one-slot holder the callback can write. Null means no answer yet; it later holds "ok"
        // or a failure text.
        final String[] result = {null};
        // The request works off the main thread and its callback arrives through the looper that
        // waitFor idles. GcmTools gets a throwaway activity that is built but never created.
        new LoginRequest(app(), new LoginCallback() {
            public void onLoginSuccess() {
                result[0] = "ok";
            }

            public void onRequestFailed(ErrorStatus status, List<String> errors, Map<String, String> fields) {
                result[0] = "failed " + status + " " + errors;
            }
        }).start(new LoginData(email, PASSWORD), new GcmTools(Robolectric.buildActivity(Activity.class).get()));
        waitFor(() -> result[0] != null);
        assertTrue(result[0], "ok".equals(result[0]));
    }

    /** A small picture saved as a PNG file, as a file Uri that Picasso loads. */
    public static String pictureUri() throws Exception {
        // A 40x40 ARGB bitmap written as PNG to a temp file; the quality argument has no effect
        // for PNG.
        File file = File.createTempFile("picture", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file).toString();
    }

    /** Pauses the activity in front, as the system does when another comes up or the app leaves. */
    public static void pause(Activity activity) {
        // Goes through the instrumentation so the activity's onPause callbacks run as they would
        // on a device.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
    }

    /**
     * Pauses the activity an earlier test left in front: ApplicationState is static and allows one
     * resumed activity at a time, and Robolectric keeps statics between tests (so does ORMLite's
     * OpenHelperManager, whose helper would hold the last test's database). Call it before each test.
     */
    public static void leaveForeground() throws Exception {
        // Read by name through reflection, so renaming the field in ApplicationState fails here at
        // runtime.
        Field field = ApplicationState.class.getDeclaredField("activityOnForeground");
        field.setAccessible(true);
        Activity left = (Activity) field.get(null);
        if (left != null) {
            pause(left);
        }
        OpenHelperManager.setHelper(null);
    }

    /** Pauses the given activity and builds the next one it started, as the system would. */
    @SuppressWarnings("unchecked")
    public static Activity followStarted(Activity from) throws ClassNotFoundException {
        // getNextStartedActivity also removes the intent, so each start is followed once.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started", next != null);
        // The old screen pauses before the new one resumes, matching ApplicationState's
        // one-resumed rule.
        pause(from);
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        // The class comes from the intent's component, so only explicit intents can be followed.
        // setup runs create through resume; visible attaches the window so views report as shown.
        return Robolectric.buildActivity(cls, next).setup().visible().get();
    }

    /** The texts of the shown views under root, one per line. */
    public static String shownTexts(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A hidden view hides its whole subtree, so nothing below it is collected.
        if (!view.isShown()) {
            return;
        }
        // Depth first, in child order; empty texts add no line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
