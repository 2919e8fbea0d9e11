/*
 * Runs the own-profile, profile-edit, likes-edit and ticket screens end to end under Robolectric,
 * against the server AppTestSupport points the app at, and reads outcomes back through the app's
 * own ProfileInfoRequest. Each test seeds and logs in a fresh user, then moves between screens
 * with open and next. These repeat the system's order: pause the old screen, start the new one,
 * stop the old one. The field front holds the one resumed screen, and the After method tears it
 * down. Tests that cut the connection point the myhyv.server property at a closed port and restore
 * it with backend() in a finally block, so a failing wait cannot leave later tests offline.
 */
package uy.com.selriLor.android.MYHYV;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static uy.com.selriLor.android.MYHYV.AppTestSupport.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockFragmentActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.time.Duration;
import java.time.LocalDate;
import java.time.Period;
import java.util.List;
import java.util.Map;

import myhyv.billing.BillingStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;

import uy.com.selriLor.android.MYHYV.activities.YourProfile;
import uy.com.selriLor.android.MYHYV.activities.YourProfileEdit;
import uy.com.selriLor.android.MYHYV.activities.YourProfileEditLikes;
import uy.com.selriLor.android.MYHYV.classes.model.common.Gender;
import uy.com.selriLor.android.MYHYV.classes.model.common.Photo;
import uy.com.selriLor.android.MYHYV.classes.model.profile.LikeCategory;
import uy.com.selriLor.android.MYHYV.classes.model.profile.PersonalInfo;
import uy.com.selriLor.android.MYHYV.classes.model.profile.Profile;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.ErrorStatus;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.ProfileInfoCallback;
import uy.com.selriLor.android.MYHYV.classes.network.requests.specific.ProfileInfoRequest;
import uy.com.selriLor.android.MYHYV.classes.session.SessionInfo;
import uy.com.selriLor.android.MYHYV.classes.visual.PhotoCell;

/**
 * J14 own profile, J15 edit profile, J16 edit likes, J17 ticket: each run from its screen on the
 * backend stand-in, with the rules they rest on (3 to 5 likes, an upload failing, an unpaid store).
 */
@RunWith(RobolectricTestRunner.class)
public class OwnProfileJobsTest {

    @Before
    public void leaveForeground() throws Exception {
        AppTestSupport.leaveForeground();
    }

    /** The backend's /profile as the app reads it, through its own ProfileInfoRequest. */
    private static Profile backendProfile() {
        // A one-element array lets the anonymous callback hand its result out, since a local
        // variable can't be reassigned from an inner class.
        final Profile[] got = {null};
        new ProfileInfoRequest(app(), new ProfileInfoCallback() {
            public void onProfileInfoRetrieved(Profile p) {
                got[0] = p;
            }

            public void onRequestFailed(ErrorStatus s, List<String> g, Map<String, String> f) {
                // Any failed request becomes an AssertionError carrying the status and the global
                // messages.
                throw new AssertionError("profile " + s + " " + g);
            }
        }).start();
        // The wait ends once the callback has stored a profile; a null result is never returned.
        waitFor(() -> got[0] != null);
        return got[0];
    }

    /**
     * Builds a space-separated list of selected like ids, in getLikes order, with "+photo" on
     * those that carry a photo; likes 2, 3 and 4 plus 5 with a photo give "2 3 4 5+photo". The
     * trailing space is removed by trim.
     */
    private static String selectedLikes(Profile profile) {
        StringBuilder out = new StringBuilder();
        for (LikeCategory like : profile.getLikes()) {
            if (like.isSelected()) {
                out.append(like.getId()).append(like.getPhoto() != null ? "+photo " : " ");
            }
        }
        return out.toString().trim();
    }

    /** The screen in front; the app allows one resumed activity at a time (ApplicationState). */
    private ActivityController<? extends Activity> front;

    @After
    public void leaveFrontScreen() {
        // front is null in a test that opened no screen through open, for example one that builds
        // a plain Activity itself.
        if (front != null) {
            front.pause().stop().destroy();
        }
    }

