/*
 * Parses the detail of an already-answered question, where the data sits under "Question" and
 * "Doctor" rather than "_answer". Each of the three methods parses the same string again for one
 * part: the original question, its additions, or the conversation with the current doctor. All
 * three catch JSONException, print it and return what was built so far.
 */
package com.jaldenia.parse;

import com.jaldenia.entity.AddQuestionDescribtion;
import com.jaldenia.entity.AskAndAnswer;
import com.jaldenia.entity.ResponsedDescription;
import com.jaldenia.entity.User;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponsedContentParse {
	    
	public static ResponsedDescription parseQuestion(String content){
		ResponsedDescription describtion=new ResponsedDescription();
		 JSONObject obj;
		 try {
			obj = new JSONObject(content);
			JSONObject question=obj.getJSONObject("Question");
		     describtion.setContent(question.getString("Content"));
		     describtion.setPatientAge(question.getInt("Age"));
		     // Sex is read as a string here, whereas QuestionContentParser reads it as an int.
		     describtion.setPatientSex(question.getString("Sex"));
		     describtion.setTime(question.getString("CreateTime"));
		     // A missing "File" array aborts before setImgUrls, so in that case this method sets
		     // no image list on the returned description.
		     JSONArray imgFile=question.getJSONArray("File");
		     List<String> imgPathList=new ArrayList<String>();
		     String imgurl;
		     if(imgFile.length()>0){
		     for(int i=0;i<imgFile.length();i++){
		    	 imgurl=imgFile.getJSONObject(i).getString("Path");
		    	 imgPathList.add(imgurl);
		     }
		     }
		     describtion.setImgUrls(imgPathList);
		} catch (JSONException e) {
			e.printStackTrace();
		}   
	     return describtion;
}
	
	public static List<AddQuestionDescribtion> parseAdd(String content){
		JSONObject obj;
		List<AddQuestionDescribtion> addQuestionList=new ArrayList<AddQuestionDescribtion>();
		try {
			obj = new JSONObject(content);
		     JSONObject question=obj.getJSONObject("Question");
		     // Additions carry their images inline in their own "File" array, so no id matching is
		     // needed.
		     JSONArray addArray=question.getJSONArray("QuestionAdd");
			if(addArray.length()>0){
				for(int i=0;i<addArray.length();i++){
					AddQuestionDescribtion addQuestionDescribtion=new AddQuestionDescribtion();
					JSONObject Json_add=addArray.getJSONObject(i);
					addQuestionDescribtion.setContent(Json_add.getString("Content"));
					addQuestionDescribtion.setTime(Json_add.getString("CreateTime"));
					// Each addition must have "File"; if one lacks it, the loop stops and only the
					// earlier additions are returned.
					JSONArray imgArrary=Json_add.getJSONArray("File");
				     List<String> imgPathList=new ArrayList<String>();
				     String imgurl;
				     if(imgArrary.length()>0){
				     for(int j=0;j<imgArrary.length();j++){
				    	 imgurl= imgArrary.getJSONObject(j).getString("Path");
				    	 imgPathList.add(imgurl);
				     }
				     }
				     addQuestionDescribtion.setImgUrls(imgPathList);
				     addQuestionList.add(addQuestionDescribtion);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return addQuestionList;
	}
	
	public static List<AskAndAnswer> parseAskAndAnswer(String content){
		 JSONObject obj;
		 List<AskAndAnswer> askAndAnswerList=new ArrayList<AskAndAnswer>();
		 try {
			obj = new JSONObject(content);
			JSONArray answerArray=obj.getJSONArray("Doctor");
			for(int i=0;i<answerArray.length();i++){
				JSONObject json=answerArray.getJSONObject(i);
				// Compared with the static User.DOCTOR_ID, whose current value decides the match.
				// For example, with entries for doctors 9 and 12 and DOCTOR_ID 12, only the second
				// entry produces output.
				long doctorId=json.getLong("DoctorId");
				// Only the current doctor's answer and its follow-ups are shown
				if(doctorId==User.DOCTOR_ID){
					AskAndAnswer answer=new AskAndAnswer();
					answer.setContent(json.getString("QuesAnswerContent"));
					// The doctor's own reply is marked 0 and placed first. Its follow-ups from
					// "Answer" come next in array order, each with its own "IsQustion" flag.
					answer.setIsQuestion(0);
					answer.setTime(json.getString("QuesAnswerCreateTime"));
					askAndAnswerList.add(answer);
				
					JSONArray askAndAnswerArray=json.getJSONArray("Answer");
					if(askAndAnswerArray.length()>0){
						for(int j=0;j<askAndAnswerArray.length();j++){
							JSONObject  askAndAnswerArrayObject=askAndAnswerArray.getJSONObject(j);
							AskAndAnswer ask_answer=new AskAndAnswer();
							ask_answer.setContent(askAndAnswerArrayObject.getString("Content"));
							ask_answer.setIsQuestion(askAndAnswerArrayObject.getInt("IsQustion"));
							ask_answer.setTime(askAndAnswerArrayObject.getString("CreateTime"));
							askAndAnswerList.add(ask_answer);
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		 return askAndAnswerList;
	}
}
