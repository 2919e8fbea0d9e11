/*
 * A tappable tile that shows either a remote photo loaded with Picasso or a drawable icon, with an
 * optional label and corner icon. View tags record what is shown: photo path, image resource,
 * corner icon and padding. Setters skip work when asked to show the same thing again, and
 * switching between photo and icon resets the other tag. Photos get no padding, the default image
 * gets even padding, and icons get a separate bottom padding. Clicks are forwarded to a listener
 * set through the overloaded setOnClickListener.
 */
package uy.com.selriLor.android.MYHYV.classes.visual;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import uy.com.selriLor.android.MYHYV.R;
import uy.com.selriLor.android.MYHYV.classes.visual.visual_photos.visual_like_photo.OnVisualLikePhotoClickListener;

public class PhotoCell extends RelativeLayout implements View.OnClickListener {
    private ImageView photoThumbnail;
    private TextView photoText;
    private ImageView photoCornerIcon;
    private OnVisualLikePhotoClickListener onClickListener;

    public PhotoCell(Context context) {
        super(context);
        initView(context);
    }

    public PhotoCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PhotoCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);

    }

    private void initView(Context context) {
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        li.inflate(R.layout.like_photo_cell, this, true);

        photoThumbnail = (ImageView) findViewById(R.id.like_photo_thumbnail);
        photoText = (TextView) findViewById(R.id.like_photo_text);
        photoCornerIcon = (ImageView) findViewById(R.id.like_photo_icon);

        // With these start values, a non-empty setPhoto and any non-zero setIcon or setCornerIcon
        // always take effect. The first setImagePadding pads unless both paddings already equal
        // -10.
        setTag(R.id.photocell_tag_photo_path, "");
        setTag(R.id.photocell_tag_image_id, Integer.valueOf(0));
        setTag(R.id.photocell_tag_icon_id, Integer.valueOf(0));
        setTag(R.id.photocell_tag_padding, Integer.valueOf(-10));

        // The View listener always stays this cell. The overload below only changes the forwarding
        // target, so it never breaks the routing to onClick.
        super.setOnClickListener(this);
    }

    public void setIcon(int icon) {
        int tagIcon = (Integer) getTag(R.id.photocell_tag_image_id);
        if (icon != tagIcon) {

            setIconPadding();
            photoThumbnail.setImageResource(icon);

            setTag(R.id.photocell_tag_image_id, icon);
            // Clearing the path tag lets a later setPhoto with the previous path load it again
            // instead of skipping it.
            setTag(R.id.photocell_tag_photo_path, "");
        }

        photoThumbnail.setVisibility(VISIBLE);
    }

    public void setDefaultIcon() {
        setImagePadding();
        setTag(R.id.photocell_tag_photo_path, "");
        // The image id is reset so that a later setIcon applies any non-zero icon.
        setTag(R.id.photocell_tag_image_id, Integer.valueOf(0));

        photoThumbnail.setVisibility(VISIBLE);
        photoThumbnail.setImageResource(R.drawable.corazon_mediano);
    }

    public void clearImage() {
        photoThumbnail.setImageDrawable(null);
    }

    public void hideImage() {
        // INVISIBLE keeps the thumbnail's space, whereas hideLabel uses GONE and releases it.
        photoThumbnail.setVisibility(INVISIBLE);
    }

    public void setPhoto(String photoPath) {

        String tagPhoto = (String) getTag(R.id.photocell_tag_photo_path);
        // photoPath must not be null. After setIcon the path tag is empty, so setPhoto("") leaves
        // the icon in place.
        if (!photoPath.equals(tagPhoto)) {
            if (!photoPath.equals("")) {
                clearImagePadding();

                setTag(R.id.photocell_tag_photo_path, photoPath);
                // The id is reset so that a later setIcon with the earlier icon is applied again.
                setTag(R.id.photocell_tag_image_id, Integer.valueOf(0));
                Picasso
                    .with(getContext())
                    .load(photoPath)
                    .into(photoThumbnail);
            } else {
                // An empty path shows the default icon, which also resets the path tag.
                setImagePadding();
                // setImagePadding runs again inside this call and finds the paddings already
                // matching.
                setDefaultIcon();
            }
        }

        photoThumbnail.setVisibility(VISIBLE);
    }

    public void setLabel(String label) {
        if (!label.equals(photoText.getText())) {
            photoText.setText(label);
        }
        photoText.setVisibility(VISIBLE);
    }

    public void hideLabel() {
        photoText.setVisibility(GONE);
    }

    public void setCornerIcon(int cornerIcon) {
        int tagCornerIcon = (Integer) getTag(R.id.photocell_tag_icon_id);
        if (cornerIcon != tagCornerIcon) {
            photoCornerIcon.setImageResource(cornerIcon);
            setTag(R.id.photocell_tag_icon_id, cornerIcon);
        }
        photoCornerIcon.setVisibility(VISIBLE);
    }

    private void setIconPadding() {
        int emptyPadding = getContext().getResources().getDimensionPixelSize(R.dimen.edit_like_empty_image_padding);
        int emptyBottomPadding = getContext().getResources().getDimensionPixelSize(R.dimen.edit_like_empty_image_padding_bottom);

        photoThumbnail.setPadding(emptyPadding, emptyPadding, emptyPadding, emptyBottomPadding);
        // Only the side value is recorded. Because the bottom can differ, a later setImagePadding
        // still pads evenly again.
        setTag(R.id.photocell_tag_padding, emptyPadding);
    }

    public void hideIcon() {
        photoCornerIcon.setVisibility(GONE);
    }

    private void setImagePadding() {
        int tagPadding = (Integer) getTag(R.id.photocell_tag_padding);
        // The top and bottom paddings are compared with the recorded value. When both are equal,
        // nothing changes.
        if (photoThumbnail.getPaddingTop() != tagPadding || photoThumbnail.getPaddingBottom() != tagPadding) {
            int emptyPadding = getContext().getResources().getDimensionPixelSize(R.dimen.edit_like_empty_image_padding);
            photoThumbnail.setPadding(emptyPadding, emptyPadding, emptyPadding, emptyPadding);

            setTag(R.id.photocell_tag_padding, emptyPadding);
        }
    }

    public void setOnClickListener(OnVisualLikePhotoClickListener onClickListener){
        this.onClickListener = onClickListener;
    }

    public void removeOnClickListener(){
        this.onClickListener = null;
    }

    private void clearImagePadding() {
        // The padding tag is left unchanged, so the next setImagePadding sees 0 against the
        // recorded value and pads again, unless the dimension is 0.
        photoThumbnail.setPadding(0, 0, 0, 0);
    }

    @Override
    public void onClick(View v) {
        if(onClickListener != null){
            // v is this cell, so the listener receives the whole tile.
            onClickListener.onClick(v);
        }
    }
}
