/*
 * Shows each Hashtag's name in a list row and alternates two color schemes by row position. A
 * holder stored in the row's tag lets recycled rows skip the findViewById lookup.
 */
package uy.com.selriLor.android.MYHYV.classes.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import uy.com.selriLor.android.MYHYV.R;
import uy.com.selriLor.android.MYHYV.classes.model.hashtag.Hashtag;

/**
 * Responsable de mostrar los items de la lista de hashtags
 */
public class HashtagListAdapter extends ArrayAdapter<Hashtag> {

	public HashtagListAdapter(Context context, List<Hashtag> hashtagArray) {
		super(context, 0, hashtagArray);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
	
	    HashtagHolder holder = null;	    
	    if(view==null){
	    	// getContext() must be an Activity, or this cast throws ClassCastException.
	    	view = ((Activity)getContext()).getLayoutInflater().inflate(R.layout.hashtags_list_item, parent, false);
	    	assert(view.getId() != R.layout.hashtags_list_item);
	    	
	    	 holder = new HashtagHolder();
	    	 holder.name =  (TextView) view.findViewById(R.id.hashtag_name);
	    	 
	    	 assert(holder.name != null);

	    	 view.setTag(holder);
	    }
	    else{
	    	holder = (HashtagHolder) view.getTag();
	    }
	    
	    Hashtag hashtag = getItem(position);
	   
	    
	    holder.name.setText(hashtag.getName());
	    
	     // Even positions (0, 2, ...) get the item0 text color and background, and odd ones get
	     // item1; both are set on every bind so a recycled row takes the scheme of its new
	     // position.
	     if(position%2==0) {
	    	holder.name.setTextColor(view.getContext().getResources().getColor(R.color.hashtag_list_item0_txt));	    	
	    	view.setBackgroundResource(R.drawable.hashtag_row0_background_selector);
	    }
	    else {
	    	holder.name.setTextColor(view.getContext().getResources().getColor(R.color.hashtag_list_item1_txt));
	    	view.setBackgroundResource(R.drawable.hashtag_row1_background_selector);	    
	    }	    
	    
		return view;
	}

	private class HashtagHolder {
		public TextView name;	
	}

}
