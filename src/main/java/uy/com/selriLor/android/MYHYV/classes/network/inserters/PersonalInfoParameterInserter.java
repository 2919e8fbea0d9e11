/*
 * Adds a user's profile fields to a request's parameter list, mostly through the "edit" generator
 * handed to the superclass. The first name goes through a separate "user" generator instead. A
 * null profile adds nothing.
 */
package uy.com.selriLor.android.MYHYV.classes.network.inserters;

import com.zaldarex.utils.network.variables.VariableGenerator;
import com.zaldarex.utils.network.variables.list.VariableList;

import uy.com.selriLor.android.MYHYV.classes.model.common.Gender;
import uy.com.selriLor.android.MYHYV.classes.model.profile.PersonalInfo;

public class PersonalInfoParameterInserter extends ParameterInserter {

	/**
	 * Used only for the first name, so that one field is grouped under "user" while the other
	 * profile fields use the inherited generator.
	 */
	private VariableGenerator userVariableGenerator = new VariableGenerator("user");
	
	public PersonalInfoParameterInserter() {
		super(new VariableGenerator("edit"));
	}

	public void insert(VariableList parameters, PersonalInfo profile) {
		if(profile != null){
			parameters.add(getVariableGenerator().createWithArray("about_me", profile.getDescription()));
			parameters.add(userVariableGenerator.createWithArray("first_name", profile.getName()));
			parameters.add(getVariableGenerator().createWithArray("birth_date", profile.getBirthDate()));
			parameters.add(getVariableGenerator().createWithArray("id_city", profile.getCity()));

			Gender gender = profile.getGender();
			// A null gender still sends a "gender" parameter, as an empty string, rather than
			// omitting it.
			String genderString = "";
			if(gender != null){
				genderString = gender.toString();
			}
			parameters.add(getVariableGenerator().createWithArray("gender", genderString));
		}
	}

}
