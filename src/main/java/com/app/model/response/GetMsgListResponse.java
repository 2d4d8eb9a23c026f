package com.app.model.response;

import com.app.model.Message;

import java.util.ArrayList;

public class GetMsgListResponse {

	private String lastMsgId;// 最后一条消息ID
	private ArrayList<Message> listMsg;

	public String getLastMsgId() {
		return lastMsgId;
	}

	public void setLastMsgId(String lastMsgId) {
		this.lastMsgId = lastMsgId;
	}

	public ArrayList<Message> getListMsg() {
		return listMsg;
	}

	public void setListMsg(ArrayList<Message> listMsg) {
		this.listMsg = listMsg;
	}

}
