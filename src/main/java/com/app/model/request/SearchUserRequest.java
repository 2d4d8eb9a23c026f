/*
 * Paged user search request that wraps the matcher criteria with a page number and a page size.
 */
package com.app.model.request;

import com.app.model.Area;
import com.app.model.MatcherInfo;

public class SearchUserRequest {
	private MatcherInfo matcherInfo;
	private int pageNum;
	private int pageSize;

	/**
	 * Sets the city and area ids to 0 on the caller's own Area object, so the MatcherInfo passed
	 * in is changed as well. A null matcherInfo throws NullPointerException on the first line.
	 */
	public SearchUserRequest(MatcherInfo matcherInfo, int pageNum, int pageSize) {
		Area area = matcherInfo.getArea();
		if (area != null) {
			area.setCityId(0);
			area.setAreaId(0);
		}
		this.matcherInfo = matcherInfo;
		this.pageNum = pageNum;
		this.pageSize = pageSize;
	}

	public MatcherInfo getMatcherInfo() {
		return matcherInfo;
	}

	public void setMatcherInfo(MatcherInfo matcherInfo) {
		this.matcherInfo = matcherInfo;
	}

	public int getPageNum() {
		return pageNum;
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

}
