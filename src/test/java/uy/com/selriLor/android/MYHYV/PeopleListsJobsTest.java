/*
 * Covers the favourites, visits and blocked grids, the help overlays, a few requests that no
 * screen starts, and when the ad banner shows, all driven through real screens under Robolectric.
 * Each test seeds accounts with AppTestSupport, logs one in, then either opens a screen with
 * open() or fires a request with call(). open() keeps exactly one activity in front, and the
 * @After leave() tears it down so the next test starts clean. call() wraps any callback interface
 * in a dynamic proxy and blocks in waitFor until one of its methods answers. The grid helpers find
 * people, header rows and cells by adapter position and tap them the way a finger does.
 */
package uy.com.selriLor.android.MYHYV;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static uy.com.selriLor.android.MYHYV.AppTestSupport.app;
import static uy.com.selriLor.android.MYHYV.AppTestSupport.login;
import static uy.com.selriLor.android.MYHYV.AppTestSupport.newEmail;
import static uy.com.selriLor.android.MYHYV.AppTestSupport.seed;
import static uy.com.selriLor.android.MYHYV.AppTestSupport.shownTexts;
import static uy.com.selriLor.android.MYHYV.AppTestSupport.waitFor;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import myhyv.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import uy.com.selriLor.android.MYHYV.activities.BlockedActivity;
import uy.com.selriLor.android.MYHYV.activities.FavouritesActivity;
import uy.com.selriLor.android.MYHYV.activities.NearbyPeople;
import uy.com.selriLor.android.MYHYV.activities.VisitsActivity;
import uy.com.selriLor.android.MYHYV.activities.YourProfile;
import uy.com.selriLor.android.MYHYV.activities.YourProfileEdit;
import uy.com.selriLor.android.MYHYV.activities.YourProfileEditLikes;
import uy.com.selriLor.android.MYHYV.classes.dialog.help.HelpDialogBlocked;
import uy.com.selriLor.android.MYHYV.classes.dialog.help.HelpDialogLikesEdit;
import uy.com.selriLor.android.MYHYV.classes.dialog.help.HelpDialogNearby;
import uy.com.selriLor.android.MYHYV.classes.dialog.help.HelpDialogProfile;
import uy.com.selriLor.android.MYHYV.classes.dialog.help.HelpDialogProfileEdit;
import uy.com.selriLor.android.MYHYV.classes.model.auth.FacebookData;
import uy.com.selriLor.android.MYHYV.classes.model.favourites.Favourites;
import uy.com.selriLor.android.MYHYV.classes.model.nearby.IntPortion;
import uy.com.selriLor.android.MYHYV.classes.model.nearby.NearbyPeopleRequestResponse;
import uy.com.selriLor.android.MYHYV.classes.model.nearby.Person;
import uy.com.selriLor.android.MYHYV.classes.model.profile.Profile;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.BlockedCallback;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.FacebookCallback;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.FavouritesCallback;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.NearbyPeopleCallbackForRefresh;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.PersonProfileInfoCallback;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.ProfileInfoCallback;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.SetBlockedCallback;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.SetThronistCallback;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.TotalUsersCallback;
import uy.com.selriLor.android.MYHYV.classes.network.requests.specific.BlockedRequest;
import uy.com.selriLor.android.MYHYV.classes.network.requests.specific.FacebookRequest;
import uy.com.selriLor.android.MYHYV.classes.network.requests.specific.FavouritesRequest;
import uy.com.selriLor.android.MYHYV.classes.network.requests.specific.LocationUpdateSilentRequest;
import uy.com.selriLor.android.MYHYV.classes.network.requests.specific.NearbyPeopleRequestForRefresh;
import uy.com.selriLor.android.MYHYV.classes.network.requests.specific.PersonProfileInfoRequest;
import uy.com.selriLor.android.MYHYV.classes.network.requests.specific.ProfileInfoRequest;
import uy.com.selriLor.android.MYHYV.classes.network.requests.specific.SetBlockedRequest;
import uy.com.selriLor.android.MYHYV.classes.network.requests.specific.SetThronistRequest;
import uy.com.selriLor.android.MYHYV.classes.network.requests.specific.TotalUsersRequest;
import uy.com.selriLor.android.MYHYV.classes.session.SessionInfo;
import uy.com.selriLor.android.MYHYV.services.GcmTools;

