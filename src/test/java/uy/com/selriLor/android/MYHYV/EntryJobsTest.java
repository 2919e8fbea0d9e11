/*
 * Runs the app's entry-flow user journeys under Robolectric against a test backend reached through
 * AppTestSupport: splash, welcome, login, registration, password recovery, static pages, logout,
 * account deletion and the navigation drawer. One helper path drives the screens. start builds an
 * activity from an intent, makes it visible and keeps its controller in current. follow turns the
 * intent an activity launched into the next foreground screen. Robolectric keeps one
 * started-activity list for the whole application, so start clears it each time and startedClass
 * and follow see only what the newest screen launched. Asynchronous work is awaited with waitFor
 * or by idling the main looper.
 */
package uy.com.selriLor.android.MYHYV;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static uy.com.selriLor.android.MYHYV.AppTestSupport.backend;
import static uy.com.selriLor.android.MYHYV.AppTestSupport.newEmail;
import static uy.com.selriLor.android.MYHYV.AppTestSupport.seed;
import static uy.com.selriLor.android.MYHYV.AppTestSupport.shownTexts;
import static uy.com.selriLor.android.MYHYV.AppTestSupport.waitFor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.Session;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import uy.com.selriLor.android.MYHYV.activities.BlockedActivity;
import uy.com.selriLor.android.MYHYV.activities.ChatScreen;
import uy.com.selriLor.android.MYHYV.activities.EntryPoint;
import uy.com.selriLor.android.MYHYV.activities.FavouritesActivity;
import uy.com.selriLor.android.MYHYV.activities.HashtagsListActivity;
import uy.com.selriLor.android.MYHYV.activities.Login;
import uy.com.selriLor.android.MYHYV.activities.NearbyPeople;
import uy.com.selriLor.android.MYHYV.activities.RecoverPass;
import uy.com.selriLor.android.MYHYV.activities.Register;
import uy.com.selriLor.android.MYHYV.activities.VisitsActivity;
import uy.com.selriLor.android.MYHYV.activities.YourProfile;
import uy.com.selriLor.android.MYHYV.activities.YourProfileEdit;
import uy.com.selriLor.android.MYHYV.activities.base.AuthActivity;
import uy.com.selriLor.android.MYHYV.activities.base.DrawerActivity;
import uy.com.selriLor.android.MYHYV.classes.adapters.NavigationDrawerAdapter;
import uy.com.selriLor.android.MYHYV.classes.database.MyhDatabase;
import uy.com.selriLor.android.MYHYV.classes.model.auth.LoginData;
import uy.com.selriLor.android.MYHYV.classes.model.auth.UserAuth;
import uy.com.selriLor.android.MYHYV.classes.model.chat.Chat;
import uy.com.selriLor.android.MYHYV.classes.model.common.Gender;
import uy.com.selriLor.android.MYHYV.classes.model.favourites.Favourites;
import uy.com.selriLor.android.MYHYV.classes.model.navigation_menu.DrawerMenuItemListBuilder;
import uy.com.selriLor.android.MYHYV.classes.model.navigation_menu.NotifyStatus;
import uy.com.selriLor.android.MYHYV.classes.model.nearby.Person;
import uy.com.selriLor.android.MYHYV.classes.model.profile.Profile;
import uy.com.selriLor.android.MYHYV.classes.model.profile.ProfileBasicInfo;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.ErrorStatus;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.LoginCallback;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.PersonProfileInfoCallback;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.ProfileInfoCallback;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.SetThronistCallback;
import uy.com.selriLor.android.MYHYV.classes.network.requests.specific.LoginRequest;
import uy.com.selriLor.android.MYHYV.classes.network.requests.specific.PersonProfileInfoRequest;
import uy.com.selriLor.android.MYHYV.classes.network.requests.specific.ProfileInfoRequest;
import uy.com.selriLor.android.MYHYV.classes.network.requests.specific.SetThronistRequest;
import uy.com.selriLor.android.MYHYV.classes.session.AppInfo;
import uy.com.selriLor.android.MYHYV.classes.session.SessionInfo;
import uy.com.selriLor.android.MYHYV.classes.utils.KeyBoardShownListener;
import uy.com.selriLor.android.MYHYV.classes.utils.formatters.AgeExtractor;
import uy.com.selriLor.android.MYHYV.fragments.date_picker.DatePickerFragment;
import uy.com.selriLor.android.MYHYV.services.GcmTools;
import uy.com.selriLor.android.MYHYV.services.notification_manager.notification_launcher.GcmNotificationTypes;

/** Jobs J1 to J8: splash, welcome, login, register, recover password, static pages, logout, drawer. */
@RunWith(RobolectricTestRunner.class)
public class EntryJobsTest {

    /** The activity in the foreground; the next one pauses it first, as the system does. */
    private ActivityController<? extends Activity> current;

    @Before
    public void setUp() throws Exception {
        // AppTestSupport.leaveForeground and backend are called before every test for their side
        // effects; the backend handle returned here is not kept.
        AppTestSupport.leaveForeground();
        backend();
    }

    @After
    public void tearDown() {
        // Stops the last screen of each test so its pause and stop callbacks run before the next
        // test begins.
        leaveCurrent();
    }

    private void leaveCurrent() {
        // Null means nothing is in the foreground, so a second call, such as tearDown after a test
        // that already left, does nothing.
        if (current != null) {
            // Pause comes before stop, the order the system uses when a screen loses the
            // foreground.
            current.pause().stop();
            // Cleared so the same controller is never paused or stopped twice.
            current = null;
        }
    }

