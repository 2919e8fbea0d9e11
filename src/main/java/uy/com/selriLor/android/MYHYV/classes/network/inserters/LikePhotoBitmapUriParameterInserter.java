/*
 * Decodes the image at a content Uri, converts it to bytes with the held BitmapConverter and adds
 * it as photo with a fixed file name, as BitmapUriParameterInserter does. Here it goes under the
 * interestphoto generator, followed by the interest id as id_interest.
 */
package uy.com.selriLor.android.MYHYV.classes.network.inserters;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.net.Uri;

import com.zaldarex.utils.image.BitmapConverter;
import com.zaldarex.utils.network.variables.VariableGenerator;
import com.zaldarex.utils.network.variables.list.VariableList;

import uy.com.selriLor.android.MYHYV.classes.utils.photo_picker.PhotoPickerUtils;

public class LikePhotoBitmapUriParameterInserter extends ParameterInserter {

    /**
     * Null only if null is passed to the constructor, because the no-argument constructor creates
     * a new converter.
     */
    private BitmapConverter bitmapConverter;

    public LikePhotoBitmapUriParameterInserter(BitmapConverter p_bitmapConverter) {
        super(new VariableGenerator("interestphoto"));

        bitmapConverter = p_bitmapConverter;
    }

    public LikePhotoBitmapUriParameterInserter() {
        this(new BitmapConverter());
    }

    public void insert(VariableList p_parameters, Uri p_photoUri, ContentResolver p_contentResolver, String p_interestId) {
        // A null converter skips both the photo and id_interest, so the id is never sent without
        // its photo.
        if (bitmapConverter != null) {
            Bitmap bitmap = PhotoPickerUtils.decodeFile(p_contentResolver, p_photoUri);
            p_parameters.add(getVariableGenerator().createWithArray("photo", bitmapConverter.toByteArray(bitmap), "android_photo_80.jpg"));
            p_parameters.add(getVariableGenerator().createWithArray("id_interest", p_interestId));
        }
    }
}
