package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

/**
 * Stand-in for the WeChat SDK's com.tencent.mm.sdk.modelbase.BaseReq (called members only).
 */
public abstract class BaseReq {
	public String transaction;

	public abstract int getType();

	public boolean checkArgs() {
		return true;
	}

	public void toBundle(Bundle bundle) {
		bundle.putInt("_wxapi_command_type", getType());
		bundle.putString("_wxapi_basereq_transaction", transaction);
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "{type=" + getType() + ", transaction=" + transaction + "}";
	}
}
