package com.app.model;

import java.io.Serializable;

/**
 * 在意的条件
 */
public class CareAbout implements Serializable {

	private static final long serialVersionUID = 3815576804818746320L;

	private int type;// 关注的类型

	private int options;// 选项

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getOptions() {
		return options;
	}

	public void setOptions(int options) {
		this.options = options;
	}
}
