/*
 * Wraps the ORMLite DAO for chat messages and turns each caught SQLException or
 * IllegalStateException into a neutral result: an empty list, a zero count or no change. Per-chat
 * reads and updates use builders that filter on chat_id, user_id and is_read. The totals across
 * all chats use raw SQL that joins messages to chat where a message's user_id equals a chat's
 * userId. add keeps a stored read flag when a message is saved again, so re-saving does not undo
 * earlier read marks.
 */
package uy.com.selriLor.android.MYHYV.classes.database;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import uy.com.selriLor.android.MYHYV.classes.model.chat.Chat;
import uy.com.selriLor.android.MYHYV.classes.model.chat.ChatMessage;

public class ChatMessagesRepository
{
	/**
	 * Supplied by the caller; each method runs its statement through it.
	 */
	private Dao<ChatMessage, Integer> dao;
	
	public ChatMessagesRepository(Dao<ChatMessage, Integer> dao)
	{
		this.dao = dao;
	}
	
	/**
	 * Deletes every row of the messages table; errors are only printed.
	 */
	public void clear()
	{
		try
		{
			DeleteBuilder<ChatMessage, Integer> builderD = dao.deleteBuilder();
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
	
	public List<ChatMessage> getMessagesForChat(Chat room)
	{
		List<ChatMessage> chatMessages = null;
		// A null chat yields an empty list without touching the database.
		if (room == null)
		{
			chatMessages = new ArrayList<ChatMessage>();
		}
		else
		{
			QueryBuilder<ChatMessage, Integer> qb = dao.queryBuilder();
			try
			{
				qb.where().eq("chat_id", room.getId());
				// Returns the stored messages whose chat_id equals the chat's id; the query sets
				// no order.
				chatMessages = dao.query(qb.prepare());
			}
			catch (SQLException sqlException)
			{
				chatMessages = new ArrayList<ChatMessage>();
			}
			catch (IllegalStateException illegalStateException)
			{
				illegalStateException.printStackTrace();
				chatMessages = new ArrayList<ChatMessage>();
			}
		}

		return chatMessages;
	}
	public int getNumberOfUnreadMessages()
	{
		try
		{
			// Counts unread messages written by any chat's user across the whole table; COUNT
			// returns one row, so the first column of the first result holds the number as text.
			GenericRawResults<String[]> result = dao.queryRaw("SELECT COUNT(messages.id) FROM messages, chat WHERE " + 
					"chat.userId = messages.user_id AND NOT is_read;");
			return Integer.parseInt(result.getFirstResult()[0]);
		}
		catch(SQLException e)
		{
			return 0;
		}
		catch (IllegalStateException illegalStateException)
		{
			illegalStateException.printStackTrace();
			return 0;
		}
	}
	
	public int getNumberOfUnreadMessagesForChat(Chat chat)
	{
		int unreadMessages = 0;
		QueryBuilder<ChatMessage, Integer> queryBuilder = dao.queryBuilder();

		try
		{
			// setCountOf turns the builder into a COUNT query over unread messages in this chat
			// whose user_id is the chat's userId; on failure the count stays 0.
			unreadMessages = (int) dao.countOf(queryBuilder.setCountOf(true).where()
					.eq("chat_id", chat.getId())	
					.and()
					.eq("user_id", chat.getUserId())
					.and()
					.eq("is_read", false)
					.prepare());
		}
		catch(SQLException e){}
		catch (IllegalStateException illegalStateException)
		{
			illegalStateException.printStackTrace();
		}

		return unreadMessages;
	}

	public void add(ChatMessage message)
	{
		try
		{
			// Looks up the stored row with the same id and copies its read flag, so a message
			// saved again keeps the read state already stored, while a new message keeps its own
			// flag.
			ChatMessage originalMessage = dao.queryForSameId(message);
			if(originalMessage != null)
				message.setIsRead(originalMessage.isRead());
			// Inserts when no row has this id, and overwrites the existing row otherwise.
			dao.createOrUpdate(message);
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
	
	public void markMyMessagesAsRead(Chat chat)
	{
		UpdateBuilder<ChatMessage, Integer> updateBuilder = dao.updateBuilder();

		try
		{
			updateBuilder.updateColumnValue("is_read", true);
			// Targets messages in this chat whose user_id differs from the chat's userId, the
			// opposite set to markReceivedMessagesAsRead.
			updateBuilder.where().eq("chat_id", chat.getId()).and().ne("user_id", chat.getUserId());

			dao.update(updateBuilder.prepare());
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
	
	public void markReceivedMessagesAsRead(Chat chat)
	{
		UpdateBuilder<ChatMessage, Integer> updateBuilder = dao.updateBuilder();

		try
		{
			updateBuilder.updateColumnValue("is_read", true);
			updateBuilder.where().eq("chat_id", chat.getId()).and().eq("user_id", chat.getUserId());
			dao.update(updateBuilder.prepare());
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
	
	public void markReceivedMessagesAsSentAndRead(Chat chat)
	{
		UpdateBuilder<ChatMessage, Integer> updateBuilder = dao.updateBuilder();

		try
		{
			// Both columns are set in one UPDATE, on messages in this chat whose user_id is the
			// chat's userId.
			updateBuilder.updateColumnValue("is_sent", true);
			updateBuilder.updateColumnValue("is_read", true);
			updateBuilder.where().eq("chat_id", chat.getId()).and().eq("user_id", chat.getUserId());
			dao.update(updateBuilder.prepare());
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
	
	public void markPreviousToResponseMessagesAsRead(Chat chat)
	{
		try
		{
			// Marks read every message in this chat older than the newest partner message in this
			// chat.
			dao.updateRaw("UPDATE messages "
					+"SET is_read = 1 "
					+"WHERE timestamp < "
					+"(SELECT MAX(timestamp) "
					+"FROM messages, chat "
					+"WHERE chat.userId = messages.user_id AND messages.chat_id = ?) AND messages.chat_id = "+
					chat.getId(), String.valueOf(chat.getId()));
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
	
	public long getLastReceivedMessageTimestamp()
	{
		try
		{
			// MAX over messages from any chat's user; with no matching rows SQL returns a single
			// NULL, which is turned into 0 below.
			GenericRawResults<String[]> result = dao.queryRaw("SELECT MAX(timestamp) FROM messages, chat WHERE " +
					"chat.userId = messages.user_id;");
			String timestamp = result.getFirstResult()[0];
			return timestamp == null ? 0 : Long.parseLong(timestamp);
		}
		catch (SQLException sqlException)
		{
			return 0;
		}
		catch (IllegalStateException illegalStateException)
		{
			illegalStateException.printStackTrace();
			return 0;
		}
	}
	
	public void setLastMessageAsUnread()
	{
		QueryBuilder<ChatMessage, Integer> qb = dao.queryBuilder();
		UpdateBuilder<ChatMessage, Integer> updateBuilder = dao.updateBuilder();
		
		try
		{
			// Fetches only the id column of the message with the highest id; an empty table gives
			// an empty list, and then nothing is updated.
			List<ChatMessage> lastMessage = dao.query(qb.selectColumns("id").orderBy("id", false).limit(Long.valueOf(1)).prepare());
			if (lastMessage.size() > 0)
			{
				// Only that one row gets is_read false, so it counts as unread again in the unread
				// counts above.
				updateBuilder.updateColumnValue("is_read", false);
				updateBuilder.where().eq("id", lastMessage.get(0).getId());
				dao.update(updateBuilder.prepare());
			}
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
}
