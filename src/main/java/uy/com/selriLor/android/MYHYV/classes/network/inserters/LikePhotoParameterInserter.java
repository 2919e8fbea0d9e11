/*
 * Adds a LikeCategory's id as a plain variable id through the default generator. A null category
 * adds nothing.
 */
package uy.com.selriLor.android.MYHYV.classes.network.inserters;

import com.zaldarex.utils.network.variables.list.VariableList;

import uy.com.selriLor.android.MYHYV.classes.model.profile.LikeCategory;

public class LikePhotoParameterInserter extends ParameterInserter {
    public void insert(VariableList p_parameters, LikeCategory p_likeCategory) {
        if (p_likeCategory != null) {
            p_parameters.add(getVariableGenerator().create("id", p_likeCategory.getId()));
        }
    }
}
