package com.app.model.request;

/**
 * Explain: 设置管家状态
 */
public class SetButlerStateRequest {

	private int sayHelloButler;// 打招呼管家 0关 1开

	public SetButlerStateRequest(int sayHelloButler) {
		this.sayHelloButler = sayHelloButler;
	}

	public int getSayHelloButler() {
		return sayHelloButler;
	}

	public void setSayHelloButler(int sayHelloButler) {
		this.sayHelloButler = sayHelloButler;
	}

}
