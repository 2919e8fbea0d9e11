/*
 * Robolectric tests that drive real screens and the app's own requests against the shared local
 * backend. Each test seeds users with fresh e-mails; signIn and as() switch the session. open,
 * follow and back keep a stack of activity controllers in the system's pause-then-start order, and
 * the row helpers read lists back as the text a user sees. recordRequests can route traffic
 * through a forwarding recorder so tests can check what the app sent, and push() feeds a payload
 * through the real receiver and service. @Before clears other tests' static state; @After tears
 * down the screens and resets the server address.
 */
package uy.com.selriLor.android.MYHYV;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import uy.com.selriLor.android.MYHYV.activities.ChatScreen;
import uy.com.selriLor.android.MYHYV.activities.Conversation;
import uy.com.selriLor.android.MYHYV.activities.HashtagsListActivity;
import uy.com.selriLor.android.MYHYV.activities.HashtagsMessagesActivity;
import uy.com.selriLor.android.MYHYV.activities.ProfileActivity;
import uy.com.selriLor.android.MYHYV.classes.adapters.HashtagMessageAdapter;
import uy.com.selriLor.android.MYHYV.classes.database.ChatRepository;
import uy.com.selriLor.android.MYHYV.classes.database.MyhDatabase;
import uy.com.selriLor.android.MYHYV.classes.model.chat.Chat;
import uy.com.selriLor.android.MYHYV.classes.model.chat.ChatMessage;
import uy.com.selriLor.android.MYHYV.classes.model.hashtag.HashtagMessage;
import uy.com.selriLor.android.MYHYV.classes.model.hashtag.HashtagMessageList;
import uy.com.selriLor.android.MYHYV.classes.model.nearby.Person;
import uy.com.selriLor.android.MYHYV.classes.model.profile.Profile;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.ErrorStatus;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.ChatMessageSendCallback;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.HashtagMessageSendCallback;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.PersonProfileInfoCallback;
import uy.com.selriLor.android.MYHYV.classes.network.requests.specific.ChatLoadMessagesSyncRequest;
import uy.com.selriLor.android.MYHYV.classes.network.requests.specific.HashtagMessageSendRequest;
import uy.com.selriLor.android.MYHYV.classes.network.requests.specific.PersonProfileInfoRequest;
import uy.com.selriLor.android.MYHYV.classes.network.requests.specific.SendMessageToUserRequest;
import uy.com.selriLor.android.MYHYV.classes.session.SessionInfo;
import uy.com.selriLor.android.MYHYV.fragments.hashtags.HashtagMessageListManager;
import uy.com.selriLor.android.MYHYV.fragments.hashtags.HashtagsMessagesFragment;
import uy.com.selriLor.android.MYHYV.services.GcmIntentService;
import uy.com.selriLor.android.MYHYV.services.GcmTools;

