/*
 * Runs the app's request layer against a running backend: requests go out through the same request
 * classes, response handlers, mappers and callbacks the screens use. Outcome records what a
 * callback received, and its await() blocks in waitFor until a result arrives. loginWith and
 * register wrap the two auth requests for reuse. The other tests check endpoint results and what
 * ends up stored in SessionInfo. The last test calls response handlers directly with hand-written
 * JSON to cover replies that lack keys.
 */
package uy.com.selriLor.android.MYHYV;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static uy.com.selriLor.android.MYHYV.AppTestSupport.app;
import static uy.com.selriLor.android.MYHYV.AppTestSupport.backend;
import static uy.com.selriLor.android.MYHYV.AppTestSupport.login;
import static uy.com.selriLor.android.MYHYV.AppTestSupport.newEmail;
import static uy.com.selriLor.android.MYHYV.AppTestSupport.seed;
import static uy.com.selriLor.android.MYHYV.AppTestSupport.waitFor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import uy.com.selriLor.android.MYHYV.activities.BlockedActivity;
import uy.com.selriLor.android.MYHYV.activities.EntryPoint;
import uy.com.selriLor.android.MYHYV.classes.model.auth.LoginData;
import uy.com.selriLor.android.MYHYV.classes.model.auth.RegisterData;
import uy.com.selriLor.android.MYHYV.classes.model.auth.UserAuth;
import uy.com.selriLor.android.MYHYV.classes.model.chat.Chat;
import uy.com.selriLor.android.MYHYV.classes.model.chat.ChatLoadMessageRequestResponse;
import uy.com.selriLor.android.MYHYV.classes.model.chat.ChatMessage;
import uy.com.selriLor.android.MYHYV.classes.model.common.Gender;
import uy.com.selriLor.android.MYHYV.classes.model.common.Photo;
import uy.com.selriLor.android.MYHYV.classes.model.hashtag.Hashtag;
import uy.com.selriLor.android.MYHYV.classes.model.hashtag.HashtagMessage;
import uy.com.selriLor.android.MYHYV.classes.model.hashtag.HashtagMessageList;
import uy.com.selriLor.android.MYHYV.classes.model.nearby.IntPortion;
import uy.com.selriLor.android.MYHYV.classes.model.nearby.NearbyFilters;
import uy.com.selriLor.android.MYHYV.classes.model.nearby.NearbyPeopleRequestResponse;
import uy.com.selriLor.android.MYHYV.classes.model.nearby.Person;
import uy.com.selriLor.android.MYHYV.classes.model.profile.Profile;
import uy.com.selriLor.android.MYHYV.classes.model.profile.ProfileBasicInfo;
import uy.com.selriLor.android.MYHYV.classes.model.nearby.Action;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.ErrorStatus;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.ChatLoadMessagesCallback;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.ChatMessageSendCallback;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.HashtagListCallback;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.HashtagMessageListCallback;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.HashtagMessageSendCallback;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.LoginCallback;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.NearbyPeopleCallbackForRefresh;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.PersonProfileInfoCallback;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.ProfileInfoCallback;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.ProfilePhotoUploadCallback;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.RegisterCallback;
import uy.com.selriLor.android.MYHYV.classes.network.requests.specific.ChatLoadMessagesSyncRequest;
import uy.com.selriLor.android.MYHYV.classes.network.requests.specific.CitySearchRequest;
import uy.com.selriLor.android.MYHYV.classes.network.requests.specific.HashtagListRequest;
import uy.com.selriLor.android.MYHYV.classes.network.requests.specific.HashtagMessageNewerRequest;
import uy.com.selriLor.android.MYHYV.classes.network.requests.specific.HashtagMessageSendRequest;
import uy.com.selriLor.android.MYHYV.classes.network.requests.specific.LoginRequest;
import uy.com.selriLor.android.MYHYV.classes.network.requests.specific.NearbyPeopleRequestForRefresh;
import uy.com.selriLor.android.MYHYV.classes.network.requests.specific.ProfileInfoRequest;
import uy.com.selriLor.android.MYHYV.classes.network.requests.specific.ProfilePhotoUploadRequest;
import uy.com.selriLor.android.MYHYV.classes.network.requests.specific.RegisterRequest;
import uy.com.selriLor.android.MYHYV.classes.network.requests.specific.SendMessageToUserRequest;
import uy.com.selriLor.android.MYHYV.classes.network.response.handlers.specific.ChatLoadMessagesResponseHandler;
import uy.com.selriLor.android.MYHYV.classes.network.response.handlers.specific.NearbyPeopleResponseHandlerForRefresh;
import uy.com.selriLor.android.MYHYV.classes.network.response.handlers.specific.PersonProfileInfoResponseHandler;
import uy.com.selriLor.android.MYHYV.classes.session.SessionInfo;
import uy.com.selriLor.android.MYHYV.services.GcmTools;

