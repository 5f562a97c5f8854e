/*
 * Plain holder of one exchange entry: content, time string and an int isQuestion flag, each with a
 * getter and setter and no checks on the values.
 */
package com.jaldenia.entity;

public class AskAndAnswer {

	String content;
	String time;
	int isQuestion;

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
	public int getIsQuestion() {
		return isQuestion;
	}
	public void setIsQuestion(int isQuestion) {
		this.isQuestion = isQuestion;
	}
}
