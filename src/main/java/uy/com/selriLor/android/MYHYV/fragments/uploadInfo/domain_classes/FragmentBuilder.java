/*
 * Maps an upload-info Action to the fragment that handles it and to that fragment's tag. The two
 * switches list the same cases, so a fragment is always paired with its matching tag when it is
 * added. SETPHOTO and SETPHOTO_SETINTERESTS both lead to the photo fragment.
 */
package uy.com.selriLor.android.MYHYV.fragments.uploadInfo.domain_classes;

import android.support.v4.app.Fragment;

import uy.com.selriLor.android.MYHYV.classes.model.nearby.Action;
import uy.com.selriLor.android.MYHYV.fragments.uploadInfo.UploadInfoEditLikesFragment;
import uy.com.selriLor.android.MYHYV.fragments.uploadInfo.UploadInfoLikesFragment;
import uy.com.selriLor.android.MYHYV.fragments.uploadInfo.UploadInfoPhotoFragment;

public class FragmentBuilder
{
   public static Fragment getContentFragment(Action action)
   {
       Fragment result = null ;
       // A null action makes the switch throw NullPointerException, so callers must pass a real
       // Action.
       switch(action)
       {
           // The missing break is deliberate, so both photo actions share one branch.
           case SETPHOTO:          //intencional
           case SETPHOTO_SETINTERESTS:
                   result = UploadInfoPhotoFragment.newInstance();
               break;
           case SETINTERESTS:
                   result =  UploadInfoLikesFragment.newInstance();
               break;
           case SETEDITLIKES:
               result = UploadInfoEditLikesFragment.newInstance();
               break;
       }
       // Any Action not listed in the switch yields null, so the caller has to handle a missing
       // fragment.
       return result ;
   }
    public static String getContentFragmentTag(Action action)
    {
        String  result = null ;
        switch(action)
        {
            case SETPHOTO:          //intencional
            case SETPHOTO_SETINTERESTS:
                result = UploadInfoPhotoFragment.UPLOAD_INFO_PHOTO_TAG;
                break;
            case SETINTERESTS:
                result =  UploadInfoLikesFragment.UPLOAD_INFO_LIKES_TAG;
                break;
            case SETEDITLIKES:
                result = UploadInfoEditLikesFragment.UPLOAD_INFO_EDIT_LIKES_TAG ;
                break;
        }
        // Returns null for the same unlisted actions, which matches getContentFragment.
        return result ;
    }
}
