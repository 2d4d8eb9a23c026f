/*
 * Holds the list of users a recommendation reply returns; it stays null until setListUser is
 * called.
 */
package com.app.model.response;

import com.app.model.Search;

import java.util.ArrayList;

public class GetExitRecommendResponse {

	private ArrayList<Search> listUser;

	public ArrayList<Search> getListUser() {
		return listUser;
	}

	public void setListUser(ArrayList<Search> listUser) {
		this.listUser = listUser;
	}

}
