/*
 * Deletes a profile photo. The photo's id goes into the profilePhotoDelete connector, and the
 * photo is also added as parameters through PhotoParameterInserter, so it travels both ways.
 * ProfilePhotoDeleteResponseHandler passes the outcome to the callback.
 */
package uy.com.selriLor.android.MYHYV.classes.network.requests.specific;

import android.content.Context;

import com.zaldarex.utils.network.variables.list.VariableList;

import uy.com.selriLor.android.MYHYV.classes.model.common.Photo;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.ProfilePhotoDeleteCallback;
import uy.com.selriLor.android.MYHYV.classes.network.inserters.PhotoParameterInserter;
import uy.com.selriLor.android.MYHYV.classes.network.requests.GenericAsyncRequest;
import uy.com.selriLor.android.MYHYV.classes.network.response.handlers.specific.ProfilePhotoDeleteResponseHandler;

public class ProfilePhotoDeleteRequest extends GenericAsyncRequest {

    public ProfilePhotoDeleteRequest (Context context, ProfilePhotoDeleteCallback callback){
        super(context,new ProfilePhotoDeleteResponseHandler(callback));
    }

    /**
     * photo must be non-null, since it is used by the inserter and for getId.
     */
    public void start(Photo photo){
        VariableList parameters = initializeParameters();
        PhotoParameterInserter photoParameterInserter = new PhotoParameterInserter();
        photoParameterInserter.insert(parameters,photo);
        start(getConnectors().profilePhotoDelete(photo.getId()),parameters);
    }
}
