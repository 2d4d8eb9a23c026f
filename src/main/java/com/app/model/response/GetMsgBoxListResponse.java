/*
 * Holds one page of message boxes along with paging data and state that marks the newest chat: its
 * id, its send time and a count of unread friend messages. Every getter returns its field as is,
 * and every int except dialogShow starts at 0. dialogShow starts at -1, so an unset flag differs
 * from an explicit 0.
 */
package com.app.model.response;

import com.app.model.MsgBox;

import java.util.ArrayList;

public class GetMsgBoxListResponse{
	//分页信息
	private int totalCount;
	/**
	 * totalCount, pageSize and pageNum are stored exactly as received; nothing here checks that
	 * pageNum times pageSize stays within totalCount.
	 */
	private int pageSize;
	private int pageNum;
	
	private ArrayList<MsgBox> listMsgBox;
	/**
	 * Kept as a raw String with no parsing; it is null until set.
	 */
	private String lastMsgBoxId;//最后一条聊天的消息ID
	/**
	 * A String, not a number or date type, so comparisons on it are text comparisons unless the
	 * caller converts it.
	 */
	private String lastTime;//最后一条聊天的发送时间
	private int friendMsgUnreadNum;//好友未读消息总数
	/**
	 * -1 means "not sent", which differs from an explicit 0.
	 */
	private int dialogShow = -1; //弹窗显示：1时需要弹窗（配合dialogMsg返回提示）

	
	public int getDialogShow() {
		return dialogShow;
	}

	public void setDialogShow(int dialogShow) {
		this.dialogShow = dialogShow;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getPageNum() {
		return pageNum;
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}

	public ArrayList<MsgBox> getListMsgBox() {
		return listMsgBox;
	}

	public void setListMsgBox(ArrayList<MsgBox> listMsgBox) {
		this.listMsgBox = listMsgBox;
	}

	public String getLastMsgBoxId() {
		return lastMsgBoxId;
	}

	public void setLastMsgBoxId(String lastMsgBoxId) {
		this.lastMsgBoxId = lastMsgBoxId;
	}

	public String getLastTime() {
		return lastTime;
	}

	public void setLastTime(String lastTime) {
		this.lastTime = lastTime;
	}

	public int getFriendMsgUnreadNum() {
		return friendMsgUnreadNum;
	}

	public void setFriendMsgUnreadNum(int friendMsgUnreadNum) {
		this.friendMsgUnreadNum = friendMsgUnreadNum;
	}

}
