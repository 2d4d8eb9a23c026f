/*
 * Parcelable creator for RedPacketDialog.RedPacketInfo. createFromParcel delegates to that class's
 * Parcel constructor, and newArray delegates to a plain array allocation.
 */
package com.app.widget.dialog;

import android.os.Parcel;
import android.os.Parcelable;

final class RedPacketInfoCreator implements Parcelable.Creator<RedPacketDialog.RedPacketInfo> {
    @Override
    public RedPacketDialog.RedPacketInfo createFromParcel(Parcel parcel) {
        return createRedPacketInfo(parcel);
    }

    @Override
    public RedPacketDialog.RedPacketInfo[] newArray(int size) {
        return newRedPacketInfoArray(size);
    }

    public RedPacketDialog.RedPacketInfo createRedPacketInfo(Parcel parcel) {
        // The constructor must read fields from the parcel in the same order they were written.
        return new RedPacketDialog.RedPacketInfo(parcel);
    }

    public RedPacketDialog.RedPacketInfo[] newRedPacketInfoArray(int size) {
        return new RedPacketDialog.RedPacketInfo[size];
    }
}
