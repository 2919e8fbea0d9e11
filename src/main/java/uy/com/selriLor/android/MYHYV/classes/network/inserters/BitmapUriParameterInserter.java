/*
 * Turns the image at a content Uri into bytes and adds it to a request as a file-style variable
 * named photo, under the photo generator. The image is decoded through PhotoPickerUtils, converted
 * with the held BitmapConverter, and sent with a fixed file name.
 */
package uy.com.selriLor.android.MYHYV.classes.network.inserters;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.net.Uri;

import com.zaldarex.utils.image.BitmapConverter;
import com.zaldarex.utils.network.variables.VariableGenerator;
import com.zaldarex.utils.network.variables.list.VariableList;

import uy.com.selriLor.android.MYHYV.classes.utils.photo_picker.PhotoPickerUtils;

public class BitmapUriParameterInserter extends ParameterInserter {
    /**
     * Set once in the constructor. The no-argument constructor supplies a new BitmapConverter, so
     * this is null only if null is passed in.
     */
    private BitmapConverter bitmapConverter;

    public BitmapUriParameterInserter(BitmapConverter p_bitmapConverter) {
        super(new VariableGenerator("photo"));

        bitmapConverter = p_bitmapConverter;
    }

    public BitmapUriParameterInserter() {
        this(new BitmapConverter());
    }

    public void insert(VariableList p_parameters, Uri p_photoUri, ContentResolver p_contentResolver) {
        // With a null converter the call adds nothing and the file is never decoded.
        if (bitmapConverter != null) {
            Bitmap bitmap = PhotoPickerUtils.decodeFile(p_contentResolver, p_photoUri);
            p_parameters.add(getVariableGenerator().createWithArray("photo", bitmapConverter.toByteArray(bitmap), "android_photo_80.jpg"));
        }
    }
}
