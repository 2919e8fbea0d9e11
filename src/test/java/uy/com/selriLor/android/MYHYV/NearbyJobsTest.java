/*
 * Runs the nearby-people screens end to end under Robolectric. Each test seeds users in the
 * backend, logs one in, opens a screen and reports a GPS fix. It then reads back what the views
 * show or what the backend returns. Screens come up through open(), and follow() brings up
 * whatever activity the front one started, so the field front always holds the resumed screen for
 * the @After hook to tear down. Requests issued directly use callbacks that fill one-element
 * arrays, which waitFor polls. Every seed call overwrites the static lastSeededId, so seed order
 * matters wherever a test reads it.
 */
package uy.com.selriLor.android.MYHYV;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static uy.com.selriLor.android.MYHYV.AppTestSupport.app;
import static uy.com.selriLor.android.MYHYV.AppTestSupport.backend;
import static uy.com.selriLor.android.MYHYV.AppTestSupport.login;
import static uy.com.selriLor.android.MYHYV.AppTestSupport.newEmail;
import static uy.com.selriLor.android.MYHYV.AppTestSupport.shownTexts;
import static uy.com.selriLor.android.MYHYV.AppTestSupport.waitFor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;

import uy.com.selriLor.android.MYHYV.activities.NearbyPeople;
import uy.com.selriLor.android.MYHYV.activities.ProfileActivity;
import uy.com.selriLor.android.MYHYV.classes.adapters.NearbyPeopleAdapter;
import uy.com.selriLor.android.MYHYV.classes.model.favourites.Favourites;
import uy.com.selriLor.android.MYHYV.classes.model.nearby.Action;
import uy.com.selriLor.android.MYHYV.classes.model.nearby.IntPortion;
import uy.com.selriLor.android.MYHYV.classes.model.nearby.NearbyFilters;
import uy.com.selriLor.android.MYHYV.classes.model.nearby.NearbyPeopleRequestResponse;
import uy.com.selriLor.android.MYHYV.classes.model.nearby.Person;
import uy.com.selriLor.android.MYHYV.classes.model.profile.Profile;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.ErrorStatus;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.BlockedCallback;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.FavouritesCallback;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.NearbyPeopleCallbackForRefresh;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.PersonProfileInfoCallback;
import uy.com.selriLor.android.MYHYV.classes.network.requests.specific.BlockedRequest;
import uy.com.selriLor.android.MYHYV.classes.network.requests.specific.FavouritesRequest;
import uy.com.selriLor.android.MYHYV.classes.network.requests.specific.NearbyPeopleRequestForRefresh;
import uy.com.selriLor.android.MYHYV.classes.network.requests.specific.PersonProfileInfoRequest;
import uy.com.selriLor.android.MYHYV.classes.session.SessionInfo;

/**
 * J9 nearby grid, J10 its filter, J11 the upload-info wizard, J12 a person's profile and J13 the
 * favourite and block toggles, run from their screens on the backend stand-in; with the rules they
 * rest on (a filter saved and read back, the /nearby action opening the wizard). Each test keeps to
 * its own cities of the stand-in (the backend is shared by all tests of the JVM).
 */
@RunWith(RobolectricTestRunner.class)
public class NearbyJobsTest {

    /**
     * Runs before every test, ahead of any screen the test opens.
     */
    @Before
    public void leaveForeground() throws Exception {
        AppTestSupport.leaveForeground();
    }

    // City centres of the backend stand-in's seeded cities.
    private static final double[] MALDONADO = {-34.9000, -54.9500};   // city 6; Punta del Este (2) ~7 km away
    /**
     * Each pair is {latitude, longitude}, the order phoneAt takes; the trailing number is the city
     * id the seed calls pass for users placed there.
     */
    private static final double[] PAYSANDU = {-32.3214, -58.0756};    // city 4
    private static final double[] MADRID = {40.4168, -3.7038};        // city 7
    private static final double[] BARCELONA = {41.3874, 2.1686};      // city 8
    private static final double[] VALENCIA = {39.4699, -0.3763};      // city 9
    private static final double[] ZARAGOZA = {41.6488, -0.8891};      // city 12

    /** The screen in front; the app allows one resumed activity at a time (ApplicationState). */
    private ActivityController<? extends Activity> front;

    /**
     * Only the front screen is torn down here; a screen left behind by follow() was paused and
     * stopped but never destroyed. A test that already destroyed its screen sets front to null so
     * it isn't torn down twice.
     */
    @After
    public void leaveFrontScreen() {
        if (front != null) {
            front.pause().stop().destroy();
        }
    }

    /**
     * Resolves the activity class from the intent's component name, so any intent the app fires
     * can be brought up. setup() takes it through create, start and resume; window focus is then
     * granted as a real window would get it. The old front is overwritten untouched, which is why
     * screens that replace a live one go through follow().
     */
    private Activity open(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        front = Robolectric.buildActivity(cls, intent).setup().visible();
        front.windowFocusChanged(true);
        return front.get();
    }

