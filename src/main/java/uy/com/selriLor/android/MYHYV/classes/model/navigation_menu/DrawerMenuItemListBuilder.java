/*
 * Builds the navigation drawer entries from three parallel arrays of resource ids, leaving out the
 * hashtags entry for users who are not premium.
 */
package uy.com.selriLor.android.MYHYV.classes.model.navigation_menu;

import java.util.ArrayList;
import java.util.List;

import uy.com.selriLor.android.MYHYV.R;

public class DrawerMenuItemListBuilder {

    /**
     * Returns a new list on each call, in the order the arrays list them.
     */
    public static List<DrawerMenuItem> get(boolean isPremium) {
        List<DrawerMenuItem> items = new ArrayList<>();
        // Index i in options, icons and notifyIcons together describes one row, so the three
        // arrays must stay the same length and order; the loop is bounded by icons.length, and a
        // shorter array would throw ArrayIndexOutOfBoundsException.
        int[] options = {
                R.string.nearby_people_drawer_profile,
                R.string.nearby_people_drawer_favorites,
                R.string.nearby_people_drawer_messages,
                R.string.nearby_people_drawer_hashtags,
                R.string.nearby_people_drawer_watches,
                R.string.nearby_people_drawer_channel,
                R.string.nearby_people_drawer_block
        };

        int[] icons = {
                R.drawable.nd_miperfil,
                R.drawable.nd_favoritos,
                R.drawable.nd_mensajes,
                R.drawable.nd_hashtags,
                R.drawable.nd_visitas,
                R.drawable.nd_canal_myh,
                R.drawable.nd_bloqueados
        };

        int[] notifyIcons = {
                R.drawable.ic_notificaciones_m,
                R.drawable.ic_notificaciones_f,
                R.drawable.ic_notificaciones_m,
                R.drawable.ic_notificaciones_m,
                R.drawable.ic_notificaciones_v,
                R.drawable.ic_notificaciones_m,
                R.drawable.ic_notificaciones_m
        };
        for (int i = 0; i < icons.length; i++) {
            // Rows are matched by string resource id, not by position; a non-premium user gets six
            // of the seven rows and a premium user gets all seven.
            if (options[i] != R.string.nearby_people_drawer_hashtags) {
                items.add(new DrawerMenuItem(icons[i], options[i],notifyIcons[i]));
            } else {
                if (isPremium){
                    items.add(new DrawerMenuItem(icons[i], options[i],notifyIcons[i]));
                }
            }
        }

        return items;
    }
}
