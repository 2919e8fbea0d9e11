/*
 * Shows each HashtagMessage as a chat row with the sender's photo, name, age, city and text, and
 * caches the five views in a holder kept in the row's tag. Picasso loads the photo from the
 * message's photo string. The row colors come from the message's own isEven flag rather than from
 * the row position.
 */
package uy.com.selriLor.android.MYHYV.classes.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.List;

import uy.com.selriLor.android.MYHYV.R;
import uy.com.selriLor.android.MYHYV.classes.model.hashtag.HashtagMessage;
import uy.com.selriLor.android.MYHYV.classes.visual.TextViewWithFont;

public class HashtagMessageAdapter extends ArrayAdapter<HashtagMessage> {

	public HashtagMessageAdapter(Context context, List<HashtagMessage> hashtagMessageArray) {
		super(context, 0, hashtagMessageArray);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
	
	    HashtagMessageHolder holder = null;	    
	    if(view==null){
	    	// getContext() must be an Activity, or this cast throws ClassCastException.
	    	view = ((Activity)getContext()).getLayoutInflater().inflate(R.layout.hashtags_msg_item, parent, false);
	    	assert(view.getId() != R.layout.hashtags_msg_item);
	    	
	    	 holder = new HashtagMessageHolder();
	    	 holder.chat_image =  (ImageView) view.findViewById(R.id.chat_image);
	    	 holder.chat_name_text =  (TextViewWithFont) view.findViewById(R.id.chat_name_text);
	    	 holder.chat_age_text =  (TextViewWithFont) view.findViewById(R.id.chat_age_text);
	    	 holder.chat_city_text =  (TextViewWithFont) view.findViewById(R.id.chat_city_text);
	    	 holder.chat_msg_text =  (TextViewWithFont) view.findViewById(R.id.chat_msg_text);
	    	 
	    	 assert(holder.chat_image != null);
	    	 assert(holder.chat_name_text != null);
	    	 assert(holder.chat_age_text != null);
	    	 assert(holder.chat_city_text != null);
	    	 assert(holder.chat_msg_text != null);

	    	 view.setTag(holder);
	    }
	    else{
	    	holder = (HashtagMessageHolder) view.getTag();
	    }
	    
	    HashtagMessage hashtag_msg = getItem(position);
	    assert(hashtag_msg != null);
	   
	    
	    // Every text field is rewritten on each bind, so a recycled row keeps no text from the
	    // message it showed before.
	    holder.chat_name_text.setText(hashtag_msg.getUserName());
	    holder.chat_age_text.setText(hashtag_msg.getAge());
	    holder.chat_city_text.setText(hashtag_msg.getCity());	    
	    holder.chat_msg_text.setText(hashtag_msg.getText());
	    
	    // getPhoto must not return null, since equals is called on it. An empty string means no
	    // photo: loading is skipped, and the image is cleared along with any pending load.
	    if(!hashtag_msg.getPhoto().equals("")) {
	    	Picasso.with(getContext())
			.load(hashtag_msg.getPhoto())
			.into(holder.chat_image);		    				
		}
	    else {
	    	Picasso.with(getContext()).cancelRequest(holder.chat_image);
	    	holder.chat_image.setImageDrawable(null);
	    }
	    
	    // The parity is read from the message, so the alternating colors follow the data: two
	    // adjacent rows with the same flag share a scheme. Only the name's color changes here; the
	    // other text views keep their layout colors.
	    if(hashtag_msg.isEven()) {
	    	holder.chat_name_text.setTextColor(view.getContext().getResources().getColor(R.color.hashtag_list_item0_txt));	    	
	    	view.setBackgroundResource(R.drawable.hashtag_row0_background_selector);
	    }
	    else {
	    	holder.chat_name_text.setTextColor(view.getContext().getResources().getColor(R.color.hashtag_list_item1_txt));
	    	view.setBackgroundResource(R.drawable.hashtag_row1_background_selector);	    
	    }	    
	    
		return view;
	}

	/**
	 * Kept in the row's tag so that getView can reach the five views of a recycled row directly.
	 */
	private class HashtagMessageHolder {
		public ImageView chat_image;
		public TextViewWithFont chat_name_text;
		public TextViewWithFont chat_age_text;
		public TextViewWithFont chat_city_text;
		public TextViewWithFont chat_msg_text;		
	}

}
