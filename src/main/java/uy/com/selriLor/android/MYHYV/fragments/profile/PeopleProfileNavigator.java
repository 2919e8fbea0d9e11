/*
 * Drives the up and down arrows on a profile screen, which step through the list of people that
 * the profile was opened from. The person's stored position, used as an index into people, decides
 * which arrows are active: an inactive arrow gets the pressed image and no click listener. A click
 * moves to the neighbouring person and stores that person's index on them. It then opens their
 * profile with the same list and finishes the current activity, so the new profile replaces the
 * current one. The arrows are only right if the caller has set the position first, as
 * Nearby.launchProfile does.
 */
package uy.com.selriLor.android.MYHYV.fragments.profile;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;

import uy.com.selriLor.android.MYHYV.R;
import uy.com.selriLor.android.MYHYV.classes.model.nearby.Person;
import uy.com.selriLor.android.MYHYV.classes.utils.ActivityNavigationHelper;

public class PeopleProfileNavigator {

	// --------------------- Fields ---------------------
	private Activity activity;
	private Person person;
	private ArrayList<Person> people;

	// --------------------- Constructor ---------------------
	public PeopleProfileNavigator(Activity activity, Person person, ArrayList<Person> people) {
		this.activity = activity;
		this.person = person;
		this.people = people;
	}
	
	// --------------------- Public methods ---------------------
	public void initialize(View peopleProfileNavigatorContainer) {
		// Makes the arrow container visible before the state of each arrow is set.
		peopleProfileNavigatorContainer.setVisibility(View.VISIBLE);
		initializeNavigationUp(peopleProfileNavigatorContainer);
		initializeNavigationDown(peopleProfileNavigatorContainer);
	}

	
	// --------------------- Private methods ---------------------
	private void initializeNavigationUp(View peopleProfileNavigatorContainer) {
		ImageView peopleProfileNavigationUp = (ImageView)peopleProfileNavigatorContainer.findViewById(R.id.action_bar_profile_navigation_up);
		if (shouldNavigateUp()) {
			peopleProfileNavigationUp.setImageResource(R.drawable.ab_profile_navigator_up_button);
			peopleProfileNavigationUp.setOnClickListener(onNavigationUpClickListener);
		} else {
			peopleProfileNavigationUp.setImageResource(R.drawable.ic_profile_navigator_button_up_pressed);
			// Clearing the listener makes the inactive arrow ignore taps, not just look disabled.
			peopleProfileNavigationUp.setOnClickListener(null);
		}
	}

	private void initializeNavigationDown(View peopleProfileNavigatorContainer) {
		ImageView peopleProfileNavigationDown = (ImageView)peopleProfileNavigatorContainer.findViewById(R.id.action_bar_profile_navigation_down);
		if (shouldNavigateDown()) {
			peopleProfileNavigationDown.setImageResource(R.drawable.ab_profile_navigator_down_button);
			peopleProfileNavigationDown.setOnClickListener(onNavigationDownClickListener);
		} else {
			peopleProfileNavigationDown.setImageResource(R.drawable.ic_profile_navigator_button_down_pressed);
			peopleProfileNavigationDown.setOnClickListener(null);
		}
	}


	private boolean shouldNavigateUp() {
		int newPosition = person.getPosition() - 1;
		// At position 0 the new position is -1, so the up arrow is disabled for the first person.
		return (newPosition >= 0);
	}

	private boolean shouldNavigateDown() {
		int newPosition = person.getPosition() + 1;
		// With 5 people and position 4, the new position 5 is not below 5, so the down arrow is
		// disabled for the last person.
		return (newPosition < people.size());
	}


	//OnClickLietener
	private View.OnClickListener onNavigationUpClickListener = new View.OnClickListener() {		
		@Override
		public void onClick(View v) {
			// Checks the bound again at click time before indexing into people.
			if (shouldNavigateUp()) {
				int newPosition = person.getPosition() - 1;
				person = people.get(newPosition);
				// The index is written onto the new person so that the next profile screen
				// computes its arrows from the right position.
				person.setPosition(newPosition);
				ActivityNavigationHelper.goToProfile(activity, person, people);
				activity.finish();
			}
		}
	};

	private View.OnClickListener onNavigationDownClickListener = new View.OnClickListener() {		
		@Override
		public void onClick(View v) {
			if (shouldNavigateDown()) {
				int newPosition = person.getPosition() + 1;
				person = people.get(newPosition);
				person.setPosition(newPosition);
				ActivityNavigationHelper.goToProfile(activity, person, people);
				activity.finish();
			}
		}
	};
}
