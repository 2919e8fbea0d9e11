/*
 * Wraps the ORMLite DAO for chats: listing them, looking one up by id or by partner user id,
 * saving, deleting, and refreshing the lastUpdated column from the messages table. Database
 * failures become an empty list, null or 0 rather than an exception. getChatroomList sorts on the
 * value that updateAllChatsLastUpdate writes, so the order reflects new messages only after that
 * refresh has run.
 */
package uy.com.selriLor.android.MYHYV.classes.database;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import uy.com.selriLor.android.MYHYV.classes.model.chat.Chat;
import uy.com.selriLor.android.MYHYV.classes.model.nearby.Person;

public class ChatRepository
{
	private Dao<Chat, Integer> dao;

	public ChatRepository(Dao<Chat, Integer> dao)
	{
		this.dao = dao;
	}
	
	/**
	 * Deletes every chat row; errors are only printed.
	 */
	public void clear()
	{
		try
		{
			DeleteBuilder<Chat, Integer> builderD = dao.deleteBuilder();
			builderD.delete();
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

	public List<Chat> getChatroomList()
	{
		List<Chat> chats = null;
		try
		{
			QueryBuilder<Chat, Integer> qb = dao.queryBuilder();
			// false makes the order descending, so the most recently updated chat comes first.
			qb.orderBy("lastUpdated", false);
			chats = dao.query(qb.prepare());
		}
		catch (SQLException sqlException)
		{
			chats = new ArrayList<Chat>();
		}
		catch (IllegalStateException illegalStateException)
		{
			illegalStateException.printStackTrace();
			chats = new ArrayList<Chat>();
		}
		return chats;
	}

	public void add(Chat room)
	{
		try
		{
			// Inserts a new chat, or overwrites the row with the same id.
			dao.createOrUpdate(room);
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
	
	public void delete(Chat room)
	{
		try
		{
			dao.delete(room);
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
	
	public Chat getChatForUser(Person user)
	{
		Chat chat = null;
		try
		{
			QueryBuilder<Chat, Integer> qb = dao.queryBuilder();
			// Returns the first chat whose userId matches the person's id, or null when there is
			// none or the query fails.
			chat = dao.queryForFirst(qb.where().eq("userId", user.getId()).prepare());
		}
		catch (SQLException sqlException) {}
		catch (IllegalStateException illegalStateException)
		{
			illegalStateException.printStackTrace();
			chat = null;
		}
		return chat;
	}

	public void updateAllChatsLastUpdate()
	{
		try
		{
			// Correlated subquery: each chat gets the newest timestamp among its own messages, and
			// a chat with no messages gets NULL.
			dao.updateRaw("UPDATE chat SET lastUpdated=(SELECT MAX(timestamp) FROM messages WHERE chat_id = chat.id)");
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

	public Chat getChatForId(int id)
	{
		Chat chat = null;
		try
		{
			// Null when no chat has this id or the lookup fails.
			chat = dao.queryForId(id);
		}
		catch (SQLException sqlException) {}
		catch (IllegalStateException illegalStateException)
		{
			illegalStateException.printStackTrace();
			chat = null;
		}
		return chat;
	}
	
	public Chat getChatForUserId(int id)
	{
		Chat chat = null;
		try
		{
			chat = dao.queryForFirst(dao.queryBuilder().where().eq("userId", id).prepare());
		}
		catch (SQLException sqlException) {}
		catch (IllegalStateException illegalStateException)
		{
			illegalStateException.printStackTrace();
			chat = null;
		}
		return chat;
	}

	public long getLastUpdateTimestamp(Chat chat)
	{
		long timeStamp = 0;
		try
		{
			QueryBuilder<Chat, Integer> builder = dao.queryBuilder();
			// Reads the stored row again by id instead of using the passed object, so the value
			// reflects the last refresh; a missing row or a failure returns 0.
			chat = dao.queryForFirst(builder.where().eq("id", chat.getId()).prepare());
			if (chat != null)
				timeStamp = chat.getLastUpdated();
		}
		catch (SQLException sqlException) {}
		catch (IllegalStateException illegalStateException)
		{
			illegalStateException.printStackTrace();
			timeStamp = 0;
		}
		return timeStamp;
	}
}
