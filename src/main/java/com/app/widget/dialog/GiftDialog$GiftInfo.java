/*
 * Carries a gift's image URL and name as a Parcelable. writeToParcel and the Parcel constructor
 * must keep the same field order: imageUrl, then name.
 */
package com.app.widget.dialog;

import android.os.Parcel;
import android.os.Parcelable;

public class GiftDialog$GiftInfo
	implements Parcelable
{

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i)
	{
		parcel.writeString(imageUrl);
		parcel.writeString(name);
	}
	public static final Parcelable.Creator<GiftDialog$GiftInfo> CREATOR = new GiftInfoCreator();
	public String imageUrl;
	public String name;

	public GiftDialog$GiftInfo()
	{
	}

	protected GiftDialog$GiftInfo(Parcel parcel)
	{
		imageUrl = parcel.readString();
		name = parcel.readString();
	}
}
