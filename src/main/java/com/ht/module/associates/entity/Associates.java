/*
 * Plain data holder for one associate, filled from JSON by Gson and serialised back when a row is
 * tapped. The list reads only letter and name, and letter is normalised before sorting and
 * grouping.
 */
package com.ht.module.associates.entity;

public class Associates {
	public String customerId;
	public String letter;
	public String name;
	public String idcardType;
	public String idcardCode;
	public String headImg;
	public boolean sex;
	public String score;
	public String phone;
	public String wx;
	public String qq;
	public String email;
	public String birthday;
	public String regionCode;
	public String addr;
	public String companyName;
	public String job;
	public String companyAddr;
	public String remark;
	public String isSolar;
	public String createTime;
	public String userId;
	public String province;
	public String city;
	public String county;
	public String isSync;
	public String isDelete;
}
