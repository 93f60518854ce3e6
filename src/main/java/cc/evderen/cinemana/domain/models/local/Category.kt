/*
 * Holds a category's two names and carries them between Android components as a Parcelable;
 * translatedName picks English only when the default locale's language is "en".
 */
package cc.evderen.cinemana.domain.models.local

import android.os.Parcel
import android.os.Parcelable
import java.util.Locale

/**
 * A category name in English and Arabic.
 */
data class Category(
    var enTitle: String = "",
    var arTitle: String = "",
) : Parcelable {
    val nameAr: String
        get() = arTitle

    /** The name in the app language: English for "en", Arabic otherwise. */
    val translatedName: String
        get() = if (Locale.getDefault().language == "en") enTitle else arTitle

    /**
     * Order matters: createFromParcel reads the first string back as enTitle and the second as
     * arTitle.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(enTitle)
        parcel.writeString(arTitle)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Category> {
            override fun createFromParcel(parcel: Parcel) = Category(parcel.readString()!!, parcel.readString()!!)

            override fun newArray(size: Int): Array<Category?> = arrayOfNulls(size)
        }
    }
}
