package com.app.model;

import java.io.Serializable;

/**
 * 附近留言墙
 */
public class NearbyMsgwall implements Serializable {

	private static final long serialVersionUID = -4132647853194653671L;
}
