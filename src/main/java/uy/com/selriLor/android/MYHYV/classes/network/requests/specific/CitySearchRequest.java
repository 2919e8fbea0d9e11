/*
 * Looks up city suggestions for a search key and returns them as a string map. search adds the key
 * to the base parameters, calls the searchCity connector and passes the JSON reply to
 * parseJsonResponse. That method reads the "suggestions" object only when JsonStatusParser accepts
 * the reply as OK.
 */
package uy.com.selriLor.android.MYHYV.classes.network.requests.specific;

import android.content.Context;

import com.zaldarex.utils.json.JsonObjectExtractor;
import com.zaldarex.utils.json.mappers.StringMapMapper;
import com.zaldarex.utils.network.variables.list.VariableList;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import uy.com.selriLor.android.MYHYV.classes.network.inserters.SearchCityParameterInserter;
import uy.com.selriLor.android.MYHYV.classes.network.requests.GenericSyncRequest;
import uy.com.selriLor.android.MYHYV.classes.network.response.JsonStatusParser;

public class CitySearchRequest extends GenericSyncRequest
{
	public CitySearchRequest(Context context)
	{
		super(context);
	}

	public Map<String, String> search(String key)
	{
		VariableList params = initializeParameters();

		SearchCityParameterInserter inserter = new SearchCityParameterInserter();
		inserter.insert(params, key);

		JSONObject response = start(getConnectors().searchCity(), params);
		return parseJsonResponse(response);
	}

	private Map<String, String> parseJsonResponse(JSONObject response)
	{
		Map<String, String> cities;

		JsonStatusParser statusParser = new JsonStatusParser();

		// Any reply the status parser rejects leads to the else branch, which returns an empty
		// HashMap instead of null.
		if(statusParser.isOKResponseJSON(response))
		{
			JsonObjectExtractor rootExtractor = new JsonObjectExtractor();
			JSONObject suggestionsJson = rootExtractor.parse(response, "suggestions");
			StringMapMapper mapper = new StringMapMapper();
			cities = mapper.map(suggestionsJson);
		}
		else
		{
			// The empty map lets callers treat "no suggestions" and "request failed" the same way.
			cities = new HashMap<String, String>();
		}

		return cities;
	}
}
