/*
 * Holds one key/value text field, replacing a null key or value with an empty string.
 */
package com.zaldarex.utils.network.variables;

public class TextVariable implements Variable
{
	private String	key;
	private String	value;

	public TextVariable(String key, String value)
	{
		this.key = notNull(key);
		this.value = notNull(value);
	}

	private String notNull(String string)
	{
		return (string == null) ? "" : string;
	}

	public String getValue()
	{
		return value;
	}

	public String getKey()
	{
		return key;
	}

	/**
	 * Two variables are equal when both key and value match. Neither can be null, so these
	 * comparisons cannot throw. VariableList.contains relies on this to match by content rather
	 * than by identity.
	 */
	@Override
	public boolean equals(Object other)
	{
		boolean result = false;
		
		if (other instanceof TextVariable)
		{
			TextVariable that = (TextVariable)other;
			result = (this.getKey().equals(that.getKey()) && this.getValue().equals(that.getValue()));
		}
		
		return result;
	}
}
