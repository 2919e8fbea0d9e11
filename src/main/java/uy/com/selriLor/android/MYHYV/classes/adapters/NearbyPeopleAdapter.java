/*
 * Splits the people list into up to two sections: people under one kilometer, who must come first
 * in the list, and everyone after them. setSectionsNumberOfItems fixes the section sizes. Those
 * sizes then drive the header count, the per-header counts, the header layout shown and each row's
 * background color. The far section's header also shows the city set through setCity.
 */
package uy.com.selriLor.android.MYHYV.classes.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import uy.com.selriLor.android.MYHYV.R;
import uy.com.selriLor.android.MYHYV.classes.model.nearby.Person;

public class NearbyPeopleAdapter extends PeopleAdapter {

	int numberItemsLessThanOneKmPeople;
	int numberItemsMoreThanOneKmPeople;
	/**
	 * Starts empty, so a header shown before setCity reads the label followed by a single space.
	 */
	String city = "";
	
	public NearbyPeopleAdapter(Context context, float adapterWidth, boolean isEditingEnable) {
		super(context, adapterWidth, isEditingEnable);
		
	}
	
	public void setSectionsNumberOfItems(int numberItemsLessThanOneKmPeople, int numberItemsMoreThanOneKmPeople) {
		this.numberItemsLessThanOneKmPeople = numberItemsLessThanOneKmPeople;
		// The far count is derived from the current item count, e.g. 10 items with 3 near gives 7,
		// so this must run after the items are loaded.
		this.numberItemsMoreThanOneKmPeople = getCount() - numberItemsLessThanOneKmPeople;
	}
	
	public void setCity(String city) {
		this.city = city;		
	}

	@Override
	public int getCountForHeader(int header) {

		switch (header) {
		case 0: 
			// When there are no near people the only section is the far one, so header 0 reports
			// the far count.
			return this.numberItemsLessThanOneKmPeople != 0 ? this.numberItemsLessThanOneKmPeople : this.numberItemsMoreThanOneKmPeople;			

		case 1: 
			return this.numberItemsMoreThanOneKmPeople;			
		}
		
		return this.numberItemsMoreThanOneKmPeople;
	}

	@Override
	public int getNumHeaders() {
		
		int numHeaders = 1;
		
		// Both sections filled gives 2 headers, one filled gives 1, and none gives 0.
		if (this.numberItemsLessThanOneKmPeople != 0 && this.numberItemsMoreThanOneKmPeople != 0) {
			numHeaders = 2;
		} else if (this.numberItemsLessThanOneKmPeople != 0 || this.numberItemsMoreThanOneKmPeople != 0) {
			numHeaders = 1;
		} else {
			numHeaders = 0;
		}
		
		return numHeaders;
		
	}

	@Override
	public View getHeaderView(int section, View view, ViewGroup parent) {
		
		LayoutInflater li = ((Activity) getContext()).getLayoutInflater();		
		
		View headerView = null;
		
		if (this.getNumHeaders() == 1) { 
			
			// With a single header, the near layout is used only when every person is near;
			// otherwise the single section is the far one and gets the city label.
			if (this.numberItemsLessThanOneKmPeople != 0 && this.numberItemsMoreThanOneKmPeople == 0) {
				headerView = li.inflate(R.layout.nearby_header_near, parent, false);
			} else {				
				headerView = li.inflate(R.layout.nearby_header_other, parent, false);
				
				// Escribo la ciudad por la que filtré.
				TextView text = (TextView)headerView.findViewById(R.id.gente_cerca_header3);
				text.setText(this.getContext().getString(R.string.gente_cerca_cerca_de_pamplona) + " " +  this.city.toUpperCase());
			}
						
		} else {
			
			if (section == 0) {
				headerView = li.inflate(R.layout.nearby_header_near, parent, false);
			} else {				
				headerView = li.inflate(R.layout.nearby_header_other, parent, false);
				
				// Escribo la ciudad por la que filtré.
				TextView text = (TextView)headerView.findViewById(R.id.gente_cerca_header3);
				text.setText(this.getContext().getString(R.string.gente_cerca_cerca_de_pamplona) + " " + this.city.toUpperCase());
			}
			
		}
		
		return headerView;
	}

	@Override
	protected boolean isCellEditingEnabled(int section, View view, ViewGroup parent) {
		
		return false;
	}

	public ArrayList<Person> getPeopleList() {

		ArrayList<Person> underlying = new ArrayList<Person>();
		
		for (int i = 0; i < getCount(); i++) {
            Person person = getItem(i);
            // People with a null name are left out of the returned list.
            if (person.getName() != null){
            	underlying.add(person);
            }
        }		
		
		return underlying;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	
		View view = super.getView(position, convertView, parent);
		
		// Rows before the near count take the near color, e.g. with 3 near people positions 0 to 2
		// do, and every later row takes the far color.
		if (position < this.numberItemsLessThanOneKmPeople) {
			view.setBackgroundResource(R.color.nearby_section_near_background_color);			
		} else {
			view.setBackgroundResource(R.color.nearby_section_far_background_color);
		}
		
		return view;
	}
}
