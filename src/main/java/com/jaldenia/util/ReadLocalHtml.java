/*
 * Reads a named asset as UTF-8 text and returns its contents as one string, or an empty string if
 * opening or reading fails.
 */
package com.jaldenia.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class ReadLocalHtml {
	public static  String readLoginHtml(Context context,String name) {
		try (InputStreamReader inputReader = new InputStreamReader(
					context.getResources().getAssets().open(name),"utf-8");
			BufferedReader bufReader = new BufferedReader(inputReader)) {
			String line = "";
			String Result = "";
			// readLine strips line breaks, so the lines are joined with no separator between them.
			while ((line = bufReader.readLine()) != null)
				Result += line;
			return Result;
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}
}
