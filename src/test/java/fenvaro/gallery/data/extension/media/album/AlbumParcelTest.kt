/*
 * Writes each album type into a Parcel and reads it back through its CREATOR, checking that every
 * field comes back equal. For LocalAlbum it also checks latestChildName, which is not passed to
 * the constructor. That value follows from latestChildPath, and from a null path it is null.
 */
package fenvaro.gallery.data.extension.media.album

import android.os.Parcel
import android.os.Parcelable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AlbumParcelTest {
    /**
     * Writes, rewinds, reads with the given creator, and then recycles the parcel.
     */
    private fun <T : Parcelable> roundTrip(album: T, creator: Parcelable.Creator<T>): T {
        val parcel = Parcel.obtain()
        album.writeToParcel(parcel, 0)
        // Rewinding is needed because reading starts at the current position, which after writing
        // is the end.
        parcel.setDataPosition(0)
        return creator.createFromParcel(parcel).also { parcel.recycle() }
    }

    @Test
    fun albumsSurviveAParcel() {
        val local = roundTrip(LocalAlbum(3, "Camera", "/DCIM/Camera/a.jpg", 10L, 20L, 4, 5), LocalAlbum.CREATOR)
        // latestChildName "a.jpg" is the part of latestChildPath after its last slash.
        assertEquals(listOf<Any?>(3, "Camera", "/DCIM/Camera/a.jpg", 10L, 20L, 4, 5, "a.jpg"),
            listOf(local.bucketId, local.bucketDisplayName, local.latestChildPath, local.dateModified,
                local.fileSize, local.imageCount, local.videoCount, local.latestChildName))
        // A null name and a null path come back as null, and no child name is derived.
        val noPath = roundTrip(LocalAlbum(1, null, null, 0L, 0L, 0, 0), LocalAlbum.CREATOR)
        assertNull(noPath.bucketDisplayName)
        assertNull(noPath.latestChildName)

        val camera = roundTrip(CameraAlbum(9, 11L, 2, 3), CameraAlbum.CREATOR)
        assertEquals(listOf<Any?>(9, 11L, 2, 3), listOf(camera.bucketId, camera.dateModified, camera.imageCount, camera.videoCount))
        val video = roundTrip(VideoAlbum(12L, 6), VideoAlbum.CREATOR)
        assertEquals(listOf<Any?>(12L, 6), listOf(video.dateModified, video.videoCount))
        val favorite = roundTrip(FavoriteAlbum(13L, 7, 8), FavoriteAlbum.CREATOR)
        assertEquals(listOf<Any?>(13L, 7, 8), listOf(favorite.dateModified, favorite.imageCount, favorite.videoCount))
    }
}
