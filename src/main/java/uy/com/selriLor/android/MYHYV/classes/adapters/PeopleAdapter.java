/*
 * Base for sticky-header grid adapters that draw each Person as a square cell; subclasses supply
 * the header counts and header views and decide, cell by cell, whether deletion is allowed.
 * getView reuses recycled rows through a holder kept in the row tag, resizes every cell to
 * adapterWidth, scales the delete icon to match, and then either fills the cell from the person or
 * blanks it when the id parses to 0. The shared editableMode flag is combined with the subclass
 * answer from isCellEditingEnabled to decide whether the delete icon shows.
 */
package uy.com.selriLor.android.MYHYV.classes.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersBaseAdapter;

import java.util.Collection;

import uy.com.selriLor.android.MYHYV.R;
import uy.com.selriLor.android.MYHYV.classes.model.nearby.Person;

@SuppressWarnings("unused")
public abstract class PeopleAdapter extends ArrayAdapter<Person> implements StickyGridHeadersBaseAdapter {

    /**
     * Side length in pixels of every square cell, truncated to int when applied, and the base from
     * which the delete icon size is scaled.
     */
    protected float adapterWidth;
    /**
     * Read only inside getView, so a change through setEditableMode shows only on cells drawn
     * afterwards.
     */
    private boolean editableMode;

    public PeopleAdapter(Context context, float adapterWidth, boolean isEditingEnable) {
        // Resource 0 is passed because getView inflates its own layout and never falls back to
        // ArrayAdapter's default view.
        super(context, 0);
        this.adapterWidth = adapterWidth;
        editableMode = isEditingEnable;
    }

    @Override
    public void addAll(Collection<? extends Person> collection) {
        for (Person person : collection) {
            add(person);
        }
    }

    public void setEditableMode(boolean editableMode) {
        this.editableMode = editableMode;
    }

    public boolean isEditableMode() {
        return editableMode;
    }

    /**
     * Caches the four child views of a cell so that a recycled row skips the findViewById lookups;
     * one holder is stored as the tag of each row.
     */
    protected class PeopleViewHolder {

        private ImageView imageView;
        private TextView nameView;
        private View statusIcon;
        private ImageView deleteView;

        public PeopleViewHolder(ImageView imageView, TextView nameView, View statusIcon, ImageView deleteView) {
            this.imageView = imageView;
            this.nameView = nameView;
            this.statusIcon = statusIcon;
            this.deleteView = deleteView;
        }

        public ImageView getImageView() {
            return this.imageView;
        }

        public TextView getNameView() {
            return this.nameView;
        }

        public View getStatusIcon() {
            return this.statusIcon;
        }

