package com.app.model.response;

import com.app.model.Search;

import java.util.ArrayList;

/**
 * Holds one user list. It is null until set.
 */
public class GetMsgRecUserResponse {

	private ArrayList<Search> listUser;// 推荐用户

	public ArrayList<Search> getListUser() {
		return listUser;
	}

	public void setListUser(ArrayList<Search> listUser) {
		this.listUser = listUser;
	}

}
