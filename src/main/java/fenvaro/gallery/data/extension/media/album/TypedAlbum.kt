package fenvaro.gallery.data.extension.media.album

import android.os.Parcelable

/**
 * @description 有类型相册对象 表示一个多媒体数据下的单个相册对象
 * 这里的有类型是多媒体数据的类型
 */
sealed class TypedAlbum : Parcelable
