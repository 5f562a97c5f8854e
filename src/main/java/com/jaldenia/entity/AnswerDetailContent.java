/*
 * Holds one dated row of answer statistics: a date string plus the deleted and responded counts
 * that AnswerCondition turns into a single HTML table line.
 */
package com.jaldenia.entity;

public class AnswerDetailContent {
	
	String date;
	
	int deletedCount;
	int responsedCount;
	
	public int getDeletedCount() {
		return deletedCount;
	}
	public void setDeletedCount(int deletedCount) {
		this.deletedCount = deletedCount;
	}
	public int getResponsedCount() {
		return responsedCount;
	}
	public void setResponsedCount(int responsedCount) {
		this.responsedCount = responsedCount;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}

}
