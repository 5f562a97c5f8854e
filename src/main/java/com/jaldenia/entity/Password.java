/*
 * Holds a success flag and a message; the flag can be set but not read here.
 */
package com.jaldenia.entity;

public class Password {

	boolean success;
	String msg;

	public void setSuccess(boolean success) {
		this.success = success;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
}
