/*
 * Builds DateFormatters: one fixed to the server's date pattern, and one following the long date
 * style of the locale in the given Resources.
 */
package com.zaldarex.utils.date;

import android.content.res.Resources;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateFormatterFactory {

	public static final String SERVER_EXCHANGE_PATTERN = "yyyy-MM-dd";

	private Resources resources;

	/**
	 * Without resources only createServerExchangeFormatter may be used.
	 */
	public DateFormatterFactory(){
		this(null);
	}

	public DateFormatterFactory(Resources resources){
		this.resources = resources;
	}

	/**
	 * The format dates are sent to and received from the server in, e.g. 2015-03-02.
	 */
	public DateFormatter createServerExchangeFormatter(){
		// The English locale keeps the server text the same whatever language the device uses.
		return new DateFormatter(SERVER_EXCHANGE_PATTERN, "en");
	}

	/**
	 * The long date of the resources' locale, without the time, e.g. "2 de marzo de 2015".
	 */
	public DateFormatter createLongDateWithNoHourFormatter(){
		Locale locale = resources.getConfiguration().locale;
		// toPattern pulls out the locale's long date pattern, so a DateFormatter with the same
		// language can be built from it. With null resources, the line above throws
		// NullPointerException.
		String pattern = ((SimpleDateFormat) DateFormat.getDateInstance(DateFormat.LONG, locale)).toPattern();
		return new DateFormatter(pattern, locale.getLanguage());
	}
}