/**
 * J18 favourites, J19 visits, J20 blocked, J24 help overlays and J27 (the calls no screen starts),
 * plus AdHelper's banner rules, on the backend stand-in through the app's screens and requests.
 */
@RunWith(RobolectricTestRunner.class)
public class PeopleListsJobsTest {

    @Before
    public void leaveForeground() throws Exception {
        AppTestSupport.leaveForeground();
    }

    @Test
    public void favouritesShowEightOfEachSeeAllListsTheRestAndEditModeRemoves() throws Exception {
        // The nine fans each log in and mark this account as a favourite, so nine people have it
        // in theirs; the ids are kept as strings and parsed back in the second loop.
        String me = newEmail("favia");
        int meId = seed(me, "Favia", "f", true);
        List<String> fans = new ArrayList<>();
        for (int i = 1; i <= 9; i++) {
            String fan = newEmail("fan");
            int fanId = seed(fan, "Fan" + i, "m", true);
            fans.add("" + fanId);
            login(fan);
            call(SetThronistCallback.class, cb -> new SetThronistRequest(app(), cb).start(person(meId), true));
        }
        // Logged in as the account itself, it marks all nine back, which puts nine people in its
        // own favourites as well.
        login(me);
        for (String fanId : fans) {
            call(SetThronistCallback.class, cb -> new SetThronistRequest(app(), cb).start(person(Integer.parseInt(fanId)), true));
        }

        FavouritesActivity screen = open(FavouritesActivity.class);
        GridView grid = (GridView) screen.findViewById(R.id.favourites_grid);
        // The grid fills after an asynchronous request, so nothing can be counted until it has
        // rows.
        waitFor(() -> grid.getCount() > 0);
        // 9 others have me and I have 9: the grid shows 8 + 8, and both headers offer "see all".
        assertEquals(16, people(grid).size());
        // count() finds the header label once per section; each of the two sections has nine
        // people, one more than the eight it shows.
        assertEquals(2, count(shownTexts(grid), "Ver todos >"));

        // header() finds the row whose item is null and whose item id is 1, which is the header of
        // this account's own favourites.
        click(grid, header(grid, 1));   // my favourites ("Tronistas"): the full list over the grid
        GridView all = (GridView) screen.findViewById(R.id.favourites_tronists_all_grid);
        assertEquals(9, people(all).size());
        // The edit button switches the screen into edit mode, where a tap on a cell asks to remove
        // that person instead of opening them.
        screen.getSupportActionBar().getCustomView().findViewById(R.id.action_bar_edit_button).performClick();
        Person removed = people(all).get(0);
        click(all, cell(all, removed));
        confirm("¿Quieres quitar a esta persona de tus favoritos?");
        // The full list shrinks from 9 to 8 only after the server confirms the removal and the
        // list is reloaded.
        waitFor(() -> people(all).size() == 8);
        // Reading the favourites from the backend checks that the removal was stored, not just
        // hidden on screen.
        Favourites held = (Favourites) call(FavouritesCallback.class, cb -> new FavouritesRequest(app(), cb).start());
        assertEquals(8, held.getMyFavourites().size());
        assertFalse(ids(held.getMyFavourites()).contains(removed.getId()));

        screen.onBackPressed();   // back to the grid; in edit mode a tap on others' favourites removes me from theirs
        // Back on the grid, both sections still hold at least eight people, so it shows 8 + 8 = 16
        // again.
        waitFor(() -> people(grid).size() == 16);
        screen.getSupportActionBar().getCustomView().findViewById(R.id.action_bar_edit_button).performClick();
        // The first person in the grid belongs to the first section, which holds the people who
        // have this account as a favourite.
        Person pretender = people(grid).get(0);
        click(grid, cell(grid, pretender));
        confirm("¿Quieres quitar a esta persona de quienes te tienen como favorito?");
        // The wait is on the id, not the count: the section drops from 9 to 8 but still shows
        // eight, so the grid stays at 16 rows.
        waitFor(() -> !ids(people(grid)).contains(pretender.getId()));
        held = (Favourites) call(FavouritesCallback.class, cb -> new FavouritesRequest(app(), cb).start());
        // Nine people had this account as a favourite; after one removal the backend lists 9 − 1 =
        // 8.
        assertEquals(8, held.getOthersFavourites().size());
        assertFalse(ids(held.getOthersFavourites()).contains(pretender.getId()));
    }

