/*
 * Describes one on-device album bucket for parcelling: its id, display name, the newest item's
 * path, modification time, total size, and image and video counts.
 */
package fenvaro.gallery.data.extension.media.album

import android.os.Parcel
import android.os.Parcelable
import util.fileName

class LocalAlbum(
    val bucketId: Int,
    val bucketDisplayName: String?,
    val latestChildPath: String?,
    val dateModified: Long,
    val fileSize: Long,
    val imageCount: Int,
    val videoCount: Int
) : TypedAlbum() {

    /**
     * Derived from latestChildPath at construction, including after unparcelling, so it is never
     * written to the parcel itself.
     */
    val latestChildName: String? = latestChildPath.fileName()

    /**
     * Reads an Int, two Strings, two Longs and two Ints in writeToParcel's order; the nullable
     * readString results feed the nullable String properties.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readInt(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(bucketId)
        parcel.writeString(bucketDisplayName)
        parcel.writeString(latestChildPath)
        parcel.writeLong(dateModified)
        parcel.writeLong(fileSize)

        parcel.writeInt(imageCount)
        parcel.writeInt(videoCount)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LocalAlbum> {
            override fun createFromParcel(parcel: Parcel): LocalAlbum {
                return LocalAlbum(parcel)
            }

            override fun newArray(size: Int): Array<LocalAlbum?> {
                return arrayOfNulls(size)
            }
        }
    }
}
