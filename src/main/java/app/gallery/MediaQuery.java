package app.gallery;

import ri.f_2;

/**
 * The getters return f_2 values; fetchFolders and reload instead take a continuation and return
 * Object.
 */
public interface MediaQuery {

    f_2 getAll();

    f_2 getFolders();

    f_2 getFolder(String path);

    f_2 getSizeRange(long minBytes, long maxBytes);

    f_2 getTimeRange(long start, long end);

    f_2 findByPath(String path);

    Object fetchFolders(Cg.f_2 continuation);

    Object reload(Cg.f_2 continuation);
}
