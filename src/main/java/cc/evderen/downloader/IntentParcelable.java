/*
 * Wraps an Intent as a Parcelable. writeToParcel writes the Intent as field 1 inside a header
 * block that ParcelWriter.beginHeader opens and finishHeader closes with the saved position.
 * CREATOR is the Parcelable.Creator for this type.
 */
package cc.evderen.downloader;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public final class IntentParcelable extends SafeParcelableBase {
    public static final Parcelable.Creator<IntentParcelable> CREATOR = new IntentParcelableCreator();

    public Intent intent;

    public IntentParcelable(Intent intent) {
        this.intent = intent;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int save = ParcelWriter.beginHeader(out, 20293);
        ParcelWriter.writeParcelable(out, 1, this.intent, flags, false);
        ParcelWriter.finishHeader(out, save);
    }
}