    @Test
    public void visitsAreGroupedIntoTodayThisWeekAndThisMonth() throws Exception {
        String me = newEmail("vera");
        int meId = seed(me, "Vera", "f", true);
        String[] visitors = {"Hoyo", "Semano", "Meso"};
        // The visits are set 0, 3 and 12 days back, one for each section label the test expects:
        // today, this week, this month.
        int[] daysAgo = {0, 3, 12};
        for (int i = 0; i < visitors.length; i++) {
            String visitor = newEmail("visitor");
            seed(visitor, visitors[i], "m", true);
            login(visitor);
            // Viewing the profile as another user is what records the visit that the next line
            // ages.
            call(PersonProfileInfoCallback.class, cb -> new PersonProfileInfoRequest(app(), cb).start(person(meId)));
            AppTestSupport.backend().ageLastVisit(daysAgo[i]);
        }
        login(me);

        VisitsActivity screen = open(VisitsActivity.class);
        GridView grid = (GridView) screen.findViewById(R.id.visits_grid);
        waitFor(() -> grid.getCount() > 0);
        String shown = shownTexts(grid);
        // assertInOrder needs each text followed by a newline, so "Hoy" does not match inside
        // "Hoyo".
        assertInOrder(shown, "Hoy", "Hoyo", "Esta semana", "Semano", "Este mes", "Meso");
    }

    @Test
    public void blockedPeopleAreUnblockedInEditMode() throws Exception {
        String me = newEmail("blanca");
        seed(me, "Blanca", "f", true);
        int bruno = seed(newEmail("bruno"), "Bruno", "m", true);
        int boris = seed(newEmail("boris"), "Boris", "m", true);
        login(me);
        call(SetBlockedCallback.class, cb -> new SetBlockedRequest(app(), cb).start(person(bruno), true));
        call(SetBlockedCallback.class, cb -> new SetBlockedRequest(app(), cb).start(person(boris), true));

        BlockedActivity screen = open(BlockedActivity.class);
        GridView grid = (GridView) screen.findViewById(R.id.blocked_grid);
        waitFor(() -> grid.getCount() > 0);
        // The first visit to this screen opens a help dialog, which is closed so it does not get
        // in the way of the taps that follow.
        ShadowDialog.getLatestDialog().dismiss();   // the help overlay of a first visit
        // The grid lists the blocked people in the order they were blocked.
        assertEquals(Arrays.asList("Bruno", "Boris"), names(people(grid)));

        screen.getSupportActionBar().getCustomView().findViewById(R.id.action_bar_edit_button).performClick();
        // Edit mode turns a tap into an unblock request, which the confirmation dialog guards.
        click(grid, cell(grid, people(grid).get(0)));
        confirm("¿Quieres desbloquear a esta persona?");
        waitFor(() -> people(grid).size() == 1);
        assertEquals(Arrays.asList("Boris"), names(people(grid)));
        // Edit mode stays while people remain, so several can be unblocked in a row.
        assertTrue(screen.getSupportActionBar().getCustomView().findViewById(R.id.action_bar_cancel_button).isShown());
        @SuppressWarnings("unchecked")
        List<Person> held = (List<Person>) call(BlockedCallback.class, cb -> new BlockedRequest(app(), cb).start());
        // The backend's own blocked list must agree with the screen: only the second person is
        // still blocked.
        assertEquals(Arrays.asList("" + boris), ids(held));

        // Nobody left: the label shows; Bruno blocked again and a pull brings him back, and the label goes.
        click(grid, cell(grid, people(grid).get(0)));
        confirm("¿Quieres desbloquear a esta persona?");
        // With the list empty, the screen shows its no-data label in place of the grid.
        waitFor(() -> screen.findViewById(R.id.blocked_no_data_text_label).isShown());
        // Blocking directly through the request leaves the open screen unaware until it reloads.
        call(SetBlockedCallback.class, cb -> new SetBlockedRequest(app(), cb).start(person(bruno), true));
        ((SwipeRefreshLayout.OnRefreshListener) screen.getSupportFragmentManager().findFragmentById(R.id.content_frame)).onRefresh();
        waitFor(() -> people(grid).size() == 1);
        assertFalse(screen.findViewById(R.id.blocked_no_data_text_label).isShown());
    }

