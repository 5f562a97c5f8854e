/*
 * Plain holder of a title, time string and remark, each read and written through a getter and
 * setter with no checks.
 */
package com.jaldenia.entity;

public class DeleteReason {

	String title;
	String time;
	String remark;

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
}
