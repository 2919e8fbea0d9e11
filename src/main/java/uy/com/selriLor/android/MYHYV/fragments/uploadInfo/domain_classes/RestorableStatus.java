/*
 * Contract for objects that write their state into a Bundle and read it back.
 */
package uy.com.selriLor.android.MYHYV.fragments.uploadInfo.domain_classes;

import android.os.Bundle;

public interface RestorableStatus
{
    void saveStatus(Bundle bundle);
    void restoreStatus(Bundle bundle);
}
