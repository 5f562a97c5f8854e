/*
 * Plain data holder for a question: its id, the asking user and doctor ids, a title and a set of
 * int flags. It is filled either through the full constructor or field by field through the
 * setters. No code here checks the ids or flag values, so whatever the caller passes is stored as
 * given.
 */
package com.jaldenia.entity;

public class Question {


	/**
	 * Static, so one value is shared by all Question instances rather than held per object.
	 */
	public static long questionCount;
	
	long questionId;
	long userId;
	/**
	 * The flags are ints, not booleans, so each can hold any int value; the constructor takes them
	 * in the same order as they are declared here.
	 */
	int  isBaidu;
	int isAsk;
	long doctorId;
	int isAimed;
	int isSpeed;
	int isOpen;
	int isAdmin;
	int isAdd;
	int isFreeSpeed;
	int isLightApp;
	int isWeixin;
	
	String title;
	
	
	/**
	 * Leaves every id and flag at 0 and the title null until setters run.
	 */
	public Question(){
		
	}
	/**
	 * Arguments are assigned by position, and most are int flags, so swapping two of them still
	 * compiles; keep the call order matching the declaration order exactly.
	 */
	public Question(long questionId, long userId, int isBaidu, int isAsk,
			long doctorId, int isAimed, int isSpeed, int isOpen, int isAdmin,
			int isAdd, int isFreeSpeed, int isLightApp, int isWeixin,
			String title) {
		super();
		this.questionId = questionId;
		this.userId = userId;
		this.isBaidu = isBaidu;
		this.isAsk = isAsk;
		this.doctorId = doctorId;
		this.isAimed = isAimed;
		this.isSpeed = isSpeed;
		this.isOpen = isOpen;
		this.isAdmin = isAdmin;
		this.isAdd = isAdd;
		this.isFreeSpeed = isFreeSpeed;
		this.isLightApp = isLightApp;
		this.isWeixin = isWeixin;
		this.title = title;
	}
	public long getQuestionId() {
		return questionId;
	}
	public void setQuestionId(long questionId) {
		this.questionId = questionId;
	}
	public  long getUserId() {
		return userId;
	}
	public  void setUserId(long userId) {
		this.userId = userId;
	}
	public  int getIsBaidu() {
		return isBaidu;
	}
	public  void setIsBaidu(int isBaidu) {
		this.isBaidu = isBaidu;
	}
	public  int getIsAsk() {
		return isAsk;
	}
	public  void setIsAsk(int isAsk) {
		this.isAsk = isAsk;
	}
	public  long getDoctorId() {
		return doctorId;
	}
	public  void setDoctorId(long doctorId) {
		this.doctorId = doctorId;
	}
	public  int getIsAimed() {
		return isAimed;
	}
	public  void setIsAimed(int isAimed) {
		this.isAimed = isAimed;
	}
	public  int getIsSpeed() {
		return isSpeed;
	}
	public  void setIsSpeed(int isSpeed) {
		this.isSpeed = isSpeed;
	}
	public  int getIsOpen() {
		return isOpen;
	}
	public  void setIsOpen(int isOpen) {
		this.isOpen = isOpen;
	}
	public  int getIsAdmin() {
		return isAdmin;
	}
	public  void setIsAdmin(int isAdmin) {
		this.isAdmin = isAdmin;
	}
	public  int getIsAdd() {
		return isAdd;
	}
	public  void setIsAdd(int isAdd) {
		this.isAdd = isAdd;
	}
	public  int getIsFreeSpeed() {
		return isFreeSpeed;
	}
	public  void setIsFreeSpeed(int isFreeSpeed) {
		this.isFreeSpeed = isFreeSpeed;
	}
	public  int getIsLightApp() {
		return isLightApp;
	}
	public  void setIsLightApp(int isLightApp) {
		this.isLightApp = isLightApp;
	}
	public  int getIsWeixin() {
		return isWeixin;
	}
	public  void setIsWeixin(int isWeixin) {
		this.isWeixin = isWeixin;
	}
	public  String getTitle() {
		return title;
	}
	public  void setTitle(String title) {
		this.title = title;
	}
	
	
	
}
