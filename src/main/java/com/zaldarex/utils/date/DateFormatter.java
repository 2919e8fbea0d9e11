/*
 * Wraps a single SimpleDateFormat built from a pattern and a language, turning Dates or
 * year/month/day values into text and text back into Calendars. Date values are built and read in
 * the device's default time zone; DateFormatterFactory supplies the patterns the app uses.
 */
package com.zaldarex.utils.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Formats and parses dates with one pattern. The language ("es", "en"...) picks the names of
 * months and days; an empty one means the device's locale.
 */
public class DateFormatter {

	private SimpleDateFormat format;

	/**
	 * The server exchange pattern, yyyy-MM-dd.
	 */
	public DateFormatter(){
		this(DateFormatterFactory.SERVER_EXCHANGE_PATTERN, "");
	}

	public DateFormatter(String pattern, String language){
		// A Locale with only a language, e.g. new Locale("es"), is enough to pick month and day
		// names.
		Locale locale = language.equals("") ? Locale.getDefault() : new Locale(language);
		format = new SimpleDateFormat(pattern, locale);
	}

	public String format(Date date){
		return format.format(date);
	}

	/**
	 * The month is zero-based, as Calendar and DatePicker give it.
	 */
	public String format(int year, int month, int day){
		// Example: format(2015, 2, 2) with yyyy-MM-dd gives 2015-03-02, because month 2 is March.
		return format(toDate(year, month, day));
	}

	/**
	 * Returns null for a null or unparsable text. Text after the pattern is ignored, so
	 * "2015-03-02 10:20:00" parses with yyyy-MM-dd.
	 */
	public Calendar parse(String text){
		Calendar calendar = null;
		if (text != null) {
			try {
				Date date = format.parse(text);
				calendar = Calendar.getInstance();
				calendar.setTime(date);
			} catch (ParseException e) {
				calendar = null;
			}
		}
		return calendar;
	}

	/**
	 * Midnight of that day in the device's time zone. The month is zero-based.
	 */
	public Date toDate(int year, int month, int day){
		Calendar calendar = Calendar.getInstance();
		// clear drops the current time left by getInstance, so hour, minute, second and
		// millisecond are all zero.
		calendar.clear();
		calendar.set(year, month, day);
		return calendar.getTime();
	}
}
