/*
 * Carries one camera album's bucket id, modification time and image and video counts as a
 * Parcelable TypedAlbum, so the album can be passed between Android components or processes.
 */
package fenvaro.gallery.data.extension.media.album

import android.os.Parcel
import android.os.Parcelable

class CameraAlbum(
    var bucketId: Int = Int.MIN_VALUE,
    var dateModified: Long = 0,
    var imageCount: Int = 0,
    var videoCount: Int = 0
) : TypedAlbum() {

    /**
     * Reads Int, Long, Int, Int in exactly the order writeToParcel writes them; reordering either
     * side shifts every later value into the wrong field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readLong(),
        parcel.readInt(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(bucketId)
        parcel.writeLong(dateModified)
        parcel.writeInt(imageCount)
        parcel.writeInt(videoCount)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CameraAlbum> {
            override fun createFromParcel(parcel: Parcel): CameraAlbum {
                return CameraAlbum(parcel)
            }

            override fun newArray(size: Int): Array<CameraAlbum?> {
                return arrayOfNulls(size)
            }
        }
    }
}
