/*
 * Holds seven values as plain fields, each with a getter and a setter, for a caller to fill in and
 * read back; nothing here checks, converts or links them, so any int or String, null included, is
 * stored as given.
 */
package com.jalrevan.workmate.bean;

public class CommitTixian {
	private String contactinformation;
	private int type;
	/**
	 * takeCashFee is a String, not a number, so any parsing or formatting of the amount is left to
	 * the caller; it stays null until set.
	 */
	private String takeCashFee;
	private String weChat;
	private String fankuicontent;
	/**
	 * userId and userType are ints, so they read 0 until set.
	 */
	private int userId;
	private int userType;

	public String getContactinformation() {
		return contactinformation;
	}

	public void setContactinformation(String contactinformation) {
		this.contactinformation = contactinformation;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getFankuicontent() {
		return fankuicontent;
	}

	public void setFankuicontent(String fankuicontent) {
		this.fankuicontent = fankuicontent;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getUserType() {
		return userType;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

	public String getTakeCashFee() {
		return takeCashFee;
	}

	public void setTakeCashFee(String takeCashFee) {
		this.takeCashFee = takeCashFee;
	}

	public String getWeChat() {
		return weChat;
	}

	public void setWeChat(String weChat) {
		this.weChat = weChat;
	}
}
