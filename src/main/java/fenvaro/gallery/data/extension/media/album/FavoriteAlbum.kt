/*
 * Parcelable TypedAlbum holding the favorites album's modification time and its image and video
 * counts, with no bucket id.
 */
package fenvaro.gallery.data.extension.media.album

import android.os.Parcel
import android.os.Parcelable

class FavoriteAlbum(var dateModified: Long = 0, var imageCount: Int = 0, var videoCount: Int = 0) :
    TypedAlbum() {

    /**
     * Must read the Long and then the two Ints in the order writeToParcel writes them, or the
     * values land in the wrong fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readInt(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(dateModified)
        parcel.writeInt(imageCount)
        parcel.writeInt(videoCount)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FavoriteAlbum> {
            override fun createFromParcel(parcel: Parcel): FavoriteAlbum {
                return FavoriteAlbum(parcel)
            }

            override fun newArray(size: Int): Array<FavoriteAlbum?> {
                return arrayOfNulls(size)
            }
        }
    }

}
