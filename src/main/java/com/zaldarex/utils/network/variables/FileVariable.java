/*
 * Holds one file field for a multipart request: the field key, the raw bytes and the file name.
 */
package com.zaldarex.utils.network.variables;

public class FileVariable implements Variable
{
	private String	key;
	private byte[]	value;
	private String	filename;

	public FileVariable(String key, byte[] value, String filename)
	{
		this.key = key;
		this.value = value;

		// A null file name becomes an empty string, so getFilename never returns null; the key and
		// bytes are stored as given.
		if (filename != null)
		{
			this.filename = filename;
		}
		else
		{
			this.filename = "";
		}
	}

	// ==============================================
	// getter
	// ==============================================

	public String getKey()
	{
		return key;
	}

	public byte[] getValue()
	{
		return value;
	}

	public String getFilename()
	{
		return filename;
	}
}
