/*
 * Plain holder of a question's text, time string, patient age and patient sex as ints, and a list
 * of image URLs.
 */
package com.jaldenia.entity;

import java.util.List;

public class QuestionDescribtion {

	String content;
	String time;
	int patientAge;
	int patientSex;
	/**
	 * The setter stores the given list reference itself, so later changes to that list show
	 * through getImgUrls.
	 */
	List<String> imgUrls;

	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public int getPatientAge() {
		return patientAge;
	}
	public void setPatientAge(int patientAge) {
		this.patientAge = patientAge;
	}
	public int getPatientSex() {
		return patientSex;
	}
	public void setPatientSex(int patientSex) {
		this.patientSex = patientSex;
	}
	public List<String> getImgUrls() {
		return imgUrls;
	}
	public void setImgUrls(List<String> imgUrls) {
		this.imgUrls = imgUrls;
	}
}