    @Test
    public void helpOverlaysShowOnTheFirstTwoVisitsOfEachScreenOnly() throws Exception {
        String me = newEmail("helga");
        seed(me, "Helga", "f", true);
        login(me);
        // The expected answer for three visits in a row: help on the first two, none on the third.
        List<Boolean> twice = Arrays.asList(true, true, false);
        assertEquals(twice, helpOnThreeVisits(HelpDialogNearby.class, () -> {
            NearbyPeople screen = open(NearbyPeople.class);
            // Nearby waits for a location before it can load, so one is delivered right after the
            // screen opens.
            locate(-34.9011, -56.1645);
            // The visit only counts once the refresh spinner stops, that is, once the load has
            // finished.
            waitFor(() -> !((SwipeRefreshLayout) screen.findViewById(R.id.pull_to_refresh_layout)).isRefreshing());
        }));
        assertEquals(twice, helpOnThreeVisits(HelpDialogProfile.class, () -> {
            YourProfile screen = open(YourProfile.class);
            // The profile is loaded asynchronously, and the left button is pressed only after it
            // has arrived.
            waitFor(() -> screen.getProfile() != null);
            screen.findViewById(R.id.profile_left_button).performClick();
        }));
        assertEquals(twice, helpOnThreeVisits(HelpDialogProfileEdit.class, () -> open(YourProfileEdit.class)));
        assertEquals(twice, helpOnThreeVisits(HelpDialogLikesEdit.class, () -> open(YourProfileEditLikes.class)));
        assertEquals(twice, helpOnThreeVisits(HelpDialogBlocked.class, () -> {
            BlockedActivity screen = open(BlockedActivity.class);
            // This account has blocked nobody, so a finished load shows the no-data label.
            waitFor(() -> screen.findViewById(R.id.blocked_no_data_text_label).isShown());
        }));
    }

    @Test
    public void callsNoScreenStartsReachTheBackend() throws Exception {
        BackendServer backend = AppTestSupport.backend();
        // TotalUsersRequest: one more user registered, one more counted.
        int before = (Integer) call(TotalUsersCallback.class, cb -> new TotalUsersRequest(app(), cb).start());
        String email = newEmail("fabiola");
        seed(email, "Fabiola", "f", true);
        // assertEquals compares the boxed before + 1 with the boxed reply as objects, so the two
        // must be equal Integers.
        assertEquals(before + 1, call(TotalUsersCallback.class, cb -> new TotalUsersRequest(app(), cb).start()));

        // FacebookRequest: a token Facebook gave this account signs in and stores the session.
        backend.addFacebookToken("fb-token-" + email, email);
        assertEquals("ok", call(FacebookCallback.class, cb -> new FacebookRequest(app(), cb)
                .start(new FacebookData("fb-token-" + email), new GcmTools(Robolectric.buildActivity(Activity.class).get()))));
        // A successful login leaves the account's email in the stored session as the username.
        assertEquals(email, new SessionInfo(app()).getUserAuth().getUsername());

        // LocationUpdateSilentRequest: the location found goes to the backend, which then has it.
        new LocationUpdateSilentRequest(app()).start();
        locate(-31.3833, -57.9667);   // Salto
        waitFor(() -> true);
        // Async requests run one after another, so this one is answered after the location update.
        Profile own = (Profile) call(ProfileInfoCallback.class, cb -> new ProfileInfoRequest(app(), cb).start());
        assertEquals("Fabiola", own.getPersonalInfo().getName());
        // Coordinates are compared within 1e-6, which absorbs rounding on the way through the
        // backend.
        assertEquals(-31.3833, own.getLocation().getLatitude(), 1e-6);
        assertEquals(-57.9667, own.getLocation().getLongitude(), 1e-6);
    }

    @Test
    public void facebookLoginWithATokenOfNoAccountFailsAndStoresNoSession() {
        // The return value is not used; only the call's effect is needed before the login.
        AppTestSupport.backend();
        Object answer = call(FacebookCallback.class, cb -> new FacebookRequest(app(), cb)
                .start(new FacebookData("fb-token-of-nobody"), new GcmTools(Robolectric.buildActivity(Activity.class).get())));
        // call() turns onRequestFailed into "failed " plus its second argument, the list of global
        // errors, which prints in brackets.
        assertEquals("failed [No se pudo iniciar sesión con Facebook.]", answer);
        // The failed login leaves no user in the session.
        assertNull(new SessionInfo(app()).getUserAuth());
    }

