/*
 * Immutable result holding a status code and three strings, which it writes into a Parcel as
 * numbered fields inside an object header.
 */
package cc.evderen.downloader;

import android.os.Parcel;
import android.os.Parcelable;

public final class ResultParcel extends SafeParcelableBase {
    public static final Parcelable.Creator<ResultParcel> CREATOR = new ResultParcelCreator();
    public final int statusCode;
    public final String primaryValue;
    public final String secondaryValue;
    public final String tertiaryValue;

    public ResultParcel(int i, String str, String str2, String str3) {
        this.statusCode = i;
        this.primaryValue = str;
        this.secondaryValue = str2;
        this.tertiaryValue = str3;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Field 1 is written as an explicit header followed by a raw int, and fields 2 to 4 as
        // strings. finishObjectHeader must run last so that it closes the header opened at
        // headerPosition.
        int headerPosition = ParcelWriter.beginObjectHeader(parcel, 20293);
        int code = this.statusCode;
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(code);
        ParcelWriter.writeString(parcel, 2, this.primaryValue, false);
        ParcelWriter.writeString(parcel, 3, this.secondaryValue, false);
        ParcelWriter.writeString(parcel, 4, this.tertiaryValue, false);
        ParcelWriter.finishObjectHeader(parcel, headerPosition);
    }
}