    /** The activity the front one started comes up as the system does it: the front one pauses first. */
    private Activity follow() throws ClassNotFoundException {
        // getNextStartedActivity takes the queued intent off the queue, so a second follow() on
        // the same screen needs a new start.
        Intent next = shadowOf(front.get()).getNextStartedActivity();
        assertTrue("no activity started", next != null);
        // The old screen pauses before the new one resumes and stops only after it, the order
        // Android uses; reversing it would leave two resumed activities, which front's rule
        // forbids.
        ActivityController<? extends Activity> behind = front;
        behind.pause();
        Activity shown = open(next);
        behind.stop();
        return shown;
    }

    /**
     * Overwritten by every seed call; a test that needs a user's id must seed that user last, as
     * the favourite test does with the man it opens.
     */
    private static int lastSeededId;

    /** A user of this city, born on the date given; returns the e-mail (the id goes to lastSeededId). */
    private static String seed(int city, String name, String gender, LocalDate born, boolean photoAndLikes) {
        String email = newEmail(name.toLowerCase());
        // The looked-for gender is the opposite one: "m" gives "f", and any other value gives "m".
        // The birth date travels as LocalDate.toString() text.
        lastSeededId = backend().seedUser(email, AppTestSupport.PASSWORD, name, gender, "m".equals(gender) ? "f" : "m",
                born.toString(), city, photoAndLikes);
        return email;
    }

    private static String seed(int city, String name, String gender) {
        // Defaults to age 36 with photo and likes, which is why profile titles below read "Name,
        // 36".
        return seed(city, name, gender, LocalDate.now().minusYears(36), true);
    }

    /** The phone's location provider reports a fix. */
    private static void phoneAt(double lat, double lon) {
        // A GPS fix with 10 m accuracy, stamped with the current time; simulateLocation hands it
        // to the listeners registered on the shadow LocationManager.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setAccuracy(10);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    /** This user's phone, at lat/lon, asks for people nearby: the backend then has them there. */
    private static void placeUser(String email, double lat, double lon) {
        // Logs this user in, so the caller must log its own user in again afterwards, as the
        // profile test does.
        login(email);
        // A one-element array, because the anonymous callback can only capture effectively final
        // locals; null means no answer yet.
        final String[] result = {null};
        // Asks for just the first person (portion 0, 1) under this user's saved filters; only a
        // successful answer matters, not its content.
        new NearbyPeopleRequestForRefresh(app(), new NearbyPeopleCallbackForRefresh() {
            public void onNearbyPeopleRetrievedForRefresh(NearbyPeopleRequestResponse response) {
                result[0] = "ok";
            }

            public void onNearbyPeopleRetrievedActionToBeDoneFromRefresh(Action action) {
                result[0] = "action " + action;
            }

            public void onLocationNotAvailable() {
                result[0] = "no location";
            }

            public void onRequestFailed(ErrorStatus status, List<String> errors, Map<String, String> fields) {
                result[0] = "failed " + status;
            }
        }).start(new IntPortion(0, 1), new SessionInfo(app()).getNearbyFilters());
        // The fix is reported after the request starts, the same order the screen tests use: open
        // the screen, then phoneAt.
        phoneAt(lat, lon);
        waitFor(() -> result[0] != null);
        // Any other outcome (an action, no location, a failure) fails here and shows its text.
        assertEquals("ok", result[0]);
    }

    /**
     * shownTexts yields section headers and names, each followed by a newline, which the grid
     * assertions below rely on.
     */
    private static String grid(Activity screen) {
        return shownTexts(screen.findViewById(R.id.nearby_people_grid));
    }

    private static String title(Activity screen) {
        return shownTexts(actionBarView(screen, R.id.action_bar_title_text_view)).trim();
    }

    /** A tap on the help overlay of the first visit closes it; the screen's window has the focus again. */
    private void closeHelp() {
        // Assumes the latest dialog is the help overlay, so this must run before anything else
        // opens a dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.help_backdground).performClick();
        front.windowFocusChanged(true);
    }

    /** The action bar's filter button opens the filter over the grid. */
    private static void openFilter(Activity screen) {
        actionBarView(screen, R.id.action_bar_filter_button).performClick();
        waitFor(() -> true);
    }

    private static View actionBarView(Activity screen, int id) {
        return ((SherlockFragmentActivity) screen).getSupportActionBar().getCustomView().findViewById(id);
    }

    private static String text(Activity screen, int id) {
        return shownTexts(screen.findViewById(id)).trim();
    }

    /** Taps the grid cell that shows this name. */
    private static void tapCell(Activity screen, String name) {
        GridView grid = (GridView) screen.findViewById(R.id.nearby_people_grid);
        // Only cells currently laid out are children of the GridView, so the person must be on
        // screen; otherwise the AssertionError lists what the grid shows.
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            // An exact match on name plus newline, so "Nuevo7" never matches the cell of
            // "Nuevo76".
            if (shownTexts(cell).equals(name + "\n")) {
                // Once the grid has scrolled, a child's index differs from its adapter position;
                // getPositionForView maps it, and performItemClick reaches the item click listener
                // as a tap would.
                int position = grid.getPositionForView(cell);
                grid.performItemClick(cell, position, grid.getItemIdAtPosition(position));
                return;
            }
        }
        throw new AssertionError("no cell " + name + " in " + grid(screen));
    }

