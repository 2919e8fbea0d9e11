/*
 * Maps a like id to its small icon, large icon and label string through three parallel arrays
 * indexed by id minus 2. The arrays must stay the same length and in the same order, because one
 * index picks the matching entry in each.
 */
package uy.com.selriLor.android.MYHYV.classes.utils;

import uy.com.selriLor.android.MYHYV.R;

public class LikeResources {

    /**
     * There are 22 small icons, so the valid like ids are 2 to 23.
     */
    private static final int[] LIKE_DRAWABLE_IDS = new int[]{
            R.drawable.animales,
            R.drawable.coches,
            R.drawable.cocktails,
            R.drawable.relax,
            R.drawable.carreras,
            R.drawable.peliculas,
            R.drawable.cocina,
            R.drawable.chocolate,
            R.drawable.futbol,
            R.drawable.gym,
            R.drawable.luxury,
            R.drawable.motos,
            R.drawable.musica,
            R.drawable.nadar,
            R.drawable.montana,
            R.drawable.tecnologia,
            R.drawable.disco,
            R.drawable.playa,
            R.drawable.mitele,
            R.drawable.cafe,
            R.drawable.shusi,
            R.drawable.viajar
    };

    /**
     * Each like_N label sits at index N-2, which matches the id passed to getStringId.
     */
    private static final int[] LIKE_STRING_IDS = new int[]{
            R.string.like_2,
            R.string.like_3,
            R.string.like_4,
            R.string.like_5,
            R.string.like_6,
            R.string.like_7,
            R.string.like_8,
            R.string.like_9,
            R.string.like_10,
            R.string.like_11,
            R.string.like_12,
            R.string.like_13,
            R.string.like_14,
            R.string.like_15,
            R.string.like_16,
            R.string.like_17,
            R.string.like_18,
            R.string.like_19,
            R.string.like_20,
            R.string.like_21,
            R.string.like_22,
            R.string.like_23
    };

    /**
     * Large icons, in the same order as the small ones.
     */
    private static final int[] BIG_LIKE_DRAWABLE_IDS = new int[]{
            R.drawable.gusto_animales,
            R.drawable.gusto_coches,
            R.drawable.gusto_cocktails,
            R.drawable.gusto_relax,
            R.drawable.gusto_carreras,
            R.drawable.gusto_cine,
            R.drawable.gusto_cocinar,
            R.drawable.gusto_chocolate,
            R.drawable.gusto_futbol,
            R.drawable.gusto_gym,
            R.drawable.gusto_complementos,
            R.drawable.gusto_motos,
            R.drawable.gusto_musica,
            R.drawable.gusto_nadar,
            R.drawable.gusto_montana,
            R.drawable.gusto_tecnologia,
            R.drawable.gusto_disco,
            R.drawable.gusto_playa,
            R.drawable.gusto_tv,
            R.drawable.gusto_cafe,
            R.drawable.gusto_sushi,
            R.drawable.gusto_viajar
    };

    // like ids start at 2
    public final static int getDrawableId(int like_id) {
        // Example: like_id 10 gives index 8, which is futbol here, like_10 in the labels and
        // gusto_futbol in the large icons. An id below 2 or above 23 throws
        // ArrayIndexOutOfBoundsException.
        return LikeResources.LIKE_DRAWABLE_IDS[like_id - 2];
    }

    public final static int getBigDrawableId(int like_id) {
        // Same offset and valid range as getDrawableId.
        return LikeResources.BIG_LIKE_DRAWABLE_IDS[like_id - 2];
    }

    public final static int getStringId(int like_id) {
        // Same offset and valid range as getDrawableId.
        return LikeResources.LIKE_STRING_IDS[like_id - 2];
    }
}
