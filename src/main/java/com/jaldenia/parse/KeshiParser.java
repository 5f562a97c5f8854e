/*
 * Builds Keshi records from a JSON array at the root of the response, each carrying its own id,
 * parent id and name.
 */
package com.jaldenia.parse;

import com.jaldenia.entity.Keshi;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KeshiParser {
	
	public static List<Keshi> parseKeshi(String content)
	{
		List<Keshi> keshiList=new ArrayList<Keshi>();
		try
		{
			JSONArray array=new JSONArray(content);
			for(int i=0;i<array.length();i++)
			{
				JSONObject obj=array.getJSONObject(i);
				Keshi keshi=new Keshi();
				keshi.setCategoryId(obj.getInt("CategoryId"));
				keshi.setParentId(obj.getInt("ParentId"));
				keshi.setName(obj.getString("Name"));
				keshiList.add(keshi);
			}
		}catch(JSONException exception)
		{
			// On a malformed string or a missing key, the list holds only the items parsed before
			// the error.
			exception.printStackTrace();
		}
		
		return keshiList;
	}
}
