/*
 * Mutable holder for a board's id and name, with no checks; an unset id is 0 and an unset name is
 * null.
 */
package uy.com.selriLor.android.MYHYV.classes.model.hashtag;

/**
 * A hashtag board.
 */
public class Hashtag {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