    /** Opens the screen for this intent as the system does: the one in front pauses first. */
    @SuppressWarnings("unchecked")
    private Activity open(Intent intent) throws ClassNotFoundException {
        // The old screen pauses before the new one is built and stops only after the new one is
        // visible, so at no time are two screens resumed.
        ActivityController<? extends Activity> behind = front;
        if (behind != null) {
            behind.pause();
        }
        // The class is read from the intent's explicit component; an intent with no component
        // would throw a NullPointerException here.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        front = Robolectric.buildActivity(cls, intent).setup().visible();
        if (behind != null) {
            behind.stop();
        }
        waitFor(() -> true);
        return front.get();
    }

    /** Opens the next screen the given one started. */
    private Activity next(Activity from) throws ClassNotFoundException {
        // getNextStartedActivity takes the intent off the shadow's queue, so each started screen
        // is opened once. A null result means the click started nothing.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started", intent != null);
        return open(intent);
    }

    /** A user with one photo and the likes 2, 3, 4, signed in, on their own profile screen. */
    private YourProfile signedInOnOwnProfile(String name) throws Exception {
        // The lower-cased name makes each test's email its own, so tests don't share a user.
        String email = newEmail(name.toLowerCase());
        seed(email, name, "f", true);
        login(email);
        return waitForProfile(open(new Intent(app(), YourProfile.class)));
    }

    private static YourProfile waitForProfile(Activity activity) {
        YourProfile screen = (YourProfile) activity;
        // getProfile stays null until the profile request answers, so callers can read the profile
        // as soon as this returns.
        waitFor(() -> screen.getProfile() != null);
        return screen;
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        waitFor(() -> true);
    }

    private static View actionBarButton(Activity screen, int id) {
        // Action-bar buttons live in the bar's custom view, not in the activity's layout, so they
        // are searched for there.
        return ((SherlockFragmentActivity) screen).getSupportActionBar().getCustomView().findViewById(id);
    }

    private static View photoCell(Activity screen, int cellId) {
        // Returns the cell container; callers then find the thumbnail or icon inside it.
        return screen.findViewById(R.id.your_profile_content_frame).findViewById(cellId);
    }

    /** What a gallery pick returns: a file Uri of the picked image in the result's data. */
    private static Intent galleryPick(int color) throws Exception {
        // A 60 by 40 bitmap filled with one colour is written as a PNG to a temp file. The
        // returned intent carries only its file Uri as data, as a gallery result does.
        File file = File.createTempFile("pick", ".png");
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return new Intent().setData(Uri.fromFile(file));
    }

