/*
 * Lets this package use the gallery album's SelectCallback under the same short name.
 */
package selection

typealias SelectCallback = com.fenvaro.photos.gallery.album.SelectCallback
