/*
 * Formats dates as text, either with a fixed pattern or with a formatter the caller supplies, and
 * returns an empty string for null input.
 */
package com.renvomex.framework.date;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

	public static final String getDateToString(Date date) {
		String result = "";
		if (date != null) {
			// A new formatter is made on each call because SimpleDateFormat instances hold mutable
			// state.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.UK);
			result = sdf.format(date);
		}
		return result;
	} 
	public static final  String getDateFormat(SimpleDateFormat format,Date date){
		String result = "";
		if (format != null && date != null) {
			result = format.format(date);
		}
		return result;
	}
	public static void main(String[] args) {
		
	}

}
