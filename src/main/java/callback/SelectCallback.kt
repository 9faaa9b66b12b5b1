/*
 * Gives the album's select callback type a second name in this package.
 */
package callback

typealias SelectCallback = com.fenvaro.photos.gallery.album.SelectCallback
