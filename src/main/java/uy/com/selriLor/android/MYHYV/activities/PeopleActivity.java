/*
 * Abstract base for the people-list screens on the drawer layout; it fixes their Up intent to null
 * and leaves the title and content to subclasses.
 */
package uy.com.selriLor.android.MYHYV.activities;

import android.content.Intent;
import android.os.Bundle;

import uy.com.selriLor.android.MYHYV.activities.base.DrawerActivity;

public abstract class PeopleActivity extends DrawerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Intent getUpButtonIntent() {
        return null;
    }
}
