/*
 * Requests the next page of nearby people when the list scrolls within 16 rows of its end. The
 * loading and previousTotal latch allows one request per growth of the item count, and reset()
 * clears it. Before each request the ScrollRequestStartListener is notified. The offset is then
 * counted from the list items, and the request reuses the last location with the session's nearby
 * filters.
 */
package uy.com.selriLor.android.MYHYV.classes.listeners;

import android.content.Context;
import android.widget.AbsListView;

import uy.com.selriLor.android.MYHYV.classes.model.nearby.IntPortion;
import uy.com.selriLor.android.MYHYV.classes.model.nearby.Person;
import uy.com.selriLor.android.MYHYV.classes.network.callbacks.specific.NearbyPeopleCallback;
import uy.com.selriLor.android.MYHYV.classes.network.requests.specific.NearbyPeopleRequestForPagination;
import uy.com.selriLor.android.MYHYV.classes.session.SessionInfo;

/**
 * Solicita más usuarios cuando el scroll se acerca al final de la lista
 */

public class NearbyPeopleScrollListener implements AbsListView.OnScrollListener {

    private static final int VISIBLE_THRESHOLD = 16;

    //Posiciones de los items
    private Context context;
    private int previousTotal = 0;
    private boolean loading = true;

    //Estado del request
    private NearbyPeopleCallback requestCallback;
    private ScrollRequestStartListener scrollRequestStartListener;
    private SessionInfo info;

    public NearbyPeopleScrollListener(Context context, NearbyPeopleCallback requestCallback, ScrollRequestStartListener scrollRequestStartListener) {
        this.context = context;
        this.requestCallback = requestCallback;
        this.scrollRequestStartListener = scrollRequestStartListener;
        info = new SessionInfo(context);
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if(loading){
            if(totalItemCount > previousTotal){
                loading = false;
                previousTotal = totalItemCount;
            }
        }
        // Triggers when at most 16 rows lie past the visible ones and the list holds more than 16
        // items. For example, total 40, visible 12 and first 14 give 28 <= 30.
        if(!loading && ((totalItemCount - visibleItemCount) <= (firstVisibleItem + VISIBLE_THRESHOLD)) && (totalItemCount > VISIBLE_THRESHOLD)){
            loading = true;
            scrollRequestStartListener.onRequestStarted();
            // The next page starts after the people received; blank cells that pad the rows don't count.
            int peopleReceived = 0;
            // Walks every list item. With 24 items of which 6 are blanks or unnamed Persons, the
            // offset is 18.
            for (int i = 0; i < view.getCount(); i++) {
                Object item = view.getItemAtPosition(i);
                if (item instanceof Person && ((Person) item).getName() != null) peopleReceived++;
            }
            new NearbyPeopleRequestForPagination(context, requestCallback)
                    .startUsingLastUsedLocation(new IntPortion(peopleReceived, 20), info.getNearbyFilters());
        }
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * Restores the initial state, so the next count above zero re-arms requests.
     */
    public void reset(){
        loading = true;
        previousTotal = 0;
    }
}
