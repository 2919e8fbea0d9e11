/*
 * Uploads a profile photo chosen by content Uri. start gives the Uri and the given ContentResolver
 * to BitmapUriParameterInserter, which adds them to the parameters, then posts to the
 * profilePhotoUpload connector. ProfilePhotoUploadResponseHandler reports to the callback.
 */
package uy.com.selriLor.android.MYHYV.classes.network.requests.specific;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import com.zaldarex.utils.network.variables.list.VariableList;

import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.ProfilePhotoUploadCallback;
import uy.com.selriLor.android.MYHYV.classes.network.inserters.BitmapUriParameterInserter;
import uy.com.selriLor.android.MYHYV.classes.network.requests.GenericAsyncRequest;
import uy.com.selriLor.android.MYHYV.classes.network.response.handlers.specific.ProfilePhotoUploadResponseHandler;

public class ProfilePhotoUploadRequest extends GenericAsyncRequest{

    public ProfilePhotoUploadRequest (Context context, ProfilePhotoUploadCallback callback){
        super(context,new ProfilePhotoUploadResponseHandler(callback));
    }

    /**
     * The resolver comes in per call instead of being held by the request, so it must be usable at
     * the moment start runs.
     */
    public void start(ContentResolver cr, Uri uri){
        VariableList parameters = initializeParameters();
        BitmapUriParameterInserter uriInserter = new BitmapUriParameterInserter();
        uriInserter.insert(parameters,uri,cr);
        start(getConnectors().profilePhotoUpload(), parameters);
    }
}
