/*
 * Plain holder of one added description: its text, time string, image URL list and a related id.
 * The related id can be set but has no getter here, and setImgUrls keeps the list reference it is
 * given.
 */
package com.jaldenia.entity;

import java.util.List;

public class AddQuestionDescribtion {

	String content;
	String time;
	List<String> imgUrls;
	long ralatedId;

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
	public List<String> getImgUrls() {
		return imgUrls;
	}
	public void setImgUrls(List<String> imgUrls) {
		this.imgUrls = imgUrls;
	}
	public void setRalatedId(long ralatedId) {
		this.ralatedId = ralatedId;
	}
}
