/*
 * Pairs two lists from one reply, recommended users and notices, each null until its setter runs.
 */
package com.app.model.response;

import com.app.model.Advert;
import com.app.model.Search;

import java.util.ArrayList;

public class GetMsgCommonResponse {

	/**
	 * The getter returns this same list object, so a caller that edits it changes this response
	 * too.
	 */
	private ArrayList<Search> listUser;// 推荐用户
	private ArrayList<Advert> listAdvert;// 公告

	public ArrayList<Search> getListUser() {
		return listUser;
	}

	public void setListUser(ArrayList<Search> listUser) {
		this.listUser = listUser;
	}

	public ArrayList<Advert> getListAdvert() {
		return listAdvert;
	}

	public void setListAdvert(ArrayList<Advert> listAdvert) {
		this.listAdvert = listAdvert;
	}

}
