/*
 * Drives the app under Robolectric with native graphics. It optionally seeds and signs in the user
 * named by a system property, builds the launcher activity, and follows each activity the current
 * screen starts until none is pending. It then runs the main looper for a while, prints the last
 * screen's class, title and shown texts, and draws its decor view into a PNG.
 */
package uy.com.selriLor.android.MYHYV;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): Robolectric as the phone. Starts the backend stand-in, points the app at it,
 * launches the manifest's MAIN/LAUNCHER activity and follows what it starts, then prints the
 * screen's texts and saves it as target/start.png. With -Dstart.user=EMAIL that user is seeded
 * and signed in first.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("backend: " + AppTestSupport.backend().url());
        String user = System.getProperty("start.user");
        // An empty value counts as unset, so -Dstart.user= runs signed out.
        if (user != null && !user.isEmpty()) {
            AppTestSupport.seed(user, "Ana", "f", true);
            AppTestSupport.login(user);
        }
        Intent launch = AppTestSupport.app().getPackageManager()
                .getLaunchIntentForPackage(AppTestSupport.app().getPackageName());
        // The class is loaded by the name in the launch intent's component, so whichever activity
        // the manifest marks as launcher is the one built.
        Activity screen = Robolectric.buildActivity(Activity.class.getClassLoader()
                .loadClass(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().visible().get();
        // Each pass lets the current screen settle and then moves to the activity it started. For
        // example, if A starts B and B starts nothing, the loop runs twice and ends with screen
        // set to B.
        while (true) {
            final Activity current = screen;
            AppTestSupport.waitFor(() -> true);
            // peekNextStartedActivity leaves the started intent queued, so followStarted below can
            // still read it.
            if (shadowOf(current).peekNextStartedActivity() == null) {
                break;
            }
            screen = AppTestSupport.followStarted(current);
        }
        // Each step runs the main-looper tasks due within 100 ms, then sleeps 20 ms of real time
        // so work on other threads can post its results. The 80 steps take at least 1.6 s of real
        // time.
        for (int i = 0; i < 80; i++) { // 8 s on the screen's clock, for its timers and requests
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        View root = screen.getWindow().getDecorView();
        System.out.println("screen: " + screen.getClass().getSimpleName() + " (" + screen.getTitle() + ")");
        System.out.print(AppTestSupport.shownTexts(root));
        // The bitmap takes the decor view's laid-out size. Android's createBitmap throws
        // IllegalArgumentException if either side is 0.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist
        // or FileNotFoundException is thrown.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // The quality argument has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved target/start.png");
    }
}
