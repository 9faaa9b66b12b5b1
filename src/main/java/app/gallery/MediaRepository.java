package app.gallery;

import fenvaro.gallery.data.structure.bean.ImageItem;
import fenvaro.gallery.data.structure.bean.VideoItem;

import java.util.List;

import ri.f_2;

/**
 * loadAll and saveItems take a continuation and return Object rather than a typed result, unlike
 * the flow getters.
 */
public interface MediaRepository {
    List getImagesByAlbum(int albumId);

    Object loadAll(Cg.f_2 continuation);

    Object saveItems(List items, Cg.f_2 continuation);

    f_2 getAlbumsFlow();

    f_2 getImageFlow();

    f_2 getImagesFlow();

    f_2 getVideosFlow();

    ImageItem getImageAt(int index);

    ImageItem getFirstImage();

    ImageItem getCurrentImage();

    VideoItem getVideoAt(int index);

    VideoItem getFirstVideo();

    VideoItem getSelectedVideo();

    VideoItem getCurrentVideo();
}