    /** Opens an activity; what was started before is forgotten (Robolectric keeps one list for all activities). */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T start(Intent intent) throws ClassNotFoundException {
        // The previous screen leaves before the new one is created, so two activities are never
        // resumed at once.
        leaveCurrent();
        // Without this, intents launched by earlier screens would still be returned by
        // startedClass and follow, which would then report a stale launch.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Only explicit intents work here because getComponent is dereferenced. The cast is
        // unchecked, so a mismatch between T and the intent's class only surfaces at the caller's
        // assignment.
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        current = controller;
        // setup drives the activity through create, start and resume; visible attaches its window
        // so views are laid out and can be clicked.
        return controller.setup().visible().get();
    }

    private <T extends Activity> T open(Class<T> cls) throws ClassNotFoundException {
        // An explicit intent to cls in the test application, with no extras.
        return start(new Intent(AppTestSupport.app(), cls));
    }

    /** Opens the next activity the given one started. */
    private Activity follow(Activity from) throws ClassNotFoundException {
        // getNextStartedActivity removes the intent it returns, so a second follow from the same
        // screen sees a later launch or none.
        Intent next = shadowOf(from).getNextStartedActivity();
        // Fails the test with a message instead of a null pointer when the screen launched
        // nothing.
        assertNotNull("no activity started", next);
        return start(next);
    }

