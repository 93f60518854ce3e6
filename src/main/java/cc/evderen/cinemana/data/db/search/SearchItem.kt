/*
 * Holds thirteen string fields for a search result and carries them through an Android Parcel.
 * Each value, including ones that look numeric such as year, season and rate, is stored as a
 * String. nb defaults to "0" and the rest default to empty strings. writeToParcel writes the
 * fields in declaration order, and the creator reads them back positionally. equals and hashCode
 * cover all thirteen fields.
 */
package cc.evderen.cinemana.data.db.search

import android.os.Parcel
import android.os.Parcelable

class SearchItem(
		var nb: String = "0",
		var enTitle: String = "",
		var arTitle: String = "",
		var stars: String = "",
		var year: String = "",
		var kind: String = "",
		var season: String = "",
		var imgObjUrl: String = "",
		var episodeNummer: String = "",
		var rate: String = "",
		var imgMediumThumbObjUrl: String = "",
		var categoryEn: String = "",
		var categoryAr: String = "",
		) : Parcelable {
	override fun describeContents() = 0

	/**
	 * Any field that is added, removed or reordered here must be changed in the same place in
	 * createFromParcel. Otherwise every later field would be read into the wrong property.
	 */
	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(nb)
		dest.writeString(enTitle)
		dest.writeString(arTitle)
		dest.writeString(stars)
		dest.writeString(year)
		dest.writeString(kind)
		dest.writeString(season)
		dest.writeString(imgObjUrl)
		dest.writeString(episodeNummer)
		dest.writeString(rate)
		dest.writeString(imgMediumThumbObjUrl)
		dest.writeString(categoryEn)
		dest.writeString(categoryAr)
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is SearchItem) return false

		if (nb != other.nb) return false
		if (enTitle != other.enTitle) return false
		if (arTitle != other.arTitle) return false
		if (stars != other.stars) return false
		if (year != other.year) return false
		if (kind != other.kind) return false
		if (season != other.season) return false
		if (imgObjUrl != other.imgObjUrl) return false
		if (episodeNummer != other.episodeNummer) return false
		if (rate != other.rate) return false
		if (imgMediumThumbObjUrl != other.imgMediumThumbObjUrl) return false
		if (categoryEn != other.categoryEn) return false
		if (categoryAr != other.categoryAr) return false

		return true
	}

	/**
	 * Each step multiplies by 31 before adding the next field's hash, so position matters.
	 * Swapping the values of enTitle and arTitle usually gives a different hash, and equals
	 * reports the objects as different as well.
	 */
	override fun hashCode(): Int {
		var result = nb.hashCode()
		result = 31 * result + enTitle.hashCode()
		result = 31 * result + arTitle.hashCode()
		result = 31 * result + stars.hashCode()
		result = 31 * result + year.hashCode()
		result = 31 * result + kind.hashCode()
		result = 31 * result + season.hashCode()
		result = 31 * result + imgObjUrl.hashCode()
		result = 31 * result + episodeNummer.hashCode()
		result = 31 * result + rate.hashCode()
		result = 31 * result + imgMediumThumbObjUrl.hashCode()
		result = 31 * result + categoryEn.hashCode()
		result = 31 * result + categoryAr.hashCode()
		return result
	}

	override fun toString(): String {
		return "SearchItem(nb=$nb, enTitle=$enTitle, arTitle=$arTitle, stars=$stars, year=$year, kind=$kind, season=$season, imgObjUrl=$imgObjUrl, episodeNummer=$episodeNummer, rate=$rate, imgMediumThumbObjUrl=$imgMediumThumbObjUrl, categoryEn=$categoryEn, categoryAr=$categoryAr)"
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<SearchItem> = SearchItemCreator()

		private class SearchItemCreator : Parcelable.Creator<SearchItem> {
			override fun createFromParcel(parcel: Parcel): SearchItem {
				// The arguments are evaluated left to right, so the thirteen readString calls fill
				// the constructor parameters in declaration order, from nb to categoryAr. The !!
				// cannot fail on parcels from writeToParcel, because no field can hold null.
				return SearchItem(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
						parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
						parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
						parcel.readString()!!, parcel.readString()!!)
			}

			override fun newArray(size: Int): Array<SearchItem?> {
				return arrayOfNulls(size)
			}
		}
	}
}
