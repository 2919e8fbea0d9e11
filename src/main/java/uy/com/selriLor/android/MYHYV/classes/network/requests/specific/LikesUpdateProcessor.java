/*
 * Saves an edited list of likes by running a queue of server requests one at a time. The queue
 * holds a set request for the whole new list, plus photo delete and upload requests found by
 * comparing old and new likes by position. processLikes fills the shared requestList and starts
 * its head, and each request gets this processor as its callback. Every success callback pops and
 * starts the next entry, so requests never overlap. An empty queue reports
 * onLikesSuccessfullyEdited, and a failure is passed on while the rest of the queue stays
 * unstarted.
 */
package uy.com.selriLor.android.MYHYV.classes.network.requests.specific;

import android.content.ContentResolver;
import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import uy.com.selriLor.android.MYHYV.classes.model.profile.LikeCategory;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.ErrorStatus;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.LikePhotoDeleteCallback;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.LikePhotoUploadCallback;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.LikesSetCallback;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.LikesUpdateCallback;
import uy.com.selriLor.android.MYHYV.classes.network.requests.LikesUpdateRequest;

public class LikesUpdateProcessor implements LikesSetCallback, LikePhotoUploadCallback, LikePhotoDeleteCallback {

    private Context context;
    private ContentResolver contentResolver;
    private LikesUpdateCallback callback;
    /**
     * Requests still waiting to run, taken from the front. It is never cleared, so a second
     * processLikes call appends to whatever is left over.
     */
    private List<LikesUpdateRequest> requestList;

    public LikesUpdateProcessor(Context context, LikesUpdateCallback callback, ContentResolver contentResolver) {
        this.context = context;
        this.contentResolver =contentResolver;
        this.requestList = new ArrayList<LikesUpdateRequest>();
        this.callback = callback;
    }

    public void processLikes(List<LikeCategory> oldLikes, List<LikeCategory> newLikes) {
        requestList.add(new LikesSetRequest(context,this,newLikes));
        //Cada nuevo like con foto disparará un request de subida y uno de borrado si hay
        // que borrar en el caso de update de foto, y sólo subida si es foto nueva para like que no
        // tenía foto
        addPhotoUpdateRequests(requestList, oldLikes, newLikes);
        processPendingRequests();
    }

    /**
     * Pops and starts the head request, or reports completion when nothing is left, so calling it
     * after the last success ends the whole update.
     */
    public void processPendingRequests() {
        if (!requestList.isEmpty()) {
            LikesUpdateRequest request = requestList.get(0);
            requestList.remove(0);
            request.start();
        } else {
            callback.onLikesSuccessfullyEdited();
        }
    }

    /**
     * Pairs old and new likes by position, so oldLikes needs at least as many entries as newLikes
     * or next() throws NoSuchElementException. Deletes go to the front and uploads to the back:
     * with old [A:p1, B:none] and new [A:p2, B:q] the queue becomes [delete A, set, upload A,
     * upload B]. Equal photos, or no photo on either side, queue nothing.
     */
    private void addPhotoUpdateRequests(List<LikesUpdateRequest> requestList, List<LikeCategory> oldLikes, List<LikeCategory> newLikes) {
        Iterator<LikeCategory> oldLikesIterator = oldLikes.iterator();
        Iterator<LikeCategory> newLikesIterator = newLikes.iterator();
        while (newLikesIterator.hasNext()) {
            LikeCategory newLikeCategory = newLikesIterator.next();
            LikeCategory oldLikeCategory = oldLikesIterator.next();
            if (newLikeCategory.getPhoto() != null && oldLikeCategory.getPhoto() == null) {
                //Tenía foto nueva y no tenia foto previa =>subir
                requestList.add(new LikePhotoUploadRequest(context, this, contentResolver, newLikeCategory));
            }
            else if(newLikeCategory.getPhoto() == null && oldLikeCategory.getPhoto() != null){
                //Tenía foto previa pero ahora borró la foto =>borro, no hay que agregar request de subida
                requestList.add(0, new LikePhotoDeleteRequest(context,this,newLikeCategory));
            }
            else if (newLikeCategory.getPhoto() != null && oldLikeCategory.getPhoto() != null && !newLikeCategory.getPhoto().equals(oldLikeCategory.getPhoto()) ) {
                //Tiene foto nueva y tenía foto previa =>borrar foto anterior y subir la nueva
                requestList.add(new LikePhotoUploadRequest(context, this, contentResolver, newLikeCategory));
                requestList.add(0,new LikePhotoDeleteRequest(context,this,newLikeCategory));
            }
        }
    }

    @Override
    public void onRequestFailed(ErrorStatus status, List<String> globalErrors, Map<String, String> fieldErrors) {
        if(callback != null) {
            callback.onRequestFailed(status, globalErrors, fieldErrors);
        }
    }

    @Override
    public void onLikesSuccessfullySet() {
        processPendingRequests();
    }

    @Override
    public void onPhotoUploaded() {
        processPendingRequests();
    }

    @Override
    public void onPhotoDeleted(LikeCategory like) {
        processPendingRequests();
    }
}
