/*
 * Parcelable creator for GiftDialog$GiftInfo. createFromParcel and newArray delegate to newInfo
 * and newInfoArray, which call the Parcel constructor or allocate an array of the requested size
 * with null entries.
 */
package com.app.widget.dialog;

import android.os.Parcel;
import android.os.Parcelable;

final class GiftInfoCreator implements Parcelable.Creator<GiftDialog$GiftInfo> {

	public GiftDialog$GiftInfo createFromParcel(Parcel inParcel) {
		return newInfo(inParcel);
	}

	public GiftDialog$GiftInfo[] newArray(int size) {
		return newInfoArray(size);
	}

	public GiftDialog$GiftInfo newInfo(Parcel parcel) {
		return new GiftDialog$GiftInfo(parcel);
	}

	public GiftDialog$GiftInfo[] newInfoArray(int size) {
		return new GiftDialog$GiftInfo[size];
	}
}
