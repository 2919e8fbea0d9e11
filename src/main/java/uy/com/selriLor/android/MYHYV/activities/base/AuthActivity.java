package uy.com.selriLor.android.MYHYV.activities.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import uy.com.selriLor.android.MYHYV.R;
import uy.com.selriLor.android.MYHYV.classes.session.SessionInfo;

/**
 * Activity encargado de redireccionar a la pantalla interna de la aplicación en caso de que un usuario esté autenticado.
 */
abstract public class AuthActivity extends DialogActivity {

    @Override
    protected void onResume() {
        // Checked before super.onResume so an already logged-in user leaves this screen on every
        // return to it; finish() does not stop the rest of onResume from running.
        finishActivityIfAuthenticated();
        super.onResume();
    }

    /**
     * Finaliza la activity si se detecta que el usuario entró anteriormente y la sesión no ha sido eliminada.
     */
    protected void finishActivityIfAuthenticated() {
        SessionInfo userdata = new SessionInfo(this);

        // Any stored auth value counts as logged in; nothing is validated against the server here.
        if (userdata.getUserAuth() != null) finish();
    }

    /**
     * Muestra un fragment según se pasa por parametro
     */
    public void showFragment(Fragment fragment, String fragmentTag) {

        // Each call adds the fragment on top of privacy_fragment_container rather than replacing
        // it, and pushes a back stack entry so Back removes it with the reverse slide.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        transaction.setCustomAnimations(
                R.anim.fragment_transition_slide_left_enter,
                R.anim.fragment_transition_slide_right_exit,
                R.anim.fragment_transition_slide_left_enter,
                R.anim.fragment_transition_slide_right_exit);

        transaction.add(R.id.privacy_fragment_container, fragment, fragmentTag);
        transaction.addToBackStack("STATIC_INFO_TAG");
        transaction.commit();
    }

    /**
     * Agrega los listeners necesarios para los botones.
     */
    public abstract void initializeActionBarButtons();
}
