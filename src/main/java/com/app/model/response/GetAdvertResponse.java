/*
 * Holds one advert, a list of adverts and the interval between popups in milliseconds. The getter
 * for the interval also supplies its default, so readers never see 0.
 */
package com.app.model.response;

import com.app.model.Advert;

import java.util.ArrayList;

public class GetAdvertResponse {

	private Advert advert;

	private ArrayList<Advert> listAdv;

	/**
	 * 弹窗间隔 2000=2s
	 */
	private long interval;

	public Advert getAdvert() {
		return advert;
	}

	public void setAdvert(Advert advert) {
		this.advert = advert;
	}

	public ArrayList<Advert> getListAdv() {
		return listAdv;
	}

	public void setListAdv(ArrayList<Advert> listAdv) {
		this.listAdv = listAdv;
	}

	public long getInterval() {
		// A zero interval, including one never set, is replaced by 2000 and stored, so later calls
		// return 2000 too; negative values pass through unchanged.
		if (0 == interval) {
			interval = 2000;
		}
		return interval;
	}

	public void setInterval(long interval) {
		this.interval = interval;
	}
}
