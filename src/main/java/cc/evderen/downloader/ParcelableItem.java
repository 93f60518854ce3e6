/*
 * Immutable pair of strings written as a safe-parcel object, with title under field id 1 and
 * subtitle under field id 2; CREATOR reads the pair back.
 */
package cc.evderen.downloader;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableItem extends AbstractSafeParcelable {
    public final String title;
    public final String subtitle;
    public static final Parcelable.Creator<ParcelableItem> CREATOR = new StringPairCreator();

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // beginObjectHeader returns the start position so that finishObjectHeader can fill in the
        // object's total length once both fields are written. A null string is skipped because
        // writeNull is false.
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeString(dest, 1, this.title, false);
        SafeParcelWriter.writeString(dest, 2, this.subtitle, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }

    public ParcelableItem(String title, String subtitle) {
        super();
        this.title = title;
        this.subtitle = subtitle;
    }
}
