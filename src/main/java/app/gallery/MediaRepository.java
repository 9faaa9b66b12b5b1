/*
 * Declares gallery media access: plain lookups return a List or a single ImageItem or VideoItem,
 * the Flow getters expose albums, images and videos, and loadAll and saveItems take a Continuation
 * and return Object, the form Kotlin suspend functions take when called from Java.
 */
package app.gallery;

import fenvaro.gallery.data.structure.bean.ImageItem;
import fenvaro.gallery.data.structure.bean.VideoItem;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public interface MediaRepository {
    List getImagesByAlbum(int albumId);

    Object loadAll(Continuation continuation);

    Object saveItems(List items, Continuation continuation);

    Flow getAlbumsFlow();

    Flow getImageFlow();

    Flow getImagesFlow();

    Flow getVideosFlow();

    ImageItem getImageAt(int index);

    ImageItem getFirstImage();

    ImageItem getCurrentImage();

    VideoItem getVideoAt(int index);

    VideoItem getFirstVideo();

    VideoItem getSelectedVideo();

    VideoItem getCurrentVideo();
}
