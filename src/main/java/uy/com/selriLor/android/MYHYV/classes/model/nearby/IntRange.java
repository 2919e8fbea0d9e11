/*
 * Immutable pair with no check that start is at most end; for example, 18 and 30 include both 18
 * and 30.
 */
package uy.com.selriLor.android.MYHYV.classes.model.nearby;

/**
 * An inclusive range of ints, such as an age range.
 */
public class IntRange {

    private int start;
    private int end;

    public IntRange(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }
}
