/*
 * Holds the list of UserBase entries a reply returns; it stays null until setListUser is called.
 */
package com.app.model.response;

import com.app.model.UserBase;

import java.util.ArrayList;

public class GetPkDataResponse {

	
	private ArrayList<UserBase> listUser;//用户列表

	public ArrayList<UserBase> getListUser() {
		return listUser;
	}

	public void setListUser(ArrayList<UserBase> listUser) {
		this.listUser = listUser;
	}

	
}
