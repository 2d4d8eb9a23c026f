package com.app.model;

import java.io.Serializable;

/**
 * 字典项(id和名称)
 */
public class IdNamePair implements Serializable {

	private static final long serialVersionUID = -4497324749339830463L;

	private String id;

	private String name;

	private int index;// 在列表中的位置

	private boolean check;// 是否选中

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}
}