    @Test
    public void bannerShowsOnAdScreensOnlyWithoutTicketAndAfterTheFreeAdPeriod() throws Exception {
        BackendServer backend = AppTestSupport.backend();
        String email = newEmail("adela");
        seed(email, "Adela", "f", true);
        login(email);
        // Until a /nearby reply says otherwise, the free-ad period is taken to be on.
        assertFalse(bannerShown(VisitsActivity.class));
        // This /nearby reply reports no free-ad period, so screens with an ad slot now show a
        // banner.
        nearby();
        assertTrue(bannerShown(VisitsActivity.class));
        assertTrue(bannerShown(BlockedActivity.class));
        assertFalse(bannerShown(YourProfile.class));   // a screen without ads
        try {
            // The finally block turns the period off again, whatever happens, so later tests see
            // the default.
            backend.setFreeAdPeriod(true);
            nearby();
            assertFalse(bannerShown(VisitsActivity.class));
        } finally {
            backend.setFreeAdPeriod(false);
        }
        // Behind the ticket check: a test's own call marks this user's ticket purchased.
        String paid = newEmail("pagada");
        seed(paid, "Pagada", "f", true);
        // markTicketPurchased returns true when it found and updated the account.
        assertTrue(backend.markTicketPurchased(paid));
        login(paid);
        // A fresh /nearby reply for the paying user is what brings the purchase into the session
        // before the screen is checked.
        nearby();
        assertFalse(bannerShown(VisitsActivity.class));
    }

    // ---- helpers ----

    /** The screen in front; one at a time, as on a phone (the app's ApplicationState checks it). */
    private ActivityController<? extends Activity> front;

    /** Opens a screen from its intent, after the one in front is left. */
    private <A extends Activity> A open(Class<A> screen) {
        // The previous screen is paused, stopped and destroyed first, so no two activities are
        // ever resumed together.
        leave();
        // setup() takes the activity through create, start and resume, and visible() attaches its
        // window, which isShown() checks need.
        ActivityController<A> controller = Robolectric.buildActivity(screen).setup().visible();
        front = controller;
        return controller.get();
    }

    @After
    public void leave() {
        // Runs after every test and from open(); with nothing in front it does nothing, so calling
        // it twice is harmless.
        if (front != null) {
            front.pause().stop().destroy();
            front = null;
        }
    }

