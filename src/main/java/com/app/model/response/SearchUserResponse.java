package com.app.model.response;

import com.app.model.Search;

import java.util.ArrayList;

/**
 * 搜索用户（/search/searchUser）的回应
 */
public class SearchUserResponse {

	private ArrayList<Search> listUser;// 搜索到的用户列表

	public ArrayList<Search> getListUser() {
		return listUser;
	}

	public void setListUser(ArrayList<Search> listUser) {
		this.listUser = listUser;
	}

}
