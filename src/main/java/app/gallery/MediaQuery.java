package app.gallery;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * The getters return Flow values; fetchFolders and reload instead take a continuation and return
 * Object.
 */
public interface MediaQuery {

    Flow getAll();

    Flow getFolders();

    Flow getFolder(String path);

    Flow getSizeRange(long minBytes, long maxBytes);

    Flow getTimeRange(long start, long end);

    Flow findByPath(String path);

    Object fetchFolders(Continuation continuation);

    Object reload(Continuation continuation);
}
