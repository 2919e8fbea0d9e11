/*
 * Keeps one application-wide value, the total photo count as text, in the "account" shared
 * preferences file that SessionInfo also uses. Writes go through a single editor created in the
 * constructor and are committed synchronously. clean removes only this key, so the rest of the
 * file is left in place.
 */
package uy.com.selriLor.android.MYHYV.classes.session;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Application-wide information kept in the shared preferences, such as the total photo count.
 */
public class AppInfo implements Cleanable{
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    private final String TOTALPHOTOS = "totalphotos";

    public AppInfo(Context context) {
        this.preferences = context.getSharedPreferences("account", Context.MODE_PRIVATE);
        this.editor = this.preferences.edit();
    }

    public String getTotalPhotos(){
        // Falls back to the fixed text "500.000" until setTotalPhotos stores a value.
        return preferences.getString(TOTALPHOTOS, "500.000");
    }

    public void setTotalPhotos(String photos) {
        this.editor.putString(TOTALPHOTOS, photos);
        this.saveChanges();
    }

    private void saveChanges() {
        this.editor.commit();
    }

    @Override
    public void clean() {
        this.editor.remove(TOTALPHOTOS);
        this.saveChanges();
    }
}
