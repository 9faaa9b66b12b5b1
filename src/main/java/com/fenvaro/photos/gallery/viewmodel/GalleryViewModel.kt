/*
 * Lets this package name the library's GalleryViewModel without its full path.
 */
package com.fenvaro.photos.gallery.viewmodel

typealias GalleryViewModel = com.fenvaro.photos.gallery.common.lib.viewmodel.GalleryViewModel
