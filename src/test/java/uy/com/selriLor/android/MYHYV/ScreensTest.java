/*
 * Seeds and signs in a test user, then builds every activity the package manager lists under the
 * app's own package, passing the same fixed extras to each, and checks that its window is shown. A
 * failure is recorded and the loop goes on, so one run names every activity that failed. The test
 * fails once at the end, with that list as its message. AppTestSupport supplies the user, login,
 * waiting and pausing helpers, and leaveForeground runs before the test.
 */
package uy.com.selriLor.android.MYHYV;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import org.junit.Before;
import org.junit.Test;
import uy.com.selriLor.android.MYHYV.activities.HashtagsMessagesActivity;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Every activity of the manifest opens, signed in, with its layout and resources. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Before
    public void leaveForeground() throws Exception {
        AppTestSupport.leaveForeground();
    }

    @Test
    public void everyManifestActivityOpens() throws Exception {
        // Seeding and login come before the loop, so every screen is built in the signed-in state.
        String email = AppTestSupport.newEmail("screens");
        AppTestSupport.seed(email, "Eva", "f", true);
        AppTestSupport.login(email);
        String pkg = AppTestSupport.app().getPackageName();
        StringBuilder failed = new StringBuilder();
        for (ActivityInfo info : AppTestSupport.app().getPackageManager()
                .getPackageInfo(pkg, PackageManager.GET_ACTIVITIES).activities) {
            // Only activities whose class name starts with the package name are opened; other
            // manifest entries are skipped.
            if (!info.name.startsWith(pkg)) {
                continue;
            }
            try {
                // asSubclass throws ClassCastException for a class that is not an Activity, and
                // the catch below records it like any other failure.
                Class<? extends Activity> cls = Class.forName(info.name).asSubclass(Activity.class);
                // Every activity gets all three extras, whether it reads them or not.
                Intent intent = new Intent(AppTestSupport.app(), cls)
                        .putExtra("uploadInfo_action_parameter", "SETPHOTO_SETINTERESTS")
                        .putExtra(HashtagsMessagesActivity.class.getName() + ".EXTRA_HASHTAG_ID", 1)
                        .putExtra(HashtagsMessagesActivity.class.getName() + ".EXTRA_HASHTAG_NAME", "#Cine");
                Activity activity = Robolectric.buildActivity(cls, intent).setup().visible().get();
                AppTestSupport.waitFor(() -> true);
                assertTrue(activity.getWindow().getDecorView().isShown());
                // This is reached only when the check passed; a failed assertion jumps straight to
                // the catch.
                AppTestSupport.pause(activity);
            } catch (Throwable e) {
                failed.append(info.name).append(": ").append(e).append('\n');
                e.printStackTrace();
            }
        }
        // An empty builder means every activity opened. Otherwise the message holds one line per
        // failure, in the form "name: exception".
        assertTrue(failed.toString(), failed.length() == 0);
    }
}
