/*
 * Joins error messages into one text, one message per line.
 */
package uy.com.selriLor.android.MYHYV.classes.utils.network_errors;

import java.util.List;
import java.util.Map;

public class ErrorUtils {

    /**
     * Global errors come first, then the map's values in its iteration order, each followed by a
     * newline. ["A"] with {f: "B"} gives "A\nB\n", and empty inputs give an empty string.
     */
    public String mergeErrors(List<String> globalErrors, Map<String, String> instanceErrors) {

        String mergedErrors = "";

        for(String global: globalErrors){
            mergedErrors += global + "\n";
        }

        for(String instanceError: instanceErrors.values()){
            mergedErrors += instanceError + "\n";
        }

        return mergedErrors;
    }

}
