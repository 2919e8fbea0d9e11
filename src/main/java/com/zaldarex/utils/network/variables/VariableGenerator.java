/*
 * Creates text and file request fields, returning null instead of a field when the key or value is
 * null; VariableList.add then drops those nulls. The array variants wrap their keys in bracket
 * notation under a prefix fixed at construction.
 */
package com.zaldarex.utils.network.variables;

public class VariableGenerator
{
	/**
	 * Prefix placed before every bracketed key; the no-argument constructor uses an empty prefix.
	 */
	private String arrayKeyName = null;
	
	public VariableGenerator(String arrayKeyName)
	{
		this.arrayKeyName = arrayKeyName;
	}
	
	public VariableGenerator()
	{
		this("");
	}

	// ==============================================
	// TextVariable
	// ==============================================

	public TextVariable create(String key, String value)
	{
		// The TextVariable constructor would turn nulls into empty strings, whereas this method
		// rejects them.
		return ((key != null) && (value != null)) ? new TextVariable(key, value) : null;
	}

	// ==============================================
	// FileVariable
	// ==============================================

	public FileVariable create(String key, byte[] value, String filename)
	{
		return ((key != null) && (value != null)) ? new FileVariable(key, value, filename) : null;
	}
	
	
	// ==============================================
	// TextVariable (ARRAY)
	// ==============================================
	
	public TextVariable createWithArray(String key, String value)
	{
		// With prefix "user" and key "name", the key becomes "user[name]"; with an empty prefix it
		// is "[name]". A null key becomes the text "null" inside the brackets, so only a null
		// value gives null here.
		return create(arrayKeyName + "[" + key + "]", value);
	}
	
	// ==============================================
	// FileVariable (ARRAY)
	// ==============================================

	public FileVariable createWithArray(String key, byte[] value, String filename)
	{
		// The file name may be null here; FileVariable turns it into an empty string.
		return create(arrayKeyName + "[" + key + "]", value, filename);
	}
	
	
	// ==============================================
	// TextVariable (TWO DIMENSIONSARRAY)
	// ==============================================
	
	public TextVariable createWithTwoDimensionsArray(String key1, String key2, String value)
	{
		// For example, prefix "items" with keys "0" and "id" gives "items[0][id]".
		return create(arrayKeyName + "[" + key1 + "][" + key2 + "]", value);
	}
	
	// ==============================================
	// TextVariable (THREE DIMENSIONSARRAY)
	// ==============================================
	
	public TextVariable createWithThreeDimensionsArray(String key1, String key2, String key3, String value)
	{
		// For example, prefix "m" with keys "1", "2" and "x" gives "m[1][2][x]".
		return create(arrayKeyName + "[" + key1 + "][" + key2 + "][" + key3 + "]", value);
	}
}
