/*
 * Encodes an Android Bitmap into an in-memory JPEG byte array.
 */
package com.zaldarex.utils.image;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapConverter {

	/**
	 * JPEG quality of the bytes toByteArray returns.
	 */
	private static final int JPEG_QUALITY = 80;

	/**
	 * Compresses the bitmap as a JPEG (quality 80) and returns its bytes.
	 */
	public byte[] toByteArray(Bitmap bitmap){
		// The stream lives in memory, so it needs no closing; the result holds exactly what
		// compress wrote.
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, stream);
		return stream.toByteArray();
	}
}
