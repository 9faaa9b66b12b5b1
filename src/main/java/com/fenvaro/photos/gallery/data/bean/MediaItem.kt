package com.fenvaro.photos.gallery.data.bean

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

/** One MediaStore image or video, as the gallery lists and pages it. */
class MediaItem(
    val id: Long,
    val uri: Uri,
    val path: String?,
    val mimeType: String?,
    val dateModified: Long
) : Parcelable {

    val isVideo: Boolean
        get() = mimeType?.startsWith("video/") == true

    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        Uri.parse(parcel.readString()),
        parcel.readString(),
        parcel.readString(),
        parcel.readLong()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(uri.toString())
        parcel.writeString(path)
        parcel.writeString(mimeType)
        parcel.writeLong(dateModified)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MediaItem> {
            override fun createFromParcel(parcel: Parcel): MediaItem = MediaItem(parcel)
            override fun newArray(size: Int): Array<MediaItem?> = arrayOfNulls(size)
        }
    }
}
