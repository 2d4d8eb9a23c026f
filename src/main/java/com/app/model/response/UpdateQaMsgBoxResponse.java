package com.app.model.response;

import com.app.model.MsgBox;

import java.util.ArrayList;

public class UpdateQaMsgBoxResponse {

	private ArrayList<MsgBox> listMsgBox;

	public ArrayList<MsgBox> getListMsgBox() {
		return listMsgBox;
	}

	public void setListMsgBox(ArrayList<MsgBox> listMsgBox) {
		this.listMsgBox = listMsgBox;
	}

}
