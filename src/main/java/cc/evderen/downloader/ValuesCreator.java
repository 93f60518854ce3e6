/*
 * Rebuilds a ParcelValues from a parcel that stores tagged fields. It checks the object header to
 * find the end offset, then reads one header int per field until it reaches that offset. Field 1
 * is read as an int and field 2 as a string array; any other field is skipped. A missing field
 * keeps its default of 0 or null.
 */
package cc.evderen.downloader;

import android.os.Parcel;
import android.os.Parcelable;

public final class ValuesCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateObjectHeader(parcel);
        String[] strArray = null;
        int number = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of each header hold the field id; the whole header goes to the
            // reader methods.
            switch (0xFFFF & header) {
                default: {
                    ParcelReader.skipUnknownField(parcel, header);
                    break;
                }
                case 2: {
                    strArray = ParcelReader.createStringArray(parcel, header);
                    break;
                }
                // This is the last case in the switch, so it needs no break.
                case 1: {
                    number = ParcelReader.readInt(parcel, header);
                }
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        // If fields repeat, the value read last is used.
        return new ParcelValues(number, strArray);
    }

    @Override
    public final Object[] newArray(int size) {
        // Returns a typed array of the requested size, as Parcelable.Creator requires.
        return new ParcelValues[size];
    }
}