    /**
     * Starts an app request with a callback of the given type and waits for the answer: what its
     * success method received ("ok" when nothing), or "failed " and the global errors.
     */
    private static <T> Object call(Class<T> type, Consumer<T> start) {
        // A one-element array holds the answer so that the proxy's lambda can write to it.
        Object[] answer = {null};
        start.accept(type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            // Object's own methods are answered without touching the answer: equals and hashCode
            // by identity, toString with the type name, so code that logs or stores the callback
            // does not end the wait.
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0]
                        : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : type.getName();
            }
            // onRequestFailed takes (status, global errors, field errors), so args[1] is the
            // global list; a method with no arguments gives "ok", and any other method gives its
            // first argument.
            answer[0] = method.getName().equals("onRequestFailed") ? "failed " + args[1] : args == null ? "ok" : args[0];
            return null;
        })));
        // The wait ends on the first callback method invoked, and its answer is the one returned.
        waitFor(() -> answer[0] != null);
        return answer[0];
    }

    private static Person person(int id) {
        // Only the id is set, which is all these tests hand the requests.
        Person person = new Person();
        person.setId("" + id);
        return person;
    }

    /** The people a sectioned grid shows, in grid order. */
    private static List<Person> people(GridView grid) {
        List<Person> people = new ArrayList<>();
        for (int p = 0; p < grid.getCount(); p++) {
            // Header and filler rows do not hold a Person, so skipping them leaves just the people
            // in grid order.
            if (grid.getItemAtPosition(p) instanceof Person) {
                people.add((Person) grid.getItemAtPosition(p));
            }
        }
        return people;
    }

    private static List<String> names(List<Person> people) {
        List<String> names = new ArrayList<>();
        for (Person person : people) {
            names.add(person.getName());
        }
        return names;
    }

    private static List<String> ids(List<Person> people) {
        List<String> ids = new ArrayList<>();
        for (Person person : people) {
            ids.add(person.getId());
        }
        return ids;
    }

    /** The grid position of the given header's row. */
    private static int header(GridView grid, int header) {
        for (int p = 0; p < grid.getCount(); p++) {
            // Header rows have a null item, and their item id tells which header they are.
            if (grid.getItemAtPosition(p) == null && grid.getItemIdAtPosition(p) == header) {
                return p;
            }
        }
        throw new AssertionError("no header " + header);
    }

    /** The grid position of the person's cell. */
    private static int cell(GridView grid, Person person) {
        for (int p = 0; p < grid.getCount(); p++) {
            // The match is by identity, so the Person must come from the grid's current adapter;
            // after a reload, a new object for the same person will not be found.
            if (grid.getItemAtPosition(p) == person) {
                return p;
            }
        }
        throw new AssertionError("no cell for " + person.getName());
    }

    /** Taps the cell at a grid position, as a finger does. */
    private static void click(GridView grid, int position) {
        // Selecting the position first scrolls it into view, so its cell exists as a child view.
        grid.setSelection(position);
        waitFor(() -> true);
        // Child views only cover the visible rows: position 12 with the first visible row at 4 is
        // child 8.
        View cell = grid.getChildAt(position - grid.getFirstVisiblePosition());
        assertTrue("cell " + position + " not on screen", cell != null && cell.isShown());
        // performItemClick goes through the grid's item click listener, as a real tap does.
        grid.performItemClick(cell, position, grid.getItemIdAtPosition(position));
        waitFor(() -> true);
    }

    /** Presses OK on the confirmation dialog shown, after checking its message. */
    private static void confirm(String message) {
        // The latest alert dialog is taken to be the confirmation the tap just opened.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static int count(String text, String part) {
        // With limit -1, split keeps trailing empty strings, so a match at the very end still
        // counts: "a X b X" splits into 3 pieces, which means 2 matches.
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    private static void assertInOrder(String text, String... parts) {
        int at = -1;
        for (String part : parts) {
            // Each part is searched from just past the previous match, so the parts must appear in
            // the given order.
            int next = text.indexOf(part + "\n", at + 1);
            // A part that is not found gives -1, which fails the check just as a match before the
            // previous one would.
            assertTrue(part + " after index " + at + " in:\n" + text, next > at);
            at = next;
        }
    }

    /** For each of three visits of a screen, whether it showed a help overlay of the given type. */
    private static List<Boolean> helpOnThreeVisits(Class<? extends Dialog> type, Runnable visit) {
        List<Boolean> shown = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // Shown dialogs pile up across visits, so the count taken before each visit is
            // compared with the count after it.
            int before = helpShown(type);
            visit.run();
            waitFor(() -> true);
            // A visit counts as showing help if at least one more dialog of that type was shown
            // during it.
            shown.add(helpShown(type) > before);
        }
        return shown;
    }

    private static int helpShown(Class<? extends Dialog> type) {
        int shown = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // isInstance also counts subclasses of the given dialog type.
            shown += type.isInstance(dialog) ? 1 : 0;
        }
        return shown;
    }

    /** Opens the screen and tells whether its ad slot shows a banner. */
    private boolean bannerShown(Class<? extends Activity> screen) {
        // open() closes the previous screen, so each check looks at a freshly created screen.
        ViewGroup slot = (ViewGroup) open(screen).findViewById(R.id.ad_placeholder);
        waitFor(() -> true);
        // A banner is recognised by the text "Publicidad" anywhere in the ad slot.
        return shownTexts(slot).contains("Publicidad");
    }

    /** The device finds itself at this place (GPS), as the app's location requests hear it. */
    private static void locate(double latitude, double longitude) {
        LocationManager locations = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        // The app is given both location permissions, so its location requests do not stop at a
        // permission check.
        shadowOf((Application) app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // Accuracy and the current time are set, as a real fix carries them.
        location.setAccuracy(20);
        location.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(location);
        waitFor(() -> true);
    }

    /** The app's /nearby request, whose reply stores the free-ad period in the session. */
    private static void nearby() {
        // Fetching a page of 20 from the start with the saved filters; anything but a
        // NearbyPeopleRequestResponse, such as a failure string, fails the assertion.
        assertTrue(call(NearbyPeopleCallbackForRefresh.class, cb -> new NearbyPeopleRequestForRefresh(app(), cb)
                .startUsingLastUsedLocation(new IntPortion(0, 20), new SessionInfo(app()).getNearbyFilters()))
                instanceof NearbyPeopleRequestResponse);
    }
}
