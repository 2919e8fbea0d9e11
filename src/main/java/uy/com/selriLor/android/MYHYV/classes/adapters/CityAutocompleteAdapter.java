/*
 * Keeps city ids and names in two lists with matching indexes. getCount and getItem read the
 * names, and getItemKey and getKeyFor map a position or a name back to its id. The filter runs a
 * blocking server search for each constraint on the Filter's worker thread. publishResults then
 * replaces both lists on the main thread and notifies the list.
 */
package uy.com.selriLor.android.MYHYV.classes.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import uy.com.selriLor.android.MYHYV.classes.network.requests.specific.CitySearchRequest;

/**
 * City suggestions for an autocomplete field. Each filtering asks the server for the typed text
 * with the synchronous CitySearchRequest, on the filter's own thread, and keeps the cities' ids
 * beside their names.
 */
public class CityAutocompleteAdapter extends ArrayAdapter<String> implements Filterable {

    /**
     * Index i here is the id of the city named at index i in cityNames; publishResults always
     * replaces both lists together.
     */
    private List<String> cityKeys = new ArrayList<String>();
    private List<String> cityNames = new ArrayList<String>();

    public CityAutocompleteAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
    }

    @Override
    public int getCount() {
        // Count and items come from cityNames, not from ArrayAdapter's own items, which this class
        // never adds to.
        return cityNames.size();
    }

    @Override
    public String getItem(int position) {
        return cityNames.get(position);
    }

    public String getItemKey(int position) {
        // position must be below getCount(), or the list throws IndexOutOfBoundsException.
        return cityKeys.get(position);
    }

    /**
     * Returns the id of the suggested city with exactly this name, or null when none has it.
     */
    public String getKeyFor(String cityName) {
        // indexOf matches with equals and takes the first hit, so two cities with the same name
        // both give the first one's id.
        int position = cityNames.indexOf(cityName);
        return position >= 0 ? cityKeys.get(position) : null;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // A null constraint makes no request and leaves values null and count 0.
                // publishResults then keeps the old lists but invalidates the view.
                if (constraint != null) {
                    Map<String, String> cities = new CitySearchRequest(getContext()).search(constraint.toString());
                    results.values = cities;
                    results.count = cities.size();
                }
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The lists change here, on the main thread, and only after a search was made.
                if (results.values != null) {
                    Map<String, String> cities = (Map<String, String>) results.values;
                    // The map's key order decides the order of the suggestions. Names are built
                    // from the same key iteration, so the indexes stay aligned; for example,
                    // {"12": "Salto"} gives keys ["12"] and names ["Salto"].
                    cityKeys = new ArrayList<String>(cities.keySet());
                    cityNames = new ArrayList<String>();
                    for (String key : cityKeys) {
                        cityNames.add(cities.get(key));
                    }
                }
                // An empty result invalidates the view rather than reporting a change.
                if (results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
    }
}