    private static void drag(View view, float fromX, float toX) {
        // All four events share the down time t and are spaced 50 ms apart; y stays at half the
        // height so the finger stays inside the view.
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, toX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, toX, y, 0));
    }

    /** Drags the min (or max) thumb of the filter's age bar (18 to 80) to the given age. */
    private static void dragAge(View bar, boolean minThumb, int age) {
        // The thumb radius is 12 dp in pixels; the track runs between the thumb centres at radius
        // and radius + width.
        float radius = 12 * bar.getResources().getDisplayMetrics().density;
        float width = bar.getWidth() - 2 * radius;
        // Maps the age linearly over 62 steps (18 to 80): 18 lands at radius, 80 at radius +
        // width. With radius 12 and a 324 px bar, width is 300 and age 30 lands at 12 + 300 × 12 /
        // 62 ≈ 70.
        float to = radius + width * (age - 18) / 62f;
        // The min thumb is picked up at the left end and the max thumb at the right end, so each
        // drag assumes the thumb still sits at its end.
        drag(bar, minThumb ? radius : radius + width, to);
    }

    /** Drags the filter's distance bar to the interval at this index (0.5, 1, 5, 10, 20, 50 km). */
    private static void dragDistance(Activity screen, int index) {
        // The seek bar is the second child of the distance field.
        View seekBar = ((ViewGroup) screen.findViewById(R.id.filter_distance_field)).getChildAt(1);
        // The track excludes the padding; six stops give five intervals, so index 1 lands one
        // fifth along. With a 300 px track and 16 px left padding, that is 16 + 60 = 76.
        float width = seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight();
        // Starts at the right edge, where the thumb sits at the largest distance.
        drag(seekBar, seekBar.getWidth() - 1, seekBar.getPaddingLeft() + width * index / 5f);
    }

    /** A finger pulls the grid down; the spinner's animation, which Robolectric draws no frames for, then ends. */
    private static void pullToRefresh(Activity screen) throws Exception {
        ViewGroup swipe = (ViewGroup) screen.findViewById(R.id.pull_to_refresh_layout);
        long t = SystemClock.uptimeMillis();
        // The finger goes down at y 20, moves in 20 px steps from 40 to 400 (19 moves) with event
        // times matching the y offset, and lifts at 400; the assertion checks that the pull was
        // enough to start refreshing.
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
        for (int y = 40; y <= 400; y += 20) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 420, MotionEvent.ACTION_UP, 100, 400, 0));
        assertTrue(((SwipeRefreshLayout) swipe).isRefreshing());
        for (int i = 0; i < swipe.getChildCount(); i++) {
            View child = swipe.getChildAt(i);
            // The spinner is found by simple name rather than by type; getMethod finds the public
            // onAnimationEnd, and setAccessible keeps invoke working even if the spinner's class
            // isn't public.
            if (child.getClass().getSimpleName().equals("CircleImageView")) {
                Method animationEnd = child.getClass().getMethod("onAnimationEnd");
                animationEnd.setAccessible(true);
                animationEnd.invoke(child);
            }
        }
    }

    private static void waitForDialogsToClose() {
        // Passes when no dialog has been shown at all or when the latest one is hidden.
        waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    private static void savedFiltersAre(String expected) {
        // Reads what the app stored in the session, not what the filter views show.
        NearbyFilters f = new SessionInfo(app()).getNearbyFilters();
        // Joins the fields in a fixed order. "Near me" is stored as city -1 with an empty name,
        // hence the double space in "city -1  desired".
        assertEquals(expected, f.getLookingForGender() + " " + f.getAgeRange().getStart() + "-" + f.getAgeRange().getEnd()
                + " " + f.getDistance() + "km city " + f.getCityId() + " " + f.getCityName() + " desired "
                + f.getDesireAgeRange().getStart() + "-" + f.getDesireAgeRange().getEnd() + " soulmates " + f.isSoulmates());
    }

    // ---- J9 ----

    @Test
    public void nearbyGridShowsSectionsRefreshesPagesAndOpensAProfile() throws Exception {
        // She looks for men; three men sit in her city and one sits in city 2.
        String me = seed(6, "Eva", "f");
        for (int i = 0; i < 3; i++) {
            seed(6, "Mateo" + i, "m");
        }
        seed(2, "Lejano", "m");                       // Punta del Este, ~7 km from Maldonado
        login(me);
        Activity screen = open(new Intent(app(), NearbyPeople.class));
        phoneAt(MALDONADO[0], MALDONADO[1]);
        // Waits for the farthest person, shown last, so the whole first answer has arrived.
        waitFor(() -> grid(screen).contains("Lejano"));
        // Everyone within 1 km comes under the first header, the rest under the "near the city"
        // header.
        assertEquals("A menos de 1 km\nMateo0\nMateo1\nMateo2\nCERCA DE MALDONADO\nLejano\n", grid(screen));

        // More people than one portion (80) arrive, beside Lejano; a pull on the grid loads the first portion again.
        for (int i = 0; i < 90; i++) {
            // Ninety men aged 30 with no photo or likes, all in city 2.
            seed(2, "Nuevo" + i, "m", LocalDate.now().minusYears(30), false);
        }
        pullToRefresh(screen);
        waitFor(() -> grid(screen).contains("Nuevo0"));
        // Sections keep their order after the refresh, so the first portion of 80 holds 3 + 1 + 76
        // people, ending at Nuevo75.
        assertTrue(grid(screen), grid(screen).startsWith("A menos de 1 km\nMateo0\nMateo1\nMateo2\nCERCA DE MALDONADO\nLejano\nNuevo0\n"));

        // Scrolled to its end, the grid asks for the next portion, from the 81st person on (the 3 near
        // people fill a row of 4 cells).
        GridView grid = (GridView) screen.findViewById(R.id.nearby_people_grid);
        // Nuevo76 is the 81st person, so he can't be shown before the next portion loads.
        assertFalse(grid(screen).contains("Nuevo76"));
        grid.setSelection(grid.getAdapter().getCount() - 1);
        // The selection is set again on every poll: the adapter count grows when the next portion
        // arrives, and the grid must sit at the new end for the last cells to be laid out.
        waitFor(() -> { grid.setSelection(grid.getAdapter().getCount() - 1); return grid(screen).contains("Nuevo89"); });
        // The second portion brings the remaining 14 people, Nuevo76 to Nuevo89.
        assertTrue(grid(screen), grid(screen).endsWith("Nuevo76\nNuevo77\nNuevo78\nNuevo79\nNuevo80\nNuevo81\nNuevo82\nNuevo83\nNuevo84\nNuevo85\nNuevo86\nNuevo87\nNuevo88\nNuevo89\n"));

        tapCell(screen, "Nuevo76");
        Activity profile = follow();
        // The Nuevo users were seeded 30 years back, hence the title "Nuevo76, 30".
        waitFor(() -> "Nuevo76, 30".equals(title(profile)));
    }

    // ---- J10 ----

    @Test
    public void filterSendsGenderAgeDistanceAndCityAndSavesThem() throws Exception {
        // She looks for men. Julia stays hidden until women are added, and Ivan and Nico are 21.
        String me = seed(4, "Fina", "f");
        seed(4, "Hugo", "m");
        seed(4, "Ivan", "m", LocalDate.now().minusYears(21), true);
        seed(4, "Julia", "f");
        seed(5, "Kike", "m");                          // Colonia del Sacramento
        seed(5, "Lola", "f");
        seed(5, "Nico", "m", LocalDate.now().minusYears(21), true);
        login(me);
        Activity screen = open(new Intent(app(), NearbyPeople.class));
        // 0.03° of latitude is about 3.3 km, so nobody is within 1 km and only the "near the city"
        // section appears.
        phoneAt(PAYSANDU[0] - 0.03, PAYSANDU[1]);   // ~3 km from the centre, where the others are
        waitFor(() -> grid(screen).contains("Hugo"));
        // Julia is missing because the filter still asks for men only.
        assertEquals("CERCA DE PAYSANDÚ\nHugo\nIvan\n", grid(screen));
        // The first visit shows the help overlay, which must close before the filter button is
        // used.
        closeHelp();

        openFilter(screen);
        // Tapping the woman label adds women: the saved gender goes from [m] to [f, m].
        screen.findViewById(R.id.filter_woman_label).performClick();
        dragAge(((ViewGroup) screen.findViewById(R.id.filter_age_container)).getChildAt(0), true, 19);
        assertEquals("18", text(screen, R.id.filter_min_age));
        dragAge(((ViewGroup) screen.findViewById(R.id.filter_age_container)).getChildAt(0), true, 30);
        // Index 1 is the 1 km stop.
        dragDistance(screen, 1);
        assertEquals("30", text(screen, R.id.filter_min_age));
        assertEquals("1", text(screen, R.id.filter_distance_text));
        screen.findViewById(R.id.filter_submit_button).performClick();
        // With a minimum age of 30 and 1 km, nobody qualifies: the 36-year-olds are about 3 km
        // away and Ivan is 21.
        waitFor(() -> screen.findViewById(R.id.nearby_no_results_text).isShown());
        assertEquals("", grid(screen));
        // No city was picked yet, so "near me" (city -1) is kept.
        savedFiltersAre("[f, m] 30-80 1km city -1  desired 18-80 soulmates false");

        // Open again, it shows what was saved; a city from the suggestions replaces "near me".
        openFilter(screen);
        assertEquals("30", text(screen, R.id.filter_min_age));
        assertEquals("1", text(screen, R.id.filter_distance_text));
        screen.findViewById(R.id.filter_city_button).performClick();
        AutoCompleteTextView city = (AutoCompleteTextView) screen.findViewById(R.id.filter_city_field);
        city.requestFocus();
        city.setText("Colo");
        // Suggestions arrive asynchronously, so the adapter is polled until it holds entries.
        waitFor(() -> city.getAdapter().getCount() > 0);
        // Robolectric leaves the window's visibility GONE, so the field can't open its dropdown
        // itself when the suggestions arrive; it is opened here as the phone would.
        city.showDropDown();
        ListPopupWindow suggestions = ShadowListPopupWindow.getLatestListPopupWindow();
        waitFor(() -> suggestions.getListView().getChildCount() > 0);
        suggestions.performItemClick(0);
        assertEquals("Colonia del Sacramento", city.getText().toString());
        screen.findViewById(R.id.filter_submit_button).performClick();
        waitFor(() -> grid(screen).contains("Kike"));
        // Kike and Lola (36) match city 5 under [f, m] and 30-80; Nico, 21, falls below the
        // minimum of 30.
        assertEquals("CERCA DE COLONIA DEL SACRAMENTO\nKike\nLola\n", grid(screen));
        savedFiltersAre("[f, m] 30-80 1km city 5 Colonia del Sacramento desired 18-80 soulmates false");
    }

    @Test
    public void premiumFilterOptionsReachTheBackend() throws Exception {
        // Oscar shares likes with her, Pepe has none, and Ramon is 50.
        String me = seed(9, "Rita", "f");
        seed(9, "Oscar", "m");
        seed(9, "Pepe", "m", LocalDate.now().minusYears(36), false);   // no likes in common
        String older = seed(9, "Ramon", "m", LocalDate.now().minusYears(50), true);
        backend().markTicketPurchased(me);              // the premium options are behind the ticket
        login(me);
        Person her = new Person();
        // Her id is read from the session while she is logged in, before the later login switches
        // the session to Ramon.
        her.setId(String.valueOf(new SessionInfo(app()).getUserProfileBasicInfo().getUserId()));
        Activity screen = open(new Intent(app(), NearbyPeople.class));
        phoneAt(VALENCIA[0], VALENCIA[1]);
        waitFor(() -> grid(screen).contains("Pepe"));
        // Ramon shows because the default age range is 18-80.
        assertEquals("A menos de 1 km\nOscar\nPepe\nRamon\n", grid(screen));

        openFilter(screen);
        // With the ticket, the soulmates option is offered but the online one is not.
        assertTrue(screen.findViewById(R.id.filter_soulmates_container).isShown());
        assertFalse(screen.findViewById(R.id.filter_online_container).isShown());
        screen.findViewById(R.id.filter_soulmates_label).performClick();
        // The max thumb of the men's wished-age bar moves from 80 down to 40.
        dragAge(((ViewGroup) screen.findViewById(R.id.filter_boys_restricted_age_seek_bar)).getChildAt(0), false, 40);
        assertEquals("40", text(screen, R.id.filter_boys_restricted_max_age));
        screen.findViewById(R.id.filter_submit_button).performClick();
        waitFor(() -> !grid(screen).contains("Pepe") && grid(screen).contains("Oscar"));
        // Soulmates drops Pepe, who shares no likes; the wished age does not remove Ramon from her
        // grid.
        assertEquals("A menos de 1 km\nOscar\nRamon\n", grid(screen));
        // The gender stays [m] since the woman label wasn't tapped, and the distance keeps its
        // default of 50 km.
        savedFiltersAre("[m] 18-80 50km city -1  desired 18-40 soulmates true");

        // The backend keeps the wished age: a man of 50 may not interact with her now.
        login(older);
        final Profile[] hers = {null};
        new PersonProfileInfoRequest(app(), new PersonProfileInfoCallback() {
            public void onPersonProfileInfoRetrieved(Profile profile) {
                hers[0] = profile;
            }

            public void onRequestFailed(ErrorStatus status, List<String> errors, Map<String, String> fields) {
                // A failed request throws from the callback instead of leaving hers[0] null.
                throw new AssertionError(status + " " + errors);
            }
        }).start(her);
        waitFor(() -> hers[0] != null);
        assertEquals("Rita", hers[0].getPersonalInfo().getName());
        // Ramon is 50, above her wished maximum of 40, so the backend flags the interaction as
        // banned.
        assertTrue(hers[0].isInteractionBanned());
    }

    @Test
    public void savedFilterIsReadBackByTheNextNearbyScreen() throws Exception {
        // One man shares her city 12 and another is in city 13.
        String me = seed(12, "Sonia", "f");
        seed(12, "Quique", "m");
        seed(13, "Rafa", "m");                          // Bilbao
        login(me);
        // The filters are written straight into the session before the screen exists, so the
        // screen must read them when it opens.
        NearbyFilters filters = new SessionInfo(app()).getNearbyFilters();
        filters.setCityId(13);
        filters.setCityName("Bilbao");
        filters.setDistance("5");
        filters.setAgeRange(25, 60);
        new SessionInfo(app()).setNearbyFilters(filters);

        Activity screen = open(new Intent(app(), NearbyPeople.class));
        // The phone reports Zaragoza, yet the saved city 13 decides: only the Bilbao man appears
        // and Quique does not.
        phoneAt(ZARAGOZA[0], ZARAGOZA[1]);
        waitFor(() -> grid(screen).contains("Rafa"));
        assertEquals("CERCA DE BILBAO\nRafa\n", grid(screen));

        openFilter(screen);
        assertEquals("Bilbao", text(screen, R.id.filter_city_field));
        assertEquals("25", text(screen, R.id.filter_min_age));
        assertEquals("60", text(screen, R.id.filter_max_age));
        assertEquals("5", text(screen, R.id.filter_distance_text));
        // Submitting unchanged writes the same values back.
        screen.findViewById(R.id.filter_submit_button).performClick();
        waitFor(() -> grid(screen).contains("Rafa"));
        savedFiltersAre("[m] 25-60 5km city 13 Bilbao desired 18-80 soulmates false");
    }

    // ---- J11 ----

    @Test
    public void nearbyActionOpensTheUploadInfoWizard() throws Exception {
        // Without a photo and likes, the nearby request answers with an action instead of people.
        String me = seed(8, "Sara", "f", LocalDate.now().minusYears(36), false);   // no photo, no likes
        seed(8, "Toni", "m");
        login(me);
        open(new Intent(app(), NearbyPeople.class));
        // Kept so the nearby screen can be resumed after the wizard, once front has moved on.
        ActivityController<? extends Activity> nearby = front;
        phoneAt(BARCELONA[0], BARCELONA[1]);
        // peekNextStartedActivity leaves the intent queued so follow() can still take it.
        waitFor(() -> shadowOf(nearby.get()).peekNextStartedActivity() != null);
        Activity wizard = follow();
        assertTrue(shownTexts(wizard.findViewById(R.id.content_frame)).contains("Sube una foto de perfil para continuar"));

        // Photo step: the picker returns a photo from the gallery, Continuar uploads it.
        wizard.findViewById(R.id.upload_info_photo_upload_photo).performClick();
        // The gallery request; receiveResult matches the result to this intent.
        Intent pick = shadowOf(wizard).getNextStartedActivityForResult().intent;
        File photo = new File(wizard.getCacheDir(), "foto.jpg");
        // A 60×60 bitmap saved as JPEG at quality 90 in the cache and handed back as a file Uri,
        // as a gallery pick returns one.
        Bitmap bitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(wizard).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The Continuar button is enabled once a photo is chosen.
        assertTrue(wizard.findViewById(R.id.upload_info_photo_next_button).isEnabled());
        wizard.findViewById(R.id.upload_info_photo_next_button).performClick();

        // Likes overview, then the editor: fewer than 3 likes is refused, 3 are saved.
        waitFor(() -> wizard.findViewById(R.id.upload_info_like_next_button) != null);
        // Disabled while no likes are chosen.
        assertFalse(wizard.findViewById(R.id.upload_info_like_next_button).isEnabled());
        // The first like slot opens the likes editor.
        wizard.findViewById(R.id.like_photo_1).performClick();
        waitFor(() -> true);
        ListView likes = (ListView) wizard.findViewById(R.id.edit_likes_listview);
        for (int i = 0; i < 3; i++) {
            // At i == 2 two likes are checked, so saving is refused with a dialog; it is dismissed
            // and the third like is then checked.
            if (i == 2) {
                wizard.findViewById(R.id.upload_info_edit_likes_save_button).performClick();
                assertTrue(shownTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Elige al menos 3 gustos."));
                ShadowDialog.getLatestDialog().dismiss();
            }
            // Each check asks whether to add a photo to the like, answered with the negative
            // button.
            likes.getChildAt(i).findViewById(R.id.edit_likes_list_item_checkbox).performClick();
            Dialog addPhoto = ShadowDialog.getLatestDialog();      // "add a photo to this like?": not now
            ((AlertDialog) addPhoto).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        }
        wizard.findViewById(R.id.upload_info_edit_likes_save_button).performClick();
        waitForDialogsToClose();
        waitFor(() -> wizard.findViewById(R.id.upload_info_like_next_button) != null);
        assertTrue(shownTexts(wizard.findViewById(R.id.upload_info_like_selectors_container))
                .startsWith("Animales\nCoches\nCócteles\n"));
        assertTrue(wizard.findViewById(R.id.upload_info_like_next_button).isEnabled());
        wizard.findViewById(R.id.upload_info_like_next_button).performClick();
        // The likes step is the last one, so Next finishes the wizard.
        assertTrue(wizard.isFinishing());

        // Back on Nearby, the backend now has her photo and likes: the grid loads.
        front.pause();
        nearby.restart().resume();
        front.stop().destroy();
        front = nearby;
        // A fresh fix for the request the resumed screen makes.
        phoneAt(BARCELONA[0], BARCELONA[1]);
        waitFor(() -> grid(nearby.get()).contains("Toni"));
    }

    // ---- J12 ----

    @Test
    public void profileShowsPhotosLikesDistanceInfoAndMovesToOtherPeople() throws Exception {
        String me = seed(7, "Alba", "f");
        for (String name : new String[]{"Andres", "Bruno", "Carlos"}) {
            seed(7, name, "m");
        }
        // placeUser stores Lucas 0.027° north of the centre, about 3.0 km, then leaves him logged
        // in; the next line logs her back in.
        placeUser(seed(7, "Lucas", "m"), MADRID[0] + 0.027, MADRID[1]);   // ~3 km north of the centre
        login(me);
        Activity screen = open(new Intent(app(), NearbyPeople.class));
        phoneAt(MADRID[0], MADRID[1]);
        waitFor(() -> grid(screen).contains("Lucas"));
        // Three men within 1 km, and Lucas under the Madrid header.
        assertEquals("A menos de 1 km\nAndres\nBruno\nCarlos\nCERCA DE MADRID\nLucas\n", grid(screen));

        tapCell(screen, "Lucas");
        Activity profile = follow();
        waitFor(() -> "Lucas, 36".equals(title(profile)));
        assertEquals("1/1", text(profile, R.id.photo_counter));
        // 0.027° × about 111 km per degree ≈ 3.0 km.
        assertEquals("A 3.0 km", text(profile, R.id.profile_distance_text));
        assertEquals("Animales\nCoches\nCócteles", text(profile, R.id.profile_likes_layout));
        profile.findViewById(R.id.profile_left_button).performClick();
        // The info view loads after the left tap, so the wait is for its city field.
        waitFor(() -> profile.findViewById(R.id.profile_info_city) != null);
        assertTrue(text(profile, R.id.your_profile_content_frame).startsWith("Lucas, \n36\nMadrid\n"));

        // The arrow up leads to the person before him in the grid, whose chat button opens the conversation.
        actionBarView(profile, R.id.action_bar_profile_navigation_up).performClick();
        // Carlos comes right before Lucas in the grid order, so the arrow up opens his profile.
        Activity previous = follow();
        waitFor(() -> "Carlos, 36".equals(title(previous)));
        previous.findViewById(R.id.profile_right_button).performClick();
        Activity chat = follow();
        assertTrue(shownTexts(chat.getWindow().getDecorView()).contains("Chat con Carlos"));
    }

    // ---- J13 ----

    private static String favourites() {
        final String[] names = {null};
        new FavouritesRequest(app(), new FavouritesCallback() {
            public void onFavouritesRetrieved(Favourites favourites) {
                // Only the user's own favourites are listed.
                names[0] = namesOf(favourites.getMyFavourites());
            }

            public void onRequestFailed(ErrorStatus status, List<String> errors, Map<String, String> fields) {
                // A failure returns its status as text so the comparison shows it.
                names[0] = "failed " + status;
            }
        }).start();
        waitFor(() -> names[0] != null);
        return names[0];
    }

    private static String blocked() {
        final String[] names = {null};
        new BlockedRequest(app(), new BlockedCallback() {
            public void onBlockedRetrieved(List<Person> people) {
                names[0] = namesOf(people);
            }

            public void onRequestFailed(ErrorStatus status, List<String> errors, Map<String, String> fields) {
                names[0] = "failed " + status;
            }
        }).start();
        waitFor(() -> names[0] != null);
        return names[0];
    }

    private static String namesOf(List<Person> people) {
        List<String> names = new ArrayList<>();
        for (Person p : people) {
            names.add(p.getName());
        }
        // List.toString gives "[Sergio]" for one person and "[]" for none.
        return names.toString();
    }

    @Test
    public void favouriteAndBlockTogglesOnAProfileReachTheBackend() throws Exception {
        // Sergio is seeded last, so lastSeededId is his id.
        String me = seed(10, "Celia", "f");
        seed(10, "Sergio", "m");
        login(me);
        Person sergio = new Person();
        sergio.setId(String.valueOf(lastSeededId));
        sergio.setName("Sergio");
        ArrayList<Person> people = new ArrayList<>();
        people.add(sergio);
        // Opened straight from an intent rather than the grid, with a people list holding only
        // him.
        Activity profile = open(new Intent(app(), ProfileActivity.class)
                .putExtra(ProfileActivity.PERSON_PARAMETER, sergio).putParcelableArrayListExtra(ProfileActivity.PEOPLE_PARAMETER, people));
        waitFor(() -> "Sergio, 36".equals(title(profile)));
        profile.findViewById(R.id.profile_left_button).performClick();
        // The favourite and block buttons live in the info view, which loads after the left tap.
        waitFor(() -> profile.findViewById(R.id.profile_thronist_button) != null);
        assertEquals("Añadir a favoritos", text(profile, R.id.profile_thronist_button));
        assertEquals("Bloquear", text(profile, R.id.block_profile_button));

        // Each toggle waits for all dialogs to close before the next tap.
        profile.findViewById(R.id.profile_thronist_button).performClick();
        waitForDialogsToClose();
        profile.findViewById(R.id.block_profile_button).performClick();
        waitForDialogsToClose();
        assertEquals("Favorito", text(profile, R.id.profile_thronist_button));
        assertEquals("Bloqueado", text(profile, R.id.block_profile_button));
        assertEquals("[Sergio]", favourites());
        assertEquals("[Sergio]", blocked());

        // She leaves the profile and comes back: both stay.
        front.pause().stop();
        front.restart().resume();
        waitForDialogsToClose();
        assertEquals("[Sergio]", favourites());
        assertEquals("[Sergio]", blocked());

        // The second taps undo both.
        profile.findViewById(R.id.profile_thronist_button).performClick();
        waitForDialogsToClose();
        profile.findViewById(R.id.block_profile_button).performClick();
        waitForDialogsToClose();
        assertEquals("[]", favourites());
        assertEquals("[]", blocked());

        // The network drops while she blocks him again, and she leaves the profile before the failure arrives.
        int toasts = ShadowToast.shownToastCount();
        // Points the server at a local address where nothing answers, so the block request fails.
        System.setProperty("myhyv.server", "http://127.0.0.1:1");
        try {
            profile.findViewById(R.id.block_profile_button).performClick();
            // The screen is destroyed before the failure arrives; front becomes null so the @After
            // hook skips it.
            front.pause().stop().destroy();
            front = null;
            // A new toast shows the failure still reaches the user after the screen is gone.
            waitFor(() -> ShadowToast.shownToastCount() > toasts);
        } finally {
            // Called in finally, so it runs even when the wait fails.
            backend();
        }
        // The failed block was never stored.
        assertEquals("[]", blocked());
    }

    // J9: a person's cell at xhdpi: the name sits 6 dp by 2 dp in; and a cell scrolled on to a blank
    // slot doesn't get the picture still loading for the person it showed before.
    @Test
    @Config(qualifiers = "xhdpi")
    public void personCellsKeepTheirPaddingAndDropAPictureStillLoading() throws Exception {
        // A bare activity serves as the adapter's context.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String picture = AppTestSupport.pictureUri();
        Person sara = new Person();
        sara.setId("7");
        sara.setName("Sara");
        sara.setThumbnail(picture);
        NearbyPeopleAdapter adapter = new NearbyPeopleAdapter(activity, 100, false);
        adapter.add(sara);
        // A blank person, for recycling the cell onto.
        adapter.add(new Person());
        GridView grid = new GridView(activity);
        View cell = adapter.getView(0, null, grid);
        TextView name = (TextView) cell.findViewById(R.id.person_name);
        // xhdpi has density 2, so 6 dp is 12 px and 2 dp is 4 px.
        assertEquals(12, name.getPaddingLeft());
        assertEquals(4, name.getPaddingTop());

        // The cell is recycled for the blank person while her picture may still be loading.
        adapter.getView(1, cell, grid);
        ImageView sameLoad = new ImageView(activity);
        // A second load of the same picture into a separate ImageView signals when the picture has
        // arrived.
        Picasso.with(activity).load(sara.getThumbnail()).into(sameLoad);
        waitFor(() -> {
            // The main looper runs 250 ms per poll so Picasso's batch gets delivered.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));   // Picasso delivers in batches
            return sameLoad.getDrawable() instanceof BitmapDrawable;
        });
        // Once the picture has arrived, the recycled cell must still lack it.
        assertFalse(((ImageView) cell.findViewById(R.id.person_thumbnail_picture)).getDrawable() instanceof BitmapDrawable);
    }
}
