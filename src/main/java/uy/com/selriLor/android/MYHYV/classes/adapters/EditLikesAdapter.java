/*
 * Backs a list of like categories in which each row shows the category's icon and label, a
 * checkbox and a photo-upload icon. setLikes copies each category's selected flag and photo path
 * into two arrays indexed by row position, and those arrays, not the LikeCategory objects, hold
 * the state that is edited afterwards. getView passes this adapter and the row position to the
 * click listeners it attaches. The mutators setRowCheckedStatus, setLikePhoto and unSetLikePhoto
 * each end in notifyDataSetChanged so the rows redraw, and getLikes builds fresh LikeCategory
 * objects from the arrays to report the edited state.
 */
package uy.com.selriLor.android.MYHYV.classes.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import uy.com.selriLor.android.MYHYV.R;
import uy.com.selriLor.android.MYHYV.classes.dialog.callbacks.LikePhotoShowAddDialogCallback;
import uy.com.selriLor.android.MYHYV.classes.listeners.EditLikesOnItemCheckedChangedListener;
import uy.com.selriLor.android.MYHYV.classes.listeners.UploadPhotoOnItemClickListener;
import uy.com.selriLor.android.MYHYV.classes.model.profile.LikeCategory;
import uy.com.selriLor.android.MYHYV.classes.utils.LikeResources;
import uy.com.selriLor.android.MYHYV.classes.utils.photo_picker.LikePhotoPicker;
import uy.com.selriLor.android.MYHYV.fragments.uploadInfo.domain_classes.EditLikesStatusChangedListener;

public class EditLikesAdapter extends BaseAdapter {

	public static final String EDIT_LIKES_LIKE_POSITION = "edit_like_position";

	/**
	 * Optional; when set, it receives the full edited list after each checkbox change made through
	 * setRowCheckedStatus.
	 */
	EditLikesStatusChangedListener editLikesStatusChangedListener;

	private Context context;
	private List<LikeCategory> likes;
	/**
	 * Holder of the row currently being bound; bindRow sets it and the draw and resolve methods
	 * read it, so they must run after bindRow within the same getView call.
	 */
	private EditLikesHolder holder;
	/**
	 * Holder last bound at each position, read through getItemViewHolder; an entry stays null
	 * until its row has been drawn once.
	 */
	private EditLikesHolder[] views;
	public boolean[] rowsCheckedStatus;
	public String[] likesPhotoPaths;
	private LikePhotoPicker photoPicker;
	private LikePhotoShowAddDialogCallback likePhotoShowAddDialogCallback;

	public EditLikesAdapter(Context context, LikePhotoPicker photoPicker, LikePhotoShowAddDialogCallback likePhotoShowAddDialogCallback) {
		super();
		this.context = context;
		this.photoPicker = photoPicker;
		// Starts with an empty list, so getCount is 0 and every array has length 0 until setLikes
		// is called with data.
		setLikes(new ArrayList<LikeCategory>());
		this.likePhotoShowAddDialogCallback=likePhotoShowAddDialogCallback;
	}

	public LikePhotoPicker getPhotoPicker() {
		return this.photoPicker;
	}

