package com.app.model.response;

import com.app.model.Advert;
import com.app.model.User;

public class MyInfoResponse {

	private User user;
	private Advert advert;// 我的页面广告

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public Advert getAdvert() {
		return advert;
	}

	public void setAdvert(Advert advert) {
		this.advert = advert;
	}

}
