package com.app.model.response;

import com.app.model.Contact;

import java.util.ArrayList;

public class GetRecentContactResponse {

	private int totalCount;
	private ArrayList<Contact> listContact;// 最近联系人
	private int friendMsgUnreadNum;// 好友消息未读数

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public ArrayList<Contact> getListContact() {
		return listContact;
	}

	public void setListContact(ArrayList<Contact> listContact) {
		this.listContact = listContact;
	}

	public int getFriendMsgUnreadNum() {
		return friendMsgUnreadNum;
	}

	public void setFriendMsgUnreadNum(int friendMsgUnreadNum) {
		this.friendMsgUnreadNum = friendMsgUnreadNum;
	}

}
