/*
 * Plain holder of a question's id, content, time string, age and sex. All fields but questionId
 * have a getter and setter; questionId can only be set, never read back here.
 */
package com.jaldenia.entity;

public class LightApp {

	long questionId;
	String content;
	String time;
	int age;
	int sex;

	public void setQuestionId(long questionId) {
		this.questionId = questionId;
	}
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
	public int getAge() {
		return age;
	}
	public void setAge(int age) {
		this.age = age;
	}
	public int getSex() {
		return sex;
	}
	public void setSex(int sex) {
		this.sex = sex;
	}
}
