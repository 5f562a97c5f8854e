/*
 * Reads "IsSuccess" and "Msg" from the response into a Password, throwing JSONException if either
 * key is missing.
 */
package com.jaldenia.parse;

import com.jaldenia.entity.Password;

import org.json.JSONException;
import org.json.JSONObject;

public class parsePwd
{
 public static Password parsePwd(String content) throws JSONException
 {
  Password pwd=new Password();
  JSONObject obj=new JSONObject(content);
  
  pwd.setSuccess(obj.getBoolean("IsSuccess"));
  pwd.setMsg(obj.getString("Msg"));
  return pwd;  
 }
}