/**
 * The request layer against the backend stand-in: each endpoint group through the app's own
 * request classes, response handlers, mappers and callbacks, as the screens call them.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestsTest {

    @Before
    public void leaveForeground() throws Exception {
        AppTestSupport.leaveForeground();
    }

    /** What a callback received: "ok" with a value, or "failed STATUS global fields". */
    private static final class Outcome {
        /**
         * Callbacks may set state on a thread other than the one waiting, so it is volatile; ok()
         * writes value before state, so a thread that sees "ok" also sees the value.
         */
        volatile String state;
        Object value;

        void ok(Object v) {
            value = v;
            state = "ok";
        }

        void failed(ErrorStatus status, List<String> global, Map<String, String> fields) {
            // The result reads like "failed ERROR_RECEIVED [global] {field=message}", because List
            // and Map print in brackets and braces.
            state = "failed " + status + " " + global + " " + fields;
        }

        Outcome await() {
            waitFor(() -> state != null);
            return this;
        }

        @SuppressWarnings("unchecked")
        <T> T value() {
            // value() fails the test with the failure text whenever the request did not succeed,
            // which keeps the tests from reading a null value.
            assertEquals("ok", state);
            return (T) value;
        }
    }

    private static Outcome loginWith(String email, String password) {
        final Outcome out = new Outcome();
        new LoginRequest(app(), new LoginCallback() {
            public void onLoginSuccess() { out.ok(null); }
            public void onRequestFailed(ErrorStatus s, List<String> g, Map<String, String> f) { out.failed(s, g, f); }
        }).start(new LoginData(email, password), new GcmTools(Robolectric.buildActivity(Activity.class).get()));
        return out.await();
    }

    private static Outcome register(String email, String name) {
        // The city id comes from the autocomplete, as the Register screen's adapter gets it (sync).
        Map<String, String> cities = new CitySearchRequest(app()).search("monte");
        assertEquals("{1=Montevideo}", cities.toString());
        final Outcome out = new Outcome();
        new RegisterRequest(app(), new RegisterCallback() {
            public void onRegisterSuccess() { out.ok(null); }
            public void onRequestFailed(ErrorStatus s, List<String> g, Map<String, String> f) { out.failed(s, g, f); }
        }).start(new RegisterData(email, email, AppTestSupport.PASSWORD, AppTestSupport.PASSWORD, name, "1991-07-15",
                "1", Gender.MALE, EnumSet.of(Gender.FEMALE)));
        return out.await();
    }

    private static String birthDateForAge(int age) {
        // Ten days are taken off as well, so the birthday has already passed and the age is
        // exactly the one asked for: for 21, the person turned 21 ten days ago.
        return LocalDate.now().minusYears(age).minusDays(10).toString();
    }

    @Test
    public void registerThenLoginStoresTheSession() {
        backend();
        String email = newEmail("bruno");
        assertEquals("ok", register(email, "Bruno").state);
        // Registering the same email again fails, with one global message and an error on the
        // email field.
        assertEquals("failed ERROR_RECEIVED [Revisa los datos del formulario.] {email_address=Ya existe una cuenta con ese email.}",
                register(email, "Bruno").state);

        assertEquals("ok", loginWith(email, AppTestSupport.PASSWORD).state);
        SessionInfo session = new SessionInfo(app());
        assertEquals(email, session.getUserAuth().getUsername());
        // The login stores a token that is not empty, along with the username.
        assertFalse(session.getUserAuth().getToken().isEmpty());
        ProfileBasicInfo basic = session.getUserProfileBasicInfo();
        // The basic info keeps the name, birth date and gender exactly as registered.
        assertEquals("Bruno 1991-07-15 m", basic.getName() + " " + basic.getBirthDate() + " " + basic.getGender());
        assertTrue(basic.getUserId() > 0);
        // The gender wanted at registration becomes the saved nearby filter.
        assertEquals(EnumSet.of(Gender.FEMALE), session.getNearbyFilters().getLookingForGender());
        assertEquals("ticket.mensual", session.getUserTicket().getProductId());
        // A new account has a product id on record but no purchase.
        assertFalse(session.getUserTicket().isPurchased());
    }

    @Test
    public void wrongPasswordBringsTheServerMessageAndNoSession() {
        String email = newEmail("carla");
        seed(email, "Carla", "f", false);
        assertEquals("failed ERROR_RECEIVED [El email o la contraseña no son correctos.] {}",
                loginWith(email, "otra-clave").state);
        // A failed login stores no session at all.
        assertNull(new SessionInfo(app()).getUserAuth());
    }

    @Test
    public void anAddressThatIsNoUriFailsTheRequestWithoutACrash() {
        String email = newEmail("dora");
        seed(email, "Dora", "f", false);
        final List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Every uncaught exception is collected in place of the default handling, so a crash on
        // any thread shows up in the final check.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            // A space makes the address an invalid URI, so the request must fail instead of
            // throwing.
            System.setProperty("myhyv.server", backend().url() + "/a b");
            // The failure comes back through the callback as CANCELED, with no messages.
            assertEquals("failed CANCELED [] {}", loginWith(email, AppTestSupport.PASSWORD).state);
            // This backend() call is expected to point the app at a working address again, since
            // the next login must succeed.
            backend();
            assertEquals("ok", loginWith(email, AppTestSupport.PASSWORD).state);
        } finally {
            backend();
            // The original handler is put back even when an assertion fails, so later tests are
            // unaffected.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        // An empty list means the invalid address crashed no thread.
        assertEquals("[]", crashes.toString());
    }

    @Test
    public void nearbySendsTheSavedFilters() {
        String me = newEmail("diego");
        seed(me, "Diego", "m", true);
        // Of the four seeded users, only the returned id is expected back; each of the other three
        // differs from it in one argument: gender, birth date or city.
        int wanted = backend().seedUser(newEmail("eva"), "x1234567", "Eva", "f", "m", birthDateForAge(21), 3, true);
        backend().seedUser(newEmail("fede"), "x1234567", "Fede", "m", "m", birthDateForAge(21), 3, true);
        backend().seedUser(newEmail("gabi"), "x1234567", "Gabi", "f", "m", birthDateForAge(40), 3, true);
        backend().seedUser(newEmail("ines"), "x1234567", "Ines", "f", "m", birthDateForAge(21), 1, true);
        login(me);

        // As the Filter screen saves them, and Nearby reads them back for the request.
        SessionInfo session = new SessionInfo(app());
        NearbyFilters filters = session.getNearbyFilters();
        filters.setLookingForGender(EnumSet.of(Gender.FEMALE));
        filters.setAgeRange(20, 22);
        filters.setCityId(3);
        filters.setCityName("Salto");
        // The filters are saved back into the session, the way the Filter screen stores them.
        session.setNearbyFilters(filters);

        final Outcome out = new Outcome();
        new NearbyPeopleRequestForRefresh(app(), new NearbyPeopleCallbackForRefresh() {
            public void onNearbyPeopleRetrievedForRefresh(NearbyPeopleRequestResponse r) { out.ok(r); }
            // An action or a missing location is recorded as its own state, so value() fails with
            // it instead of hanging.
            public void onNearbyPeopleRetrievedActionToBeDoneFromRefresh(Action a) { out.state = "action " + a; }
            public void onLocationNotAvailable() { out.state = "no location"; }
            public void onRequestFailed(ErrorStatus s, List<String> g, Map<String, String> f) { out.failed(s, g, f); }
        }).startUsingLastUsedLocation(new IntPortion(0, 80), session.getNearbyFilters());
        // The page asked for starts at 0 and holds up to 80 people, far more than match.
        NearbyPeopleRequestResponse response = out.await().value();

        assertEquals("Salto", response.getCity());
        assertEquals(1, response.getNearbyPeople().size());
        Person eva = response.getNearbyPeople().get(0);
        // The single match comes back first, at position 0, and offline.
        assertEquals(wanted + " Eva 0 false", eva.getId() + " " + eva.getName() + " " + eva.getPosition() + " " + eva.isOnline());
        // Thumbnails are absolute URLs under the backend's /photos/ path.
        assertTrue(eva.getThumbnail(), eva.getThumbnail().startsWith(backend().url() + "/photos/"));
        assertEquals(-31.3833, eva.getLatitude(), 1e-6);
    }

    @Test
    public void chatBetweenTwoUsers() {
        String ana = newEmail("ana"), beto = newEmail("beto");
        int anaId = seed(ana, "Ana", "f", true);
        int betoId = seed(beto, "Beto", "m", true);
        login(ana);

        // Conversation's first message to a person: the Person comes from the grid, the draft from the field.
        Person person = new Person();
        person.setId("" + betoId);
        ChatMessage draft = new ChatMessage();
        draft.setMessage("Hola Beto");
        final Outcome sent = new Outcome();
        new SendMessageToUserRequest(app(), new ChatMessageSendCallback() {
            public void onMessageSent(Chat chat, ChatMessage message, ChatMessage original) {
                // All three arguments are kept in one array, because Outcome holds just one value.
                sent.ok(new Object[]{chat, message, original});
            }
            public void onRequestFailed(ErrorStatus s, List<String> g, Map<String, String> f) { sent.failed(s, g, f); }
        }, draft).startWithUser(person, "Hola Beto");
        Object[] reply = sent.await().value();
        Chat chat = (Chat) reply[0];
        ChatMessage message = (ChatMessage) reply[1];
        assertEquals(betoId + " Beto Montevideo", chat.getUserId() + " " + chat.getName() + " " + chat.getCity());
        assertEquals(chat.getId() + " " + anaId + " Hola Beto", message.getChatId() + " " + message.getUserId() + " " + message.getMessage());
        // The third argument must be the very draft object given to the request, not a copy.
        assertTrue(reply[2] == draft);

        // Beto signs in on his phone and syncs the way the push service does (sync request).
        login(beto);
        // Asking for everything since 0 returns the whole history for the account now logged in.
        ChatLoadMessageRequestResponse loaded = new ChatLoadMessagesSyncRequest(app()).startWithLastUpdate(0);
        assertEquals(1, loaded.getChats().size());
        Chat betoChat = loaded.getChats().get(0);
        // The expected age is worked out from 1990-03-02 on the same day, so the assertion holds
        // whatever day it runs.
        assertEquals(chat.getId() + " " + anaId + " Ana " + Period.between(LocalDate.of(1990, 3, 2), LocalDate.now()).getYears(),
                betoChat.getId() + " " + betoChat.getUserId() + " " + betoChat.getName() + " " + betoChat.getAge());
        assertEquals(1, loaded.getMessages().size());
        ChatMessage received = loaded.getMessages().get(0);
        assertEquals(message.getId() + " " + anaId + " Hola Beto", received.getId() + " " + received.getUserId() + " " + received.getMessage());
        // Both sides see the same timestamp, which is the one the server assigned.
        assertEquals(message.getTimestamp(), received.getTimestamp());
    }

    @Test
    public void hashtagPostReachesOtherUsers() {
        String carlos = newEmail("carlos"), dora = newEmail("dora");
        int carlosId = seed(carlos, "Carlos", "m", true);
        seed(dora, "Dora", "f", true);
        login(carlos);

        final Outcome tags = new Outcome();
        // The callback is built with a null argument.
        new HashtagListRequest(app(), new HashtagListCallback(null) {
            public void onHashtagListRetrieved(List<Hashtag> list) { tags.ok(list); }
            public void onRequestFailed(ErrorStatus s, List<String> g, Map<String, String> f) { tags.failed(s, g, f); }
        }).start();
        Hashtag cine = null;
        // The loop keeps the last tag named "#Cine"; if none is listed, cine stays null.
        for (Hashtag tag : tags.await().<List<Hashtag>>value()) {
            cine = "#Cine".equals(tag.getName()) ? tag : cine;
        }

        final Outcome posted = new Outcome();
        new HashtagMessageSendRequest(app(), new HashtagMessageSendCallback() {
            public void onHashTagMessageSent(HashtagMessageList list) { posted.ok(list); }
            public void onRequestFailed(ErrorStatus s, List<String> g, Map<String, String> f) { posted.failed(s, g, f); }
        }).start(cine.getId(), 0L, "¿Alguien al cine hoy? " + carlosId);
        // The send reply is a message list whose first entry is the message just posted.
        HashtagMessage mine = posted.await().<HashtagMessageList>value().get(0);
        assertEquals(carlosId + " Carlos Montevideo ¿Alguien al cine hoy? " + carlosId,
                mine.getUserId() + " " + mine.getUserName() + " " + mine.getCity() + " " + mine.getText());
        assertTrue(mine.getPhoto().startsWith(backend().url() + "/photos/"));

        login(dora);
        final Outcome newer = new Outcome();
        new HashtagMessageNewerRequest(app(), new HashtagMessageListCallback() {
            public void onHashtagNewerMessageListRetrieved(HashtagMessageList list) { newer.ok(list); }
            public void onHashtagOlderMessageListRetrieved(HashtagMessageList list) { newer.state = "older"; }
            public void onRequestFailed(ErrorStatus s, List<String> g, Map<String, String> f) { newer.failed(s, g, f); }
        }).start(cine.getId(), mine.getTimestamp() - 1);
        HashtagMessageList seen = newer.await().value();
        assertEquals(1, seen.size());
        // The other user receives the same timestamp, text and age as the poster's copy.
        assertEquals(mine.getTimestamp() + " " + mine.getText() + " " + mine.getAge(),
                seen.get(0).getTimestamp() + " " + seen.get(0).getText() + " " + seen.get(0).getAge());
    }

    @Test
    public void photoUploadAndProfileReply() throws Exception {
        String email = newEmail("elena");
        int id = seed(email, "Elena", "f", false);
        login(email);

        // The photo picker hands YourProfile a Uri; the request decodes it into a Bitmap and sends it.
        File file = new File(app().getCacheDir(), "picked.png");
        // A 40×30 solid red bitmap is written as PNG into the cache, standing for the file a
        // picker would return.
        Bitmap picked = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picked.eraseColor(Color.RED);
        try (FileOutputStream stream = new FileOutputStream(file)) {
            picked.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        final Outcome uploaded = new Outcome();
        new ProfilePhotoUploadRequest(app(), new ProfilePhotoUploadCallback() {
            public void onPhotoUploaded(List<Photo> photos) { uploaded.ok(photos); }
            public void onRequestFailed(ErrorStatus s, List<String> g, Map<String, String> f) { uploaded.failed(s, g, f); }
        }).start(app().getContentResolver(), Uri.fromFile(file));
        List<Photo> photos = uploaded.await().value();
        assertEquals(1, photos.size());
        assertTrue(photos.get(0).getPath(), photos.get(0).getPath().startsWith(backend().url() + "/photos/"));
        // The first photo uploaded becomes the profile picture.
        assertTrue(photos.get(0).isProfilePicture());

        // The own profile reply, mapped by ProfileMapper; the handler keeps the basic info in the session.
        final Outcome profile = new Outcome();
        new ProfileInfoRequest(app(), new ProfileInfoCallback() {
            public void onProfileInfoRetrieved(Profile p) { profile.ok(p); }
            public void onRequestFailed(ErrorStatus s, List<String> g, Map<String, String> f) { profile.failed(s, g, f); }
        }).start();
        Profile p = profile.await().value();
        // The profile reply lists the same photos the upload returned.
        assertEquals(photos, p.getPhotos());
        assertEquals(id + " Elena 1990-03-02 Montevideo 1 f false",
                p.getPersonalInfo().getUserId() + " " + p.getPersonalInfo().getName() + " " + p.getPersonalInfo().getBirthDate()
                        + " " + p.getPersonalInfo().getCity() + " " + p.getPersonalInfo().getIdCity() + " "
                        + p.getPersonalInfo().getGender() + " " + p.getPersonalInfo().isBloqued());
        // The profile lists all 22 likes, none of them chosen yet.
        assertEquals(22, p.getLikes().size());
        assertEquals(0, p.getNumberOfLikesSet());
        assertEquals("ticket.mensual", p.getTicket().getProductId());
        assertEquals(-34.9011, p.getLocation().getLatitude(), 1e-6);
        // Own profiles can be edited.
        assertTrue(p.isEditable());
        // The profile handler copies the profile photo path into the session's basic info.
        assertEquals(photos.get(0).getPath(), new SessionInfo(app()).getUserProfileBasicInfo().getProfilePhoto());
    }

    @Test
    public void staleTokenLogsOutToTheSplash() throws Exception {
        String email = newEmail("fabio");
        seed(email, "Fabio", "m", true);
        login(email);
        // The server no longer knows the stored token (e.g. the account signed in again elsewhere).
        new SessionInfo(app()).setUserAuth(new UserAuth(email, "caducado"));

        // The screen's first request fails on the token, and the app is expected to close the
        // screen by itself.
        final BlockedActivity screen = Robolectric.buildActivity(BlockedActivity.class).setup().get();
        waitFor(screen::isFinishing);
        // The screen started by the failure is EntryPoint, which is where the user signs in again.
        assertEquals(EntryPoint.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertNull(new SessionInfo(app()).getUserAuth());
        // The logout is announced with the connection error message as a toast.
        assertEquals(app().getString(R.string.connection_error_message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void repliesWithMissingKeys() throws Exception {
        // A person's profile with no "location", no "description" and a photo without its "profile" flag.
        final Outcome person = new Outcome();
        // The handler is fed the JSON directly, so the mapping is tested without any network.
        new PersonProfileInfoResponseHandler(new PersonProfileInfoCallback() {
            public void onPersonProfileInfoRetrieved(Profile p) { person.ok(p); }
            public void onRequestFailed(ErrorStatus s, List<String> g, Map<String, String> f) { person.failed(s, g, f); }
        }).onOkResponse(new JSONObject("{\"status\":\"ok\",\"profile\":{\"likes\":[{\"id\":\"2\",\"sel\":1,\"photo\":\"http://h/g.jpg\"},"
                + "{\"id\":\"3\",\"sel\":0}],\"photos\":[{\"id\":\"7\",\"path\":\"http://h/7.jpg\"}],\"personal\":{\"id\":5,"
                + "\"name\":\"Ana\",\"birthdate\":\"1990-03-02\",\"city\":\"Salto\",\"gender\":\"f\",\"thronist\":1,\"bloqued\":0,"
                + "\"id_city\":3},\"ticket\":{\"purchased\":1,\"id_product\":\"ticket.mensual\"},\"interaction_banned\":true}}"));
        Profile p = person.await().value();
        assertNull(p.getLocation());
        assertNull(p.getPersonalInfo().getDescription());
        assertEquals("5 Ana f true 3", p.getPersonalInfo().getUserId() + " " + p.getPersonalInfo().getName() + " "
                + p.getPersonalInfo().getGender() + " " + p.getPersonalInfo().isThronist() + " " + p.getPersonalInfo().getIdCity());
        assertFalse(p.getPhotos().get(0).isProfilePicture());
        // "sel" 1 reads as true and 0 as false, and a like with no "photo" gets a null photo.
        assertEquals("http://h/g.jpg true null false", p.getLikes().get(0).getPhoto() + " " + p.getLikes().get(0).isSelected()
                + " " + p.getLikes().get(1).getPhoto() + " " + p.getLikes().get(1).isSelected());
        // Purchase flag 1 reads as true, "interaction_banned" is taken as given, and another
        // person's profile cannot be edited.
        assertTrue(p.getTicket().isPurchased() && p.isInteractionBanned() && !p.isEditable());

        // A nearby reply without "people" is not a page: the screen hears of a connection error.
        final Outcome nearby = new Outcome();
        new NearbyPeopleResponseHandlerForRefresh(app(), new NearbyPeopleCallbackForRefresh() {
            public void onNearbyPeopleRetrievedForRefresh(NearbyPeopleRequestResponse r) { nearby.ok(r); }
            public void onNearbyPeopleRetrievedActionToBeDoneFromRefresh(Action a) { nearby.state = "action " + a; }
            public void onLocationNotAvailable() { nearby.state = "no location"; }
            public void onRequestFailed(ErrorStatus s, List<String> g, Map<String, String> f) { nearby.failed(s, g, f); }
        }).onOkResponse(new JSONObject("{\"status\":\"ok\",\"city\":\"Salto\",\"news\":{\"v\":2,\"f\":1}}"));
        // Without "people", the reply is reported as a connection error with no messages.
        assertEquals("failed CONNECTION_ERROR [] {}", nearby.await().state);
        // The "news" counts are stored in the session even though the page failed.
        assertEquals(2, new SessionInfo(app()).getNotifyStatus().getViewsCount());

        // A chat reply without "msgs": the chats still arrive, with an empty message list.
        final List<Object> chat = new ArrayList<>();
        new ChatLoadMessagesResponseHandler(new ChatLoadMessagesCallback() {
            public void onChatMessagesLoaded(List<Chat> chats, List<ChatMessage> messages) { chat.add(chats); chat.add(messages); }
            public void onRequestFailed(ErrorStatus s, List<String> g, Map<String, String> f) { }
        }).onOkResponse(new JSONObject("{\"status\":\"ok\",\"chats\":[{\"c\":4,\"u\":9,\"a\":30,\"ct\":\"Salto\",\"n\":\"Ana\",\"t\":\"\",\"o\":true}]}"));
        Chat c = ((List<Chat>) chat.get(0)).get(0);
        assertEquals("4 9 30 Salto Ana true", c.getId() + " " + c.getUserId() + " " + c.getAge() + " " + c.getCity() + " "
                + c.getName() + " " + c.isOnline());
        // A missing "msgs" gives an empty message list, not null.
        assertTrue(((List<?>) chat.get(1)).isEmpty());
    }
}
