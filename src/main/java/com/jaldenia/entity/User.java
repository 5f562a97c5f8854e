/*
 * Two kinds of state sit side by side. The static fields form one process-wide record that any
 * code can read or overwrite. The instance fields, with their getters and setters, hold one parsed
 * login reply, including its success flag.
 */
package com.jaldenia.entity;

public class User {

	// 登录医生的信息，全局共享。
	public static long USER_ID;
	public static String USER_NAME;
	public static String NICK_NAME;
	public static String HEAD_URL;
	public static String Email;
	public static long DOCTOR_ID;
	public static String LAST_VISIT;

	/**
	 * Instance fields have no link to the statics above; nothing in this class copies a reply into
	 * USER_ID or the others, so the caller has to do it.
	 */
	boolean success;
	long id;
	String name;
	String nickName;
	String email;
	String headImg;
	String lastVisit;
	long doctorId;

	public boolean isSuccess() {
		return success;
	}
	public void setSuccess(boolean success) {
		this.success = success;
	}
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getHeadImg() {
		return headImg;
	}
	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}
	public String getLastVisit() {
		return lastVisit;
	}
	public void setLastVisit(String lastVisit) {
		this.lastVisit = lastVisit;
	}
	public long getDoctorId() {
		return doctorId;
	}
	public void setDoctorId(long doctorId) {
		this.doctorId = doctorId;
	}
}