    /** The picker the app opened (a chooser started for a result) answers with a gallery pick. */
    private static void pickImage(Activity screen, int color) throws Exception {
        // Takes the pending for-result start off the queue. Checking ACTION_CHOOSER makes sure it
        // is the picker and not some other screen.
        Intent chooser = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // receiveResult delivers RESULT_OK with the pick to the screen's onActivityResult, under
        // the request code the app used for the chooser.
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, galleryPick(color));
    }

    private static String alertMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Gives null both when no alert was ever shown and when the latest one is dismissed, so
        // assertNull means no dialog is open.
        return dialog != null && dialog.isShowing() ? shadowOf(dialog).getMessage().toString().trim() : null;
    }

    private static void confirmAlert() {
        // Needs an alert to exist; with none, getLatestAlertDialog gives null and the call throws.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
    }

    private static String toast() {
        // Null until a toast is shown; the text stays until ShadowToast.reset, so a wait on a
        // second identical toast needs a reset first.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void ownProfileShowsItsPanelsAndUploadsSetsAndDeletesPhotos() throws Exception {
        YourProfile screen = signedInOnOwnProfile("Ana");
        View root = screen.getWindow().getDecorView();
        // The likes flow layout shows the user's likes, each one beside or below the one before.
        ViewGroup likes = (ViewGroup) screen.findViewById(R.id.profile_likes_layout);
        // The seeded likes 2, 3 and 4 appear by name, in order.
        assertEquals("Animales\nCoches\nCócteles\n", shownTexts(likes));
        // Each tag must start to the right of the one before or below it, and end within the
        // layout's width, so tags wrap rather than overlap or overflow.
        for (int i = 1; i < likes.getChildCount(); i++) {
            View before = likes.getChildAt(i - 1), child = likes.getChildAt(i);
            assertTrue(child.getLeft() >= before.getRight() || child.getTop() >= before.getBottom());
            assertTrue(child.getRight() <= likes.getWidth());
        }

        click(screen, R.id.profile_left_button);
        // Period.getYears counts whole years only, so on the day before the birthday the age is
        // one less. The expected age stays right whatever day the test runs.
        int age = Period.between(LocalDate.of(1990, 3, 2), LocalDate.now()).getYears();
        assertTrue(shownTexts(root), shownTexts(root).contains("Ana, \n" + age + "\nMontevideo\nTodavía no hay descripción.\nEditar perfil"));
        click(screen, R.id.profile_extra_right_button);
        assertTrue(shownTexts(root), shownTexts(root).contains("Con publicidad"));
        click(screen, R.id.profile_extra_photos_button);
        assertTrue(shownTexts(root), shownTexts(root).contains("Fotos (1)\nFotos de gustos (3)"));
        // The original photo's id is kept to prove later that the deleted photo was this one.
        String firstPhoto = backendProfile().getPhotos().get(0).getId();

        // Upload: the free cell opens the picker; the picked image goes up and shows as photo 2.
        photoCell(screen, R.id.profile_photo_2).findViewById(R.id.profile_photo_thumbnail).performClick();
        pickImage(screen, 0xff3366cc);
        // The "Fotos (2)" counter in the panel shows that the upload has finished and the view has
        // refreshed.
        waitFor(() -> shownTexts(root).contains("Fotos (2)"));
        List<Photo> photos = backendProfile().getPhotos();
        assertEquals(2, photos.size());
        String secondPhoto = photos.get(1).getId();

        // Set as profile picture: swipe the gallery to the new photo and tap its button.
        ((ViewPager) screen.findViewById(R.id.photo_gallery_pager)).setCurrentItem(1);
        click(screen, R.id.gallery_set_profile_picture);
        // The backend is read until photo 1 becomes the profile picture; photo 0 must then have
        // lost the mark, so only one photo holds it.
        waitFor(() -> backendProfile().getPhotos().get(1).isProfilePicture());
        assertFalse(backendProfile().getPhotos().get(0).isProfilePicture());
        assertEquals(View.VISIBLE, photoCell(screen, R.id.profile_photo_2).findViewById(R.id.profile_photo_profile_icon).getVisibility());
        assertEquals(View.GONE, photoCell(screen, R.id.profile_photo_1).findViewById(R.id.profile_photo_profile_icon).getVisibility());

        // Delete: edit mode, tap the first photo, confirm.
        actionBarButton(screen, R.id.action_bar_edit_button).performClick();
        photoCell(screen, R.id.profile_photo_1).findViewById(R.id.profile_photo_thumbnail).performClick();
        waitFor(() -> true);
        assertEquals("¿Quieres borrar esta foto?", alertMessage());
        confirmAlert();
        waitFor(() -> "Foto borrada".equals(toast()));
        photos = backendProfile().getPhotos();
        assertEquals(1, photos.size());
        assertEquals(secondPhoto, photos.get(0).getId());
        // Without differing ids, the check that the uploaded photo remains could pass with the
        // wrong photo left.
        assertFalse(firstPhoto.equals(secondPhoto));
        assertTrue(shownTexts(root), shownTexts(root).contains("Fotos (1)"));
    }

    /** Points the app at a port nothing listens on; backend() points it back. */
    private static void pointAtAClosedPort() throws Exception {
        // Port 0 asks the system for a free port; closing the socket at the end of the try leaves
        // it with no listener, so connections there are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("myhyv.server", "http://127.0.0.1:" + socket.getLocalPort());
        }
    }

    @Test
    public void anUploadThatCannotReachTheBackendShowsTheConnectionErrorAndAddsNothing() throws Exception {
        YourProfile screen = signedInOnOwnProfile("Bea");
        View root = screen.getWindow().getDecorView();
        click(screen, R.id.profile_photos_button);
        // The cell is tapped before the switch, so only the upload that follows the pick meets the
        // closed port.
        photoCell(screen, R.id.profile_photo_2).findViewById(R.id.profile_photo_thumbnail).performClick();
        pointAtAClosedPort();
        try {
            pickImage(screen, 0xffcc3333);
            waitFor(() -> toast() != null);
        } finally {
            backend();
        }
        assertEquals("No se pudo conectar. Comprueba tu conexión e inténtalo de nuevo.", toast());
        // The loading dialog must close after the failure and not stay over the screen.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, backendProfile().getPhotos().size());
        assertTrue(shownTexts(root), shownTexts(root).contains("Fotos (1)"));

        // The failed upload doesn't block the next one.
        photoCell(screen, R.id.profile_photo_2).findViewById(R.id.profile_photo_thumbnail).performClick();
        pickImage(screen, 0xffcc3333);
        waitFor(() -> shownTexts(root).contains("Fotos (2)"));
        assertEquals(2, backendProfile().getPhotos().size());
    }

    @Test
    public void editProfileSavesNameCityBirthDateDescriptionAndGender() throws Exception {
        YourProfile profile = signedInOnOwnProfile("Carla");
        click(profile, R.id.profile_left_button);
        click(profile, R.id.profile_info_edit_button);
        YourProfileEdit screen = (YourProfileEdit) next(profile);
        waitFor(() -> true);

        ((EditText) screen.findViewById(R.id.edit_name_field)).setText("Carlos");
        AutoCompleteTextView city = (AutoCompleteTextView) screen.findViewById(R.id.edit_city_field);
        city.requestFocus();
        city.setText("Sal");
        // Suggestions come from a request made as "Sal" is typed; the adapter is empty until it
        // answers.
        waitFor(() -> city.getAdapter().getCount() > 0);
        // Robolectric leaves this window's visibility GONE, so the field can't open its dropdown
        // itself when the suggestions arrive; it is opened here as the phone would.
        city.showDropDown();
        ListPopupWindow suggestions = ShadowListPopupWindow.getLatestListPopupWindow();
        // The popup's rows are laid out a little after it opens, so item 0 can only be clicked
        // once a row exists.
        waitFor(() -> suggestions.getListView().getChildCount() > 0);
        assertEquals("Salto", city.getAdapter().getItem(0));
        // Picking the suggestion, as a user tap does, gives the field the city's key as its tag,
        // which is checked at the end.
        suggestions.performItemClick(0);
        waitFor(() -> true);
        assertEquals("Salto", city.getText().toString());

        click(screen, R.id.edit_birthdate_field);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so 6 is July and the saved date reads "1992-07-15".
        picker.updateDate(1992, 6, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
        ((EditText) screen.findViewById(R.id.edit_description_field)).setText("Me encanta el cine.");
        click(screen, R.id.gender_button_male);

        // Read before saving so it can be compared with what the session keeps afterwards.
        int userId = screen.getProfile().getPersonalInfo().getUserId();
        actionBarButton(screen, R.id.action_bar_save_button).performClick();
        waitFor(() -> "Perfil guardado".equals(toast()));
        // The session keeps the user's id, which no field holds.
        assertEquals(userId, new SessionInfo(app()).getUserProfileBasicInfo().getUserId());
        PersonalInfo saved = backendProfile().getPersonalInfo();
        assertEquals("Carlos", saved.getName());
        assertEquals("Salto", saved.getCity());
        assertEquals("1992-07-15", saved.getBirthDate());
        assertEquals("Me encanta el cine.", saved.getDescription());
        assertEquals(Gender.MALE, saved.getGender());
        // After saving, the edit screen starts the own profile screen.
        assertEquals(YourProfile.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The profile kept on the screen keeps Salto's key.
        assertEquals(3, screen.getProfile().getPersonalInfo().getIdCity());
        assertEquals("3", city.getTag());
    }

    @Test
    public void editProfileSavesTheCityNameTypedWithoutASuggestion() throws Exception {
        YourProfile profile = signedInOnOwnProfile("Irene");
        click(profile, R.id.profile_left_button);
        click(profile, R.id.profile_info_edit_button);
        YourProfileEdit screen = (YourProfileEdit) next(profile);
        AutoCompleteTextView city = (AutoCompleteTextView) screen.findViewById(R.id.edit_city_field);
        city.requestFocus();
        // A name that no city has is refused, and Montevideo stays.
        city.setText("Saltito");
        actionBarButton(screen, R.id.action_bar_save_button).performClick();
        waitFor(() -> alertMessage() != null && alertMessage().startsWith("Revisa"));
        assertTrue(alertMessage(), alertMessage().endsWith("La ciudad no es válida."));
        assertEquals("Montevideo", backendProfile().getPersonalInfo().getCity());
        confirmAlert();

        city.setText("Salto");
        // The exact name "Salto" is accepted without picking it, once the suggestions for it have
        // arrived.
        waitFor(() -> city.getAdapter().getCount() > 0);
        actionBarButton(screen, R.id.action_bar_save_button).performClick();
        waitFor(() -> "Perfil guardado".equals(toast()));
        assertEquals("Salto", backendProfile().getPersonalInfo().getCity());
    }

    @Test
    public void editProfileSavedBeforeTheProfileArrivesSendsTheFormAsItIs() throws Exception {
        String email = newEmail("julia");
        seed(email, "Julia", "f", true);
        login(email);
        // The port is closed before the screen opens, so its profile request fails and the
        // connection toast marks that moment.
        pointAtAClosedPort();
        Activity screen;
        try {
            screen = open(new Intent(app(), YourProfileEdit.class));
            waitFor(() -> toast() != null);
        } finally {
            backend();
        }
        // Only the birth date is filled in, so the refusal lists the name as missing but not the
        // birth date.
        click(screen, R.id.edit_birthdate_field);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(1992, 6, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
        actionBarButton(screen, R.id.action_bar_save_button).performClick();
        waitFor(() -> alertMessage() != null && alertMessage().startsWith("Revisa"));
        assertTrue(alertMessage(), alertMessage().contains("Falta completar: nombre."));
        assertFalse(alertMessage(), alertMessage().contains("nacimiento"));
    }

    /** From the own profile's photos panel, a like cell opens the likes editor. */
    private YourProfileEditLikes openLikesEditor(YourProfile profile) throws Exception {
        // The photos panel in edit mode; tapping the first like photo cell starts the likes
        // editor.
        click(profile, R.id.profile_photos_button);
        actionBarButton(profile, R.id.action_bar_edit_button).performClick();
        click(profile, R.id.like_photo_1);
        YourProfileEditLikes editor = (YourProfileEditLikes) next(profile);
        waitFor(() -> true);
        return editor;
    }

    /** The editor's row for a like id (ids start at 2), scrolled into view. */
    private static View likeRow(Activity editor, int likeId) {
        ListView list = (ListView) editor.findViewById(R.id.edit_likes_listview);
        // List positions are like ids minus 2: like 5 sits at position 3. setSelection scrolls
        // toward it, and the wait lasts until the position is on screen.
        list.setSelection(likeId - 2);
        waitFor(() -> list.getFirstVisiblePosition() <= likeId - 2 && list.getLastVisiblePosition() >= likeId - 2);
        // Child views cover only the visible rows, so the index is the position less the first
        // visible one; with row 1 first, like 5 is child 2.
        return list.getChildAt(likeId - 2 - list.getFirstVisiblePosition());
    }

    private static void toggleLike(Activity editor, int likeId) {
        likeRow(editor, likeId).findViewById(R.id.edit_likes_list_item_checkbox).performClick();
        waitFor(() -> true);
    }

    private static void save(Activity editor) {
        actionBarButton(editor, R.id.action_bar_save_button).performClick();
        waitFor(() -> true);
    }

    @Test
    public void editLikesSavesALikeWithItsPhotoThenDeletesThePhoto() throws Exception {
        YourProfileEditLikes editor = openLikesEditor(signedInOnOwnProfile("Dora"));
        // Checking "Relax" (id 5) offers a photo for it; the picked image is attached to the row.
        toggleLike(editor, 5);
        assertEquals("¿Quieres añadir una foto a este gusto?", alertMessage());
        confirmAlert();
        pickImage(editor, 0xff33cc66);
        save(editor);
        waitFor(() -> "Gustos guardados".equals(toast()));
        assertEquals("2 3 4 5+photo", selectedLikes(backendProfile()));

        // Back on the profile's photos panel the likes flow layout shows the four likes.
        YourProfile profile = waitForProfile(next(editor));
        assertEquals("Animales\nCoches\nCócteles\nRelax\n", shownTexts(profile.findViewById(R.id.profile_likes_layout)));

        // The row's photo button now removes the photo; saving deletes it on the backend.
        editor = openLikesEditor(profile);
        // On a row that has a photo, this button removes the photo instead of picking one.
        likeRow(editor, 5).findViewById(R.id.edit_likes_list_item_photo_upload).performClick();
        // Clears the first save's toast so the wait below is met only by this save's.
        ShadowToast.reset();
        save(editor);
        waitFor(() -> "Gustos guardados".equals(toast()));
        assertEquals("2 3 4 5", selectedLikes(backendProfile()));
    }

    @Test
    public void likesBelowThreeOrAboveFiveAreNotSaved() throws Exception {
        YourProfileEditLikes editor = openLikesEditor(signedInOnOwnProfile("Eva"));
        // Unchecking like 2 leaves only 3 and 4, under the minimum of three.
        toggleLike(editor, 2);
        save(editor);
        assertEquals("Elige al menos 3 gustos.", alertMessage());
        confirmAlert();

        // Rechecking 2 and adding 6, 7 and 8 gives six likes. Each check asks about a photo and is
        // declined with the negative button.
        for (int likeId : new int[]{2, 6, 7, 8}) {
            toggleLike(editor, likeId);
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            waitFor(() -> true);
        }
        save(editor);
        assertEquals("Puedes elegir como máximo 5 gustos.", alertMessage());
        // Both refused saves left the backend's likes as seeded.
        assertEquals("2 3 4", selectedLikes(backendProfile()));

        // Five likes and no backend to reach: the connection toast, and the loading dialog closes.
        confirmAlert();
        // Unchecking 8 leaves five, which passes the count check, so this save reaches the network
        // and meets the closed port.
        toggleLike(editor, 8);
        pointAtAClosedPort();
        try {
            save(editor);
            waitFor(() -> toast() != null);
        } finally {
            backend();
        }
        assertEquals("No se pudo conectar. Comprueba tu conexión e inténtalo de nuevo.", toast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Opens the ticket panel; returns the panel. */
    private static View openTicket(YourProfile screen) {
        // The right button opens the ticket panel inside the content frame.
        click(screen, R.id.profile_right_button);
        return screen.findViewById(R.id.your_profile_content_frame);
    }

    @Test
    public void ticketIsUnpaidAndAPurchaseFlowEndsUnpaid() throws Exception {
        // Empties BillingStandIn's purchases so no subscription from another test is seen as
        // owned.
        BillingStandIn.clearPurchases();
        YourProfile screen = signedInOnOwnProfile("Flor");
        View ticket = openTicket(screen);
        View buy = ticket.findViewById(R.id.ticket_buy_button);
        assertTrue(buy.isShown());
        assertTrue(buy.isEnabled());
        assertTrue(shownTexts(ticket), shownTexts(ticket).contains("Con publicidad"));

        buy.performClick();
        waitFor(() -> true);
        // The purchase flow ends with no alert and the buy button still shown, and the backend
        // still has the ticket unpaid.
        assertEquals(null, alertMessage());
        assertTrue(buy.isShown());
        assertFalse(backendProfile().getTicket().isPurchased());
    }

    @Test
    public void aStorePurchaseShowsAlreadySubscribedAndTheBackendStillRefusesIt() throws Exception {
        BillingStandIn.clearPurchases();
        try {
            // Begins behind the purchase check: the store stand-in holds this subscription.
            BillingStandIn.addPurchase("ticket.mensual");
            YourProfile screen = signedInOnOwnProfile("Gala");
            View buy = openTicket(screen).findViewById(R.id.ticket_buy_button);
            // The app reports the owned purchase to the backend, which can't check a store receipt.
            waitFor(() -> alertMessage() != null);
            assertEquals("No se pudo comprobar la compra con la tienda.", alertMessage());
            confirmAlert();

            buy.performClick();
            waitFor(() -> true);
            // With a subscription already owned, the buy button reports it with an alert and is
            // disabled, while the backend's ticket stays unpaid.
            assertEquals("Ya tienes un ticket activo en esta cuenta.", alertMessage());
            assertFalse(buy.isEnabled());
            assertFalse(backendProfile().getTicket().isPurchased());
        } finally {
            // Clears the purchase even when an assertion fails, so later tests start with none.
            BillingStandIn.clearPurchases();
        }
    }

    // J14: back from delete mode, a tap on a photo opens no delete dialog.
    @Test
    public void aPhotoTappedAfterLeavingDeleteModeOpensNoDeleteDialog() throws Exception {
        YourProfile screen = signedInOnOwnProfile("Hana");
        click(screen, R.id.profile_photos_button);
        actionBarButton(screen, R.id.action_bar_edit_button).performClick();
        // Cancel leaves edit mode, so the next tap must not offer a delete.
        actionBarButton(screen, R.id.action_bar_cancel_button).performClick();
        photoCell(screen, R.id.profile_photo_1).findViewById(R.id.profile_photo_thumbnail).performClick();
        waitFor(() -> true);
        assertNull(alertMessage());
    }

    // J14: when the profile's view is made again, its own bottom buttons give way to an opened panel.
    @Test
    public void aRemadeProfileViewHidesItsBottomButtonsUnderAnOpenedPanel() throws Exception {
        YourProfile screen = signedInOnOwnProfile("Iris");
        FragmentManager fragments = screen.getSupportFragmentManager();
        Fragment main = fragments.findFragmentById(R.id.content_frame);
        // Detaching and attaching the main fragment destroys its view and creates it again.
        // executePendingTransactions applies each step now rather than later.
        fragments.beginTransaction().detach(main).commit();
        fragments.executePendingTransactions();
        fragments.beginTransaction().attach(main).commit();
        fragments.executePendingTransactions();
        // The profile, asked for again as the view starts, is back in the new view.
        waitFor(() -> ((ViewGroup) screen.findViewById(R.id.profile_likes_layout)).getChildCount() > 0);
        click(screen, R.id.profile_left_button);
        // Once a panel is open in the remade view, the profile's bottom button row is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.profile_button_container).getVisibility());
    }

    // J16: a like cell shown empty and then given the same photo again shows the photo.
    @Test
    public void aLikeCellGivenItsPhotoAgainAfterBeingEmptyShowsThePhoto() throws Exception {
        // A plain Activity gives the cell a context without any app screen around it.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String path = AppTestSupport.pictureUri();
        PhotoCell cell = new PhotoCell(activity);
        ImageView thumbnail = (ImageView) cell.findViewById(R.id.like_photo_thumbnail);
        cell.setPhoto(path);
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));   // Picasso delivers in batches
            return thumbnail.getDrawable() instanceof BitmapDrawable;
        });
        // An empty path clears the thumbnail, so no bitmap stays shown.
        cell.setPhoto("");
        assertFalse(thumbnail.getDrawable() instanceof BitmapDrawable);
        // The same path after an empty one must load and show the image again, which the second
        // wait checks.
        cell.setPhoto(path);
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));   // Picasso delivers in batches
            return thumbnail.getDrawable() instanceof BitmapDrawable;
        });
    }
}
