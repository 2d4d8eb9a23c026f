package com.app.model.request;

/**
 * Explain: 设置免打扰状态
 */
public class SetDisturbStateRequest {

	private int type;// 1 招呼信 2 无头像 3 异地 4 年龄不符 5 未认证
	private int isOpen;// 0 关闭 1 开启

	public SetDisturbStateRequest(int type, int isOpen) {
		this.type = type;
		this.isOpen = isOpen;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getIsOpen() {
		return isOpen;
	}

	public void setIsOpen(int isOpen) {
		this.isOpen = isOpen;
	}

}
