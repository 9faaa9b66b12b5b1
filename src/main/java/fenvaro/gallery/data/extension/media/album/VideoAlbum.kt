/*
 * Parcelable TypedAlbum for the videos album, holding only its modification time and its video
 * count.
 */
package fenvaro.gallery.data.extension.media.album

import android.os.Parcel
import android.os.Parcelable

class VideoAlbum(
    var dateModified: Long = 0,
    var videoCount: Int = 0
) : TypedAlbum() {

    /**
     * Reads the Long before the Int to match writeToParcel; both sides must change together
     * whenever a field is added.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(dateModified)
        parcel.writeInt(videoCount)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VideoAlbum> {
            override fun createFromParcel(parcel: Parcel): VideoAlbum {
                return VideoAlbum(parcel)
            }

            override fun newArray(size: Int): Array<VideoAlbum?> {
                return arrayOfNulls(size)
            }
        }
    }
}
