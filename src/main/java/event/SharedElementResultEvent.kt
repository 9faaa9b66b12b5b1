package event

import com.fenvaro.photos.gallery.data.bean.MediaItem

/** A detail screen returned to the list on mediaItem; from names the fragment that opened it. */
class SharedElementResultEvent(val mediaItem: MediaItem, val from: String?)

typealias SharedElementEvent = SharedElementResultEvent
