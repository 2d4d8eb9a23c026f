/*
 * Turns the flat Yuanfen list of a reply into display rows of two members each, then attaches flow
 * adverts to the first rows. parse() must run after listYuanfen and flowAdverts are filled and
 * before getListGroup() is read; it consumes both source lists, clearing them and setting them to
 * null. Paging fields, the ad position and the isLocalData flag are plain values. The class is
 * Serializable, so the row list and the flag can be stored.
 */
package com.app.model.response;

import com.app.model.AdapterModeMember;
import com.app.model.Advert;
import com.app.model.Yuanfen;
import com.base.util.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GetYuanfenResponse implements Serializable{


	/**
	 * Fixed so earlier serialized instances still deserialize after this class changes.
	 */
	private static final long serialVersionUID = 7454621263994939883L;

	/**
	 * Has only private accessors; parse() reads it, then clears it and sets it to null.
	 */
	private ArrayList<Yuanfen> listYuanfen;
	
	/**
	 * Null until parse() builds it from a non-empty listYuanfen.
	 */
	private ArrayList<AdapterModeMember> listGroup;// 展示列表 隔一条分组
	
	
	/**
	 * Defaults to false; it is a plain flag with no effect on parse().
	 */
	private boolean isLocalData=false; //本地首页保存的内容

	private String adPosition;
	public String getAdPosition() {
		return adPosition;
	}

	public void setAdPosition(String adPosition) {
		this.adPosition = adPosition;
	}

	public List<Advert> getFlowAdverts() {
		return flowAdverts;
	}

	public void setFlowAdverts(List<Advert> flowAdverts) {
		this.flowAdverts = flowAdverts;
	}

	/**
	 * setFlowAdverts stores the caller's list itself, so parse() empties that same list.
	 */
	private List<Advert> flowAdverts;
	
	//分页信息
	private int totalCount;
	private int pageSize;
	private int pageNum;
	
	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getPageNum() {
		return pageNum;
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}

	private ArrayList<Yuanfen> getListYuanfen() {
		return listYuanfen;
	}

	private void setListYuanfen(ArrayList<Yuanfen> listYuanfen) {
		this.listYuanfen = listYuanfen;
	}

	public ArrayList<AdapterModeMember> getListGroup() {
		return listGroup;
	}

	/**
	 * Only runs when listYuanfen is non-null and non-empty; otherwise listGroup keeps its old
	 * value, null on a new object. Once it runs, listYuanfen is null, so a second call changes
	 * nothing.
	 */
	public void parse() {
		if (listYuanfen != null) {
			HashMap<String, Yuanfen> itemMap = null;
			int totalSize = listYuanfen.size();
			if (totalSize > 0) {

				listGroup = new ArrayList<AdapterModeMember>();
				AdapterModeMember groupItem = null;
				Advert flowAdvert = null;

				for (int i = 0; i < totalSize; i++) {
					// 保存数据
					Yuanfen bean = listYuanfen.get(i);
					// j is i modulo 10, and k below is j modulo 2, so k is just i's parity: 0 for
					// even indexes, 1 for odd ones.
					int j = i % 10;
					// Null entries are skipped, but the slot still follows the index: with A,
					// null, C, D, A goes into memberMode1, C replaces it there, and D fills
					// memberMode2, giving one row {C, D}.
					if (bean != null) {
						int k = j % 2;
						// A new row and map start only after the previous pair was added and reset
						// to null.
						if (groupItem == null) {
							itemMap = new HashMap<String, Yuanfen>();
							groupItem = new AdapterModeMember();
						}
						if (itemMap != null) {
							if (k == 0) {
								itemMap.put("memberMode1",
										bean);
							} else if (k == 1) {
								itemMap.put("memberMode2",
										bean);
							}
						}

						if (Logger.debugEnabled) {
							Logger.error("getYuanfen" + " isRecUser = "
									+ bean.getIsRecUser() + ", i " + i
									+ ", modeIndex " + j);
						}

						// A row is added only when both slots are full, so with 5 items rows {0,1}
						// and {2,3} are added and item 4 stays in an unadded row.
						if (itemMap != null && itemMap.size() == 2) {
							groupItem.setItemMap(itemMap);

							listGroup.add(groupItem);
							groupItem = null;
							itemMap = null;
						}

					}
				}
				
				if(flowAdverts != null && flowAdverts.size() != 0){
					int flowAdvertSize = flowAdverts.size();
					Logger.info("Test", "flowAdvertsSize:"+flowAdverts);
					// Advert i goes onto row i, so listGroup must have at least as many rows as
					// there are adverts; otherwise get(i) throws IndexOutOfBoundsException.
					for(int i = 0 ; i < flowAdvertSize ; i++){
						flowAdvert = flowAdverts.get(i);
						Logger.info("Test", "getImgUrl:"+flowAdvert.getImgUrl());
						listGroup.get(i).setFlowAdvert(flowAdvert);
					}
					
					// This empties the list given to setFlowAdverts, then drops the reference, so
					// adverts are attached only once.
					flowAdverts.clear();
					flowAdverts = null;
				}

				// The source list is emptied and released after grouping, leaving listGroup as the
				// only copy of the members.
				listYuanfen.clear();
				listYuanfen = null;

			}
		}

	}

	public boolean isLocalData() {
		return isLocalData;
	}

	public void setLocalData(boolean isLocalData) {
		this.isLocalData = isLocalData;
	}
}
