/*
 * Builds the parameters every request shares: user auth, language and app version name. The
 * constructor reads the auth from SessionInfo once, so later session changes are not seen by an
 * existing instance. Each initializeParameters call makes a new list, adds auth (skipped when
 * null), then the language, then the version. Subclasses add their own parameters to that list.
 * They reach the ConnectorFactory through getConnectors.
 */
package uy.com.selriLor.android.MYHYV.classes.network.requests;

import android.content.Context;
import android.content.pm.PackageManager;

import com.zaldarex.utils.network.variables.list.VariableList;

import uy.com.selriLor.android.MYHYV.classes.model.auth.UserAuth;
import uy.com.selriLor.android.MYHYV.classes.network.ConnectorFactory;
import uy.com.selriLor.android.MYHYV.classes.network.inserters.AppVersionParameterInserter;
import uy.com.selriLor.android.MYHYV.classes.network.inserters.AuthParameterInserter;
import uy.com.selriLor.android.MYHYV.classes.network.inserters.LanguageParameterInserter;
import uy.com.selriLor.android.MYHYV.classes.session.SessionInfo;
import uy.com.selriLor.android.MYHYV.classes.utils.DefaultLanguage;

public class GenericRequestParameterSetter {

	private UserAuth auth;
	private AuthParameterInserter userAuthParameterInserter;
	private AppVersionParameterInserter appVersionInserter;
	private ConnectorFactory connectorFactory;
	private Context context;
	private LanguageParameterInserter languageParameterInserter;
	private DefaultLanguage defaultLanguage;
	private String customLanguage;

	/**
	 * Also resets customLanguage to "", which insertLanguage reads as no override.
	 */
	private void initialize(AuthParameterInserter authInserter,
			AppVersionParameterInserter versionInserter,
			LanguageParameterInserter languageInserter,
			ConnectorFactory connFactory, DefaultLanguage defaultLanguage) {
		this.userAuthParameterInserter = authInserter;
		this.languageParameterInserter = languageInserter;
		this.appVersionInserter = versionInserter;
		this.connectorFactory = connFactory;
		this.defaultLanguage = defaultLanguage;

		customLanguage = "";
	}

	public GenericRequestParameterSetter(Context c) {
		// The context is needed later for the session lookup and the package manager, so a null
		// one fails at construction.
		if (c == null) {
			throw new NullPointerException("Context cannot be null");
		}
		this.context = c;

		// Runs before initialize and only here, so the auth is a snapshot taken when the object is
		// built.
		auth = defaultUserAuth();
		initialize(new AuthParameterInserter(),
				new AppVersionParameterInserter(),
				new LanguageParameterInserter(), new ConnectorFactory(),
				new DefaultLanguage());
	}

	/**
	 * An empty string restores the default language. null is not checked here and would make
	 * insertLanguage throw on equals.
	 */
	public void setLanguage(String language) {
		customLanguage = language;
	}

	protected VariableList initializeParameters() {
		VariableList parameters = new VariableList();

		// Auth parameters are added only when a user auth exists, so requests without a session
		// still get language and version.
		insertUserAuthParameters(parameters, auth);
		insertLanguage(parameters);
		appVersionInserter.insert(parameters, getApplicationVersionName());

		return parameters;
	}

	private String getApplicationVersionName() {
		// If the package lookup fails the exception is swallowed and "unknown" is sent as the
		// version.
		String versionName = "unknown";
		try {
			versionName = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return versionName;
	}

	private void insertUserAuthParameters(VariableList parameters,
			UserAuth userAuth) {
		if (userAuth != null) {
			userAuthParameterInserter.insert(parameters, userAuth);
		}
	}

	protected ConnectorFactory getConnectors() {
		return connectorFactory;
	}

	private void insertLanguage(VariableList parameters) {
		// For example, after setLanguage("es") the value "es" is sent; with no override the
		// DefaultLanguage value is sent.
		languageParameterInserter.insert(parameters, customLanguage.equals("") ? defaultLanguage
				.getLanguage() : customLanguage);
	}

	/**
	 * Builds a fresh SessionInfo on the stored context just to read the auth.
	 */
	private UserAuth defaultUserAuth() {
		return new SessionInfo(context).getUserAuth();
	}

}
