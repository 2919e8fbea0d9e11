/*
 * Reads "lat" and "lon" from a JSON object as doubles into a new Location through a GenericMapper.
 * Unlike the single-object mappers that return null, on failure it logs the error and returns an
 * empty Location.
 */
package uy.com.selriLor.android.MYHYV.classes.mappers.profile;

import com.zaldarex.utils.json.mappers.DoubleMapper;
import com.zaldarex.utils.json.mappers.GenericMapper;
import com.zaldarex.utils.json.mappers.ReturnMapper;
import com.zaldarex.utils.json.mappers.TargetMapper;
import com.zaldarex.utils.log.MapperLogger;

import java.util.ArrayList;

import org.json.JSONObject;

import uy.com.selriLor.android.MYHYV.classes.model.profile.Location;

public class LocationMapper implements ReturnMapper<uy.com.selriLor.android.MYHYV.classes.model.profile.Location> {

    @Override
    public Location map(JSONObject json) {
        Location location = new Location();

        try {
            ArrayList<TargetMapper> mappers = new ArrayList<TargetMapper>();

            mappers.add(new DoubleMapper("lat", Location.class.getMethod("setLatitude", double.class)));
            mappers.add(new DoubleMapper("lon", Location.class.getMethod("setLongitude", double.class)));

            GenericMapper locationMapper = new GenericMapper(mappers);
            locationMapper.map(json, location);
        } catch (Exception e) {
            // A fresh instance replaces the old one, so a latitude that was set before a failing
            // longitude is not returned; callers get an empty Location rather than null or
            // half-set coordinates.
            location = new Location();

            MapperLogger.MapFailed(this, e);
        }

        return location;
    }
}
