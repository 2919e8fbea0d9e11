package uy.com.selriLor.android.MYHYV.services.notification_manager.notification_launcher;

/**
 * Enumeration of all possible Gcm notifications types.
 *
 * Every type is represented by an integer.
 */
public enum GcmNotificationTypes {
    /**
     * These ints are read from the payload "t" field and are also used as notification ids, so
     * changing them breaks both.
     */
    NOTIFICATION_UNKNOWN_INT(-1),
    NOTIFICATION_NEW_MSGS(1),
    NOTIFICATION_READ_MSGS(2),
    NOTIFICATION_NEW_VISIT(3),
    NOTIFICATION_NEW_FAVOURITE(4),
    NOTIFICATION_NEWS_UPDATED(5);

    private int notificationInt;

    GcmNotificationTypes(int intValue) {
        notificationInt = intValue;
    }

    public int getInt() {
        return notificationInt;
    }

    /**
     * Returns the enumerated GCM notification type associated to the integer received as parameter.
     * @param notificationTypeAsInt The int associated with the gcm notification type
     * @return The gcm notification type associated with the int. In case of not found notification type, NOTIFICATION_UNKNOWN_INT is returned.
     */
    public static GcmNotificationTypes fromInt(int notificationTypeAsInt) {
        // Values with no match, such as an unexpected server type, fall back to
        // NOTIFICATION_UNKNOWN_INT, so this never returns null.
        GcmNotificationTypes type = NOTIFICATION_UNKNOWN_INT;
        for(GcmNotificationTypes specificType : GcmNotificationTypes.values()) {
            if (notificationTypeAsInt == specificType.getInt()) {
                type = specificType;
                break;
            }
        }
        return type;
    }
}
