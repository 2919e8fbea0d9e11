/*
 * Wraps the ORMLite DAO for stored notification records: saving them, counting all rows or the
 * rows with one notificationId, wiping the table, and pruning rows by lastUpdated. Database errors
 * are printed or ignored, and the counts fall back to 0.
 */
package uy.com.selriLor.android.MYHYV.classes.database;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;

import uy.com.selriLor.android.MYHYV.classes.model.GCMNotifications.GCMNotifications;

public class GCMNotificationsRepository
{
	private Dao<GCMNotifications, Integer> dao;

	public GCMNotificationsRepository(Dao<GCMNotifications, Integer> dao)
	{
		this.dao = dao;
	}

	public void clear()
	{
		try
		{
			DeleteBuilder<GCMNotifications, Integer> builder = dao.deleteBuilder();
			builder.delete();
		}
		catch (SQLException sqlException)
		{
			sqlException.printStackTrace();
		}
		catch (IllegalStateException illegalStateException)
		{
			illegalStateException.printStackTrace();
		}
	}

	public Long getTotalNotifications()
	{
		Long totalNotifications = null;
		try
		{
			QueryBuilder<GCMNotifications, Integer> builder = dao.queryBuilder();
			// setCountOf turns the query into a count over the whole table; a failure gives 0L
			// instead of null.
			totalNotifications = dao.countOf(builder.setCountOf(true).prepare());
		}
		catch (SQLException sqlException)
		{
			totalNotifications = 0L;
		}
		catch (IllegalStateException illegalStateException)
		{
			illegalStateException.printStackTrace();
			totalNotifications = 0L;
		}
		return totalNotifications;
	}

	public void add(GCMNotifications notification)
	{
		try
		{
			// Inserts the record, or overwrites the row with the same id.
			dao.createOrUpdate(notification);
		}
		catch (SQLException sqlException)
		{
			sqlException.printStackTrace();
		}
		catch (IllegalStateException illegalStateException)
		{
			illegalStateException.printStackTrace();
		}
	}

	public void deleteOlds(int lastUpdatedLimit)
	{
		try
		{
			QueryBuilder<GCMNotifications, Integer> builder = dao.queryBuilder();
			Where<GCMNotifications, Integer> where = builder.where();
			where.lt("lastUpdated", lastUpdatedLimit);
			// First loads every row with lastUpdated below the limit, then deletes exactly those
			// rows in a second call.
			dao.delete(builder.query());
		}
		catch (SQLException sqlException)
		{
			sqlException.printStackTrace();
		}
		catch (IllegalStateException illegalStateException)
		{
			illegalStateException.printStackTrace();
		}
	}
	
	/**
	 * Counts rows whose notificationId equals id. A result above 0 means that notification is
	 * already stored; 0 also covers a failed query.
	 */
	public long getSpecificNotification(String id)
	{
		long countOf = 0;
		try
		 {
	QueryBuilder<GCMNotifications, Integer> builder = dao.queryBuilder();
	Where<GCMNotifications, Integer> where = builder.setCountOf(true).where();
	where.eq("notificationId",id);
	countOf = dao.countOf(builder.prepare());
		}
		 catch(SQLException e){}
		 catch (IllegalStateException illegalStateException)
			{
				illegalStateException.printStackTrace();
			}
		 return countOf;
	}
}
