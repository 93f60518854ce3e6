/*
 * Carries a seven-field record (six strings and one Int task number) through an Android Parcel. A
 * Parcel stores values by position only, so writeToParcel and createFromParcel must list the
 * fields in the same order. equals and hashCode use every field, so two instances match only when
 * all seven agree.
 */
package cc.evderen.cinemana.data.db.downloads

import android.os.Parcel
import android.os.Parcelable

class SubtitleDb(
		var id: String = "0",
		var parentId: String = "0",
		var downloadTaskId: Int = -2,
		var name: String = "",
		var type: String = "",
		var extension: String = "",
		var file: String = "",
		) : Parcelable {
	override fun describeContents() = 0

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(id)
		dest.writeString(parentId)
		dest.writeInt(downloadTaskId)
		dest.writeString(name)
		dest.writeString(type)
		dest.writeString(extension)
		dest.writeString(file)
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is SubtitleDb) return false

		if (id != other.id) return false
		if (parentId != other.parentId) return false
		if (downloadTaskId != other.downloadTaskId) return false
		if (name != other.name) return false
		if (type != other.type) return false
		if (extension != other.extension) return false
		if (file != other.file) return false

		return true
	}

	override fun hashCode(): Int {
		var result = id.hashCode()
		result = 31 * result + parentId.hashCode()
		// The Int is added directly instead of through hashCode(), which gives the same result
		// because an Int's hash is its own value.
		result = 31 * result + downloadTaskId
		result = 31 * result + name.hashCode()
		result = 31 * result + type.hashCode()
		result = 31 * result + extension.hashCode()
		result = 31 * result + file.hashCode()
		return result
	}

	override fun toString(): String {
		return "SubtitleDb(id=$id, parentId=$parentId, downloadTaskId=$downloadTaskId, name=$name, type=$type, extension=$extension, file=$file)"
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<SubtitleDb> = SubtitleDbCreator()

		private class SubtitleDbCreator : Parcelable.Creator<SubtitleDb> {
			override fun createFromParcel(parcel: Parcel): SubtitleDb {
				// Kotlin evaluates the arguments left to right, so the reads line up with the
				// write order: string, string, Int, then four strings. If the readInt call moved,
				// every value after it would be read as the wrong type.
				return SubtitleDb(parcel.readString()!!, parcel.readString()!!, parcel.readInt(), parcel.readString()!!,
						parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
			}

			override fun newArray(size: Int): Array<SubtitleDb?> {
				return arrayOfNulls(size)
			}
		}
	}
}
