/*
 * Reads the question-detail response, whose payload sits under "_answer", into entity objects.
 * parseType returns nothing and only writes shared Config fields: whether content exists, plus
 * four source flags. Every other method parses the same string again and extracts one section. All
 * of them throw JSONException except parseWeixinQuestion, which catches it, and getObject, which
 * turns a missing section into null.
 */
package com.jaldenia.parse;

import android.util.Log;

import com.jaldenia.entity.AddQuestionDescribtion;
import com.jaldenia.entity.AskAndAnswer;
import com.jaldenia.entity.BaiduQuestion;
import com.jaldenia.entity.LightApp;
import com.jaldenia.entity.QuestionDescribtion;
import com.jaldenia.entity.WeixinQuestion;
import com.jaldenia.util.Config;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestionContentParser {
		// Returns null when the key is missing or not an object
		public static JSONObject getObject(JSONObject obj,String name){
			JSONObject object=null; 
			try {
				object=obj.getJSONObject(name);
			} catch (JSONException e) {
			}
				return object;
		}	
		
	    public static void parseType(String content) throws JSONException{
	    	JSONObject obj = null;
			obj=new JSONObject(content);
		    // Throws if "success" is missing, before any flag is touched.
		    Config.haveContent=obj.getBoolean("success");
			JSONObject details=getObject(obj,"_answer");
			if(details!=null){	
				JSONObject allQuestion=getObject(details,"_allQuestion");
				// If "_answer" or "_allQuestion" is absent, the four Config flags keep whatever
				// values an earlier call left.
				if(allQuestion!=null){
				  // getInt still throws when one flag key is missing, and the flags set before it
				  // stay overwritten.
				  Config.isbaidu=allQuestion.getInt("isbaidu");
				  Config.isAsk=allQuestion.getInt("isask");
				  Config.isLightApp=allQuestion.getInt("islightapp");
				  Config.isWeixin=allQuestion.getInt("isweixin");
				}
			  }
	    }
	    
		public static List<BaiduQuestion> parseBaidu(String content) throws JSONException{
			JSONObject obj=new JSONObject(content);
			List<BaiduQuestion> baiduList=new ArrayList<BaiduQuestion>();
		    JSONObject details=obj.getJSONObject("_answer");
	        // Every element must hold all seven keys; one missing key aborts the whole list with
	        // an exception.
	        JSONArray baidu_question=details.getJSONArray("zhidaoQuestion");
	        for(int i=0;i<baidu_question.length();i++){
	        	JSONObject baiduJson=baidu_question.getJSONObject(i);
	        	BaiduQuestion baidu=new BaiduQuestion();
	        	baidu.setAge(baiduJson.getInt("Age"));
	        	baidu.setSex(baiduJson.getInt("Sex"));
	        	baidu.setIsAppend(baiduJson.getInt("IsAppend"));
	        	baidu.setQuestionId(baiduJson.getLong("QuestionId"));
	        	baidu.setContent(baiduJson.getString("Content"));
	        	baidu.setTime(baiduJson.getString("CreateTime"));
	        	baidu.setTitle(baiduJson.getString("Title"));
	        	baiduList.add(baidu);
	        }
	        return baiduList;
	    }	
	    
	    public static LightApp parseLightApp(String content) throws JSONException{
	    	LightApp lightApp=new LightApp();
	    	JSONObject obj=new JSONObject(content);
	        JSONObject details=obj.getJSONObject("_answer");
	        JSONObject lightApp_question=details.getJSONObject("_lightApp");
	        lightApp.setAge(lightApp_question.getInt("Age"));
	        lightApp.setSex(lightApp_question.getInt("Sex"));
	        // The question id comes from "AppId", not from "QuestionId" as in the other sources.
	        lightApp.setQuestionId(lightApp_question.getLong("AppId"));
	        lightApp.setContent(lightApp_question.getString("Content"));
	        lightApp.setTime(lightApp_question.getString("CreateTime"));
	        return lightApp;
	    }
	    
	    public static WeixinQuestion parseWeixinQuestion(String content){
	    	WeixinQuestion weixin=new  WeixinQuestion();
	    	JSONObject obj;
			// Any failure is printed, and a WeixinQuestion holding only the fields set so far is
			// returned.
			try {
				obj = new JSONObject(content);
		        JSONObject details=obj.getJSONObject("_answer");
		        JSONObject weixinQuestion=details.getJSONObject("_weixin");
		        weixin.setContent(weixinQuestion.getString("Content"));
		        weixin.setTime(weixinQuestion.getString("CreateTime"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
	        
	        return weixin;
	    }
	    
	    public static QuestionDescribtion parseQuestionContent(String content) throws JSONException
	    {
	     QuestionDescribtion describtion=new QuestionDescribtion();
	     JSONObject obj=new JSONObject(content);
	     // Writes the same shared flag that parseType writes.
	     Config.haveContent=obj.getBoolean("success");
	     JSONObject details=obj.getJSONObject("_answer");
	     // The creation time comes from "_allQuestion", while the content and patient details come
	     // from the separate "question" object. The variable is reused to hold that object.
	     JSONObject question=details.getJSONObject("_allQuestion");
	     describtion.setTime(question.getString("CreateTime"));
	     question=details.getJSONObject("question");
	     JSONObject askTitle=question.getJSONObject("askQuestionExt");
	     describtion.setContent(askTitle.getString("Content"));
	     // Age and sex sit one level deeper, under "ASK_Question" inside "askQuestionExt".
	     JSONObject patient=askTitle.getJSONObject("ASK_Question");
	     describtion.setPatientAge(patient.getInt("Age"));
	     describtion.setPatientSex(patient.getInt("Sex"));
	     // "askFile" must exist even when it is empty; paths are kept in array order.
	     JSONArray askFile=question.getJSONArray("askFile");
	     List<String> imgPathList=new ArrayList<String>();
	     String imgurl;
	     if(askFile.length()>0){
	     for(int i=0;i<askFile.length();i++){
	    	 imgurl=askFile.getJSONObject(i).getString("Path");
	    	 imgPathList.add(imgurl);
	     }
	     }
	     describtion.setImgUrls(imgPathList);
	     return describtion;	    
	    }
	    
	    public static List<AddQuestionDescribtion> parseAdd(String content) throws JSONException{
	    	JSONObject obj=new JSONObject(content);
	        JSONObject details=obj.getJSONObject("_answer");
	        JSONObject question=details.getJSONObject("question");
	    	List<AddQuestionDescribtion> addQuestionList=new ArrayList<AddQuestionDescribtion>();
	    	JSONArray questionAdd=question.getJSONArray("askQuestionAdd");
	    	// This array is read before the length check, so "askFileAdd" must be present even
	    	// when there are no additions.
	    	JSONArray askFileAdd=question.getJSONArray("askFileAdd");
	        String Addcontent;
	    	AddQuestionDescribtion addDescribtion;
	    	if(questionAdd.length()>0){
	    	for(int i=0;i<questionAdd.length();i++){
	    	  JSONObject question_add=questionAdd.getJSONObject(i);
	    	  addDescribtion=new AddQuestionDescribtion();
	    	  Addcontent=question_add.getString("Content");
	    	  // This "AddId" is the join key matched against each file's "RelatedId".
	    	  long relatedId=question_add.getLong("AddId");
	    	  final String time=question_add.getString("CreateTime");
	    	  List<String> imgs=new ArrayList<String>();
	    	  if(askFileAdd.length()>0){
	    	  // Keep only the images attached to this addition
	    	  for(int j=0;j<askFileAdd.length();j++){
	    		  // The whole file array is scanned once for each addition. For example, additions
	    		  // with AddId 5 and 7 and files with RelatedId 5, 5 and 7 give two images to the
	    		  // first addition and one to the second. A file whose RelatedId matches no AddId
	    		  // is dropped.
	    		  JSONObject imgAdd=askFileAdd.getJSONObject(j);
	    		  String imgurl=imgAdd.getString("Path");
	    		  long relatedImgId=imgAdd.getLong("RelatedId");
	    		  if(relatedId==relatedImgId){
	    	    	 imgs.add(imgurl);
		    	  }
	    	  }
	    	  // Logs the number of matched images for each addition at error level.
	    	  Log.e("addQuestionList...", imgs.size()+"");
	    	  }
	    	  addDescribtion.setImgUrls(imgs);
	    	  addDescribtion.setContent(Addcontent);
	    	  addDescribtion.setTime(time);
	    	  Log.e("CreateTime...", addDescribtion.getTime());
	    	  addDescribtion.setRalatedId(relatedId);
	    	  addQuestionList.add(addDescribtion);
	    	  }
	    	}
	     return addQuestionList;
	    }
	    
	    /**
	     * Each "answer" entry supplies its content from "askAnsewerExt", and its time and
	     * question/answer flag from the nested "ASK_Answer". Keys are read exactly as spelled, and
	     * the list keeps the server's order.
	     */
	    public static List<AskAndAnswer> parseAskAndAnswer(String content) throws JSONException
	    {
	     JSONObject obj=new JSONObject(content);
	     JSONObject details=obj.getJSONObject("_answer");
	     JSONArray askAndAnswer=details.getJSONArray("answer");
	     List<AskAndAnswer> askAndAnswerList=new ArrayList<AskAndAnswer>();
	     for(int i=0;i<askAndAnswer.length();i++){
	      AskAndAnswer ask_answer=new AskAndAnswer();
	      JSONObject ask_content=askAndAnswer.getJSONObject(i).getJSONObject("askAnsewerExt");
	      ask_answer.setContent(ask_content.getString("Content"));
	      JSONObject timeJson=ask_content.getJSONObject("ASK_Answer");
	      ask_answer.setTime(timeJson.getString("CreateTime"));
	      ask_answer.setIsQuestion(timeJson.getInt("IsQustion"));
	      askAndAnswerList.add(ask_answer);
	     }
	     return askAndAnswerList;
	    }
}
