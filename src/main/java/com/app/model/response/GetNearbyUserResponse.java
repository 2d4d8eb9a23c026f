/*
 * Holds the list of NearbyUser entries a reply returns; it stays null until setListUser is called.
 */
package com.app.model.response;

import com.app.model.NearbyUser;

import java.util.ArrayList;

public class GetNearbyUserResponse {

	private ArrayList<NearbyUser> listUser;

	public ArrayList<NearbyUser> getListUser() {
		return listUser;
	}

	public void setListUser(ArrayList<NearbyUser> listUser) {
		this.listUser = listUser;
	}

}
