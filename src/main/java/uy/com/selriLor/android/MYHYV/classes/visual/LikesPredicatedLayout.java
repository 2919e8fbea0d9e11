/*
 * Fills a PredicateLayout with one text label for each like category the user has selected.
 */
package uy.com.selriLor.android.MYHYV.classes.visual;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.List;

import uy.com.selriLor.android.MYHYV.classes.model.profile.LikeCategory;
import uy.com.selriLor.android.MYHYV.classes.utils.LikeResources;
import uy.com.selriLor.android.MYHYV.classes.utils.ScreenHelper;

public class LikesPredicatedLayout extends PredicateLayout {

    public LikesPredicatedLayout(Context context) {
        super(context);
    }

    public LikesPredicatedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * likeViewLayoutId must inflate to a TextView. New labels are appended, so any existing
     * children stay.
     */
    public void populateWithLikes(Activity activity, List<LikeCategory> userLikes, int likeViewLayoutId){

        for(LikeCategory likeCategory: userLikes) {
            if(likeCategory.isSelected()) {
                // Inflated without a parent, because the layout params are supplied by addView
                // below.
                TextView likeTextView = (TextView) activity.getLayoutInflater().inflate(likeViewLayoutId, null);
                // The category id must parse as an int, or parseInt throws. LikeResources maps
                // that number to a string resource.
                likeTextView.setText(LikeResources.getStringId(Integer.parseInt(likeCategory.getId())));

                // The values 10 dp and 15 dp are converted to pixels for the screen's density.
                addView(likeTextView, new PredicateLayout.LayoutParams(ScreenHelper.dipToPixels(getContext(), 10), ScreenHelper.dipToPixels(getContext(), 15)));
            }
        }

    }

}
