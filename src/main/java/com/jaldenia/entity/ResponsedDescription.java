/*
 * Plain holder of a described question: text, time string, patient age, image URLs, and a patient
 * sex kept as a String rather than the int used by QuestionDescribtion.
 */
package com.jaldenia.entity;

import java.util.List;

public class ResponsedDescription {

	String content;
	String time;
	int patientAge;
	String patientSex;
	/**
	 * The setter keeps the caller's list reference, so changes to that list show through
	 * getImgUrls.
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
	public String getPatientSex() {
		return patientSex;
	}
	public void setPatientSex(String patientSex) {
		this.patientSex = patientSex;
	}
	public List<String> getImgUrls() {
		return imgUrls;
	}
	public void setImgUrls(List<String> imgUrls) {
		this.imgUrls = imgUrls;
	}
}
