/*
 * Parcelable container for a header, an id, a name, and arrays of items, entries, tags and extras.
 * writeToParcel writes each field under a fixed id from 2 to 8 inside a header block, and CREATOR
 * rebuilds instances when reading.
 */
package cc.evderen.downloader;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelablePayload extends SafeParcelableBase {
    public static final Parcelable.Creator<ParcelablePayload> CREATOR = new ParcelablePayloadCreator();
    public PayloadHeader header;
    public String id;
    public String name;
    public PayloadItem[] items;
    public PayloadEntry[] entries;
    public String[] tags;
    public PayloadExtra[] extras;
    /**
     * The empty constructor leaves every field null.
     */
    public ParcelablePayload () {}
    public ParcelablePayload (PayloadHeader header,
                              String id, String name, PayloadItem[] items, PayloadEntry[] entries, String[] tags, PayloadExtra[] extras) {
        this.header = header;
        this.id = id;
        this.name = name;
        this.items = items;
        this.entries = entries;
        this.tags = tags;
        this.extras = extras;
    }
    @Override public final void writeToParcel (Parcel out, int i) {
        // beginHeader returns a value that finishHeader needs to complete the block, so every
        // field write must come between these two calls.
        int n = ParcelWriter.beginHeader(out, 20293);
        // Each write carries its field id, so changing an id or its order changes the written
        // layout.
        ParcelWriter.writeParcelable(out, 2, header, i, false);
        ParcelWriter.writeString(out, 3, id, false);
        ParcelWriter.writeString(out, 4, name, false);
        ParcelWriter.writeTypedArray(out, 5, items, i, false);
        ParcelWriter.writeTypedArray(out, 6, entries, i, false);
        ParcelWriter.writeStringArray(out, 7, tags, false);
        ParcelWriter.writeTypedArray(out, 8, extras, i, false);
        ParcelWriter.finishHeader(out, n);
    }
}
