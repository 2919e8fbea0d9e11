/*
 * Turns a push payload Bundle into notification fields, using a default for each missing key, and
 * chooses the activity that a tap on the notification opens. bind must run before any getter: it
 * fills the fields and then calls initializeIntent, which switches on the parsed type and would
 * throw NullPointerException if the type were still null.
 */
package uy.com.selriLor.android.MYHYV.services.notification_manager.notification_launcher;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import uy.com.selriLor.android.MYHYV.R;
import uy.com.selriLor.android.MYHYV.activities.ChatScreen;
import uy.com.selriLor.android.MYHYV.activities.FavouritesActivity;
import uy.com.selriLor.android.MYHYV.activities.VisitsActivity;
import uy.com.selriLor.android.MYHYV.activities.base.DrawerActivity;

public class GcmNotificationDataContainerMyh implements GcmNotificationDataContainer {

    private IntentService service;

    public GcmNotificationDataContainerMyh(IntentService service) {
        this.service = service;
    }

    /**
     * Fixed values: only bind changes the parsed fields, and auto-cancel is always true because no
     * setter exists.
     */
    private String title = "MYH";
    private String notificationId;
    private String sound;
    private String text;
    private boolean visibility;
    private GcmNotificationTypes type;
    private int smallIcon;
    private boolean autoCancel = true;
    private int chatId;
    private int idTarget;
    private Intent intent;


    @Override
    public void bind(Bundle data) {
        // A missing "t" key becomes -1, which maps to NOTIFICATION_UNKNOWN_INT. Non-numeric "t",
        // "c" or "id_target" values make Integer.parseInt throw NumberFormatException.
        this.notificationId = getString(data, "uid", "0");
        this.sound = getString(data, "s", "default");
        this.text = getString(data, "text", "");
        // Boolean.valueOf gives true only for "true", ignoring case; a missing key or any other
        // text means the notification stays hidden.
        this.visibility = Boolean.valueOf(getString(data, "v", "false"));
        this.type = GcmNotificationTypes.fromInt(Integer.parseInt(getString(data, "t", "-1")));
        this.smallIcon = R.drawable.ic_stat_icono_android;
        this.chatId = Integer.parseInt(getString(data, "c", "0"));
        this.idTarget = Integer.parseInt(getString(data, "id_target", "0"));
        initializeIntent();
    }

    @Override
    public String getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }

    @Override
    public String getTitle() {
        return title;
    }

    /**
     * The parsed sound string is not returned here; it affects only getDefault.
     */
    @Override
    public Uri getSound() {
        return null;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public boolean isVisible() {
        return visibility;
    }

    @Override
    public GcmNotificationTypes getType() {
        return type;
    }

    @Override
    public Intent getIntent() {
        return intent;
    }

    /**
     * Chat-related types open the chat screen, and visits and favourites open their own screens.
     * Any other type, including unknown, gets a bare refresh-action intent with no target
     * component.
     */
    public void initializeIntent(){
        switch (type) {
            case NOTIFICATION_NEW_MSGS:
            case NOTIFICATION_READ_MSGS:
                intent = new Intent(service, ChatScreen.class);
                break;
            case NOTIFICATION_NEW_VISIT:
                intent = new Intent(service, VisitsActivity.class);
                break;
            case NOTIFICATION_NEW_FAVOURITE:
                intent = new Intent(service, FavouritesActivity.class);
                break;
            default:
                intent = new Intent(DrawerActivity.ACTION_REFRESH);
        }
    }

    @Override
    public int getSmallIcon() {
        return smallIcon;
    }

    @Override
    public boolean getAutoCancel() {
        return autoCancel;
    }

    @Override
    public int getDefault() {
        // For example, a visible notification whose "s" value is "default", or has no "s" key at
        // all, gets the default sound and vibration; a hidden one or any other sound name gets 0.
        return isVisible() && sound.equals("default") ? NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE : 0;
    }

    public int getChatId() {
        return chatId;
    }

    private String getString(Bundle data, String key, String defaultValue) {
        // The default is used only when the key is absent; a key that is present always returns
        // its stored value.
        return data.containsKey(key) ? data.getString(key) : defaultValue;
    }

    @Override
    public int getTargetId() {
        return idTarget;
    }
}
