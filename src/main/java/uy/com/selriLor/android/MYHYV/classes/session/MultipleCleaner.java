/*
 * Holds cleaners in insertion order and cleans each one in that order. A cleaner added twice runs
 * twice, and an exception from one stops the rest.
 */
package uy.com.selriLor.android.MYHYV.classes.session;

import java.util.ArrayList;

public class MultipleCleaner implements Cleanable{
    private ArrayList<Cleanable> toClean;

    public MultipleCleaner(){
        this.toClean = new ArrayList<Cleanable>();
    }

    public void addCleanable(Cleanable cleanable){
        this.toClean.add(cleanable);
    }

    @Override
    public void clean() {
        for(Cleanable cleanable : toClean){
            cleanable.clean();
        }
    }
}
