/*
 * Base for screens with a navigation drawer: it inflates a drawer layout, fills the drawer list
 * from a menu built from the user's purchase state, adds the main content fragment, and shows an
 * ad chosen by the user's gender. The drawer is toggled from the action bar home item, a custom
 * menu button, new intents and list clicks. Badge counters, the menu button's drawable level and
 * text, and the user's name, photo and age are read from SessionInfo. They are refreshed on each
 * resume, and again whenever a local refresh broadcast for new messages or updated news arrives
 * while the activity is resumed.
 */
package uy.com.selriLor.android.MYHYV.activities.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.zaldarex.utils.date.DateFormatterFactory;
import com.squareup.picasso.Picasso;

import java.util.Calendar;

import uy.com.selriLor.android.MYHYV.R;
import uy.com.selriLor.android.MYHYV.activities.BlockedActivity;
import uy.com.selriLor.android.MYHYV.activities.ChatScreen;
import uy.com.selriLor.android.MYHYV.activities.FavouritesActivity;
import uy.com.selriLor.android.MYHYV.activities.HashtagsListActivity;
import uy.com.selriLor.android.MYHYV.activities.NearbyPeople;
import uy.com.selriLor.android.MYHYV.activities.VisitsActivity;
import uy.com.selriLor.android.MYHYV.activities.YourProfile;
import uy.com.selriLor.android.MYHYV.classes.adapters.NavigationDrawerAdapter;
import uy.com.selriLor.android.MYHYV.classes.ads.AdHelper;
import uy.com.selriLor.android.MYHYV.classes.model.common.Gender;
import uy.com.selriLor.android.MYHYV.classes.model.navigation_menu.DrawerMenuItemListBuilder;
import uy.com.selriLor.android.MYHYV.classes.model.navigation_menu.NotifyStatus;
import uy.com.selriLor.android.MYHYV.classes.model.profile.ProfileBasicInfo;
import uy.com.selriLor.android.MYHYV.classes.session.SessionInfo;
import uy.com.selriLor.android.MYHYV.classes.utils.formatters.AgeExtractor;
import uy.com.selriLor.android.MYHYV.services.notification_manager.notification_handler.GcmNotificationHandler;
import uy.com.selriLor.android.MYHYV.services.notification_manager.notification_launcher.GcmNotificationTypes;

public abstract class DrawerActivity extends InsideActivity implements AdapterView.OnItemClickListener {

    /**
     * Holds the drawer items; updateNotifyInfo changes their counters and then notifies it.
     */
    protected NavigationDrawerAdapter navigationDrawerAdapter;
    /**
     * Created in initializeDrawer during onCreate; onPostCreate and onConfigurationChanged use it
     * afterwards.
     */
    private ActionBarDrawerToggle drawerToggle;
    /**
     * Button in the action bar custom view; its background level and text show pending
     * notifications.
     */
    private Button menuButton;

    /**
     * Bit flags combined into the menu button's background level, one per kind of pending
     * notification, giving levels 0 to 7.
     */
    private static final int NOTIFY_FAVORITES = 0x01;
    private static final int NOTIFY_MESSAGE = 0x02;
    private static final int NOTIFY_VIEWS = 0x04;

    /**
     * Action of the local broadcast that refreshNotificationReceiver listens for while the
     * activity is resumed.
     */
    public final static String ACTION_REFRESH = "uy.com.selriLor.android.MYHYV.ACTION_CHAT_REFRESH";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is set before super.onCreate so the layout exists while the base
        // classes initialize. initializeDrawer runs after super.onCreate because it needs the
        // custom action bar view installed there.
        setContentView(getContentView());
        // Passing 0 gives the window no animation style.
        getWindow().setWindowAnimations(0);
        super.onCreate(savedInstanceState);

        initializeDrawer();

        // On recreation the fragment manager restores the earlier fragment itself, so adding it
        // again would stack a second copy.
        if (savedInstanceState == null) {
            attachMainFragmentToLayout();
        }

