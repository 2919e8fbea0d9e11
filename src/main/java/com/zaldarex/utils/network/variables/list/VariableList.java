/*
 * Ordered collection of request fields with a shared read cursor. next walks the fields and
 * returns null at the end. rewind must be called before each fresh pass, which both requesters do.
 * toString builds a query-string-like line for logging.
 */
package com.zaldarex.utils.network.variables.list;

import android.util.Log;

import com.zaldarex.utils.network.variables.FileVariable;
import com.zaldarex.utils.network.variables.TextVariable;
import com.zaldarex.utils.network.variables.Variable;

import java.util.ArrayList;

public class VariableList
{
	private ArrayList<Variable>	list;
	private int					pos;

	public VariableList()
	{
		list = new ArrayList<Variable>();

		rewind();
	}

	public void add(Variable variable)
	{
		// Null fields, such as those VariableGenerator returns for null input, are silently
		// dropped.
		if (variable != null)
		{
			list.add(variable);
		}
	}

	public Variable next()
	{
		return (pos >= list.size()) ? null : list.get(pos++);
	}
	
	public void rewind()
	{
		pos = 0;
	}
	
	public boolean isEmpty()
	{
		return list.isEmpty();
	}
	
	public int size()
	{
		return list.size();
	}
	
	public boolean contains(Variable variable)
	{
		return list.contains(variable);
	}
	
	@Override
	public String toString()
	{
		String result = "";
		
		// For example, text a=1 followed by file f named x.png gives "a=1&f=x.png". File bytes are
		// never included, only the file name.
		for (int i=0; i<list.size(); i++)
		{
			Variable variable = list.get(i);
			
			if (variable instanceof TextVariable)
			{
				result = (i == 0) ? ((TextVariable)variable).getKey() + "=" +((TextVariable)variable).getValue() : result + "&" + ((TextVariable)variable).getKey() + "=" +((TextVariable)variable).getValue();
			}
			else if (variable instanceof FileVariable)
			{
				result = (i == 0) ? ((FileVariable)variable).getKey() + "=" +((FileVariable)variable).getFilename() : result + "&" + ((FileVariable)variable).getKey() + "=" +((FileVariable)variable).getFilename();
			}
			else
			{
				// An unknown variable type is logged as an error and left out of the result.
				Log.e(getClass().getSimpleName(), "Trying to render unknown variable type");
			}
		}
		
		return result;
	}
}
