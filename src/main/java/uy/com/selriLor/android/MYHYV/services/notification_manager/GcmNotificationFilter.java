/*
 * Filters out repeated push notifications by remembering their ids in a local ORMLite table.
 * openRepository must run before isAlreadyHandled, which uses the repository field without a null
 * check. onDestroy releases the database helper. A first-seen id is stored with a timestamp in
 * seconds, and storing it triggers a purge of entries older than half an hour. An id that comes
 * again after that window is therefore treated as new.
 */
package uy.com.selriLor.android.MYHYV.services.notification_manager;

import android.app.IntentService;
import android.util.Log;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

import uy.com.selriLor.android.MYHYV.classes.database.GCMNotificationsRepository;
import uy.com.selriLor.android.MYHYV.classes.database.MyhDatabase;
import uy.com.selriLor.android.MYHYV.classes.model.GCMNotifications.GCMNotifications;
import uy.com.selriLor.android.MYHYV.services.notification_manager.notification_launcher.GcmNotificationDataContainer;

public class GcmNotificationFilter {

	private GCMNotificationsRepository gcmNotificationsRepository;

	/**
	 * The retention window in milliseconds: 30 minutes.
	 */
	private static long TIMETODELETE = 1800000; // 0.5 horas
	private MyhDatabase myhDatabase;
	private IntentService service;

	public GcmNotificationFilter(IntentService service) {
		this.service = service;
	}

	public void openRepository() {
		myhDatabase = getDatabase();
		gcmNotificationsRepository = getGCMNotificationsRepository();
	}

	private MyhDatabase getDatabase() {
		if (myhDatabase == null) {
			// Each helper taken here is given back by the releaseHelper call in onDestroy.
			myhDatabase = OpenHelperManager.getHelper(service, MyhDatabase.class);
		}

		return myhDatabase;
	}

	private GCMNotificationsRepository getGCMNotificationsRepository() {
		MyhDatabase database = getDatabase();

		if (gcmNotificationsRepository == null) {
			Dao<GCMNotifications, Integer> gcmNotificationsRepositoryDao;
			try {
				gcmNotificationsRepositoryDao = database.getGCMNotificationsRepositoryDao();
			} catch (SQLException e) {
				Log.e("RepositoryManager", e.getMessage(), e);
				// A DAO failure becomes an unchecked exception, so openRepository fails instead of
				// leaving the repository null.
				throw new RuntimeException();
			}
			gcmNotificationsRepository = new GCMNotificationsRepository(gcmNotificationsRepositoryDao);
		}
		return gcmNotificationsRepository;
	}

	public boolean isAlreadyHandled(GcmNotificationDataContainer gcmNotificationData) {

		// The number of stored rows with this id. Zero means the notification is seen for the
		// first time.
		long count = gcmNotificationsRepository.getSpecificNotification(gcmNotificationData.getNotificationId());
		if (count == 0) {
			// No la he encontrado y la agrego en stock
			GCMNotifications notificationToBeHandled = new GCMNotifications();
			notificationToBeHandled.setNotificationId(gcmNotificationData.getNotificationId());
			// Stored in whole seconds as an int, the same unit as the cutoff used in
			// deleteOldNotifications.
			notificationToBeHandled.setLastUpdated((int) (System.currentTimeMillis() / 1000L));
			gcmNotificationsRepository.add(notificationToBeHandled);
			deleteOldNotifications();
			return false;
		} else {
			return true;
		}
	}

	private void deleteOldNotifications() {

		// The cutoff in seconds. For example, at 1,700,000,000,000 ms the limit is
		// (1,700,000,000,000 − 1,800,000) / 1000 = 1,699,998,200.
		int limit = (int) ((System.currentTimeMillis() - TIMETODELETE) / 1000L);
		gcmNotificationsRepository.deleteOlds(limit);

	}

	public void onDestroy() {
		if (myhDatabase != null) {
			// Setting the field to null stops a second onDestroy from releasing again. It also
			// lets a later openRepository take the helper anew.
			OpenHelperManager.releaseHelper();
			myhDatabase = null;
		}
	}

}
