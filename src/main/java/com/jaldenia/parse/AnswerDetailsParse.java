/*
 * Turns server JSON strings into answer-statistics objects: one method reads the overall totals
 * and the other reads a list of per-entry counts. Both catch JSONException, print it and return
 * whatever was built before the failure, so callers never see an exception.
 */
package com.jaldenia.parse;

import com.jaldenia.entity.AnswerDetailContent;
import com.jaldenia.entity.AnswerDetails;
import com.jaldenia.util.Config;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnswerDetailsParse {
	public static AnswerDetails parseAnswerCount(String content){
		AnswerDetails answerCount=new AnswerDetails();
		try {
			 JSONObject object=new JSONObject(content);
			 // This object is fetched before Config.table_line is written, so a missing
			 // "_doctorAnswer" leaves that shared field untouched.
			 JSONObject countJson=object.getJSONObject("_doctorAnswer");
			 // The top-level "count" goes into shared Config state, not into the returned object.
			 Config.table_line=object.getInt("count");
			 answerCount.setDeletedCount(countJson.getInt("TotalDeleteCount"));
			 answerCount.setResponsedCount(countJson.getInt("TotalAnswerCount"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return answerCount;
	}
	
	public static List<AnswerDetailContent> parseAnswerDetailContent(String content){
		List<AnswerDetailContent> detailContent_list=new  ArrayList<AnswerDetailContent> ();
		try {
			JSONObject detailObject=new JSONObject(content);
			JSONArray detailJArray=detailObject.getJSONArray("_answerList");
			// A failing entry stops the loop, and the entries before it stay in the returned list.
			for(int i=0;i<detailJArray.length();i++){
				JSONObject detailJson=detailJArray.getJSONObject(i);
				AnswerDetailContent detailContent=new AnswerDetailContent();
				detailContent.setDate(detailJson.getString("AnswerTime"));
				detailContent.setDeletedCount(detailJson.getInt("DeleteQuestionCount"));
				detailContent.setResponsedCount(detailJson.getInt("AnswerCount"));
				detailContent_list.add(detailContent);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return detailContent_list;
	}
}
