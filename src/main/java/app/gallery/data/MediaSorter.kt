/*
 * Base for strategies that reorder media lists: subclasses implement sort, while the base supplies
 * descending comparators, a binary search over lists ordered by sortValue, a mutable parent link
 * and a held list set through updateList.
 */
package app.gallery.data

import fenvaro.gallery.data.structure.bean.MediaItem
import java.util.Collections

abstract class MediaSorter {

    @JvmField
    var parent: MediaSorter? = null

    @JvmField
    var list: List<MediaItem>? = null

    abstract fun sort(items: List<MediaItem>): List<MediaItem>

    val comparableOrder = Comparator<Comparable<Any?>?> { left, right ->
        compareComparables(left, right)
    }

    private val mediaItemOrder = Comparator { left: MediaItem?, right: MediaItem? ->
        compareMediaItems(left, right)
    }

    /**
     * Open, so a subclass may resolve its parent differently than the stored field.
     */
    open fun parentSorter(): MediaSorter? = parent

    fun findIndex(data: List<MediaItem>, item: MediaItem): Int {
        // data must already be in mediaItemOrder (descending sortValue) for the result to be
        // meaningful. As with Collections.binarySearch, a miss returns -(insertion point) - 1.
        return Collections.binarySearch(data, item, mediaItemOrder)
    }

    fun updateList(list: List<MediaItem>?) {
        this.list = list
    }

    companion object {
        // Reverse natural order; -1 whenever either side is null.
        @JvmStatic
        fun compareComparables(left: Comparable<Any>?, right: Comparable<Any>?): Int {
            if (left == null || right == null) return -1
            return right.compareTo(left)
        }

        // Descending by sort value; -1 whenever either side is null.
        @JvmStatic
        fun compareMediaItems(left: MediaItem?, right: MediaItem?): Int {
            // With sortValue 5 on the left and 3 on the right, 3.compareTo(5) is negative, so the
            // item with 5 sorts first.
            if (left == null || right == null) return -1
            return right.sortValue.compareTo(left.sortValue)
        }
    }
}
