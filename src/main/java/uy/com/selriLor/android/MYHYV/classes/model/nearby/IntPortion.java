/*
 * Immutable offset and limit with no checks; for example, offset 20 and limit 10 cover items 20 to
 * 29.
 */
package uy.com.selriLor.android.MYHYV.classes.model.nearby;

/**
 * A page of results: limit items starting at offset.
 */
public class IntPortion {

    private int offset;
    private int limit;

    public IntPortion(int offset, int limit) {
        this.offset = offset;
        this.limit = limit;
    }

    public int getOffset() {
        return offset;
    }

    public int getLimit() {
        return limit;
    }
}
