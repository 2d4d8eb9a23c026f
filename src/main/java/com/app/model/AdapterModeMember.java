/*
 * Serializable bean grouping an Advert, an int mode type that starts at 0, and a map of Yuanfen
 * values keyed by string.
 */
package com.app.model;

import java.io.Serializable;
import java.util.HashMap;

public class AdapterModeMember implements Serializable {

	private static final long serialVersionUID = -7318142483947937226L;
	
	private Advert flowAdvert;
	
	private int adapterModeType = 0;
	
	private HashMap<String, Yuanfen> itemMap;

	public Advert getFlowAdvert() {
		return flowAdvert;
	}

	public void setFlowAdvert(Advert flowAdvert) {
		this.flowAdvert = flowAdvert;
	}

	public int getAdapterModeType() {
		return adapterModeType;
	}

	public void setAdapterModeType(int adapterModeType) {
		this.adapterModeType = adapterModeType;
	}

	public HashMap<String, Yuanfen> getItemMap() {
		return itemMap;
	}

	/**
	 * Keeps the caller's map object itself, so later changes to that map show through getItemMap.
	 */
	public void setItemMap(HashMap<String, Yuanfen> itemMap) {
		this.itemMap = itemMap;
	}

}
