/*
 * Turns registration data into request parameters in two groups. The account fields go under
 * "register": both email entries, both password entries and the first name. The profile fields go
 * under "profile": birth date, city, gender and the set of looked-for genders. The looked-for set
 * is delegated to LookingForParameterInserter. A null register adds nothing.
 */
package uy.com.selriLor.android.MYHYV.classes.network.inserters;

import com.zaldarex.utils.network.variables.VariableGenerator;
import com.zaldarex.utils.network.variables.list.VariableList;

import java.util.EnumSet;

import uy.com.selriLor.android.MYHYV.classes.model.auth.RegisterData;
import uy.com.selriLor.android.MYHYV.classes.model.common.Gender;

public class RegisterDataParameterInserter extends ParameterInserter {

	public void insert(VariableList parameters, RegisterData register) {
		
		if(register != null){
			VariableGenerator registerVariable = new VariableGenerator("register");
			VariableGenerator profileVariable = new VariableGenerator("profile");
			
			parameters.add(registerVariable.createWithArray("email_address", register.getEmail()));
			// Each entry and its second copy are sent side by side; nothing here compares them.
			parameters.add(registerVariable.createWithArray("email_address2", register.getEmailCheck()));
			parameters.add(registerVariable.createWithArray("password", register.getPassword()));
			parameters.add(registerVariable.createWithArray("password2", register.getPasswordCheck()));
			parameters.add(registerVariable.createWithArray("first_name", register.getName()));
			parameters.add(profileVariable.createWithArray("birth_date", register.getBirthDate()));
			parameters.add(profileVariable.createWithArray("id_city", register.getCity()));
	
			Gender gender = register.getGender();
			// A null gender is sent as an empty string, so the "gender" parameter is always
			// present.
			String genderString = "";
			if(gender != null){
				genderString = gender.toString();
			}
			parameters.add(profileVariable.createWithArray("gender", genderString));
			
			EnumSet<Gender> lookingFor = register.getLookingFor();
			// Handing over profileVariable makes the looked-for entries use the same "profile"
			// generator as birth date, city and gender.
			LookingForParameterInserter looking4ParameterInserter = new LookingForParameterInserter(profileVariable);
			looking4ParameterInserter.insert(parameters, lookingFor);
		}
	}
}
