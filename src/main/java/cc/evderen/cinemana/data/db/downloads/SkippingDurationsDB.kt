/*
 * Moves two string lists, start and end, through an Android Parcel. writeToParcel writes start and
 * then end, and the creator reads them back in that same order. The write and read sides must
 * therefore change together. equals and hashCode compare both lists by content.
 */
package cc.evderen.cinemana.data.db.downloads

import android.os.Parcel
import android.os.Parcelable

class SkippingDurationsDB(
		var start: List<String> = listOf(),
		var end: List<String> = listOf(),
		) : Parcelable {
	override fun describeContents() = 0

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeStringList(start)
		dest.writeStringList(end)
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is SkippingDurationsDB) return false

		if (start != other.start) return false
		if (end != other.end) return false

		return true
	}

	override fun hashCode(): Int {
		var result = start.hashCode()
		result = 31 * result + end.hashCode()
		return result
	}

	override fun toString(): String {
		return "SkippingDurationsDB(start=$start, end=$end)"
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<SkippingDurationsDB> = SkippingDurationsCreator()

		private class SkippingDurationsCreator : Parcelable.Creator<SkippingDurationsDB> {
			override fun createFromParcel(parcel: Parcel): SkippingDurationsDB {
				// The lists are read in the order they were written, so the first one read becomes
				// start. The !! fails only if a null list was written, and writeToParcel never
				// writes null because both fields are non-null Lists.
				return SkippingDurationsDB(parcel.createStringArrayList()!!, parcel.createStringArrayList()!!)
			}

			override fun newArray(size: Int): Array<SkippingDurationsDB?> {
				return arrayOfNulls(size)
			}
		}
	}
}
