/*
 * Maps a login response to a User, taking the success flag from "_result" and the profile fields
 * from "_users".
 */
package com.jaldenia.parse;

import com.jaldenia.entity.User;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginParse
{
 /**
  * Every missing key or wrong type propagates as JSONException, so this method never returns a
  * partly filled User.
  */
 public static User parserUser(String content) throws JSONException
 {
  User user=new User();
  JSONObject obj=new JSONObject(content);
  JSONObject object = null;
  
  object=obj.getJSONObject("_result");
  user.setSuccess(object.getBoolean("IsSuccess"));
  
  object=obj.getJSONObject("_users");
  user.setId(object.getLong("uid"));
  user.setName(object.getString("username"));
  user.setNickName(object.getString("nickname"));
  user.setEmail(object.getString("email"));
  user.setHeadImg(object.getString("headUrl"));
  user.setLastVisit(object.getString("lastvisit"));
  user.setDoctorId(object.getLong("ysk_doctorId"));
  return user;
 }
}
