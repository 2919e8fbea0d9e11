/*
 * Adds purchase-notification variables to a VariableList through a VariableGenerator created with
 * the name "purchase". insert appends id_product first and receipt second, each built with
 * createWithArray.
 */
package uy.com.selriLor.android.MYHYV.classes.network;

import com.zaldarex.utils.network.variables.VariableGenerator;
import com.zaldarex.utils.network.variables.list.VariableList;

import uy.com.selriLor.android.MYHYV.classes.network.inserters.ParameterInserter;

public class PurchaseNotifyParameterInserter extends ParameterInserter {

    public PurchaseNotifyParameterInserter() {
        super(new VariableGenerator("purchase"));
    }

    /**
     * Nothing here removes duplicates, so calling insert twice on one list adds both variables
     * again.
     */
    public void insert(VariableList variableList, String idProduct, String receipt) {
        variableList.add(getVariableGenerator().createWithArray("id_product", idProduct));
        variableList.add(getVariableGenerator().createWithArray("receipt", receipt));
    }

}
