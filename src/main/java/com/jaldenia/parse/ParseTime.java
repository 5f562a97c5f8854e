/*
 * Converts a string holding a number in parentheses into "yyyy-MM-dd HH:mm" text.
 */
package com.jaldenia.parse;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ParseTime {
	// Reads the millisecond timestamp between the parentheses and formats it
	public static String parseTime(String time){
				int start=time.indexOf("(");
				int end=time.indexOf(")");
				long t=Long.parseLong(time.substring(start+1, end));
				// No time zone is set, so the text follows the device's default zone.
				SimpleDateFormat  dateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm"); 
				Date date=new Date(t);
				String lastVisitTime=dateFormat.format(date);
		return lastVisitTime;
	}
}
