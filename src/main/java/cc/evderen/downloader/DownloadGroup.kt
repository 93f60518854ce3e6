/*
 * Holds a named download collection and its items, and makes it Parcelable so it can pass between
 * Android components. writeToParcel and DownloadGroupCreator.createFromParcel share one field
 * order: position, name, image, item count, then each item. renameCollection changes the name and
 * saves the group through the downloads DAO.
 */
package cc.evderen.downloader

import android.os.Parcel
import android.os.Parcelable
import cc.evderen.cinemana.data.db.downloads.CinemanaDownloadItem

class DownloadGroup(
    var position: Int = 0,
    var name: String = "",
    var image: String = "",
    var items: List<CinemanaDownloadItem> = emptyList(),
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(position)
        dest.writeString(name)
        dest.writeString(image)
        // The count is written before the items so the reader knows how many to read back;
        // changing this order breaks createFromParcel.
        dest.writeInt(items.size)
        items.forEach { it.writeToParcel(dest, flags) }

    }

    val sizeLabel: String get() {
        var size = 0
        // Sums sizeMB over all items, so items of 300 and 200 give "500 MB"; an empty or zero-size
        // group gives an empty label.
        items.forEach { size += it.sizeMB }
        return if (size > 0) "$size MB" else ""
    }

    /** Gives the collection a new name and stores it. */
    suspend fun renameCollection(newName: String, useCases: DownloadsDaoHolder) {
        name = newName
        useCases.downloadsDao.updateDownload(this)
    }

    class DownloadGroupCreator: Parcelable.Creator<DownloadGroup> {
        override fun createFromParcel(source: Parcel): DownloadGroup {
            val position = source.readInt()
            val name = source.readString()!!
            val image = source.readString()!!
            val size = source.readInt()
            val items = ArrayList<CinemanaDownloadItem>(size)
            repeat(size) {
                items.add(CinemanaDownloadItem.CREATOR.createFromParcel(source))
            }
            return DownloadGroup(position, name, image, items)
        }

        override fun newArray(size: Int): Array<DownloadGroup?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR = DownloadGroupCreator()
    }
}