/**
 * J21 chat list, J22 conversation, J23 hashtags, J25 GCM registration, J26 push notifications,
 * and the rules they rest on (unread counts, the push duplicate filter, the 300-message board cap).
 */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

    // ---- J21 ----

    @Test
    public void chatListSyncsRowsWithUnreadCountsAndOnlineDotsAndDeletesAChat() throws Exception {
        // Fresh addresses keep users and chats from earlier tests on the same backend out of this
        // one.
        String ana = newEmail("ana"), bruno = newEmail("bruno"), carlos = newEmail("carlos");
        int anaId = seed(ana, "Ana", "f", false);
        seed(bruno, "Bruno", "m", false);
        int carlosId = seed(carlos, "Carlos", "m", false);
        // me is still null, so as() leaves Bruno signed in; signIn then switches to Ana.
        as(bruno, () -> send(anaId, "Hola Ana"));          // Bruno signs in, so he is online
        signIn(ana);
        // Sent as Ana, which creates her second chat.
        send(carlosId, "Hola Carlos");                      // Carlos never signed in: offline

        Activity screen = open(ChatScreen.class, null);
        ListView list = screen.findViewById(R.id.list_view);
        // The rows can arrive in either order, hence the sorting below.
        waitFor(() -> rows(list).size() == 2);
        // The first sync takes the history as read.
        assertEquals("[Bruno (en línea), Carlos]", sorted(rows(list)));

        // me is set now, so as() signs Ana back in after Bruno's message.
        as(bruno, () -> send(anaId, "¿Estás?"));
        // A pause and resume of the list makes it sync again and pick up the new message.
        screens.peek().pause().resume();                    // Ana comes back to the list
        // Waits for both the row and the action bar badge, which update separately.
        waitFor(() -> rows(list).toString().contains("[1]") && "1".equals(menuBadge(screen)));
        assertEquals("[Bruno (en línea) [1], Carlos]", sorted(rows(list)));

        // The edit button reveals the delete control on each row.
        bar(screen).findViewById(R.id.action_bar_edit_button).performClick();
        // rows() reads the children in order, so its index is also the child index of Carlos's
        // row.
        list.getChildAt(rows(list).indexOf("Carlos")).findViewById(R.id.chat_item_delete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("¿Quieres borrar esta conversación?", shadowOf(confirm).getMessage().toString());
        // The positive button confirms and starts the delete request.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> rows(list).size() == 1);
        assertEquals("[Bruno (en línea) [1]]", rows(list).toString());
        // Checked on the server as well, not only in the list.
        assertEquals(Collections.singletonList("Bruno"), backendChatNames());
    }

    // ---- J22 ----

    @Test
    public void conversationShowsBubblesSendsReadsAndKeepsTheDraftAndAFirstMessageGoesFromAProfile()
            throws Exception {
        String ana = newEmail("ana"), bruno = newEmail("bruno"), carlos = newEmail("carlos");
        int anaId = seed(ana, "Ana", "f", false);
        seed(bruno, "Bruno", "m", false);
        int carlosId = seed(carlos, "Carlos", "m", false);
        as(bruno, () -> send(anaId, "Hola Ana"));
        // An empty body only signs Carlos in, which makes him online without a chat.
        as(carlos, () -> { });                              // Carlos signs in: online, no chat yet
        signIn(ana);
        // Placed after signIn on purpose: login goes through backend(), which would point the app
        // past the recorder again.
        recordRequests();

        Activity chats = open(ChatScreen.class, null);
        ListView chatList = chats.findViewById(R.id.list_view);
        waitFor(() -> rows(chatList).size() == 1);
        Activity talk = tapRow(chatList, 0);
        // The chat id from the intent builds the read path checked below.
        int chatId = ((Chat) talk.getIntent().getParcelableExtra("EXTRA_CHAT")).getId();
        ListView bubbles = talk.findViewById(R.id.list_view);
        // Opening shows the history at once: one bubble from the partner.
        assertEquals("[< Hola Ana]", bubbles(bubbles).toString());
        assertEquals("Chat con Bruno", title(talk));
        // Opening a conversation tells the server the chat was read.
        waitFor(() -> sentTo("/chat/" + chatId + "/read"));
        // Bruno signed in earlier, so the partner's online dot shows.
        assertEquals(View.VISIBLE, bar(talk).findViewById(R.id.action_bar_profile_online_status).getVisibility());

        type(talk, "Hola Bruno");
        talk.findViewById(R.id.chat_submit_button).performClick();
        // Checked before any idling: the bubble is marked pending while the request is out.
        assertEquals("[< Hola Ana, Hola Bruno > (Enviando…)]", bubbles(bubbles).toString());
        // Once the server answers, the pending label goes away.
        waitFor(() -> bubbles(bubbles).toString().equals("[< Hola Ana, Hola Bruno >]"));
        assertTrue(backendMessages().contains("Hola Bruno"));

        // Typed but not sent; leaving and reopening the same chat must restore it.
        type(talk, "Luego te cuento");                      // left unsent
        back();
        // Reopens from the list, which back() resumed.
        talk = tapRow(chatList, 0);
        assertEquals("Luego te cuento", ((TextView) talk.findViewById(R.id.chat_text_field)).getText().toString());

        Person person = new Person();
        person.setId(Integer.toString(carlosId));
        person.setName("Carlos");
        // A Person with an id and a name is enough for the profile screen to load the rest.
        Activity profile = open(ProfileActivity.class, new Intent(app(), ProfileActivity.class).putExtra("PERSON", person));
        waitFor(() -> title(profile).startsWith("Carlos"));
        // The right button opens a conversation with someone who has no chat yet.
        profile.findViewById(R.id.profile_right_button).performClick();
        Activity first = follow();
        assertEquals("Chat con Carlos", title(first));
        type(first, "Hola Carlos");
        first.findViewById(R.id.chat_submit_button).performClick();
        // The first message creates the chat on the server.
        waitFor(() -> bubbles(first.findViewById(R.id.list_view)).toString().equals("[Hola Carlos >]"));
        waitFor(() -> bar(first).findViewById(R.id.action_bar_profile_online_status).getVisibility() == View.VISIBLE);
        // Both chats now exist on the server, sorted by name.
        assertEquals(Arrays.asList("Bruno", "Carlos"), backendChatNames());

        // recreate rebuilds the activity as a configuration change does; the sent bubble must
        // survive it.
        Activity turned = screens.peek().recreate().get();  // the device is rotated
        assertEquals("[Hola Carlos >]", bubbles(turned.findViewById(R.id.list_view)).toString());
    }

    // J22: a send that fails after the user has left the conversation.
    @Test
    public void aSendFailingAfterTheConversationIsLeft() throws Exception {
        String ana = newEmail("ana"), bruno = newEmail("bruno");
        seed(ana, "Ana", "f", false);
        int brunoId = seed(bruno, "Bruno", "m", false);
        signIn(ana);
        Person person = new Person();
        person.setId(Integer.toString(brunoId));
        person.setName("Bruno");
        Activity talk = open(Conversation.class, new Intent(app(), Conversation.class).putExtra(Conversation.EXTRA_USER, person));
        // Nothing is expected to answer on this port, so the send fails. closeScreens restores the
        // address afterwards.
        System.setProperty("myhyv.server", "http://127.0.0.1:1");   // the connection is lost
        PausedExecutorService held = new PausedExecutorService();
        // Background work now waits in held until runAll, so the request finishes only after the
        // screen is gone.
        ShadowPausedAsyncTask.overrideExecutor(held);
        type(talk, "Hola Bruno");
        talk.findViewById(R.id.chat_submit_button).performClick();
        // Popped, so closeScreens doesn't tear it down a second time.
        screens.pop().pause().stop().destroy();             // Back, before the answer
        // Runs the failing request, and the idle delivers its callback to the destroyed activity.
        // The test passes if nothing throws.
        held.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(talk.isDestroyed());
    }

    // J21: a delete the server answers after the user has left the chat list.
    @Test
    public void aChatDeleteAnsweredAfterTheListIsLeft() throws Exception {
        String ana = newEmail("ana"), bruno = newEmail("bruno");
        int anaId = seed(ana, "Ana", "f", false);
        seed(bruno, "Bruno", "m", false);
        as(bruno, () -> send(anaId, "Hola Ana"));
        signIn(ana);
        Activity screen = open(ChatScreen.class, null);
        ListView list = screen.findViewById(R.id.list_view);
        waitFor(() -> rows(list).size() == 1);
        bar(screen).findViewById(R.id.action_bar_edit_button).performClick();
        list.getChildAt(0).findViewById(R.id.chat_item_delete).performClick();
        PausedExecutorService held = new PausedExecutorService();
        // Installed after the delete tap but before the confirmation, so only the delete request
        // is held.
        ShadowPausedAsyncTask.overrideExecutor(held);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the click's main-thread work, which queues the request on the held executor.
        shadowOf(Looper.getMainLooper()).idle();
        screens.pop().pause().stop().destroy();             // Back, before the answer
        // The request reaches the server only now, after the list is destroyed.
        held.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        // The delete still took effect on the server.
        assertEquals(Collections.emptyList(), backendChatNames());
    }

    // ---- J23 ----

    @Test
    public void hashtagBoardListsLoadsNewerOnPullOlderOnScrollAndPosts() throws Exception {
        // Begins behind the ticket check: the backend stand-in marks Ana's ticket purchased (a
        // test-only hook), which the app reads at login and which opens the Hashtags section.
        String ana = newEmail("ana"), bruno = newEmail("bruno");
        seed(ana, "Ana", "f", false);
        seed(bruno, "Bruno", "m", false);
        // Done before signIn, because the app reads the flag at login.
        backend().markTicketPurchased(ana);
        // 25 posts to hashtag 3 fill more than one page.
        as(bruno, () -> {
            for (int i = 1; i <= 25; i++) {
                post(3, "Bruno " + i);
            }
        });
        // me was null during as(), so this is what signs Ana in.
        signIn(ana);

        Activity hashtags = open(HashtagsListActivity.class, null);
        // Non-null means the drawer lists the entry; the badge text itself isn't checked.
        assertNotNull(drawerBadge(hashtags, "Hashtags"));          // the section is offered
        ListView tags = hashtags.findViewById(R.id.list);
        // Four tag rows, in the server's order.
        waitFor(() -> tags.getChildCount() == 4);
        assertEquals("[#Montevideo, #Madrid, #FinDeSemana, #Cine]", column(tags, R.id.hashtag_name).toString());
        // The third row opens the board that carries the posts made to hashtag 3.
        tags.performItemClick(tags.getChildAt(2), 2, 0);
        Activity board = follow();
        assertEquals("#FinDeSemana", title(board));
        ListView messages = board.findViewById(R.id.list_view);
        // The first page holds 20 messages, newest first: 25 at index 0 down to 6 at index 19.
        waitFor(() -> messages.getCount() == 20);
        assertEquals("Bruno 25", messageText(messages, 0));
        assertEquals("Bruno 6", messageText(messages, 19));

        // Reaching the last row asks for the older messages.
        messages.setSelection(19);                          // scrolls to the end: older messages
        waitFor(() -> messages.getCount() > 20);
        // The remaining five are appended, 5 down to 1, at indexes 20 to 24.
        assertEquals("Bruno 1", messageText(messages, 24));

        // me is set now, so Ana is signed back in after this post.
        as(bruno, () -> post(3, "Bruno nuevo"));
        ((SwipeRefreshLayout.OnRefreshListener) ((SherlockFragmentActivity) board).getSupportFragmentManager()
                .findFragmentById(R.id.content_frame)).onRefresh();   // the pull gesture's listener
        // The fragment's refresh listener is called directly in place of a swipe, and the newer
        // post goes to the top.
        waitFor(() -> "Bruno nuevo".equals(messageText(messages, 0)));

        type(board, "Hola a todos");
        board.findViewById(R.id.chat_submit_button).performClick();
        // A message sent from the board is put at the top as well.
        waitFor(() -> "Hola a todos".equals(messageText(messages, 0)));
        // The own message shows the signed-in user's name.
        assertEquals("Ana", ((TextView) messages.getAdapter().getView(0, null, messages)
                .findViewById(R.id.chat_name_text)).getText().toString());
        // The text field is emptied after a send.
        assertEquals("", ((TextView) board.findViewById(R.id.chat_text_field)).getText().toString());
        // The earlier newest message moved down one place.
        assertEquals("Bruno nuevo", messageText(messages, 1));
    }

    // J23: the board comes back after a rotation.
    @Test
    public void aHashtagBoardComesBackAfterARotation() throws Exception {
        String ana = newEmail("ana");
        seed(ana, "Ana", "f", false);
        signIn(ana);
        // The text carries the fresh e-mail, so it can only come from this test.
        post(4, "Hola " + ana);
        Activity from = Robolectric.buildActivity(Activity.class).get();
        // The activity's static starter builds the intent; the throwaway activity only captures
        // it.
        HashtagsMessagesActivity.startActivity(from, 4, "#Cine");
        open(HashtagsMessagesActivity.class, shadowOf(from).getNextStartedActivity());
        // Rotated right after opening; the recreated screen must still load the board.
        ListView messages = screens.peek().recreate().get().findViewById(R.id.list_view);
        // messageText returns null while the list is shorter, so the wait keeps polling until the
        // row arrives.
        waitFor(() -> ("Hola " + ana).equals(messageText(messages, 0)));
    }

    // ---- J25 ----

    @Test
    public void gcmRegistrationIsStoredAnnouncedAndSentWithTheLogin() throws Exception {
        String ana = newEmail("ana");
        seed(ana, "Ana", "f", false);
        // Placed before the launcher opens and with no login() after it, so the login request is
        // captured.
        recordRequests();
        final List<String> heard = new ArrayList<>();
        BroadcastReceiver listener = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent.getAction());
            }
        };
        // Registered before the launcher starts, so the registration broadcast can't be missed.
        LocalBroadcastManager.getInstance(app()).registerReceiver(listener, new IntentFilter(GcmTools.ACTION_ON_GCM_REGISTER_FINISH));

        Activity welcome = open(SelriLorLauncher.class, null);
        // The login button turns enabled only once registration is done.
        waitFor(() -> welcome.findViewById(R.id.welcome_login_button).isEnabled());
        // Exactly one broadcast, with this action.
        assertEquals(Collections.singletonList("gcm.on_gcm_register_finish"), heard);
        // The id is read back from storage through GcmTools.
        String id = new GcmTools(welcome).getRegistrationId();
        assertFalse(id.isEmpty());

        welcome.findViewById(R.id.welcome_login_button).performClick();
        Activity loginScreen = follow();
        ((TextView) loginScreen.findViewById(R.id.login_email_field)).setText(ana);
        TextView password = loginScreen.findViewById(R.id.login_password_field);
        password.setText(AppTestSupport.PASSWORD);
        // Robolectric doesn't move focus when text is set, so focus is given to the password field
        // by hand.
        shadowOf(loginScreen).setCurrentFocus(password);    // the user typed there (Robolectric keeps focus apart)
        loginScreen.findViewById(R.id.login_submit_button).performClick();
        // Login succeeded once the session holds an auth.
        waitFor(() -> new SessionInfo(app()).getUserAuth() != null);
        String sent = requestTo("/user/login");
        // The login goes out as multipart form data. The pattern finds the part named
        // device[notify_id] and checks that its value, after the blank line that ends the part
        // headers, is the stored id.
        assertTrue(sent, Pattern.compile("name=\"device\\[notify_id\\]\".*?\r\n\r\n" + Pattern.quote(id) + "\r\n",
                Pattern.DOTALL).matcher(sent).find());
        assertEquals(1, heard.size());                      // Login found the stored id: no new registration
        LocalBroadcastManager.getInstance(app()).unregisterReceiver(listener);
    }

    // ---- J26 and the duplicate filter ----

    @Test
    public void chatPushSyncsTheChatBadgesItAndNotifiesWhileNoScreenIsInFront() throws Exception {
        String ana = newEmail("ana"), bruno = newEmail("bruno");
        int anaId = seed(ana, "Ana", "f", false);
        seed(bruno, "Bruno", "m", false);
        final int[] chat = new int[1];
        // The chat id comes back through an array because a lambda can't assign a local variable.
        as(bruno, () -> chat[0] = send(anaId, "Hola Ana"));
        signIn(ana);

        // A chat push aimed at Ana. No screen is open, so it has to end in a notification.
        push("p1", "1", chat[0], anaId, "Bruno te ha escrito");
        List<Notification> shown = shadowOf(notifications()).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Bruno te ha escrito", shadowOf(shown.get(0)).getContentText().toString());
        // The sync counted the newest message as unread in the session.
        assertEquals(1, new SessionInfo(app()).getNotifyStatus().getMessageCount());

        // Tapping the notification opens the chat list, where the synced chat shows its unread message.
        Intent tapped = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        // Opening with the notification's saved intent does what a tap would.
        Activity screen = open(ChatScreen.class, tapped);
        ListView list = screen.findViewById(R.id.list_view);
        waitFor(() -> rows(list).size() == 1);
        assertEquals("[Bruno (en línea) [1]]", rows(list).toString());
        // The action bar badge agrees with the row.
        assertEquals("1", menuBadge(screen));
    }

    @Test
    public void visitPushRefreshesTheCountsOfTheScreenInFrontWithoutANotification() throws Exception {
        String ana = newEmail("ana"), carlos = newEmail("carlos");
        int anaId = seed(ana, "Ana", "f", false);
        seed(carlos, "Carlos", "m", false);
        Person anaPerson = new Person();
        anaPerson.setId(Integer.toString(anaId));
        // Fetching Ana's profile as Carlos records a visit on the server.
        as(carlos, () -> {
            final boolean[] done = {false};
            new PersonProfileInfoRequest(app(), new PersonProfileInfoCallback() {
                public void onPersonProfileInfoRetrieved(Profile profile) {
                    done[0] = true;
                }

                public void onRequestFailed(ErrorStatus s, List<String> g, Map<String, String> f) {
                }
            }).start(anaPerson);
            // waitFor only drives the callback; the profile itself isn't used.
            waitFor(() -> done[0]);
        });
        signIn(ana);
        Activity screen = open(ChatScreen.class, null);
        // Window focus is what makes the app treat this screen as the one in front.
        screens.peek().windowFocusChanged(true);            // in front, with the window's focus
        // "" means the entry is listed with its badge hidden.
        assertEquals("", drawerBadge(screen, "Visitas"));

        // A visit push carries no chat, hence 0. With a screen in front, it refreshes that
        // screen's counts instead of notifying.
        push("v1", "3", 0, anaId, "Carlos ha visitado tu perfil");
        waitFor(() -> "1".equals(drawerBadge(screen, "Visitas")));
        // No notification at all for this push.
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
    }

    @Test
    public void aRepeatedPushIsDroppedAndUnreadMessagesAddUpOverPushes() throws Exception {
        String ana = newEmail("ana"), bruno = newEmail("bruno");
        int anaId = seed(ana, "Ana", "f", false);
        seed(bruno, "Bruno", "m", false);
        final int[] chat = new int[1];
        as(bruno, () -> {
            send(anaId, "Hola Ana");
            chat[0] = send(anaId, "¿Me recuerdas?");
        });
        signIn(ana);
        // The first push with this uid syncs the chat and posts a notification.
        push("d1", "1", chat[0], anaId, "Bruno te ha escrito");
        // The first sync takes the history as read but the newest message.
        assertEquals(1, new SessionInfo(app()).getNotifyStatus().getMessageCount());
        // Cleared, so the checks below see only new notifications.
        notifications().cancelAll();

        // A third message waits on the server when the repeated push arrives.
        as(bruno, () -> send(anaId, "¿Estás?"));
        push("d1", "1", chat[0], anaId, "Bruno te ha escrito");   // the same push again: dropped
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
        // The new message isn't counted either, since a dropped push triggers no sync.
        assertEquals(1, new SessionInfo(app()).getNotifyStatus().getMessageCount());

        push("d2", "1", chat[0], anaId, "Bruno te ha escrito");   // a new one: synced and counted
        assertEquals(1, shadowOf(notifications()).getAllNotifications().size());
        // Both messages unread since the first sync are counted now.
        assertEquals(2, new SessionInfo(app()).getNotifyStatus().getMessageCount());

        push("d3", "1", chat[0], anaId + 1000, "Para otra persona");   // someone else's push
        // Still one notification: a push for another user id posts nothing.
        assertEquals(1, shadowOf(notifications()).getAllNotifications().size());
    }

    // ---- the 300-message cap of a hashtag board ----

    @Test
    public void aHashtagBoardKeepsItsNewest300Messages() throws Exception {
        String ana = newEmail("ana");
        seed(ana, "Ana", "f", false);
        signIn(ana);
        Activity from = Robolectric.buildActivity(Activity.class).get();
        HashtagsMessagesActivity.startActivity(from, 4, "#Cine");
        Activity board = open(HashtagsMessagesActivity.class, shadowOf(from).getNextStartedActivity());
        HashtagsMessagesFragment fragment = (HashtagsMessagesFragment) ((SherlockFragmentActivity) board)
                .getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // A manager of its own on the board's fragment, fed pages directly without the server.
        HashtagMessageListManager manager = new HashtagMessageListManager(fragment, 4);

        manager.onHashtagNewerMessageListRetrieved(page(280, 1));    // messages 280 .. 1
        // 280 is below the 300 cap.
        assertFalse(manager.isHashtagMessageListFull());
        manager.onHashtagNewerMessageListRetrieved(page(320, 281));  // 40 newer
        // 280 + 40 = 320, trimmed to 300 by dropping the 20 oldest, m1 to m20.
        assertEquals(300, manager.getListSize());
        // getLastMessage is the newest message and getFirstMessage the oldest one kept.
        assertEquals("m320", manager.getLastMessage().getText());
        assertEquals("m21", manager.getFirstMessage().getText());
        assertTrue(manager.isHashtagMessageListFull());
    }

    // ---- helpers ----

    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();

    /** Starts a screen as the system does: the one in front is paused first. */
    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        // The screen in front pauses before the new one resumes, as ApplicationState expects.
        if (!screens.isEmpty()) {
            screens.peek().pause();
        }
        // setup runs create through resume; visible attaches the window so views count as shown.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup().visible();
        // The top of the stack is always the screen in front.
        screens.push(controller);
        // Flushes what the new screen posted while starting.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Opens the screen that the one in front started. */
    @SuppressWarnings("unchecked")
    private Activity follow() throws ClassNotFoundException {
        // getNextStartedActivity also removes the intent, so each start is followed at most once.
        Intent next = shadowOf(screens.peek().get()).getNextStartedActivity();
        assertNotNull("no activity started", next);
        return open((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next);
    }

    /** Leaves the screen in front (Back) and returns to the one below. */
    private void back() {
        // Full teardown of the screen in front; the one below comes back through restart and
        // resume.
        screens.pop().pause().stop().destroy();
        screens.peek().restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Robolectric keeps the app's static state from test to test: a screen another test left
     * resumed would stay recorded as the one in front, and a database helper it never released
     * would be handed to this test's screens.
     */
    @Before
    public void forgetOtherTestsScreens() throws Exception {
        AppTestSupport.leaveForeground();
    }

    @After
    public void closeScreens() {
        // Only the top screen can still be resumed, because the others were paused when they were
        // covered.
        if (!screens.isEmpty()) {
            try {
                screens.peek().pause();
            } catch (RuntimeException ignored) {
                // already paused
            }
        }
        while (!screens.isEmpty()) {
            try {
                // Destroys the remaining screens from the top down; a screen a test already
                // destroyed throws and is skipped.
                screens.pop().destroy();
            } catch (RuntimeException ignored) {
                // already destroyed
            }
        }
        // Resets the server address that tests point at the recorder or at an unreachable port.
        System.setProperty("myhyv.server", backend().url());
    }

    private Activity tapRow(ListView list, int position) throws ClassNotFoundException {
        // Idles first, so the list has laid out its children.
        shadowOf(Looper.getMainLooper()).idle();
        list.performItemClick(list.getChildAt(position), position, 0);
        return follow();
    }

    private static View bar(Activity activity) {
        // The action bar uses a custom view; the title, badges and buttons are looked up inside
        // it.
        return ((SherlockFragmentActivity) activity).getSupportActionBar().getCustomView();
    }

    private static String title(Activity activity) {
        return ((TextView) bar(activity).findViewById(R.id.action_bar_title_text_view)).getText().toString();
    }

    private static void type(Activity activity, String text) {
        ((TextView) activity.findViewById(R.id.chat_text_field)).setText(text);
    }

    /** Chat list rows as the user reads them: name, "(en línea)" for the dot, "[n]" for unread. */
    private static List<String> rows(ListView list) {
        // Idles first so pending syncs are shown. Only rows laid out on screen are read, not the
        // whole adapter.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView unread = row.findViewById(R.id.chat_item_unread);
            rows.add(((TextView) row.findViewById(R.id.chat_item_name)).getText()
                    + (row.findViewById(R.id.chat_item_online).getVisibility() == View.VISIBLE ? " (en línea)" : "")
                    + (unread.getVisibility() == View.VISIBLE ? " [" + unread.getText() + "]" : ""));
        }
        return rows;
    }

    /** Conversation bubbles: "< text" from the partner, "text >" own, "(Enviando…)" while pending. */
    private static List<String> bubbles(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // Each bubble is built fresh from the adapter with no recycled view, so rows off
            // screen are read too.
            LinearLayout row = (LinearLayout) list.getAdapter().getView(i, null, list);
            String text = ((TextView) row.findViewById(R.id.chat_message_text)).getText().toString();
            TextView sending = row.findViewById(R.id.chat_message_sending);
            // Left gravity marks the partner's bubble; the sending label is read only for the
            // user's own bubbles.
            out.add((row.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT ? "< " + text
                    : text + " >" + (sending.getVisibility() == View.VISIBLE ? " (" + sending.getText() + ")" : ""));
        }
        return out;
    }

    private static String sorted(List<String> items) {
        // Sorts a copy, so the list passed in keeps its order.
        List<String> copy = new ArrayList<>(items);
        Collections.sort(copy);
        return copy.toString();
    }

    /** The texts of one view of each shown row. */
    private static List<String> column(ListView list, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> out = new ArrayList<>();
        // Reads laid-out children only, as rows() does.
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return out;
    }

    /** The text of a hashtag board row, as its adapter draws it. */
    private static String messageText(ListView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null instead of failing when the position isn't there yet, so waitFor can keep
        // polling.
        return position >= list.getCount() ? null : ((TextView) list.getAdapter().getView(position, null, list)
                .findViewById(R.id.chat_msg_text)).getText().toString();
    }

    private static String menuBadge(Activity screen) {
        return ((TextView) bar(screen).findViewById(R.id.action_bar_menu_button)).getText().toString();
    }

    /** The badge of a drawer entry ("" when hidden, null when the drawer has no such entry). */
    private static String drawerBadge(Activity screen, String entry) {
        ListView drawer = screen.findViewById(R.id.drawer_options);
        for (int i = 0; i < drawer.getCount(); i++) {
            // Builds each drawer cell from the adapter and matches it by its description text.
            View cell = drawer.getAdapter().getView(i, null, drawer);
            if (entry.equals(((TextView) cell.findViewById(R.id.drawer_option_description)).getText().toString())) {
                TextView badge = cell.findViewById(R.id.drawer_option_badge);
                return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
            }
        }
        return null;
    }

    private static NotificationManager notifications() {
        return (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Sends a push as the GCM service does (keys read by GcmNotificationDataContainerMyh), and runs
     * the service that the app's receiver hands it to.
     */
    private static void push(String uid, String type, int chatId, int targetId, String text) {
        Bundle payload = new Bundle();
        // Every value is put as a string.
        payload.putString("uid", uid);
        payload.putString("t", type);
        payload.putString("c", Integer.toString(chatId));
        payload.putString("id_target", Integer.toString(targetId));
        payload.putString("v", "true");
        payload.putString("text", text);
        // Hands the payload to the app's push receiver, which starts the service.
        GoogleCloudMessaging.deliver(app(), payload);
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedService also removes the intent, and the next lines check that it targets
        // GcmIntentService.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull("the receiver started no service", started);
        assertEquals(GcmIntentService.class.getName(), started.getComponent().getClassName());
        // Robolectric only records started services, so the service is built and run here, on the
        // test thread.
        Robolectric.buildIntentService(GcmIntentService.class, started).create().handleIntent().destroy();
        // Flushes the main-thread work the service posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The test's own user, whom as() signs back in; null until signIn.
     */
    private String me;

    private void signIn(String email) {
        me = email;
        login(email);
    }

    /** Runs the body signed in as another user, then signs the test's user back in. */
    private void as(String email, Runnable body) {
        // login also points the app at the backend, which undoes a recorder redirect.
        login(email);
        body.run();
        // Before any signIn, the other user stays signed in.
        if (me != null) {
            login(me);
        }
    }

    /** Sends a message to a user through the app's request; returns the chat id. */
    private static int send(int userId, String text) {
        Person to = new Person();
        to.setId(Integer.toString(userId));
        // 0 means no answer yet and -1 a failure; a real chat id is positive.
        final int[] chat = {0};
        new SendMessageToUserRequest(app(), new ChatMessageSendCallback() {
            public void onMessageSent(Chat c, ChatMessage sent, ChatMessage original) {
                chat[0] = c.getId();
            }

            public void onRequestFailed(ErrorStatus s, List<String> g, Map<String, String> f) {
                chat[0] = -1;
            }
        }, new ChatMessage()).startWithUser(to, text);
        // The callback runs on the main looper that waitFor idles.
        waitFor(() -> chat[0] != 0);
        assertTrue(chat[0] > 0);
        return chat[0];
    }

    private static void post(int hashtag, String text) {
        final boolean[] done = {false};
        new HashtagMessageSendRequest(app(), new HashtagMessageSendCallback() {
            public void onHashTagMessageSent(HashtagMessageList list) {
                done[0] = true;
            }

            public void onRequestFailed(ErrorStatus s, List<String> g, Map<String, String> f) {
                // This callback runs inside waitFor's idling, so the error fails the test from
                // there.
                throw new AssertionError(g);
            }
        }).start(hashtag, 0L, text);
        waitFor(() -> done[0]);
    }

    private static HashtagMessageList page(int from, int to) {
        HashtagMessageList list = new HashtagMessageList();
        // Counts down, so the page is newest first, with each timestamp equal to its number;
        // page(280, 1) holds 280 messages.
        for (int i = from; i >= to; i--) {
            HashtagMessage m = new HashtagMessage();
            m.setText("m" + i);
            m.setTimestamp(i);
            list.add(m);
        }
        return list;
    }

    /** The names of the signed-in user's chats that the backend lists now (a second app request). */
    private static List<String> backendChatNames() {
        List<String> names = new ArrayList<>();
        // A synchronous request run on the test thread; a last update of 0 asks for everything.
        for (Chat chat : new ChatLoadMessagesSyncRequest(app()).startWithLastUpdate(0).getChats()) {
            names.add(chat.getName());
        }
        Collections.sort(names);
        return names;
    }

    private static List<String> backendMessages() {
        List<String> texts = new ArrayList<>();
        // All messages of all the user's chats, in the order the server gives.
        for (ChatMessage m : new ChatLoadMessagesSyncRequest(app()).startWithLastUpdate(0).getMessages()) {
            texts.add(m.getMessage());
        }
        return texts;
    }

    // ---- what the app sends: a recorder between the app and the backend stand-in ----

    private static final List<String> sent = Collections.synchronizedList(new ArrayList<String>());
    private static HttpServer recorder;

    /** Points the app at a recorder that keeps each request's path and body and passes it on. */
    private static void recordRequests() throws Exception {
        // There is one backend per JVM, so the forward target never changes.
        final String target = backend().url();
        if (recorder == null) {
            // Binds loopback on any free port. It is created once for the class and kept until
            // stopRecorder.
            recorder = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            recorder.createContext("/", ex -> {
                byte[] body = readAll(ex.getRequestBody());
                // Each entry is the path, a newline and the body as UTF-8. getPath drops the query
                // string, so prefixes match on the path alone.
                sent.add(ex.getRequestURI().getPath() + "\n" + new String(body, StandardCharsets.UTF_8));
                // Forwards with the same path and query, the same method and the same content
                // type.
                HttpURLConnection c = (HttpURLConnection) new URL(target + ex.getRequestURI()).openConnection();
                c.setRequestMethod(ex.getRequestMethod());
                c.setRequestProperty("Content-Type", ex.getRequestHeaders().getFirst("Content-Type"));
                c.setDoOutput(true);
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body);
                }
                // Error statuses carry their body on the error stream instead.
                byte[] reply = readAll(c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream());
                ex.getResponseHeaders().set("Content-Type", c.getContentType());
                // The backend's status and body go back to the app unchanged.
                ex.sendResponseHeaders(c.getResponseCode(), reply.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(reply);
                }
            });
            recorder.start();
        }
        // Each call forgets earlier requests, so a test sees only its own.
        sent.clear();
        // Must follow any login(), which sets the property back to the backend.
        System.setProperty("myhyv.server", "http://127.0.0.1:" + recorder.getAddress().getPort());
    }

    @AfterClass
    public static void stopRecorder() {
        if (recorder != null) {
            // Stops at once, without waiting for open exchanges.
            recorder.stop(0);
            recorder = null;
        }
    }

    private static boolean sentTo(String pathStart) {
        return requestTo(pathStart) != null;
    }

    private static String requestTo(String pathStart) {
        // Locked while iterating, because the recorder's handler thread adds to the list.
        synchronized (sent) {
            for (String request : sent) {
                // The first match in sending order wins. Matching is by prefix, so "/chat/5/read"
                // is found by "/chat/5".
                if (request.startsWith(pathStart)) {
                    return request;
                }
            }
        }
        return null;
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Reads 8 KiB at a time until the stream ends.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    // J23: a board row reused for a message without a photo shows no picture.
    @Test
    public void aBoardRowReusedForAMessageWithoutAPhotoShowsNoPicture() throws Exception {
        // A plain activity only provides a context for the adapter.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String picture = AppTestSupport.pictureUri();
        HashtagMessage withPhoto = new HashtagMessage(), withoutPhoto = new HashtagMessage();
        for (HashtagMessage message : Arrays.asList(withPhoto, withoutPhoto)) {
            message.setUserName("Bruno");
            message.setAge("30");
            message.setCity("Montevideo");
            message.setText("Hola");
        }
        withPhoto.setPhoto(picture);
        HashtagMessageAdapter adapter = new HashtagMessageAdapter(activity, Arrays.asList(withPhoto, withoutPhoto));
        ListView list = new ListView(activity);
        // Built without a recycled view; Picasso loads the file into its image asynchronously.
        View row = adapter.getView(0, null, list);
        ImageView image = (ImageView) row.findViewById(R.id.chat_image);
        waitFor(() -> {
            // Advancing the clock lets Picasso's delayed batch post run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));   // Picasso delivers in batches
            return image.getDrawable() instanceof BitmapDrawable;
        });

        // Reuses the same row for the message without a photo, as a scrolling list would.
        adapter.getView(1, row, list);
        // The old picture must not stay in the reused row.
        assertNull(image.getDrawable());
    }

    // J21: the last update of a chat that isn't stored reads as 0.
    @Test
    public void theLastUpdateOfAChatNotStoredIsZero() throws Exception {
        // Takes its own helper instead of a screen's. It is released in finally, so the count
        // drops even if the check fails.
        MyhDatabase database = OpenHelperManager.getHelper(app(), MyhDatabase.class);
        try {
            Chat notStored = new Chat();
            // An id for a chat that was never saved.
            notStored.setId(987654);
            assertEquals(0, new ChatRepository(database.getChatDao()).getLastUpdateTimestamp(notStored));
        } finally {
            OpenHelperManager.releaseHelper();
        }
    }
}
