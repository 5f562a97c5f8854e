/*
 * Holds the overall deleted and responded counts for a queried period; AnswerCondition copies them
 * into its answer and delete totals.
 */
package com.jaldenia.entity;

public class AnswerDetails {
	
	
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
	
	

}