        public ImageView getDeleteView() {
            return this.deleteView;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final Person currentPerson = getItem(position);
        ImageView imageView;
        TextView nameView;
        View statusIcon;
        ImageView deleteView;
        View rowView;

        PeopleViewHolder viewHolder;
        // A recycled row always carries the holder set when it was first inflated below, so the
        // cast holds for rows made by this adapter.
        if (convertView != null) {
            rowView = convertView;
            viewHolder = (PeopleViewHolder) rowView.getTag();
            imageView = viewHolder.getImageView();
            nameView = viewHolder.getNameView();
            statusIcon = viewHolder.getStatusIcon();
            deleteView = viewHolder.getDeleteView();
        } else {
            // Inflating against parent without attaching gives the row layout params built by
            // parent, which the sizing code below reads and changes.
            LayoutInflater inflater = ((Activity) getContext()).getLayoutInflater();
            rowView = inflater.inflate(R.layout.person_grid_item, parent, false);
            imageView = (ImageView) rowView.findViewById(R.id.person_thumbnail_picture);
            nameView = (TextView) rowView.findViewById(R.id.person_name);
            statusIcon = rowView.findViewById(R.id.person_status);
            deleteView = (ImageView) rowView.findViewById(R.id.person_delete);
            viewHolder = new PeopleViewHolder(imageView, nameView, statusIcon, deleteView);
            rowView.setTag(viewHolder);
        }

        // Forces a square cell on every bind; for example an adapterWidth of 140.6 gives a 140 by
        // 140 cell.
        ViewGroup.LayoutParams itemLayoutParams = rowView.getLayoutParams();
        itemLayoutParams.width = (int) adapterWidth;
        itemLayoutParams.height = (int) adapterWidth;
        rowView.setLayoutParams(itemLayoutParams);

        //Updating delete button resolution in function of adapter's width.
        ViewGroup.LayoutParams deleteLayoutParams = deleteView.getLayoutParams();
        //Scaling the delete icon as 22 px out of a 70 px base size.
        deleteLayoutParams.width = (int) (22 * adapterWidth) / 70;
        // The product is truncated before integer division: an adapterWidth of 140 gives 3080 / 70
        // = 44 px, and 100.5 gives 2211 / 70 = 31 px.
        deleteLayoutParams.height = (int) (22 * adapterWidth) / 70;
        deleteView.setLayoutParams(deleteLayoutParams);



        // The id is held as a string, and 0 marks a placeholder cell that is drawn empty.
        int id = Integer.valueOf(currentPerson.getId());

        if (id != 0) {

            // Visibility is reset here because a recycled row may last have shown a placeholder
            // with these views hidden.
            nameView.setVisibility(View.VISIBLE);
            statusIcon.setVisibility(View.VISIBLE);
            deleteView.setVisibility(View.VISIBLE);

            nameView.setText(currentPerson.getName());

            // With an empty thumbnail, any pending Picasso load for this recycled ImageView is
            // cancelled so a late result cannot replace the fill color.
            if (!currentPerson.getThumbnail().equals("")) {

                imageView.setBackgroundResource(R.color.nearby_item_image_background_color);
                Picasso.with(getContext()).load(currentPerson.getThumbnail()).into(imageView);

            } else {
                Picasso.with(getContext()).cancelRequest(imageView);
                imageView.setImageResource(R.color.nearby_item_image_background_color);
                imageView.setBackgroundResource(R.color.nearby_item_image_background_color);
            }

            // The online state both toggles the status icon and picks the left padding of the
            // name; top padding is the same in both cases.
            if (currentPerson.isOnline()) {

                statusIcon.setVisibility(View.VISIBLE);
                nameView.setPadding(
                        getContext().getResources().getDimensionPixelOffset(R.dimen.nearby_person_item_name_paddingLeft_online),
                        getContext().getResources().getDimensionPixelOffset(R.dimen.nearby_person_item_name_paddingTop),
                        0,
                        0);

            } else {

                statusIcon.setVisibility(View.GONE);
                nameView.setPadding(
                        getContext().getResources().getDimensionPixelOffset(R.dimen.nearby_person_item_name_paddingLeft_offline),
                        getContext().getResources().getDimensionPixelOffset(R.dimen.nearby_person_item_name_paddingTop),
                        0,
                        0);
            }

            // Both the subclass check and editableMode must hold, and this result overrides the
            // VISIBLE set at the top of this branch.
            if (isCellEditingEnabled(position, convertView, parent) && editableMode) {
                deleteView.setVisibility(View.VISIBLE);
            } else {
                deleteView.setVisibility(View.GONE);
            }

        } else {

            // A placeholder hides all text and icons, cancels any load still in flight for the
            // reused view, and clears the image and background to transparent.
            nameView.setVisibility(View.GONE);
            statusIcon.setVisibility(View.GONE);
            deleteView.setVisibility(View.GONE);
            Picasso.with(getContext()).cancelRequest(imageView);
            imageView.setBackgroundResource(android.R.color.transparent);
            imageView.setImageResource(android.R.color.transparent);
        }

        return rowView;
    }

    /**
     * Per-cell delete permission; it receives the same arguments as getView.
     */
    protected abstract boolean isCellEditingEnabled(int position, View convertView, ViewGroup parent);
}
