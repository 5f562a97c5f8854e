/*
 * Turns a question-list response into Question objects and stores the overall "Count" in the
 * static Question.questionCount.
 */
package com.jaldenia.parse;

import com.jaldenia.entity.Question;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestionParser {
	public static List<Question> parserQuestionList(String content){
		List<Question> questionList=new ArrayList<Question>();
		try {
			JSONObject obj=new JSONObject(content);
			// This is set before the array is read, so the total is updated even when "_question"
			// is missing or an item fails.
			Question.questionCount=obj.getLong("Count");
			JSONArray jArray=obj.getJSONArray("_question");
			for(int i=0;i<jArray.length();i++){
				JSONObject object=jArray.getJSONObject(i);
				Question question=new Question();
				question.setQuestionId(object.getLong("QuestionId"));
				question.setIsAdd(object.getInt("IsAdd"));
				question.setIsAimed(object.getInt("IsAimed"));
				question.setIsSpeed(object.getInt("IsSpeed"));
				question.setTitle(object.getString("Title"));
				questionList.add(question);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return questionList;
	}
}
