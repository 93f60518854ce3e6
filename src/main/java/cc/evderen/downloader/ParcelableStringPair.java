/*
 * Holds two strings and writes them to a Parcel as fields 1 and 2; CREATOR is the
 * Parcelable.Creator that Android looks up to read instances.
 */
package cc.evderen.downloader;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A pair of strings that is written to a parcel.
 */
public final class ParcelableStringPair extends x0 {

    public static final Parcelable.Creator<ParcelableStringPair> CREATOR = new PairCreator();

    public final String key;

    public final String value;

    public ParcelableStringPair(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The token from vw3.n must be passed to vw3.q after the last field, so any new fields go
        // between the two calls.
        int token = vw3.n(parcel, 20293);
        vw3.i(parcel, 1, this.key, false);
        vw3.i(parcel, 2, this.value, false);
        vw3.q(parcel, token);
    }
}