	/**
	 * Replaces the data and rebuilds the parallel arrays at the new size, which drops any edits
	 * made to the previous list; it does not call notifyDataSetChanged.
	 */
	public void setLikes(List<LikeCategory> likes) {
		this.likes = likes;
		this.rowsCheckedStatus = new boolean[likes.size()];
		this.likesPhotoPaths = new String[likes.size()];
		for (int i = 0; i < likes.size(); i++) {
			this.rowsCheckedStatus[i] = likes.get(i).isSelected();
			this.likesPhotoPaths[i] = likes.get(i).getPhoto();
		}
		this.views = new EditLikesHolder[likes.size()];
		for (int i = 0; i < likes.size(); i++) {
			this.views[i] = null;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {		
		View rowView = bindRow(convertView, position);
		resolveImageResource(position);
		resolveTextResource(position);
		drawCheckedCheckbox(position);
		// A new listener is attached on every bind so that a recycled checkbox reports its current
		// position, not the one it was first created for.
		holder.checkbox
				.setOnClickListener(new EditLikesOnItemCheckedChangedListener(this, position, this.likePhotoShowAddDialogCallback));
		drawUploadResource(position);
		holder.likePhotoUploadedImageView.setOnClickListener(new UploadPhotoOnItemClickListener(photoPicker, this, position));

		return rowView;
	}

	private View bindRow(View convertView, int position) {
		View v = convertView;

		if (v == null) {
			LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.edit_likes_item, null);
			holder = new EditLikesHolder();
			holder.checkbox = (CheckBox) v.findViewById(R.id.edit_likes_list_item_checkbox);
			holder.likeImageView = (ImageView) v.findViewById(R.id.edit_likes_list_item_image);
			holder.likeTextView = (TextView) v.findViewById(R.id.edit_likes_list_item_name);
			holder.likePhotoUploadedImageView = (ImageView) v.findViewById(R.id.edit_likes_list_item_photo_upload);
			v.setTag(holder);
			views[position] = holder;
		} else {
			// if already inflated, then we dont need to inflate again, just
			// assigned the current view to views.
			holder = (EditLikesHolder) v.getTag();
			views[position] = holder;
		}

		return v;
	}

	@Override
	public int getCount() {
		return likes.size();
	}

	@Override
	public Object getItem(int position) {
		return likes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Returns null for a position not yet drawn; because row views are recycled, the holder
	 * returned may since have been rebound to another position.
	 */
	public Object getItemViewHolder(int position) {
		return views[position];
	}

	private void drawCheckedCheckbox(int position) {

		holder.checkbox.setChecked(rowsCheckedStatus[position]);
	}
	
	private void drawUploadResource(int position) {
		if (likesPhotoPaths[position] == null) {			 
			holder.likePhotoUploadedImageView.setImageResource(R.drawable.photo_upload);
		} else {
			holder.likePhotoUploadedImageView.setImageResource(R.drawable.photo_ok);
		}
	}

	public boolean getRowCheckedStatus(int position) {
		return rowsCheckedStatus[position];
	}

	public void setRowCheckedStatus(int position, boolean checkedStatus) {
		rowsCheckedStatus[position] = checkedStatus;
		
		// Unchecking a row also forgets its photo, so its upload icon goes back to photo_upload on
		// the next redraw.
		if(!checkedStatus) {
			likesPhotoPaths[position] =  null;
		}
		
		// Disparo el cambio de status.
		if (this.editLikesStatusChangedListener != null) {
			// The cast holds because getLikes builds an ArrayList; the listener gets new
			// LikeCategory objects, so changing them does not touch this adapter's arrays.
			this.editLikesStatusChangedListener.onStatusChanged((ArrayList<LikeCategory>) this.getLikes());
		}
		
		notifyDataSetChanged();
	}

	public boolean isLikePhotoUploaded(int position) {
		return likesPhotoPaths[position] != null;
	}

	/**
	 * Storing a photo also marks the row checked, e.g. picking a photo for unchecked row 2 sets
	 * rowsCheckedStatus[2] to true. Unlike setRowCheckedStatus, this does not notify
	 * editLikesStatusChangedListener, and photoUri must not be null.
	 */
	public void setLikePhoto(int position, Uri photoUri) {
		
		likesPhotoPaths[position] = photoUri.toString();
		rowsCheckedStatus[position] = true;
		notifyDataSetChanged();
	}

	public void unSetLikePhoto(int position) {
		// Clears only the photo; the row stays checked.
		likesPhotoPaths[position] = null;
		notifyDataSetChanged();
	}

	public void resolveImageResource(int position) {
		// The category id must be a decimal integer string, or Integer.parseInt throws
		// NumberFormatException; the parsed number is the index passed to LikeResources.
		int drawablePosition = Integer.parseInt(this.likes.get(position).getId());
		holder.likeImageView.setImageResource(LikeResources.getDrawableId(drawablePosition));
	}

	public void resolveTextResource(int position) {
		int stringPosition = Integer.parseInt(this.likes.get(position).getId());
		holder.likeTextView.setText(LikeResources.getStringId(stringPosition));
	}	

	public List<LikeCategory> getLikes() {
		List<LikeCategory> likeList = new ArrayList<LikeCategory>();
		for (int i = 0; i < this.likes.size(); i++) {
			// Each entry pairs the original id with the edited checked flag and photo path stored
			// at the same index.
			likeList.add(i, new LikeCategory(this.likes.get(i).getId(), rowsCheckedStatus[i], this.likesPhotoPaths[i]));
		}

		return likeList;
	}
	
	public void setEditLikesStatusChangedListener(EditLikesStatusChangedListener listener) {
		this.editLikesStatusChangedListener = listener;
	}
	
	public int getNumberOfLikesChecked() {
		// Counts the true entries, e.g. [true, false, true] gives 2.
		int likesCheckedCount = 0;
		
		for (int i = 0; i < this.rowsCheckedStatus.length; i++) {
			if (this.rowsCheckedStatus[i])
				likesCheckedCount++;
		}
		
		return likesCheckedCount;
	}

	/** 
	 * Clase interna que agrupa el contenido del view. Checkbox, likeName y likePhoto.
	 */
	public class EditLikesHolder {
		private ImageView likeImageView;
		private TextView likeTextView;
		private ImageView likePhotoUploadedImageView;
		public CheckBox checkbox;
	}

	
}
