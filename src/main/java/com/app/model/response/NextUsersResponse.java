package com.app.model.response;

import com.app.model.User;

import java.util.ArrayList;

public class NextUsersResponse {

	private ArrayList<User> listUser;// 下一批用户

	public ArrayList<User> getListUser() {
		return listUser;
	}

	public void setListUser(ArrayList<User> listUser) {
		this.listUser = listUser;
	}

}
