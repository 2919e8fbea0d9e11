/*
 * Adds one "like" entry per selected category through the "likes" generator passed to the
 * superclass. Unselected categories are skipped.
 */
package uy.com.selriLor.android.MYHYV.classes.network.inserters;

import com.zaldarex.utils.network.variables.VariableGenerator;
import com.zaldarex.utils.network.variables.list.VariableList;

import java.util.List;

import uy.com.selriLor.android.MYHYV.classes.model.profile.LikeCategory;

public class SetLikesParameterInserter extends ParameterInserter {

	public SetLikesParameterInserter() {
		super(new VariableGenerator("likes"));
	}

	public void insert(VariableList parameters, List<LikeCategory> likes) {
		// An empty list adds nothing; the list and its elements are dereferenced without null
		// checks.
		for (LikeCategory like : likes) {
			if(like.isSelected()){
				// Each selected id is sent under the same "like" name, with an empty string as the
				// second argument.
				parameters.add(getVariableGenerator().createWithTwoDimensionsArray("like", "", like.getId()));
			}
		}
	}

}
