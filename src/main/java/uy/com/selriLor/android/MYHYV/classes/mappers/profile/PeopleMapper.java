/*
 * Maps a list of nearby people by running PersonMapper on each element through
 * IteratingSubMapperMapper.
 */
package uy.com.selriLor.android.MYHYV.classes.mappers.profile;

import com.zaldarex.utils.json.mappers.IteratingSubMapperMapper;

import uy.com.selriLor.android.MYHYV.classes.model.nearby.Person;

public class PeopleMapper extends IteratingSubMapperMapper<Person> {

    public PeopleMapper() {
        super(new PersonMapper());
    }

}
