/*
 * Feeds a ViewPager with one page per Photo; each page is inflated from image_gallery_item and
 * Picasso fills it from the photo's path. instantiateItem returns the page view itself as its key,
 * which isViewFromObject matches by identity and destroyItem removes from the pager.
 */
package uy.com.selriLor.android.MYHYV.classes.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import uy.com.selriLor.android.MYHYV.R;
import uy.com.selriLor.android.MYHYV.classes.model.common.Photo;

public class ImageGalleryPagerAdapter extends PagerAdapter {
	
	private Context context;
	private List<Photo> images;

	public ImageGalleryPagerAdapter(Context context) {
		this.context = context;
		this.images = new ArrayList<Photo>();
	}

	public void clear() {
		this.images.clear();
	}

	/**
	 * Copies newPhotos into the adapter's own list but does not call notifyDataSetChanged; the
	 * pager sees the change only once that is called.
	 */
	public void setPhotos(List<Photo> newPhotos) {
		this.images.clear();
		this.images.addAll(newPhotos);
	}

	public List<Photo> getPhotos() {
		// Returns the internal list itself, so changes made through it change the pager data.
		return this.images;
	}
	
	public Photo getPhoto(int position) {
		// An index at or past the end gives null instead of throwing; a negative index still
		// throws.
		return (position < this.images.size()) ? this.images.get(position) : null;
	}

	@Override
	public int getCount() {
		return this.images.size();
	}

	/**
	 * Devuelve POSITION_NONE para que las vistas se recreen al cambiar los datos.
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(View collection, int position) {
		View imageLayoutView = LayoutInflater.from(context).inflate(R.layout.image_gallery_item, null);
		ImageView image = (ImageView) imageLayoutView.findViewById(R.id.gallery_item_image);
		Photo p = this.images.get(position);

		
		// A null photo or an empty path leaves the image empty; skipMemoryCache keeps Picasso from
		// reading the bitmap from its memory cache.
		if (p != null && !p.getPath().equals("")) {
			Picasso.with(context)
				   .load(p.getPath())
				   .skipMemoryCache()
				   .into(image);
		}
						
		//add the imageLayoutView to the ViewPager
		((ViewPager) collection).addView(imageLayoutView);
		return imageLayoutView;
	}	

	@Override
	public void destroyItem(View collection, int position, Object view) {
		((ViewPager) collection).removeView((View) view);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
}
