/*
 * Mutable model for one contact row: index letter, name, number, id, an added flag and a selection
 * flag, all read or written by MyAdapter.
 */
package com.ht.module.viewadbook;

public class Content {
	private String letter;
	private String name;
	private String personNumber;
	private String id;
	/**
	 * In showType 2, MyAdapter shows the added label instead of a checkbox when this is true.
	 */
	private boolean isAdded;
	public boolean isAdded() {
		return isAdded;
	}

	public void setAdded(boolean isAdded) {
		this.isAdded = isAdded;
	}

	/**
	 * Leaves letter and id null, but MyAdapter calls equals and toUpperCase on the letter, so set
	 * one before display.
	 */
	public Content(String name, String personNumber, boolean isAdded) {
		super();
		this.name = name;
		this.personNumber = personNumber;
		this.isAdded = isAdded;
	}

	public Content(String letter, String name, String personNumber, String id, boolean isAdded) {
		super();
		this.letter = letter;
		this.name = name;
		this.personNumber = personNumber;
		this.id = id;
		this.isAdded = isAdded;
	}

	public String getLetter() {
		return letter;
	}

	public void setLetter(String letter) {
		this.letter = letter;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPersonNumber() {
		return personNumber;
	}

	public void setPersonNumber(String personNumber) {
		this.personNumber = personNumber;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Content(String name, String personNumber) {
		super();
		this.name = name;
		this.personNumber = personNumber;
	}

	public Content(String letter, String name, String personNumber, String id) {
		super();
		this.letter = letter;
		this.name = name;
		this.personNumber = personNumber;
		this.id = id;
	}

	/**
	 * Written on each checkbox change and restored when a row is rebound.
	 */
	public boolean isSelect;
}
