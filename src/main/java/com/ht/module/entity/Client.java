/*
 * Mutable contact record with public fields for index letter, name, phone and identifiers.
 */
package com.ht.module.entity;

public class Client {
	public String letter;
	public String name;
	public String phone;
	public String visitRecord;
	public String customerId;
	public boolean topFlag;
	public String userId;
}
