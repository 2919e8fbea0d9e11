/*
 * OrmLite row for one handled notification. Only setters exist, so rows are written through them
 * and read back by column in queries.
 */
package uy.com.selriLor.android.MYHYV.classes.model.GCMNotifications;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A push notification already handled, kept so a repeated delivery is ignored. The columns
 * notificationId and lastUpdated (seconds) follow the field names, as GCMNotificationsRepository
 * queries them.
 */
@DatabaseTable(tableName = "notifications")
public class GCMNotifications {

    /**
     * Assigned by the database on insert, so it is left unset on new rows.
     */
    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField
    private String notificationId;

    @DatabaseField
    private int lastUpdated;

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }

    public void setLastUpdated(int lastUpdated) {
        this.lastUpdated = lastUpdated;
    }
}
