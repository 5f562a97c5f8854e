/*
 * Builds the answer-history list from the "_history" array. Each element becomes one
 * ResponseHistory with its question id, title, name and creation time, in the server's order.
 */
package com.jaldenia.parse;

import com.jaldenia.entity.ResponseHistory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseParser {
	/**
	 * Any missing key throws JSONException to the caller, so this method never returns a partial
	 * list.
	 */
	public static List<ResponseHistory> parseResponseHistory(String content) throws JSONException{
		List<ResponseHistory> list=new ArrayList<ResponseHistory>();
		JSONObject obj=new JSONObject(content);
		JSONArray jArray=obj.getJSONArray("_history");
		for(int i=0;i<jArray.length();i++){
			JSONObject object=jArray.getJSONObject(i);
			ResponseHistory responseHistory=new ResponseHistory();
			responseHistory.setQuestionId(object.getLong("QuestionId"));
			responseHistory.setTitle(object.getString("Title"));
			responseHistory.setName(object.getString("Name"));
			responseHistory.setCreateTime(object.getString("CreateTime"));
			list.add(responseHistory);
		}
		return list;
	}
}
