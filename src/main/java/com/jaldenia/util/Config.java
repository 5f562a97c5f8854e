/*
 * Holds constants naming a user table and its columns, plus mutable static fields that any code in
 * the process can read and overwrite as shared state: integer and boolean flags, host strings, a
 * balance string and cached HTML text.
 */
package com.jaldenia.util;

import java.util.ArrayList;
import java.util.List;

public class Config {

	//用户shandow
	public final static String TABLE_USER = "doctor_user";
	public final static String USER_ID = "user_id";
	public final static String USER_NAME = "username";
	public final static String USER_PASSWORD = "password";
	public final static String IS_REMEMBER = "rememberPwd";

	/**
	 * These integer flags have no initializer, so each starts at 0 until something assigns it.
	 */
	public static int isLightApp;
	public static int isWeixin;
	public static int isbaidu;
	public static int isAsk;
	public static int table_line;

	/**
	 * Unlike the HTML fields below, which start as empty strings, this field starts as null.
	 */
	public static String AppAdress;

	//服务器地址
	public static String VERSION_HOST = "http://203.0.113.10:8065";
	public static String API_HOST = "https://api.clinicsite.example";
	public static String APK_HOST = "https://apk.medconsult.example";
	public static String SERVICE_HOST = "https://apk.service.example";

	//参保账户
	public static String MONEY="0";
	public static boolean haveContent=false;
	

	//个人中心html
	public static String personal_center_html = "";
	
	public static String index_html = "";

	/**
	 * Starts as an empty list, but the field is not final, so the list itself can also be
	 * replaced.
	 */
	public static List<String> index_list_html = new ArrayList<String>();
	
	
	public static String answer_html = "";
	public static String answer2_html = "";
	public static String account_info_html = "";

	public static String myconsult_html_unresponsed = "";
	public static String myconsult_html_responsed = "";

	public static boolean to_dialog_unresponsed = false;
	public static boolean in_answer2 = false;
	public static boolean to_dialog_responsed = false;
	public static boolean to_myConsult = false;
	public static boolean to_index_dialog = false;
	public static boolean to_keshi2 = false;
	public static boolean from_keshi = false;
	public static boolean from_keshi1 = false;
	
	
	
}
