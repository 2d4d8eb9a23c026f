/*
 * Request body for a batch say-hello call: a type and a list of user ids, optionally paired with a
 * distance list. The two-argument constructor leaves listDistance null.
 */
package com.app.model.request;

import java.util.ArrayList;

public class BatchSayHelloRequest{
	private ArrayList<String> listUid;
	private ArrayList<String> listDistance;
	public ArrayList<String> getListDistance() {
		return listDistance;
	}

	public void setListDistance(ArrayList<String> listDistance) {
		this.listDistance = listDistance;
	}

	private int type;

	/**
	 * Stores the caller's lists by reference, so later changes to them also change this request.
	 */
	public BatchSayHelloRequest(int type,ArrayList<String> listUid,ArrayList<String> listDistance) {
		this.type = type;
		this.listUid = listUid;
		this.listDistance = listDistance;
	}
	
	 public BatchSayHelloRequest(int type,ArrayList<String> listUid) {
		 this.type = type;
			this.listUid = listUid;
	}
	public ArrayList<String> getListUid() {
		return listUid;
	}
	public void setListUid(ArrayList<String> listUid) {
		this.listUid = listUid;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	
	
}
