/*
 * Holds one push message: title and message are set only through the constructor and read by
 * getters, while pushId is set separately.
 */
package com.dorrobex.moduleDemo.receiver;

/**
 * 推送消息
 */
public class HtPush {

	private String title;
	private String message;
	private int pushId;

	public HtPush(String title, String message) {
		this.title = title;
		this.message = message;
	}

	public String getTitle() {
		return title;
	}

	public String getMessage() {
		return message;
	}

	public void setPushId(int pushId) {
		this.pushId = pushId;
	}
}
