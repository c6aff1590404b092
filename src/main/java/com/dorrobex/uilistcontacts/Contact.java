/*
 * Plain holder for one contact-list entry. Each field has a matching getter and setter that store
 * and return it as is, with no validation, so getContact returns the same JSONObject instance that
 * was passed to setContact.
 */
package com.dorrobex.uilistcontacts;

import org.json.JSONObject;

public class Contact {

	private String name;
	private String phonetic;
	private String position;
	private String remark;
	private String key;
	/**
	 * section and index stay 0 until their setters run, and that value cannot be told apart from a
	 * real 0.
	 */
	private int section;
	private int index;
	private JSONObject contact;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhonetic() {
		return phonetic;
	}

	public void setPhonetic(String phonetic) {
		this.phonetic = phonetic;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public int getSection() {
		return section;
	}

	public void setSection(int section) {
		this.section = section;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public JSONObject getContact() {
		return contact;
	}

	public void setContact(JSONObject contact) {
		this.contact = contact;
	}
}
