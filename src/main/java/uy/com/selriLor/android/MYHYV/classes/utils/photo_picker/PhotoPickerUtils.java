/*
 * Decodes a picked image in two passes over the content URI. The first reads only the dimensions;
 * the second decodes pixels at a power-of-two subsample chosen from them, which keeps memory down
 * for large camera photos.
 */
package uy.com.selriLor.android.MYHYV.classes.utils.photo_picker;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

public class PhotoPickerUtils {

    /**
     * Largest side, in pixels, a decoded photo is brought down to (by powers of two).
     */
    private static final int MAX_SIDE = 1024;

    /**
     * Decodes the image the URI points at, scaled down by a power of two until its larger side is
     * at most 1024 px. Returns null when it cannot be read or is not an image.
     */
    public static Bitmap decodeFile(ContentResolver contentResolver, Uri uri) {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            // Only the size is read here and no pixels are allocated. Each pass needs its own
            // stream because this one is consumed.
            bounds.inJustDecodeBounds = true;
            InputStream boundsStream = contentResolver.openInputStream(uri);
            BitmapFactory.decodeStream(boundsStream, null, bounds);
            boundsStream.close();

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            // Integer division. For 3000x2000 the sample goes 1 (3000), 2 (1500), 4 (750), and the
            // photo decodes at 750x500. When the data is not an image both sizes are -1, so the
            // loop never runs and the decode below returns null.
            while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            InputStream stream = contentResolver.openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(stream, null, options);
            stream.close();
        } catch (IOException e) {
            Log.e(PhotoPickerUtils.class.getSimpleName(), "Cannot decode " + uri, e);
        }
        return bitmap;
    }
}
