/*
 * Parcelable creator that rebuilds RedPacketDialogV2.RedPacketInfo objects through that class's
 * Parcel constructor. Both interface methods delegate to the public helpers below.
 */
package com.app.widget.dialog;

import android.os.Parcel;
import android.os.Parcelable;

final class RedPacketDialogV2InfoCreator implements Parcelable.Creator<RedPacketDialogV2.RedPacketInfo> {
    @Override
    public RedPacketDialogV2.RedPacketInfo createFromParcel(Parcel parcel) {
        return createRedPacketDialogV2Info(parcel);
    }

    @Override
    public RedPacketDialogV2.RedPacketInfo[] newArray(int size) {
        return newRedPacketDialogV2InfoArray(size);
    }

    public RedPacketDialogV2.RedPacketInfo createRedPacketDialogV2Info(Parcel parcel) {
        return new RedPacketDialogV2.RedPacketInfo(parcel);
    }

    public RedPacketDialogV2.RedPacketInfo[] newRedPacketDialogV2InfoArray(int size) {
        // The returned array has every slot null; no elements are created here.
        return new RedPacketDialogV2.RedPacketInfo[size];
    }
}
