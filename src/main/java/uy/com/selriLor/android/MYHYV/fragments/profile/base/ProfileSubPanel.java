/*
 * Child profile fragment that becomes its parent's back handler while started and clears that on
 * stop. The parent must be a ProfileBase or the cast throws.
 */
package uy.com.selriLor.android.MYHYV.fragments.profile.base;

public abstract class ProfileSubPanel extends ProfileBase {
		
    @Override
    public void onStart() {
    	((ProfileBase)getParentFragment()).setProfileOnBackHandler(this);
        super.onStart();
    }

    @Override
    public void onStop() {
    	((ProfileBase)getParentFragment()).setProfileOnBackHandler(null);
        super.onStop();
    }
    
    @Override
	public boolean onBackPressed() {
    	// The press counts as consumed whenever this panel has its own handler, whatever that
    	// handler returns.
    	boolean backHandled = false;
    	
    	if (profileOnBackHandler != null) {
    		profileOnBackHandler.onBackPressed();
    		backHandled = true;
    	}
    	
    	return backHandled;
	}
}
