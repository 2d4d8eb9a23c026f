package com.app.model.response;

import com.app.model.UserBase;

import java.util.ArrayList;

public class SayHiPopupDataResponse {

	private ArrayList<UserBase> listUser;// 打招呼弹窗的用户

	public ArrayList<UserBase> getListUser() {
		return listUser;
	}

	public void setListUser(ArrayList<UserBase> listUser) {
		this.listUser = listUser;
	}

}
