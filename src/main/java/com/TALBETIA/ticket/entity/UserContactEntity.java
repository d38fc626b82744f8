/*
 * Holds one contact record: its numeric ID, an owning user ID, a name, phone, ID card number,
 * notes, oper, and several text or boolean flags. toString joins five of these fields with commas
 * in a fixed order, so the record can be passed on as one line of text.
 */
package com.TALBETIA.ticket.entity;

public class UserContactEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;
	
	private int ID;
	private String userID;
	private String contactName;
	private String contactTel;
	private String contactIDCard;
	private String notes;
	private String oper;
	/**
	 * These text flags start as "1" for isBuyBaoXian and "0" for isSaveContact, so a new contact
	 * carries those values until a setter changes them.
	 */
	private String isBuyBaoXian = "1";
	private String isSaveContact="0";
	
	/**
	 * isCheck starts as false and isGiveBaoXian starts as null. Neither is included in toString.
	 */
	private boolean isCheck;
	private String isGiveBaoXian;
	
	
	public int getID() {
		return ID;
	}
	public void setID(int iD) {
		ID = iD;
	}
	public String getUserID() {
		return userID;
	}
	public void setUserID(String userID) {
		this.userID = userID;
	}
	public String getContactName() {
		return contactName;
	}
	public void setContactName(String contactName) {
		this.contactName = contactName;
	}
	public String getContactTel() {
		return contactTel;
	}
	public void setContactTel(String contactTel) {
		this.contactTel = contactTel;
	}
	public String getContactIDCard() {
		return contactIDCard;
	}
	public void setContactIDCard(String contactIDCard) {
		this.contactIDCard = contactIDCard;
	}
	public String getNotes() {
		return notes;
	}
	public void setNotes(String notes) {
		this.notes = notes;
	}
	public String getOper() {
		return oper;
	}
	public void setOper(String oper) {
		this.oper = oper;
	}
	public String getIsBuyBaoXian() {
		return isBuyBaoXian;
	}
	public void setIsBuyBaoXian(String isBuyBaoXian) {
		this.isBuyBaoXian = isBuyBaoXian;
	}
	public String getIsSaveContact() {
		return isSaveContact;
	}
	public void setIsSaveContact(String isSaveContact) {
		this.isSaveContact = isSaveContact;
	}
	@Override
	public String toString() {
		// 姓名,电话,身份证号,是否保存到常用联系人,是否捆绑购买
		return contactName+","+contactTel+","+contactIDCard+","+isSaveContact+","+isBuyBaoXian;
	}
	
	public boolean isCheck() {
		return isCheck;
	}
	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}
	public String getIsGiveBaoXian() {
		return isGiveBaoXian;
	}
	public void setIsGiveBaoXian(String isGiveBaoXian) {
		this.isGiveBaoXian = isGiveBaoXian;
	}
	
}
