/*
 * Makes AlbumActivityConfig a second name for the GalleryHost interface, so either name can be
 * used.
 */
package host

typealias AlbumActivityConfig = GalleryHost
