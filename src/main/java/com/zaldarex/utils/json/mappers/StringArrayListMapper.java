/*
 * Copies a JSON array into a list of strings, one element at a time.
 */
package com.zaldarex.utils.json.mappers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class StringArrayListMapper implements IteratingMapper<String> {

	@Override
	public List<String> map(JSONArray json) {
		ArrayList<String> list = new ArrayList<String>();
		try {
			for(int i=0; i<json.length();i++){
				String current = json.getString(i);
				list.add(current);
			}
		} catch (JSONException e) {
			// At the first element that cannot be read, the stack trace is printed and the strings
			// read so far are returned.
			e.printStackTrace();
		}

		return list;
	}

}