    private static String startedClass(Activity from) {
        // peek leaves the intent in place, so waitFor can poll this and the same launch can still
        // be followed afterwards; null means nothing was launched yet.
        Intent next = shadowOf(from).peekNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** The dialog shown once the loading dialog has gone. */
    private static AlertDialog shownAlert() {
        // ProgressDialog extends AlertDialog, so without the instanceof check the loading dialog
        // would count as the answer; the wait ends only when a different dialog is the latest one
        // and is on screen.
        waitFor(() -> {
            AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
            return latest != null && !(latest instanceof ProgressDialog) && latest.isShowing();
        });
        // Read again after the wait, so this is whatever dialog is latest at that moment.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String message(AlertDialog dialog) {
        // String.valueOf turns a missing message into the text "null", so a comparison fails with
        // a readable value; trim drops whitespace around the text.
        return String.valueOf(shadowOf(dialog).getMessage()).trim();
    }

    /** A tap: the click, then what it posted. */
    private static void click(View view) {
        // The listener runs synchronously inside performClick; idling then runs whatever it posted
        // to the main looper, such as a dismissal or the start of the next screen.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity activity, int id, String text) {
        EditText field = (EditText) activity.findViewById(id);
        // The field is focused and reported as the activity's focus before the text arrives, as it
        // would be after a real tap.
        field.requestFocus();
        // Robolectric's activity reports the focus only when told (the user tapped the field).
        shadowOf(activity).setCurrentFocus(field);
        // setText replaces earlier content, so typing into a field again overwrites it, as the
        // register test does with the city.
        field.setText(text);
    }

    // J1: the splash leads to the welcome screen without a session and to Nearby with one.
    @Test
    public void splashLeadsToWelcomeOrNearby() throws Exception {
        Activity splash = open(EntryPoint.class);
        // The splash launches its next screen asynchronously, so the launch is polled for rather
        // than read at once.
        waitFor(() -> startedClass(splash) != null);
        Activity welcome = follow(splash);
        assertTrue(welcome instanceof SelriLorLauncher);
        assertTrue(splash.isFinishing());                  // Back from the welcome screen leaves the app

        // The second half repeats the same launch after a seeded account signs in, so the stored
        // session is the only difference between the two runs.
        String email = newEmail("splash");
        seed(email, "Sara", "f", true);
        AppTestSupport.login(email);
        Activity splash2 = open(EntryPoint.class);
        waitFor(() -> startedClass(splash2) != null);
        Activity nearby = follow(splash2);
        assertTrue(nearby instanceof NearbyPeople);
        // shownTexts collects the visible text under the decor view; the title check proves Nearby
        // actually rendered and was not only started.
        String shown = shownTexts(nearby.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Gente cerca"));
    }

    // J1: the user taps the ad and its in-app browser is still open when the ad closes: the splash moves on once
    // the browser closes.
    @Test
    public void splashMovesOnWhenTheAdsBrowserClosesAfterTheAd() throws Exception {
        // Built by hand instead of through start, because the browser-open callback must reach the
        // splash after start but before resume.
        leaveCurrent();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ActivityController<EntryPoint> controller = Robolectric.buildActivity(EntryPoint.class).create().start();
        current = controller;
        EntryPoint splash = controller.get();
        // The splash is told the ad's browser opened; the argument is null, with no real browser
        // view.
        splash.onBrowserOpen(null);
        // Resuming and idling lets the ad close while the browser is still open, and the splash
        // must not move on yet.
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();           // the ad closes while the browser is open
        assertNull(startedClass(splash));
        // The launch is checked right after the close callback with no idling, so moving on has to
        // happen synchronously inside onBrowserClose.
        splash.onBrowserClose(null);
        assertEquals(SelriLorLauncher.class.getName(), startedClass(splash));
    }

    // J2: total photos from the backend (cached in AppInfo), Login enabled once GCM registered, buttons open screens.
    @Test
    public void welcomeShowsTotalPhotosAndOpensLoginAndRegister() throws Exception {
        // An account is seeded so that the total checked below can be at least one.
        seed(newEmail("photos"), "Pia", "f", true);
        // The GCM registration (an AsyncTask) is held back until the screen is up.
        PausedExecutorService gcm = new PausedExecutorService();
        // Every AsyncTask started from here on goes to the paused executor, so none runs until
        // runAll.
        ShadowPausedAsyncTask.overrideExecutor(gcm);
        SelriLorLauncher welcome = open(SelriLorLauncher.class);
        // Login stays disabled while the registration task is held back; Register does not depend
        // on it.
        assertFalse(welcome.findViewById(R.id.welcome_login_button).isEnabled());
        assertTrue(welcome.findViewById(R.id.welcome_register_button).isEnabled());
        // Releases the held tasks, letting GCM registration finish.
        gcm.runAll();
        TextView total = (TextView) welcome.findViewById(R.id.welcome_total_photos);
        // The field first shows the text "500.000"; the wait ends once the backend's number
        // replaces it.
        waitFor(() -> !total.getText().toString().equals("500.000"));
        String shown = total.getText().toString();
        // parseInt also proves that the total is shown as a plain integer without grouping
        // separators.
        assertTrue(shown, Integer.parseInt(shown) >= 1);
        // AppInfo caches the same text for later launches.
        assertEquals(shown, new AppInfo(welcome).getTotalPhotos());

        waitFor(() -> welcome.findViewById(R.id.welcome_login_button).isEnabled());
        // Each click's launch is consumed with getNextStartedActivity, so the Register check sees
        // only the second click's launch.
        click(welcome.findViewById(R.id.welcome_login_button));
        assertEquals(Login.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        click(welcome.findViewById(R.id.welcome_register_button));
        assertEquals(Register.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }

    // J3: login through the Login screen; a wrong password shows the server's error; forgot-password opens RecoverPass.
    @Test
    public void loginStoresSessionAndOpensNearby() throws Exception {
        String email = newEmail("login");
        seed(email, "Lucia", "f", true);
        Login login = open(Login.class);

        type(login, R.id.login_email_field, email);
        // The wrong password "mala" is tried first, on the same screen that later logs in.
        type(login, R.id.login_password_field, "mala");
        click(login.findViewById(R.id.login_submit_button));
        AlertDialog error = shownAlert();
        assertEquals("Error", String.valueOf(shadowOf(error).getTitle()));
        // The expected text is the server's error, compared through message so surrounding
        // whitespace doesn't matter.
        assertEquals("El email o la contraseña no son correctos.", message(error));
        // A refused login must not store any session.
        assertNull(new SessionInfo(login).getUserAuth());
        // The positive button dismisses the error and leaves the form usable for the retry.
        click(error.getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(error.isShowing());

        // Only the password is retyped; the email typed earlier stays in its field.
        type(login, R.id.login_password_field, AppTestSupport.PASSWORD);
        click(login.findViewById(R.id.login_submit_button));
        // The session is stored asynchronously, so it is polled for.
        waitFor(() -> new SessionInfo(login).getUserAuth() != null);
        assertEquals(email, new SessionInfo(login).getUserAuth().getUsername());
        ImageView crown = (ImageView) login.findViewById(R.id.login_image);
        // After success the header image is this drawable; getCreatedFromResId names the resource
        // it was loaded from.
        assertEquals(R.drawable.corona_verde, shadowOf(crown.getDrawable()).getCreatedFromResId());
        // The screen leaves after a delay on the main looper; advancing its clock 1.6 seconds lets
        // that delayed step run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertTrue(login.isFinishing());
        Activity nearby = follow(login);
        assertTrue(nearby instanceof NearbyPeople);

        // A second Login screen; start clears the first one's launches, so only the link's launch
        // is seen.
        Login again = open(Login.class);
        click(again.findViewById(R.id.login_forgot_password_link));
        assertEquals(RecoverPass.class.getName(), startedClass(again));
    }

    // J4: the Register form (date through DatePickerFragment, city from the backend's suggestions) -> success dialog -> Login.
    @Test
    public void registerCreatesAnAccountThatCanLogIn() throws Exception {
        String email = newEmail("register");
        Register register = open(Register.class);
        type(register, R.id.register_name_field, "Rocio");
        type(register, R.id.register_email_field, email);
        type(register, R.id.register_email_check_field, email);
        type(register, R.id.register_password_field, AppTestSupport.PASSWORD);
        type(register, R.id.register_password_check_field, AppTestSupport.PASSWORD);

        // Tapping the birth date field shows a DatePickerFragment tagged "datePicker" in the
        // support fragment manager.
        click(register.findViewById(R.id.register_birthdate_field));
        DatePickerFragment picker = (DatePickerFragment) register.getSupportFragmentManager().findFragmentByTag("datePicker");
        DatePickerDialog dateDialog = (DatePickerDialog) picker.getDialog();
        // DatePicker months count from zero, so 4 here is the fifth month, which is why the stored
        // birth date checked below falls in the fifth month.
        dateDialog.updateDate(1991, 4, 20);
        click(dateDialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // Only the year is checked; the field's display format belongs to the screen.
        assertTrue(((TextView) register.findViewById(R.id.register_birthdate_field)).getText().toString().contains("1991"));

        AutoCompleteTextView city = (AutoCompleteTextView) register.findViewById(R.id.register_city_field);
        type(register, R.id.register_city_field, "Monte");
        // Suggestions come from the backend asynchronously, and the adapter stays empty until they
        // arrive.
        waitFor(() -> city.getAdapter().getCount() > 0);
        // The suggestions' list, as a window with focus would show it; the user picks the first.
        city.showDropDown();
        shadowOf(Looper.getMainLooper()).idle();
        // Selecting row 0 and then completing does what a tap on the first suggestion does;
        // performCompletion writes that item's text into the field.
        city.setListSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        city.performCompletion();
        // "Monte" must complete to the first suggestion, "Montevideo".
        assertEquals("Montevideo", city.getText().toString());
        // She changes her mind and types another city without picking it from the list.
        type(register, R.id.register_city_field, "Salto");
        // Waiting for "Salto" to head the suggestions ensures the lookup for the retyped text has
        // answered before the form is sent.
        waitFor(() -> city.getAdapter().getCount() > 0 && "Salto".equals(city.getAdapter().getItem(0)));

        // Gender and looking-for are chosen with buttons and have no typed value.
        click(register.findViewById(R.id.gender_button_female));
        click(register.findViewById(R.id.looking_for_male_button));
        click(register.findViewById(R.id.register_submit_button));
        AlertDialog done = shownAlert();
        assertEquals("¡Registro completado!", String.valueOf(shadowOf(done).getTitle()));
        click(done.getButton(DialogInterface.BUTTON_POSITIVE));
        // Confirming the success dialog closes Register and opens Login.
        assertTrue(register.isFinishing());
        assertTrue(follow(register) instanceof Login);

        // Logging in with the new account proves the registration was stored with the password
        // typed above.
        AppTestSupport.login(email);
        ProfileBasicInfo info = new SessionInfo(AppTestSupport.app()).getUserProfileBasicInfo();
        assertEquals("Rocio", info.getName());
        assertEquals("1991-05-20", info.getBirthDate());
        assertEquals(Gender.FEMALE, info.getGender());
        // A one-element array lets the anonymous callback write a result that the test thread then
        // polls.
        final String[] cityName = {null};
        new ProfileInfoRequest(AppTestSupport.app(), new ProfileInfoCallback() {
            public void onProfileInfoRetrieved(Profile profile) {
                cityName[0] = profile.getPersonalInfo().getCity();
            }

            public void onRequestFailed(ErrorStatus errorStatus, List<String> global, Map<String, String> fields) {
                // A failure also writes a non-null value, so the wait ends and the assertion shows
                // the error status instead of hanging.
                cityName[0] = "failed " + errorStatus;
            }
        }).start();
        waitFor(() -> cityName[0] != null);
        // The saved city is the last text typed, not the suggestion picked earlier.
        assertEquals("Salto", cityName[0]);
    }

    // An empty form: the server's field errors come back in the Register screen's error dialog.
    @Test
    public void registerWithEmptyFieldsShowsTheFormErrors() throws Exception {
        Register register = open(Register.class);
        // Only the name is filled; the birth date and the city stay empty.
        type(register, R.id.register_name_field, "Rocio");
        click(register.findViewById(R.id.register_submit_button));
        AlertDialog error = shownAlert();
        assertEquals("Revisa el formulario", String.valueOf(shadowOf(error).getTitle()));
        // The field errors are joined into one message, so each is checked with contains rather
        // than equality.
        assertTrue(message(error), message(error).contains("Falta completar: fecha de nacimiento."));
        assertTrue(message(error), message(error).contains("Falta completar: ciudad."));
        // The screen stays open so the user can correct the form.
        assertFalse(register.isFinishing());
    }

    // J5: recover password -> confirmation dialog -> welcome screen.
    @Test
    public void recoverPasswordConfirmsAndReturnsToWelcome() throws Exception {
        String email = newEmail("recover");
        seed(email, "Rosa", "f", false);
        RecoverPass recover = open(RecoverPass.class);
        type(recover, R.id.pass_recover_email_field, email);
        click(recover.findViewById(R.id.pass_recover_submit_button));
        AlertDialog done = shownAlert();
        assertEquals("Recuperar contraseña", String.valueOf(shadowOf(done).getTitle()));
        // The expected text is read from the app's own string resource, so this check follows that
        // resource.
        assertEquals(recover.getString(R.string.recover_password_ok), message(done));
        click(done.getButton(DialogInterface.BUTTON_POSITIVE));
        // On confirmation the screen finishes and the welcome screen is started.
        assertTrue(recover.isFinishing());
        assertTrue(follow(recover) instanceof SelriLorLauncher);
    }

    // J5: each start and stop of a screen reaches the analytics tracker once.
    @Test
    public void aScreenStartAndStopAreTrackedOnce() throws Exception {
        // Clears log lines from earlier tests so the list below holds only this screen's events.
        ShadowLog.clear();
        open(RecoverPass.class);
        // Leaving pauses and stops the screen, which produces the stop event.
        leaveCurrent();
        List<String> tracked = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EasyTracker")) {
            tracked.add(item.msg);
        }
        // An exact list, so a duplicated start or stop fails just as a missing one does.
        assertEquals(Arrays.asList("activityStart RecoverPass", "activityStop RecoverPass"), tracked);
    }

    // J6: the legal page from the info button (Login, Register) and About, Privacy, Help, Contact from Edit profile.
    @Test
    public void staticPagesLoadTheFrontendPages() throws Exception {
        // Both auth screens put the info button in the custom view of their action bar.
        for (Class<? extends AuthActivity> screen : Arrays.asList(Login.class, Register.class)) {
            AuthActivity auth = open(screen);
            View bar = auth.getSupportActionBar().getCustomView();
            click(bar.findViewById(R.id.action_bar_info_button));
            TextView title = (TextView) bar.findViewById(R.id.action_bar_title_text_view);
            assertEquals("Información legal", title.getText().toString());
            // The legal page is shown in a fragment container inside the same screen.
            assertPage(auth.findViewById(R.id.privacy_fragment_container), "/es/legal", "Condiciones legales");
        }

        String email = newEmail("pages");
        seed(email, "Paula", "f", true);
        // Edit profile needs a signed-in user.
        AppTestSupport.login(email);
        YourProfileEdit edit = open(YourProfileEdit.class);
        // links and pages are parallel arrays: index i pairs a link with its expected path and
        // heading.
        int[] links = {R.id.edit_profile_about_textview, R.id.edit_profile_policy_textview,
                R.id.edit_profile_help_textview, R.id.edit_profile_contact_textview};
        String[][] pages = {{"/es/about", "Acerca de"}, {"/es/privacy", "Política de privacidad"},
                {"/es/help", "Ayuda"}, {"/es/contact", "Contacto"}};
        for (int i = 0; i < links.length; i++) {
            click(edit.findViewById(links[i]));
            // Each page replaces the previous one in sub_content_frame, so each click's page is
            // checked right after that click.
            assertPage(edit.findViewById(R.id.sub_content_frame), pages[i][0], pages[i][1]);
        }
    }

    /** The WebView under the frame loads the frontend host's page, which the backend serves. */
    private static void assertPage(View frame, String path, String title) throws Exception {
        WebView web = (WebView) frame.findViewById(R.id.static_page_webview);
        // The shadow records the last URL passed to the WebView; Robolectric does not render the
        // page itself.
        String url = shadowOf(web).getLastLoadedUrl();
        // The URL must be exactly the backend's base URL plus the path.
        assertEquals(backend().url() + path, url);
        // Fetching the same URL over HTTP checks that the backend really serves a page with the
        // expected heading.
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = page.getInputStream()) {
            // The whole body is read, and the heading must appear as an exact h1 element.
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h1>" + title + "</h1>"));
        }
    }

    // J7: logout from Edit profile: cancel keeps the session; confirm clears session, chats and Facebook, back to the splash.
    @Test
    public void logoutClearsTheSessionAndTheOldTokenIsRefused() throws Exception {
        String email = newEmail("logout");
        seed(email, "Olga", "f", true);
        AppTestSupport.login(email);
        // The token from before logout is kept so the test can later show the backend no longer
        // accepts it.
        UserAuth old = new SessionInfo(AppTestSupport.app()).getUserAuth();
        // An open Facebook session with a dummy token, so the test can see logout close it and
        // clear its cache.
        Session.openActiveSessionWithAccessToken(AppTestSupport.app(), AccessToken.createFromExistingAccessToken(
                "fb-token", null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, null), null);
        YourProfileEdit edit = open(YourProfileEdit.class);
        // A chat kept in the local database.
        Chat chat = new Chat();
        chat.setId(7);
        edit.getChatRepository().add(chat);

        click(edit.findViewById(R.id.edit_profile_logout_button));
        AlertDialog confirm = shownAlert();
        assertEquals("Cerrar sesión", String.valueOf(shadowOf(confirm).getTitle()));
        // The negative button cancels: the dialog goes and the session stays.
        click(confirm.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(confirm.isShowing());
        assertNotNull(new SessionInfo(edit).getUserAuth());

        click(edit.findViewById(R.id.edit_profile_logout_button));
        // The second round confirms the logout.
        click(shownAlert().getButton(DialogInterface.BUTTON_POSITIVE));
        // The splash is launched after background work, so the launch is polled.
        waitFor(() -> startedClass(edit) != null);
        assertEquals(EntryPoint.class.getName(), startedClass(edit));
        assertTrue(edit.isFinishing());
        assertNull(new SessionInfo(edit).getUserAuth());
        // Checks that the database file itself is gone, not only emptied.
        assertFalse(AppTestSupport.app().getDatabasePath(MyhDatabase.DATABASE_NAME).exists());
        assertTrue(Session.getActiveSession().isClosed());
        // Nothing in the cache can reopen a Facebook session.
        assertNull(Session.openActiveSessionFromCache(AppTestSupport.app()));

        // The old token is put back locally; the backend must answer NOT_LOGGED, which shows
        // logout also ended the session on the server.
        new SessionInfo(edit).setUserAuth(old);
        assertEquals(ErrorStatus.NOT_LOGGED, profileRequestStatus());
    }

    // J7: delete account from Edit profile: confirm -> splash; the account is gone from the backend.
    @Test
    public void deleteAccountRemovesTheUser() throws Exception {
        String email = newEmail("resign");
        seed(email, "Dora", "f", true);
        AppTestSupport.login(email);
        YourProfileEdit edit = open(YourProfileEdit.class);
        click(edit.findViewById(R.id.edit_profile_resign_button));
        AlertDialog confirm = shownAlert();
        assertEquals("Borrar cuenta", String.valueOf(shadowOf(confirm).getTitle()));
        click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> startedClass(edit) != null);
        assertEquals(EntryPoint.class.getName(), startedClass(edit));
        assertNull(new SessionInfo(edit).getUserAuth());

        // The callback records either a success marker or the server's global messages, so the
        // wait ends on both outcomes.
        final List<String> errors = new ArrayList<>();
        // A direct LoginRequest with the deleted account's credentials; GcmTools is built from the
        // edit screen because the login call requires it.
        new LoginRequest(AppTestSupport.app(), new LoginCallback() {
            public void onLoginSuccess() {
                errors.add("logged in");
            }

            public void onRequestFailed(ErrorStatus status, List<String> global, Map<String, String> fields) {
                errors.addAll(global);
            }
        }).start(new LoginData(email, AppTestSupport.PASSWORD), new GcmTools(edit));
        waitFor(() -> !errors.isEmpty());
        // A deleted account gets the same message as a wrong password.
        assertEquals(Arrays.asList("El email o la contraseña no son correctos."), errors);
    }

    // J7, expired session: a stale token that the backend answers "notlogged", or no stored auth, sends the user out
    // to the splash.
    @Test
    public void staleTokenSendsTheUserOutToTheSplash() throws Exception {
        String email = newEmail("stale");
        seed(email, "Eva", "f", true);
        AppTestSupport.login(email);
        // Keeps the username but replaces the token with the bogus "caducado", so the backend
        // answers "notlogged".
        new SessionInfo(AppTestSupport.app()).setUserAuth(new UserAuth(email, "caducado"));
        NearbyPeople nearby = open(NearbyPeople.class);
        // Nearby's first backend call waits for the location search, which only gives up after its
        // timeout.
        passLocationTimeout();
        waitFor(() -> startedClass(nearby) != null);
        assertEquals(EntryPoint.class.getName(), startedClass(nearby));
        assertTrue(nearby.isFinishing());
        // Being sent out also clears the stored auth.
        assertNull(new SessionInfo(nearby).getUserAuth());

        // With no stored auth left, Nearby leaves during setup itself; the check needs no waiting
        // and no location timeout.
        NearbyPeople signedOut = open(NearbyPeople.class);
        assertEquals(EntryPoint.class.getName(), startedClass(signedOut));
        assertTrue(signedOut.isFinishing());
    }

    /** No location provider answers under Robolectric: the app's location search times out (5 s) and uses 0,0. */
    private static void passLocationTimeout() {
        // Six seconds of looper time is one more than the 5 s timeout, so the timeout's delayed
        // callback is due and runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
    }

    private static ErrorStatus profileRequestStatus() {
        // A one-element holder lets the callback hand its result to the polling thread.
        final ErrorStatus[] status = {null};
        new ProfileInfoRequest(AppTestSupport.app(), new ProfileInfoCallback() {
            public void onProfileInfoRetrieved(Profile profile) {
                // A success is recorded as ERROR_RECEIVED only as a non-null value distinct from
                // NOT_LOGGED; here it means the request was not refused.
                status[0] = ErrorStatus.ERROR_RECEIVED;
            }

            public void onRequestFailed(ErrorStatus errorStatus, List<String> global, Map<String, String> fields) {
                status[0] = errorStatus;
            }
        }).start();
        // Waits until either callback has run.
        waitFor(() -> status[0] != null);
        return status[0];
    }

    // J8: the drawer's header (photo, name, age), its badges from the notify counts, and its sections.
    @Test
    public void drawerShowsTheUserAndBadgesAndOpensSections() throws Exception {
        String email = newEmail("drawer");
        // seed returns the account's id, which is used below as the visited person.
        int me = seed(email, "Alba", "f", true);
        String visitor = newEmail("visitor");
        seed(visitor, "Bruno", "m", true);
        // The visitor signs in first, so the visit and the favourite come from that account toward
        // this one.
        AppTestSupport.login(visitor);
        visitAndFavourite(me);

        // Switching to this account's session; the counts its drawer shows come from the visitor's
        // actions.
        AppTestSupport.login(email);
        NearbyPeople nearby = open(NearbyPeople.class);
        passLocationTimeout();
        // Badges fill in once the notify counts are fetched, so the first badge is polled.
        waitFor(() -> "1".equals(badge(nearby, "Visitas")));
        assertEquals("1", badge(nearby, "Favoritos"));
        // With no messages the badge is hidden, which badge reports as "".
        assertEquals("", badge(nearby, "Mensajes"));
        assertEquals("Alba", ((TextView) nearby.findViewById(R.id.drawer_user_name)).getText().toString());
        // The expected age is whole years from the seeded birth date to today.
        assertEquals(String.valueOf(Period.between(LocalDate.of(1990, 3, 2), LocalDate.now()).getYears()),
                ((TextView) nearby.findViewById(R.id.drawer_user_age)).getText().toString());
        ImageView photo = (ImageView) nearby.findViewById(R.id.drawer_user_picture);
        // The photo loads asynchronously; a BitmapDrawable means an image was decoded and set.
        waitFor(() -> photo.getDrawable() instanceof BitmapDrawable);

        // A chat push stores the unread count and sends this refresh (the push itself is J26's).
        SessionInfo session = new SessionInfo(nearby);
        // The stored notify counts are read, changed and written back, as the push handling would
        // do.
        NotifyStatus counts = session.getNotifyStatus();
        counts.setMessageCount(3);
        session.setNotifyStatus(counts);
        // The broadcast asks the drawer to refresh; the extra carries the notification type as an
        // int.
        LocalBroadcastManager.getInstance(nearby).sendBroadcast(new Intent(DrawerActivity.ACTION_REFRESH)
                .putExtra("uy.com.selriLor.android.MYHYV.notificationType", GcmNotificationTypes.NOTIFICATION_NEW_MSGS.getInt()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3", badge(nearby, "Mensajes"));
        // The action bar's menu button shows the same unread count.
        assertEquals("3", ((TextView) nearby.getSupportActionBar().getCustomView()
                .findViewById(R.id.action_bar_menu_button)).getText().toString());

        assertEquals(Arrays.asList("Mi perfil", "Favoritos", "Mensajes", "Visitas", "Canal MYHYV", "Bloqueados"),
                sections(nearby));
        // screens is parallel to the section list. Null marks "Canal MYHYV", which opens a VIEW
        // intent instead of one of the app's screens.
        Class<?>[] screens = {YourProfile.class, FavouritesActivity.class, ChatScreen.class, VisitsActivity.class, null,
                BlockedActivity.class};
        for (int i = 0; i < screens.length; i++) {
            // openSection only peeks, so no launch is consumed here.
            Intent opened = openSection(nearby, i);
            if (screens[i] == null) {
                assertEquals(Intent.ACTION_VIEW, opened.getAction());
            } else {
                assertEquals(screens[i].getName(), opened.getComponent().getClassName());
            }
        }
        // Opening sections leaves Nearby itself open.
        assertFalse(nearby.isFinishing());
    }

    // J8: Hashtags only with a purchased ticket; the banner only on the listed screens, without ticket or free-ad period.
    @Test
    public void hashtagsAndBannerFollowTheTicket() throws Exception {
        String email = newEmail("banner");
        seed(email, "Nora", "f", true);
        AppTestSupport.login(email);
        NearbyPeople nearby = open(NearbyPeople.class);
        passLocationTimeout();
        // Waits until the stored global profile info reports no free-ad period.
        waitFor(() -> !new SessionInfo(nearby).getProfileGlobalInfo().isFreeAddPeriod());
        // Without a purchased ticket, Hashtags is not in the drawer.
        assertFalse(sections(nearby).contains("Hashtags"));
        openSection(nearby, sections(nearby).indexOf("Favoritos"));
        Activity favourites = follow(nearby);
        // Favourites is one of the screens that shows the banner; the profile screen below shows
        // none.
        assertTrue(shownTexts(favourites.findViewById(R.id.ad_placeholder)).contains("Publicidad"));
        openSection(favourites, sections(favourites).indexOf("Mi perfil"));
        Activity profile = follow(favourites);
        assertEquals("", shownTexts(profile.findViewById(R.id.ad_placeholder)));

        // Turns the free-ad period on in the backend; finally turns it off again, so a failure
        // here does not leave it on for later tests.
        backend().setFreeAdPeriod(true);
        try {
            NearbyPeople freeNearby = open(NearbyPeople.class);
            passLocationTimeout();
            // The new screen fetches the changed flag, so its arrival is polled.
            waitFor(() -> new SessionInfo(freeNearby).getProfileGlobalInfo().isFreeAddPeriod());
            openSection(freeNearby, sections(freeNearby).indexOf("Favoritos"));
            // During the free-ad period Favourites shows no banner.
            assertEquals("", shownTexts(follow(freeNearby).findViewById(R.id.ad_placeholder)));
        } finally {
            backend().setFreeAdPeriod(false);
        }

        // Behind the purchase check: only a test may mark a ticket purchased.
        String paid = newEmail("paid");
        seed(paid, "Ines", "f", true);
        // The ticket is marked before login, so the new session sees it.
        backend().markTicketPurchased(paid);
        AppTestSupport.login(paid);
        NearbyPeople paidNearby = open(NearbyPeople.class);
        passLocationTimeout();
        waitFor(() -> !new SessionInfo(paidNearby).getProfileGlobalInfo().isFreeAddPeriod());
        // With a ticket, Hashtags appears and opens its list screen.
        assertTrue(sections(paidNearby).contains("Hashtags"));
        assertEquals(HashtagsListActivity.class.getName(),
                openSection(paidNearby, sections(paidNearby).indexOf("Hashtags")).getComponent().getClassName());
        openSection(paidNearby, sections(paidNearby).indexOf("Favoritos"));
        // A ticket also removes the banner from Favourites.
        assertEquals("", shownTexts(follow(paidNearby).findViewById(R.id.ad_placeholder)));
    }

    /** As the visitor now signed in: opens the person's profile (a visit) and makes them a favourite. */
    private static void visitAndFavourite(int personId) {
        Person person = new Person();
        // Only the id is set; both requests identify the person by it.
        person.setId(String.valueOf(personId));
        // Both requests run at the same time, and each callback adds one entry, so two entries
        // mean both have answered.
        final List<String> done = new ArrayList<>();
        new PersonProfileInfoRequest(AppTestSupport.app(), new PersonProfileInfoCallback() {
            public void onPersonProfileInfoRetrieved(Profile profile) {
                done.add("visit");
            }

            public void onRequestFailed(ErrorStatus status, List<String> global, Map<String, String> fields) {
                done.add("failed " + status);
            }
        }).start(person);
        new SetThronistRequest(AppTestSupport.app(), new SetThronistCallback() {
            public void onThronistSet(Favourites favourites) {
                done.add("favourite");
            }

            public void onRequestFailed(ErrorStatus status, List<String> global, Map<String, String> fields) {
                done.add("failed " + status);
            }
        }).start(person, true);
        waitFor(() -> done.size() == 2);
        // Any failure shows up in the message together with its status.
        assertTrue(done.toString(), done.contains("visit") && done.contains("favourite"));
    }

    private static ListView drawerList(Activity activity) {
        return (ListView) activity.findViewById(R.id.drawer_options);
    }

    /** The drawer's section names, in order. */
    private static List<String> sections(Activity activity) {
        List<String> names = new ArrayList<>();
        // Each row view is built fresh, with no recycled view, and its description is read in
        // adapter order.
        ListAdapter adapter = drawerList(activity).getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(((TextView) adapter.getView(i, null, drawerList(activity)).findViewById(R.id.drawer_option_description))
                    .getText().toString());
        }
        return names;
    }

    /** The badge shown on the named section ("" when hidden). */
    private static String badge(Activity activity, String section) {
        // The section must be present: otherwise indexOf returns -1 and the adapter is asked for
        // an invalid row.
        int position = sections(activity).indexOf(section);
        TextView badge = (TextView) drawerList(activity).getAdapter().getView(position, null, drawerList(activity))
                .findViewById(R.id.drawer_option_badge);
        // A hidden badge gives "" whatever text it still holds.
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }

    /** Taps the section's cell in the drawer; returns the activity it started. */
    private static Intent openSection(Activity activity, int position) {
        ListView list = drawerList(activity);
        // performItemClick calls the list's item listener as a tap would, with 0 passed as the
        // item id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Peeked, not consumed, so follow can still take this launch.
        Intent started = shadowOf(activity).peekNextStartedActivity();
        assertNotNull(started);
        return started;
    }

    // J3: on a dense screen the status and navigation bars (72 dp) are not taken for the keyboard.
    @Test
    @Config(qualifiers = "xxhdpi")
    public void loginTellsTheKeyboardFromTheSystemBarsOnADenseScreen() throws Exception {
        Login login = open(Login.class);
        List<String> seen = new ArrayList<>();
        // The callback records the hidden and shown events in order.
        KeyBoardShownListener listener = new KeyBoardShownListener(login, new KeyBoardShownListener.KeyBoardShownCallback() {
            public void onKeyBoardShown() {
                seen.add("shown");
            }

            public void onKeyBoardHidden() {
                seen.add("hidden");
            }
        });
        // The window spans the screen; the visible frame leaves out the bars, and then the keyboard too.
        View decor = login.getWindow().getDecorView();
        // xxhdpi gives density 3, so 72 dp is 216 px and 250 dp is 750 px.
        float density = login.getResources().getDisplayMetrics().density;
        // The decor becomes 216 px taller than before; a gap of just the bars must be reported as
        // hidden.
        decor.layout(0, 0, decor.getWidth(), decor.getHeight() + Math.round(72 * density));
        // The layout listener is called directly; no real layout pass triggers it.
        listener.keyBoardShownListener.onGlobalLayout();
        // getHeight already includes the first 216 px, so the decor ends up 966 px taller than it
        // started; that gap counts as a keyboard.
        decor.layout(0, 0, decor.getWidth(), decor.getHeight() + Math.round(250 * density));
        listener.keyBoardShownListener.onGlobalLayout();
        // Exactly one hidden event, then one shown event.
        assertEquals(Arrays.asList("hidden", "shown"), seen);
    }

    // J8: the drawer highlights only the section chosen last, on new rows and on recycled ones.
    @Test
    public void drawerHighlightsOnlyTheCurrentSectionOnRecycledRows() throws Exception {
        // A plain Activity hosts the adapter; no drawer screen is involved.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NavigationDrawerAdapter adapter = new NavigationDrawerAdapter(activity, R.layout.navigation_drawer_option_cell,
                R.id.drawer_option_icon, R.id.drawer_option_description, R.id.drawer_option_badge,
                DrawerMenuItemListBuilder.get(false));
        ListView list = new ListView(activity);
        // selected and plain are color ints, compared with each row's ColorDrawable background.
        int selected = activity.getResources().getColor(R.color.drawer_selected_cell_background);
        int plain = activity.getResources().getColor(R.color.transparent);
        adapter.setCurrentSection(0);
        // A fresh row for position 0, while section 0 is current, must be highlighted.
        View row = adapter.getView(0, null, list);
        assertEquals(selected, ((ColorDrawable) row.getBackground()).getColor());
        // Reusing that row for position 1 must reset its background to plain instead of keeping
        // the highlight.
        assertEquals(plain, ((ColorDrawable) adapter.getView(1, row, list).getBackground()).getColor());

        // Once section 1 is current, the same recycled row bound to position 1 is highlighted and
        // a fresh row 0 is plain.
        adapter.setCurrentSection(1);
        assertEquals(selected, ((ColorDrawable) adapter.getView(1, row, list).getBackground()).getColor());
        assertEquals(plain, ((ColorDrawable) adapter.getView(0, null, list).getBackground()).getColor());
    }

    // J8: the drawer's age, on a phone in a zone behind UTC, at the moment of the birthday.
    @Test
    public void ageCountsTheBirthdayInAZoneBehindUtc() {
        // The default zone applies to the whole process, so the original is saved here and
        // restored in finally.
        TimeZone zone = TimeZone.getDefault();
        // A zone three hours behind UTC.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT-03:00"));
        try {
            Calendar born = Calendar.getInstance();
            // Exactly four years before now, so the birthday falls at this very moment.
            born.add(Calendar.YEAR, -4);
            // Both the Calendar and the Date overload must count the birthday as reached.
            assertEquals(4, new AgeExtractor().getAge(born));
            assertEquals(4, new AgeExtractor().getAge(born.getTime()));
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
