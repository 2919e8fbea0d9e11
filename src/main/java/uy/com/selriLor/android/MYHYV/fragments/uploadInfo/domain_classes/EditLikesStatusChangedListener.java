/*
 * Callback that receives the full current list of like categories whenever their edit status
 * changes.
 */
package uy.com.selriLor.android.MYHYV.fragments.uploadInfo.domain_classes;

import java.util.ArrayList;

import uy.com.selriLor.android.MYHYV.classes.model.profile.LikeCategory;

public interface EditLikesStatusChangedListener
{
    void onStatusChanged(ArrayList<LikeCategory> currentLikesStatus);
}
