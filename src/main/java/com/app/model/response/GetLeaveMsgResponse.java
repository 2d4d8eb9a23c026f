/*
 * Holds the list of messages a reply returns; it stays null until setListMsg is called.
 */
package com.app.model.response;

import com.app.model.LeaveMsg;

import java.util.ArrayList;

public class GetLeaveMsgResponse {

	private ArrayList<LeaveMsg> listMsg;

	public ArrayList<LeaveMsg> getListMsg() {
		return listMsg;
	}

	public void setListMsg(ArrayList<LeaveMsg> listMsg) {
		this.listMsg = listMsg;
	}

}
