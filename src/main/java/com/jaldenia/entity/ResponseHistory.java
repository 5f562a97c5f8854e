/*
 * Holds one answered question's id, title, name and creation time. Id and title have getters and
 * setters, while name and createTime can only be set here.
 */
package com.jaldenia.entity;

public class ResponseHistory {

	long questionId;
	String title;
	String name;
	String createTime;

	public long getQuestionId() {
		return questionId;
	}
	public void setQuestionId(long questionId) {
		this.questionId = questionId;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
}
