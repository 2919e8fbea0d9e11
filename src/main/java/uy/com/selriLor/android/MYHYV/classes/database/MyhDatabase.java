/*
 * Opens the SQLite file Chats.db through ORMLite and owns the table schema for chats, messages and
 * notification records. The tables are created on first open. On an upgrade they are dropped and
 * recreated, so stored rows do not survive it. Each DAO getter creates its DAO on first use and
 * then returns the same instance, which callers pass to the repository classes' constructors.
 */
package uy.com.selriLor.android.MYHYV.classes.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

import uy.com.selriLor.android.MYHYV.classes.model.GCMNotifications.GCMNotifications;
import uy.com.selriLor.android.MYHYV.classes.model.chat.Chat;
import uy.com.selriLor.android.MYHYV.classes.model.chat.ChatMessage;

public class MyhDatabase extends OrmLiteSqliteOpenHelper
{
	/**
	 * Name of the SQLite file, which the constructor passes to the helper.
	 */
	public static String DATABASE_NAME = "Chats.db";

	/**
	 * Raising this value makes the next open run onUpgrade, which wipes all three tables.
	 */
	private static int DATABASE_VERSION = 5046;

	private Dao<ChatMessage, Integer> chatMessageDao;
	private Dao<Chat, Integer> chatDao;
	private Dao<GCMNotifications, Integer> notificationDao;

	public MyhDatabase(final Context context)
	{
		// null selects the default cursor factory.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase sqliteDatabase, ConnectionSource connectionSource)
	{
		try
		{
			// Chat is created before ChatMessage; a failure is logged and rethrown unchecked, so
			// opening the database fails.
			TableUtils.createTable(connectionSource, Chat.class);
			TableUtils.createTable(connectionSource, ChatMessage.class);
			TableUtils.createTable(connectionSource, GCMNotifications.class);
		}
		catch (SQLException e)
		{
			Log.e(MyhDatabase.class.getName(), "Can't create database " + sqliteDatabase, e);
			throw new RuntimeException(e);
		}
	}
	@Override
	public void onUpgrade(SQLiteDatabase sqliteDatabase, ConnectionSource connectionSource, int oldVer, int newVer)
	{
		try
		{
			// dropTable with true ignores errors such as a missing table, and each table is then
			// recreated empty; oldVer and newVer are not consulted.
			TableUtils.dropTable(connectionSource, Chat.class, true);
			TableUtils.createTable(connectionSource, Chat.class);
			TableUtils.dropTable(connectionSource, ChatMessage.class, true);
			TableUtils.createTable(connectionSource, ChatMessage.class);
			TableUtils.dropTable(connectionSource, GCMNotifications.class, true);
			TableUtils.createTable(connectionSource, GCMNotifications.class);
		}
		catch (SQLException e)
		{
			Log.e(MyhDatabase.class.getName(), "Can't create database " + sqliteDatabase, e);
			throw new RuntimeException(e);
		}
	}
	
	public Dao<ChatMessage, Integer> getChatMessagesDao() throws SQLException
	{
		// Created on the first call and cached in the field for later calls; the other two getters
		// work the same way.
		if (chatMessageDao == null)
		{
			chatMessageDao = getDao(ChatMessage.class);
		}
		return chatMessageDao;
	}
	
	public Dao<Chat, Integer> getChatDao() throws SQLException
	{
		if (chatDao == null)
		{
			chatDao = getDao(Chat.class);
		}
		return chatDao;
	}
	
	public Dao<GCMNotifications, Integer> getGCMNotificationsRepositoryDao() throws SQLException
	{
		if (notificationDao == null)
		{
			notificationDao = getDao(GCMNotifications.class);
		}
		return notificationDao;
	}
}
