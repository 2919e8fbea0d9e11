/*
 * Carries one flag, freeAddPeriod, which the no-argument constructor sets to true and the other
 * constructor or the setter can change.
 */
package uy.com.selriLor.android.MYHYV.classes.model.nearby;

public class ProfileGlobalInfo {
    private boolean freeAddPeriod;

    public ProfileGlobalInfo() {
        this(true);
    }

    public ProfileGlobalInfo(boolean freeAddPeriod) {
        this.freeAddPeriod = freeAddPeriod;
    }

    public boolean isFreeAddPeriod() {
        return freeAddPeriod;
    }

    public void setFreeAddPeriod(boolean freeAddPeriod) {
        this.freeAddPeriod = freeAddPeriod;
    }
}
