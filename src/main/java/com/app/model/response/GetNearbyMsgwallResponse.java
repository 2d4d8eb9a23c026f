/*
 * Wraps a single NearbyMsgwall object from a reply; it stays null until setNearbyMsgwall is
 * called.
 */
package com.app.model.response;

import com.app.model.NearbyMsgwall;

public class GetNearbyMsgwallResponse {

	private NearbyMsgwall nearbyMsgwall;

	public NearbyMsgwall getNearbyMsgwall() {
		return nearbyMsgwall;
	}

	public void setNearbyMsgwall(NearbyMsgwall nearbyMsgwall) {
		this.nearbyMsgwall = nearbyMsgwall;
	}

}
