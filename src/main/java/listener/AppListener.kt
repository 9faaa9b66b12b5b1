package listener

typealias AppListener = host.GalleryHost
