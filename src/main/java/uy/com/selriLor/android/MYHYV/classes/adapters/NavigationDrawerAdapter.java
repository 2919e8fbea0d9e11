package uy.com.selriLor.android.MYHYV.classes.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import uy.com.selriLor.android.MYHYV.R;
import uy.com.selriLor.android.MYHYV.classes.model.navigation_menu.DrawerMenuItem;

/**
 * Clase que representa el adapter del drawer menu
 */
public class NavigationDrawerAdapter extends BaseAdapter {

	private Context context;

	/**
	 * Resource Id del layout de cada celda del drawer menu.
	 */
	private int resourceId;
	
	/**
	 * Resource Id que contiene el icono a mostrar
	 */
	private int iconResourceId;
	
	/**
	 * Resource Id que contiene el input text a mostrar
	 */
	private int descriptionResourceId;
	
	/**
	 * Resource Id que contiene el valor a mostrar en la badge notification
	 */
	private int badgeResourceId;
	
	/**
	 * Lista de items a mostrar en el drawer
	 */
	private List<DrawerMenuItem> items;
	
	public int currentSection;
	public boolean[] selectedState;

	public NavigationDrawerAdapter(Context context, int resourceId, int iconResourceId, int descriptionResourceId, int badgeResourceId,
			List<DrawerMenuItem> items) {
		super();
		this.context = context;
		this.resourceId = resourceId;
		this.iconResourceId = iconResourceId;
		this.descriptionResourceId = descriptionResourceId;
		this.badgeResourceId = badgeResourceId;

		if (items != null)
			this.items = items;
		else
			this.items = new ArrayList<DrawerMenuItem>();
		
		this.initSelectedState();
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public DrawerMenuItem getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	/**
	 * Devuelve la vista en función de los datos de la lista y el resource id.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DrawerMenuItem currentItem = this.getItem(position);
		ImageView imageView = null;
		TextView textView = null;
		TextView messagesView = null;

		View view = null;

		if (convertView != null) {
			view = convertView;			
			DrawerCellHolder drawerCellHolder = (DrawerCellHolder) view.getTag();
			
			imageView = drawerCellHolder.getImageView();
			textView = drawerCellHolder.getTextView();
			messagesView = drawerCellHolder.getMessagesView(); 

		} else {
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();

			view = inflater.inflate(this.resourceId, parent, false);

			imageView = (ImageView) view.findViewById(this.iconResourceId);
			textView = (TextView) view.findViewById(this.descriptionResourceId);
			messagesView = (TextView) view.findViewById(this.badgeResourceId);

			DrawerCellHolder drawerCellHolder = new DrawerCellHolder(imageView, textView, messagesView);			
			
			view.setTag(drawerCellHolder);
		}

		// The background is computed on every bind, so a recycled row takes its new position's
		// selection.
		view.setBackgroundColor(this.resolveBackground(position));

		// The description resource id is used as a string resource for the text.
		textView.setText(currentItem.getDescriptionResourceId());
		imageView.setImageResource(currentItem.getIconResourceId());		
		// Stored under a keyed tag, separate from the holder kept with setTag(Object).
		view.setTag(R.id.nav_drawer_tag_section_id, currentItem.getDescriptionResourceId());
				
		// Para mostrar el indicador de cantidad de mensajes de los chats
		if(currentItem.getNotifyCounter() > 0) {							
			messagesView.setBackgroundResource(currentItem.getNotifyIconResourceId());
			messagesView.setText(Integer.toString(currentItem.getNotifyCounter()));
			messagesView.setVisibility(View.VISIBLE);
		}
		else {				
			// GONE also hides a badge left over from the previous item on a recycled row.
			messagesView.setVisibility(View.GONE);
		}
		
		return view;
	}
	
	/**
	 * Inicializa el estado de selección de los items del drawer.
	 */
	private void initSelectedState() {
		// A new boolean array is already all false, so no item starts selected.
		selectedState = new boolean[this.items.size()];
		for(int i = 1; i < selectedState.length; i++)
			selectedState[i] = false;
	}
	
	/**
	 * Guardo la posición de la sección seleccionada en el drawer menu.
	 */
	public void setCurrentSection(int currentSection) {
		// Clears the earlier selection, so only this position is true. The position must be below
		// the item count, or this throws ArrayIndexOutOfBoundsException.
		this.currentSection = currentSection;
		this.initSelectedState();
		selectedState[currentSection] = true;
	}
	
	public int getCurrentSection() {
		return this.currentSection;
	}
	
	/**
	 * Devuelve un color de fondo en función de la selección del item.
	 */
	public int resolveBackground(int position) {
		int color = 0;
		
		// The position must be below the item count given to the constructor.
		if (selectedState[position])
			color = this.context.getResources().getColor(R.color.drawer_selected_cell_background);
		else
			color =  this.context.getResources().getColor(R.color.transparent);
		
		return color;
	}
	
	/**
	 * Clase privada que sirve para manejar mejor las celdas del nav drawer.
	 */
	private class DrawerCellHolder {
		
		private ImageView imageView;
		private TextView textView;
		private TextView messagesView;
		
		public DrawerCellHolder(ImageView imageView, TextView textView, TextView messagesView) {
			super();
			this.imageView = imageView;
			this.textView = textView;
			this.messagesView = messagesView;			
		}
		
		public ImageView getImageView() {
			return imageView;
		}	
		
		public TextView getTextView() {
			return textView;
		}
		
		public TextView getMessagesView() {			
			return messagesView;
		}
		
	}

}
