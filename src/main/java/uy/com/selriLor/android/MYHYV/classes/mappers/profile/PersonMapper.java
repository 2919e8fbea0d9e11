/*
 * Fills a Person from a JSON object whose keys are one or two letters, pairing each key with a
 * Person setter by reflection and letting a GenericMapper apply the list. The setter types fix the
 * expected JSON types: strings for id, thumbnail, name, date and photo count, an int for position,
 * doubles for the coordinates and a boolean for online state. Any exception yields null and is
 * logged.
 */
package uy.com.selriLor.android.MYHYV.classes.mappers.profile;

import com.zaldarex.utils.json.mappers.BasicBooleanMapper;
import com.zaldarex.utils.json.mappers.DoubleMapper;
import com.zaldarex.utils.json.mappers.GenericMapper;
import com.zaldarex.utils.json.mappers.KeyValueMapper;
import com.zaldarex.utils.json.mappers.KeyValueScapedMapper;
import com.zaldarex.utils.json.mappers.ReturnMapper;
import com.zaldarex.utils.json.mappers.TargetMapper;
import com.zaldarex.utils.log.MapperLogger;

import java.util.ArrayList;

import org.json.JSONObject;

import uy.com.selriLor.android.MYHYV.classes.model.nearby.Person;

public class PersonMapper implements ReturnMapper<Person> {

    @Override
    public Person map(JSONObject json) {
        Person person = new Person();
        try {
            ArrayList<TargetMapper> mappers = new ArrayList<TargetMapper>();

            mappers.add(new KeyValueScapedMapper("i", Person.class.getMethod("setId", String.class)));
            mappers.add(new KeyValueScapedMapper("t", Person.class.getMethod("setThumbnail", String.class)));
            mappers.add(new KeyValueScapedMapper("n", Person.class.getMethod("setName", String.class)));
            mappers.add(new BasicBooleanMapper("o", Person.class.getMethod("setOnline", boolean.class)));
            mappers.add(new KeyValueMapper("p", Person.class.getMethod("setPosition", int.class)));
            mappers.add(new KeyValueScapedMapper("v", Person.class.getMethod("setDate", String.class)));
            mappers.add(new KeyValueScapedMapper("pc", Person.class.getMethod("setPhotoCount", String.class)));
            mappers.add(new DoubleMapper("la", Person.class.getMethod("setLatitude", double.class)));
            mappers.add(new DoubleMapper("lo", Person.class.getMethod("setLongitude", double.class)));

            GenericMapper personMapper = new GenericMapper(mappers);
            personMapper.map(json, person);
        } catch (Exception e) {
            // Returning null rather than a partly filled Person lets callers tell a failed element
            // from a valid one.
            person = null;

            MapperLogger.MapFailed(this, e);
        }
        return person;
    }
}
