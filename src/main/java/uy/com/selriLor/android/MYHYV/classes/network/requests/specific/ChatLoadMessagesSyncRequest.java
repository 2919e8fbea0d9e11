/*
 * Loads chats and chat messages since a given time and returns them to the caller instead of going
 * through a callback. startWithLastUpdate builds the same parameters as the asynchronous chat
 * load, calls the chatLoadMessages connector and hands the JSON reply to processResponse.
 * processResponse maps the "chats" array through ChatMapper and the "msgs" array through
 * ChatMessageMapper, then joins both lists into one ChatLoadMessageRequestResponse.
 */
package uy.com.selriLor.android.MYHYV.classes.network.requests.specific;

import android.content.Context;

import com.zaldarex.utils.json.JsonArrayExtractor;
import com.zaldarex.utils.json.mappers.IteratingSubMapperMapper;
import com.zaldarex.utils.network.variables.list.VariableList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import uy.com.selriLor.android.MYHYV.classes.mappers.chat.ChatMapper;
import uy.com.selriLor.android.MYHYV.classes.mappers.chat.ChatMessageMapper;
import uy.com.selriLor.android.MYHYV.classes.model.chat.Chat;
import uy.com.selriLor.android.MYHYV.classes.model.chat.ChatLoadMessageRequestResponse;
import uy.com.selriLor.android.MYHYV.classes.model.chat.ChatMessage;
import uy.com.selriLor.android.MYHYV.classes.network.inserters.ChatLastUpdateParameterInserter;
import uy.com.selriLor.android.MYHYV.classes.network.requests.GenericSyncRequest;

public class ChatLoadMessagesSyncRequest extends GenericSyncRequest
{
	public ChatLoadMessagesSyncRequest(Context context)
	{
		super(context);
	}

	public ChatLoadMessageRequestResponse startWithLastUpdate(long lastUpdate)
	{
		VariableList params = initializeParameters();

		ChatLastUpdateParameterInserter inserter = new ChatLastUpdateParameterInserter();
		inserter.insert(params, lastUpdate);

		JSONObject response = start(getConnectors().chatLoadMessages(), params);
		// processResponse also handles a null reply from start, so this method returns a response
		// object in both branches.
		return processResponse(response);
	}

	private ChatLoadMessageRequestResponse processResponse(JSONObject response)
	{
		ChatLoadMessageRequestResponse chatLoadMessageRequestResponse;

		JsonArrayExtractor jsonExtractor = new JsonArrayExtractor();

		// Only a null reply counts as failure here; a non-null reply is mapped as it is, with no
		// status check such as the one in CitySearchRequest.
		if(response != null)
		{

			JSONArray chatsJson = jsonExtractor.parse(response, "chats");
			IteratingSubMapperMapper<Chat> chatMapper = new IteratingSubMapperMapper<Chat>(new ChatMapper());
			List<Chat> chats = chatMapper.map(chatsJson);


			JSONArray chatMessagesJson = jsonExtractor.parse(response, "msgs");
			IteratingSubMapperMapper<ChatMessage> chatMessageMapper = new IteratingSubMapperMapper<ChatMessage>(new ChatMessageMapper());
			List<ChatMessage> chatMessages = chatMessageMapper.map(chatMessagesJson);


			chatLoadMessageRequestResponse = new ChatLoadMessageRequestResponse(chats, chatMessages);
		}
		else
		{
			// With no reply, both lists are empty instead of null, so callers can iterate over
			// them without checking first.
			chatLoadMessageRequestResponse = new ChatLoadMessageRequestResponse(new ArrayList<Chat>(), new ArrayList<ChatMessage>());
		}
		return chatLoadMessageRequestResponse;
	}
}
