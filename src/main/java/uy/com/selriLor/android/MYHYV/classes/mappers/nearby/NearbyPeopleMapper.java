/*
 * Gives IteratingSubMapperMapper a NearbyPersonMapper as its sub-mapper for Person elements; the
 * base class does the rest.
 */
package uy.com.selriLor.android.MYHYV.classes.mappers.nearby;

import com.zaldarex.utils.json.mappers.IteratingSubMapperMapper;

import uy.com.selriLor.android.MYHYV.classes.model.nearby.Person;

public class NearbyPeopleMapper extends IteratingSubMapperMapper<Person>
{
	public NearbyPeopleMapper()
	{
		super(new NearbyPersonMapper());
	}
}
