package com.app.model.request;

/**
 * Explain: 修改服务条件
 */
public class ModifyServiceConditionRequest {

	private int serviceCondition;

	public ModifyServiceConditionRequest(int serviceCondition) {
		this.serviceCondition = serviceCondition;
	}

	public int getServiceCondition() {
		return serviceCondition;
	}

	public void setServiceCondition(int serviceCondition) {
		this.serviceCondition = serviceCondition;
	}

}
