/*
 * Converts a JSON response into a list of DeleteReason records, one per element of "_deleteColl",
 * each copying that element's remark, audit time and title.
 */
package com.jaldenia.parse;

import com.jaldenia.entity.DeleteReason;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeleteReasonParse {
	public static List<DeleteReason> parseDelete(String content){
		List<DeleteReason> deleteList=new ArrayList<DeleteReason>();
		try {
			JSONObject object=new JSONObject(content);
			JSONArray deleteJArray=object.getJSONArray("_deleteColl");
			for(int i=0;i<deleteJArray.length();i++){
				DeleteReason delete=new DeleteReason();
				JSONObject deleteJson=deleteJArray.getJSONObject(i);
				delete.setRemark(deleteJson.getString("Remark"));
				delete.setTime(deleteJson.getString("AuditTime"));
				delete.setTitle(deleteJson.getString("Title"));
				deleteList.add(delete);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return deleteList;
	}
}
