/*
 * Serializable bean with a single int setting, sayHelloButler, which is 0 until set.
 */
package com.app.model;

public class ButlerCfg implements java.io.Serializable {
	static final long serialVersionUID = 1384526357075098052L;
	private int sayHelloButler;

	public int getSayHelloButler() {
		return sayHelloButler;
	}

	public void setSayHelloButler(int sayHelloButler) {
		this.sayHelloButler = sayHelloButler;
	}
}
