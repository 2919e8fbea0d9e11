/*
 * An ArrayList whose removeRange is widened from protected to public, so code outside the list can
 * trim it.
 */
package uy.com.selriLor.android.MYHYV.classes.model.hashtag;

import java.util.ArrayList;

/**
 * Hashtag messages, newest first.
 */
public class HashtagMessageList extends ArrayList<HashtagMessage> {

    /**
     * Public so the list's holder can drop the oldest messages, from fromIndex (inclusive) to
     * toIndex (exclusive).
     */
    @Override
    public void removeRange(int fromIndex, int toIndex) {
        // ArrayList throws IndexOutOfBoundsException when fromIndex is negative, toIndex is past
        // the size, or fromIndex is greater than toIndex.
        super.removeRange(fromIndex, toIndex);
    }
}