        // The gender from the stored basic profile selects the ad that is shown.
        Gender gender = new SessionInfo(this).getUserProfileBasicInfo().getGender();
        new AdHelper(this).showAdForActivity(gender);
    }

    /**
     * Subclasses may return another layout, which must still contain every drawer id this class
     * looks up.
     */
    protected int getContentView(){
        return R.layout.drawer_activity_base;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // Syncs the drawer indicator with the restored open or closed state once restoration has
        // finished.
        drawerToggle.syncState();
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Toggles the drawer, then falls through to the base handler, which reports the home item
        // as consumed.
        if (item.getItemId() == android.R.id.home) {
            toggleDrawer();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // An intent delivered to this existing instance flips the drawer, closing it if it was
        // left open.
        toggleDrawer();
        super.onNewIntent(intent);
    }

    @Override
    public void onResume() {
        // Badges and user info are reread from the session on every resume, so values changed
        // while the screen was in the background appear.
        setSidebarButtons();
        updateNavigationBar();

        IntentFilter intentFilter = new IntentFilter(ACTION_REFRESH);
        // Registered here and unregistered in onPause, so refreshes arrive only while the screen
        // is in front.
        LocalBroadcastManager.getInstance(this).registerReceiver(refreshNotificationReceiver, intentFilter);
        super.onResume();
    }

    @Override
    public void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshNotificationReceiver);
        super.onPause();
    }

    private void attachMainFragmentToLayout() {
        Fragment fragment = getContentFragment();

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // Added to content_frame with no tag and no back-stack entry.
        transaction.add(R.id.content_frame, fragment);
        transaction.commit();
    }

    private void initializeDrawer() {
        SessionInfo sessionInfo = new SessionInfo(this);

        // The purchase state decides which menu items the builder produces.
        boolean premium = sessionInfo.getUserTicket().isPurchased();

        ListView drawerList = (ListView) findViewById(R.id.drawer_options);

        navigationDrawerAdapter = new NavigationDrawerAdapter(
                this,
                R.layout.navigation_drawer_option_cell,
                R.id.drawer_option_icon, R.id.drawer_option_description,
                R.id.drawer_option_badge,
                DrawerMenuItemListBuilder.get(premium)
        );

        drawerList.setAdapter(navigationDrawerAdapter);
        drawerList.setOnItemClickListener(this);

        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.drawable.ic_drawer, R.string.drawer_open, R.string.drawer_close);

        drawerLayout.setDrawerListener(drawerToggle);

        // Home-as-up shows the drawer indicator and makes the home item clickable, which feeds
        // onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Relies on the custom view installed by ActionBarActivity; the menu button is made
        // visible only for drawer screens.
        menuButton = (Button) getSupportActionBar().getCustomView().findViewById(R.id.action_bar_menu_button);
        menuButton.setVisibility(View.VISIBLE);

        menuButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                toggleDrawer();
            }

        });
    }

    /**
     * Provee acceso al "navigation drawer".
     */
    public DrawerLayout getDrawer() {
        return (DrawerLayout) findViewById(R.id.drawer_layout);
    }

    /**
     * Closes the left drawer when it is open and opens it otherwise.
     */
    private void toggleDrawer() {
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        View drawer = findViewById(R.id.left_drawer);

        if (drawerLayout.isDrawerOpen(drawer)) {
            drawerLayout.closeDrawer(drawer);

        } else {
            drawerLayout.openDrawer(drawer);
        }
    }

    /**
     * Rebinds the nearby-people header cell on each resume.
     */
    private void setSidebarButtons() {

        findViewById(R.id.nearby_people_cell).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onNearbyPeopleCell(v);
            }
        });

    }

    private void onNearbyPeopleCell(View v) {
        Intent intent = new Intent(this, NearbyPeople.class);
        // SINGLE_TOP reuses a NearbyPeople instance already at the top of the stack and delivers
        // onNewIntent to it instead of creating another.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The drawer is closed before navigating.
        toggleDrawer();

        // Each row carries its section's string resource id as a tag, and that id selects the
        // destination.
        int sectionDescriptionId = (Integer) view.getTag(R.id.nav_drawer_tag_section_id);

        switch (sectionDescriptionId) {

            case R.string.nearby_people_drawer_block: {
                Intent intent = new Intent(this, BlockedActivity.class);
                // NEW_TASK with CLEAR_TOP clears activities above an existing instance of the
                // target instead of stacking another one.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            }

            case R.string.nearby_people_drawer_channel: {
                // Opens an external web page through ACTION_VIEW rather than an activity of this
                // app.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.mitele.es/programas-tv/mujeres-y-hombres-y-viceversa/"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            }

            case R.string.nearby_people_drawer_favorites: {
                Intent intent = new Intent(this, FavouritesActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            }

            case R.string.nearby_people_drawer_hashtags: {
                Intent intent = new Intent(this, HashtagsListActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            }

            case R.string.nearby_people_drawer_messages: {
                Intent intent = new Intent(this, ChatScreen.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            }

            case R.string.nearby_people_drawer_profile: {
                Intent intent = new Intent(this, YourProfile.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            }

            case R.string.nearby_people_drawer_watches: {
                Intent intent = new Intent(this, VisitsActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            }
        }

        // Every screen except the nearby-people one finishes after any click, including a click
        // whose id matches no case.
        if (!(this instanceof NearbyPeople)) {
            finish();
        }
    }

    private void updateNotifyInfo() {


        NotifyStatus notify = new SessionInfo(this).getNotifyStatus();

        // Sums one flag for each nonzero count; for example 3 favorites, 0 messages and 5 views
        // give 1 + 4 = 5.
        int notifyLevel = 0;

        if (notify.getFavoritesCount() > 0) {
            notifyLevel += NOTIFY_FAVORITES;
        }
        if (notify.getMessageCount() > 0) {
            notifyLevel += NOTIFY_MESSAGE;
        }
        if (notify.getViewsCount() > 0) {
            notifyLevel += NOTIFY_VIEWS;
        }

        // The level picks the background variant for that combination, while the button text shows
        // only the message count.
        menuButton.getBackground().setLevel(notifyLevel);
        menuButton.setText(formatMessageCountText(notify.getMessageCount()));

        for (int i = 0; i < navigationDrawerAdapter.getCount() - 1; i++) {

            int sectionDescriptionId = navigationDrawerAdapter.getItem(i).getDescriptionResourceId();

            switch (sectionDescriptionId) {

                case R.string.nearby_people_drawer_messages: {
                    // Badges are capped at 99, so 120 unread messages show as 99.
                    navigationDrawerAdapter.getItem(i).setNotifyCounter(notify.getMessageCount() > 99 ? 99 : notify.getMessageCount());
                    break;
                }

                case R.string.nearby_people_drawer_favorites: {
                    navigationDrawerAdapter.getItem(i).setNotifyCounter(notify.getFavoritesCount() > 99 ? 99 : notify.getFavoritesCount());
                    break;
                }

                case R.string.nearby_people_drawer_watches: {
                    navigationDrawerAdapter.getItem(i).setNotifyCounter(notify.getViewsCount() > 99 ? 99 : notify.getViewsCount());
                    break;
                }
            }
        }

        // Tells the list to redraw its rows with the new counters.
        navigationDrawerAdapter.notifyDataSetChanged();
    }

    /**
     * Returns an empty string for zero or negative counts, the number itself for 1 to 99, and "99"
     * above that; for example 7 gives "7" and 250 gives "99".
     */
    private String formatMessageCountText(int messageCount) {
        String messageCountText = "";

        if (messageCount > 99) {
            messageCountText = "99";
        } else if (messageCount > 0 && messageCount <= 99) {
            messageCountText = Integer.toString(messageCount);
        }

        return messageCountText;
    }

    private void updateUserInfo() {
        ProfileBasicInfo profileBasicInfo = new SessionInfo(this).getUserProfileBasicInfo();

        // The photo is loaded only when a path is stored; otherwise the image view keeps whatever
        // it already shows.
        if (!profileBasicInfo.getProfilePhoto().equals("")) {
            Picasso.with(this)
                    .load(profileBasicInfo.getProfilePhoto())
                    .into(((ImageView) findViewById(R.id.drawer_user_picture)));
        }

        ((TextView) findViewById(R.id.drawer_user_name)).setText(profileBasicInfo.getName());

        // The birth date is stored in the server exchange format and is parsed with the matching
        // formatter before the age is derived.
        Calendar birthdate = new DateFormatterFactory(getResources()).createServerExchangeFormatter().parse(profileBasicInfo.getBirthDate());

        int age = new AgeExtractor().getAge(birthdate);

        ((TextView) findViewById(R.id.drawer_user_age)).setText(Integer.toString(age));
    }

    /**
     * Actualiza la barra de navegación con los datos del usuario guardados en SessionInfo.
     */
    public void updateNavigationBar() {
        // Updates the counters first, then the name, photo and age.
        updateNotifyInfo();
        updateUserInfo();
    }

    /**
     * Proporciona el contenido principal de la actividad.
     *
     * @return Fragment que conforma el contenido principal de la actividad.
     */
    protected abstract Fragment getContentFragment();

    /**
     * Active only between onResume and onPause, and the intent filter lets only ACTION_REFRESH
     * broadcasts reach it.
     */
    private BroadcastReceiver refreshNotificationReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra(GcmNotificationHandler.NOTIFICATION_TYPE_EXTRA)) {
                // Broadcasts without the type extra, or with another type, are ignored; only new
                // messages and updated news refresh the whole navigation bar.
                if ((intent.getIntExtra(GcmNotificationHandler.NOTIFICATION_TYPE_EXTRA, -1) == GcmNotificationTypes.NOTIFICATION_NEW_MSGS.getInt()) ||
                        (intent.getIntExtra(GcmNotificationHandler.NOTIFICATION_TYPE_EXTRA, -1) == GcmNotificationTypes.NOTIFICATION_NEWS_UPDATED.getInt())
                        ) {
                    updateNavigationBar();
                }
            }
        }
    };


}
