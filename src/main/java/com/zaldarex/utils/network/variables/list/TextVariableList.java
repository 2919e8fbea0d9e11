/*
 * Append-only list of text fields read through a forward cursor. It has no rewind, so it can be
 * read through only once.
 */
package com.zaldarex.utils.network.variables.list;

import com.zaldarex.utils.network.variables.TextVariable;

import java.util.ArrayList;

public class TextVariableList
{
	private ArrayList<TextVariable>	list;
	private int						pos;

	public TextVariableList()
	{
		list = new ArrayList<TextVariable>();

		pos = 0;
	}

	public void add(TextVariable variable)
	{
		list.add(variable);
	}

	public TextVariable next()
	{
		// Returns null after the last item, and also for any null that was added, since add does
		// not filter nulls.
		return (pos >= list.size()) ? null : list.get(pos++);
	}
}
