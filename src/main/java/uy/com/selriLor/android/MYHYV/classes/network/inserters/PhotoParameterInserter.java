/*
 * Adds a photo's id through the inherited generator using create rather than createWithArray; a
 * null photo adds nothing.
 */
package uy.com.selriLor.android.MYHYV.classes.network.inserters;

import com.zaldarex.utils.network.variables.list.VariableList;

import uy.com.selriLor.android.MYHYV.classes.model.common.Photo;

public class PhotoParameterInserter extends ParameterInserter{
	
	public void insert(VariableList parameters, Photo photo) {
		if(photo != null){
			parameters.add(getVariableGenerator().create("id", photo.getId()));
		}
	}
}
