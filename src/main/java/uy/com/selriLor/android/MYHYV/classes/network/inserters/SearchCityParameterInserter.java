/*
 * Adds the city search text as "name" through the "search" generator passed to the superclass.
 */
package uy.com.selriLor.android.MYHYV.classes.network.inserters;

import com.zaldarex.utils.network.variables.VariableGenerator;
import com.zaldarex.utils.network.variables.list.VariableList;

public class SearchCityParameterInserter extends ParameterInserter {

	public SearchCityParameterInserter() {
		super(new VariableGenerator("search"));
	}

	public void insert(VariableList parameters, String searchTerms) {
		// searchTerms is passed on unchecked, so null or empty text reaches the generator as is.
		parameters.add(getVariableGenerator().createWithArray("name", searchTerms));
	}

}
