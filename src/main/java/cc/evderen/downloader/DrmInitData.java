/*
 * Carries DRM initialisation data: an optional scheme type and an array of SchemaData entries.
 * Each entry has a required UUID, an optional license URL, a required MIME type and an optional
 * payload. Both classes are Parcelable, and each Parcel constructor reads fields in the order
 * writeToParcel writes them. DrmInitData is also the Comparator that orders its own entries, and
 * both classes cache their hash codes lazily.
 */
package cc.evderen.downloader;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Objects;
import java.util.UUID;

public final class DrmInitData implements Comparator<SchemaData>, Parcelable {

  public static final class SchemaData implements Parcelable {

    public static final Parcelable.Creator<SchemaData> CREATOR = new Parcelable.Creator<SchemaData>() {
      @Override
      public SchemaData createFromParcel(Parcel in) {
        return new SchemaData(in);
      }

      @Override
      public SchemaData[] newArray(int size) {
        return new SchemaData[size];
      }
    };

    public final byte[] data;
    public final String licenseUrl;
    public final String mimeType;
    public final UUID uuid;
    /**
     * 0 means the hash is not yet computed. A real hash of 0 is therefore recomputed on every
     * call.
     */
    public int cachedHashCode;

    public SchemaData(UUID uuid, String licenseUrl, String mimeType, byte[] data) {
      // uuid and mimeType must be non-null, while licenseUrl and data may be null. hasData reports
      // whether data is null.
      this.uuid = Objects.requireNonNull(uuid);
      this.licenseUrl = licenseUrl;
      this.mimeType = Objects.requireNonNull(mimeType);
      this.data = data;
    }

    public boolean hasData() {
      return data != null;
    }

    /**
     * Returns whether this data applies to the given scheme {@code uuid}; data with the common
     * UUID applies to every scheme.
     */
    public boolean matches(UUID uuid) {
      return UuidConstants.COMMON_PSSH_UUID.equals(this.uuid) || uuid.equals(this.uuid);
    }

    @Override
    public boolean equals(Object obj) {
      // The instanceof test comes first, so null is never equal. Equality needs all four fields to
      // match, with the payload compared by content.
      if (!(obj instanceof SchemaData)) {
        return false;
      }
      if (obj == this) {
        return true;
      }

      SchemaData other = (SchemaData) obj;
      return Util.areEqual(licenseUrl, other.licenseUrl)
          && Util.areEqual(mimeType, other.mimeType)
          && Util.areEqual(uuid, other.uuid)
          && Arrays.equals(data, other.data);
    }

    @Override
    public int hashCode() {
      if (cachedHashCode == 0) {
        // Built in steps: uuid hash times 31, then license URL hash (0 if null) times 31, then
        // mixed with the MIME type by HashHelper.combine, then the payload's content hash added.
        int result = uuid.hashCode() * 31;
        result = (result + (licenseUrl == null ? 0 : licenseUrl.hashCode())) * 31;
        result = HashHelper.combine(mimeType, result, 31);
        cachedHashCode = Arrays.hashCode(data) + result;
      }
      return cachedHashCode;
    }

    // Parcelable implementation.

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      // The UUID is written as two longs, high bits then low bits, and the constructor below
      // rebuilds it from the same two reads.
      dest.writeLong(uuid.getMostSignificantBits());
      dest.writeLong(uuid.getLeastSignificantBits());
      dest.writeString(licenseUrl);
      dest.writeString(mimeType);
      // Parcel writes a null array as a marker, and createByteArray then returns null, so an entry
      // without payload stays without one.
      dest.writeByteArray(data);
    }

    public SchemaData(Parcel in) {
      uuid = new UUID(in.readLong(), in.readLong());
      licenseUrl = in.readString();
      String readMimeType = in.readString();
      int sdkInt = Util.SDK_INT;
      mimeType = readMimeType;
      data = in.createByteArray();
    }


  }

  public static final Parcelable.Creator<DrmInitData> CREATOR = new Creator<DrmInitData>() {
    @Override
    public DrmInitData createFromParcel(Parcel in) {
      return new DrmInitData(in);
    }

    @Override
    public DrmInitData[] newArray(int size) {
      return new DrmInitData[size];
    }

  };

  /**
   * Kept sorted by compare, which makes equals and hashCode independent of the order entries were
   * passed in.
   */
  public final SchemaData[] schemaDatas;
  public final String schemeType;
  /**
   * Always the length of schemaDatas.
   */
  public final int schemaCount;
  public int cachedHashCode;


  public DrmInitData(String schemeType, boolean sorted, SchemaData... datas) {
    this.schemeType = schemeType;
    // With true, the caller's array is cloned before sorting. With false, the caller's array
    // itself is sorted in place and kept.
    if(sorted) datas = (SchemaData[]) datas.clone();
    this.schemaDatas = datas;
    this.schemaCount = datas.length;
    Arrays.sort(datas, this);
  }

  /**
   * An equal scheme type, including both null, returns this object unchanged.
   */
  public DrmInitData withSchemeType(String schemeType) {
    if (Util.areEqual(this.schemeType, schemeType)) {
      return this;
    } else {
      // The new object shares this array instead of copying it. Its constructor sorts that array
      // in place again, which leaves an already sorted array in the same order.
      return new DrmInitData(schemeType, false, schemaDatas);
    }
  }

  @Override
  public int compare(SchemaData first, SchemaData second) {
    // If first has the common UUID, the result is 0 when second has it too and 1 otherwise. In
    // every other case the natural order of the UUIDs decides.
    return UuidConstants.COMMON_PSSH_UUID.equals(first.uuid) ?
        (UuidConstants.COMMON_PSSH_UUID.equals(second.uuid) ? 0 : 1) :
        first.uuid.compareTo(second.uuid);
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    } else if (obj == null || getClass() != obj.getClass()) {
      return false;
    } else {
      DrmInitData other = (DrmInitData) obj;
      // Entries are compared position by position. Because both arrays were sorted, the same
      // entries passed in different orders still compare equal.
      return Util.areEqual(schemeType, other.schemeType) && Arrays.equals(schemaDatas, other.schemaDatas);
    }
  }

  @Override
  public int hashCode() {
    if (cachedHashCode == 0) {
      // A null scheme type counts as 0, and the result is then multiplied by 31 and added to the
      // array's content hash.
      int result = (schemeType == null ? 0 : schemeType.hashCode());
      result = 31 * result + Arrays.hashCode(schemaDatas);
      cachedHashCode = result;
    }
    return cachedHashCode;
  }

  // Parcelable implementation.

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(schemeType);
    dest.writeTypedArray(schemaDatas, 0);
  }

  public DrmInitData(Parcel in) {
    schemeType = in.readString();
    // Entries are read in the order they were written and are not sorted again, so order carries
    // over from the sender's sorted array.
    SchemaData[] schemaDatas = in.createTypedArray(SchemaData.CREATOR);
    int sdkInt = Util.SDK_INT;
    this.schemaDatas = schemaDatas;
    this.schemaCount = this.schemaDatas.length;
  }

}
