/*
 * Wraps SharedPreferences so that typed values can be stored and read by a file name, passed as
 * XmlName, and a key, with mode 0 (private). Each setter opens an editor, writes one entry and
 * commits synchronously. Each getter returns a fixed default when the key is absent. The bulk
 * helpers read every entry of a file through getAll, and DeleteValue combines GetValue and
 * DeleteKey to remove an entry by its value.
 */
package com.jaldenia.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LocalSave {


	public static void SetIntValue(Activity activity, String XmlName, String key, int value) {
		SharedPreferences sharedata = activity.getSharedPreferences(XmlName, 0);
	   	SharedPreferences.Editor editor=sharedata.edit();
	   	editor.putInt(key,value);
	   	editor.commit();
}
	public static void SetLongValue(Context context, String XmlName, String key, long value) {
			SharedPreferences sharedata = context.getSharedPreferences(XmlName, 0);
		   	SharedPreferences.Editor editor=sharedata.edit();
		   	editor.putLong(key,value);
		   	editor.commit();
	}
	public final static void SetValue(Context context, String XmlName, String key, String value) {
		SharedPreferences sharedata = context.getSharedPreferences(XmlName, 0);
	   	SharedPreferences.Editor editor=sharedata.edit();
	   	editor.putString(key,value);
	   	editor.commit();
	}
	
	public final static void SetBooleanValue(Context context, String XmlName, String key, Boolean value) {
		SharedPreferences sharedata = context.getSharedPreferences(XmlName, 0);
	   	SharedPreferences.Editor editor=sharedata.edit();
	   	editor.putBoolean(key,value);
	   	editor.commit();
	}
	
	/**
	 * A missing key returns false, so a stored false and an absent key look the same.
	 */
	public final static Boolean GetBooleanValue(Context context, String XmlName, String key) {
		SharedPreferences  sharedata = context.getSharedPreferences(XmlName, 0);
		Boolean strReturn=sharedata.getBoolean(key, false);
		return strReturn;
	}

	public final static String GetValue(Activity activity, String XmlName, String key) {
		SharedPreferences  sharedata = activity.getSharedPreferences(XmlName, 0);
		String strReturn=sharedata.getString(key, "");
		return strReturn;
	}
	
	public final static int GetIntValue(Context context, String XmlName, String key) {
		SharedPreferences  sharedata = context.getSharedPreferences(XmlName, 0);
		// -1 marks a missing key, so a stored -1 cannot be told apart from no entry at all.
		int Return=sharedata.getInt(key, -1);
		return Return;
	}
	
	
	public final static long GetLongValue(Context context, String XmlName, String key) {
			SharedPreferences  sharedata = context.getSharedPreferences(XmlName, 0);
			// A missing key reads as 0.
			long Return=sharedata.getLong(key, 0);
			return Return;
	}


	
	public final static void DeleteKey(Context context, String XmlName, String key) {
		SharedPreferences  sharedata = context.getSharedPreferences(XmlName, 0);
		SharedPreferences.Editor editor = sharedata.edit();
		editor.remove(key);
		editor.commit();
	}
	
	
	public final static List<String> GetMultiValue(Activity activity, String XmlName) {
		List<String> strReturn = new ArrayList<String>();
		SharedPreferences sharedata = activity.getSharedPreferences(XmlName,0);
		// The map from getAll has no fixed order, so the order of the returned values is not fixed
		// either. Values of any type are turned into text with toString.
		Map<String,?>  m = sharedata.getAll();
		Iterator<?> i = m.values().iterator();
		while (i.hasNext()) {
			Object obj = i.next();  
			strReturn.add(obj.toString());			
		}
		return strReturn;
	}
	
	public final static ArrayList<String> GetMultiKey(Context context, String XmlName) {
		ArrayList<String> strReturn = new ArrayList<String>();
		SharedPreferences sharedata = context.getSharedPreferences(XmlName,0);
		Map<String,?>  m = sharedata.getAll();
		Iterator i = m.keySet().iterator();
		while (i.hasNext()) {
			String key = i.next().toString();  
			strReturn.add(key);
		}
		return strReturn;
	}
	
	public final static int GetValueLength(Activity activity, String XmlName) {
		SharedPreferences sharedata = activity.getSharedPreferences(XmlName,0);
		// Counts every entry in the file, whatever its value type.
		int d = sharedata.getAll().size();
		return d;
	}
	
	
	public final static void DeleteAll(Context context, String XmlName) {
		SharedPreferences sharedata = context.getSharedPreferences(XmlName,0);
		SharedPreferences.Editor editor = sharedata.edit();
		// clear removes every key of this one file; other preference files keep their data.
		editor.clear();
		editor.commit();
	}
	
	
	
	
	
	/**
	 * Walks the keys and removes only the first key whose string value equals Value. GetValue
	 * re-reads each key, and the break ends the loop after one deletion. If nothing matches,
	 * nothing changes.
	 */
	public static void DeleteValue(Activity activity, String XmlName, String Value) {
		SharedPreferences sharedata = activity.getSharedPreferences(XmlName,0);
		Map<String,?>  m = sharedata.getAll();
		Iterator i = m.keySet().iterator();
		while (i.hasNext()) {
			String key = i.next().toString();  
			if(LocalSave.GetValue(activity, XmlName, key).equals(Value)){
				LocalSave.DeleteKey(activity, XmlName, key);
				break;
			}
		}
	}
	

	
}
